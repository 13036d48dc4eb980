/*
 * Interface through which account code reaches its host app. It covers auth URIs and intents,
 * dialog builders, error-code translation, login state, login and platform-login screens, URL
 * patterns, WebView loading and event dispatch. Implementations must supply every method, because
 * the interface gives no defaults.
 */
package com.ss.android.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.util.Pair;
import android.webkit.WebView;

import com.ss.android.common.dialog.NightModeDialog;

import java.util.List;
import java.util.regex.Pattern;

public interface AccountDependency {
    Uri buildAuthUri(Context context, String url);

    void clearSessionData();

    Intent createAuthIntent(Context context, boolean fromLogin);

    NightModeDialog.Builder createDialogBuilder(Context context);

    int translateErrorCode(Context context, Throwable throwable);

    String getAppId();

    Class<? extends Activity> getLoginActivityClass();

    String getPlatformFromUri(Context context, Uri uri);

    /**
     * Each pair couples a compiled regular expression with a string value.
     */
    List<Pair<Pattern, String>> getUrlPatterns();

    boolean isLoggedIn();

    void onAccountChanged(boolean success, int code);

    void startLoginForResult(Activity activity, Fragment fragment, int requestCode);

    void startPlatformLogin(Activity activity, Fragment fragment, int requestCode, String platform, String extra);

    void loadUrlInWebView(String url, WebView webView);

    void dispatchLoginEvent(String event);
}
