/*
 * Keeps a cache of pull-to-refresh ads: it fetches them from the server on a background thread,
 * stores the raw JSON in SharedPreferences, parses it into AdList and AdItem objects, and
 * downloads their images so the feed can later pick and show one. A fetched list travels to the
 * main thread as message 10 through a WeakHandler, where handleMsg swaps cachedAds and starts
 * image preloading; the constructor does the same from the stored JSON via loadCache.
 * getAdForChannel and showAdImage read only cachedAds and the local image cache, so an ad is
 * offered only once its image is cached. requestAds, loadCache, showAdImage and getAdForChannel do
 * nothing, or return null or false, when settings.isFirstLaunchDone() is true. Most methods first
 * ask PatchProxy whether a patch replaces their body.
 */
package com.ss.android.article.base.feature.feed.presenter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bytedance.common.utility.concurrent.NamedThread;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.compat.IoUtils;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.collection.WeakHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.app.api.ApiUrls;
import com.ss.android.article.base.feature.category.manager.CategoryManager;
import com.ss.android.common.event.EventLogger2;
import com.ss.android.common.JsonUtils;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.http.legacy.message.NameValuePair;
import com.ss.android.image.BitmapUtils;
import com.ss.android.image.model.ImageInfo;
import com.ss.android.newmedia.util.AppUtil;
import com.bytedance.article.common.pushlog.CommonUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RefreshAdManager implements WeakHandler.MessageHandler, CategoryManager.CategoryListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared by loadCache and saveAdCache so the stored ad JSON and last_fetch_time are read and
     * written under one monitor.
     */
    private static final Object LOCK = new Object();
    /**
     * Created lazily by getInstance and not cleared anywhere in this class.
     */
    private static RefreshAdManager sInstance = null;
    private Context context;
    /**
     * Bound to the main looper; carries parsed ad lists from the fetch thread to handleMsg.
     */
    private final WeakHandler handler;
    /**
     * loadCache sets it and skips its body when it is already set.
     */
    private boolean fetching;
    /**
     * The list getAdForChannel scans; replaced by loadCache from storage and by handleMsg after
     * each successful fetch.
     */
    private AdList cachedAds;
    private final SharedPreferences prefs;
    private AppData settings;
    /**
     * Wall-clock millis of the last successful fetch, also loaded from storage; requestAds
     * compares against it to throttle fetches. It is written on the fetch thread and read on the
     * caller's.
     */
    private long lastFetchTime;

    /**
     * Thread whose run is final: subclasses put their work in execute, and run swallows any
     * Throwable so a failing task just ends its thread.
     */
    static class RefreshTask extends Thread {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public final void run() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10091, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10091, new Class[0], Void.TYPE);
                return;
            }
            try {
                execute();
            } catch (Throwable th) {
            }
        }

        public void execute() {
        }
    }

    /**
     * One ad parsed from server JSON, also used for its nested interval ads. The four lists are
     * created in the constructor, so they are never null; startTime and endTime are compared with
     * seconds in isAdAvailable.
     */
    public static class AdItem {
        public static ChangeQuickRedirect changeQuickRedirect;
        public List<String> showTrackUrls;
        public List<String> fullyShowTrackUrls;
        public long creativeId;
        public ImageInfo imageInfo;
        public String logExtra;
        public boolean nightMode;
        public final ArrayList<String> channels;
        public String imageType;
        public long startTime;
        public long endTime;
        public final List<AdItem> intervalAds;

        public AdItem() {
            this.channels = new ArrayList();
            this.showTrackUrls = new ArrayList();
            this.fullyShowTrackUrls = new ArrayList();
            this.intervalAds = new ArrayList();
        }

        /**
         * A missing creative_id parses as 0 and still passes; only a negative id or a null
         * imageInfo fails.
         */
        public boolean isValid() {
            return this.creativeId >= 0 && this.imageInfo != null;
        }

        /**
         * Fills this item from one JSON object with opt getters, so absent fields become 0, false
         * or an empty string instead of throwing.
         */
        public void parseFromJson(JSONObject json) {
            int i = 0;
            if (PatchProxy.isSupport(new Object[]{json}, this, changeQuickRedirect, false, 10089, new Class[]{JSONObject.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{json}, this, changeQuickRedirect, false, 10089, new Class[]{JSONObject.class}, Void.TYPE);
                return;
            }
            this.creativeId = json.optLong("creative_id");
            this.imageInfo = ImageInfo.fromJson(json.optJSONObject("image_info"), false);
            this.logExtra = json.optString("log_extra");
            // True when is_day_mode is 0 or absent; for example {"is_day_mode":1} gives false.
            this.nightMode = json.optInt("is_day_mode") == 0;
            JSONArray cJson = json.optJSONArray("channel");
            String v;
            if (cJson != null && cJson.length() > 0) {
                int len = cJson.length();
                for (int j = 0; j < len; j++) {
                    v = cJson.optString(j);
                    // Empty entries are dropped; an empty channel list later lets the ad match any
                    // channel.
                    if (v != null && !StringUtils.isEmpty(v)) {
                        this.channels.add(v);
                    }
                }
            }
            this.imageType = json.optString("image_type");
            this.startTime = json.optLong("start_time");
            this.endTime = json.optLong("end_time");
            JSONArray tc = json.optJSONArray("shown_track_url");
            if (tc != null && tc.length() > 0) {
                int lenj = tc.length();
                for (int j = 0; j < lenj; j++) {
                    v = tc.optString(j);
                    if (v != null && !StringUtils.isEmpty(v)) {
                        this.showTrackUrls.add(v);
                    }
                }
            }
            tc = json.optJSONArray("fully_shown_track_url");
            if (tc != null && tc.length() > 0) {
                int lenj = tc.length();
                for (int j = 0; j < lenj; j++) {
                    v = tc.optString(j);
                    if (v != null && !StringUtils.isEmpty(v)) {
                        this.fullyShowTrackUrls.add(v);
                    }
                }
            }
            // Nested objects go through this same method, so interval ads may carry interval ads
            // of their own; invalid ones are dropped.
            JSONArray intervalAdsJson = json.optJSONArray("interval_ads");
            if (intervalAdsJson != null && intervalAdsJson.length() > 0) {
                int len = intervalAdsJson.length();
                while (i < len) {
                    JSONObject jsonObj = intervalAdsJson.optJSONObject(i);
                    if (jsonObj != null) {
                        AdItem intervalAd = new AdItem();
                        intervalAd.parseFromJson(jsonObj);
                        if (intervalAd.isValid()) {
                            this.intervalAds.add(intervalAd);
                        }
                    }
                    i++;
                }
            }
        }
    }

    /**
     * Ordered list of valid AdItem objects; the order decides which ad getAdForChannel returns
     * first.
     */
    public static class AdList {
        public static ChangeQuickRedirect changeQuickRedirect;
        public final List<AdItem> ads = new ArrayList();

        /**
         * A null array leaves the list empty. If an exception escapes midway, the ads added before
         * it stay in the list.
         */
        public void parseFromArray(JSONArray array) {
            int i = 0;
            if (PatchProxy.isSupport(new Object[]{array}, this, changeQuickRedirect, false, 10090, new Class[]{JSONArray.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{array}, this, changeQuickRedirect, false, 10090, new Class[]{JSONArray.class}, Void.TYPE);
            } else if (array != null) {
                try {
                    int len = array.length();
                    while (i < len) {
                        JSONObject jsonObject = array.optJSONObject(i);
                        if (jsonObject != null) {
                            AdItem ad = new AdItem();
                            ad.parseFromJson(jsonObject);
                            if (ad.isValid()) {
                                this.ads.add(ad);
                            }
                        }
                        i++;
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Keeps the application context rather than the caller's, so the singleton does not hold the
     * passed context. loadCache runs last because it needs prefs and settings.
     */
    private RefreshAdManager(Context context) {
        this.handler = new WeakHandler(Looper.getMainLooper(), this);
        this.lastFetchTime = 0;
        this.fetching = false;
        // Starts empty so getAdForChannel has a list before anything is loaded.
        this.cachedAds = new AdList();
        this.context = context.getApplicationContext();
        this.prefs = this.context.getSharedPreferences("ss_refresh_ad", Context.MODE_PRIVATE);
        this.settings = AppData.getInstance();
        loadCache();
    }

    /**
     * The synchronized modifier and the inner block lock the same class monitor, so two callers
     * cannot create two instances; the first caller's context decides which application context is
     * kept.
     */
    public static synchronized RefreshAdManager getInstance(Context ctx) {
        RefreshAdManager refreshAdManager;
        synchronized (RefreshAdManager.class) {
            if (PatchProxy.isSupport(new Object[]{ctx}, null, changeQuickRedirect, true, 10067, new Class[]{Context.class}, RefreshAdManager.class)) {
                refreshAdManager = (RefreshAdManager) PatchProxy.accessDispatch(new Object[]{ctx}, null, changeQuickRedirect, true, 10067, new Class[]{Context.class}, RefreshAdManager.class);
            } else {
                if (sInstance == null) {
                    sInstance = new RefreshAdManager(ctx);
                }
                refreshAdManager = sInstance;
            }
        }
        return refreshAdManager;
    }

    /**
     * Restores the ads saved by the last fetch and starts their image preload, so the feed can
     * show an ad before the network answers. Runs from the constructor on the caller's thread.
     */
    private void loadCache() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10068, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10068, new Class[0], Void.TYPE);
        } else if (!this.settings.isFirstLaunchDone() && !this.fetching) {
            // Set before reading, so a repeated call does nothing.
            this.fetching = true;
            String jsonString;
            synchronized (LOCK) {
                jsonString = this.prefs.getString("pull_refresh_ad_str", "");
                this.lastFetchTime = this.prefs.getLong("last_fetch_time", 0);
            }
            // An empty stored string means nothing was saved; cachedAds then stays the empty list
            // from the constructor.
            if (!StringUtils.isEmpty(jsonString)) {
                AdList ads = loadAdList(jsonString);
                if (ads != null) {
                    this.cachedAds = ads;
                    preloadImages(ads);
                }
            }
        }
    }

    /**
     * Returns null only for an empty string; malformed JSON yields an empty AdList, which
     * loadCache still installs.
     */
    private AdList loadAdList(String jsonString) {
        if (PatchProxy.isSupport(new Object[]{jsonString}, this, changeQuickRedirect, false, 10069, new Class[]{String.class}, AdList.class)) {
            return (AdList) PatchProxy.accessDispatch(new Object[]{jsonString}, this, changeQuickRedirect, false, 10069, new Class[]{String.class}, AdList.class);
        }
        AdList adList = new AdList();
        if (StringUtils.isEmpty(jsonString)) {
            return null;
        }
        try {
            adList.parseFromArray(new JSONArray(jsonString));
        } catch (Exception e) {
        }
        return adList;
    }

    /**
     * Starts a background fetch when the network is up and enough time has passed since
     * lastFetchTime. A manual refresh uses an interval of 0, so it fetches whenever any time has
     * passed.
     */
    public void requestAds(boolean isManualRefresh) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isManualRefresh ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 10070, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isManualRefresh ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 10070, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else if (!this.settings.isFirstLaunchDone() && NetworkUtils2.isNetworkAvailable(this.context)) {
            long interval = 0;
            if (!isManualRefresh) {
                // configured interval is in seconds; falls back to 12 hours
                long configured = this.settings.getLastLaunchTime();
                // Example: a configured value of 1800 gives 1,800,000 ms, half an hour; a value of
                // 600 or less, including 0, falls back to 43,200,000 ms.
                interval = configured > 600 ? configured * 1000 : 43200000;
            }
            // When lastFetchTime is still 0, the difference is the whole current time, so the
            // first check starts a fetch.
            if (System.currentTimeMillis() - this.lastFetchTime > interval) {
                new NamedThread(new FetchAdsTask(this), "pull_refresh_ad_manager", true).start();
            }
        }
    }

    /**
     * Runs on the FetchAdsTask thread. It sends the subscribed categories to ApiUrls.refreshAd; on
     * an API success it saves the raw ad_item array and posts the parsed list to the main thread.
     * Any failure, including a missing data object, is caught and printed, leaving cachedAds
     * unchanged.
     */
    void fetchAds() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10072, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10072, new Class[0], Void.TYPE);
            return;
        }
        try {
            ArrayList<NameValuePair> params = buildRequestParams();
            // With no subscribed categories no request is made and lastFetchTime stays, so the
            // next requestAds tries again.
            if (params != null && !params.isEmpty()) {
                String response = NetworkUtils2.executeRequest(-1, ApiUrls.refreshAd, params);
                if (!StringUtils.isEmpty(response)) {
                    JSONObject json = new JSONObject(response);
                    if (JsonUtils.isApiSuccess(json)) {
                        // Set before data is read, so a success response whose data lookup throws
                        // still counts as a fetch for throttling.
                        this.lastFetchTime = System.currentTimeMillis();
                        JSONObject data = json.getJSONObject("data");
                        if (data != null) {
                            JSONArray jsonArray = data.optJSONArray("ad_item");
                            AdList ads = new AdList();
                            ads.parseFromArray(jsonArray);
                            // The raw array is stored, not the parsed list, so loadCache later
                            // reparses it and drops invalid items again.
                            cacheResponse(jsonArray, this.lastFetchTime);
                            // 10 is the only message code handleMsg acts on; the AdList travels in
                            // obj.
                            Message msg = this.handler.obtainMessage(10);
                            msg.obj = ads;
                            this.handler.sendMessage(msg);
                        }
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends only available_category, the subscribed-category JSON from CategoryManager. It returns
     * an empty list, not null, when that JSON is empty.
     */
    private ArrayList<NameValuePair> buildRequestParams() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10071, new Class[0], ArrayList.class)) {
            return (ArrayList) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10071, new Class[0], ArrayList.class);
        }
        ArrayList<NameValuePair> params = new ArrayList();
        String subscribeJson = CategoryManager.getInstance(this.context).getSubscribeJson(true);
        if (!StringUtils.isEmpty(subscribeJson)) {
            params.add(new NameValuePair("available_category", subscribeJson));
        }
        return params;
    }

    /**
     * A null array becomes an empty string, which saveAdCache does not store. The previous ad JSON
     * is kept while the fetch time still moves forward.
     */
    private void cacheResponse(JSONArray data, long currentTime) {
        if (PatchProxy.isSupport(new Object[]{data, new Long(currentTime)}, this, changeQuickRedirect, false, 10076, new Class[]{JSONArray.class, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data, new Long(currentTime)}, this, changeQuickRedirect, false, 10076, new Class[]{JSONArray.class, Long.TYPE}, Void.TYPE);
            return;
        }
        String adJson = "";
        try {
            if (data != null) {
                adJson = data.toString();
            }
            saveAdCache(adJson, currentTime);
        } catch (Exception e) {
        }
    }

    /**
     * Writes under LOCK, the same monitor loadCache reads under, and hands the editor to
     * IoUtils.apply to persist both keys.
     */
    private void saveAdCache(String adListString, long currentTime) {
        if (PatchProxy.isSupport(new Object[]{adListString, new Long(currentTime)}, this, changeQuickRedirect, false, 10077, new Class[]{String.class, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{adListString, new Long(currentTime)}, this, changeQuickRedirect, false, 10077, new Class[]{String.class, Long.TYPE}, Void.TYPE);
            return;
        }
        synchronized (LOCK) {
            try {
                SharedPreferences.Editor editor = this.prefs.edit();
                if (!TextUtils.isEmpty(adListString)) {
                    editor.putString("pull_refresh_ad_str", adListString);
                }
                editor.putLong("last_fetch_time", currentTime);
                IoUtils.apply(editor);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Does nothing without network or when the image cache cannot be written. Otherwise it starts
     * one ImagePreloadTask thread for the whole list, off the caller's thread, since handleMsg
     * calls this on the main looper.
     */
    private void preloadImages(AdList ads) {
        if (PatchProxy.isSupport(new Object[]{ads}, this, changeQuickRedirect, false, 10078, new Class[]{AdList.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{ads}, this, changeQuickRedirect, false, 10078, new Class[]{AdList.class}, Void.TYPE);
        } else if (ads != null && NetworkUtils2.isNetworkAvailable(this.context)) {
            try {
                BitmapUtils imageLoader = new BitmapUtils(this.context);
                if (imageLoader.canWrite()) {
                    List<AdItem> list = ads.ads;
                    if (list != null && !list.isEmpty()) {
                        new ImagePreloadTask(this, list, imageLoader).start();
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Downloads one ad image into the BitmapUtils paths for its key and reports success. A key
     * that is already cached returns true without any network call; a null imageInfo returns
     * false. An exception outside the download calls returns the result so far.
     */
    boolean downloadImage(BitmapUtils imageLoader, ImageInfo imageInfo) {
        if (PatchProxy.isSupport(new Object[]{imageLoader, imageInfo}, this, changeQuickRedirect, false, 10081, new Class[]{BitmapUtils.class, ImageInfo.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{imageLoader, imageInfo}, this, changeQuickRedirect, false, 10081, new Class[]{BitmapUtils.class, ImageInfo.class}, Boolean.TYPE)).booleanValue();
        }
        boolean result = false;
        if (imageInfo == null) {
            return false;
        }
        try {
            String key = imageInfo.mKey;
            String filePath = imageLoader.getFilePath(key);
            String tempFilePath = imageLoader.getTempFilePath(key);
            String extraPath = imageLoader.getExtraPath(key);
            if (imageLoader.isCached(key)) {
                return true;
            }
            boolean canRetry = false;
            try {
                // Reaching the next line means no exception, so a plain false return counts as
                // retryable; a thrown error is retried only when AppUtil.shouldRetry accepts its
                // error code.
                result = AppUtil.downloadFile(null, -1, imageInfo.mUri, imageInfo.mUrlList, filePath, tempFilePath, extraPath, null, null);
                canRetry = true;
            } catch (Throwable t) {
                canRetry = AppUtil.shouldRetry(CommonUtils.getErrorCode(this.context, t));
            }
            // one more attempt when the first download failed in a retryable way
            if (result || !canRetry) {
                return result;
            }
            // The second attempt's result is returned as is; there is no third try.
            return AppUtil.downloadFile(null, -1, imageInfo.mUri, imageInfo.mUrlList, filePath, tempFilePath, extraPath, null, null);
        } catch (Throwable th) {
            return result;
        }
    }

    /**
     * Shows the ad's already cached image in iv and returns true only when the bitmap loads; it
     * never downloads. The view is hidden first, so each false return leaves a non-null iv GONE.
     */
    public boolean showAdImage(Context context, AdItem ad, ImageView iv) {
        if (PatchProxy.isSupport(new Object[]{context, ad, iv}, this, changeQuickRedirect, false, 10082, new Class[]{Context.class, AdItem.class, ImageView.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{context, ad, iv}, this, changeQuickRedirect, false, 10082, new Class[]{Context.class, AdItem.class, ImageView.class}, Boolean.TYPE)).booleanValue();
        } else if (this.settings.isFirstLaunchDone() || context == null || ad == null || iv == null) {
            if (iv != null) {
                iv.setVisibility(View.GONE);
            }
            return false;
        } else {
            boolean show = false;
            try {
                iv.setVisibility(View.GONE);
                String key = ad.imageInfo != null ? ad.imageInfo.mKey : null;
                if (StringUtils.isEmpty(key)) {
                    return false;
                }
                BitmapUtils imageLoader = new BitmapUtils(context);
                if (!imageLoader.canRead()) {
                    return false;
                }
                // 750 by 750 are the size bounds passed to BitmapUtils.getBitmap; a null bitmap
                // returns false with the view still hidden.
                Bitmap avatarBmp = imageLoader.getBitmap(key, 750, 750);
                if (avatarBmp == null) {
                    return false;
                }
                iv.setImageBitmap(avatarBmp);
                iv.setVisibility(View.VISIBLE);
                show = true;
                return show;
            } catch (Exception e) {
                Logger.debug("RefreshAdManager", "show AD FAIL exception: " + e);
                return show;
            }
        }
    }

    /**
     * Picks the first ad, in cachedAds order, that can be shown now in this channel, checking each
     * ad's interval ads before the ad itself. Returns null when none qualifies or when the scan
     * throws.
     */
    public AdItem getAdForChannel(String channel) {
        if (PatchProxy.isSupport(new Object[]{channel}, this, changeQuickRedirect, false, 10074, new Class[]{String.class}, AdItem.class)) {
            return (AdItem) PatchProxy.accessDispatch(new Object[]{channel}, this, changeQuickRedirect, false, 10074, new Class[]{String.class}, AdItem.class);
        } else if (this.settings.isFirstLaunchDone() || StringUtils.isEmpty(channel) || this.cachedAds == null || this.cachedAds.ads == null) {
            return null;
        } else {
            long currTime = System.currentTimeMillis();
            // Passed on as isDayMode; isAdAvailable requires it to equal an ad's nightMode flag.
            boolean isDayMode = this.settings.isNightMode();
            // A local reference, so the whole scan uses one list even if cachedAds is replaced
            // during it.
            AdList ads = this.cachedAds;
            AdItem tmp = null;
            try {
                Iterator<AdItem> it = ads.ads.iterator();
                while (it.hasNext()) {
                    AdItem ad = it.next();
                    // an available interval ad is preferred over its parent
                    if (ad != null && ad.intervalAds != null && !ad.intervalAds.isEmpty()) {
                        Iterator<AdItem> intervalIt = ad.intervalAds.iterator();
                        while (intervalIt.hasNext()) {
                            tmp = intervalIt.next();
                            if (tmp != null && tmp.isValid() && isAdAvailable(tmp, currTime, isDayMode, channel)) {
                                return tmp;
                            }
                        }
                    }
                    if (isAdAvailable(ad, currTime, isDayMode, channel)) {
                        return ad;
                    }
                }
            } catch (Exception e) {
            }
            return null;
        }
    }

    /**
     * False for a missing image or an empty key; otherwise asks a new BitmapUtils whether that key
     * is cached.
     */
    private boolean hasCachedImage(ImageInfo imageInfo) {
        if (PatchProxy.isSupport(new Object[]{imageInfo}, this, changeQuickRedirect, false, 10079, new Class[]{ImageInfo.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{imageInfo}, this, changeQuickRedirect, false, 10079, new Class[]{ImageInfo.class}, Boolean.TYPE)).booleanValue();
        } else if (imageInfo == null || StringUtils.isEmpty(imageInfo.mKey)) {
            return false;
        } else {
            return isImageCached(imageInfo.mKey);
        }
    }

    private boolean isImageCached(String key) {
        if (PatchProxy.isSupport(new Object[]{key}, this, changeQuickRedirect, false, 10080, new Class[]{String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{key}, this, changeQuickRedirect, false, 10080, new Class[]{String.class}, Boolean.TYPE)).booleanValue();
        } else if (StringUtils.isEmpty(key)) {
            return false;
        } else {
            return new BitmapUtils(this.context).isCached(key);
        }
    }

    /**
     * Example: a currTime of 7,500 ms is 7 seconds, so an ad with startTime 5 and endTime 10
     * passes, bounds inclusive. An empty channel list matches any channel. Even then the ad fails
     * unless its image is already cached.
     */
    private boolean isAdAvailable(AdItem ad, long currTime, boolean isDayMode, String channel) {
        if (PatchProxy.isSupport(new Object[]{ad, new Long(currTime), new Byte(isDayMode ? (byte) 1 : (byte) 0), channel}, this, changeQuickRedirect, false, 10075, new Class[]{AdItem.class, Long.TYPE, Boolean.TYPE, String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{ad, new Long(currTime), new Byte(isDayMode ? (byte) 1 : (byte) 0), channel}, this, changeQuickRedirect, false, 10075, new Class[]{AdItem.class, Long.TYPE, Boolean.TYPE, String.class}, Boolean.TYPE)).booleanValue();
        } else if (ad == null || StringUtils.isEmpty(channel)) {
            return false;
        } else {
            // The ad's nightMode flag must match the value passed as isDayMode.
            if (ad.nightMode != isDayMode) {
                return false;
            }
            if ((currTime / 1000 <= ad.endTime && currTime / 1000 >= ad.startTime) && (ad.channels.isEmpty() || ad.channels.contains(channel))) {
                return hasCachedImage(ad.imageInfo);
            }
            return false;
        }
    }

    /**
     * Runs on the main looper. For message 10 it replaces cachedAds with the fetched list, even an
     * empty one, and preloads its images; other messages are ignored.
     */
    @Override
    public void handleMsg(Message msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, 10073, new Class[]{Message.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, false, 10073, new Class[]{Message.class}, Void.TYPE);
            return;
        }
        switch (msg.what) {
            case 10:
                if (msg.obj instanceof AdList) {
                    AdList ads = (AdList) msg.obj;
                    if (ads != null) {
                        this.cachedAds = ads;
                        preloadImages(this.cachedAds);
                        return;
                    }
                    return;
                }
                return;
            default:
                return;
        }
    }

    /**
     * Records a show event carrying the creative id, with log_extra and the channel in extras,
     * then fires the ad's show track URLs. If building extras throws, the event is still sent with
     * null extras.
     */
    public static void logShow(Context ctx, AdItem ad, String channelId) {
        if (PatchProxy.isSupport(new Object[]{ctx, ad, channelId}, null, changeQuickRedirect, true, 10083, new Class[]{Context.class, AdItem.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{ctx, ad, channelId}, null, changeQuickRedirect, true, 10083, new Class[]{Context.class, AdItem.class, String.class}, Void.TYPE);
        } else if (ctx != null && ad != null) {
            JSONObject extras = new JSONObject();
            try {
                if (!StringUtils.isEmpty(ad.logExtra)) {
                    extras.put("log_extra", ad.logExtra);
                }
                if (!StringUtils.isEmpty(channelId)) {
                    extras.put("chn_id", channelId);
                }
            } catch (Exception e) {
                extras = null;
            }
            EventLogger2.onEvent(ctx, "refresh_ad", "show", ad.creativeId, 0L, extras);
            AppUtil.sendTrackUrls(ad.showTrackUrls, ctx);
        }
    }

    /**
     * Works like logShow but sends the show_full event and the fully-shown track URLs.
     */
    public static void logShowFull(Context ctx, AdItem ad, String channelId) {
        if (PatchProxy.isSupport(new Object[]{ctx, ad, channelId}, null, changeQuickRedirect, true, 10084, new Class[]{Context.class, AdItem.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{ctx, ad, channelId}, null, changeQuickRedirect, true, 10084, new Class[]{Context.class, AdItem.class, String.class}, Void.TYPE);
        } else if (ctx != null && ad != null) {
            JSONObject extras = new JSONObject();
            try {
                if (!StringUtils.isEmpty(ad.logExtra)) {
                    extras.put("log_extra", ad.logExtra);
                }
                if (!StringUtils.isEmpty(channelId)) {
                    extras.put("chn_id", channelId);
                }
            } catch (Exception e) {
                extras = null;
            }
            EventLogger2.onEvent(ctx, "refresh_ad", "show_full", ad.creativeId, 0L, extras);
            AppUtil.sendTrackUrls(ad.fullyShowTrackUrls, ctx);
        }
    }

    /**
     * Sends a show_done event with no track URLs; pct is added only for a positive showtime, so 0
     * leaves it out.
     */
    public static void logShowDone(Context context, AdItem ad, String channelId, int showtime) {
        if (PatchProxy.isSupport(new Object[]{context, ad, channelId, new Integer(showtime)}, null, changeQuickRedirect, true, 10085, new Class[]{Context.class, AdItem.class, String.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, ad, channelId, new Integer(showtime)}, null, changeQuickRedirect, true, 10085, new Class[]{Context.class, AdItem.class, String.class, Integer.TYPE}, Void.TYPE);
        } else if (context != null && ad != null) {
            JSONObject extras = new JSONObject();
            try {
                if (!StringUtils.isEmpty(ad.logExtra)) {
                    extras.put("log_extra", ad.logExtra);
                }
                if (!StringUtils.isEmpty(channelId)) {
                    extras.put("chn_id", channelId);
                }
                if (showtime > 0) {
                    extras.put("pct", showtime);
                }
            } catch (Exception e) {
                extras = null;
            }
            EventLogger2.onEvent(context, "refresh_ad", "show_done", ad.creativeId, 0L, extras);
        }
    }

    /**
     * requestAds(true) uses an interval of 0, so after a successful category refresh only the
     * network and first-launch checks can stop the fetch.
     */
    @Override
    public void onCategoryListRefreshed(boolean success) {
        if (PatchProxy.isSupport(new Object[]{new Byte(success ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 10086, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(success ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 10086, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else if (success) {
            requestAds(true);
        }
    }
}
