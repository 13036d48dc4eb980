package com.ss.android.wenda.answer.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.widget.ListView;
import android.widget.TextView;

import com.ss.android.article.base.R;
import com.ss.android.article.lite.AppStartTest;
import com.ss.android.article.lite.DeepLink;
import com.ss.android.article.lite.LocalServer;
import com.ss.android.wenda.answer.WendaConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.util.Collections;

/**
 * Job 17: a question with its answers. A Q&A cell of the feed opens sslocal://wenda_list?qid=...; the
 * answer list asks /wenda/v1/question/brow/ (the code's host, reached through the http proxy
 * setting) for the question and its first answers, and shows the question's title above the
 * answers, each with its author, avatar and abstract, the first under the answer count; the title
 * bar's back leaves the page.
 */
@RunWith(AppStartTest.Runner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AnswerListTest {
    private static final String QUESTION = "{\"err_no\":0,\"has_more\":false,\"offset\":2,"
            + "\"question\":{\"qid\":\"6001\",\"title\":\"Why is the sky blue?\",\"nice_ans_count\":3,\"normal_ans_count\":2},"
            + "\"ans_list\":["
            + "{\"ansid\":\"7001\",\"content_abstract\":{\"text\":\"Scattering\"},"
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
            // the title and the abstracts are drawn (MultiStyleTextView)
            Canvas canvas = new Canvas(Bitmap.createBitmap(list.getWidth(), list.getHeight(), Bitmap.Config.ARGB_8888));
            list.draw(canvas);
            StringBuilder drawn = new StringBuilder();
            for (int i = 0; i < shadowOf(canvas).getTextHistoryCount(); i++) {
                drawn.append(shadowOf(canvas).getDrawnTextEvent(i).text).append('|');
            }
            assertTrue(drawn.toString(), drawn.indexOf("Why is the sky blue?|") >= 0 && drawn.indexOf("Scattering|") >= 0);
            // the title bar's back leaves the page
            activity.findViewById(R.id.title_back).performClick();
            assertTrue(activity.isFinishing());
            // the app's taps are debounced app-wide for 500 ms: let that pass before the next test
            LocalServer.pause();
        }
    }
}
