package com.ss.android.article.base.app;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.text.TextUtils;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.collection.WeakValueCache;
import com.bytedance.common.utility.concurrent.NamedThread;
import com.bytedance.common.utility.io.IoUtils;
import com.ss.android.account.SpipeData;
import com.ss.android.account.action2.UserActionManager;
import com.ss.android.article.base.feature.app.cache.AppCacheHelper;
import com.ss.android.article.base.feature.feed.FeedView;
import com.ss.android.article.base.feature.feed.presenter.ArticleQueryTask;
import com.ss.android.article.base.feature.model.Article;
import com.ss.android.article.base.feature.model.CachedItem;
import com.ss.android.article.base.feature.update.comment.UpdateItemManager;
import com.ss.android.article.base.utils.NotificationUtils;
import com.ss.android.article.base.utils.UriParamUtils;
import com.ss.android.article.common.share.info.ShareFlagHolder;
import com.ss.android.common.applog.AppLog;
import com.ss.android.common.location.LocateHelper;
import com.ss.android.common.util.ParseUtils;
import com.ss.android.newmedia.BaseAppData;
import com.ss.android.newmedia.message.MessageManager;

import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

public class AppData extends BaseAppData implements UserActionManager.ActionListener, AppLog.ConfigProvider,
        ShareFlagHolder, LocateHelper.LocateListener {

    /**
     * 历史保存的pref值
     */
    protected boolean backRefresh = true;
    protected int flowMode = 0;
    /**
     * 当前的刷新模式。
     */
    protected int refreshMode = 0;
    /**
     * 文章字体大小
     */
    protected int fontSize = 0;
    protected int commentMode = 0;
    protected long cacheTime = 0;
    protected int showIntroductionCount = 0;
    protected int launchShowCount = 0;
    protected boolean switchDomain = false;
    protected int updateBadgeInterval = 0;
    protected boolean hackWebcoreHandler = false;
    protected boolean hackWebcoreHandlerZte = false;
    protected String articleHostList = "";
    protected String answerHostList = "";
    protected String writeCommentHint = null;
    protected boolean accountLoggedIn = false;

    private int cacheIndex;
    private long lastTimeStamp;
    private String jsActlogUrl;
    private int hwMode;
    private String sourceName;
    private boolean isEnabled;

    private int adPosition = -1;

    private boolean refreshTaskRunning = false;

    private boolean allowRefresh = true;

    private WeakReference<FeedView> feedFragmentRef;

    private boolean permanentNotifyEnable = false;

    private boolean hasPermanentNotifyKey = false;

    private Map<String, String> extraParams = new LinkedHashMap<>();

    private boolean favorFirstUnlogin = true;

    /**
     * 是否弹过登录框
     * true:弹出过、false:没弹出过
     */
    private boolean loginDlgOk = false;

    /**
     * 是否第一次点击不登录并收藏
     * true:是、false:不是
     */
    private boolean unloginFaverFirst = true;

    private boolean loginCommentFirst = true;

    private boolean pushDlgOk = false;

    private int pushDlgShowCount;
    private int pushDlgShowMax;

    private long pushDlgShowLast = 0;
    private long perDlgShowLast = 0;
    private int pushDlgShowInterval;
    private int perDlgShowInterval;

    private String pushGuideDlgArgs;

    String pushInterestText;
    long pushInterestPullLast;

    private String eventsHostBackup = "";

    /**
     * 整个app最后一次打开视频tab的时间戳
     */
    private long lastClickVideoTabTime = 0;

    private boolean isScrolling = false;

    private boolean isAbEnabled = true;

    private boolean feedScrolling = false;

    public void setFeedScrolling(boolean feedScrolling) {
        this.feedScrolling = feedScrolling;
    }

    public void setLazyLoad(boolean isForeground) {
        this.foreground = isForeground;
    }

    private boolean foreground = false;

    private boolean isLocked = false;

    private boolean isRestored = false;

    public boolean notifyPendingStatus() {
        // On allowed devices the live flag is returned on every call, and the stored setting is
        // never read.
        if (ParseUtils.isAllowedDevice()) {
            return isEnabled;
        }
        // read the setting once and keep it
        if (!isLocked) {
            isRestored = getAppSettings().isTTPlayerIPEnable();
            isLocked = true;
        }

        return isRestored;
    }

    public void setLoginDlgOk(boolean isLoginDlgOk) {
        this.loginDlgOk = isLoginDlgOk;
        SharedPreferences sp = getAppPreferences(context);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("login_dlg_ok", loginDlgOk);
        IoUtils.commit(editor);
    }

    public long getLastTimeStamp() {
        return lastTimeStamp;
    }

    public void setPendingSchema(final String eventsHost) {
        // A null or equal host leaves the backup as it was.
        if (eventsHost != null && !eventsHost.equals(eventsHostBackup)) {
            this.eventsHostBackup = eventsHost;
        }
    }

    public static abstract interface TimeListener {
        void onItemChanged(long itemId);

        void onItemStateChanged(long itemId, boolean isChanged);
    }

    public void setPushDlgOk(boolean isPushDlgOk) {
        this.pushDlgOk = isPushDlgOk;
        SharedPreferences sp = getAppPreferences(context);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("push_dlg_ok", pushDlgOk);
        IoUtils.commit(editor);
    }

    protected WeakValueCache<String, Article> feedCache = new WeakValueCache<>();

    public Article getCachedItem(String itemKey) {
        // Lookups and removals tolerate a null cache and return null or do nothing.
        if (feedCache != null) {
            return feedCache.get(itemKey);
        }
        return null;
    }

    /**
     * Unlike setBackRefresh, this marks the key dirty even when the value does not change.
     */
    public void setPermanent(boolean enable) {
        changedKeys.add("permanent");
        this.permanentNotifyEnable = enable;
        this.hasPermanentNotifyKey = true;
        this.settingsDirty = true;
    }

    public boolean isShowNotification() {
        return favorFirstUnlogin;
    }

    public void removeCachedItem(String key) {
        if (feedCache != null && key != null) {
            feedCache.remove(key);
        }
    }

    public void setAllowRefresh(boolean a) {
        this.allowRefresh = a;
    }

    public boolean isAllowRefresh() {
        return allowRefresh;
    }

    public boolean isLoginTipEnabled() {
        if (getAbSettings().shouldShowLoginTipWhenFirstFavor()) {
            return unloginFaverFirst;
        } else {
            return false;
        }
    }

    public int getIntPref(String key) {
        // A missing context or empty key gives 0, the same as an absent preference.
        if (context != null && !StringUtils.isEmpty(key)) {
            SharedPreferences sp = getAppPreferences(context);
            return sp.getInt(key, 0);
        }
        return 0;
    }

    public String getSourceName() {
        return sourceName;
    }

    /**
     * 保存有改动的设置；immediately 为 true 时保存全部设置
     */
    @Override
    public void saveData(boolean immediately) {
        super.saveData(immediately);

        // With no changed keys and no forced save, nothing beyond the base class is written. A
        // null changedKeys is only reached here when immediately is true.
        if (!immediately && (changedKeys == null || changedKeys.isEmpty())) {
            return;
        }
        // Each setting is written when forced or when its key was marked changed. Booleans are
        // stored as 1/0 ints.
        if (immediately
                || changedKeys.contains("font_size")) {
            saveIntPref("font_size", fontSize);
        }
        if (immediately
                || changedKeys.contains("comment_mode")) {
            saveIntPref("comment_mode", commentMode);
        }
        if (immediately || changedKeys.contains("refresh_mode")) {
            saveIntPref("refresh_mode", refreshMode);
        }
        if (immediately || changedKeys.contains("flow_mode")) {
            saveIntPref("flow_mode", flowMode);
        }
        if (immediately
                || changedKeys.contains("switch_domain")) {
            saveIntPref("switch_domain", switchDomain ? 1 : 0);
        }
        if (immediately || changedKeys.contains("permanent")) {
            saveIntPref("permanent", permanentNotifyEnable ? 1 : 0);
        }
        if (immediately || changedKeys.contains("keep_notification")) {
            // The "keep_notification" key stores isAbEnabled.
            saveIntPref("keep_notification", isAbEnabled ? 1 : 0);
        }
        if (immediately || changedKeys.contains("back_refresh")) {
            saveIntPref("back_refresh", backRefresh ? 1 : 0);
        }
    }

    public boolean isShowTips() {
        return loginCommentFirst;
    }

    @Override
    public String getPlatformTag() {
        return jsActlogUrl;
    }

    public boolean isHwMode() {
        return hwMode == 1;
    }

    @Override
    public String transformUrl(final String url) {
        return UriParamUtils.appendParams(url, isDebugMode());
    }

    public void setLoginTipTime(boolean unlogin) {
        // -1 marks the unlogin case; otherwise the current time is stored. The value is committed
        // at once, not batched through saveData.
        cacheTime = unlogin ? -1 : System.currentTimeMillis();
        SharedPreferences sp = getAppPreferences(context);
        SharedPreferences.Editor editor = sp.edit();
        editor.putLong("show_login_tip", cacheTime);
        IoUtils.commit(editor);
    }

    public boolean shouldShowPushDlg() {
        if (!pushDlgOk
                && !MessageManager.getInstance().hasMessages()
                && pushDlgShowCount < pushDlgShowMax) {
            long current = System.currentTimeMillis();
            // Show only while the push dialog is not confirmed, no messages are pending, and the
            // show count is below the max. Both intervals are in days; the long cast stops int
            // overflow, so 3 days gives 3 * 86,400,000 = 259,200,000 ms. Each gap must be strictly
            // greater than its interval.
            if (current - pushDlgShowLast > (long) pushDlgShowInterval * 24 * 3600 * 1000
                    /** milliseconds **/
                    && current - perDlgShowLast > (long) perDlgShowInterval * 24 * 3600 * 1000) {
                return true;
            }
        }
        return false;
    }

    public String getExtraParam(String key) {
        return extraParams.get(key);
    }

    public void setBackRefresh(boolean backRefresh) {
        // Unchanged values are skipped so no save is triggered.
        if (backRefresh != this.backRefresh) {
            changedKeys.add("back_refresh");
            this.backRefresh = backRefresh;
            this.settingsDirty = true;
        }
    }

    public boolean shouldShowPushGuide() {
        int status = NotificationUtils.getStatus(context);
        Logger.d("push_guide", "status:" + status);
        Logger.d("push_guide", "count:" + pushDlgShowCount + "   " + pushDlgShowMax);
        if (status == 0 && pushDlgShowCount < pushDlgShowMax) {
            long current = System.currentTimeMillis();
            // Same two day-interval checks as shouldShowPushDlg, but gated on notification status
            // 0 rather than the push dialog flag or pending messages.
            if (current - pushDlgShowLast > (long) pushDlgShowInterval * 24 * 3600 * 1000 /** milliseconds **/
                    && current - perDlgShowLast > (long) perDlgShowInterval * 24 * 3600 * 1000) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onAccountRefresh(boolean succ, int source) {
        super.onAccountRefresh(succ, source);
        UpdateItemManager.getInstance(context).refreshUserState(succ, source);

        // 登录状态变更刷新
        boolean isLogin = this.accountLoggedIn;
        accountLoggedIn = SpipeData.getInstance().isLogin();
        if (accountLoggedIn) {
            // A logged-in user gets the stored tip time of -1 rather than a timestamp.
            setLoginTipTime(true);
        }

        // Entry caches and the app cache are cleared only when updateLoginState reports a change.
        if (updateLoginState()) {
            resetCacheEntries();
            AppCacheHelper.getInstance(context).clear();
        }
    }

    public int getImageType() {
        int imageType = 0;
        // Returns image_type from the guide args JSON, or 0 when the args are empty, lack the key,
        // or fail to parse.
        if (!TextUtils.isEmpty(pushGuideDlgArgs)) {
            try {
                JSONObject obj = new JSONObject(pushGuideDlgArgs);
                imageType = obj.optInt("image_type", 0);
                Logger.d("push_guide", "type : " + imageType);
                return imageType;
            } catch (JSONException e) {
                Logger.e("push_guide", e.getMessage(), e);
            }
        }
        return 0;
    }

    public int resolveState(boolean ignoreCache) {
        int cache = adPosition;
        // -1 means not resolved yet. Once set, the value is reused until a call passes
        // ignoreCache.
        if (ignoreCache || cache == -1) {
            if (isLocalTestEnv()) {
                cache = isVideoFeedOn() ? 1 : 0;
            } else {
                // Config version 1 maps to 0; any other version, including 0, maps to 1.
                cache = getConfigVersion() == 1 ? 0 : 1;
            }

            adPosition = cache;
        }
        return cache;
    }

    public void incrementPushDlgShowCount() {
        // The count is raised in memory and committed right away, so the max check holds across
        // restarts.
        pushDlgShowCount++;
        SharedPreferences sp = getAppPreferences(context);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("push_dlg_show_count", pushDlgShowCount);
        IoUtils.commit(editor);
    }

    public void removeExtraParam(String key) {
        extraParams.remove(key);
    }

    public void startInterestFetch() {
        // Fetching happens only while the push dialog could still be shown.
        if (!shouldShowPushDlg()) {
            return;
        }
        // refetch when nothing is cached or the cached text is older than five days
        if (StringUtils.isEmpty(pushInterestText) || System.currentTimeMillis() > pushInterestPullLast + 432000000L) {
            DescFetchTask task = new DescFetchTask(this);
            NamedThread thread = new NamedThread(task, "push_interest", true);
            thread.start();
        }
    }

    public void recordVideoTabClick(boolean doRefresh) {
        // True only on the first recorded click ever (no stored time yet) and only when a refresh
        // was asked for.
        isScrolling = lastClickVideoTabTime <= 0 && doRefresh;
        lastClickVideoTabTime = System.currentTimeMillis();
        SharedPreferences sp = getAppPreferences(context);
        SharedPreferences.Editor editor = sp.edit();
        editor.putLong("last_click_video_tab_time", lastClickVideoTabTime);
        IoUtils.commit(editor);
    }

    public String getInterestTags() {
        return pushInterestText;
    }

    /**
     * Loads the category tip for one item off the main thread. Failures are ignored so the item is
     * still returned and removed.
     */
    class RefreshTask extends AsyncTask<CachedItem, Integer,
            CachedItem> {
        @Override
        protected CachedItem doInBackground(CachedItem... params) {
            CachedItem inItem = null;
            if (params != null && params.length > 0) {
                inItem = params[0];
            }
            // An empty or null argument yields null, which onPostExecute still passes to
            // removeItem.
            if (inItem == null) {
                return null;
            }
            try {
                ArticleQueryTask.fetchCategoryTip(context,
                        inItem);
            } catch (Throwable e) {
            }

            return inItem;
        }

        @Override
        protected void onPostExecute(CachedItem item) {
            // Runs on the main thread. The running flag is cleared even when the fetch failed.
            removeItem(item);
            refreshTaskRunning = false;
        }
    }

    public FeedView getFeedFragment() {
        // Held weakly; null once the view is gone.
        return feedFragmentRef == null ? null : feedFragmentRef.get();
    }

    public Activity getActivity() {
        FeedView fragment = getFeedFragment();
        return fragment == null ? null : fragment.getActivity();
    }

    private static class CacheEntry {
        public final String key;
        public int count;
        public long startTime;
        public long endTime;
        public long duration;
        public long lastTime;
        public long maxTime;
        public String tag;
        public String url;

        public CacheEntry(String key) {
            this.key = key;
        }

        /**
         * Returns every field except key to its zero or null state so the entry can be reused.
         */
        public void reset() {
            count = 0;
            startTime = 0;
            endTime = 0;
            duration = 0;
            lastTime = 0;
            maxTime = 0;
            tag = null;
            url = null;
        }
    }

    private class PackageAddedReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
                String packageName = null;
                try {
                    packageName = intent.getDataString();
                    Logger.i("AppData", "package added: " + packageName);
                    // data string has the form "package:<name>"
                    if ("com.storm.smart".equals(packageName.substring(8))) {
                        // The receiver removes itself once this package is seen.
                        unregisterAppInstalledReceiver();
                    }
                } catch (Exception e) {

                }
            }
        }
    }
}
