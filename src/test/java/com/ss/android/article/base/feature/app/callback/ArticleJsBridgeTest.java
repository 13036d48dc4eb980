package com.ss.android.article.base.feature.app.callback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.util.Base64;
import android.webkit.WebView;

import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.app.browser.BrowserCallbackImpl;
import com.ss.android.article.lite.AppStartTest;
import com.ss.android.newmedia.activity.browser.BrowserActivity;
import com.ss.android.newmedia.alert.JsBridge;
import com.ss.android.newmedia.util.AppUtil;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/**
 * Job 39: a page's bridge calls reach the app through the bridge url the page loads
 * (bytedance://private/setresult/SCENE_FETCHQUEUE&amp;base64 queue) and are answered through
 * javascript:ToutiaoJSBridge._handleMessageFromToutiao(...) on the same web view.
 */
@RunWith(AppStartTest.Runner.class)
public class ArticleJsBridgeTest {

    private Activity activity;
    private WebView webView;
    private JsBridge bridge;
    /** The in-app browser's page, when a test opened one: calls then go through its web view's client. */
    private BrowserCallbackImpl page;

    @Before
    public void setUp() throws Exception {
        activity = AppStartTest.startMain();
        webView = new WebView(activity);
        bridge = AppData.getInstance4().createHelper(activity);
        bridge.onWebViewReady(webView);
    }

    /** Sends one call as the page's script does and returns the answer the page receives. */
    private JSONObject call(String func, JSONObject params) throws Exception {
        return call(func, params, 1);
    }

    private JSONObject call(String func, JSONObject params, int jssdk) throws Exception {
        JSONObject msg = new JSONObject().put("__msg_type", "call").put("__callback_id", "cb_" + func)
                .put("func", func).put("JSSDK", jssdk);
        if (params != null) {
            msg.put("params", params);
        }
        String queue = Base64.encodeToString(new JSONArray().put(msg).toString().getBytes("UTF-8"), Base64.NO_WRAP);
        String url = "bytedance://private/setresult/SCENE_FETCHQUEUE&" + queue;
        if (page != null) {
            // the page's script first tells that calls are queued; the bridge asks for the queue
            shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "bytedance://dispatch_message/");
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("javascript:ToutiaoJSBridge._fetchQueue()", shadowOf(webView).getLastEvaluatedJavascript());
            shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, url);
        } else {
            bridge.handleUri(Uri.parse(url));
        }
        shadowOf(Looper.getMainLooper()).idle();
        String last = shadowOf(webView).getLastEvaluatedJavascript();
        String prefix = "javascript:ToutiaoJSBridge._handleMessageFromToutiao(";
        assertNotNull(last);
        assertTrue(last, last.startsWith(prefix));
        JSONObject answer = new JSONObject(last.substring(prefix.length(), last.length() - 1));
        assertEquals("callback", answer.getString("__msg_type"));
        assertEquals("cb_" + func, answer.getString("__callback_id"));
        return answer.optJSONObject("__params");
    }

    @Test
    public void trustedPageCopiesToTheClipboard() throws Exception {
        webView.loadUrl("file:///android_asset/article/index.html");
        JSONObject answer = call("copyToClipboard", new JSONObject().put("content", "shared text"));
        assertEquals(1, answer.getInt("code"));
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("shared text", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // an http page on a built-in safe domain is trusted too
        webView.loadUrl("http://domain1.example/page.html");
        assertEquals(1, call("copyToClipboard", new JSONObject().put("content", "web text")).getInt("code"));
        assertEquals("web text", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    /**
     * A page off the trusted list gets only the legacy and public calls: copying to the clipboard
     * is refused (code -1) and nothing is copied; isAppInstalled answers from the package manager;
     * a JSSDK 2 page that has not passed "config" gets only the public calls.
     */
    @Test
    public void untrustedPageGetsOnlyLegacyAndPublicCalls() throws Exception {
        webView.loadUrl("http://127.0.0.1:8/page.html");
        assertEquals(-1, call("copyToClipboard", new JSONObject().put("content", "stolen")).getInt("code"));
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertFalse(clipboard.hasPrimaryClip());

        JSONObject own = call("isAppInstalled", new JSONObject().put("pkg_name", activity.getPackageName()));
        assertEquals(1, own.getInt("installed"));
        JSONObject absent = call("isAppInstalled", new JSONObject().put("pkg_name", "com.example.absent"));
        assertEquals(0, absent.getInt("installed"));

        JSONObject v2 = call("isAppInstalled", new JSONObject().put("pkg_name", activity.getPackageName()), 2);
        assertEquals(-1, v2.getInt("code"));
    }

    /**
     * Job 13: a link in the app opens the in-app browser; its page runs scripts, and the page's
     * script reaches the bridge through the page's own web view and gets its answer.
     */
    @Test
    public void browserPageScriptGetsAppInfo() throws Exception {
        assertTrue(AppUtil.startAdsAppActivity(activity, "sslocal://webview?url=" + Uri.encode("http://127.0.0.1:8/page.html")));
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), opened.getComponent().getClassName());
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class, opened).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        page = (BrowserCallbackImpl) browser.getSupportFragmentManager().findFragmentByTag("browser_fragment_tag");
        webView = page.getWebView();
        assertTrue(webView.getUrl(), webView.getUrl().startsWith("http://127.0.0.1:8/page.html"));
        // a page's script runs only with scripts on
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        assertTrue(webView.getSettings().getDomStorageEnabled());

        JSONObject info = call("appInfo", null);
        assertFalse(info.getString("appName").isEmpty());
        assertTrue(info.getJSONArray("supportList").toString().contains("\"appInfo\""));
    }
}
