/*
 * Takes a long list of push and welcome switches, passes eight of them to MessageCustomConfig and
 * stores the other fourteen in static fields. It then pushes those values into AppExitController,
 * BaseAppData, MessageManager, NewMediaApp and AbsSplashActivity. The statics are process-wide:
 * each construction overwrites them all, and before any construction they hold the defaults
 * declared below.
 */
package com.ss.android.newmedia;

import com.bytedance.common.plugin.interfaces.pushmanager.MessageCustomConfig;
import com.bytedance.common.plugin.interfaces.pushmanager.app.ShutPushType;
import com.ss.android.newmedia.activity.AbsSplashActivity;
import com.ss.android.newmedia.alert.AppExitController;
import com.ss.android.newmedia.message.MessageManager;

public class PushConfig extends MessageCustomConfig {
    public static boolean sDebugEnabled = false;

    protected static boolean sAutoConfirm = false;
    protected static ConfirmWelcomeType sWelcomeType = ConfirmWelcomeType.FULL_SCREEN_WELCOME;
    protected static boolean sConfirmWelcome = false;
    protected static boolean sNotifyEnabled = false;
    protected static boolean sShowDialog = false;
    protected static boolean sRetryEnabled = false;
    /**
     * Unlike the other booleans this defaults to true, so it reads true until a PushConfig is
     * built.
     */
    protected static boolean sLocationEnabled = true;
    protected static boolean sSettingsNotify = false;
    protected static boolean sShowSettings = false;
    protected static boolean sShowTips = false;
    protected static boolean sShowAlert = false;
    protected static boolean sShowBadge = false;
    public static boolean sShowFlag = false;

    public PushConfig(boolean autoConfirm, ConfirmWelcomeType welcomeType, boolean confirmWelcome,
                      ShutPushType shutPushType, boolean showBadge, boolean shutPushEnable,
                      boolean allowBlurrySort, boolean showSettingsNotifyEnable,
                      boolean enableShowBannerPic, boolean enableXiaomiPush,
                      boolean unbindOnDisabledPush, boolean canceledClearPush,
                      boolean enableJPush, boolean showShieldAlert,
                      boolean showAutoToggleOnMainActivity, boolean debugEnabled,
                      boolean settingsNotify, boolean showSettings, boolean showTips, boolean showAlert,
                      boolean showBadgeSettings, boolean showFlag) {
        super(showBadge, allowBlurrySort, shutPushType, showSettingsNotifyEnable, enableShowBannerPic,
                canceledClearPush, showShieldAlert, enableXiaomiPush);
        sAutoConfirm = autoConfirm;
        sWelcomeType = welcomeType;
        sConfirmWelcome = confirmWelcome;
        // Several switches are stored under differently named fields: shutPushEnable goes to
        // sNotifyEnabled, unbindOnDisabledPush to sShowDialog, enableJPush to sRetryEnabled,
        // showAutoToggleOnMainActivity to sLocationEnabled and showBadgeSettings to sShowBadge.
        sNotifyEnabled = shutPushEnable;
        sShowDialog = unbindOnDisabledPush;
        sRetryEnabled = enableJPush;
        sLocationEnabled = showAutoToggleOnMainActivity;
        sDebugEnabled = debugEnabled;
        sSettingsNotify = settingsNotify;
        sShowSettings = showSettings;
        sShowTips = showTips;
        sShowAlert = showAlert;
        sShowBadge = showBadgeSettings;
        sShowFlag = showFlag;
        
        AppExitController.setFlags (sSettingsNotify, sShowSettings);
        
        // sConfirmNetWork is not assigned in this class; it is an inherited static, so the value
        // passed is whatever the superclass holds at this point.
        BaseAppData.setFeatureFlags(                
                sAutoConfirm,
                sConfirmNetWork,
                sConfirmWelcome,
                sNotifyEnabled,
                sShowDialog,
                sRetryEnabled,
                sLocationEnabled);
        
        // sShutPushType and sShowSettingsNotifyEnable are also inherited statics. They are read
        // here after the super constructor has run, because Java runs it first.
        MessageManager.sShutPushType = sShutPushType;
        MessageManager.sShowSettingsNotifyEnable = sShowSettingsNotifyEnable;
        NewMediaApp.setInitFlags(sShowSettingsNotifyEnable, sSettingsNotify);
        AbsSplashActivity.setWelcomeType(sWelcomeType, sShowDialog);
    }
}
