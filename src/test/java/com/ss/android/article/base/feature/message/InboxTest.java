package com.ss.android.article.base.feature.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ss.android.article.base.R;
import com.ss.android.article.base.feature.app.browser.BrowserCallbackImpl;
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

import java.util.HashMap;
import java.util.Map;

/**
 * Job 21: the message link (sslocal://msg) opens the signed-in user's inbox on its comments tab (of
 * comments, diggs and notifications), which loads the messages (/dongtai/msg/list/v2/) from the API
 * host and lists them. The list's footer shows no retry of its own; when loading more fails, the
 * footer's "Load more" shows again at the list's end and asks again. On the notifications tab, a tap on
 * an http link in a message's text opens the link in the app's browser.
 */
@RunWith(AppStartTest.Runner.class)
// own sandbox, so that the API urls are built from the local host and the http client trusts LocalHttps
@Config(instrumentedPackages = "com.ss.android.article.base.feature.message", qualifiers = "w360dp-h640dp-xhdpi")
public class InboxTest {
    private static LocalServer server;
    private static LocalHttps https;

    /** Before the app is made: it builds its http client at its start (the account host is https). */
    @BeforeClass
    public static void serve() throws Exception {
        Map<String, String> answers = new HashMap<>();
        answers.put("/dongtai/msg/list/v2/",
                "{\"message\":\"success\",\"data\":{\"has_more\":true,\"data\":[{\"id\":501,\"cursor\":100,"
                        + "\"content\":\"Great post!\",\"user\":{\"user_id\":7,\"screen_name\":\"Cat\"}}]}}");
        server = new LocalServer(answers);
        answers.put("/dongtai/notification/list/", "{\"message\":\"success\",\"data\":{\"data\":[{\"id\":601,"
                + "\"content\":\"See " + server.url() + "/news.html\"}]}}");
        https = new LocalHttps(server, "isub.service.example");
    }

    @AfterClass
    public static void stop() throws Exception {
        https.close();
        server.close();
    }

    @Test
    public void commentsTabListsTheMessages() throws Exception {
        UrlConfig.API_HOST = server.url();
        LocalHttps.signIn(server, RuntimeEnvironment.getApplication());

        MessageTabActvity activity = Robolectric.buildActivity(MessageTabActvity.class,
                DeepLink.route("sslocal://msg")).setup().get();
        assertEquals(0, activity.viewPager.getCurrentItem());
        assertEquals(3, activity.viewPager.getAdapter().getCount());
        assertEquals(activity.getString(R.string.tab_notify_title), activity.indicators[2].titleView.getText().toString());
        ListView list = ((PullToRefreshListView) activity.fragments[0].getView().findViewById(R.id.message_list)).getRefreshableView();
        LocalServer.idleUntil("messages listed",
                () -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        assertTrue(server.received("/dongtai/msg/list/v2/?"));
        assertNotNull(LocalServer.findText(list.getAdapter().getView(list.getHeaderViewsCount(), null, list), "Great post!"));
        assertFalse(shown(LocalServer.findText(list, activity.getString(R.string.retry))));
        // the footer's title lines, which nothing fills here, take no room under it
        assertFalse(shown(list.findViewById(R.id.footer_title)));

        // the list's end is on screen: "Load more" asks for the next page, which fails, and asks again
        server.reply("/dongtai/msg/list/v2/", 500, null, new byte[0]);
        for (int asked = 1; asked <= 2; asked++) {
            LocalServer.idleUntil("load more shown", () -> shown(LocalServer.findText(list, activity.getString(R.string.load_more))));
            LocalServer.findText(list, activity.getString(R.string.load_more)).performClick();
            int n = asked;
            LocalServer.idleUntil("next page asked", () -> server.requests.stream()
                    .filter(r -> r.contains("max_cursor=100") && r.contains("action_type=comment")).count() == n);
        }

        // the notifications tab: a tap on the link in a message's text opens it in the app's browser
        activity.indicators[2].performClick();
        ListView notes = ((PullToRefreshListView) activity.fragments[2].getView().findViewById(R.id.message_list)).getRefreshableView();
        String link = server.url() + "/news.html";
        LocalServer.idleUntil("notification listed", () -> LocalServer.findText(notes, "See " + link) != null);
        TextView text = (TextView) LocalServer.findText(notes, "See " + link);
        ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class)[0].onClick(text);
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(link, page.getDataString());
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class, page).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(link, ((BrowserCallbackImpl) browser.getSupportFragmentManager().findFragmentByTag("browser_fragment_tag")).getWebView().getUrl());
    }

    private static boolean shown(View view) {
        return view != null && view.isShown();
    }
}
