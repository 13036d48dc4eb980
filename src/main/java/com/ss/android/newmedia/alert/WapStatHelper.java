/*
 * Tracks how a WebView page loads and sends statistics events about it. The WebView callbacks
 * (onPageStarted, onClickToRedirect, onPageFinished, onReceivedError, countPageJump) mostly record
 * times, flags, links and counters on this instance. The report methods later read those fields
 * and build JSON payloads for AdEventLogger or AppLog. Each started URL is also put in
 * pendingUrls, and a PendingUrlTask is posted with a delay; if onPageFinished has not removed the
 * URL by then, a PageFailReportTask sends a failure ping for recognised page types.
 * reportJumpCount and reportJumpLinks reset the counter, links and page URL they consume, which
 * closes one tracking session.
 */
package com.ss.android.newmedia.alert;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bytedance.article.common.monitor.MonitorReporter;
import com.bytedance.article.common.pushlog.CommonUtils;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.NetworkUtils;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.frameworks.baselib.network.http.util.HttpRequestBuilder;
import com.bytedance.frameworks.registry.SingletonRegistry;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.ad.AdEventLogger;
import com.ss.android.common.applog.AppLog;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.model.ItemIdentity;
import com.ss.android.newmedia.BaseAppData;
import com.ss.android.newmedia.MediaAppData;
import com.ss.android.newmedia.settings.AppSettings2;
import com.ss.android.newmedia.util.AppUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 追踪Wap页业务数据.
 */

public class WapStatHelper {
    /**
     * Hook shared by every method here: when PatchProxy reports support for a method, the call is
     * dispatched through it and the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Counts reloads of pageUrl done by onClickToRedirect; while it is 0, one reload is still
     * allowed.
     */
    private int retryCount = 0;
    /**
     * Set only by onPageStarted, for the first start with ugcAd true at the final URL; both load
     * reports return early while it is 0.
     */
    private long startTime = 0;
    //页面加载完成
    private long finishTime = 0;
    //标记是否为本次跳转
    private boolean clickToRedirect = false;
    /**
     * Set by onPageFinished only outside a redirect; once true, onClickToRedirect stops marking
     * later navigations as redirects.
     */
    private boolean pageFinished = false;
    /**
     * Set by onReceivedError and not cleared by any code here, so every later reportLoadResult
     * sends load_fail.
     */
    private boolean receiveError = false;
    /**
     * Keeps reportDomReady to one event; it is set only when the DOM-ready report happens outside
     * a redirect.
     */
    private boolean domReady = false;
    /**
     * Last WebViewClient error code, which reportLoadResult maps to a report code.
     */
    private int errorCode;
    /**
     * Given through setTrackKey; reportJumpLinks sends nothing without it and clears it after a
     * send.
     */
    private String trackKey = null;
    /**
     * Non-empty URLs passed to onClickToRedirect, in arrival order, kept until reportJumpLinks
     * clears them.
     */
    private List<String> links = new ArrayList();
    /**
     * First URL seen by onPageStarted since the last reportJumpLinks; the single reload in
     * onClickToRedirect goes back to it.
     */
    private String pageUrl;

    /**
     * Built with the no-argument constructor, so timeouts run on the looper of the thread that
     * creates this helper.
     */
    private Handler handler = new Handler();

    /**
     * Zero or negative settings fall back to 10 seconds, e.g. 0 becomes 10 and so a 10000 ms
     * timeout; positive values pass through.
     */
    private int sanitizeDelay(int delaySeconds)
    {
        // use default delay if delay is invalid.
        if (delaySeconds <= 0) {
            delaySeconds = 10;
        }
        return delaySeconds;
    }

    /**
     * Read once per instance from AppSettings2 when the helper is built, so later setting changes
     * do not affect it.
     */
    private final int delaySeconds = sanitizeDelay(SingletonRegistry.getInstance(AppSettings2.class).getWapMonitorSeconds());
    /**
     * Synchronized set shared with PendingUrlTask; whichever of onPageFinished and the timeout
     * task removes a URL first decides whether a failure is reported.
     */
    Set<String> pendingUrls = Collections.synchronizedSet(new HashSet<String>());
    private void scheduleUrlTimeout(Context appContext, String url)
    {
        if (PatchProxy.isSupport(new Object[] {appContext, url}, this, changeQuickRedirect, false, 19234, new Class[] {Context.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] {appContext, url}, this, changeQuickRedirect, false, 19234, new Class[] {Context.class, String.class}, Void.TYPE);
            return;
        }
        // The URL is added before the task is posted so it is present when the task checks it; a
        // URL started twice stays one entry, so the first finish or timeout removes it for both.
        pendingUrls.add(url);
        // Multiplying by 1000L converts seconds to milliseconds in long arithmetic, e.g. 10
        // becomes 10000.
        handler.postDelayed(new PendingUrlTask(this, url, appContext), delaySeconds * 1000L);
    }

    /**
     * Background job that classifies one timed-out URL and, for a recognised page type, sends a
     * GET carrying page_status=fail, the network type, the type label and the URL.
     */
    class PageFailReportTask extends AsyncTask {

        private String url;
        private Context context;

        public PageFailReportTask(String url, Context context) {
            this.url = url;
            this.context = context;
        }

        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Tests the URL against four patterns in a fixed order and returns the first match's
         * label, or null when none match. A URL containing both /search/ and /pgc/ is labelled
         * search because search is tried first; the subject pattern has no slash after subject, so
         * a path such as /subjects/1 also matches. Each pattern is compiled on first use and kept
         * in the outer helper's fields.
         */
        private String getPageType(String url) {
            String result = null;

            if (PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, false, 19245, new Class[]{String.class}, String.class)) {
                result = (String)PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, false, 19245, new Class[]{String.class}, String.class);
            } else {
                if (searchPattern == null) {
                    searchPattern = Pattern.compile("^(http|https):\\/\\/.+\\/search\\/.+");
                }
                if (searchPattern.matcher(url).matches()) {
                    result = "search";
                } else {
                    if (concernPattern == null) {
                        concernPattern = Pattern.compile("^(http|https):\\/\\/.+\\/concern\\/.+");
                    }
                    if (concernPattern.matcher(url).matches()) {
                        result = "follow";
                    } else {
                        if (pgcPattern == null) {
                            pgcPattern = Pattern.compile("^(http|https):\\/\\/.+\\/pgc\\/.+");
                        }
                        if (pgcPattern.matcher(url).matches()) {
                            result = "media_profile";
                        } else {
                            if (subjectPattern == null) {
                                subjectPattern = Pattern.compile("^(http|https):\\/\\/.+\\/subject.+");
                            }
                            if (subjectPattern.matcher(url).matches()) {
                                result = "subject";
                            }
                        }
                    }
                }
            }

            return result;
        }

        /**
         * Nothing is sent when getPageType yields no label; request exceptions are caught here,
         * and the return value is null in every case.
         */
        public Boolean reportFailure(final Void... arg0) {

            if (PatchProxy.isSupport(new Object[]{arg0}, this, changeQuickRedirect, false, 19244, new Class[]{Void[].class}, Boolean.class)) {
                return (Boolean)PatchProxy.accessDispatch(new Object[]{arg0}, this, changeQuickRedirect, false, 19244, new Class[]{Void[].class}, Boolean.class);
            }

            String type = getPageType(url);
            if (!TextUtils.isEmpty(type)) {
                HttpRequestBuilder requestBuilder = new HttpRequestBuilder("http://portal.example/__utm.gif");
                // The network type is read when the task runs, not when the page started.
                requestBuilder.addParam("net_type", NetworkUtils2.toAccessType(NetworkUtils2.getNetworkType(context)));
                requestBuilder.addParam("pathname", type);
                requestBuilder.addParam("page_status", "fail");
                requestBuilder.addParam("url", url);

                try {
                    NetworkUtils2.executeGet(-1, requestBuilder.build());
                } catch (Exception e) {

                }

            }
            return null;
        }

        /**
         * AsyncTask entry point on its worker thread; it only forwards the parameter array to
         * reportFailure.
         */
        @Override
        public Object doInBackground(Object[] params) {
            return reportFailure((Void[])params);
        }
    }

    /**
     * Returns the webview_track_key query parameter of url, or null for a null or empty url and,
     * as android.net.Uri does, when the parameter is absent.
     */
    public static String getWebViewTrackKey(String url)
    {
        if (PatchProxy.isSupport(new Object[] {url}, null, changeQuickRedirect, true, 19237, new Class[] {String.class}, String.class)) {
            return (String)PatchProxy.accessDispatch(new Object [] {url}, null, changeQuickRedirect, true, 19237, new Class[] {String.class}, String.class);
        }
        if (StringUtils.isEmpty(url)) {
            return null;
        }

        return Uri.parse(url).getQueryParameter("webview_track_key");
    }

    /**
     * Compiled lazily by getPageType; volatile so a pattern written on one task's thread is
     * visible to others.
     */
    volatile Pattern searchPattern;
    volatile Pattern concernPattern;
    volatile Pattern pgcPattern;
    volatile Pattern subjectPattern;

    boolean fileUrlSeen = false;

    /**
     * Adds is_ad_event=1 to the given extra, changing the caller's object, or to a new object when
     * extra is null, then sends a stay_page event.
     */
    public void reportStayPage(Context context, long adId, long groundId, String tag, JSONObject extra) {
        if (PatchProxy.isSupport(new Object[]{context, adId, groundId, tag, extra}, this, changeQuickRedirect, false, 19240, new Class[]{Context.class, long.class, long.class, String.class, JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, adId, groundId, tag, extra}, this, changeQuickRedirect, false, 19240, new Class[]{Context.class, long.class, long.class, String.class, JSONObject.class}, Void.TYPE);
            return;
        }
        JSONObject extraObj = extra;
        if (extraObj == null) {
            extraObj = new JSONObject();
        }

        try {
            extraObj.put("is_ad_event", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AdEventLogger.sendAdEvent(context, "wap_stat", "stay_page", tag, groundId, adId, extraObj, 1);
    }

    /**
     * Navigations counted by countPageJump since the last reportJumpCount.
     */
    int jumpCount = 0;

    /**
     * Sends jump_count only when groundId is positive and more than one page was counted, passing
     * jumpCount - 1, e.g. 3 counted pages give 2; the counter returns to 0 whether or not an event
     * was sent.
     */
    public void reportJumpCount(Context context, long groundId, String tag) {
        if (PatchProxy.isSupport(new Object[]{context, groundId, tag}, this, changeQuickRedirect, false, 19242, new Class[]{Context.class, long.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, groundId, tag}, this, changeQuickRedirect, false, 19242, new Class[]{Context.class, long.class, String.class}, Void.TYPE);
            return;
        }
        if (groundId > 0 && jumpCount > 1) {
            JSONObject extra = new JSONObject();
            try {
                extra.put("log_extra", tag);
                extra.put("is_ad_event", 1);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            AdEventLogger.sendAdEvent(context, "wap_stat", "jump_count", null, groundId, jumpCount - 1, extra, 1);
        }
        jumpCount = 0;
    }

    /**
     * 重定向的链接.
     * @param url
     */
    public void onClickToRedirect(WebView webView, String url) {
        if (PatchProxy.isSupport(new Object[]{webView, url}, this, changeQuickRedirect, false, 19236, new Class[]{WebView.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{webView, url}, this, changeQuickRedirect, false, 19236, new Class[]{WebView.class, String.class}, Void.TYPE);
            return;
        }
        if (webView != null && !TextUtils.isEmpty(url)) {
            // Every non-empty URL given here is kept for reportJumpLinks, including ones reached
            // before the page finished.
            links.add(url);
            //当前有跳转链接且并非跳转到finalUrl
            clickToRedirect = !TextUtils.isEmpty(webView.getOriginalUrl())
                              && !webView.getOriginalUrl().equals(url) && !pageFinished;

            // When the new URL starts with one of these fixed prefixes and pageUrl is an http URL,
            // the page is reloaded at pageUrl at most once per helper, and only while MediaAppData
            // allows retries; monitor value 2 marks the reload, while value 1 is sent on every
            // match.
            if ((url.startsWith("http://ts.817px.com") || url.startsWith("http://m.miaony.com")
                    || url.startsWith("http://m.zicaloy.com")
                    || url.startsWith("http://ldgif.cc")
                    || url.startsWith("http://dd.qqk789.com")
                    || url.startsWith("http://ckno.cftsh.com")
                    || url.startsWith("http://bdqq.fytxb.com")
                    || url.startsWith("http://d.huobaotv.cc"))
                    && CommonUtils.isHttpUrl(pageUrl)
               ) {
                if (retryCount == 0) {
                    if (MediaAppData.getInstance().isRetryHtmlLoadEnabled()) {
                        retryCount++;
                        MonitorReporter.reportEvent("html_url_retry", 2, null);
                        webView.loadUrl(pageUrl);
                    }
                }
                MonitorReporter.reportEvent("html_url_retry", 1, null);
            }

            Logger.d("WapStatHelper", "click to redirect: " + clickToRedirect);
        }
    }

    /**
     * Records the first URL of the session as pageUrl and schedules a timeout for each started
     * URL; the load timer starts only when ugcAd is true and AppUtil.isSameUrl accepts url against
     * finalUrl, and only the first such start counts.
     */
    public void onPageStarted(final WebView webView, String url, final boolean ugcAd, String finalUrl) {
        if (PatchProxy.isSupport(new Object[]{webView, url, Byte.valueOf(ugcAd ? (byte) 1 : (byte) 0), finalUrl}, this, changeQuickRedirect, false, 19233, new Class[]{WebView.class, String.class, boolean.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{webView, url, Byte.valueOf(ugcAd ? (byte) 1 : (byte) 0), finalUrl}, this, changeQuickRedirect, false, 19233, new Class[]{WebView.class, String.class, boolean.class, String.class}, Void.TYPE);
            return;
        }
        if (webView != null && !TextUtils.isEmpty(url)) {
            if (pageUrl == null) {
                pageUrl = url;
            }
            // The delayed task keeps the application context rather than the WebView's own
            // context.
            scheduleUrlTimeout(webView.getContext().getApplicationContext(), url);
        }
        if (webView != null && !TextUtils.isEmpty(url) && ugcAd && AppUtil.isSameUrl(finalUrl, url)) {
            if (startTime == 0) {
                startTime = System.currentTimeMillis();
                Logger.d("WapStatHelper", "pageStarted");
            }
        }
    }

    /**
     * Records the finish time and sets pageFinished only outside a redirect, so a redirect hop
     * does not end the timing; the URL leaves pendingUrls in either case, so its timeout task
     * later finds nothing to report.
     */
    public void onPageFinished(WebView webView, String url) {
        if (PatchProxy.isSupport(new Object[]{webView, url}, this, changeQuickRedirect, false, 19235, new Class[]{WebView.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{webView, url}, this, changeQuickRedirect, false, 19235, new Class[]{WebView.class, String.class}, Void.TYPE);
            return;
        }
        if (webView != null && !TextUtils.isEmpty(url)) {
            if (!clickToRedirect) {
                finishTime = System.currentTimeMillis();
                pageFinished = true;
                Logger.d("WapStatHelper", "pageFinished");
            }
            pendingUrls.remove(url);

        }

    }

    /**
     * A later error overwrites the earlier code, so reportLoadResult maps only the last one.
     */
    public void onReceivedError(WebView webView, int errorCode, String failingUrl) {
        receiveError = true;
        this.errorCode = errorCode;
    }


    public void countPageJump(WebView webView, String url, boolean useMobile) {
        if (PatchProxy.isSupport(new Object[]{webView, url, Byte.valueOf(useMobile ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 19241, new Class[]{WebView.class, String.class, boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{webView, url, Byte.valueOf(useMobile ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 19241, new Class[]{WebView.class, String.class, boolean.class}, Void.TYPE);
            return;
        }
        if (!StringUtils.isEmpty(url) && url.equals(webView.getUrl()) && !url.equals("about:blank")) {
            if (url.startsWith("file://") && !fileUrlSeen) {
                fileUrlSeen = true;
            } else if (url.startsWith("file://") && fileUrlSeen) {
                return;
            }
            jumpCount++;
        }
    }

    /**
     * WebView加载完成的埋点数据.
     */
    public void reportLoadResult(WebView webView, ItemIdentity itemIdentity, long adId, String tag,  JSONObject extra) {
        if (PatchProxy.isSupport(new Object[]{webView, itemIdentity, adId, tag, extra}, this, changeQuickRedirect, false, 19239, new Class[]{WebView.class, ItemIdentity.class, long.class, String.class, JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{webView, itemIdentity, adId, tag, extra}, this, changeQuickRedirect, false, 19239, new Class[]{WebView.class, ItemIdentity.class, long.class, String.class, JSONObject.class}, Void.TYPE);
            return;
        }
        // Nothing is sent unless onPageStarted set startTime.
        if (webView == null || startTime == 0 || itemIdentity == null) {
            return;
        }
        String eventTag = "load";
        try {

            // load_finish needs a completed page with no redirect in progress and no error;
            // otherwise the tag stays load.
            if (!clickToRedirect && pageFinished && !receiveError) {
                eventTag = "load_finish";
            } else {
                Logger.d("WapStatHelper", "finish: " + pageFinished + " receiveError: " + receiveError + " clickToRedirect: " + clickToRedirect);
            }

            Context context = webView.getContext();
            NetworkUtils.NetworkType networkType = NetworkUtils2.getNetworkType(context);
            // With no network connection the event is not sent at all.
            if (networkType == NetworkUtils.NetworkType.NONE) {
                return;
            }

            BaseAppData appData = BaseAppData.getInstance3();
            JSONObject obj = extra;
            if (obj == null) {
                obj = new JSONObject();
            }

            obj.put("ac", NetworkUtils2.toAccessType(networkType));
            // An error replaces the timing check: the WebViewClient code maps to a report code
            // (timeout 2, IO 4, connect 8, host lookup 11, redirect loop 21, anything else 1), and
            // the event becomes load_fail without load_time.
            if (receiveError) {
                int error = 1;
                switch (errorCode) {
                    case WebViewClient.ERROR_TIMEOUT:
                        error = 2;
                        break;
                    case WebViewClient.ERROR_IO:
                        error = 4;
                        break;
                    case WebViewClient.ERROR_CONNECT:
                        error = 8;
                        break;

                    case WebViewClient.ERROR_HOST_LOOKUP:
                        error = 11;
                        break;

                    case WebViewClient.ERROR_REDIRECT_LOOP:
                        error = 21;
                        break;

                    default:
                        error = 1;
                }
                obj.put("error", error);
                eventTag = "load_fail";
            } else {
                // Without a recorded finish the event is plain load and the time runs up to now.
                if (finishTime <= 0) {
                    eventTag = "load";
                }
                // e.g. a start at 1000 and a finish at 4500 give 3500 ms.
                long loadTime = finishTime > 0 ? finishTime - startTime : System.currentTimeMillis() - startTime;

                long wifiDelay = appData.getWapLoadTimeLimitWifi();
                long mobileDelay = appData.getWapLoadTimeLimitMobile();
                // Negative limits from BaseAppData fall back to defaults: 1 ms when adId is
                // positive, so nearly every such load qualifies, else 3000 ms on Wi-Fi and 5000 ms
                // otherwise.
                if (wifiDelay < 0) {
                    wifiDelay = (adId > 0) ? 1 : 3000;
                }
                if (mobileDelay < 0) {
                    mobileDelay = (adId > 0) ? 1 : 5000;
                }
                long reportTime;
                // A load time below the current network's limit, or any time when that limit is 0,
                // gives reportTime 0 and skips the event; e.g. on Wi-Fi with a 3000 ms limit, 2500
                // ms is skipped and 4000 ms is reported.
                if (networkType == NetworkUtils.NetworkType.WIFI) {
                    reportTime = (wifiDelay != 0 && loadTime >= wifiDelay) ? loadTime : 0;
                } else {
                    reportTime = (mobileDelay != 0 && loadTime >= mobileDelay) ? loadTime : 0;
                }
                if (reportTime <= 0) {
                    if (Logger.debug()) {
                        Logger.d("WapStatHelper", "skip wap_stat " + eventTag + " " + loadTime + " " + wifiDelay + " " + mobileDelay);
                    }
                    return;
                } else {
                    // The sent load_time is capped at 90000 ms, so 120000 is reported as 90000.
                    obj.put("load_time", Math.min(reportTime, 90000L));
                }
            }

            obj.put("item_id", itemIdentity.mItemId);
            obj.put("aggr_type", itemIdentity.mAggrType);
            obj.put("is_ad_event", 1);

            AdEventLogger.sendAdEvent(context, "wap_stat", eventTag, tag, adId, itemIdentity.mGroupId, obj, 1);

            if (Logger.debug()) {
                Logger.d("WapStatHelper", "tag: " + eventTag + " load_time: " +  obj.get("load_time"));
            }

        } catch (Exception e) {

        }

    }

    /**
     * h5加载的DOM加载完毕的数据
     */
    public void reportDomReady(WebView webView, ItemIdentity itemIdentity, long adId, String tag,  JSONObject extra) {
        if (PatchProxy.isSupport(new Object[]{webView, itemIdentity, adId, tag, extra}, this, changeQuickRedirect, false, 19238, new Class[]{WebView.class, ItemIdentity.class, long.class, String.class, JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{webView, itemIdentity, adId, tag, extra}, this, changeQuickRedirect, false, 19238, new Class[]{WebView.class, ItemIdentity.class, long.class, String.class, JSONObject.class}, Void.TYPE);
            return;
        }
        // Returns without a report if startTime was never set or a DOM-ready event was already
        // recorded.
        if (webView == null || startTime == 0 || itemIdentity == null || domReady) {
            return;
        }
        // During a redirect the flag stays false, so a later call can report again.
        if (!clickToRedirect) {
            domReady = true;
        }

        Context context = webView.getContext().getApplicationContext();
        try {
            JSONObject obj = extra;
            if (obj == null) {
                obj = new JSONObject();
            }

            obj.put("ac", NetworkUtils2.getNetworkAccessType(context));
            obj.put("item_id", itemIdentity.mItemId);
            obj.put("aggr_type", itemIdentity.mAggrType);
            // Measured from the start to now, without the Wi-Fi or mobile limits that
            // reportLoadResult applies.
            obj.put("load_time", System.currentTimeMillis() - startTime);
            // Sent through AppLog rather than AdEventLogger, and no is_ad_event is added.
            AppLog.onEvent(context, "wap_stat", "domReady", tag, itemIdentity.mGroupId, adId, obj);
            if (Logger.debug()) {
                Logger.d("WapStatHelper", "tag: domReady obj : " + obj);
            }
        } catch (Exception e) {
            Logger.d("WapStatHelper", e.toString());
        }


    }

    /**
     * Sends the links as a JSON array string under links, with track_key and an optional
     * log_extra, only when a track key is set and at least one link is non-empty; trackKey is
     * cleared only after such a send. The link list and pageUrl are then reset, except that an
     * empty list returns before pageUrl is cleared.
     */
    public void reportJumpLinks(Context context, long adId, String tag) {
        if (PatchProxy.isSupport(new Object[]{context, adId, tag}, this, changeQuickRedirect, false, 19232, new Class[]{Context.class, long.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, adId, tag}, this, changeQuickRedirect, false, 19232, new Class[]{Context.class, long.class, String.class}, Void.TYPE);
            return;
        }
        if (links == null || links.isEmpty()) {
            return;
        }
        try {
            if (!StringUtils.isEmpty(trackKey)) {
                JSONObject obj = new JSONObject();
                JSONArray link_array = new JSONArray();
                boolean hasLink = false;
                Iterator<String> iterator = links.iterator();
                while (iterator.hasNext()) {
                    String link = iterator.next();
                    if (!StringUtils.isEmpty(link)) {
                        link_array.put(link);
                        hasLink = true;
                    }
                }
                if (hasLink) {
                    obj.put("track_key", trackKey);
                    obj.put("links", link_array.toString());
                    if (!StringUtils.isEmpty(tag)) {
                        obj.put("log_extra", tag);
                    }
                    obj.put("is_ad_event", 1);
                    AdEventLogger.sendAdEvent(context, "wap_stat", "jump_links", null, adId, 0, obj, 1);
                    trackKey = null;
                }
            }

        } catch (Exception e) {

        }
        links.clear();
        pageUrl = null;
    }

    /**
     * Must be set before reportJumpLinks for any links to be sent.
     */
    public void setTrackKey(String key) {
        trackKey = key;
    }

    /**
     * True once a DOM-ready event was sent outside a redirect.
     */
    public boolean isDomReady() {
        return domReady;
    }

}
