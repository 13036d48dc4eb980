package com.ss.android.article.base.feature.user.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.bytedance.frameworks.registry.SingletonRegistry;
import com.ss.android.account.SpipeData;
import com.ss.android.article.base.R;
import com.ss.android.article.base.feature.model.Article;
import com.ss.android.article.base.feature.model.CellRef;
import com.ss.android.article.common.dislike.ReportManager;
import com.ss.android.article.lite.AppStartTest;
import com.ss.android.article.lite.ArticleApplication;
import com.ss.android.article.lite.provider.ShareAppProvider;
import com.ss.android.common.app.BaseApplication;
import com.ss.android.common.util.UrlConfig;
import com.ss.android.newmedia.ItemProducer;
import com.ss.android.newmedia.NewMediaConfig;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;

/**
 * Job 32: reporting a video or an article. NewReportActivity.launch opens the report screen with the
 * reasons of the item's kind; the user checks a reason and submits; the report goes as JSON to
 * /feedback/1/report_json/ on the API host (pointed at a local server through UrlConfig.API_HOST).
 * A report the server accepts closes the screen; after a refused one the screen stays open (both
 * close the progress dialog).
 */
@RunWith(AppStartTest.Runner.class)
// own sandbox, so that the report url is built from the local host set below
@Config(application = Application.class, instrumentedPackages = "com.ss.android.article.base.feature.user.social")
public class ReportSubmitTest {
    private static HttpServer server;
    private static final LinkedBlockingQueue<String> reports = new LinkedBlockingQueue<>();
    private static volatile String answer;
    private static ArticleApplication app;

    /** What the application's start sets up (common.app.BaseApplication / ArticleApplication.onCreate). */
    @Before
    public void setUp() throws Exception {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/feedback/1/report_json/", exchange -> {
                InputStream in = exchange.getRequestBody();
                if ("gzip".equalsIgnoreCase(exchange.getRequestHeaders().getFirst("Content-Encoding"))) {
                    in = new GZIPInputStream(in);
                }
                ByteArrayOutputStream buf = new ByteArrayOutputStream();
                byte[] b = new byte[4096];
                for (int n; (n = in.read(b)) > 0; ) {
                    buf.write(b, 0, n);
                }
                reports.add(buf.toString("UTF-8"));
                byte[] body = answer.getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            });
            server.start();
            UrlConfig.API_HOST = "http://127.0.0.1:" + server.getAddress().getPort();

            app = new ArticleApplication();
            BaseApplication.instance = app;
            SingletonRegistry.register(ItemProducer.class, new ShareAppProvider());
        }
        // each test has its own application context
        Field base = ContextWrapper.class.getDeclaredField("mBase");
        base.setAccessible(true);
        base.set(app, RuntimeEnvironment.getApplication());
        Field appContext = BaseApplication.class.getDeclaredField("appContext");
        appContext.setAccessible(true);
        appContext.set(null, app);
        SpipeData.createPresenter(app);
        assertTrue(NewMediaConfig.REPORT_JSON_URL.startsWith(UrlConfig.API_HOST));
        reports.clear();
    }

    /**
     * Opens the report screen that the start opens, checks its first reason and submits; the server
     * accepts or refuses it. The report sent.
     */
    private static JSONObject reportFirstReason(Runnable start, int reasonTypes, boolean accepted) throws Exception {
        answer = accepted ? "{\"message\":\"success\"}" : "{\"message\":\"error\"}";
        start.run();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(started);
        NewReportActivity activity = Robolectric.buildActivity(NewReportActivity.class, started).setup().get();
        RadioGroup reasons = (RadioGroup) activity.findViewById(R.id.report_reason_rg);
        assertTrue(reasons.getChildCount() > 0);
        ((RadioButton) reasons.getChildAt(0)).setChecked(true);
        activity.findViewById(R.id.btn_submit).performClick();
        String report = reports.poll(10, TimeUnit.SECONDS);
        assertNotNull(report);
        JSONObject json = new JSONObject(report);
        assertEquals(activity.getResources().getIntArray(reasonTypes)[0], json.getInt("report_type"));
        // the answer is in when the screen closes its progress dialog
        Dialog progress = ShadowDialog.getLatestDialog();
        assertNotNull(progress);
        long end = System.currentTimeMillis() + 5000;
        while (progress.isShowing() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(progress.isShowing());
        assertEquals(accepted, activity.isFinishing());
        return json;
    }

    /** A video, as the short-video share panel reports it (ShortVideoShareHelper). */
    private static void reportVideo(boolean accepted) throws Exception {
        JSONObject json = reportFirstReason(() -> NewReportActivity.Companion.launch(app, 501L, 502L, 0L, 4),
                R.array.report_video_options, accepted);
        assertEquals(501L, json.getLong("group_id"));
        assertEquals(502L, json.getLong("item_id"));
    }

    @Test
    public void acceptedReportClosesTheScreen() throws Exception {
        reportVideo(true);
    }

    @Test
    public void refusedReportKeepsTheScreen() throws Exception {
        reportVideo(false);
    }

    /** An article, from the feed's more menu (ReportManager.reportItem): the article reasons, type 0. */
    @Test
    public void articleReportFromTheFeed() throws Exception {
        Article article = new Article(601L, 602L, 1);
        CellRef cell = new CellRef("__all__", 0L, article);
        JSONObject json = reportFirstReason(() -> ReportManager.getInstance().reportItem(app, cell),
                R.array.report_item_options, true);
        assertEquals(601L, json.getLong("group_id"));
        assertEquals(602L, json.getLong("item_id"));
        assertEquals(1, json.getInt("aggr_type"));
        assertFalse(json.has("video_id"));
    }
}
