/*
 * Serves the account module's AccountDependency interface from app-side helpers. register places
 * one shared instance on AccountDelegate, and each override passes its arguments to BaseAppData,
 * CommonUtils, AppUtil or ThemeDialogs and hands back their result. Every method first asks the
 * Robust PatchProxy whether a loaded patch covers it; if one does, the patched result is returned
 * and the local body is skipped. No state lives here beyond the static instance and quickRedirect,
 * and the app state read and written goes through the BaseAppData.getInstance3() singleton.
 */
package com.ss.android.newmedia.depend;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.util.Pair;
import android.webkit.WebView;

import com.bytedance.article.common.pushlog.CommonUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.AccountDelegate;
import com.ss.android.account.AccountDependency;
import com.ss.android.common.dialog.NightModeDialog;
import com.ss.android.common.params.ParamsManager;
import com.ss.android.newmedia.BaseAppData;
import com.ss.android.newmedia.feedback.FeedbackActivity;
import com.ss.android.newmedia.util.AppUtil;
import com.ss.android.theme.ThemeDialogs;

import java.util.List;
import java.util.regex.Pattern;

/**
 * 账号模块需要的应用功能
 */
public class AccountAdapter implements AccountDependency {

    /**
     * Created eagerly when the class loads. register hands this one private object to
     * AccountDelegate, so callbacks made through that delegate reach a single adapter.
     */
    private static AccountAdapter instance = new AccountAdapter();
    /**
     * Robust fills this in when it loads a patch for the class. While it is null,
     * PatchProxy.isSupport reports false and each method runs its own body.
     */
    public static ChangeQuickRedirect quickRedirect;

    public static void register() {

        // A null receiver and the true static flag identify this static method to the patch
        // dispatcher. A covering patch returns early, so the delegate is then not set by this
        // body.
        if (PatchProxy.isSupport(new Object[0], null, quickRedirect, true, 18877, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, quickRedirect, true, 18877, new Class[0], Void.TYPE);
            return;
        }
        AccountDelegate.getInstance().setDelegate(instance);
    }

    @Override
    public int translateErrorCode(Context context, Throwable throwable) {
        // One ternary does both the patch check and the fallback. A patched Integer is unboxed;
        // otherwise CommonUtils.getErrorCode maps the throwable, the same helper
        // UpdateAdapter.translateErrorCode returns.
        return PatchProxy.isSupport(new Object[]{context, throwable}, this, quickRedirect, false, 18878, new Class[]{Context.class, Throwable.class}, Integer.TYPE) ? ((Integer) PatchProxy.accessDispatch(new Object[]{context, throwable}, this, quickRedirect, false, 18878, new Class[]{Context.class, Throwable.class}, Integer.TYPE)).intValue() : CommonUtils.getErrorCode(context, throwable);
    }

    @Override
    public void onAccountChanged(boolean login, int platform) {

        // login is boxed as a Byte, 1 for true and 0 for false, while the Class array keeps
        // Boolean.TYPE for the declared parameter; platform is boxed as an Integer.
        if (PatchProxy.isSupport(new Object[]{Byte.valueOf(login ? (byte) 1 : (byte) 0), new Integer(platform)}, this, quickRedirect, false, 18879, new Class[]{Boolean.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Byte.valueOf(login ? (byte) 1 : (byte) 0), new Integer(platform)}, this, quickRedirect, false, 18879, new Class[]{Boolean.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        BaseAppData.getInstance3().onAccountRefresh(login, platform);
        // Runs after onAccountRefresh, so ParamsManager gets BaseAppData.accountRefreshType as it
        // stands once that call returns. The same static value fills both arguments.
        ParamsManager.setAccountRefreshType(BaseAppData.accountRefreshType, BaseAppData.accountRefreshType);
    }

    @Override
    public Intent createAuthIntent(Context context, boolean swipe) {

        if (PatchProxy.isSupport(new Object[]{context, new Byte(swipe ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 18881, new Class[]{Context.class, Boolean.TYPE}, Intent.class)) {
            return (Intent) PatchProxy.accessDispatch(new Object[]{context, new Byte(swipe ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 18881, new Class[]{Context.class, Boolean.TYPE}, Intent.class);
        }
        // Only builds the Intent for FeedbackActivity and leaves starting it to the caller. The
        // app key is read from BaseAppData when the Intent is built.
        Intent intent = new Intent(context, FeedbackActivity.class);
        intent.putExtra("key_appkey", BaseAppData.getInstance3().getCommonAppData().getAppKey());
        intent.putExtra("use_swipe", swipe);
        // tab_name goes in as an int, so a receiver must read it with getIntExtra; getStringExtra
        // on this key would yield null.
        intent.putExtra("tab_name", 2);
        intent.putExtra("anchor", "faq-76");
        return intent;
    }

    @Override
    public void clearSessionData() {

        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 18891, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 18891, new Class[0], Void.TYPE);
            return;
        }
        // The whole effect comes from BaseAppData.onPreLoad, and this method keeps no session
        // state of its own.
        BaseAppData.getInstance3().onPreLoad();
    }

    @Override
    public Class<? extends Activity> getLoginActivityClass() {

        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 18889, new Class[0], Class.class)) {
            return (Class) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 18889, new Class[0], Class.class);
        }
        // The Activity class handed to the account module is whatever
        // BaseAppData.getMainActivityClass2 returns, so changing which screen is used means
        // changing that method.
        return BaseAppData.getInstance3().getMainActivityClass2();
    }

    @Override
    public void loadUrlInWebView(String url, WebView webView) {

        if (PatchProxy.isSupport(new Object[]{url, webView}, this, quickRedirect, false, 18896, new Class[]{String.class, WebView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{url, webView}, this, quickRedirect, false, 18896, new Class[]{String.class, WebView.class}, Void.TYPE);
            return;
        }
        CommonUtils.loadUrl(url, webView);
    }

    @Override
    public void startPlatformLogin(Activity activity, Fragment fragment, int requestCode, String title, String platformName) {

        if (PatchProxy.isSupport(new Object[]{activity, fragment, new Integer(requestCode), title, platformName}, this, quickRedirect, false, 18886, new Class[]{Activity.class, Fragment.class, Integer.TYPE, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity, fragment, new Integer(requestCode), title, platformName}, this, quickRedirect, false, 18886, new Class[]{Activity.class, Fragment.class, Integer.TYPE, String.class, String.class}, Void.TYPE);
            return;
        }
        // Forwards all five arguments unchanged and in order to CommonUtils.takePhoto, so the flow
        // that runs is the photo-taking one in CommonUtils.
        CommonUtils.takePhoto(activity, fragment, requestCode, title, platformName);
    }

    @Override
    public Uri buildAuthUri(Context context, String url) {

        if (PatchProxy.isSupport(new Object[]{context, url}, this, quickRedirect, false, 18888, new Class[]{Context.class, String.class}, Uri.class)) {
            return (Uri) PatchProxy.accessDispatch(new Object[]{context, url}, this, quickRedirect, false, 18888, new Class[]{Context.class, String.class}, Uri.class);
        }
        // Builds nothing itself: the Uri comes from AppUtil.buildUri.
        return AppUtil.buildUri(context, url);
    }

    @Override
    public String getAppId() {

        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 18893, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 18893, new Class[0], String.class);
        }
        // The id returned is the value of BaseAppData.getWxAppId, read on every call rather than
        // cached here.
        return BaseAppData.getInstance3().getWxAppId();
    }

    @Override
    public void startLoginForResult(Activity context, Fragment fragment, int loginRequest) {

        if (PatchProxy.isSupport(new Object[]{context, fragment, new Integer(loginRequest)}, this, quickRedirect, false, 18885, new Class[]{Activity.class, Fragment.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, fragment, new Integer(loginRequest)}, this, quickRedirect, false, 18885, new Class[]{Activity.class, Fragment.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // loginRequest is passed to CommonUtils.pickImage as its request code, together with the
        // activity and fragment.
        CommonUtils.pickImage(context, fragment, loginRequest);
    }

    @Override
    public void dispatchLoginEvent(String pagePhone) {

        if (PatchProxy.isSupport(new Object[]{pagePhone}, this, quickRedirect, false, 18903, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{pagePhone}, this, quickRedirect, false, 18903, new Class[]{String.class}, Void.TYPE);
            return;
        }
        // pagePhone is stored through BaseAppData.saveLoginMobile, and no event object is built or
        // sent in this method.
        BaseAppData.getInstance3().saveLoginMobile(pagePhone);
    }

    @Override
    public List<Pair<Pattern, String>> getUrlPatterns() {

        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 18890, new Class[0], List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 18890, new Class[0], List.class);
        }
        // Each Pair couples a compiled Pattern with a String. The list is the result of
        // BaseAppData.getMobileRegexRules, returned without a copy in this method.
        return BaseAppData.getInstance3().getMobileRegexRules();
    }

    @Override
    public boolean isLoggedIn() {

        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 18906, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 18906, new Class[0], Boolean.TYPE)).booleanValue();
        }
        // The login state reported is the answer of BaseAppData.isCustomMode, evaluated afresh on
        // each call.
        return BaseAppData.getInstance3().isCustomMode();
    }

    @Override
    public NightModeDialog.Builder createDialogBuilder(Context context) {

        if (PatchProxy.isSupport(new Object[]{context}, this, quickRedirect, false, 18880, new Class[]{Context.class}, NightModeDialog.Builder.class)) {
            return (NightModeDialog.Builder) PatchProxy.accessDispatch(new Object[]{context}, this, quickRedirect, false, 18880, new Class[]{Context.class}, NightModeDialog.Builder.class);
        }
        // Shares ThemeDialogs.createDialogBuilder with UpdateAdapter.createDialogBuilder, so both
        // modules get dialogs built the same way for the given context.
        return ThemeDialogs.createDialogBuilder(context);
    }

    @Override
    public String getPlatformFromUri(Context context, Uri imageUri) {

        if (PatchProxy.isSupport(new Object[]{context, imageUri}, this, quickRedirect, false, 18887, new Class[]{Context.class, Uri.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context, imageUri}, this, quickRedirect, false, 18887, new Class[]{Context.class, Uri.class}, String.class);
        }
        // The returned String is the file path that CommonUtils.getFilePathFromUri resolves for
        // imageUri.
        return CommonUtils.getFilePathFromUri(context, imageUri);
    }
}
