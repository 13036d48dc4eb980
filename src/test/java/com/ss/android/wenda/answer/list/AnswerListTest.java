package com.ss.android.wenda.answer.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ss.android.article.base.R;
import com.ss.android.article.lite.AppStartTest;
import com.ss.android.article.lite.DeepLink;
import com.ss.android.article.lite.FeedServer;
import com.ss.android.article.lite.LocalServer;
import com.ss.android.article.lite.activity.MainActivity;
import com.ss.android.wenda.answer.WendaConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Collections;

/**
 * Job 17: a question with its answers. A Q&A cell of the feed opens sslocal://wenda_list?qid=...; the
 * answer list asks /wenda/v1/question/brow/ (the code's host, reached through the http proxy
 * setting) for the question and its first answers, and shows the question's title above the
 * answers, each with its author, avatar, abstract and picture, the first under the answer count, and under
 * them the folded answers' entry, which opens their list; the title bar's back leaves the page. A server error on the next page (/wenda/v1/question/loadmore/) shows
 * the list's load error with its retry, which asks again.
 */
@RunWith(AppStartTest.Runner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AnswerListTest {
    private static final String QUESTION = "{\"err_no\":0,\"has_more\":false,\"offset\":2,"
            + "\"question\":{\"qid\":\"6001\",\"title\":\"Why is the sky blue?\",\"nice_ans_count\":3,\"normal_ans_count\":2},"
            + "\"ans_list\":["
            + "{\"ansid\":\"7001\",\"content_abstract\":{\"text\":\"Scattering\","
            + "\"thumb_image_list\":[{\"url\":\"http://img.example/sky.png\",\"width\":300,\"height\":200}]},"
            + "\"user\":{\"user_id\":\"1\",\"uname\":\"Ann\",\"avatar_url\":\"http://img.example/ann.png\"}},"
            + "{\"ansid\":\"7002\",\"content_abstract\":{\"text\":\"Air\"},\"user\":{\"user_id\":\"2\",\"uname\":\"Bob\"}}]}";

    @Test
    public void questionLinkShowsTheQuestionAndItsAnswers() throws Exception {
        try (LocalServer server = new LocalServer(Collections.singletonMap("/wenda/v1/question/brow/", QUESTION)).proxyAll()) {
            AnswerListActivity activity = Robolectric.buildActivity(AnswerListActivity.class, DeepLink.route("sslocal://wenda_list?qid=6001")).setup().get();

            ListView list = (ListView) activity.findViewById(R.id.refresh_list).findViewById(android.R.id.list);
            LocalServer.idleUntil("answers listed", () -> LocalServer.findText(list, "Bob") != null);
            assertTrue(server.received("POST", "/wenda/v1/question/brow/", "qid=6001"));
            // above the first answer (Ann's, with her avatar) the question's answer count
            assertEquals(5 + WendaConfig.fromAppSettings().getListSectionTitle(),
                    ((TextView) list.findViewById(R.id.answer_count)).getText().toString());
            assertTrue(list.findViewById(R.id.answer_user_avatar).isShown());
            // her picture lies whole in its grid, below her abstract
            View picture = (View) list.findViewById(R.id.thumb_image).getParent();
            assertEquals(((View) picture.getParent()).getHeight(), picture.getBottom());
            // the title and the abstracts are drawn (MultiStyleTextView)
            Canvas canvas = new Canvas(Bitmap.createBitmap(list.getWidth(), list.getHeight(), Bitmap.Config.ARGB_8888));
            list.draw(canvas);
            StringBuilder drawn = new StringBuilder();
            for (int i = 0; i < shadowOf(canvas).getTextHistoryCount(); i++) {
                drawn.append(shadowOf(canvas).getDrawnTextEvent(i).text).append('|');
            }
            assertTrue(drawn.toString(), drawn.indexOf("Why is the sky blue?|") >= 0 && drawn.indexOf("Scattering|") >= 0);
            // under the answers, the folded answers' entry with their count opens their list
            list.setSelection(list.getAdapter().getCount() - 1);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(2 + WendaConfig.fromAppSettings().getMoreAnswerFoldText(),
                    ((TextView) list.findViewById(R.id.footer_title)).getText().toString());
            list.findViewById(R.id.footer_content).performClick();
            assertEquals(FoldAnswerListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            LocalServer.pause();
            // the title bar's back leaves the page
            activity.findViewById(R.id.title_back).performClick();
            assertTrue(activity.isFinishing());
            // the app's taps are debounced app-wide for 500 ms: let that pass before the next test
            LocalServer.pause();
        }
    }

    /** A question that the server reports deleted (err_no 67686) shows the deleted tip, although the answer still carries it. */
    @Test
    public void deletedQuestionShowsTheDeletedTip() throws Exception {
        try (LocalServer server = new LocalServer(Collections.singletonMap("/wenda/v1/question/brow/",
                QUESTION.replace("\"err_no\":0", "\"err_no\":67686"))).proxyAll()) {
            AnswerListActivity activity = Robolectric.buildActivity(AnswerListActivity.class, DeepLink.route("sslocal://wenda_list?qid=6001")).setup().get();

            View root = activity.getWindow().getDecorView();
            String tip = activity.getString(R.string.question_deleted_tip);
            LocalServer.idleUntil("the question's answer", () -> server.received("/wenda/v1/question/brow/"));
            LocalServer.idleUntil("the deleted tip", () -> LocalServer.findText(root, tip) != null && LocalServer.findText(root, tip).isShown());
            LocalServer.pause();
        }
    }

    /** An answer without the question (a server error) ends the loading with the no-network view and its retry. */
    @Test
    public void answerWithoutTheQuestionShowsTheRetry() throws Exception {
        try (LocalServer server = new LocalServer(Collections.singletonMap("/wenda/v1/question/brow/", "{\"err_no\":1,\"err_tips\":\"busy\"}")).proxyAll()) {
            AnswerListActivity activity = Robolectric.buildActivity(AnswerListActivity.class, DeepLink.route("sslocal://wenda_list?qid=6001")).setup().get();

            View root = activity.getWindow().getDecorView();
            String tip = activity.getString(R.string.no_network_tip);
            LocalServer.idleUntil("the question's answer", () -> server.received("/wenda/v1/question/brow/"));
            LocalServer.idleUntil("the retry", () -> LocalServer.findText(root, tip) != null && LocalServer.findText(root, tip).isShown());
            LocalServer.pause();
        }
    }

    /** From the launcher: the feed's Q&A cell (cell_type 36) shows its question and answer; a tap on it opens the question. */
    @Test
    // own sandbox: the app's http client keeps its connection to the feed server for the wenda host
    @Config(instrumentedPackages = "com.ss.android.wenda.list")
    public void feedQuestionCellOpensTheQuestion() throws Exception {
        FeedServer server = FeedServer.start();
        try {
            server.streamItem = "{\"cell_type\":36,\"id\":88,\"behot_time\":" + (System.currentTimeMillis() / 1000 - 9) + QUESTION.substring(QUESTION.indexOf(",\"question\""),
                    QUESTION.indexOf(",\"ans_list\"")) + ",\"answer\":{\"abstract\":\"Scattering\",\"uname\":\"Ann\"},\"extra\":{\"show_answer\":true}}";
            server.answers.put("/wenda/v1/question/brow/", QUESTION);
            MainActivity main = AppStartTest.startMain();
            ListView feed = (ListView) main.getCurrentFragment().getView().findViewById(android.R.id.list);
            LocalServer.idleUntil("the Q&A cell", () -> LocalServer.findText(feed, "Why is the sky blue?") != null);
            assertTrue(LocalServer.findText(feed, "Scattering").isShown());
            LocalServer.tap(LocalServer.findText(feed, "Why is the sky blue?"));
            AnswerListActivity page = Robolectric.buildActivity(AnswerListActivity.class, DeepLink.route(shadowOf(main).getNextStartedActivity())).setup().get();
            LocalServer.idleUntil("the question's answers", () -> LocalServer.findText(page.findViewById(R.id.refresh_list), "Bob") != null);
        } finally {
            server.stop();
        }
    }

    @Test
    public void nextPageServerErrorShowsTheListErrorAndItsRetryAsksAgain() throws Exception {
        // a first page of eight answers, more than the screen shows, with more to come
        StringBuilder answers = new StringBuilder();
        for (int i = 1; i <= 8; i++) {
            answers.append(i > 1 ? "," : "").append("{\"ansid\":\"71").append(i).append("\",\"content_abstract\":{\"text\":\"Answer ")
                    .append(i).append("\"},\"user\":{\"user_id\":\"").append(i).append("\",\"uname\":\"User ").append(i).append("\"}}");
        }
        String firstPage = QUESTION.replace("\"has_more\":false", "\"has_more\":true").replaceFirst("\"ans_list\":\\[.*", "\"ans_list\":[" + answers + "]}");
        try (LocalServer server = new LocalServer(Collections.singletonMap("/wenda/v1/question/brow/", firstPage)).proxyAll()
                .reply("/wenda/v1/question/loadmore/", 500, null, new byte[0])) {
            AnswerListActivity activity = Robolectric.buildActivity(AnswerListActivity.class, DeepLink.route("sslocal://wenda_list?qid=6001")).setup().get();

            // the user scrolls to the list's end: it asks for the next page, which the server fails
            ListView list = (ListView) activity.findViewById(R.id.refresh_list).findViewById(android.R.id.list);
            LocalServer.idleUntil("answers listed", () -> LocalServer.findText(list, "User 1") != null);
            View loadMore = null;
            for (int i = 0; i < 40 && !server.received("/wenda/v1/question/loadmore/"); i++) {
                list.scrollListBy(400);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                loadMore = loadMore != null ? loadMore : list.findViewById(R.id.load_more);
            }
            // the list's load-more row shows the load error with its retry, not "No more data"
            View row = loadMore;
            String error = activity.getString(R.string.load_error);
            LocalServer.idleUntil("the list's error", () -> row.getVisibility() == View.VISIBLE
                    && error.contentEquals(((TextView) row.findViewById(R.id.message)).getText())
                    && row.findViewById(R.id.retry).getVisibility() == View.VISIBLE);
            // the retry asks for the next page again
            long asked = server.requests.stream().filter(r -> r.contains("/wenda/v1/question/loadmore/")).count();
            row.findViewById(R.id.retry).performClick();
            LocalServer.idleUntil("the next page asked again",
                    () -> server.requests.stream().filter(r -> r.contains("/wenda/v1/question/loadmore/")).count() > asked);
            LocalServer.pause();
        }
    }
}
