package com.ss.android.wenda.answer.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ss.android.article.base.R;
import com.ss.android.article.base.feature.app.schema.AdsAppActivity;
import com.ss.android.article.lite.AppStartTest;
import com.ss.android.article.lite.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Job 17: a question with its answers. A Q&A cell of the feed opens sslocal://wenda_list?qid=...; the
 * answer list asks /wenda/v1/question/brow/ (the code's host, reached through the http proxy
 * setting) for the question and its first answers and lists the answers.
 */
@RunWith(AppStartTest.Runner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AnswerListTest {
    private static final String QUESTION = "{\"err_no\":0,\"has_more\":false,\"offset\":2,"
            + "\"question\":{\"qid\":\"6001\",\"title\":\"Why is the sky blue?\",\"normal_ans_count\":2},\"ans_list\":["
            + "{\"ansid\":\"7001\",\"content_abstract\":{\"text\":\"Scattering\"},\"user\":{\"user_id\":\"1\",\"uname\":\"Ann\"}},"
            + "{\"ansid\":\"7002\",\"content_abstract\":{\"text\":\"Air\"},\"user\":{\"user_id\":\"2\",\"uname\":\"Bob\"}}]}";

    @Test
    public void questionLinkListsItsAnswers() throws Exception {
        try (LocalServer server = new LocalServer(Collections.singletonMap("/wenda/v1/question/brow/", QUESTION)).proxyAll()) {
            Application app = RuntimeEnvironment.getApplication();
            Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("sslocal://wenda_list?qid=6001")).setClass(app, AdsAppActivity.class);
            Intent opened = shadowOf(Robolectric.buildActivity(AdsAppActivity.class, link).create().get()).getNextStartedActivity();
            AnswerListActivity activity = Robolectric.buildActivity(AnswerListActivity.class, opened).setup().get();

            ListView list = (ListView) activity.findViewById(R.id.refresh_list).findViewById(android.R.id.list);
            LocalServer.idleUntil("answers listed", () -> answerAuthors(list).size() == 2);
            assertEquals(Arrays.asList("Ann", "Bob"), answerAuthors(list));
            assertTrue(server.received("POST", "/wenda/v1/question/brow/", "qid=6001"));
        }
    }

    private static List<String> answerAuthors(ListView list) {
        List<String> authors = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView name = (TextView) adapter.getView(i, null, list).findViewById(R.id.answer_user_name);
            if (name != null) {
                authors.add(name.getText().toString());
            }
        }
        return authors;
    }
}
