/*
 * Host-app services the rewards module calls for its user interface: login, settings and feedback
 * screens, WebView setup and browser extension, activity pause and resume, toasts (plain and with
 * an icon), runtime permission requests with their results, URL and scheme handling, and the
 * switches that turn the module, red packets and red packet tasks on or off.
 */
package com.bytedance.polaris.depend;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.webkit.WebView;

import com.bytedance.polaris.browser.BrowserExtension;

import org.json.JSONObject;

/**
 * What the rewards module asks of the host app for screens, toasts, permissions and switches. The
 * app hands an implementation in through PolarisInitConfig.
 */
public interface PolarisDepend {
    int getIconResId();

    void login(Activity activity, String platform, String source, String from, JSONObject extra);

    void openSettings(Context context);

    void openFeedback(Context context, int questionId);

    String getFeedbackAppKey();

    boolean isRedPacketEnabled();

    boolean isPolarisEnabled();

    boolean isRedPacketTaskEnabled();

    void configureWebView(WebView webView);

    BrowserExtension getBrowserExtension();

    void onActivityPause(Activity activity);

    void onActivityResume(Activity activity);

    boolean isSchemeSupported(String openUrl);

    void showShortToast(Context context, String tips);

    void showLongToast(Context context, String tips);

    void requestPermissions(Activity activity, String[] permissions, PermissionResultListener listener);

    void onRequestPermissionsResult(Activity activity, String[] permissions, int[] results, boolean interactive);

    void showToastWithIcon(Activity activity, String message, Drawable drawable);

    boolean openUrl(Context context, String url);
}
