/*
 * Singleton that implements AccountDependency by passing each call to a delegate set through
 * setDelegate. Before a delegate is set, void methods do nothing and value methods return a fixed
 * default: 0 for the error code, false for isLoggedIn, and null for every object result. Each
 * method first offers the call to PatchProxy. Boolean arguments are boxed as a Byte of 1 or 0 for
 * that dispatch.
 */
package com.ss.android.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.util.Pair;
import android.webkit.WebView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.dialog.NightModeDialog;

import java.util.List;
import java.util.regex.Pattern;

/**
 * Forwards account dependency calls to the registered delegate.
 */
public class AccountDelegate implements AccountDependency {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Null until setDelegate runs. Every forwarding method reads it at call time, so swapping it
     * redirects all later calls.
     */
    private AccountDependency delegate;
    /**
     * Built eagerly at class load, so getInstance needs no lock and always returns the same
     * object.
     */
    private static AccountDelegate instance = new AccountDelegate();

    public static AccountDelegate getInstance() {
        return instance;
    }

    @Override
    public int translateErrorCode(Context context, Throwable t) {
        if (PatchProxy.isSupport(new Object[]{context, t}, this, patchRedirect, false, 4550, new Class[]{Context.class, Throwable.class}, Integer.TYPE)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{context, t}, this, patchRedirect, false, 4550, new Class[]{Context.class, Throwable.class}, Integer.TYPE);
        } else {
            // Returns 0 with no delegate, so callers cannot tell an unset delegate from a delegate
            // that maps the error to 0.
            return delegate != null ? delegate.translateErrorCode(context, t) : 0;
        }
    }

    @Override
    public void onAccountChanged(boolean isLogin, int platform) {
        // The boolean travels to the patch as Byte 1 for true and 0 for false, alongside the boxed
        // platform.
        if (PatchProxy.isSupport(new Object[]{new Byte(isLogin ? (byte) 1 : 0), new Integer(platform)}, this, patchRedirect, false, 4551, new Class[]{Boolean.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isLogin ? (byte) 1 : 0), new Integer(platform)}, this, patchRedirect, false, 4551, new Class[]{Boolean.TYPE, Integer.TYPE}, Void.TYPE);
        } else if (delegate != null) {
            delegate.onAccountChanged(isLogin, platform);
        }
    }

    @Override
    public NightModeDialog.Builder createDialogBuilder(Context context) {
        // Nested ternary: patched result first, then the delegate's builder, then null when no
        // delegate is set.
        return PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, 4552, new Class[]{Context.class}, NightModeDialog.Builder.class) ? (NightModeDialog.Builder) PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, 4552, new Class[]{Context.class}, NightModeDialog.Builder.class) : delegate != null ? delegate.createDialogBuilder(context) : null;
    }

    @Override
    public Intent createAuthIntent(Context context, boolean forceWebView) {
        // Same Byte encoding of the boolean as onAccountChanged. Without a delegate, the result is
        // a null Intent.
        return PatchProxy.isSupport(new Object[]{context, Byte.valueOf(forceWebView ? (byte) 1 : 0)}, this, patchRedirect, false, 4553, new Class[]{Context.class, Boolean.TYPE}, Intent.class) ? (Intent) PatchProxy.accessDispatch(new Object[]{context, Byte.valueOf(forceWebView ? (byte) 1 : 0)}, this, patchRedirect, false, 4553, new Class[]{Context.class, Boolean.TYPE}, Intent.class) : delegate != null ? delegate.createAuthIntent(context, forceWebView) : null;
    }

    @Override
    public void startLoginForResult(Activity activity, Fragment fragment, int requestCode) {
        // Without a delegate no login screen starts and the request code is never answered.
        if (PatchProxy.isSupport(new Object[]{activity, fragment, new Integer(requestCode)}, this, patchRedirect, false, 4557, new Class[]{Activity.class, Fragment.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity, fragment, new Integer(requestCode)}, this, patchRedirect, false, 4557, new Class[]{Activity.class, Fragment.class, Integer.TYPE}, Void.TYPE);
        } else if (delegate != null) {
            delegate.startLoginForResult(activity, fragment, requestCode);
        }
    }

    @Override
    public void startPlatformLogin(Activity activity, Fragment fragment, int requestCode, String platform, String type) {
        if (PatchProxy.isSupport(new Object[]{activity, fragment, new Integer(requestCode), platform, type}, this, patchRedirect, false, 4558, new Class[]{Activity.class, Fragment.class, Integer.TYPE, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity, fragment, new Integer(requestCode), platform, type}, this, patchRedirect, false, 4558, new Class[]{Activity.class, Fragment.class, Integer.TYPE, String.class, String.class}, Void.TYPE);
        } else if (delegate != null) {
            delegate.startPlatformLogin(activity, fragment, requestCode, platform, type);
        }
    }

    @Override
    public String getPlatformFromUri(Context context, Uri uri) {
        // Null with no delegate. Callers must handle a null platform.
        return PatchProxy.isSupport(new Object[]{context, uri}, this, patchRedirect, false, 4559, new Class[]{Context.class, Uri.class}, String.class) ? (String) PatchProxy.accessDispatch(new Object[]{context, uri}, this, patchRedirect, false, 4559, new Class[]{Context.class, Uri.class}, String.class) : delegate != null ? delegate.getPlatformFromUri(context, uri) : null;
    }

    @Override
    public Uri buildAuthUri(Context context, String url) {
        return PatchProxy.isSupport(new Object[]{context, url}, this, patchRedirect, false, 4560, new Class[]{Context.class, String.class}, Uri.class) ? (Uri) PatchProxy.accessDispatch(new Object[]{context, url}, this, patchRedirect, false, 4560, new Class[]{Context.class, String.class}, Uri.class) : delegate != null ? delegate.buildAuthUri(context, url) : null;
    }

    @Override
    public Class<? extends Activity> getLoginActivityClass() {
        // Null with no delegate, so code that starts this class directly needs a delegate in
        // place.
        return PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 4561, new Class[0], Class.class) ? (Class) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 4561, new Class[0], Class.class) : delegate != null ? delegate.getLoginActivityClass() : null;
    }

    @Override
    public List<Pair<Pattern, String>> getUrlPatterns() {
        // Null rather than an empty list when no delegate is set.
        return PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 4562, new Class[0], List.class) ? (List) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 4562, new Class[0], List.class) : delegate != null ? delegate.getUrlPatterns() : null;
    }

    @Override
    public void clearSessionData() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 4563, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 4563, new Class[0], Void.TYPE);
        } else if (delegate != null) {
            delegate.clearSessionData();
        }
    }

    @Override
    public String getAppId() {
        // Null app id when no delegate is set.
        return PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 4566, new Class[0], String.class) ? (String) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 4566, new Class[0], String.class) : delegate != null ? delegate.getAppId() : null;
    }

    @Override
    public void loadUrlInWebView(String url, WebView webView) {
        if (PatchProxy.isSupport(new Object[]{url, webView}, this, patchRedirect, false, 4569, new Class[]{String.class, WebView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{url, webView}, this, patchRedirect, false, 4569, new Class[]{String.class, WebView.class}, Void.TYPE);
        } else if (delegate != null) {
            delegate.loadUrlInWebView(url, webView);
        }
    }

    @Override
    public void dispatchLoginEvent(String source) {
        if (PatchProxy.isSupport(new Object[]{source}, this, patchRedirect, false, 4578, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{source}, this, patchRedirect, false, 4578, new Class[]{String.class}, Void.TYPE);
        } else if (delegate != null) {
            delegate.dispatchLoginEvent(source);
        }
    }

    @Override
    public boolean isLoggedIn() {
        // Reports false, logged out, when no delegate is set.
        return PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 4580, new Class[0], Boolean.TYPE) ? (Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 4580, new Class[0], Boolean.TYPE) : delegate != null ? delegate.isLoggedIn() : false;
    }

    /**
     * Passing null here returns every method to its default result.
     */
    public void setDelegate(AccountDependency delegate) {
        this.delegate = delegate;
    }
}
