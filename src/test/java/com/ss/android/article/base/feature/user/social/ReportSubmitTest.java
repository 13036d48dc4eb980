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
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.bytedance.frameworks.registry.SingletonRegistry;
import com.ss.android.account.SpipeData;
import com.ss.android.article.base.R;
import com.ss.android.article.lite.AppStartTest;
import com.ss.android.article.lite.ArticleApplication;
import com.ss.android.article.lite.LocalServer;
import com.ss.android.article.lite.provider.ShareAppProvider;
import com.ss.android.common.app.BaseApplication;
import com.ss.android.common.util.UrlConfig;
import com.ss.android.newmedia.ItemProducer;
import com.ss.android.newmedia.NewMediaConfig;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Job 32: reporting a video. NewReportActivity.launch opens the report screen with the reasons of
 * the item's kind, its submit disabled until a reason is checked; the user checks a reason and
 * submits; the report goes as JSON to /feedback/1/report_json/ on the API host (pointed at a local
 * server through UrlConfig.API_HOST). A report the server accepts closes the screen; after a refused
 * one the screen stays open (both close the progress dialog).
 */
@RunWith(AppStartTest.Runner.class)
// own sandbox, so that the report url is built from the local host set below
@Config(application = Application.class, instrumentedPackages = "com.ss.android.article.base.feature.user.social")
public class ReportSubmitTest {
    private static final Map<String, String> answers = new ConcurrentHashMap<>();
    private static LocalServer server;
    private static ArticleApplication app;

    /** What the application's start sets up (common.app.BaseApplication / ArticleApplication.onCreate). */
    @Before
    public void setUp() throws Exception {
        if (server == null) {
            server = new LocalServer(answers);
            UrlConfig.API_HOST = server.url();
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
        server.requests.clear();
    }

    /**
     * Opens the report screen for a video as the short-video share panel does (ShortVideoShareHelper),
     * checks its first reason and submits; the server accepts or refuses it.
     */
    private static void reportVideo(boolean accepted) throws Exception {
        answers.put("/feedback/1/report_json/", accepted ? "{\"message\":\"success\"}" : "{\"message\":\"error\"}");
        NewReportActivity.Companion.launch(app, 501L, 502L, 0L, 4);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(started);
        NewReportActivity activity = Robolectric.buildActivity(NewReportActivity.class, started).setup().get();
        View submit = activity.findViewById(R.id.btn_submit);
        // no reason checked yet: nothing to submit
        assertFalse(submit.isEnabled());
        RadioGroup reasons = (RadioGroup) activity.findViewById(R.id.report_reason_rg);
        ((RadioButton) reasons.getChildAt(0)).setChecked(true);
        assertTrue(submit.isEnabled());
        submit.performClick();
        LocalServer.idleUntil("report sent", () -> server.received("POST", "/feedback/1/report_json/"));
        JSONObject json = new JSONObject(server.requests.get(0).split(" ", 3)[2]);
        assertEquals(activity.getResources().getIntArray(R.array.report_video_options)[0], json.getInt("report_type"));
        assertEquals(501L, json.getLong("group_id"));
        assertEquals(502L, json.getLong("item_id"));
        // the answer is in when the screen closes its progress dialog
        Dialog progress = ShadowDialog.getLatestDialog();
        LocalServer.idleUntil("answer shown", () -> !progress.isShowing());
        assertEquals(accepted, activity.isFinishing());
    }

    @Test
    public void acceptedReportClosesTheScreen() throws Exception {
        reportVideo(true);
    }

    @Test
    public void refusedReportKeepsTheScreen() throws Exception {
        reportVideo(false);
    }
}
