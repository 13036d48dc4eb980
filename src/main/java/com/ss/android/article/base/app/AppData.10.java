package com.ss.android.article.base.app;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.collection.WeakValueCache;
import com.bytedance.common.utility.compat.SharedPrefsEditorCompat;
import com.bytedance.ttnet.config.TTNetConfigManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.action2.UserActionManager;
import com.ss.android.article.base.feature.app.callback.ArticleJsBridge;
import com.ss.android.article.base.feature.app.db.ArticleDBHelper;
import com.ss.android.article.base.feature.app.schema.AdsAppActivity;
import com.ss.android.article.base.feature.category.manager.CategoryManager;
import com.ss.android.article.base.feature.model.Article;
import com.ss.android.article.base.feature.subscribe.data.SubscribeManager;
import com.ss.android.article.common.share.info.ShareFlagHolder;
import com.ss.android.common.applog.AppLog;
import com.ss.android.common.dialog.NightModeDialog;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.location.LocateHelper;
import com.ss.android.common.location.LocateRecord;
import com.ss.android.common.location.LocationHelper;
import com.ss.android.common.util.ParseUtils;
import com.ss.android.newmedia.BaseAppData;
import com.ss.android.newmedia.activity.AbsSplashActivity;
import com.ss.android.newmedia.alert.JsBridge;
import com.ss.android.newmedia.listener.LocalSchemeHelper;
import com.ss.android.theme.ThemeDialogs;
import java.util.HashMap;
import java.util.List;
import org.json.JSONObject;

public class AppData extends BaseAppData implements UserActionManager.ActionListener,
        ShareFlagHolder, AppLog.ConfigUpdateListener, LocateHelper.LocateListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private long                  mLastTime;
    private int                   mIsVivoMultiwindow;
    private int                   mlbsSyncInterval;
    private int                   mlbsAlertInterval;
    private int                   mlbsLocateInterval;
    private String                mCurrentCityName;
    private boolean               mIsVisible;
    private volatile String       mMobileByTelecom;
    private boolean               mUseTTEngine;
    private boolean               mUseTTPlayer;
    private volatile boolean      mFeedFirstLoad;
    // whether the tt engine / tt player switches have been read from the app settings
    private boolean               mTTEngineSettingLoaded;
    private boolean               mTTPlayerSettingLoaded;
    private boolean               mTTEngineSettingEnabled;
    private boolean               mTTPlayerSettingEnabled;
    protected long feedRefreshTime = 0L;
    protected int mFlowMode = 0;
    protected int mFontSize = 0;
    protected int mCommentMode = 0;
    protected int                 mClickShowLargeImage = 0;
    protected String mLocalCityName = "";
    protected int mUpdateBadgeInterval = 0;
    protected boolean mHackWebcoreHandlerZte = false;
    private boolean               mIsFirstInstall         = true;
    private boolean               mFavorFirstUnlogin      = true;
    private boolean               mUnloginFaverFirst      = true;
    private boolean               mLoginCommentFirst      = true;
    private boolean               mIsSysLocaleUpload      = true;
    private boolean               mIsBaiduLocaleUpload    = true;
    private boolean               mIsGaodeLocaleUpload    = true;
    private boolean               mIsLocaleRequestGps     = false;
    private String                mEventSenderHost        = "";
    private long                  mEventSenderHostRecordTime = 0L;
    protected int firstVersionCode = 0;
    public  HashMap<String, Integer> cacheDurations = new HashMap<>();
    protected WeakValueCache<String, Article> feedCache = new WeakValueCache<>();
    protected final HashMap<String, CacheEntry> stateMap = new HashMap<>();

    private BroadcastReceiver mPackageReceiver = null;
    private long              mVideoAppDownloadId = -1L;

    public interface TimeListener {
        void onItemChanged(long itemId);

        void onItemStateChanged(long id, boolean isFreshTime);
    }

    private class PackageAddedReceiver extends BroadcastReceiver {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onReceive(Context context, Intent intent) {
            if (PatchProxy.isSupport(new Object[]{context, intent}, this, changeQuickRedirect, false, 6111,
                    new Class[]{Context.class, Intent.class}, void.class)) {
                PatchProxy.accessDispatch(new Object[]{context, intent}, this, changeQuickRedirect, false, 6111,
                        new Class[]{Context.class, Intent.class}, void.class);
            } else if (intent != null && "android.intent.action.PACKAGE_ADDED".equals(intent.getAction())) {
                try {
                    String packageStr = intent.getDataString();
                    Logger.d("AppData", "package added: " + packageStr);
                    // data string has the form "package:<name>"
                    if ("com.storm.smart".equals(packageStr.substring(8))) {
                        // Once the watched package shows up, the receiver has done its job and is
                        // unregistered, so later installs are not reported.
                        AppData.this.unregisterAppInstalledReceiver();
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Per-url timing record; isRequestThrottled reads only startTime from it.
     */
    private static class CacheEntry {
        public int count;
        public long startTime;
        public long endTime;
        public long duration;
        public long lastTime;
        public long maxTime;
        public String tag;
        public String url;
        public final String key;

        public CacheEntry(String key) {
            this.key = key;
        }

        /**
         * Clears every field except the key, so an entry can be reused for the same url.
         */
        public void reset() {
            count = 0;
            startTime = 0L;
            endTime = 0L;
            duration = 0L;
            lastTime = 0L;
            maxTime = 0L;
            tag = null;
            url = null;
        }
    }

    public void setLocalCityName(String cityName) {
        if (PatchProxy.isSupport(new Object[]{cityName}, this, changeQuickRedirect, false, 5998, new Class[]{String.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{cityName}, this, changeQuickRedirect, false, 5998, new Class[]{String.class}, void.class);
        } else if (!StringUtils.isEmpty(cityName)) {
            this.mLocalCityName = cityName;
            SharedPreferences.Editor editor = getSettingsPrefs(mContext).edit();
            editor.putString("local_city_name", this.mLocalCityName);
            SharedPrefsEditorCompat.apply(editor);
        }
    }

    public void setUseTtEngine(boolean useTTEngine) {
        if (PatchProxy.isSupport(new Object[]{new Byte(useTTEngine ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5925,
                new Class[]{boolean.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(useTTEngine ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5925,
                    new Class[]{boolean.class}, void.class);
        } else {
            this.mUseTTEngine = useTTEngine;
            SharedPreferences.Editor editor = getSettingsPrefs(mContext).edit();
            editor.putBoolean("use_ttengine", useTTEngine);
            SharedPrefsEditorCompat.apply(editor);
        }
    }

    public void setLoadImageMode(int loadImage) {
        if (PatchProxy.isSupport(new Object[]{new Integer(loadImage)}, this, changeQuickRedirect, false, 5991, new Class[]{int.class},
                void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(loadImage)}, this, changeQuickRedirect, false, 5991, new Class[]{int.class},
                    void.class);
        } else {
            // The key is recorded as changed so the new mode can be picked up with the other
            // settings.
            changedSettingKeys.add("flow_mode");
            this.mFlowMode = loadImage;
            SharedPreferences.Editor editor = getSettingsPrefs(mContext).edit();
            editor.putInt("load_image_pref", loadImage);
            SharedPrefsEditorCompat.apply(editor);
        }
    }

    public void setFeedRefreshTime(long date) {
        this.feedRefreshTime = date;
    }

    @Override
    public void tryInit(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, 5960, new Class[]{Context.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, 5960, new Class[]{Context.class},
                    void.class);
        } else {
            // First-install detection and initOnSplash run only when started from the splash
            // activity; every other context goes straight to the base init.
            if (context instanceof AbsSplashActivity) {
                // A last version code of 0 means no version was ever recorded, which is taken as a
                // first install.
                mIsFirstInstall = getLastVersionCode() == 0;
                if (mIsFirstInstall) {
                    // The first version code is stored only on first install, so later upgrades
                    // keep the original value.
                    firstVersionCode = mAppContext.getVersionCode();
                    SharedPreferences.Editor editor = getSettingsPrefs(mContext).edit();
                    editor.putInt("first_version_code", firstVersionCode);
                    SharedPrefsEditorCompat.apply(editor);
                }
                initOnSplash();
            }
            // The base init runs after the first-install flag is set, so anything it reads about
            // first install sees the new value.
            super.tryInit(context);
        }
    }

    public void setCurrentCityName(String currentCityName) {
        if (PatchProxy.isSupport(new Object[]{currentCityName}, this, changeQuickRedirect, false, 5999, new Class[]{String.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{currentCityName}, this, changeQuickRedirect, false, 5999, new Class[]{String.class}, void.class);
        } else if (!StringUtils.isEmpty(currentCityName)) {
            this.mCurrentCityName = currentCityName;
            SharedPreferences.Editor editor = getSettingsPrefs(mContext).edit();
            editor.putString("current_city_name", this.mCurrentCityName);
            SharedPrefsEditorCompat.apply(editor);
        }
    }

    public void setFeedFirstLoad(boolean feedFirstLoad) {
        if (PatchProxy.isSupport(new Object[]{new Byte(feedFirstLoad ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5930,
                new Class[]{boolean.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(feedFirstLoad ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5930,
                    new Class[]{boolean.class}, void.class);
        } else {
            this.mFeedFirstLoad = feedFirstLoad;
            SharedPreferences.Editor editor = getSettingsPrefs(mContext).edit();
            editor.putBoolean("feed_first_load", feedFirstLoad);
            SharedPrefsEditorCompat.apply(editor);
        }
    }

    public boolean isVisible() {
        return mIsVisible;
    }

    @Override
    public JsBridge createHelper(Context context) {
        return PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, 6032, new Class[]{Context.class},
                JsBridge.class)
                ? (JsBridge) PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false,
                6032, new Class[]{Context.class}, JsBridge.class)
                : new ArticleJsBridge(this, context);
    }

    public String getMobileByTelecom() {
        return mMobileByTelecom;
    }

    public void setFontSize(int fontSize) {
        if (PatchProxy.isSupport(new Object[]{new Integer(fontSize)}, this, changeQuickRedirect, false, 5996, new Class[]{int.class},
                void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(fontSize)}, this, changeQuickRedirect, false, 5996, new Class[]{int.class},
                    void.class);
        } else {
            // Font size is only marked for a later settings save, unlike the setters that write
            // preferences straight away.
            changedSettingKeys.add("font_size");
            this.mFontSize = fontSize;
            mNeedSaveSettings = true;
        }
    }

    @Override
    public void onAppDownload(long downloadId) {
        if (PatchProxy.isSupport(new Object[]{new Long(downloadId)}, this, changeQuickRedirect, false, 6031, new Class[]{long.class},
                void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Long(downloadId)}, this, changeQuickRedirect, false, 6031, new Class[]{long.class},
                    void.class);
        } else if (downloadId >= 0L && downloadId == mVideoAppDownloadId) {
            try {
                Activity activity;
                // The activity reference may be absent or already collected; with no activity the
                // event goes through AppLog directly instead of EventLogger.
                if (mActivityRef != null) {
                    activity = mActivityRef.get();
                } else {
                    activity = null;
                }
                if (activity != null) {
                    EventLogger.onEvent(activity, "detail", "video_app_download");
                } else {
                    AppLog.onEvent(activity, "umeng", "detail", "video_app_download", 0L, 0L);
                }
            } catch (Exception e) {
            }
            try {
                // The receiver is registered at most once; a second matching download reuses the
                // one already registered.
                if (mPackageReceiver == null) {
                    mPackageReceiver = new PackageAddedReceiver();
                    IntentFilter filter = new IntentFilter();
                    filter.addAction("android.intent.action.PACKAGE_ADDED");
                    // PACKAGE_ADDED broadcasts carry a package: data uri, and without this scheme
                    // the filter would not match them.
                    filter.addDataScheme("package");
                    mContext.registerReceiver(mPackageReceiver, filter);
                }
            } catch (Exception e) {
            }
        }
    }

    public void setFavorFirstUnlogin(boolean flag) {
        if (PatchProxy.isSupport(new Object[]{new Byte(flag ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5931,
                new Class[]{boolean.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(flag ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5931,
                    new Class[]{boolean.class}, void.class);
        } else {
            this.mFavorFirstUnlogin = flag;
            saveBooleanSetting("favor_first_unlogin", this.mFavorFirstUnlogin);
        }
    }

    @Override
    public boolean isSchemaAllowed(String url) {
        boolean allowed = false;
        if (PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, false, 6006, new Class[]{String.class}, boolean.class)) {
            allowed = (Boolean) PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, false, 6006, new Class[]{String.class},
                    boolean.class);
        } else if (!StringUtils.isEmpty(url)) {
            try {
                // Only detail urls or urls containing task_score go on to the base check; every
                // other url, and any parse failure, is refused.
                if ("detail".equals(Uri.parse(url).getHost()) || url.contains("task_score")) {
                    allowed = super.isSchemaAllowed(url);
                }
            } catch (Exception e) {
            }
        }
        return allowed;
    }

    public void setCommentMode(int commentMode) {
        if (PatchProxy.isSupport(new Object[]{new Integer(commentMode)}, this, changeQuickRedirect, false, 5997, new Class[]{int.class},
                void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(commentMode)}, this, changeQuickRedirect, false, 5997, new Class[]{int.class},
                    void.class);
        } else {
            // Comment mode is saved later through the settings-save flag, not written immediately.
            changedSettingKeys.add("comment_mode");
            this.mCommentMode = commentMode;
            mNeedSaveSettings = true;
        }
    }

    public void onFeedRefresh(long time) {
    }

    public void syncLocaleSettings(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, 6043, new Class[]{Context.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, 6043, new Class[]{Context.class},
                    void.class);
        } else {
            LocateRecord locateRecord = LocateRecord.getInstance(context);
            // The locate record receives the upload switches and the sync interval together in one
            // bundle; alert and locate intervals go to their own helpers.
            Bundle setting = new Bundle();
            setting.putBoolean("is_sys_locale_upload", this.mIsSysLocaleUpload);
            setting.putBoolean("is_baidu_locale_upload", this.mIsBaiduLocaleUpload);
            setting.putBoolean("is_gaode_locale_upload", this.mIsGaodeLocaleUpload);
            setting.putBoolean("is_locale_request_gps", this.mIsLocaleRequestGps);
            setting.putInt("locale_upload_interval", this.mlbsSyncInterval);
            locateRecord.updateSettings(setting);
            new LocateHelper(context).setAlertInterval(this.mlbsAlertInterval);
            LocationHelper.getInstance(context).setLocateInterval(this.mlbsLocateInterval);
        }
    }

    public void setUnloginFaverFirst(boolean flag) {
        mUnloginFaverFirst = flag;
    }

    public boolean isTTEngineEnable() {
        boolean enabled;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5926, new Class[0], boolean.class)) {
            enabled = (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 5926, new Class[0],
                    boolean.class);
        } else if (ParseUtils.isAllowedDevice()) {
            enabled = mUseTTEngine;
        } else {
            // On devices not allowed by ParseUtils, the app setting is read once and cached for
            // the life of this object, so later changes to the app settings are not seen here.
            if (!mTTEngineSettingLoaded) {
                mTTEngineSettingEnabled = getAppSettings().isTTEngineEnable();
                mTTEngineSettingLoaded = true;
            }
            enabled = mTTEngineSettingEnabled;
        }
        return enabled;
    }

    public boolean isRequestThrottled(String url) {
        boolean f = false;
        if (PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, false, 6014, new Class[]{String.class}, boolean.class)) {
            f = (Boolean) PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, false, 6014, new Class[]{String.class},
                    boolean.class);
        } else if (!StringUtils.isEmpty(url)) {
            // A url with no CacheEntry is never throttled unless its configured duration is 0.
            CacheEntry cacheEntry = stateMap.get(url);
            long duration;
            if (this.cacheDurations.containsKey(url)) {
                duration = this.cacheDurations.get(url).intValue();
                // A configured duration of 0 means the url is always throttled, whether or not a
                // cache entry exists.
                if (duration == 0L) {
                    return true;
                }
            } else {
                // Urls with no entry in cacheDurations fall back to the background interval, also
                // read as seconds.
                duration = getBackgroundInterval();
            }
            long t = System.currentTimeMillis();
            // The window is counted from the entry's startTime; duration is in seconds, so a
            // duration of 300 throttles for 300000 ms after that start.
            if (cacheEntry != null && t - cacheEntry.startTime < duration * 1000L) {
                f = true;
            }
        }
        return f;
    }

    @Override
    public NightModeDialog.Builder createDialogHelper(Context context) {
        return PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, 6069, new Class[]{Context.class},
                NightModeDialog.Builder.class)
                ? (NightModeDialog.Builder) PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false,
                6069, new Class[]{Context.class}, NightModeDialog.Builder.class)
                : ThemeDialogs.createDialogBuilder(context);
    }

    public void setClickShowLargeImage(int clickShowLargeImage) {
        if (PatchProxy.isSupport(new Object[]{new Integer(clickShowLargeImage)}, this, changeQuickRedirect, false, 6000, new Class[]{int.class},
                void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(clickShowLargeImage)}, this, changeQuickRedirect, false, 6000, new Class[]{int.class},
                    void.class);
        } else {
            this.mClickShowLargeImage = clickShowLargeImage;
            SharedPreferences.Editor editor = getSettingsPrefs(mContext).edit();
            editor.putInt("click_show_large_image_btn", this.mClickShowLargeImage);
            SharedPrefsEditorCompat.apply(editor);
        }
    }

    public void setLastTime(long lastTime) {
        mLastTime = lastTime;
    }

    public void setLoginCommentFirst(boolean flag) {
        mLoginCommentFirst = flag;
    }

    public boolean isTTPlayerEnable() {
        boolean enabled;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5927, new Class[0], boolean.class)) {
            enabled = (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 5927, new Class[0],
                    boolean.class);
        } else if (ParseUtils.isAllowedDevice()) {
            enabled = mUseTTPlayer;
        } else {
            // Same one-time caching as the engine switch: the player setting is read on the first
            // call only.
            if (!mTTPlayerSettingLoaded) {
                mTTPlayerSettingEnabled = getAppSettings().isTTPlayerEnable();
                mTTPlayerSettingLoaded = true;
            }
            enabled = mTTPlayerSettingEnabled;
        }
        return enabled;
    }

    @Override
    public boolean shouldHandleUrl(String uri) {
        boolean can = false;
        if (PatchProxy.isSupport(new Object[]{uri}, this, changeQuickRedirect, false, 6029, new Class[]{String.class}, boolean.class)) {
            can = (Boolean) PatchProxy.accessDispatch(new Object[]{uri}, this, changeQuickRedirect, false, 6029, new Class[]{String.class},
                    boolean.class);
        } else if (super.shouldHandleUrl(uri)) {
            can = true;
        } else {
            try {
                Uri concerned = Uri.parse(uri);
                String scheme = concerned.getScheme();
                // Only local schemes are examined further; any other scheme not accepted by the
                // base class is left unhandled.
                if (scheme != null && (scheme.equals("sslocal") || scheme.equals("localsdk")
                        || scheme.equals(LocalSchemeHelper.getLocalScheme()))) {
                    // For a non-detail host, the url is handled here only when AdsAppActivity does
                    // not claim that host.
                    if (!"detail".equals(concerned.getHost())) {
                        if (!AdsAppActivity.isSupportedHost(concerned.getHost())) {
                            can = true;
                        }
                    } else {
                        String groupIdStr = concerned.getQueryParameter("groupid");
                        long groupId = -1L;
                        if (!StringUtils.isEmpty(groupIdStr)) {
                            // A non-numeric groupid throws NumberFormatException, which the catch
                            // below turns into "not handled".
                            groupId = Long.valueOf(groupIdStr);
                        }
                        String itemIdStr = concerned.getQueryParameter("item_id");
                        // item_id and aggr_type default to 0 when absent.
                        long itemId = !StringUtils.isEmpty(itemIdStr)
                                ? Long.valueOf(itemIdStr).longValue() : 0L;
                        String aggrTypeStr = concerned.getQueryParameter("aggr_type");
                        int aggrType = !StringUtils.isEmpty(aggrTypeStr)
                                ? Integer.valueOf(aggrTypeStr).intValue() : 0;
                        // A detail url counts as handled only when it has a positive group id and
                        // that article is already in the local database; a missing groupid leaves
                        // it at -1.
                        if (groupId > 0L) {
                            ArticleDBHelper helper = ArticleDBHelper.getInstance(mContext);
                            if (helper != null) {
                                can = helper.containsArticle(new Article(groupId, itemId, aggrType));
                            }
                        }
                    }
                }
            } catch (Exception e) {
            }
        }
        return can;
    }

    @Override
    public void handleMsg(Message msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, 6003, new Class[]{Message.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, false, 6003, new Class[]{Message.class},
                    void.class);
        } else if (msg.what == 20) {//加载用户收藏的文章
            if (msg.obj != null) {
                try {
                    // The cast is unchecked; a wrong payload type fails inside the loop and is
                    // swallowed by the catch.
                    List<Article> repinArticles = (List<Article>) msg.obj;
                    if (!repinArticles.isEmpty()) {
                        for (Article repinArticle : repinArticles) {
                            if (repinArticle.mUserRepin) {
                                String itemKey = repinArticle.getItemKey();
                                Article cacheArticle = feedCache.get(itemKey);
                                // Only cached articles not yet marked are updated; the favorite
                                // time only moves forward, never back.
                                if (cacheArticle != null && !cacheArticle.mUserRepin) {
                                    cacheArticle.mUserRepin = true;
                                    if (cacheArticle.mUserRepinTime < repinArticle.mUserRepinTime) {
                                        cacheArticle.mUserRepinTime = repinArticle.mUserRepinTime;
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                }
            }
        } else if (msg.what == 23) {
            // Message 23 carries an item id in obj; arg1 == 0 and arg2 == 0 are passed on as the
            // two boolean flags.
            if (msg.obj instanceof Long) {
                try {
                    notifyListeners(((Long) msg.obj).longValue(), msg.arg1 == 0, msg.arg2 == 0);
                } catch (Exception e) {
                    Logger.e("AppData", "exception in handlemsg : " + e.toString());
                }
            }
        } else {
            // The remaining message codes are not exclusive of each other, and every one of them
            // is also passed to the base class below.
            if (msg.what == 10005 && msg.obj instanceof String) {
                updateInfoStructure((String) msg.obj);
            }
            if (msg.what == 102) {
                try {
                    // Categories are refreshed only once a session key exists.
                    if (!StringUtils.isEmpty(AppLog.getSessionKey())) {
                        Activity activity = getCurrentActivity();
                        if (activity != null) {
                            CategoryManager.getInstance(activity).refreshIfNeeded();
                        }
                    }
                } catch (Throwable ignored) {
                }
            }
            if (msg.what == 108) {
                try {
                    AikanUiConfig.getInstance().updateFromJson((JSONObject) msg.obj);
                } catch (Throwable ignored) {
                }
            }
            // The base handler sees every message except 20 and 23, including the ones handled
            // just above.
            super.handleMsg(msg);
        }
    }

    public void setVivoMultiWindow(int vivoMultiwindow) {
        if (PatchProxy.isSupport(new Object[]{new Integer(vivoMultiwindow)}, this, changeQuickRedirect, false, 6072, new Class[]{int.class},
                void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(vivoMultiwindow)}, this, changeQuickRedirect, false, 6072, new Class[]{int.class},
                    void.class);
        } else {
            this.mIsVivoMultiwindow = vivoMultiwindow;
            SharedPreferences.Editor editor = getSettingsPrefs(mContext).edit();
            editor.putInt("is_vivo_multiwindow", this.mIsVivoMultiwindow);
            SharedPrefsEditorCompat.apply(editor);
        }
    }

    public void initDelayed(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, 6096, new Class[]{Context.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, 6096, new Class[]{Context.class},
                    void.class);
        } else {
            // The subscribe manager is set up before onInitialized so it is ready when
            // initialization is signalled.
            SubscribeManager.init(context);
            onInitialized();
            // Whether the context is an Activity is passed to the network config init.
            TTNetConfigManager.getInstance(context).tryInit(context instanceof Activity);
            Logger.d("Appdata-tryInitCanDelayed");
        }
    }

    public void setEventSenderHost(String host) {
        if (PatchProxy.isSupport(new Object[]{host}, this, changeQuickRedirect, false, 6052, new Class[]{String.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{host}, this, changeQuickRedirect, false, 6052, new Class[]{String.class}, void.class);
        } else {
            // The record time is only reset when the host really changes; a null host leaves the
            // stored host unchanged.
            if (host != null && !host.equals(this.mEventSenderHost)) {
                this.mEventSenderHost = host;
                mEventSenderHostRecordTime = System.currentTimeMillis();
                mNeedSaveSettings = true;
            }
            // An empty or null host turns the events sender off, and any other host turns it on;
            // this runs even when the host did not change.
            if (StringUtils.isEmpty(host)) {
                disableEventsSender();
            } else {
                enableEventsSender();
            }
        }
    }
}
