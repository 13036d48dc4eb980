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
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.util.Base64;
import android.webkit.WebView;

import com.ss.android.article.base.feature.app.browser.BrowserCallbackImpl;
import com.ss.android.article.lite.AppStartTest;
import com.ss.android.article.lite.LocalServer;
import com.ss.android.common.R;
import com.ss.android.newmedia.activity.browser.BrowserActivity;
import com.ss.android.newmedia.util.AppUtil;

import java.io.ByteArrayOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;

/**
 * Job 39: a page's bridge calls reach the app through the bridge url the page loads
 * (bytedance://private/setresult/SCENE_FETCHQUEUE&amp;base64 queue) and are answered through
 * javascript:ToutiaoJSBridge._handleMessageFromToutiao(...) on the same web view.
 */
@RunWith(AppStartTest.Runner.class)
public class ArticleJsBridgeTest {

    private BrowserActivity browser;
    private WebView webView;

    /** From the app's start, a link in the app (an ad's) to the url opens the in-app browser; its page's web view. */
    private void open(String url) {
        Activity main = AppStartTest.startMain();
        assertTrue(AppUtil.startAdsAppActivity(main, "sslocal://webview?url=" + Uri.encode(url)));
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), opened.getComponent().getClassName());
        browser = Robolectric.buildActivity(BrowserActivity.class, opened).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        webView = ((BrowserCallbackImpl) browser.getSupportFragmentManager().findFragmentByTag("browser_fragment_tag")).getWebView();
        assertTrue(webView.getUrl(), webView.getUrl().startsWith(url));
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
        // the page's script first tells that calls are queued; the bridge asks for the queue
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "bytedance://dispatch_message/");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:ToutiaoJSBridge._fetchQueue()", shadowOf(webView).getLastEvaluatedJavascript());
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "bytedance://private/setresult/SCENE_FETCHQUEUE&" + queue);
        // an answer that needs the server comes a while later
        LocalServer.idleUntil("the answer", () -> shadowOf(webView).getLastEvaluatedJavascript().contains("cb_" + func));
        String last = shadowOf(webView).getLastEvaluatedJavascript();
        String prefix = "javascript:ToutiaoJSBridge._handleMessageFromToutiao(";
        assertNotNull(last);
        assertTrue(last, last.startsWith(prefix));
        JSONObject answer = new JSONObject(last.substring(prefix.length(), last.length() - 1));
        assertEquals("callback", answer.getString("__msg_type"));
        assertEquals("cb_" + func, answer.getString("__callback_id"));
        return answer.optJSONObject("__params");
    }

    /** A page on a built-in safe domain is trusted: it copies to the clipboard. */
    @Test
    public void trustedPageCopiesToTheClipboard() throws Exception {
        open("http://domain1.example/page.html");
        assertEquals(1, call("copyToClipboard", new JSONObject().put("content", "web text")).getInt("code"));
        ClipboardManager clipboard = (ClipboardManager) browser.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("web text", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    /**
     * Job 13: the browser's page runs scripts and its script gets the app's info. A page off the
     * trusted list gets only the legacy and public calls: copying to the clipboard is refused (code -1)
     * and nothing is copied; isAppInstalled answers from the package manager; a JSSDK 2 page that has
     * not passed "config" gets only the public calls.
     */
    @Test
    public void untrustedPageGetsOnlyLegacyAndPublicCalls() throws Exception {
        open("http://127.0.0.1:8/page.html");
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        assertTrue(webView.getSettings().getDomStorageEnabled());
        JSONObject info = call("appInfo", null);
        assertFalse(info.getString("appName").isEmpty());
        assertTrue(info.getJSONArray("supportList").toString().contains("\"appInfo\""));

        assertEquals(-1, call("copyToClipboard", new JSONObject().put("content", "stolen")).getInt("code"));
        ClipboardManager clipboard = (ClipboardManager) browser.getSystemService(Context.CLIPBOARD_SERVICE);
        assertFalse(clipboard.hasPrimaryClip());
        String own = browser.getPackageName();
        assertEquals(1, call("isAppInstalled", new JSONObject().put("pkg_name", own)).getInt("installed"));
        assertEquals(0, call("isAppInstalled", new JSONObject().put("pkg_name", "com.example.absent")).getInt("installed"));
        assertEquals(-1, call("isAppInstalled", new JSONObject().put("pkg_name", own), 2).getInt("code"));
    }

    /**
     * A JSSDK 2 page off the trusted list passes "config" with its client id: the auth server
     * (/client_auth/js_sdk/config/v1/) names the calls it may make, and those then work.
     */
    @Test
    public void configuredPageGetsTheCallsItsAuthAllows() throws Exception {
        try (LocalServer auth = new LocalServer(Collections.singletonMap("/client_auth/js_sdk/config/v1/",
                "{\"message\":\"success\",\"data\":{\"call\":[\"copyToClipboard\"]}}")).proxyAll()) {
            open("http://127.0.0.1:8/page.html");
            assertEquals(1, call("config", new JSONObject().put("client_id", "page1"), 2).getInt("code"));
            assertTrue(auth.received("/client_auth/js_sdk/config/v1/?", "client_id=page1", "partner_domain=127.0.0.1"));
            assertEquals(1, call("copyToClipboard", new JSONObject().put("content", "allowed"), 2).getInt("code"));
            ClipboardManager clipboard = (ClipboardManager) browser.getSystemService(Context.CLIPBOARD_SERVICE);
            assertEquals("allowed", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        }
    }

    /**
     * A trusted page saves a picture to share it with QQ (shareImage, channel "system"): the picture is
     * asked once and lands in the file that the share hands to QQ.
     */
    @Test
    public void trustedPageSavesThePictureItShares() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        try (LocalServer images = new LocalServer(Collections.emptyMap())) {
            images.reply("/pic.png", 200, "image/png", png.toByteArray());
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
            PackageInfo qq = new PackageInfo();
            qq.packageName = "com.tencent.mobileqq";
            qq.versionName = "8.0";
            open("http://domain1.example/page.html");
            shadowOf(browser.getPackageManager()).installPackage(qq);
            assertEquals(1, call("shareImage", new JSONObject().put("platform", "qq").put("channel", "system")
                    .put("image", images.url() + "/pic.png")).getInt("code"));
            Uri shared = shadowOf(browser).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_STREAM);
            assertTrue(Arrays.equals(png.toByteArray(), Files.readAllBytes(Paths.get(shared.getPath()))));
            assertEquals(1, images.requests.stream().filter(r -> r.startsWith("GET /pic.png")).count());
        }
    }

    /** The browser's More shows the page menu; its Back leaves the page. */
    @Test
    public void browserMoreShowsTheMenuAndBackLeaves() {
        open("http://127.0.0.1:8/page.html");
        browser.findViewById(R.id.right_btn).performClick();
        assertEquals("Open in browser", ShadowPopupMenu.getLatestPopupMenu().getMenu().getItem(0).getTitle());
        assertFalse(browser.isFinishing());
        browser.findViewById(R.id.back_button).performClick();
        assertTrue(browser.isFinishing());
    }
}
