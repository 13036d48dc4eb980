/*
 * Shows a web authorization page for a third-party platform and returns the URL it is redirected
 * to. init takes an http(s) URL from the launching intent, picks the platform named by its
 * "platform" query parameter, optionally shows a recommend checkbox, configures the WebView and
 * loads the URL. AuthWebViewClient passes each URL it may override to handleCallbackUrl. Once a
 * URL starting with "snssdk" arrives, the activity sets RESULT_OK with that URL and the platform
 * name as extras and finishes. ProgressChromeClient feeds load progress to updateProgress and, at
 * 100, to scheduleProgressHide; both share handler and progressHideTask. Each method first lets
 * PatchProxy dispatch to an installed patch, and the body is skipped when one applies.
 */
package com.ss.android.account.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.AccountDelegate;
import com.ss.android.account.AccountResources;
import com.ss.android.account.SpipeData;
import com.ss.android.account.model.PlatformItem;
import com.ss.android.common.app.WebViewUtils;
import com.ss.android.common.event.EventLogger2;
import com.ss.android.newmedia.activity.SwipeBackActivity;
import com.ss.android.newmedia.webview.BaseWebViewClient;

/**
 * 授权页Activity
 */
public class AuthActivity extends SwipeBackActivity {
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Its checked state, read when the callback arrives, decides whether shareAppUponAuth is
     * called.
     */
    CheckBox recommendCheckBox;

    /**
     * Loaded from a boolean resource in init; when false, neither the recommend row nor the share
     * step at callback time runs.
     */
    boolean recommendEnabled = false;

    /**
     * Created in init on the calling thread; progressHideTask is posted to and removed from it.
     */
    Handler handler;

    View recommendView;

    Runnable progressHideTask;

    /**
     * Stays null when the URL has no platform parameter or no entry of getAllPlatforms has that
     * name; the result intent then has no "platform" extra and the recommend steps are skipped.
     */
    PlatformItem selectedPlatform = null;

    ProgressBar progressBar;

    /**
     * Assigned only in init's http branch, before selectedPlatform can become non-null, so
     * handleCallbackUrl only reaches it after assignment.
     */
    SpipeData platformManager;

    WebView webView;

    private TextView recommendText;

    /**
     * Cancels any pending progressHideTask so a hide scheduled by an earlier finished or failed
     * load does not fire during a new one; the fade-in runs only when the bar is not visible, not
     * on every progress tick.
     */
    void updateProgress(int progress) {
        if (PatchProxy.isSupport(new Object[]{new Integer(progress)}, this, patchRedirect, false, 4681, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(progress)}, this, patchRedirect, false, 4681, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        progressBar.setProgress(progress);
        handler.removeCallbacks(progressHideTask);
        if (progressBar.getVisibility() != View.VISIBLE) {
            Animation animation = AnimationUtils.loadAnimation(this, android.R.anim.fade_in);
            progressBar.startAnimation(animation);
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fades out only from VISIBLE, so repeated calls do not replay the animation; GONE is a state
     * updateProgress treats as hidden and fades in again.
     */
    public void hideProgress() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 4682, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 4682, new Class[0], Void.TYPE);
            return;
        }
        if (progressBar.getVisibility() == View.VISIBLE) {
            Animation animation = AnimationUtils.loadAnimation(this, android.R.anim.fade_out);
            progressBar.startAnimation(animation);
            progressBar.setVisibility(View.GONE);
        }
    }

    class AuthWebViewClient extends BaseWebViewClient {
        public static ChangeQuickRedirect patchRedirect;

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            if (PatchProxy.isSupport(new Object[]{view, new Integer(errorCode), description, failingUrl}, this, patchRedirect, false, 4689, new Class[]{WebView.class, Integer.TYPE, String.class, String.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{view, new Integer(errorCode), description, failingUrl}, this, patchRedirect, false, 4689, new Class[]{WebView.class, Integer.TYPE, String.class, String.class}, Void.TYPE);
            } else {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // A failed load hides the bar after the same delay as a finished one.
                AuthActivity.this.scheduleProgressHide();
            }
        }

        @Override
        @TargetApi(8)
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            if (PatchProxy.isSupport(new Object[]{view, handler, error}, this, patchRedirect, false, 4690, new Class[]{WebView.class, SslErrorHandler.class, SslError.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{view, handler, error}, this, patchRedirect, false, 4690, new Class[]{WebView.class, SslErrorHandler.class, SslError.class}, Void.TYPE);
            } else {
                Logger.error("AuthActivity", "ssl error: " + error);
                // Cancelling stops the load instead of continuing past the certificate error, so
                // no callback URL is reached from that page.
                handler.cancel();
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // True from handleCallbackUrl keeps the WebView from loading the callback URL; false
            // lets it navigate normally.
            return PatchProxy.isSupport(new Object[]{view, url}, this, patchRedirect, false, 4688, new Class[]{WebView.class, String.class}, Boolean.TYPE) ? (((Boolean) PatchProxy.accessDispatch(new Object[]{view, url}, this, patchRedirect, false, 4688, new Class[]{WebView.class, String.class}, Boolean.TYPE)).booleanValue()) : (AuthActivity.this.handleCallbackUrl(url));
        }
    }

    class ProgressChromeClient extends WebChromeClient {
        public static ChangeQuickRedirect patchRedirect;

        @Override
        public void onProgressChanged(WebView view, int progress) {
            if (PatchProxy.isSupport(new Object[]{view, new Integer(progress)}, this, patchRedirect, false, 4687, new Class[]{WebView.class, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{view, new Integer(progress)}, this, patchRedirect, false, 4687, new Class[]{WebView.class, Integer.TYPE}, Void.TYPE);
                return;
            }
            updateProgress(progress);
            if (progress >= 100) {
                scheduleProgressHide();
            }
        }
    }

    boolean handleCallbackUrl(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, this, patchRedirect, false, 4680, new Class[]{String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{url}, this, patchRedirect, false, 4680, new Class[]{String.class}, Boolean.TYPE)).booleanValue();
        }
        // the callback query may carry the session key, so it is left out of the log
        int queryStart = url.indexOf('?');
        Logger.debug("AuthActivity", "loading url: " + (queryStart >= 0 ? url.substring(0, queryStart) : url));
        if (url.startsWith("snssdk")) {
            if (recommendEnabled) {
                try {
                    Uri callbackUri = Uri.parse(url);
                    String sessionKey = callbackUri.getQueryParameter("session_key");
                    // The share decision needs a non-empty session_key, a selected platform and a
                    // recommendation not yet shown on it.
                    if (!StringUtils.isEmpty(sessionKey) && selectedPlatform != null && !selectedPlatform.mRecommendShowed) {
                        if (recommendCheckBox.isChecked()) {
                            platformManager.shareAppUponAuth(this, selectedPlatform);
                            EventLogger2.onEvent(this, "xiangping", "auth_recommend_on");
                        } else {
                            EventLogger2.onEvent(this, "xiangping", "auth_recommend_off");
                        }
                    }
                } catch (Exception e) {
                    // ignore
                }
            }
            Intent intent = new Intent();
            intent.putExtra("callback", url);
            if (selectedPlatform != null) {
                intent.putExtra("platform", selectedPlatform.mName);
            }
            // The result is set before finish so the caller receives it.
            AuthActivity.this.setResult(Activity.RESULT_OK, intent);
            AuthActivity.this.finish();
            return true;
        }
        return false;
    }

    /**
     * Removing before posting keeps at most one pending hide, and each call restarts the 500 ms
     * delay: progress 100 at t=0 then an error at t=300 hides at t=800.
     */
    public void scheduleProgressHide() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 4683, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 4683, new Class[0], Void.TYPE);
        } else {
            handler.removeCallbacks(progressHideTask);
            handler.postDelayed(progressHideTask, 500);
        }
    }

    @Override
    public int getLayout() {
        return AccountResources.LayoutResources.auth_activity;
    }

    @Override
    public void init() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 4679, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 4679, new Class[0], Void.TYPE);
            return;
        }
        super.init();
        handler = new Handler();
        progressHideTask = new AuthActivityTask(this);
        Intent intent = getIntent();
        String url = intent.getDataString();
        // Only URLs starting with "http" are loaded; null or other schemes finish at once without
        // setting a result.
        if (url != null && url.startsWith("http")) {
            mTitleView.setText(AccountResources.StringRes2.auth_title);
            String platform = null;
            // The title stays auth_title when the parameter is missing, unknown to getByName, or
            // parsing throws.
            try {
                Uri uri = Uri.parse(url);
                platform = uri.getQueryParameter("platform");
                if (platform != null) {
                    PlatformItem pi = PlatformItem.getByName(platform);
                    if (pi != null) {
                        mTitleView.setText(pi.mVerbose);
                    }
                }
            } catch (Exception e) {
                // ignore
            }
            platformManager = SpipeData.getInstance();

            if (platform != null) {
                // Exact name match; the first matching platform wins.
                for (PlatformItem item : platformManager.getAllPlatforms()) {
                    if (item.mName.equals(platform)) {
                        selectedPlatform = item;
                        break;
                    }
                }
            }
            recommendText = (TextView) findViewById(AccountResources.IdResources.recommend_text);
            recommendEnabled = getResources().getBoolean(AccountResources.BooleanResources.auth_recommend_enabled);
            recommendView = findViewById(AccountResources.IdResources.recommend_layout);
            recommendCheckBox = (CheckBox) findViewById(AccountResources.IdResources.recommend_checkbox);
            // The recommend row is made visible only here, for a selected platform whose
            // recommendation was not shown yet.
            if (recommendEnabled) {
                if (selectedPlatform != null) {
                    if (!selectedPlatform.mRecommendShowed) {
                        recommendView.setVisibility(View.VISIBLE);
                        if ("sina_weibo".equals(selectedPlatform.mName) || "qq_weibo".equals(selectedPlatform.mName)) {
                            recommendText.setText(AccountResources.StringRes2.auth_recommend_weibo_hint);
                        } else {
                            recommendText.setText(AccountResources.StringRes2.auth_recommend_hint);
                        }
                        // "qzone_sns" starts unchecked; every other platform starts checked.
                        if ("qzone_sns".equals(selectedPlatform.mName)) {
                            recommendCheckBox.setChecked(false);
                        } else {
                            recommendCheckBox.setChecked(true);
                        }
                    }
                }
            }
            progressBar = (ProgressBar) findViewById(AccountResources.IdResources.progress_bar);

            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);

            webView = (WebView) findViewById(AccountResources.IdResources.webview);
            WebSettings settings = webView.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setSupportZoom(true);
            settings
                    .setSupportMultipleWindows(false);
            settings.setBuiltInZoomControls(true);
            // Both clients are installed before the load so its first navigation and progress
            // events are handled.
            webView.setWebViewClient(new AuthWebViewClient());
            webView.setWebChromeClient(new ProgressChromeClient());

            AccountDelegate.getInstance().loadUrlInWebView(url, webView);
            Logger.debug("Spipe_Auth", "url: " + url);
        } else {
            AuthActivity.this.finish();
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 4685, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 4685, new Class[0], Void.TYPE);
        } else {
            // The WebView is destroyed before super.onDestroy.
            WebViewUtils.destroyWebView(webView);
            super.onDestroy();
        }
    }

    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 4684, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 4684, new Class[0], Void.TYPE);
        } else {
            super.onPause();
            WebViewUtils.pauseWebView(this, webView);
        }
    }
}
