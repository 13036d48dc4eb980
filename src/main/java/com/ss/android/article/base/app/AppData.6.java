package com.ss.android.article.base.app;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import com.bytedance.article.common.lifecycle.AppLifecycleTracker;
import com.bytedance.article.common.monitor.MonitorReporter;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.collection.ListenerList;
import com.bytedance.common.utility.collection.WeakValueCache;
import com.bytedance.common.utility.io.IoUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.action2.UserActionManager;
import com.ss.android.article.base.feature.app.cache.AppCacheHelper;
import com.ss.android.article.base.feature.feed.FeedView;
import com.ss.android.article.base.feature.feed.presenter.FeedListState;
import com.ss.android.article.base.feature.model.Article;
import com.ss.android.article.base.feature.model.CachedItem;
import com.ss.android.article.base.feature.model.CellRef;
import com.ss.android.article.common.share.info.ShareFlagHolder;
import com.ss.android.common.analytics.AnalyticsLogger;
import com.ss.android.common.applog.AppLog;
import com.ss.android.common.location.LocateHelper;
import com.ss.android.common.util.NetworkHelper;
import com.ss.android.common.util.NetworkStateMonitor;
import com.ss.android.newmedia.BaseAppData;
import com.ss.android.newmedia.activity.AbsSplashActivity;
import com.ss.android.newmedia.listener.LocalSchemeHelper;
import com.ss.android.newmedia.splash.SplashAdManager;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class AppData extends BaseAppData implements UserActionManager.ActionListener, ShareFlagHolder, AppLog.Listener, LocateHelper.LocateListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    protected int updateBadgeInterval = 0;
    protected boolean hackWebcoreHandlerAll = false;

    private boolean picSwipeBackGuide;

    protected String articleHostList = "";
    protected String answerHostList = "";

    private WeakReference<FeedView> feedFragmentRef;

    private volatile String mobileByTelecom;

    protected long discoverPageLastRefreshTime = 0L;
    LinkedHashMap<String, CachedItem> articleMap = new LinkedHashMap<>();
    private Map<String, String> extraParams = new LinkedHashMap();

    private boolean loginDlgOk = false;

    private int loginDlgShowCountFavor;
    private int loginDlgShowCountComment;
    private long loginDlgShowLast = 0L;

    private int loginDlgShowMaxFavor;
    private int loginDlgShowMaxComment;

    private int loginDlgShowInterval;

    private long perDlgShowLast = 0L;

    private int perDlgShowInterval;

    public interface TimeListener {
        void onItemChanged(long id);

        void onItemStateChanged(long id, boolean state);
    }

    private boolean foreground = false;

    protected WeakValueCache<String, CellRef> headerCache = new WeakValueCache<>();
    protected HashMap<String, FeedListState> feedPresenters = new HashMap<>();
    protected final HashMap<String, CacheEntry> stateMap = new HashMap<>();
    private boolean inForeground = false;
    public final ListenerList<TimeListener> listeners;
    private NetworkStateMonitor locationProvider;

    /**
     * Per-key request and result state, created lazily by setTimestamp and updated by removeItem.
     * reset() clears everything except the final key.
     */
    private static class CacheEntry {
        public long duration;
        public long endTime;
        public final String key;
        public long lastTime;
        public long maxTime;
        public int count;
        public String tag;
        public String url;
        public long startTime;

        public CacheEntry(String k) {
            this.key = k;
        }

        public void reset() {
            this.count = 0;
            this.startTime = 0L;
            this.endTime = 0L;
            this.duration = 0L;
            this.lastTime = 0L;
            this.maxTime = 0L;
            this.tag = null;
            this.url = null;
        }
    }

    public void addListener(TimeListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, false, 6039, new Class[]{TimeListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect, false, 6039, new Class[]{TimeListener.class}, Void.TYPE);
        } else {
            this.listeners.add(listener);
        }
    }

    public void setFeedListener(FeedView feedFragment) {
        if (PatchProxy.isSupport(new Object[]{feedFragment}, this, changeQuickRedirect, false, 5950, new Class[]{FeedView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{feedFragment}, this, changeQuickRedirect, false, 5950, new Class[]{FeedView.class}, Void.TYPE);
        } else {
            this.feedFragmentRef = new WeakReference<>(feedFragment);
        }
    }

    public void putPresenter(FeedListState presenter, int type, String category) {
        if (PatchProxy.isSupport(new Object[]{presenter, new Integer(type), category}, this, changeQuickRedirect, false, 5973, new Class[]{FeedListState.class, Integer.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{presenter, new Integer(type), category}, this, changeQuickRedirect, false, 5973, new Class[]{FeedListState.class, Integer.TYPE, String.class}, Void.TYPE);
            return;
        }
        String key = getHistoryKeySuffix(type, category);
        // A null key from getHistoryKeySuffix means this type and category combination is not
        // remembered at all.
        if (key != null) {
            if (presenter != null) {
                // A copy is stored rather than the caller's object, so later changes the caller
                // makes do not reach the saved state. A null presenter is still stored under the
                // key.
                presenter = new FeedListState(presenter);
            }
            this.feedPresenters.put(key, presenter);
        }
    }

    /**
     * Listens for package installs and unregisters itself once the package it waits for appears.
     */
    private class PackageAddedReceiver extends BroadcastReceiver {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onReceive(Context context, Intent intent) {
            if (PatchProxy.isSupport(new Object[]{context, intent}, this, changeQuickRedirect, false, 6111, new Class[]{Context.class, Intent.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{context, intent}, this, changeQuickRedirect, false, 6111, new Class[]{Context.class, Intent.class}, Void.TYPE);
            } else if (intent != null && "android.intent.action.PACKAGE_ADDED".equals(intent.getAction())) {
                try {
                    String pkg = intent.getDataString();
                    Logger.log("AppData", "package added: " + pkg);
                    // strip the "package:" prefix of the data string
                    String tmp = pkg.substring(8);
                    if ("com.storm.smart".equals(tmp)) {
                        AppData.this.unregisterAppInstalledReceiver();
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    void prefetchDetail(Article article) {
        if (PatchProxy.isSupport(new Object[]{article}, this, changeQuickRedirect, false, 6007, new Class[]{Article.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{article}, this, changeQuickRedirect, false, 6007, new Class[]{Article.class}, Void.TYPE);
        } else if (this.context != null && article != null) {
            // Runs only when a context is available; a null article is ignored.
            new DetailPrefetchTask(this, article).start();
        }
    }

    void removeItem(CachedItem item) {
        if (PatchProxy.isSupport(new Object[]{item}, this, changeQuickRedirect, false, 6019, new Class[]{CachedItem.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{item}, this, changeQuickRedirect, false, 6019, new Class[]{CachedItem.class}, Void.TYPE);
        } else if (item != null) {
            // Removal happens only if the map still holds this exact instance. A newer item cached
            // under the same key is left in place.
            if (item == this.articleMap.get(item.key)) {
                this.articleMap.remove(item.key);
            }
            if (item.requestTime > 0) {
                CacheEntry entry = this.stateMap.get(item.key);
                // The result is applied only when the entry's endTime matches this item's
                // requestTime, so a reply to an older request cannot overwrite the state of a
                // later one. On success, duration receives the current wall-clock time rather than
                // an elapsed span.
                if (entry != null && entry.endTime == item.requestTime) {
                    if (item.success) {
                        entry.tag = item.tag;
                        entry.url = item.url;
                        entry.duration = System.currentTimeMillis();
                    } else {
                        entry.lastTime = System.currentTimeMillis();
                    }
                    FeedView fragment = getFeedFragment();
                    if (fragment != null) {
                        fragment.showMessage(item.key, item.tag, item.url);
                    }
                }
                // This runs for every item that carried a request time, whether or not the state
                // entry matched. With no network it is skipped.
                if (NetworkHelper.isNetworkAvailable(this.context)) {
                    reportLastItem();
                }
            }
        }
    }

    public void clearCellCache(CellRef cellRef) {
        if (PatchProxy.isSupport(new Object[]{cellRef}, this, changeQuickRedirect, false, 6068, new Class[]{CellRef.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{cellRef}, this, changeQuickRedirect, false, 6068, new Class[]{CellRef.class}, Void.TYPE);
        } else if (cellRef != null && !StringUtils.isEmpty(cellRef.cellKey)) {
            // When the cache is null or empty the cell removal is skipped, but the group is still
            // removed from AppCacheHelper.
            if (!(this.headerCache == null || this.headerCache.isEmpty())) {
                this.headerCache.remove(cellRef.cellKey);
            }
            AppCacheHelper.getInstance(this.context).removeGroup(cellRef.getGroupId());
        }
    }

    public void fillNetworkFlags(NetworkStateMonitor monitor, boolean[] result) {
        if (PatchProxy.isSupport(new Object[]{monitor, result}, this, changeQuickRedirect, false, 6025, new Class[]{NetworkStateMonitor.class, boolean[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{monitor, result}, this, changeQuickRedirect, false, 6025, new Class[]{NetworkStateMonitor.class, boolean[].class}, Void.TYPE);
        } else if (monitor != null && result != null && result.length >= 2) {
            boolean download;
            boolean isWifi = monitor.isWifi();
            boolean isConnected = monitor.isConnected();
            int flowMode = getFlowMode();
            // Wi-Fi always allows download regardless of flow mode. On other networks, download is
            // allowed only if connected and flow mode is not 2. Both result slots get the same
            // value.
            if (isWifi) {
                download = true;
            } else if (!isConnected || flowMode == 2) {
                download = false;
            } else {
                download = true;
            }
            result[0] = download;
            result[1] = download;
        }
    }

    public void setMobileByTelecom(String operator) {
        if (PatchProxy.isSupport(new Object[]{operator}, this, changeQuickRedirect, false, 5922, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{operator}, this, changeQuickRedirect, false, 5922, new Class[]{String.class}, Void.TYPE);
            return;
        }
        this.mobileByTelecom = operator;
        // The in-memory field is updated first, and the preference is written asynchronously
        // through IoUtils.apply.
        SharedPreferences.Editor editor = getAppSettingsPrefs(this.context).edit();
        editor.putString("mobile_by_telecom", operator);
        IoUtils.apply(editor);
    }

    public void setTimestamp(String category, long timestamp) {
        if (PatchProxy.isSupport(new Object[]{category, new Long(timestamp)}, this, changeQuickRedirect, false, 6011, new Class[]{String.class, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{category, new Long(timestamp)}, this, changeQuickRedirect, false, 6011, new Class[]{String.class, Long.TYPE}, Void.TYPE);
        } else if (!StringUtils.isEmpty(category)) {
            CacheEntry entry = this.stateMap.get(category);
            // An entry is created on first use of a category, so later lookups by removeItem find
            // it. Empty categories are ignored.
            if (entry == null) {
                entry = new CacheEntry(category);
                this.stateMap.put(category, entry);
            }
            entry.startTime = timestamp;
        }
    }

    public void putExtra(String key, String value) {
        if (PatchProxy.isSupport(new Object[]{key, value}, this, changeQuickRedirect, false, 6080, new Class[]{String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{key, value}, this, changeQuickRedirect, false, 6080, new Class[]{String.class, String.class}, Void.TYPE);
        } else {
            this.extraParams.put(key, value);
        }
    }

    @Override
    public void onToggle(String key, boolean enabled) {
        if (PatchProxy.isSupport(new Object[]{key, new Byte(enabled ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 6005, new Class[]{String.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{key, new Byte(enabled ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 6005, new Class[]{String.class, Boolean.TYPE}, Void.TYPE);
        } else if (!StringUtils.isEmpty(key)) {
            // The superclass sees every non-empty key, both enabling and disabling, before the
            // detail-prefetch handling below.
            super.onToggle(key, enabled);
            if (enabled) {
                try {
                    Uri uri = Uri.parse(key);
                    if ("detail".equals(uri.getHost())) {
                        // groupid is required: if it is missing, parseLong(null) throws and the
                        // empty catch ends handling quietly. item_id and aggr_type fall back to 0
                        // when absent, but a non-numeric value also aborts through the catch.
                        long groupId = Long.parseLong(uri.getQueryParameter("groupid"));
                        String v = uri.getQueryParameter("item_id");
                        long itemId = StringUtils.isEmpty(v) ? 0 : Long.parseLong(v);
                        v = uri.getQueryParameter("aggr_type");
                        int aggrType = StringUtils.isEmpty(v) ? 0 : Integer.parseInt(v);
                        // Prefetch is started only for a positive group id. Zero or negative ids
                        // parse fine but are ignored.
                        if (groupId > 0) {
                            prefetchDetail(new Article(groupId, itemId, aggrType));
                        }
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    public void setPicSwipeBackGuide(boolean val) {
        if (PatchProxy.isSupport(new Object[]{new Byte(val ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 5921, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(val ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 5921, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        this.picSwipeBackGuide = val;
        // Same pattern as the other settings: the in-memory flag changes at once and the stored
        // copy follows asynchronously.
        SharedPreferences.Editor editor = getAppSettingsPrefs(this.context).edit();
        editor.putBoolean("pic_swipe_back_guide", val);
        IoUtils.apply(editor);
    }

    @Override
    public void onUpdateState(boolean isBackground, boolean showSplash) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isBackground ? (byte) 1 : 0), new Byte(showSplash ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 5965, new Class[]{Boolean.TYPE, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isBackground ? (byte) 1 : 0), new Byte(showSplash ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 5965, new Class[]{Boolean.TYPE, Boolean.TYPE}, Void.TYPE);
            return;
        }
        super.onUpdateState(isBackground, showSplash);
        AnalyticsLogger.log(BaseAppData.notifyAppEnterBackgroundType, Boolean.valueOf(isBackground));
        MonitorReporter.setMonitorEnabled(isBackground);
        this.inForeground = !isBackground;
        if (isBackground) {
            // locationProvider is dereferenced without a null check in both directions, so it must
            // be set before the first state change arrives.
            this.locationProvider.stop();
            AppCacheHelper helper = AppCacheHelper.getInstance(getApplication());
            // getInstance may return null here, and then flushing and trimming are skipped.
            if (helper != null) {
                helper.flushPending();
                helper.trimMemory();
            }
            // The background timestamp is persisted only while silent refresh is switched on, so a
            // stale value from an earlier session may remain when it is off.
            if (getInstance().getAbSettings().isSilenceRefreshOpen()) {
                SharedPreferences.Editor editor = getPrefs().edit();
                editor.putLong("lite_enter_background_time", System.currentTimeMillis());
                editor.apply();
            }
            this.foreground = false;
            SplashAdManager.getSplashAdSetting(getApplication()).onEnterBackground();
            AppLifecycleTracker.getInstance().onEnterBackground();
            return;
        }
        this.locationProvider.start();
        // foreground takes the computed isForeground() value, not simply true, while inForeground
        // above mirrors the raw flag.
        this.foreground = isForeground();
        LocalSchemeHelper.onEnterForeground();
        trySplashAd(this.context, showSplash);
        AppLifecycleTracker.getInstance().onEnterForeground();
    }

    public boolean canShowLoginDialog(int eventType) {
        int count;
        int showMax = 0;
        boolean canShow = true;
        if (PatchProxy.isSupport(new Object[]{new Integer(eventType)}, this, changeQuickRedirect, false, 5936, new Class[]{Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(eventType)}, this, changeQuickRedirect, false, 5936, new Class[]{Integer.TYPE}, Boolean.TYPE)).booleanValue();
        } else if (this.loginDlgOk) {
            return false;
        } else {
            switch (eventType) {
                case 4:
                    count = this.loginDlgShowCountFavor;
                    showMax = this.loginDlgShowMaxFavor;
                    break;
                case 5:
                    count = this.loginDlgShowCountComment;
                    showMax = this.loginDlgShowMaxComment;
                    break;
                default:
                    count = 0;
                    break;
            }
            // Any event type other than 4 or 5 leaves count at 0 and showMax at 0, so it always
            // returns false here. The time checks are only reached for favor and comment events
            // that are still under their own maximum.
            if (count >= showMax) {
                return false;
            }
            long currTime = System.currentTimeMillis();
            // Both cool-downs count whole days: each interval is multiplied by 86400000 ms, so an
            // interval of 3 blocks the dialog for 259200000 ms after the last login or permission
            // dialog. Being exactly on the boundary still blocks.
            if (currTime - this.loginDlgShowLast <= ((long) this.loginDlgShowInterval) * 86400000 || currTime - this.perDlgShowLast <= ((long) this.perDlgShowInterval) * 86400000) {
                canShow = false;
            }
            return canShow;
        }
    }

    @Override
    public boolean isSplashOrFeedActivity(Activity activity) {
        // Covers both the feed screen and any splash screen subclass.
        return (activity instanceof FeedView) || (activity instanceof AbsSplashActivity);
    }
}
