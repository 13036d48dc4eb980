/*
 * Decides whether an ad may open its target by combining how recently a tap happened, read from a
 * TapTracker, with switches from AppSettings. If click-jump control is on and the tap is recent,
 * interceptWithTips decides and may show a toast. Otherwise, if auto-jump control is on,
 * canAutoJump asks SchemeChecker. With neither switch on, the jump is allowed. Each method first
 * hands the call to PatchProxy.accessDispatch when PatchProxy.isSupport reports a dispatch for it.
 */
package com.ss.android.article.base.ad;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.ad.touch.TapTracker;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.app.setting.AppSettings;
import com.ss.android.article.base.feature.app.api.SchemeChecker;
import com.ss.android.common.util.ToastUtils;

public class AdJumpChecker {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static boolean canJump(Context context, @NonNull TapTracker tapTracker, String openUrl, String adId){
        if (PatchProxy.isSupport(new Object[]{context, tapTracker, openUrl, adId}, null, changeQuickRedirect, true, 12141, new Class[]{Context.class, TapTracker.class, String.class, String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{context, tapTracker, openUrl, adId}, null, changeQuickRedirect, true, 12141, new Class[]{Context.class, TapTracker.class, String.class, String.class}, Boolean.TYPE)).booleanValue();
        } else {
            AppSettings appSettings = AppData.getInstance4().getAppSettings();

            long now = System.currentTimeMillis();
            // A tap is recent when less than the configured interval has passed: a tap at 1000 ms,
            // now 1300 and an interval of 500 give 300 < 500, so true. A tap time of 0 makes the
            // gap the whole clock value, so this is false for any ordinary interval.
            boolean isRightAfterAdClick = (now - tapTracker.getLastTapTime()) <
                appSettings.getAdClickJumpAllowedInterval();

            boolean canJump = true;

            // Click control is checked first, so when it applies, canAutoJump is not consulted
            // even if auto-jump control is also on.
            if (appSettings.isEnableControlAdLandingPageClickJump() && isRightAfterAdClick){
                canJump = interceptWithTips(context, adId);
            } else if (appSettings.isEnableControlAdLandingPageAutoJump()){
                canJump = canAutoJump(openUrl, adId);
            }

            return canJump;
        }
    }

    /**
     * canJump passes its ad id here, and that value is what isAdClickIntercepted checks; a
     * non-empty tips string is toasted before returning false.
     */
    private static boolean interceptWithTips(Context context, String openUrl){
        if (PatchProxy.isSupport(new Object[]{context, openUrl}, null, changeQuickRedirect, true, 12142, new Class[]{Context.class, String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{context, openUrl}, null, changeQuickRedirect, true, 12142, new Class[]{Context.class, String.class}, Boolean.TYPE)).booleanValue();
        } else {
            if (SchemeChecker.isAdClickIntercepted(openUrl)) {
                String tips = AppData.getInstance4().getAppSettings().getAdClickJumpInterceptTips();
                if (!TextUtils.isEmpty(tips)){
                    ToastUtils.showMessage(context, tips);
                }
                return false;
            }
            return true;
        }
    }

    private static boolean canAutoJump(String openUrl, String adId){
        if (PatchProxy.isSupport(new Object[]{openUrl, adId}, null, changeQuickRedirect, true, 12143, new Class[]{String.class, String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{openUrl, adId}, null, changeQuickRedirect, true, 12143, new Class[]{String.class, String.class}, Boolean.TYPE)).booleanValue();
        } else {
            return SchemeChecker.isSchemeAllowed(openUrl, adId);
        }
    }

}
