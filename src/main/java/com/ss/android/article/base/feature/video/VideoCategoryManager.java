/*
 * Keeps the video channel list as one shared map, built from a fixed "video" entry, then a list
 * cached in preferences, then one fetched from the server. Loading runs in order: the constructor
 * starts a cached read on a background thread, whose result goes to a main-looper handler, is
 * merged, announced to listeners and followed at once by a network fetch. The network reply also
 * returns through that handler, so merges happen on the main thread. Each fetch carries an
 * increasing request id, and a reply whose id is no longer current is dropped.
 */
package com.ss.android.article.base.feature.video;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.Message;

import com.bytedance.article.common.pushlog.CommonUtils;
import com.bytedance.common.utility.thread.NamedThread;
import com.bytedance.common.utility.collection.ListenerList;
import com.bytedance.common.utility.collection.WeakHandler;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.persistence.IoUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.R;
import com.ss.android.article.base.feature.app.api.ApiUrls;
import com.ss.android.article.base.feature.category.manager.CategoryManager;
import com.ss.android.article.base.feature.model.CategoryItem;
import com.ss.android.common.app.BaseApplication;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.newmedia.util.preferences.AppPreferences;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class VideoCategoryManager implements WeakHandler.Callback {

    /**
     * Used by tryRefresh when appStart is true and compared with now minus refreshTime, in
     * milliseconds; REFRESH_INTERVAL serves the other calls.
     */
    private static final long APP_START_INTERVAL = 60 * 60 * 1000;//1hour
    private static final long REFRESH_INTERVAL = 2 * 60 * 60 * 1000;//2hour
    /**
     * Minimum gap in milliseconds since retryTime before another fetch starts, even when the
     * refresh interval has passed.
     */
    private static final long RETRY_INTERVAL = 30 * 1000;
    /**
     * Message code for the cached-read result; codes 10 and 11 carry network success and failure.
     */
    private static final int MSG_LOAD_LOCAL = 100;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created lazily under the class lock; volatile so the unlocked read in getInstance sees a
     * fully built instance.
     */
    private static volatile VideoCategoryManager sInstance = null;
    private static final String TAG = "VideoCategoryManager";
    /**
     * Entries laid down first on every merge, so they survive whatever the cache or server
     * returns; the LinkedHashMap keeps them at the front.
     */
    private final Map<String, CategoryItem> mDefaultAllMap = new LinkedHashMap<>();
    /**
     * The live list returned by getAllCategory; rebuilt as defaults plus new data on each
     * non-empty load.
     */
    private final Map<String, CategoryItem> mAllMap = new LinkedHashMap<>();
    private ListenerList<CategoryManager.CategoryListener> mClients;
    private WeakHandler mHandler;
    /**
     * Set on the main thread once the cached result is handled and never reset here; localLoading
     * blocks a second read while one is running.
     */
    private boolean localLoaded = false;
    private boolean localLoading = false;
    /**
     * Copied from the last matching reply; starting at 0 lets the first tryRefresh pass the
     * interval check.
     */
    private long refreshTime = 0;
    /**
     * Start time of the last fetch made while the network was up; drives the RETRY_INTERVAL gate.
     */
    private long retryTime = 0;
    private boolean loading = false;
    /**
     * Incremented per fetch, while loading stays true until the reply carrying the current id
     * arrives.
     */
    private int reqId = 0;
    private Context mContext = BaseApplication.getInstance();

    public static VideoCategoryManager getInstance() {
        // If a patch is registered in changeQuickRedirect, the call is forwarded to it and its
        // result returned; the same guard opens the other methods.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 11881, new Class[0], VideoCategoryManager.class)) {
            return (VideoCategoryManager) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 11881, new Class[0], VideoCategoryManager.class);
        }
        if (sInstance == null) {
            synchronized (VideoCategoryManager.class) {
                if (sInstance == null) {
                    sInstance = new VideoCategoryManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Defaults go in before the cached read starts, so listeners have at least the default entry
     * before any load finishes.
     */
    private VideoCategoryManager() {
        mClients = new ListenerList<>();
        mHandler = new WeakHandler(Looper.getMainLooper(), this);
        initDefaultMap();
        tryLoadLocalData();
    }

    /**
     * Runs on the fetch thread. On a "success" message it parses the data array into
     * request.categories, caches the raw array, stamps the time and posts message 10. Every other
     * path posts 11: an empty body or another message keeps the initial code, and anything thrown
     * gets its code from CommonUtils.
     */
    final void doRefresh(CategoryManager.CategoryRequest request) {
        if (PatchProxy.isSupport(new Object[]{request}, this, changeQuickRedirect, false, 11894, new Class[]{CategoryManager.CategoryRequest.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{request}, this, changeQuickRedirect, false, 11894, new Class[]{CategoryManager.CategoryRequest.class}, Void.TYPE);
            return;
        }
        int errorCode = 18;
        try {
            if (Logger.isDebug()) {
                Logger.debug(TAG, "refresh category now.");
            }

            String url = ApiUrls.videoCategory;
            String response = NetworkUtils2.executeGet(-1, url);
            if (!StringUtils.isEmpty(response)) {
                JSONObject json = new JSONObject(response);
                String message = json.getString("message");
                if ("success".equals(message)) {
                    JSONArray categories = json.optJSONArray("data");
                    CategoryManager.parseCategories(request.categories, categories, true);
                    // save
                    SharedPreferences.Editor edit = AppPreferences.getInstance().getEditor("category");
                    // Stored under the key that loadLocalData reads, so the next start shows this
                    // list before the network answers.
                    edit.putString(AppPreferences.makeKey("category", "video_category_list"), categories.toString());
                    IoUtils.apply(edit);

                    request.refreshTime = System.currentTimeMillis();
                    errorCode = 0;
                    request.errorCode = errorCode;
                    mHandler.obtainMessage(10, request).sendToTarget();
                    return;
                } else {
                    Logger.warn(TAG, "get category list error: " + response);
                }
            }
        } catch (Throwable e) {
            errorCode = CommonUtils.getErrorCode(mContext, e);
        }

        request.errorCode = errorCode;
        mHandler.obtainMessage(11, request).sendToTarget();
    }

    /**
     * Runs before every listener notification, so the "hotsoon" entry is removed from whatever the
     * cache or server supplied.
     */
    private void filterChannel() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11896, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11896, new Class[0], Void.TYPE);
            return;
        }
        mAllMap.remove("hotsoon");
    }

    /**
     * With null or empty data the current map, which still holds the defaults, is left as it is.
     * Otherwise defaults go in first and cached entries after, so a cached "video" item replaces
     * the default value but keeps the first position.
     */
    private void handleLocalData(Map<String, CategoryItem> data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, 11888, new Class[]{Map.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, 11888, new Class[]{Map.class}, Void.TYPE);
            return;
        }
        if (data != null && !data.isEmpty()) {
            mAllMap.clear();
            mAllMap.putAll(mDefaultAllMap);
            mAllMap.putAll(data);
        }
    }

    /**
     * A reply whose id differs from reqId is dropped without touching loading or refreshTime. For
     * the current one, loading is cleared and refreshTime is copied whether or not the fetch
     * succeeded, although doRefresh stamps it only on success. Listeners hear only of a
     * successful, non-empty list, with fromRemote true.
     */
    private void handleResponse(boolean isSuccess, CategoryManager.CategoryRequest query) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isSuccess ? (byte) 1 : (byte) 0), query}, this, changeQuickRedirect, false, 11895, new Class[]{Boolean.TYPE, CategoryManager.CategoryRequest.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isSuccess ? (byte) 1 : (byte) 0), query}, this, changeQuickRedirect, false, 11895, new Class[]{Boolean.TYPE, CategoryManager.CategoryRequest.class}, Void.TYPE);
            return;
        }
        if (query == null || query.requestId != this.reqId) {
            return;
        }
        this.loading = false;
        this.refreshTime = query.refreshTime;
        if (isSuccess && query.categories != null && !query.categories.isEmpty()) {
            mAllMap.clear();
            mAllMap.putAll(mDefaultAllMap);
            mAllMap.putAll(query.categories);
            notifyRefresh(true);
        }
    }

    /**
     * Reads a string resource through mContext, which its field initializer sets before the
     * constructor body calls this.
     */
    private void initDefaultMap() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11885, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11885, new Class[0], Void.TYPE);
            return;
        }
        mDefaultAllMap.put("video", new CategoryItem("video", mContext.getString(R.string.video_category_name)));
        mAllMap.putAll(mDefaultAllMap);
    }

    /**
     * Runs on the load thread and returns a map, empty when nothing is cached or the stored JSON
     * cannot be parsed; parse errors are only logged.
     */
    private Map<String, CategoryItem> loadLocalData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11889, new Class[0], Map.class)) {
            return (Map<String, CategoryItem>) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11889, new Class[0], Map.class);
        }
        Map<String, CategoryItem> categories = new LinkedHashMap<>();

        String videoCategories = AppPreferences.getInstance().getString("category", "video_category_list", null);

        if (!StringUtils.isEmpty(videoCategories)) {
            try {
                JSONArray response = new JSONArray(videoCategories);
                CategoryManager.parseCategories(categories, response, false);
            } catch (Exception e) {
                Logger.error(TAG, "exception in loadLocalData : " + e.toString());
            }
        }
        return categories;
    }

    /**
     * While loading is true the call does nothing, so at most one fetch is outstanding. The id is
     * bumped before the request is built so it carries the new value. retryTime is stamped only
     * when the network is up, so an offline attempt does not hold off the next one for
     * RETRY_INTERVAL.
     */
    private void pullRefresh() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11893, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11893, new Class[0], Void.TYPE);
            return;
        }
        if (loading) {
            return;
        }
        this.reqId++;
        CategoryManager.CategoryRequest request = new CategoryManager.CategoryRequest(reqId);
        if (NetworkUtils2.isNetworkAvailable(mContext)) {
            retryTime = System.currentTimeMillis();
        }
        loading = true;
        RefreshTask task = new RefreshTask(this, request);
        (new NamedThread(task, "CategoryList-Thread", true)).start();
    }

    /**
     * Once a read has finished, localLoaded stops any further cached read for the life of the
     * instance.
     */
    private void tryLoadLocalData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11886, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11886, new Class[0], Void.TYPE);
            return;
        }
        if (localLoaded || localLoading) {
            return;
        }
        localLoading = true;
        LocalLoadTask task = new LocalLoadTask(this);
        (new NamedThread(task, "VideoCategory-LoadLocalData-Thread", false)).start();
    }

    public void addWeakClient(CategoryManager.CategoryListener client) {
        if (PatchProxy.isSupport(new Object[]{client}, this, changeQuickRedirect, false, 11883, new Class[]{CategoryManager.CategoryListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{client}, this, changeQuickRedirect, false, 11883, new Class[]{CategoryManager.CategoryListener.class}, Void.TYPE);
            return;
        }
        mClients.add(client);
    }

    /**
     * Hands the result to the main looper instead of merging it here, so the shared map is not
     * changed from the load thread.
     */
    void doLoadLocal() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11887, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11887, new Class[0], Void.TYPE);
            return;
        }
        Map<String, CategoryItem> data = loadLocalData();
        mHandler.obtainMessage(MSG_LOAD_LOCAL, data).sendToTarget();
    }

    /**
     * Returns the map itself, so later merges and removals show through to callers.
     */
    public Map<String, CategoryItem> getAllCategory() {
        return mAllMap;
    }

    /**
     * After the cached result is merged, listeners are told with fromRemote false and a network
     * fetch starts at once, so each start tries the server after showing the cache. Code 10 sets
     * isSuccess and falls through into 11, so both share one path and differ only in that flag.
     */
    @Override
    public void handleMsg(Message msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, 11890, new Class[]{Message.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, false, 11890, new Class[]{Message.class}, Void.TYPE);
            return;
        }
        boolean isSuccess = false;
        switch (msg.what) {
            case MSG_LOAD_LOCAL: {
                Map<String, CategoryItem> data = null;
                // Any other object leaves data null, which handleLocalData treats as no data.
                if (msg.obj instanceof Map) {
                    data = (Map<String, CategoryItem>) msg.obj;
                }
                handleLocalData(data);
                localLoaded = true;
                localLoading = false;
                notifyRefresh();
                pullRefresh();
                break;
            }
            case 10:
                isSuccess = true;
            case 11:
                if (msg.obj instanceof CategoryManager.CategoryRequest) {
                    handleResponse(isSuccess, (CategoryManager.CategoryRequest) msg.obj);
                }
                break;
            default:
                break;
        }
    }

    public void notifyRefresh() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11891, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11891, new Class[0], Void.TYPE);
        } else {
            notifyRefresh(false);
        }
    }

    /**
     * Null entries are skipped; filtering first means listeners never see the removed channel.
     */
    public void notifyRefresh(boolean fromRemote) {
        if (PatchProxy.isSupport(new Object[]{new Byte(fromRemote ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11892, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(fromRemote ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11892, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        filterChannel();
        for (CategoryManager.CategoryListener client : mClients) {
            if (client != null) {
                client.onCategoryListRefreshed(fromRemote);
            }
        }
    }

    public void removeWeakClient(CategoryManager.CategoryListener client) {
        if (PatchProxy.isSupport(new Object[]{client}, this, changeQuickRedirect, false, 11884, new Class[]{CategoryManager.CategoryListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{client}, this, changeQuickRedirect, false, 11884, new Class[]{CategoryManager.CategoryListener.class}, Void.TYPE);
            return;
        }
        if (client != null) {
            mClients.remove(client);
        }
    }

    /**
     * Example with appStart true: refreshed 20 minutes ago gives now − refreshTime = 1,200,000 <
     * 3,600,000, so it only logs a 2400 s countdown. Once the interval has passed, a fetch also
     * needs 30 s since retryTime and either a network or an unread cache; an unread cache is
     * loaded first, and handleMsg then starts the fetch.
     */
    public void tryRefresh(boolean appStart) {
        if (PatchProxy.isSupport(new Object[]{new Byte(appStart ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11882, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(appStart ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11882, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        long now = System.currentTimeMillis();
        long interval = appStart ? APP_START_INTERVAL : REFRESH_INTERVAL;

        if (Logger.isDebug()) {
            Logger.debug(TAG, "interval=" + interval / 1000);
        }

        if (now - refreshTime < interval) {
            if (Logger.isDebug()) {
                Logger.debug(TAG,
                        "do not refresh category now. count down " + (interval - now + refreshTime) / 1000 + "s.");
            }
        } else {
            if (Logger.isDebug()) {
                Logger.debug(TAG, "more " + (now - refreshTime - interval) / 1000 + "s.");
            }
            // Empty on purpose: a recent attempt suppresses this one.
            if (now - retryTime < RETRY_INTERVAL) {
                // the last attempt was too recent
            } else if (NetworkUtils2.isNetworkAvailable(mContext) || !localLoaded) {
                if (!localLoaded) {
                    tryLoadLocalData();
                } else {
                    pullRefresh();
                }
            }
        }
    }
}
