/*
 * Supplies the lock-screen SDK with app identity values and two navigation hooks. Each value is
 * read from the app's singletons (BaseApplication, AppLog, AppData) at the moment of the call
 * rather than cached. The navigation hooks turn an SDK event into an explicit Intent, one to the
 * settings screen and one to the in-app browser. In every method, a redirect that PatchProxy
 * reports through changeQuickRedirect replaces the body.
 */
package com.ss.android.lockscreen.wrapper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;
import com.ss.android.common.app.BaseApplication;
import com.ss.android.common.applog.AppLog;
import com.ss.android.lockscreen.LockScreen;
import com.ss.android.newmedia.activity.browser.BrowserActivity;

public class AppInfoProvider implements LockScreen.LockScreenCallbacks {
    public static ChangeQuickRedirect changeQuickRedirect;
    final LockScreenSDKWrapper wrapper;

    AppInfoProvider(LockScreenSDKWrapper wrapper) {
        this.wrapper = wrapper;
    }

    /**
     * The numeric app id is turned into text by string concatenation, so an aid of 13 comes back
     * as "13".
     */
    @Override
    public String getAppId() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17904, new Class[0], String.class) ? (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17904, new Class[0], String.class) : "" + BaseApplication.getInstance().getAid();
    }

    /**
     * Opens the same settings screen as LockScreenSDKWrapper.startLockScreenSettingActivity, but
     * without its isInit check. NO_ANIMATION skips the window transition.
     */
    @Override
    public void onActivityReady(Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect, false, 17910, new Class[]{Activity.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity}, this, changeQuickRedirect, false, 17910, new Class[]{Activity.class}, Void.TYPE);
        } else {
            Intent intent = new Intent(activity, LockScreenSettingActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            activity.startActivity(intent);
        }
    }

    /**
     * Android requires FLAG_ACTIVITY_NEW_TASK when the context is not an Activity, so the browser
     * can be started from any context the SDK passes. The url travels as the Intent data through
     * Uri.parse.
     */
    @Override
    public void onUrlOpened(Context context, String url) {
        if (PatchProxy.isSupport(new Object[]{context, url}, this, changeQuickRedirect, false, 17911, new Class[]{Context.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, url}, this, changeQuickRedirect, false, 17911, new Class[]{Context.class, String.class}, Void.TYPE);
        } else {
            Intent openUrl = new Intent(context, BrowserActivity.class);
            openUrl.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            openUrl.putExtra("swipe_mode", 2);
            openUrl.setData(Uri.parse(url));
            context.startActivity(openUrl);
        }
    }

    @Override
    public String getVersionName() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17905, new Class[0], String.class) ? (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17905, new Class[0], String.class) : BaseApplication.getInstance().getVersion();
    }

    @Override
    public String getChannel() {
        // Channel, device id and user id come straight from AppLog, so each reflects whatever
        // AppLog holds when the SDK asks.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17906, new Class[0], String.class) ? (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17906, new Class[0], String.class) : AppLog.getChannel();
    }

    @Override
    public String getDeviceId() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17907, new Class[0], String.class) ? (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17907, new Class[0], String.class) : AppLog.getDeviceId();
    }

    @Override
    public String getUserId() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17908, new Class[0], String.class) ? (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17908, new Class[0], String.class) : AppLog.getUserId();
    }

    @Override
    public String getToken() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17909, new Class[0], String.class) ? (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17909, new Class[0], String.class) : AppData.getInstance().getLastUrl();
    }
}
