/*
 * Keeps the category lists: every category known from the server, the selected set shown on the
 * main screen, and built-in defaults used before any server data exists. On construction it fills
 * the defaults and starts a local-load thread. sendLocalData reads saved preferences and posts
 * them as message 100 to a handler on the main looper, where handleMsg applies them, notifies
 * listeners and starts a network refresh. Each refresh copies the selection into a numbered
 * CategoryRequest, and requestCategories posts the reply back as message 10 or 11. Only a reply
 * whose number matches the latest request is applied; it rebuilds the selection, saves it and
 * notifies listeners.
 */
package com.ss.android.article.base.feature.category.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Address;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.Message;

import com.bytedance.article.common.pushlog.CommonUtils;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.bytedance.common.utility.collection.ListenerList;
import com.bytedance.common.utility.collection.WeakHandler;
import com.bytedance.common.utility.compat.IoUtils;
import com.bytedance.common.utility.concurrent.NamedThread;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.R;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.app.api.ApiUrls;
import com.ss.android.article.base.feature.model.CategoryItem;
import com.ss.android.common.applog.AppLog;
import com.ss.android.common.JsonUtils;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.location.LocationHelper;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.http.legacy.message.NameValuePair;
import com.ss.android.newmedia.util.preferences.AppPreferences;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The single instance lives in sInstance. Messages posted by sendLocalData and requestCategories
 * are handled in handleMsg on the main looper, and that is where the category maps change.
 */
public class CategoryManager implements WeakHandler.IHandler {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static CategoryManager sInstance = null;
    /**
     * Receivers of onCategoryListRefreshed. They get true after a matched server reply, and false
     * after the local load or a call to refreshCategories.
     */
    ListenerList<CategoryListener> listeners;
    public CategoryItem allCategory;
    private AppData appData;
    private final Context context;
    /**
     * Filled once by loadDefaultCategories. If the cache holds no categories, these become
     * serverCategories.
     */
    private final Map<String, CategoryItem> defaultCategories;
    private WeakHandler handler = new WeakHandler(Looper.getMainLooper(), this);
    public final CategoryItem hotsoonCategory;
    /**
     * Becomes true only in handleMsg after the local cache is applied; until then refreshIfNeeded
     * starts a local load instead of a network refresh.
     */
    private boolean loaded = false;
    /**
     * Set while a local load is running, so startLoadLocalData never starts a second one.
     */
    private boolean loadingLocal = false;
    /**
     * Set only when a refresh starts while the network is available. refreshIfNeeded uses it to
     * space out attempts by at least 30 seconds.
     */
    private long lastRequestTime = 0;
    /**
     * Holds the refreshTime of the last reply that matched requestSeq. Failed matching replies
     * also set it, with refreshTime left at 0.
     */
    private long lastResponseTime = 0;
    /**
     * Holds all eight defaults. A server reply that marks nothing visible falls back to these
     * keys, but only while nothing is selected yet.
     */
    private final Map<String, CategoryItem> localCategories = new LinkedHashMap();
    /**
     * After updateSelected this map always holds allCategory first, followed by the chosen
     * categories in order. A size of 1 therefore means nothing but __all__ is selected.
     */
    public final Map<String, CategoryItem> selectedCategories = new LinkedHashMap();
    /**
     * The main screen reads the shown (selected) categories under this name.
     */
    public final Map<String, CategoryItem> categoryMap = selectedCategories;
    /**
     * Holds only __all__ and video, because loadDefaultCategories copies the defaults in before
     * adding the rest.
     */
    public final Map<String, CategoryItem> allCategories = new LinkedHashMap();
    /**
     * Every category from the latest reply or the cache, keyed by its category string. Selections
     * are filtered against this map.
     */
    private final Map<String, CategoryItem> serverCategories = new LinkedHashMap();
    /**
     * Incremented for each refresh. handleRefreshResponse drops any reply whose id differs, so
     * only the newest request counts.
     */
    private int requestSeq = 0;
    /**
     * Makes the first refreshIfNeeded call use a one-hour interval; later calls use two hours.
     */
    private boolean firstRefresh = true;
    /**
     * The category version last applied. It is sent with each refresh and replaced by the version
     * in each matched successful reply.
     */
    private String version;

    public interface CategoryListener {
        void onCategoryListRefreshed(boolean success);
    }

    /**
     * Values read from preferences by loadLocalData and handed to applyLocalCache through message
     * 100.
     */
    static class LocalCache {
        public Map<String, CategoryItem> categories;
        public List<String> subscribeList;
        public String version;

        LocalCache() {
            this.categories = new LinkedHashMap();
            this.subscribeList = new ArrayList();
        }
    }

    /**
     * One refresh round trip. It starts with a copy of the selection and the current version;
     * requestCategories fills it with the reply before it goes back through the handler.
     */
    public static class CategoryRequest {
        public final Map<String, CategoryItem> categories = new LinkedHashMap();
        public int errorCode;
        public long refreshTime;
        /**
         * Compared with requestSeq in handleRefreshResponse to tell the newest reply from older
         * ones.
         */
        public final int requestId;
        public String userCity;
        public String version;

        public CategoryRequest(int requestId) {
            this.requestId = requestId;
        }
    }

    private class PrefSaveTask extends AsyncTask {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String categoryKey;

        /**
         * The key comes from getPrefKey: 0 gives the category list and 1 gives the subscription
         * list. Any other type yields null, and then nothing is saved.
         */
        public PrefSaveTask(Integer type) {
            this.categoryKey = CategoryManager.this.getPrefKey(type.intValue());
        }

        public Void saveInBackground(String... prefVal) {
            // When PatchProxy.isSupport reports a redirect for this method id, the method returns
            // the result of PatchProxy.accessDispatch and skips its body. Every method here with
            // this check follows the same pattern.
            if (PatchProxy.isSupport(new Object[]{prefVal}, this, changeQuickRedirect, false, 6823, new Class[]{String[].class}, Void.class)) {
                return (Void) PatchProxy.accessDispatch(new Object[]{prefVal}, this, changeQuickRedirect, false, 6823, new Class[]{String[].class}, Void.class);
            } else if (StringUtils.isEmpty(this.categoryKey) || prefVal == null || prefVal.length <= 0) {
                return null;
            } else {
                String catJson = prefVal[0];
                if (catJson == null) {
                    return null;
                }
                SharedPreferences.Editor edit = AppPreferences.getInstance().getEditor("category");
                // The key is written with the "category" prefix, the same form requestCategories
                // uses and AppPreferences.getString reads back.
                edit.putString(AppPreferences.getPrefixedKey("category", this.categoryKey), catJson);
                IoUtils.apply(edit);
                return null;
            }
        }

        @Override
        public Object doInBackground(Object[] params) {
            // The cast succeeds because saveToPrefs passes a String[] as the whole argument array.
            return saveInBackground((String[]) params);
        }
    }

    /**
     * Synchronized, so concurrent first calls still create one instance. Only the first caller's
     * context is used.
     */
    public static synchronized CategoryManager getInstance(Context context) {
        CategoryManager categoryManager;
        if (!PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, 6795, new Class[]{Context.class}, CategoryManager.class)) {
            if (sInstance == null) {
                sInstance = new CategoryManager(context);
            }
            categoryManager = sInstance;
        } else {
            categoryManager = (CategoryManager) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, 6795, new Class[]{Context.class}, CategoryManager.class);
        }
        return categoryManager;
    }

    private CategoryManager(Context context) {
        this.listeners = new ListenerList();
        this.defaultCategories = new LinkedHashMap();
        // Only the application context is kept, so the long-lived singleton does not hold on to
        // the passed-in context.
        this.context = context.getApplicationContext();
        this.appData = AppData.getInstance();
        this.allCategory = new CategoryItem("__all__", this.appData.getAppSettings().getRecommendCategoryName(), "6286225228934679042");
        this.hotsoonCategory = new CategoryItem("hotsoon_video", context.getString(R.string.category_hotsoon_video), "6488581776355625485");
        // Registers __all__ in allCategories. getCategory and updateSelectedCategories match it
        // separately through allCategory.categoryId.
        this.allCategories.put("__all__", this.allCategory);
        // The defaults must exist before the local load starts, because loadLocalData and
        // applyLocalCache read defaultCategories and localCategories.
        loadDefaultCategories();
        AppPreferences.getInstance().getString("category", "category_version", "0");
        startLoadLocalData();
    }

    /**
     * With ofSelected true, returns the selected keys including __all__. With false, returns the
     * server category keys without __all__. Both come as a JSON array string, for example
     * ["__all__","video"]. An empty set still returns "[]" but logs get_subscribe_empty.
     */
    public String getSubscribeJson(boolean ofSelected) {
        if (PatchProxy.isSupport(new Object[]{new Byte(ofSelected ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6815, new Class[]{Boolean.TYPE}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{new Byte(ofSelected ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6815, new Class[]{Boolean.TYPE}, String.class);
        }
        Map<String, CategoryItem> map;
        if (ofSelected) {
            map = this.selectedCategories;
        } else {
            // Works on a copy so that removing __all__ leaves serverCategories untouched.
            map = new LinkedHashMap<String, CategoryItem>(this.serverCategories);
            map.remove("__all__");
        }
        if (map.isEmpty()) {
            EventLogger.onEvent(this.context, "category", "get_subscribe_empty");
        }
        return listToJsonString(map.keySet());
    }

    private void loadDefaultCategories() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6800, new Class[0], Void.TYPE)) {
            // video goes in first and is copied to allCategories alone; the seven entries added
            // after it reach only defaultCategories and localCategories.
            this.defaultCategories.put("video", new CategoryItem("video", this.context.getString(R.string.category_video)));
            this.allCategories.putAll(this.defaultCategories);
            this.defaultCategories.put("news_hot", new CategoryItem("news_hot", this.context.getString(R.string.category_hot)));
            this.defaultCategories.put("news_local", new CategoryItem("news_local", "本地"));
            this.defaultCategories.put("news_society", new CategoryItem("news_society", this.context.getString(R.string.category_society), "6215497899397089794"));
            this.defaultCategories.put("news_entertainment", new CategoryItem("news_entertainment", this.context.getString(R.string.category_entertainment), "6215497896830175745"));
            this.defaultCategories.put("组图", new CategoryItem("组图", this.context.getString(R.string.category_gallery)));
            this.defaultCategories.put("news_car", new CategoryItem("news_car", this.context.getString(R.string.category_car), "6215497898671475202"));
            this.defaultCategories.put("news_sports", new CategoryItem("news_sports", this.context.getString(R.string.category_sports), "6215497726554016258"));
            this.localCategories.putAll(this.defaultCategories);
            return;
        }
        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 6800, new Class[0], Void.TYPE);
    }

    /**
     * Listeners are notified from notifyListeners, which handleMsg and handleRefreshResponse call.
     */
    public void addListener(CategoryListener listener) {
        if (!PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, false, 6796, new Class[]{CategoryListener.class}, Void.TYPE)) {
            this.listeners.add(listener);
        } else {
            PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect, false, 6796, new Class[]{CategoryListener.class}, Void.TYPE);
        }
    }

    public void removeListener(CategoryListener listener) {
        if (!PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, false, 6797, new Class[]{CategoryListener.class}, Void.TYPE)) {
            if (listener != null) {
                this.listeners.remove(listener);
            }
        } else {
            PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect, false, 6797, new Class[]{CategoryListener.class}, Void.TYPE);
        }
    }

    /**
     * Does nothing until AppLog has a server device id. The interval is one hour on the first call
     * and two hours after that, unless getPlayCount is positive, in which case it becomes that
     * many seconds. For example, 600 gives 600000 ms.
     */
    public void refreshIfNeeded() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6802, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 6802, new Class[0], Void.TYPE);
        } else if (!StringUtils.isEmpty(AppLog.getServerDeviceId())) {
            long tms = System.currentTimeMillis();
            long interval = this.firstRefresh ? 3600000 : 7200000;
            // Cleared before the interval check, so even a skipped first call switches later calls
            // to the two-hour interval.
            this.firstRefresh = false;
            long cd = AppData.getInstance().getPlayCount() * 1000L;
            if (cd > 0) {
                interval = cd;
            }
            if (Logger.debug()) {
                Logger.d("CategoryManager", "interval=" + (interval / 1000));
            }
            // Example: lastResponseTime 10:00, interval 2 h, now 11:30 gives 1.5 h < 2 h, so the
            // method returns and the log shows 1800 s left.
            if (tms - this.lastResponseTime < interval) {
                if (Logger.debug()) {
                    Logger.d("CategoryManager", "do not refresh category now. count down " + (((this.lastResponseTime + interval) - tms) / 1000) + "s.");
                    return;
                }
                return;
            }
            if (Logger.debug()) {
                Logger.d("CategoryManager", "more " + (((tms - this.lastResponseTime) - interval) / 1000) + "s.");
            }
            // Even after the interval has passed, attempts within 30 seconds of the last online
            // request are ignored.
            if (tms - this.lastRequestTime < 30000) {
                return;
            }
            // Offline with data already loaded, nothing happens. Otherwise, if not loaded yet, the
            // local load runs first; handleMsg starts the network refresh after it.
            if (NetworkUtils.isNetworkAvailable(this.context) || !this.loaded) {
                if (!this.loaded) {
                    startLoadLocalData();
                } else {
                    startRefreshThread();
                }
            }
        }
    }

    /**
     * Only notifies listeners with false. It does not fetch anything.
     */
    public void refreshCategories() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6798, new Class[0], Void.TYPE)) {
            notifyListeners(false);
        } else {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 6798, new Class[0], Void.TYPE);
        }
    }

    /**
     * Reads preferences on the calling thread and posts the LocalCache as message 100. handleMsg
     * then applies it and sets loaded.
     */
    void sendLocalData() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6808, new Class[0], Void.TYPE)) {
            LocalCache localData = loadLocalData();
            Message msg = this.handler.obtainMessage(100);
            msg.obj = localData;
            this.handler.sendMessage(msg);
            return;
        }
        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 6808, new Class[0], Void.TYPE);
    }

    /**
     * __all__ always resolves to allCategory. Other ids are looked up in serverCategories and
     * return null if unknown, even when the id is one of the built-in defaults that has not been
     * copied there.
     */
    public CategoryItem getCategory(String categoryId) {
        if (PatchProxy.isSupport(new Object[]{categoryId}, this, changeQuickRedirect, false, 6814, new Class[]{String.class}, CategoryItem.class)) {
            return (CategoryItem) PatchProxy.accessDispatch(new Object[]{categoryId}, this, changeQuickRedirect, false, 6814, new Class[]{String.class}, CategoryItem.class);
        } else if (this.allCategory.categoryId.equals(categoryId)) {
            return this.allCategory;
        } else {
            if (this.serverCategories != null) {
                return this.serverCategories.get(categoryId);
            }
            return null;
        }
    }

    /**
     * Keeps only keys found in serverCategories, plus __all__, in the given order. It then saves
     * the selection as the subscribe list and, if refresh is true, starts a network refresh. A
     * null list changes nothing.
     */
    public void updateSelectedCategories(Collection<String> newSelectedList, boolean refresh) {
        if (!PatchProxy.isSupport(new Object[]{newSelectedList, new Byte(refresh ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6812, new Class[]{Collection.class, Boolean.TYPE}, Void.TYPE)) {
            if (newSelectedList != null) {
                LinkedHashMap<String, CategoryItem> newSelected = new LinkedHashMap();
                for (String key : newSelectedList) {
                    if (this.serverCategories.containsKey(key)) {
                        newSelected.put(key, this.serverCategories.get(key));
                    } else if (this.allCategory.categoryId.equals(key)) {
                        newSelected.put(key, this.allCategory);
                    }
                }
                // If no key survives the filter, updateSelected keeps the old selection, but
                // saveToPrefs still runs and stores that old selection.
                updateSelected(newSelected);
                saveToPrefs(1);
                if (refresh) {
                    startRefreshThread();
                }
            }
            return;
        }
        PatchProxy.accessDispatch(new Object[]{newSelectedList, new Byte(refresh ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6812, new Class[]{Collection.class, Boolean.TYPE}, Void.TYPE);
    }

    /**
     * Replaces the selection with allCategory followed by newSelected. A null or empty map leaves
     * the selection as it was, so the selection can never be emptied here.
     */
    private void updateSelected(Map<String, CategoryItem> newSelected) {
        if (!PatchProxy.isSupport(new Object[]{newSelected}, this, changeQuickRedirect, false, 6811, new Class[]{Map.class}, Void.TYPE)) {
            if (!(newSelected == null || newSelected.isEmpty())) {
                if (this.allCategory == null) {
                    this.allCategory = new CategoryItem("__all__", this.context.getString(R.string.category_all));
                }
                this.selectedCategories.clear();
                // Putting allCategory first, then putAll, keeps __all__ at the head. If
                // newSelected also contains __all__, putAll does not move it, because
                // LinkedHashMap keeps the original position when a key is replaced.
                this.selectedCategories.put(this.allCategory.categoryId, this.allCategory);
                this.selectedCategories.putAll(newSelected);
            }
            return;
        }
        PatchProxy.accessDispatch(new Object[]{newSelected}, this, changeQuickRedirect, false, 6811, new Class[]{Map.class}, Void.TYPE);
    }

    /**
     * Calls every registered listener with the same flag, skipping null entries.
     */
    public void notifyListeners(boolean success) {
        if (!PatchProxy.isSupport(new Object[]{new Byte(success ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6799, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            Iterator<CategoryListener> iterator = this.listeners.iterator();
            while (iterator.hasNext()) {
                CategoryListener listener = iterator.next();
                if (listener != null) {
                    listener.onCategoryListRefreshed(success);
                }
            }
            return;
        }
        PatchProxy.accessDispatch(new Object[]{new Byte(success ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6799, new Class[]{Boolean.TYPE}, Void.TYPE);
    }

    /**
     * 10 and 11 carry a CategoryRequest (success or failure), 100 carries the local cache, and 101
     * only renotifies listeners. Other codes are ignored.
     */
    @Override
    public void handleMsg(Message msg) {
        if (!PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, 6801, new Class[]{Message.class}, Void.TYPE)) {
            switch (msg.what) {
                case 10:
                    if (msg.obj instanceof CategoryRequest) {
                        handleRefreshResponse(true, (CategoryRequest) msg.obj);
                        return;
                    }
                    return;
                case 11:
                    if (msg.obj instanceof CategoryRequest) {
                        handleRefreshResponse(false, (CategoryRequest) msg.obj);
                        return;
                    }
                    return;
                case 100:
                    // A message without a LocalCache passes null, which applyLocalCache ignores.
                    // Loading is still marked done.
                    applyLocalCache(msg.obj instanceof LocalCache ? (LocalCache) msg.obj : null);
                    this.loaded = true;
                    this.loadingLocal = false;
                    // Listeners first get false for the cached data; the network refresh started
                    // next can later notify them with true.
                    refreshCategories();
                    startRefreshThread();
                    return;
                case 101:
                    refreshCategories();
                    return;
                default:
                    return;
            }
        }
        PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, false, 6801, new Class[]{Message.class}, Void.TYPE);
    }

    /**
     * Copies the state needed for the request into a new CategoryRequest with the next sequence
     * number. Any reply still pending from an earlier request will then be dropped.
     */
    private void startRefreshThread() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6803, new Class[0], Void.TYPE)) {
            this.requestSeq++;
            CategoryRequest request = new CategoryRequest(this.requestSeq);
            request.userCity = this.appData.getLastFeedCategory();
            request.version = this.version;
            // A copy of the selection, so removing __all__ in buildSyncParams does not touch
            // selectedCategories.
            request.categories.putAll(this.selectedCategories);
            // Offline attempts still start the thread but do not reset the 30-second spacing in
            // refreshIfNeeded.
            if (NetworkUtils.isNetworkAvailable(this.context)) {
                this.lastRequestTime = System.currentTimeMillis();
            }
            new NamedThread(new TabSelectTask(this, request), "CategoryList-Thread", true).start();
            return;
        }
        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 6803, new Class[0], Void.TYPE);
    }

    /**
     * Applies a reply only if it is the newest request. Failures and empty replies are logged and
     * leave the state unchanged. Otherwise the categories marked visible (from default_add) become
     * the new selection, and listeners get true.
     */
    private void handleRefreshResponse(boolean success, CategoryRequest res) {
        if (!PatchProxy.isSupport(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), res}, this, changeQuickRedirect, false, 6806, new Class[]{Boolean.TYPE, CategoryRequest.class}, Void.TYPE)) {
            if (res != null && res.requestId == this.requestSeq) {
                // Set before the success check, so a matching failed reply stores refreshTime 0
                // and does not delay the next refresh.
                this.lastResponseTime = res.refreshTime;
                if (!success) {
                    EventLogger.onEvent(this.context, "category", "response_not_ok");
                } else if (res.categories == null || res.categories.isEmpty()) {
                    EventLogger.onEvent(this.context, "category", "response_empty");
                } else {
                    List<String> newSelected = new ArrayList();
                    for (CategoryItem category : res.categories.values()) {
                        if (category.visible) {
                            newSelected.add(category.categoryId);
                        }
                    }
                    if (newSelected.isEmpty()) {
                        EventLogger.onEvent(this.context, "category", "response_nothing_add");
                    }
                    // Falls back to the eight default keys only when the reply marks nothing
                    // visible and the selection is also empty. With a non-empty selection, the
                    // empty list keeps the selection as it is.
                    if (newSelected.isEmpty() && this.selectedCategories.isEmpty()) {
                        newSelected.addAll(this.localCategories.keySet());
                    }
                    // putAll adds to the existing map without clearing it, so categories missing
                    // from this reply stay known.
                    this.serverCategories.putAll(res.categories);
                    this.version = res.version;
                    // Runs after serverCategories is updated, so the filter in
                    // updateSelectedCategories can see the new keys. No refresh is chained.
                    updateSelectedCategories(newSelected, false);
                    notifyListeners(true);
                }
            } else {
                EventLogger.onEvent(this.context, "category", "query_invalid");
            }
        } else {
            PatchProxy.accessDispatch(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), res}, this, changeQuickRedirect, false, 6806, new Class[]{Boolean.TYPE, CategoryRequest.class}, Void.TYPE);
        }
    }

    /**
     * Posts the request parameters and, on a "success" message with a data object, parses the
     * categories into request.categories. It saves the raw array, the version and the time to
     * preferences, then posts message 10. Every other outcome posts message 11 with an error code.
     */
    void requestCategories(CategoryRequest request) {
        if (!PatchProxy.isSupport(new Object[]{request}, this, changeQuickRedirect, false, 6804, new Class[]{CategoryRequest.class}, Void.TYPE)) {
            // Stays 18 when the body is empty, the message is not "success", or data is missing.
            // Only a thrown error replaces it, with the code from CommonUtils.getErrorCode.
            int errorCode = 18;
            try {
                String url = ApiUrls.categoryLight;
                ArrayList<NameValuePair> params = buildSyncParams(request);
                if (Logger.debug()) {
                    Logger.d("CategoryManager", "refresh category now.");
                }
                String result = NetworkUtils.executePost(-1, url, params);
                if (!StringUtils.isEmpty(result)) {
                    JSONObject res = new JSONObject(result);
                    if (!"success".equals(res.getString("message"))) {
                        Logger.w("CategoryManager", "get category list error: " + result);
                    } else {
                        JSONObject data = res.optJSONObject("data");
                        if (data != null) {
                            // refreshTime is set only on this path, so failed requests keep 0.
                            request.refreshTime = System.currentTimeMillis();
                            request.version = data.optString("version");
                            JSONArray categories = data.optJSONArray("data");
                            parseCategories(request.categories, categories, true);
                            // The saved array is what loadLocalData parses on the next start.
                            // category_version is also its version source.
                            SharedPreferences.Editor edit = AppPreferences.getInstance().getEditor("category");
                            edit.putString(AppPreferences.getPrefixedKey("category", "category_list_v2"), categories.toString());
                            edit.putString(AppPreferences.getPrefixedKey("category", "category_version"), request.version);
                            edit.putLong(AppPreferences.getPrefixedKey("category", "refresh_time_v2"), request.refreshTime);
                            IoUtils.apply(edit);
                            request.errorCode = 0;
                            Message msg = this.handler.obtainMessage(10);
                            msg.obj = request;
                            this.handler.sendMessage(msg);
                            return;
                        }
                    }
                }
            } catch (Throwable e) {
                errorCode = CommonUtils.getErrorCode(this.context, e);
            }
            request.errorCode = errorCode;
            Message msg = this.handler.obtainMessage(11);
            msg.obj = request;
            this.handler.sendMessage(msg);
            return;
        }
        PatchProxy.accessDispatch(new Object[]{request}, this, changeQuickRedirect, false, 6804, new Class[]{CategoryRequest.class}, Void.TYPE);
    }

    /**
     * Builds the POST fields. City, latitude, longitude and loc_time are sent only when the
     * address has both coordinates. user_city is sent when set. The bd_ fields come from
     * getBdLocation. categories and version are always sent.
     */
    private ArrayList<NameValuePair> buildSyncParams(CategoryRequest requestInfo) {
        if (PatchProxy.isSupport(new Object[]{requestInfo}, this, changeQuickRedirect, false, 6805, new Class[]{CategoryRequest.class}, ArrayList.class)) {
            return (ArrayList) PatchProxy.accessDispatch(new Object[]{requestInfo}, this, changeQuickRedirect, false, 6805, new Class[]{CategoryRequest.class}, ArrayList.class);
        }
        ArrayList<NameValuePair> params = new ArrayList();
        LocationHelper lh = LocationHelper.getInstance(this.context);
        Address addr = lh.getAddress();
        if (!(addr == null || !addr.hasLatitude() || !addr.hasLongitude())) {
            String cityName = addr.getLocality();
            if (!StringUtils.isEmpty(cityName)) {
                params.add(new NameValuePair("city", cityName));
            }
            params.add(new NameValuePair("latitude", String.valueOf(addr.getLatitude())));
            params.add(new NameValuePair("longitude", String.valueOf(addr.getLongitude())));
            long addrTime = lh.getAddressTime();
            // Converts milliseconds to seconds, for example 90500 gives 90; a zero or negative
            // time adds no field.
            if (addrTime > 0) {
                addrTime /= 1000;
            }
            if (addrTime > 0) {
                params.add(new NameValuePair("loc_time", String.valueOf(addrTime)));
            }
        }
        if (!StringUtils.isEmpty(requestInfo.userCity)) {
            params.add(new NameValuePair("user_city", requestInfo.userCity));
        }
        JSONObject bdAddr = lh.getBdLocation();
        long bdAddrTime = lh.getBdLocationTime();
        if (bdAddr != null) {
            // optDouble gives NaN for a missing key, so the text "NaN" can be sent.
            double bdLatitude = bdAddr.optDouble("latitude");
            double bdLongitude = bdAddr.optDouble("longitude");
            String bdCityName = bdAddr.optString("city");
            if (!StringUtils.isEmpty(bdCityName)) {
                params.add(new NameValuePair("bd_city", bdCityName));
            }
            params.add(new NameValuePair("bd_latitude", String.valueOf(bdLatitude)));
            params.add(new NameValuePair("bd_longitude", String.valueOf(bdLongitude)));
            if (bdAddrTime > 0) {
                bdAddrTime /= 1000;
            }
            if (bdAddrTime > 0) {
                params.add(new NameValuePair("bd_loc_time", String.valueOf(bdAddrTime)));
            }
        }
        Collection<String> selected = requestInfo.categories.keySet();
        // This removes the key through the key set view, which also removes the entry from
        // requestInfo.categories.
        selected.remove(this.allCategory.categoryId);
        if (selected.isEmpty()) {
            EventLogger.onEvent(this.context, "category", "sync_param_empty");
        }
        String categoryIds = listToJsonString(selected);
        // With no category left besides __all__, version is sent as "0". Example: a selection of
        // only __all__ sends categories "[]" and version "0".
        if ((StringUtils.isEmpty(categoryIds) && StringUtils.isEmpty(requestInfo.version)) || selected.isEmpty()) {
            requestInfo.version = "0";
        }
        params.add(new NameValuePair("categories", categoryIds));
        params.add(new NameValuePair("version", requestInfo.version));
        return params;
    }

    /**
     * At most one load runs, and none runs once loaded. loadingLocal is cleared in handleMsg when
     * message 100 arrives.
     */
    private void startLoadLocalData() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6807, new Class[0], Void.TYPE)) {
            if (!this.loaded && !this.loadingLocal) {
                this.loadingLocal = true;
                new NamedThread(new TabRefreshTask(this), "Category-LoadLocalData-Thread", false).start();
            }
            return;
        }
        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 6807, new Class[0], Void.TYPE);
    }

    /**
     * Reads the saved category list, the subscribe list and the version. Defaults are used for
     * anything that has not been saved yet.
     */
    private LocalCache loadLocalData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6809, new Class[0], LocalCache.class)) {
            return (LocalCache) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 6809, new Class[0], LocalCache.class);
        }
        LocalCache cache = new LocalCache();
        JSONArray defaultCatArray = categoriesToJsonArray(this.defaultCategories.values());
        // null when there are no defaults, so the missing-pref value is null and no categories get
        // parsed.
        String defaultSubStr = defaultCatArray != null ? defaultCatArray.toString() : null;
        String defaultSubList = this.localCategories.keySet().toString();
        // Without a saved list, the JSON of the defaults is parsed instead, so cache.categories is
        // normally filled.
        String categories = AppPreferences.getInstance().getString("category", "category_list_v2", defaultSubStr);
        String subscribeItem = AppPreferences.getInstance().getString("category", "subscribe_list", "");
        JSONArray defaultOld = new JSONArray();
        defaultOld.put("__all__");
        defaultOld.put("news_hot");
        String defaultVersion = "0";
        // Used only when category_version was never saved: "2" when no earlier version code is
        // recorded, "1" after an app version change, and "0" otherwise.
        if (this.appData.getLastVersionCode() <= 0) {
            defaultVersion = "2";
        } else if (this.appData.getLastVersionCode() != this.appData.getCurrentVersionCode()) {
            defaultVersion = "1";
        }
        cache.version = AppPreferences.getInstance().getString("category", "category_version", defaultVersion);
        if (!StringUtils.isEmpty(categories)) {
            try {
                // A parse error is logged and leaves cache.categories with whatever was added
                // before the error.
                parseCategories(cache.categories, new JSONArray(categories), false);
            } catch (Exception e) {
                Logger.e("CategoryManager", "exception in loadLocalData : " + e.toString());
            }
        }
        jsonStringToList(subscribeItem, cache.subscribeList);
        // Without a saved subscribe list, the default keys are used and the version is forced to
        // "0".
        if (cache.subscribeList.isEmpty()) {
            jsonStringToList(defaultSubList, cache.subscribeList);
            cache.version = "0";
        }
        // Exactly one entry, normally just __all__, counts as an empty saved selection.
        if (cache.subscribeList != null && cache.subscribeList.size() == 1) {
            EventLogger.onEvent(this.context, "category", "pref_read_empty");
        }
        return cache;
    }

    /**
     * A null cache is ignored. With no cached categories, the defaults become serverCategories,
     * the default keys become the selection and the version becomes "0". Otherwise the cached
     * categories replace serverCategories, and the saved list is filtered into the selection.
     */
    private void applyLocalCache(LocalCache cache) {
        if (!PatchProxy.isSupport(new Object[]{cache}, this, changeQuickRedirect, false, 6810, new Class[]{LocalCache.class}, Void.TYPE)) {
            if (cache != null) {
                if (cache.categories == null || cache.categories.isEmpty()) {
                    this.serverCategories.putAll(this.defaultCategories);
                    updateSelected(this.localCategories);
                    this.version = "0";
                } else {
                    this.version = cache.version;
                    // Items in the saved subscription list get selected cleared. Others keep the
                    // constructor's value, because the cache is parsed with readSelected false.
                    for (CategoryItem item : cache.categories.values()) {
                        if (cache.subscribeList.contains(item.categoryId)) {
                            item.selected = false;
                        }
                    }
                    // Cleared first so that stale keys cannot pass the selection filter in
                    // updateSelectedCategories.
                    this.serverCategories.clear();
                    this.serverCategories.putAll(cache.categories);
                    if (!(cache.subscribeList == null || cache.subscribeList.isEmpty())) {
                        updateSelectedCategories(cache.subscribeList, false);
                    }
                }
            }
            return;
        }
        PatchProxy.accessDispatch(new Object[]{cache}, this, changeQuickRedirect, false, 6810, new Class[]{LocalCache.class}, Void.TYPE);
    }

    /**
     * Only type 1 (the selection) is handled. Any other type saves nothing.
     */
    private void saveToPrefs(int type) {
        if (!PatchProxy.isSupport(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, 6813, new Class[]{Integer.TYPE}, Void.TYPE)) {
            Collection<String> saveList = null;
            switch (type) {
                case 1:
                    saveList = this.selectedCategories.keySet();
                    break;
            }
            if (saveList != null) {
                // Size 1 means only __all__ is selected. The event is logged and a tip is shown,
                // but the list is still saved.
                if (type == 1 && saveList.size() == 1) {
                    EventLogger.onEvent(this.context, "category", "pref_save_empty");
                    ViewUtils.showToast(this.context, this.context.getResources().getString(R.string.category_save_empty_tip));
                }
                // The JSON is built on this thread, so the task receives a fixed string, not the
                // live map.
                new PrefSaveTask(Integer.valueOf(type)).execute(new String[]{listToJsonString(saveList)});
                return;
            }
            return;
        }
        PatchProxy.accessDispatch(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, 6813, new Class[]{Integer.TYPE}, Void.TYPE);
    }

    /**
     * Fills map from a JSON array keyed by the "category" field. A null or empty array leaves map
     * unchanged; otherwise map is cleared first.
     */
    public static void parseCategories(Map<String, CategoryItem> map, JSONArray array, boolean readSelected) throws JSONException {
        if (!PatchProxy.isSupport(new Object[]{map, array, new Byte(readSelected ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 6816, new Class[]{Map.class, JSONArray.class, Boolean.TYPE}, Void.TYPE)) {
            if (map != null && array != null) {
                int n = array.length();
                if (n > 0) {
                    map.clear();
                    List<String> parsedCategoryList = new ArrayList();
                    for (int i = 0; i < n; i++) {
                        JSONObject object = array.optJSONObject(i);
                        if (object != null) {
                            String categoryId = object.optString("category");
                            String categoryKey = object.optString("category_id");
                            String concernId = object.optString("concern_id");
                            String categoryName = object.optString("name");
                            // Entries without category or name are skipped. Duplicate category
                            // values keep only the first entry, even if that entry later fails
                            // isValidCategory.
                            if (!StringUtils.isEmpty(categoryId) && !StringUtils.isEmpty(categoryName) && !parsedCategoryList.contains(categoryId)) {
                                parsedCategoryList.add(categoryId);
                                String categoryDesc = object.optString("description");
                                String categoryIcon = object.optString("icon_url");
                                int categoryType = object.optInt("type");
                                String webUrl = object.optString("web_url", null);
                                CategoryItem categoryItem = new CategoryItem(categoryKey, concernId, categoryType, categoryId, categoryName, categoryDesc, categoryIcon, webUrl);
                                categoryItem.sortOrder = object.optInt("flags");
                                // Invalid items are logged and left out of map.
                                if (!categoryItem.isValidCategory()) {
                                    Logger.w("CategoryManager", "invalid category_item: " + categoryType + " " + categoryId + " " + webUrl);
                                } else {
                                    map.put(categoryId, categoryItem);
                                    if (readSelected) {
                                        // tip_new defaults to true when missing, and is read only
                                        // when readSelected is true.
                                        categoryItem.selected = JsonUtils.optBoolean(object, "tip_new", true);
                                    }
                                    // default_add defaults to false. handleRefreshResponse selects
                                    // the items where it is true.
                                    categoryItem.visible = JsonUtils.optBoolean(object, "default_add", false);
                                }
                            }
                        }
                    }
                    return;
                }
            }
            return;
        }
        PatchProxy.accessDispatch(new Object[]{map, array, new Byte(readSelected ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 6816, new Class[]{Map.class, JSONArray.class, Boolean.TYPE}, Void.TYPE);
    }

    /**
     * Returns a JSON array string in iteration order. A null list gives "[]", and an exception
     * gives "".
     */
    public static String listToJsonString(Collection<String> list) {
        if (PatchProxy.isSupport(new Object[]{list}, null, changeQuickRedirect, true, 6818, new Class[]{Collection.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{list}, null, changeQuickRedirect, true, 6818, new Class[]{Collection.class}, String.class);
        }
        try {
            JSONArray array = new JSONArray();
            if (list != null) {
                for (String key : list) {
                    array.put(key);
                }
            }
            return array.toString();
        } catch (Exception e) {
            Logger.w("CategoryManager", "exception in list2Str: " + e.toString());
            return "";
        }
    }

    /**
     * Appends the non-empty strings from a JSON array to list, without clearing it first. A parse
     * error is logged, and items appended before it stay in the list.
     */
    public static void jsonStringToList(String json, List<String> list) {
        if (!PatchProxy.isSupport(new Object[]{json, list}, null, changeQuickRedirect, true, 6817, new Class[]{String.class, List.class}, Void.TYPE)) {
            if (!StringUtils.isEmpty(json) && list != null) {
                try {
                    JSONArray array = new JSONArray(json);
                    int n = array.length();
                    for (int i = 0; i < n; i++) {
                        String item = array.getString(i);
                        if (!StringUtils.isEmpty(item)) {
                            list.add(item);
                        }
                    }
                } catch (Exception e) {
                    Logger.w("CategoryManager", "exception in str2list: " + e.toString());
                }
            }
            return;
        }
        PatchProxy.accessDispatch(new Object[]{json, list}, null, changeQuickRedirect, true, 6817, new Class[]{String.class, List.class}, Void.TYPE);
    }

    /**
     * Writes the keys that parseCategories reads, so loadLocalData can parse the defaults as a
     * fallback. It also writes a "url" key, which parseCategories does not read. If put throws,
     * the partly filled object is returned.
     */
    private static JSONObject categoryToJson(CategoryItem info) {
        if (PatchProxy.isSupport(new Object[]{info}, null, changeQuickRedirect, true, 6820, new Class[]{CategoryItem.class}, JSONObject.class)) {
            return (JSONObject) PatchProxy.accessDispatch(new Object[]{info}, null, changeQuickRedirect, true, 6820, new Class[]{CategoryItem.class}, JSONObject.class);
        } else if (info == null) {
            return null;
        } else {
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject();
                jsonObject.put("category", info.categoryId);
                jsonObject.put("category_id", info.key);
                jsonObject.put("concern_id", info.label);
                jsonObject.put("default_add", info.visible);
                jsonObject.put("description", info.extra);
                jsonObject.put("flags", info.sortOrder);
                jsonObject.put("icon_url", info.extraUrl);
                jsonObject.put("name", info.displayName);
                jsonObject.put("tip_new", info.selected);
                jsonObject.put("type", info.type);
                jsonObject.put("web_url", info.extraValue);
                jsonObject.put("url", info.iconUrl);
                return jsonObject;
            } catch (Exception e) {
                return jsonObject;
            }
        }
    }

    /**
     * Returns null for a null or empty collection; otherwise an array of the non-null objects. On
     * error, the items added so far are returned.
     */
    public static JSONArray categoriesToJsonArray(Collection<CategoryItem> categories) {
        if (PatchProxy.isSupport(new Object[]{categories}, null, changeQuickRedirect, true, 6819, new Class[]{Collection.class}, JSONArray.class)) {
            return (JSONArray) PatchProxy.accessDispatch(new Object[]{categories}, null, changeQuickRedirect, true, 6819, new Class[]{Collection.class}, JSONArray.class);
        } else if (categories == null || categories.isEmpty()) {
            return null;
        } else {
            JSONArray jsonArray = new JSONArray();
            try {
                for (CategoryItem info : categories) {
                    JSONObject jsonObject = categoryToJson(info);
                    if (jsonObject != null) {
                        jsonArray.put(jsonObject);
                    }
                }
                return jsonArray;
            } catch (Exception e) {
                Logger.e("CategoryManager", "exception in list2jarray : " + e.toString());
                return jsonArray;
            }
        }
    }

    /**
     * 0 is the full category list and 1 is the subscribe list. Any other value gives null.
     */
    String getPrefKey(int type) {
        switch (type) {
            case 0:
                return "category_list_v2";
            case 1:
                return "subscribe_list";
            default:
                return null;
        }
    }

    /*
     * The main screen starts the local load and the periodic refresh through these names.
     */
    public void load() {
        // startLoadLocalData ignores this call once data is loaded or while a load is running.
        startLoadLocalData();
    }

    public void checkRefresh() {
        // Still subject to the device-id, interval and 30-second checks in refreshIfNeeded.
        refreshIfNeeded();
    }
}
