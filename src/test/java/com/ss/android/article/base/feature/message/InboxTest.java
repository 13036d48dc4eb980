package com.ss.android.article.base.feature.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ss.android.article.base.R;
import com.ss.android.article.lite.AppStartTest;
import com.ss.android.article.lite.DeepLink;
import com.ss.android.article.lite.LocalHttps;
import com.ss.android.article.lite.LocalServer;
import com.ss.android.common.util.UrlConfig;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;

/**
 * Job 21: the message link (sslocal://msg) opens the signed-in user's inbox on its comments tab (of
 * comments, diggs and notifications), which loads the messages (/dongtai/msg/list/v2/) from the API
 * host and lists them. The list's footer shows no retry of its own; when loading more fails, the
 * footer's "Load more" shows again at the list's end and asks again.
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
        server = new LocalServer(Collections.singletonMap("/dongtai/msg/list/v2/",
                "{\"message\":\"success\",\"data\":{\"has_more\":true,\"data\":[{\"id\":501,\"cursor\":100,"
                        + "\"content\":\"Great post!\",\"user\":{\"user_id\":7,\"screen_name\":\"Cat\"}}]}}"));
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
    }

    private static boolean shown(View view) {
        return view != null && view.isShown();
    }
}
