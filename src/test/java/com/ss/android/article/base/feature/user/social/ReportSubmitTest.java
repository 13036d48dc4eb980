package com.ss.android.article.base.feature.user.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.ss.android.article.base.R;
import com.ss.android.article.base.feature.detail2.view.NewDetailActivity;
import com.ss.android.article.lite.AppStartTest;
import com.ss.android.article.lite.ArticleDetailTest;
import com.ss.android.article.lite.FeedServer;
import com.ss.android.article.lite.LocalServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Job 32: reporting an article. On the article page opened from the feed, the title bar's more
 * opens the action panel, whose report row opens the report screen (NewReportActivity) with the
 * article's reasons, its submit disabled until a reason is checked; the user checks a reason and
 * submits; the report goes as JSON to /feedback/1/report_json/ on the API host (a local server through
 * the JVM's http proxy). A report the server accepts closes the screen; after a refused one the screen
 * stays open (both close the progress dialog).
 */
@RunWith(AppStartTest.Runner.class)
// own sandbox (the package named is the report screen's): the app's detail caches of other tests' articles stay out
@Config(qualifiers = "w360dp-h640dp-xhdpi", instrumentedPackages = "com.ss.android.article.base.feature.user.social")
public class ReportSubmitTest {
    private static final Map<String, String> answers = new ConcurrentHashMap<>();
    private static LocalServer server;
    private FeedServer feed;

    @After
    public void tearDown() throws Exception {
        // the app's guard against double taps (500 ms, for every view at once) lapses before the next test
        LocalServer.pause();
        feed.stop();
    }

    /**
     * Opens the feed's article, taps more and the panel's report row, checks the first reason and
     * submits; the server accepts or refuses it.
     */
    private void reportArticle(long id, boolean accepted) throws Exception {
        if (server == null) {
            server = new LocalServer(answers);
        }
        answers.put("/feedback/1/report_json/", accepted ? "{\"message\":\"success\"}" : "{\"message\":\"error\"}");
        feed = FeedServer.start();
        NewDetailActivity detail = ArticleDetailTest.openFromFeed("Story " + id);
        detail.getTitleBar().findViewById(R.id.title_more).performClick();
        Dialog panel = ShadowDialog.getLatestDialog();
        assertTrue(panel.isShowing());
        String label = detail.getString(R.string.action_report);
        LocalServer.idleUntil("the panel's report row", () -> LocalServer.findText(panel.getWindow().getDecorView(), label) != null);
        View report = LocalServer.findText(panel.getWindow().getDecorView(), label);
        ((View) report.getParent()).performClick();
        Intent started = shadowOf(detail).getNextStartedActivity();
        assertNotNull(started);
        NewReportActivity activity = Robolectric.buildActivity(NewReportActivity.class, started).setup().get();
        View submit = activity.findViewById(R.id.btn_submit);
        // no reason checked yet: nothing to submit
        assertFalse(submit.isEnabled());
        RadioGroup reasons = (RadioGroup) activity.findViewById(R.id.report_reason_rg);
        ((RadioButton) reasons.getChildAt(0)).setChecked(true);
        assertTrue(submit.isEnabled());
        // the report url names the API host as the app started (plain http): its requests go to the report server now
        server.proxyAll();
        server.requests.clear();
        submit.performClick();
        // the answer is in when the screen closes its progress dialog
        Dialog progress = ShadowDialog.getLatestDialog();
        LocalServer.idleUntil("answer shown", () -> !progress.isShowing());
        JSONObject json = new JSONObject(server.body("POST", "/feedback/1/report_json/"));
        assertEquals(activity.getResources().getIntArray(R.array.report_item_options)[0], json.getInt("report_type"));
        assertEquals(id, json.getLong("group_id"));
        assertEquals(accepted, activity.isFinishing());
    }

    @Test
    public void acceptedReportClosesTheScreen() throws Exception {
        reportArticle(1, true);
    }

    @Test
    public void refusedReportKeepsTheScreen() throws Exception {
        reportArticle(2, false);
    }

    /** A topic report (type 3), which has no request to send, ends its progress dialog with a failure. */
    @Test
    public void topicReportEndsItsProgress() throws Exception {
        feed = FeedServer.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewReportActivity.class).putExtra("report_type", 3);
        NewReportActivity activity = Robolectric.buildActivity(NewReportActivity.class, intent).setup().get();
        ((RadioButton) ((RadioGroup) activity.findViewById(R.id.report_reason_rg)).getChildAt(0)).setChecked(true);
        activity.findViewById(R.id.btn_submit).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(progress.isShowing());
        assertFalse(activity.isFinishing());
    }
}
