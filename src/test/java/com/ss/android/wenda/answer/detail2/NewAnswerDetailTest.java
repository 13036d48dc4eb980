package com.ss.android.wenda.answer.detail2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.ss.android.article.common.wenda.WendaDepend;
import com.ss.android.article.lite.AppStartTest;
import com.ss.android.article.lite.DeepLink;
import com.ss.android.article.lite.LocalHttps;
import com.ss.android.article.lite.LocalServer;
import com.ss.android.ugc.R;
import com.ss.android.wenda.answer.list.AnswerListActivity;
import com.ss.android.wenda.model.Answer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

/**
 * Job 18: an answer opened from its question's page (a tap on it follows its link,
 * sslocal://wenda_detail?ansid=..., through the deep-link router). The page fetches the answer from
 * the wenda host and the comments from their host (https hosts of the code, reached through the
 * https proxy setting) and the answer's information, and shows the author and the body in its web
 * view, the digg count to the page's script and the comments in its list. The page's script diggs
 * and buries the answer through the bridge; the page is told the new state. Read to its end, the page
 * shows the next-answer bar, whose texts open the next answer and the question's answers.
 */
@RunWith(AppStartTest.Runner.class)
// own sandbox: its http client is built with the trust store that LocalHttps sets
@Config(qualifiers = "w360dp-h640dp-xhdpi", instrumentedPackages = "com.ss.android.wenda.answer.detail2")
public class NewAnswerDetailTest {
    private static final String QUESTION = "{\"err_no\":0,\"has_more\":false,\"offset\":1,\"question\":{\"qid\":\"6001\",\"title\":\"Why is the sky blue?\"},"
            + "\"ans_list\":[{\"ansid\":\"7001\",\"schema\":\"sslocal://wenda_detail?ansid=7001\",\"user\":{\"user_id\":\"5\",\"uname\":\"Ann\"}}]}";
    private static final String DETAIL = "{\"err_no\":0,\"data\":{\"content\":\"<p>Light scatters.</p>\","
            + "\"wenda_extra\":{\"title\":\"Why is the sky blue?\",\"qid\":\"6001\",\"user\":{\"user_id\":5,\"screen_name\":\"Ann\"}}}}";
    private static final String INFO = "{\"err_no\":0,\"comment_count\":2,\"wenda_data\":{\"ansid\":\"7001\",\"digg_count\":12},"
            + "\"next_item_struct\":{\"all_answer_text\":\"All 3 answers\",\"has_next\":true,\"next_answer_text\":\"Next answer\",\"next_answer_schema\":\"sslocal://wenda_detail?ansid=7002\"}}";
    private static final String COMMENTS = "{\"message\":\"success\",\"has_more\":false,\"data\":["
            + "{\"comment\":{\"id\":1,\"text\":\"So true\",\"user_name\":\"Bob\"}},{\"comment\":{\"id\":2,\"text\":\"Thanks\",\"user_name\":\"Cy\"}}]}";

    private static LocalServer server;
    private static LocalHttps https;

    /** Before the app is made: it builds its http client at its start (the wenda and comment hosts are https). */
    @BeforeClass
    public static void serve() throws Exception {
        Map<String, String> paths = new HashMap<>();
        paths.put("/wenda/v1/question/brow/", QUESTION);
        paths.put("/wenda/v1/answer/detail/7001/", DETAIL);
        paths.put("/wenda/v1/answer/information", INFO);
        paths.put("/article/v1/tab_comments/", COMMENTS);
        paths.put("/wenda/v1/commit/digganswer/", "{\"err_no\":0}");
        paths.put("/wenda/v1/commit/buryanswer/", "{\"err_no\":0}");
        server = new LocalServer(paths);
        https = new LocalHttps(server, "api.newsfeed.example", "ib.service.example");
    }

    @AfterClass
    public static void stop() throws Exception {
        https.close();
        server.close();
    }

    @Test
    public void answerLinkShowsTheAnswerAndItsComments() throws Exception {
        server.proxyAll();
        // the question's page, then a tap on its answer (its link, sslocal://wenda_detail?ansid=7001)
        AnswerListActivity questionPage = Robolectric.buildActivity(AnswerListActivity.class, DeepLink.route("sslocal://wenda_list?qid=6001")).setup().get();
        ListView answers = (ListView) questionPage.findViewById(R.id.refresh_list).findViewById(android.R.id.list);
        LocalServer.idleUntil("answer listed", () -> answerRow(answers) >= 0);
        answers.getAdapter().getView(answerRow(answers), null, answers).performClick();
        Intent link = shadowOf(questionPage).getNextStartedActivity();
        NewAnswerDetailActivity activity = Robolectric.buildActivity(NewAnswerDetailActivity.class, DeepLink.route(link)).setup().get();

        LocalServer.idleUntil("comments listed", () -> activity.findViewById(R.id.detail_list) != null
                && ((ListView) activity.findViewById(R.id.detail_list)).getAdapter().getCount() == 5);
        ListView list = (ListView) activity.findViewById(R.id.detail_list);
        // two headers, the comments, the footer
        assertEquals("So true", ((TextView) list.getAdapter().getView(2, null, list).findViewById(R.id.content)).getText().toString());
        assertEquals("Thanks", ((TextView) list.getAdapter().getView(3, null, list).findViewById(R.id.content)).getText().toString());
        WebView web = (WebView) activity.findViewById(R.id.detail_web_view);
        ShadowWebView page = shadowOf(web);
        String html = page.getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("Ann") && html.contains("<p>Light scatters.</p>"));

        // the page's script: its page is ready (it gets the answer's info), then it diggs and buries
        page.getWebViewClient().shouldOverrideUrlLoading(web, "bytedance://domReady");
        assertTrue(page.getLastEvaluatedJavascript(), page.getLastEvaluatedJavascript().contains("\"digg_count\":12"));
        // with the next answer's texts, which the question's next-answer struct adds to the info
        assertTrue(page.getLastEvaluatedJavascript(), page.getLastEvaluatedJavascript().contains("\"all_answer_text\":\"All 3 answers\""));
        for (String action : new String[]{"wenda_digg", "wenda_bury"}) {
            JSONObject call = new JSONObject().put("__msg_type", "call").put("__callback_id", action).put("func", "page_state_change")
                    .put("params", new JSONObject().put("type", action).put("id", 7001).put("status", 1));
            String queue = Base64.encodeToString(new JSONArray().put(call).toString().getBytes("UTF-8"), Base64.NO_WRAP);
            page.getWebViewClient().shouldOverrideUrlLoading(web, "bytedance://private/setresult/SCENE_FETCHQUEUE&" + queue);
            LocalServer.idleUntil(action + " told to the page", () -> String.valueOf(page.getLastEvaluatedJavascript())
                    .contains("\"__event_id\":\"page_state_change\",\"__params\":{\"type\":\"" + action + "\",\"id\":7001,\"status\":1}"));
        }
        assertTrue(server.received("POST", "/wenda/v1/commit/digganswer/", "ansid=7001"));
        assertTrue(server.received("POST", "/wenda/v1/commit/buryanswer/", "ansid=7001"));

        // read to the answer's end: the next-answer bar shows; "all answers" opens the question, "next answer" the next one
        ReflectionHelpers.setField(web, "mRight", list.getWidth()); // Robolectric's WebView takes no frame from its layout
        ReflectionHelpers.setField(web, "mBottom", list.getHeight());
        View scroll = activity.findViewById(R.id.detail_scroll_view);
        for (int i = 0; i < 3; i++) {
            LocalServer.swipe(scroll, 300, scroll.getHeight() * 0.8f, 300, scroll.getHeight() * 0.2f);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        }
        assertEquals(View.VISIBLE, activity.findViewById(R.id.next_answer_view).getVisibility());
        activity.findViewById(R.id.all_answer_text).performClick();
        assertEquals("sslocal://wenda_list?qid=6001", shadowOf(activity).getNextStartedActivity().getDataString());
        activity.findViewById(R.id.next_answer_text).performClick();
        assertEquals("sslocal://wenda_detail?ansid=7002", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    private static int answerRow(ListView list) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) instanceof Answer) {
                return i;
            }
        }
        return -1;
    }

    /** An answer id of 0 is a mistake the page checks: it ends at once. */
    @Test
    public void answerIdZeroEndsThePage() {
        Bundle extras = new Bundle();
        extras.putBoolean("view_single_id", true);
        extras.putLong("group_id", 0L);
        Intent intent = WendaDepend.getInstance().getAnswerDetailIntent(RuntimeEnvironment.getApplication(), extras);
        assertTrue(Robolectric.buildActivity(NewAnswerDetailActivity.class, intent).create().get().isFinishing());
    }
}
