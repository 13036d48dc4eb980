package com.ss.android.article.base.feature.subscribe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ss.android.article.base.R;
import com.ss.android.article.base.feature.main.SubscriptionActivity;
import com.ss.android.article.base.feature.subscribe.activity.EntryGroupListActivity;
import com.ss.android.article.base.feature.subscribe.model.EntryGroup;
import com.ss.android.article.base.feature.subscribe.model.EntryItemWrapper;
import com.ss.android.article.lite.AppStartTest;
import com.ss.android.article.lite.DeepLink;
import com.ss.android.article.lite.FeedServer;
import com.ss.android.article.lite.LocalHttps;
import com.ss.android.article.lite.LocalServer;
import com.ss.android.article.lite.MainTabsTest;
import com.ss.android.article.lite.activity.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

/**
 * Job 6: from the launcher start, the Mine tab's subscriptions item (which the server's Mine menu
 * names) opens the user's subscriptions; its header opens the entry groups (also sslocal://add_entry)
 * with their entries. Subscribing follows the entry's account (/2/relation/follow/v2/ on the https
 * account host, through LocalHttps): a refused follow leaves the entry unsubscribed, an accepted one
 * shows it subscribed and adds it to the user's subscriptions.
 */
@RunWith(AppStartTest.Runner.class)
// own sandbox, as the app's http client is built once
@Config(qualifiers = "w360dp-h640dp-xhdpi", instrumentedPackages = "com.ss.android.article.base.feature.subscribe")
public class SubscriptionsTest {
    private static final Map<String, String> ANSWERS = new HashMap<>();
    private static LocalServer server;
    private static LocalHttps https;

    /** Made before the app, whose http client, built at its start, trusts what LocalHttps sets. */
    @BeforeClass
    public static void serve() throws Exception {
        https = new LocalHttps(server = new LocalServer(ANSWERS), "isub.service.example");
    }

    @Test
    public void entriesAddedFromTheGroupsAreSubscribed() throws Exception {
        ANSWERS.put("/2/relation/follow/v2/", "{\"message\":\"error\",\"data\":{\"description\":\"Try later\"}}");
        FeedServer feed = FeedServer.start();
        try (LocalServer local = server; LocalHttps tunnel = https) {
            // the server's Mine menu names the subscriptions item
            feed.answers.put("/score_task/v1/user/tabs/", "{\"err_no\":0,\"data\":{\"section\":[[{\"key\":\"mine_attention\",\"name\":\"Subscriptions\"}]]}}");
            feed.answers.put("/entry/subscription_list/v1/", "{\"message\":\"success\",\"data\":{\"version\":\"v1\",\"refresh\":true,"
                    + "\"data\":[{\"id\":61,\"name\":\"Old Friend\",\"user_id\":610,\"is_subscribed\":true}]}}");
            feed.answers.put("/entry/list/v1/", "{\"message\":\"success\",\"data\":[{\"id\":7,\"name\":\"Tech\",\"list\":"
                    + "[{\"id\":71,\"name\":\"Gadgets Daily\",\"user_id\":710,\"is_subscribed\":false}]},{\"id\":8,\"name\":\"Food\",\"list\":[]}]}");
            Fragment mine = MainTabsTest.openTab("tab_mine");
            MainActivity main = (MainActivity) mine.getActivity();
            Application app = RuntimeEnvironment.getApplication();
            LocalServer.idleUntil("the subscriptions item", () -> LocalServer.findText(mine.getView(), "Subscriptions") != null);
            ((View) LocalServer.findText(mine.getView(), "Subscriptions").getParent()).performClick();
            ActivityController<SubscriptionActivity> screen = Robolectric.buildActivity(SubscriptionActivity.class,
                    shadowOf(main).getNextStartedActivity()).setup();
            SubscriptionActivity activity = screen.get();
            ListView list = ((PullToRefreshListView) activity.findViewById(R.id.pull_refresh_list)).getRefreshableView();
            LocalServer.idleUntil("subscriptions listed", () -> list.getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
            assertEquals("Old Friend", ((EntryItemWrapper) list.getItemAtPosition(list.getHeaderViewsCount())).item.mName);

            // the list's header adds more subscriptions: the entry groups, the screen that sslocal://add_entry opens too
            list.performItemClick(null, list.getHeaderViewsCount() - 1, 0);
            Intent add = shadowOf(activity).getNextStartedActivity();
            assertEquals(add.getComponent(), DeepLink.route("sslocal://add_entry").getComponent());
            ActivityController<EntryGroupListActivity> groups = Robolectric.buildActivity(EntryGroupListActivity.class, add).setup();
            View entry = firstEntry(groups.get());
            assertEquals("Gadgets Daily", ((TextView) entry.findViewById(R.id.entry_name)).getText().toString());
            TextView subscribe = (TextView) entry.findViewById(R.id.subscribe_text);
            assertEquals(app.getString(R.string.subscribe_text), subscribe.getText().toString());

            // a refused follow leaves the entry unsubscribed
            entry.findViewById(R.id.subscribe_button).performClick();
            assertTrue(entry.findViewById(R.id.subscribe_progress).isShown());
            LocalServer.idleUntil("follow refused", () -> subscribe.isShown());
            assertEquals(app.getString(R.string.subscribe_text), subscribe.getText().toString());
            assertFalse(subscribe.isSelected());

            ANSWERS.put("/2/relation/follow/v2/", "{\"message\":\"success\",\"data\":{}}");
            entry.findViewById(R.id.subscribe_button).performClick();
            LocalServer.idleUntil("subscribed", () -> subscribe.isShown() && subscribe.isSelected());
            assertEquals(app.getString(R.string.subscribed_text), subscribe.getText().toString());
            assertTrue(server.received("POST /2/relation/follow/v2/", "user_id=710"));
            // back on the subscriptions (closed, so that it stops listening to the subscribe results): the new one first
            groups.destroy();
            LocalServer.idleUntil("new subscription listed", () -> "Gadgets Daily".equals(
                    ((EntryItemWrapper) list.getItemAtPosition(list.getHeaderViewsCount())).item.mName));
            screen.destroy();
        } finally {
            feed.stop();
        }
    }

    /** The entry groups that the server answers, and the first one's first entry row. */
    private static View firstEntry(EntryGroupListActivity activity) throws InterruptedException {
        ListView groups = (ListView) activity.findViewById(R.id.group_list);
        LocalServer.idleUntil("groups listed", () -> groups.getAdapter() != null && groups.getCount() == 2);
        assertEquals("Tech", ((EntryGroup) groups.getItemAtPosition(0)).title);
        assertEquals("Food", ((EntryGroup) groups.getItemAtPosition(1)).title);
        ListView entries = (ListView) activity.findViewById(R.id.subscription_list);
        LocalServer.idleUntil("entries listed", () -> entries.getChildCount() == 1);
        return entries.getChildAt(0);
    }
}
