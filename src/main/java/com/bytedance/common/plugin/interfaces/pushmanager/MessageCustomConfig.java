/*
 * The fields are static, so building an instance is what writes them; the object itself holds
 * nothing, and the values outlive it.
 */
package com.bytedance.common.plugin.interfaces.pushmanager;

import com.bytedance.common.plugin.interfaces.pushmanager.app.ShutPushType;

/**
 * The app's push options, kept in static fields for the whole process (the last config built
 * decides).
 */
public class MessageCustomConfig {
    /**
     * Until a config is built, the boolean fields read false and sShutPushType reads null.
     */
    protected static boolean sConfirmNetWork;
    protected static boolean sAllowBlurrySort;
    protected static ShutPushType sShutPushType;
    protected static boolean sShowSettingsNotifyEnable;
    protected static boolean sEnableShowBannerPic;
    protected static boolean sCanceledClearPush;
    protected static boolean sShowShieldAlert;
    protected static boolean sEnableXiaomiPush;

    /**
     * Each construction overwrites all eight static fields at once, so a second config fully
     * replaces the first, including any null passed for shutPushType.
     */
    public MessageCustomConfig(boolean confirmNetWork, boolean allowBlurrySort, ShutPushType shutPushType,
                               boolean showSettingsNotifyEnable, boolean enableShowBannerPic,
                               boolean canceledClearPush, boolean showShieldAlert, boolean enableXiaomiPush) {
        sConfirmNetWork = confirmNetWork;
        sAllowBlurrySort = allowBlurrySort;
        sShutPushType = shutPushType;
        sShowSettingsNotifyEnable = showSettingsNotifyEnable;
        sEnableShowBannerPic = enableShowBannerPic;
        sCanceledClearPush = canceledClearPush;
        sShowShieldAlert = showShieldAlert;
        sEnableXiaomiPush = enableXiaomiPush;
    }
}
