package com.ss.android.article.base.feature.update.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Spanned;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ss.android.account.SpipeData;
import com.ss.android.article.base.AppResources;
import com.ss.android.article.base.R;
import com.ss.android.article.base.utils.link.LinkSpan;
import com.ss.android.article.lite.AppStartTest;
import com.ss.android.article.lite.DeepLink;
import com.ss.android.article.lite.LocalHttps;
import com.ss.android.article.lite.LocalServer;
import com.ss.android.common.util.UrlConfig;
import com.ss.android.newmedia.activity.browser.BrowserActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Job 20: a post (sslocal://talk?id=) opens its detail screen, which loads the post
 * (/dongtai/detail/v7/) and its comments (/dongtai/comment/list/v3/) from the API host and shows both.
 * A signed-in reader taps a comment and sends a reply to it on the post (/dongtai/comment/action/), and
 * diggs the comment (/dongtai/comment/digg/) once: a second tap warns that it is liked already. A web
 * address in a post opens in the app's browser as written.
 */
@RunWith(AppStartTest.Runner.class)
// own sandbox, so that the API urls are built from the local host
@Config(instrumentedPackages = "com.ss.android.article.base.feature.update")
public class UpdateDetailTest {

    private static final Map<String, String> answers = new ConcurrentHashMap<>();
    private static LocalServer server;
    private static LocalHttps https;

    /** Before the app is made: it builds its http client at its start (the account host is https). */
    @BeforeClass
    public static void serve() throws Exception {
        answers.put("/dongtai/detail/v7/", "{\"message\":\"success\",\"data\":{\"id\":77,"
                + "\"content\":\"First post\",\"comment_count\":1,\"user\":{\"user_id\":5,\"screen_name\":\"Ann\"}}}");
        answers.put("/dongtai/comment/list/v3/", "{\"message\":\"success\",\"data\":{\"has_more\":false,"
                + "\"data\":[{\"id\":901,\"content\":\"Nice one\",\"user\":{\"user_id\":6,\"screen_name\":\"Bob\"}}]}}");
        answers.put("/dongtai/comment/action/", "{\"message\":\"success\",\"data\":{\"comment\":{\"id\":902,"
                + "\"content\":\"Agreed\",\"user\":{\"user_id\":42,\"screen_name\":\"Ann\"}}}}");
        answers.put("/dongtai/comment/digg/", "{\"message\":\"success\",\"data\":{}}");
        server = new LocalServer(answers);
        https = new LocalHttps(server, "isub.service.example");
    }

    @AfterClass
    public static void stop() throws Exception {
        https.close();
        server.close();
    }

    @Test
    public void postWithCommentsIsShown() throws Exception {
        UrlConfig.API_HOST = server.url();
        LocalHttps.signIn(server, RuntimeEnvironment.getApplication());
        UpdateDetailActivity activity = Robolectric.buildActivity(UpdateDetailActivity.class,
                DeepLink.route("sslocal://talk?id=77")).setup().get();
        ListView comments = (ListView) activity.findViewById(R.id.comment_list);
        LocalServer.idleUntil("comments listed", () -> comments.getAdapter() != null
                && comments.getAdapter().getCount() > comments.getHeaderViewsCount() + comments.getFooterViewsCount());

        assertTrue(server.received("/dongtai/detail/v7/?id=77"));
        assertEquals("First post", ((TextView) activity.findViewById(R.id.content_view)).getText().toString());
        assertEquals("Ann", ((TextView) activity.findViewById(R.id.name_view)).getText().toString());
        // the comment row, after the header and its section title
        View row = null;
        for (int i = comments.getHeaderViewsCount(); row == null; i++) {
            View view = comments.getAdapter().getView(i, null, comments);
            row = view.findViewById(R.id.comment_user_name) != null ? view : null;
        }
        assertEquals("Bob", ((TextView) row.findViewById(R.id.comment_user_name)).getText().toString());
        // with no box behind the name until it is pressed
        assertNull(row.findViewById(R.id.comment_user_name).getBackground().getCurrent());
        assertEquals("Nice one", ((TextView) row.findViewById(R.id.comment_content)).getText().toString());
        // a tap on the comment's digg sends it
        row.findViewById(R.id.comment_digg_layout).performClick();
        LocalServer.idleUntil("the comment digg sent", () -> server.received("POST", "/dongtai/comment/digg/", "comment_id=901"));
        // a second tap warns that the comment is liked already, and sends nothing
        LocalServer.pause();
        row.findViewById(R.id.comment_digg_layout).performClick();
        WindowManager windows = (WindowManager) activity.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        LocalServer.idleUntil("the warning toast", () -> ((ShadowWindowManagerImpl) Shadow.extract(windows)).getViews().stream()
                .anyMatch(v -> LocalServer.findText(v, "You have already liked this comment") != null));
        LocalServer.pause();
        assertEquals(1, server.requests.stream().filter(r -> r.contains("/dongtai/comment/digg/")).count());

        // a tap on Bob's comment opens the reply; Send posts it on the post (id 77), as a reply to comment 901
        LocalServer.findText(comments, "Nice one").performClick();
        Dialog reply = ShadowDialog.getLatestDialog();
        ((EditText) reply.findViewById(AppResources.Id.edit_input)).setText("Agreed");
        reply.findViewById(AppResources.Id.btn_send).performClick();
        LocalServer.idleUntil("the reply listed", () -> LocalServer.findText(comments, "Agreed") != null);
        assertTrue(server.received("POST", "/dongtai/comment/action/", "id=77", "reply_comment_id=901", "content=Agreed"));
    }

    @Test
    public void linkInAPostOpensAsWritten() throws Exception {
        UrlConfig.API_HOST = server.url();
        String post = answers.get("/dongtai/detail/v7/");
        answers.put("/dongtai/detail/v7/", post.replace("\"id\":77", "\"id\":78")
                .replace("First post", "Photos at http://pics.example.org/Album/A7 today"));
        try {
            UpdateDetailActivity activity = Robolectric.buildActivity(UpdateDetailActivity.class,
                    DeepLink.route("sslocal://talk?id=78")).setup().get();
            TextView content = (TextView) activity.findViewById(R.id.content_view);
            LocalServer.idleUntil("the post's link", () -> content.getText() instanceof Spanned
                    && ((Spanned) content.getText()).getSpans(0, content.length(), LinkSpan.class).length == 1);
            // a tap on the link opens the address in the app's browser, its path as written
            shadowOf(activity).clearNextStartedActivities();
            ((Spanned) content.getText()).getSpans(0, content.length(), LinkSpan.class)[0].onClick(content);
            Intent opened = shadowOf(activity).getNextStartedActivity();
            assertEquals(BrowserActivity.class.getName(), opened.getComponent().getClassName());
            assertEquals("http://pics.example.org/Album/A7", opened.getDataString());
            assertNull(shadowOf(activity).getNextStartedActivity());
        } finally {
            answers.put("/dongtai/detail/v7/", post);
        }
    }

    @Test
    public void replyClosedUnsentIsNotPostedWhenTheAccountRefreshes() throws Exception {
        UrlConfig.API_HOST = server.url();
        LocalHttps.signIn(server, RuntimeEnvironment.getApplication());
        UpdateDetailActivity activity = Robolectric.buildActivity(UpdateDetailActivity.class,
                DeepLink.route("sslocal://talk?id=77")).setup().get();
        ListView comments = (ListView) activity.findViewById(R.id.comment_list);
        LocalServer.idleUntil("Bob's comment listed", () -> LocalServer.findText(comments, "Nice one") != null);

        // the reader starts a reply to Bob's comment and closes it with Back, unsent
        LocalServer.findText(comments, "Nice one").performClick();
        Dialog reply = ShadowDialog.getLatestDialog();
        LocalServer.pause();
        ((EditText) reply.findViewById(AppResources.Id.edit_input)).setText("Unsent");
        reply.onBackPressed();
        assertFalse(reply.isShowing());

        // later the account refreshes: the closed reply is not posted
        long refreshes = server.requests.stream().filter(r -> r.contains("/2/user/info/")).count();
        SpipeData.getInstance().refreshAccount(activity);
        LocalServer.idleUntil("the account refreshed", () -> server.requests.stream().filter(r -> r.contains("/2/user/info/")).count() > refreshes);
        LocalServer.pause();
        LocalServer.pause();
        assertFalse("the closed reply was posted", server.received("POST", "/dongtai/comment/action/", "content=Unsent"));
    }
}
