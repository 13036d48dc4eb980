/*
 * Builds and drives a settings screen: init binds every row, reads current values from AppData,
 * SpipeData, MessageManager and ShortVideoRedPacketSettings, and registers this activity as an
 * account, cache-size and state listener, which onDestroy later removes. The font, comment,
 * refresh and bandwidth rows each open a single-choice dialog whose pick goes through a setter
 * that logs a "more_tab" event, maps the list position to a stored value through a small static
 * table, writes it to AppData and refreshes the row text. Each such setter raises settingsChanged,
 * and onPause uploads and persists the batch once through applySettings. The cache row shows a
 * formatted size that arrives either directly or later through onCacheSizeCalculated. Every method
 * first asks PatchProxy whether a replacement is installed and, if so, dispatches to it instead of
 * running its own body.
 */
package com.ss.android.mine;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.ColorFilter;
import android.view.View;
import android.widget.TextView;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.abtest.ExperimentManager;
import com.ss.android.account.AccountDelegate;
import com.ss.android.account.SpipeData;
import com.ss.android.account.action.AccountRefreshListener;
import com.ss.android.account.share.DebouncedClickListener;
import com.ss.android.account.share.LoginChannelManager;
import com.ss.android.account.v2.view.AccountLoginActivity;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.app.account.AccountArgs;
import com.ss.android.article.base.app.setting.ShortVideoRedPacketSettings;
import com.ss.android.article.base.feature.app.image.BitmapCache;
import com.ss.android.article.base.feature.minemenu.CleanupController;
import com.ss.android.article.base.utils.DebugChannelUtils;
import com.ss.android.article.common.module.LockScreenDependManager;
import com.ss.android.common.applog.AppLog;
import com.ss.android.common.event.EventLogger2;
import com.ss.android.common.dialog.NightModeDialog;
import com.ss.android.common.ui.view.SwitchButton;
import com.ss.android.common.util.AppInstallUtils;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.newmedia.BaseAppData;
import com.ss.android.newmedia.MediaAppData;
import com.ss.android.newmedia.activity.SwipeBackActivity;
import com.ss.android.newmedia.message.MessageManager;
import com.ss.android.theme.ThemeDialogs;
import com.ss.android.update.UpdateChecker;

import org.json.JSONObject;

public class BaseSettingActivity extends SwipeBackActivity implements AccountRefreshListener, CleanupController.Callback, BaseAppData.CacheSizeCallback, MediaAppData.StateListener {
    /**
     * Redirect handle passed to every PatchProxy.isSupport and accessDispatch call in this class;
     * it decides whether a method body is bypassed.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Maps a font list position to the stored font size and back; the table is its own inverse
     * (positions 0 and 1 swap, 2 and 3 stay), so init can use the same array to turn a stored
     * value into a position.
     */
    static final int[] fontSizeValues = {1, 0, 2, 3};
    /**
     * Position-to-stored-value table for refresh mode; swapping 0 and 1 makes it self-inverse,
     * like the font table.
     */
    static final int[] refreshModeValues = {1, 0, 2};
    /**
     * Position-to-stored-value table for bandwidth mode, self-inverse in the same way as the
     * refresh table.
     */
    static final int[] bandwidthModeValues = {1, 0, 2};
    /**
     * Position-to-stored-value table for comment mode; it reverses the order, e.g. position 0
     * stores 2 and stored 2 reads back as position 0.
     */
    static final int[] commentModeValues = {2, 1, 0};
    /**
     * Private static flag, so it can only be written inside this class, through setNeedRefresh; it
     * outlives any single activity instance.
     */
    private static boolean sNeedRefresh = false;
    protected SwitchButton backRefreshSwitch;
    private TextView backRefreshStatusText;
    protected TextView bandwidthText;
    private TextView cacheHintText;
    protected TextView cacheSizeText;
    protected SwitchButton notifySwitch;
    private TextView commentHintText;
    protected TextView commentText;
    private TextView refreshHintText;
    protected TextView refreshText;
    /**
     * List position (not the stored value) into fontSizeNames and into the font dialog items; must
     * stay inside the array bounds because updateFontSizeText indexes with it directly.
     */
    protected int fontSizeIndex = 1;
    private TextView fontSizeHintText;
    protected TextView fontSizeText;
    protected int refreshIndex = 1;
    protected int bandwidthIndex = 1;
    protected int commentIndex = 1;
    protected View redDotView;
    protected String[] fontSizeNames;
    protected String[] shareTypeNames;
    protected String[] refreshModeNames;
    protected String[] bandwidthNames;
    protected String[] commentNames;
    protected AppData appConfig;
    protected SpipeData accountService;
    /**
     * Fallback shown in the version row when the package manager lookup fails or returns an empty
     * name.
     */
    String versionName = "1.0";
    /**
     * Dirty flag raised by every setting change in this class and cleared by applySettings, so a
     * pause without changes uploads nothing.
     */
    protected boolean settingsChanged = false;
    protected boolean pendingRefresh = false;
    private boolean shareEnabled = false;
    /**
     * Listener objects are built once per activity instance and handed to views in init; each
     * receives this activity at construction.
     */
    private DebouncedClickListener accountListener = new ButtonClickListener(this);
    private View.OnClickListener loginClickListener = new DebugUnlockClickListener(this);
    private View.OnClickListener debugInfoClickListener = new DebugCountClickListener(this);
    ColorFilter colorFilter;
    int pendingState = 0;
    TextView debugInfoText;
    long lastTimestamp = 0;
    boolean isDebugInfoShown = false;
    /**
     * Shared positive-button handler used by the clear-cache dialog.
     */
    private DialogInterface.OnClickListener dialogClickListener = new LogoutDialogListener(this);
    /**
     * Created in init; checkVersion and clearCache both delegate to it, so they must not run
     * before init.
     */
    CleanupController settingHelper;
    private Context activityContext;
    private View sectionViewFirst;
    private View sectionViewSecond;
    private View sectionViewThird;
    private View sectionViewFourth;
    private View sectionViewFifth;
    private View cacheItem;
    private View backRefreshItem;
    private View fontSizeItem;
    private View commentItem;
    private View refreshItem;
    private View lockScreenItem;
    private View bandwidthItem;
    private TextView imageLoadText;
    private View clearCacheItem;
    private TextView shareStatusText;
    private View notifyItem;
    private TextView notifyStatusText;
    private View redPacketItem;
    private SwitchButton redPacketSwitch;
    private View redPacketNotifyItem;
    private SwitchButton redPacketNotifySwitch;
    private View privacyItem;
    private TextView privacyStatusText;
    private TextView versionText;
    private TextView accountEntryText;
    private TextView loginText;
    private View accountItem;
    /**
     * Raw JSON string taken from the launching intent's "gd_ext_json" extra; onResume parses it
     * again on every resume to attach to the enter event.
     */
    private String extraJson;

    /**
     * Writes the shared static refresh flag for whichever instance reads it next.
     */
    public static void setNeedRefresh(boolean needRefresh) {
        sNeedRefresh = needRefresh;
    }

    /**
     * Returns true only when it had to launch the login flow, so callers can stop their own
     * action; returns false when the user is already logged in with a positive user id, and also
     * when accountService is null.
     */
    final boolean ensureLoggedIn() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 18063, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 18063, new Class[0], Boolean.TYPE)).booleanValue();
        }
        // A logged-in state with user id 0 or below still counts as not logged in and falls
        // through to the login screen.
        if (this.accountService == null || (this.accountService.isLogin() && this.accountService.getUserId() > 0)) {
            return false;
        }
        // Login screen is opened with the default title and the "social_other" source extras built
        // by AccountArgs.
        this.accountService.startAuthActivity(this, AccountArgs.buildExtras("title_default", "social_other"));
        return true;
    }

    /**
     * Shows the account row only for a logged-in user with a positive id, the same test
     * ensureLoggedIn uses; accountItem must already be bound, which init does before the first
     * call.
     */
    private void updateAccountItemVisibility() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 18068, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 18068, new Class[0], Void.TYPE);
            return;
        }
        if (this.accountService == null || !this.accountService.isLogin() || this.accountService.getUserId() <= 0) {
            this.accountItem.setVisibility(View.GONE);
        } else {
            this.accountItem.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the red dot next to the version row when UpdateChecker reports an update, and hides it
     * otherwise.
     */
    private void updateRedDotVisibility() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 18074, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 18074, new Class[0], Void.TYPE);
        } else if (!isDestroyed()) {
            UpdateChecker updateChecker = UpdateChecker.getInstance();
            // A missing UpdateChecker instance is treated the same as no update available.
            if (updateChecker == null || !updateChecker.hasUpdate()) {
                this.redDotView.setVisibility(View.GONE);
            } else {
                this.redDotView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Only ever switches the lock-screen row to visible; when either switch is off, the visibility
     * already set by the layout is left as it is.
     */
    private void updateLockScreenItem() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 18087, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 18087, new Class[0], Void.TYPE);
        } else if (this.lockScreenItem != null) {
            // Background is reset on every call, before the visibility check.
            this.lockScreenItem.setBackgroundDrawable(getResources().getDrawable(R.drawable.setting_item_bg));
            // Both the app setting and the server-side flag from LockScreenDependManager must be
            // on.
            if (AppData.getInstance().getAppSettings().isLockScreenEnable() && LockScreenDependManager.getInstance().getLockScreenServerEnable()) {
                this.lockScreenItem.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Account callback that re-evaluates the red dot, but only while the views are still valid.
     */
    @Override
    public void onRedDotRefresh() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 18097, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 18097, new Class[0], Void.TYPE);
        } else if (isViewValid()) {
            updateRedDotVisibility();
        }
    }

    /**
     * Applies a font choice by list position; out-of-range positions are ignored without logging
     * or marking changes.
     */
    public void setFontSize(int index) {
        if (PatchProxy.isSupport(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 18079, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 18079, new Class[]{Integer.TYPE}, Void.TYPE);
        } else if (index >= 0 && index < fontSizeValues.length) {
            if (index == 0) {
                reportEvent("font_small");
            } else if (index == 1) {
                reportEvent("font_middle");
            } else if (index == 2) {
                reportEvent("font_big");
            } else if (index == 3) {
                reportEvent("font_extra_large");
            }
            this.settingsChanged = true;
            this.fontSizeIndex = index;
            // Example: position 0 ("font_small") stores fontSizeValues[0] = 1, while position 1
            // stores 0.
            this.appConfig.setFontSize(fontSizeValues[this.fontSizeIndex]);
            updateFontSizeText();
        }
    }

    /**
     * Result of a cache size request, which reaches this activity because init registered it with
     * addCacheSizeCallback; it is dropped after destruction or before the size view is bound.
     */
    @Override
    public void onCacheSizeCalculated(int callbackId, long cacheSize) {
        if (PatchProxy.isSupport(new Object[]{new Integer(callbackId), new Long(cacheSize)}, this, changeQuickRedirect, false, 18094, new Class[]{Integer.TYPE, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(callbackId), new Long(cacheSize)}, this, changeQuickRedirect, false, 18094, new Class[]{Integer.TYPE, Long.TYPE}, Void.TYPE);
        } else if (!isDestroyed() && this.cacheSizeText != null) {
            showCacheSize(cacheSize);
        }
    }

    /**
     * Formats a byte count into the cache row using binary units with two decimals; negative input
     * shows a placeholder.
     */
    void showCacheSize(long cacheSize) {
        if (PatchProxy.isSupport(new Object[]{new Long(cacheSize)}, this, changeQuickRedirect, false, 18093, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(cacheSize)}, this, changeQuickRedirect, false, 18093, new Class[]{Long.TYPE}, Void.TYPE);
            return;
        }
        // While AppData says no network check is due, any size, including -1, is shown as 0 bytes.
        if (!this.appConfig.isNetworkCheckDue()) {
            cacheSize = 0;
        }
        String total;
        // -1 is the placeholder value passed by updateCacheSizeText while the real size is still
        // being computed.
        if (cacheSize < 0) {
            total = " - ";
        } else if (cacheSize >= 1024 * 1024) {
            total = String.format("%.2fMB", Float.valueOf(((float) cacheSize) / ((float) (1024 * 1024))));
        } else if (cacheSize >= 1024) {
            total = String.format("%.2fKB", Float.valueOf(((float) cacheSize) / 1024.0f));
        } else {
            total = String.format("%dB", Long.valueOf(cacheSize));
        }
        // The formatted size is wrapped in the cache_size_format string resource, which must
        // contain one %s slot.
        this.cacheSizeText.setText(String.format(getString(R.string.cache_size_format), total));
    }

    /**
     * Every setting-change event from this screen is logged under the "more_tab" category with the
     * given label.
     */
    public void reportEvent(String label) {
        if (PatchProxy.isSupport(new Object[]{label}, this, changeQuickRedirect, false, 18071, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{label}, this, changeQuickRedirect, false, 18071, new Class[]{String.class}, Void.TYPE);
        } else {
            EventLogger2.logEvent(this, "more_tab", label);
        }
    }

    /**
     * Pushes the notification switch state straight to MessageManager, then marks settings dirty
     * so onPause uploads it.
     */
    void setNotifyEnabled(boolean enable) {
        if (PatchProxy.isSupport(new Object[]{new Byte(enable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 18072, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(enable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 18072, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        MessageManager.getInstance().setEnabled(Boolean.valueOf(enable));
        this.settingsChanged = true;
        if (enable) {
            reportEvent("notify_on");
        } else {
            reportEvent("notify_off");
        }
    }

    /**
     * Despite its name this records the current time in AppData and asks it to measure the cache
     * with a fresh BitmapCache; the measured size comes back through onCacheSizeCalculated.
     */
    @Override
    public void startAppUpdate() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 18098, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 18098, new Class[0], Void.TYPE);
        } else if (isViewValid() && this.appConfig != null) {
            this.appConfig.setLastTime(System.currentTimeMillis());
            BitmapCache bitmapCache = new BitmapCache(this);
            this.appConfig.requestCacheSize(bitmapCache);
        }
    }

    /**
     * Applies a comment-list choice by position, e.g. position 0 logs "list_comment_off" and
     * stores commentModeValues[0] = 2.
     */
    void setCommentMode(int index) {
        if (PatchProxy.isSupport(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 18082, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 18082, new Class[]{Integer.TYPE}, Void.TYPE);
        } else if (index >= 0 && index < commentModeValues.length) {
            if (index == 0) {
                reportEvent("list_comment_off");
            } else if (index == 1) {
                reportEvent("list_comment_friend");
            } else if (index == 2) {
                reportEvent("list_comment_all");
            }
            this.settingsChanged = true;
            this.commentIndex = index;
            this.appConfig.setCommentMode(commentModeValues[this.commentIndex]);
            updateCommentText();
        }
    }

    /**
     * Flushes pending changes once: clears the flag first, then uploads to the server and persists
     * locally, so a second call without new changes does nothing.
     */
    public void applySettings() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 18061, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 18061, new Class[0], Void.TYPE);
        } else if (!isDestroyed() && this.settingsChanged) {
            // Clearing before the calls means a failure inside them will not cause a retry on the
            // next pause.
            this.settingsChanged = false;
            this.appConfig.uploadSettingsNow();
            this.appConfig.persistSettings(this);
        }
    }

    /**
     * Applies an image-bandwidth choice by position; position 1 stores 0 and position 0 stores 1,
     * per bandwidthModeValues.
     */
    void setBandwidthMode(int index) {
        if (PatchProxy.isSupport(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 18085, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 18085, new Class[]{Integer.TYPE}, Void.TYPE);
        } else if (index >= 0 && index < bandwidthModeValues.length) {
            if (index == 0) {
                reportEvent("bandwidth_big");
            } else if (index == 1) {
                reportEvent("bandwidth_normal");
            } else if (index == 2) {
                reportEvent("bandwidth_small");
            }
            this.settingsChanged = true;
            this.bandwidthIndex = index;
            this.appConfig.setFlowMode(bandwidthModeValues[this.bandwidthIndex]);
            updateBandwidthText();
        }
    }

    /**
     * Decides between the logout dialog and a login screen based on the login channels
     * LoginChannelManager reports.
     */
    void onWeixinLogout() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 18064, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 18064, new Class[0], Void.TYPE);
            return;
        }
        LoginChannelManager loginChannelManager = new LoginChannelManager();
        int weixinFlag = loginChannelManager.getFlag("weixin");
        // The dialog is shown directly when no login channel is enabled, mobile login is enabled,
        // or the weixin flag is anything but 1; only the remaining case opens the login screen.
        if (!loginChannelManager.isAnyLoginEnabled() || loginChannelManager.isMobileEnabled() || weixinFlag != 1) {
            showLogoutDialog();
            return;
        }
        // Login screen is opened in LOGIN mode with login type 3 and tagged with the
        // "weixin_logout" source.
        Intent intent = new Intent(this, AccountLoginActivity.class);
        intent.putExtra("extra_account_type", AccountLoginActivity.AccountAction.LOGIN);
        intent.putExtra("extra_login_type", 3);
        // Weixin wins when both platforms are enabled; when neither is, no platform or flag extra
        // is added.
        if (loginChannelManager.isWeixinEnabled()) {
            intent.putExtra("platform", "weixin");
            intent.putExtra("extra_login_flag", loginChannelManager.getFlag("weixin"));
        } else if (loginChannelManager.isQzoneEnabled()) {
            intent.putExtra("platform", "qzone_sns");
            intent.putExtra("extra_login_flag", loginChannelManager.getFlag("qzone_sns"));
        }
        intent.putExtra("extra_source", "weixin_logout");
        // Request code 200 is matched in onActivityResult, which then calls showLogoutDialog
        // whatever the result code.
        startActivityForResult(intent, 200);
    }

    /**
     * Applies a feed refresh choice by position; e.g. position 2 logs "refresh_manual" and stores
     * refreshModeValues[2] = 2.
     */
    void setRefreshMode(int index) {
        if (PatchProxy.isSupport(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 18089, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 18089, new Class[]{Integer.TYPE}, Void.TYPE);
        } else if (index >= 0 && index < refreshModeValues.length) {
            if (index == 0) {
                reportEvent("refresh_auto");
            } else if (index == 1) {
                reportEvent("refresh_wifi");
            } else if (index == 2) {
                reportEvent("refresh_manual");
            }
            this.settingsChanged = true;
            this.refreshIndex = index;
            this.appConfig.setRefreshMode(refreshModeValues[this.refreshIndex]);
            updateRefreshText();
        }
    }

    /**
     * Builds a confirm dialog whose positive button runs a ConfirmDialogListener for this
     * activity; cancel just closes it.
     */
    public void showLogoutDialog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 18066, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 18066, new Class[0], Void.TYPE);
            return;
        }
        LoginChannelManager loginChannelManager = new LoginChannelManager();
        int weixinFlag = loginChannelManager.getFlag("weixin");
        // Returns without showing anything when mobile login is off and the weixin flag is 1, the
        // same combination onWeixinLogout sends to the login screen.
        if (!loginChannelManager.isMobileEnabled() && weixinFlag == 1) {
            return;
        }
        NightModeDialog.Builder builder = AccountDelegate.getInstance().createDialogBuilder(this);
        builder.setMessage(R.string.logout_dialog_message);
        builder.setTitle(R.string.logout_dialog_title);
        builder.setPositiveButton(R.string.logout_confirm, new ConfirmDialogListener(this));
        builder.setNegativeButton(R.string.dialog_cancel, null);
        builder.create().show();
    }

    /**
     * Logs out only when a network is available; offline it shows a failure toast and the account
     * state is left unchanged.
     */
    public void signOut() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 18067, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 18067, new Class[0], Void.TYPE);
        } else if (NetworkUtils2.isNetworkAvailable(this)) {
            EventLogger2.logEvent(this, "xiangping", "account_setting_signout");
            this.accountService.logout();
        } else {
            ViewUtils.showIconToast(this, R.drawable.toast_icon_fail, R.string.network_unavailable);
        }
    }

    /**
     * Returns a multi-line text for allowed debug channels, or null when AppData or its version
     * name is missing.
     */
    String buildDebugInfo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 18069, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 18069, new Class[0], String.class);
        } else if (this.appConfig == null || this.appConfig.getVersionName() == null) {
            return null;
        } else {
            // Example layout of the result: seven lines, the version name first, then uid,
            // device_id, user_city, current_city, manifest_version and api_version, each label
            // paired with the value read beside it.
            String str = this.appConfig.getVersionName() + "\nuid: " + SpipeData.getInstance().getUserId();
            str = (((str + "\ndevice_id: " + AppLog.getDeviceId()) + "\nuser_city: " + this.appConfig.getLastFeedCategory()) + "\ncurrent_city: " + this.appConfig.getLastUrl()) + "\nmanifest_version: " + this.appConfig.getCommonAppData().getManifestVersion();
            return str + "\napi_version: " + this.appConfig.getCommonAppData().getVersionCode();
        }
    }

    @Override
    public int getDayBackgroundRes() {
        return R.color.setting_bg_day;
    }

    @Override
    public int getLayout() {
        return R.layout.activity_base_setting;
    }

    @Override
    public int getNightBackgroundRes() {
        return R.color.setting_bg_night;
    }

    /**
     * Asks for confirmation before clearing; the positive button uses dialogClickListener and
     * cancel just dismisses.
     */
    void showClearCacheDialog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 18070, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 18070, new Class[0], Void.TYPE);
            return;
        }
        NightModeDialog.Builder builder = ThemeDialogs.createDialogBuilder(this);
        builder.setTitle(R.string.clear_cache_title);
        builder.setMessage(R.string.clear_cache_message);
        builder.setNegativeButton(R.string.dialog_cancel, null);
        builder.setPositiveButton(R.string.clear_cache_confirm, this.dialogClickListener);
        builder.setCancelable(true);
        builder.show();
    }

    /**
     * Logs "check_version" before handing the check to settingHelper, which init must have
     * created.
     */
    void checkVersion() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 18073, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 18073, new Class[0], Void.TYPE);
            return;
        }
        reportEvent("check_version");
        this.settingHelper.checkUpdate();
    }

    /**
     * Binds every row in layout order and loads current values; nearly every other method depends
     * on fields set here, so it must finish before any click or lifecycle callback uses them.
     */
    @Override
    public void init() {
        // 8 is the value of View.GONE; it is switched to 0 (VISIBLE) below when the red packet
        // notification row should show.
        int i = 8;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 18062, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 18062, new Class[0], Void.TYPE);
            return;
        }
        // The base class sets up the layout and title view first, which the findViewById and
        // mTitleView calls below rely on.
        super.init();
        this.activityContext = this;
        this.appConfig = AppData.getInstance();
        this.accountService = SpipeData.getInstance();
        // These registrations are undone in onDestroy; without that the singletons would keep this
        // activity alive.
        this.accountService.addAccountListener(this);
        this.colorFilter = AppData.getColorFilter();
        this.appConfig.addCacheSizeCallback(this);
        this.appConfig.addStateListener(this);
        // Share state is read once here and not refreshed later.
        this.shareEnabled = this.appConfig.hasHistory();
        this.settingHelper = new CleanupController(this, this, this);
        Intent intent = getIntent();
        // Intent may be null, in which case extraJson stays null and onResume logs no extra data.
        if (intent != null) {
            this.extraJson = intent.getStringExtra("gd_ext_json");
        }
        this.mTitleView.setText(R.string.settings_title);
        this.accountEntryText = (TextView) findViewById(R.id.account_entry_text);
        this.accountEntryText.setOnClickListener(new UserAgreementClickListener(this));
        this.loginText = (TextView) findViewById(R.id.login_text);
        this.loginText.setOnClickListener(this.loginClickListener);
        this.debugInfoText = (TextView) findViewById(R.id.debug_info_text);
        PackageInfo packageInfo = null;
        // A failed package lookup only prints the stack trace and leaves the "1.0" default in
        // place.
        try {
            packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (packageInfo != null) {
            this.versionName = packageInfo.versionName;
        }
        if (StringUtils.isEmpty(this.versionName)) {
            this.versionName = "1.0";
        }
        // Allowed channels show extended debug details instead of the plain version
        String versionInfo = this.appConfig.getVersionName();
        // When this branch is taken and AppData has no version name, buildDebugInfo returns null
        // and the text view is given null.
        if (DebugChannelUtils.isAllowedChannel(getApplicationContext())) {
            versionInfo = buildDebugInfo();
            this.isDebugInfoShown = true;
        }
        this.debugInfoText.setText(versionInfo);
        this.debugInfoText.setOnClickListener(this.debugInfoClickListener);
        this.shareStatusText = (TextView) findViewById(R.id.share_status_text);
        // Text depends on the clear-literary experiment read through ExperimentManager.
        this.shareStatusText.setText(ExperimentManager.getInstance(this.appConfig.getCommonAppData()).isClearLiterary() ? R.string.literary_mode_clear : R.string.literary_mode_default);
        this.clearCacheItem = findViewById(R.id.clear_cache_item);
        this.clearCacheItem.setOnClickListener(new HandleClickListener(this));
        this.cacheSizeText = (TextView) findViewById(R.id.cache_size_text);
        this.privacyStatusText = (TextView) findViewById(R.id.privacy_status_text);
        this.privacyItem = findViewById(R.id.privacy_item);
        this.privacyItem.setOnClickListener(new ItemClickListener(this));
        // The privacy row is hidden when AppData reports updates disabled.
        if (!this.appConfig.isUpdateEnabled()) {
            this.privacyItem.setVisibility(View.GONE);
        }
        this.redDotView = findViewById(R.id.red_dot);
        this.versionText = (TextView) findViewById(R.id.version_text);
        this.versionText.setText(this.versionName);
        this.cacheItem = findViewById(R.id.cache_item);
        this.cacheHintText = (TextView) findViewById(R.id.cache_hint_text);
        this.cacheItem.setOnClickListener(new EditProfileClickListener(this));
        this.backRefreshItem = findViewById(R.id.back_refresh_item);
        this.backRefreshSwitch = (SwitchButton) findViewById(R.id.back_refresh_switch);
        this.backRefreshStatusText = (TextView) findViewById(R.id.back_refresh_status_text);
        // Switch starts checked according to appConfig.isShowFeedAd(); the row itself is hidden
        // below unless the server enables back-press refresh.
        this.backRefreshSwitch.setChecked(this.appConfig.isShowFeedAd());
        this.backRefreshSwitch.setOnCheckStateChangeListener(new SwitchChangeListener(this));
        if (!this.appConfig.getAbSettings().isBackPressedRefreshEnableFromServer()) {
            this.backRefreshItem.setVisibility(View.GONE);
        }
        this.fontSizeHintText = (TextView) findViewById(R.id.font_size_hint_text);
        this.fontSizeItem = findViewById(R.id.font_size_item);
        this.fontSizeText = (TextView) findViewById(R.id.font_size_text);
        this.fontSizeItem.setOnClickListener(new ActionClickListener(this));
        this.fontSizeNames = getResources().getStringArray(R.array.font_size_names);
        // Stored value is range-checked and turned into a list position through the self-inverse
        // table, e.g. stored 0 becomes position 1.
        int fontSizeMode = this.appConfig.getFontSize();
        if (fontSizeMode < 0 || fontSizeMode > fontSizeValues.length) {
            fontSizeMode = 0;
        }
        this.fontSizeIndex = fontSizeValues[fontSizeMode];
        updateFontSizeText();
        this.commentHintText = (TextView) findViewById(R.id.comment_hint_text);
        this.commentItem = findViewById(R.id.comment_item);
        this.commentText = (TextView) findViewById(R.id.comment_text);
        this.commentItem.setOnClickListener(new CommentModeClickListener(this));
        // A failing manufacturer lookup is swallowed so the comment row simply stays visible.
        try {
            if ("lenovo".equals(this.appConfig.getCommonAppData().getManufacturer())) {
                this.commentItem.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }
        // Same stored-value-to-position conversion as the font row, e.g. stored 0 becomes
        // commentModeValues[0] = position 2.
        int commentModePos = this.appConfig.getCommentMode();
        if (commentModePos < 0 || commentModePos > commentModeValues.length) {
            commentModePos = 0;
        }
        this.commentNames = getResources().getStringArray(R.array.comment_mode_names);
        this.commentIndex = commentModeValues[commentModePos];
        updateCommentText();
        this.refreshHintText = (TextView) findViewById(R.id.refresh_hint_text);
        this.refreshItem = findViewById(R.id.refresh_item);
        this.refreshText = (TextView) findViewById(R.id.refresh_text);
        this.refreshItem.setOnClickListener(new RefreshModeClickListener(this));
        this.refreshModeNames = getResources().getStringArray(R.array.refresh_mode_names);
        // Refresh mode is read from getFeedOffset and converted with refreshModeValues.
        int refreshMode = this.appConfig.getFeedOffset();
        if (refreshMode < 0 || refreshMode > refreshModeValues.length) {
            refreshMode = 0;
        }
        this.refreshIndex = refreshModeValues[refreshMode];
        updateRefreshText();
        this.lockScreenItem = findViewById(R.id.lock_screen_item);
        this.lockScreenItem.setOnClickListener(new LockScreenClickListener(this));
        // Must come after lockScreenItem is bound, since the helper checks it for null.
        updateLockScreenItem();
        this.imageLoadText = (TextView) findViewById(R.id.image_load_text);
        // Row label switches to the 4G wording when the AB setting enables image loading on 4G;
        // showBandwidthDialog uses the same test for its title.
        if (this.appConfig.getAbSettings().isLoadImage4G()) {
            this.imageLoadText.setText(R.string.image_load_mode_4g);
        } else {
            this.imageLoadText.setText(R.string.image_load_mode);
        }
        this.bandwidthItem = findViewById(R.id.bandwidth_item);
        this.bandwidthText = (TextView) findViewById(R.id.bandwidth_text);
        this.bandwidthItem.setOnClickListener(new SettingsClickListener(this));
        this.bandwidthNames = getResources().getStringArray(R.array.bandwidth_names);
        // Stored flow mode becomes a list position through bandwidthModeValues, e.g. stored 1
        // becomes position 0.
        int bandwidthMode = this.appConfig.getFlowMode();
        if (bandwidthMode < 0 || bandwidthMode > bandwidthModeValues.length) {
            bandwidthMode = 0;
        }
        this.bandwidthIndex = bandwidthModeValues[bandwidthMode];
        updateBandwidthText();
        this.shareTypeNames = getResources().getStringArray(R.array.share_type_names);
        this.notifyItem = findViewById(R.id.notify_item);
        this.notifyStatusText = (TextView) findViewById(R.id.notify_status_text);
        this.notifySwitch = (SwitchButton) findViewById(R.id.notify_switch);
        // Switch reflects MessageManager's current state; the row is then shown or hidden by
        // isAvailable for this context.
        this.notifySwitch.setChecked(MessageManager.getInstance().isNotifyEnabled());
        this.notifySwitch.setOnCheckStateChangeListener(new SettingSwitchListener(this));
        MessageManager.getInstance();
        if (MessageManager.isAvailable(getApplicationContext())) {
            this.notifyItem.setVisibility(View.VISIBLE);
        } else {
            this.notifyItem.setVisibility(View.GONE);
        }
        this.redPacketItem = findViewById(R.id.red_packet_item);
        this.redPacketSwitch = (SwitchButton) findViewById(R.id.red_packet_switch);
        this.redPacketSwitch.setChecked(ShortVideoRedPacketSettings.getInstance().isRedpacketTaskSwitch());
        this.redPacketSwitch.setOnCheckStateChangeListener(new ArticleSettingSwitchListener(this));
        // Red packet task row uses 0 (VISIBLE) or 8 (GONE) depending on the app setting.
        ViewUtils.setViewVisibility(this.redPacketItem, this.appConfig.getAppSettings().isRedPacketEnable() ? 0 : 8);
        this.redPacketNotifyItem = findViewById(R.id.red_packet_notify_item);
        this.redPacketNotifySwitch = (SwitchButton) findViewById(R.id.red_packet_notify_switch);
        this.redPacketNotifySwitch.setChecked(ShortVideoRedPacketSettings.getInstance().isRedpacketPushSwitch());
        this.redPacketNotifySwitch.setOnCheckStateChangeListener(new NotificationSwitchListener(this));
        // Same visibility choice for the red packet notification row, through the local i prepared
        // at the start.
        View view = this.redPacketNotifyItem;
        if (this.appConfig.getAppSettings().isShowRedpacketNotification()) {
            i = 0;
        }
        ViewUtils.setViewVisibility(view, i);
        this.sectionViewFirst = findViewById(R.id.section_view_first);
        this.sectionViewSecond = findViewById(R.id.section_view_second);
        this.sectionViewThird = findViewById(R.id.section_view_third);
        this.sectionViewFourth = findViewById(R.id.section_view_fourth);
        this.sectionViewFifth = findViewById(R.id.section_view_fifth);
        this.accountItem = findViewById(R.id.account_item);
        // Account row uses the debounced listener and is then shown or hidden by login state.
        this.accountItem.setOnClickListener(this.accountListener);
        updateAccountItemVisibility();
        // Developer entry is only shown and wired when Logger debug mode is on.
        if (Logger.debug()) {
            View openDevelopView = findViewById(R.id.open_develop);
            ViewUtils.setViewVisibility(openDevelopView, View.VISIBLE);
            openDevelopView.setOnClickListener(new OpenDevelopListener(this));
        }
    }

    /**
     * Logs "clear_cache" and lets settingHelper perform the cleanup; called from the confirm path,
     * not directly by a row.
     */
    void clearCache() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 18077, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 18077, new Class[0], Void.TYPE);
            return;
        }
        reportEvent("clear_cache");
        this.settingHelper.runCleanup();
    }

    /**
     * Opens a single-choice list with the current position preselected; the pick is handled by
     * FontSizeDialogListener.
     */
    void showFontSizeDialog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 18078, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 18078, new Class[0], Void.TYPE);
            return;
        }
        int pos = this.fontSizeIndex;
        NightModeDialog.Builder builder = ThemeDialogs.createDialogBuilder(this);
        builder.setTitle(R.string.font_size_title);
        builder.setItems(R.array.font_size_names, pos, new FontSizeDialogListener(this));
        builder.setCancelable(true);
        builder.setNegativeButton(R.string.dialog_cancel, null);
        builder.show();
    }

    /**
     * Looks up the display name by position, so fontSizeIndex must be a valid index into
     * fontSizeNames.
     */
    public void updateFontSizeText() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 18080, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 18080, new Class[0], Void.TYPE);
        } else {
            this.fontSizeText.setText(this.fontSizeNames[this.fontSizeIndex]);
        }
    }

    /**
     * Single-choice comment dialog preselected at commentIndex; CommentModeDialogListener handles
     * the pick.
     */
    void showCommentDialog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 18081, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 18081, new Class[0], Void.TYPE);
            return;
        }
        int pos = this.commentIndex;
        NightModeDialog.Builder builder = ThemeDialogs.createDialogBuilder(this);
        builder.setTitle(R.string.comment_mode_title);
        builder.setItems(R.array.comment_mode_names, pos, new CommentModeDialogListener(this));
        builder.setCancelable(true);
        builder.setNegativeButton(R.string.dialog_cancel, null);
        builder.show();
    }

    /**
     * Same lookup pattern as the font row, indexing commentNames with commentIndex.
     */
    void updateCommentText() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 18083, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 18083, new Class[0], Void.TYPE);
        } else {
            this.commentText.setText(this.commentNames[this.commentIndex]);
        }
    }

    /**
     * Single-choice bandwidth dialog preselected at bandwidthIndex; the title follows the same 4G
     * test used for the row label in init.
     */
    void showBandwidthDialog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 18084, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 18084, new Class[0], Void.TYPE);
            return;
        }
        int pos = this.bandwidthIndex;
        NightModeDialog.Builder builder = ThemeDialogs.createDialogBuilder(this);
        if (this.appConfig.getAbSettings().isLoadImage4G()) {
            builder.setTitle(R.string.image_load_mode_4g);
        } else {
            builder.setTitle(R.string.image_load_mode);
        }
        builder.setItems(R.array.bandwidth_names, pos, new BandwidthModeDialogListener(this));
        builder.setCancelable(true);
        builder.setNegativeButton(R.string.dialog_cancel, null);
        builder.show();
    }

    /**
     * Re-evaluates the account row whenever the account state refreshes, whatever the success flag
     * or source.
     */
    @Override
    public void onAccountRefresh(boolean success, int from) {
        if (PatchProxy.isSupport(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), new Integer(from)}, this, changeQuickRedirect, false, 18099, new Class[]{Boolean.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), new Integer(from)}, this, changeQuickRedirect, false, 18099, new Class[]{Boolean.TYPE, Integer.TYPE}, Void.TYPE);
        } else {
            updateAccountItemVisibility();
        }
    }

    /**
     * Only request code 200, from the login screen opened by onWeixinLogout, leads back to the
     * logout dialog.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 18065, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 18065, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 200) {
            showLogoutDialog();
        }
    }

    /**
     * Does nothing when the activity is already finishing, so repeated back presses do not
     * relaunch twice.
     */
    @Override
    public void onBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 18095, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 18095, new Class[0], Void.TYPE);
        } else if (!isFinishing()) {
            // When this is the task root, relaunch the app's entry screen after finishing
            Intent intent = null;
            // The launch intent is fetched before finish so it can be started right after this
            // screen closes.
            if (isTaskRoot()) {
                intent = AppInstallUtils.getLaunchIntent(this, getPackageName());
            }
            finish();
            if (intent != null) {
                startActivity(intent);
            }
        }
    }

    /**
     * Unregisters what init registered; the null checks cover the case where init never assigned
     * these fields.
     */
    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 18060, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 18060, new Class[0], Void.TYPE);
            return;
        }
        super.onDestroy();
        if (this.appConfig != null) {
            this.appConfig.removeCacheSizeCallback(this);
            this.appConfig.removeStateListener(this);
        }
        if (this.accountService != null) {
            this.accountService.removeAccountListener(this);
        }
    }

    /**
     * Every pause flushes pending setting changes through applySettings, after the base class has
     * paused.
     */
    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 18059, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 18059, new Class[0], Void.TYPE);
            return;
        }
        super.onPause();
        applySettings();
    }

    /**
     * Logs an "enter" event on each resume, then refreshes the red dot and cache size.
     */
    @Override
    public void onResume() {
        JSONObject extraJsonObject = null;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 18058, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 18058, new Class[0], Void.TYPE);
            return;
        }
        super.onResume();
        // Invalid JSON is ignored and the event is logged with a null extra object.
        if (!StringUtils.isEmpty(this.extraJson)) {
            try {
                extraJsonObject = new JSONObject(this.extraJson);
            } catch (Exception e) {
            }
        }
        EventLogger2.logEvent(this, "more_tab", "enter", 0, 0, extraJsonObject);
        updateRedDotVisibility();
        updateCacheSizeText();
    }

    /**
     * Single-choice refresh dialog preselected at refreshIndex; RefreshModeDialogListener handles
     * the pick.
     */
    void showRefreshDialog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 18086, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 18086, new Class[0], Void.TYPE);
            return;
        }
        int pos = this.refreshIndex;
        NightModeDialog.Builder builder = ThemeDialogs.createDialogBuilder(this);
        builder.setTitle(R.string.refresh_mode_title);
        builder.setItems(R.array.refresh_mode_names, pos, new RefreshModeDialogListener(this));
        builder.setCancelable(true);
        builder.setNegativeButton(R.string.dialog_cancel, null);
        builder.show();
    }

    /**
     * Hands navigation to LockScreenDependManager, which starts its own settings screen from this
     * activity.
     */
    void openLockScreenSettings() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 18088, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 18088, new Class[0], Void.TYPE);
        } else {
            LockScreenDependManager.getInstance().startLockScreenSettingActivity(this);
        }
    }

    /**
     * Indexes bandwidthNames with bandwidthIndex, which setBandwidthMode and init keep in range.
     */
    public void updateBandwidthText() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 18090, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 18090, new Class[0], Void.TYPE);
        } else {
            this.bandwidthText.setText(this.bandwidthNames[this.bandwidthIndex]);
        }
    }

    /**
     * Indexes refreshModeNames with refreshIndex, kept in range the same way.
     */
    public void updateRefreshText() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 18091, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 18091, new Class[0], Void.TYPE);
        } else {
            this.refreshText.setText(this.refreshModeNames[this.refreshIndex]);
        }
    }

    /**
     * Shows " - " (-1) until the cache size is ready, and asks for it (startAppUpdate). The exact
     * value then arrives through onCacheSizeCalculated().
     */
    public void updateCacheSizeText() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 18092, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 18092, new Class[0], Void.TYPE);
        } else if (!isDestroyed() && this.cacheSizeText != null) {
            // When AppData already has the size it is computed and shown synchronously, without a
            // new request.
            if (this.appConfig.isCacheSizeReady()) {
                showCacheSize(this.appConfig.computeCacheSize());
            } else {
                showCacheSize(-1);
                startAppUpdate();
            }
        }
    }

    /**
     * State change from AppData; only the red dot is re-evaluated.
     */
    @Override
    public void onAppDataChanged() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 18096, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 18096, new Class[0], Void.TYPE);
        } else {
            updateRedDotVisibility();
        }
    }
}
