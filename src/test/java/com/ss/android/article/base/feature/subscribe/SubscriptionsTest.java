package com.ss.android.article.base.feature.subscribe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ss.android.article.base.R;
import com.ss.android.article.base.feature.main.SubscriptionActivity;
import com.ss.android.article.base.feature.subscribe.activity.EntryGroupListActivity;
import com.ss.android.article.base.feature.subscribe.model.EntryGroup;
import com.ss.android.article.base.feature.subscribe.model.EntryItemWrapper;
import com.ss.android.article.lite.AppStartState;
import com.ss.android.article.lite.AppStartTest;
import com.ss.android.article.lite.DeepLink;
import com.ss.android.article.lite.LocalServer;
import com.ss.android.image.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

/**
 * Job 6: the Mine tab's subscriptions item opens the user's subscriptions (/entry/subscription_list/v1/);
 * its header opens the entry groups (/entry/list/v1/, also sslocal://add_entry) with each group's entries
 * and their subscribe buttons. The API host is reached through the JVM's http proxy set to a local server.
 * Subscribing follows the entry's account on the account host, which the code names as https
 * (isub.service.example) and no setting serves locally, so only a failed subscribe is checked.
 */
@RunWith(AppStartTest.Runner.class)
// own sandbox, so that the API urls are built from the code's host, which the proxy serves
@Config(application = Application.class, instrumentedPackages = "com.ss.android.article.base.feature.subscribe")
public class SubscriptionsTest {
    private static final Map<String, String> ANSWERS = new HashMap<>();

    static {
        ANSWERS.put("/entry/subscription_list/v1/", "{\"message\":\"success\",\"data\":{\"version\":\"v1\",\"refresh\":true,"
                + "\"data\":[{\"id\":61,\"name\":\"Old Friend\",\"user_id\":610,\"is_subscribed\":true}]}}");
        ANSWERS.put("/entry/list/v1/", "{\"message\":\"success\",\"data\":[{\"id\":7,\"name\":\"Tech\",\"list\":"
                + "[{\"id\":71,\"name\":\"Gadgets Daily\",\"user_id\":710,\"is_subscribed\":false}]},{\"id\":8,\"name\":\"Food\",\"list\":[]}]}");
    }

    @Test
    public void subscriptionsAndTheGroupsToAddFromAreListed() throws Exception {
        try (LocalServer server = new LocalServer(ANSWERS).proxyAll()) {
            Application app = start();
            // the intent that the Mine tab's subscriptions item (MineFragment.openSubscriptions) starts
            Intent mine = new Intent().setClassName(app, "com.ss.android.article.base.feature.main.SubscriptionActivity");
            ActivityController<SubscriptionActivity> screen = Robolectric.buildActivity(SubscriptionActivity.class, mine).setup();
            SubscriptionActivity activity = screen.get();
            ListView list = ((PullToRefreshListView) activity.findViewById(R.id.pull_refresh_list)).getRefreshableView();
            LocalServer.idleUntil("subscriptions listed", () -> list.getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
            assertTrue(server.received("GET http://api.example/entry/subscription_list/v1/?"));
            assertEquals("Old Friend", ((EntryItemWrapper) list.getItemAtPosition(list.getHeaderViewsCount())).item.mName);

            // the list's header adds more subscriptions: the entry groups
            list.performItemClick(null, list.getHeaderViewsCount() - 1, 0);
            ActivityController<EntryGroupListActivity> groups = Robolectric.buildActivity(EntryGroupListActivity.class,
                    shadowOf(activity).getNextStartedActivity()).setup();
            View entry = firstEntry(groups.get());
            assertEquals("Gadgets Daily", ((TextView) entry.findViewById(R.id.entry_name)).getText().toString());
            TextView subscribe = (TextView) entry.findViewById(R.id.subscribe_text);
            assertEquals(app.getString(R.string.subscribe_text), subscribe.getText().toString());
            assertTrue(subscribe.isShown());
            // closed, as the user goes back, so that they stop listening to the subscribe results
            groups.destroy();
            screen.destroy();
        }
    }

    /** The JVM's https proxy is the local server, which does not tunnel: the follow fails, the entry stays unsubscribed. */
    @Test
    public void aFailedSubscribeLeavesTheEntryUnsubscribed() throws Exception {
        try (LocalServer ignored = new LocalServer(ANSWERS).proxyAll()) {
            System.setProperty("https.proxyHost", "127.0.0.1");
            System.setProperty("https.proxyPort", System.getProperty("http.proxyPort"));
            start();
            ActivityController<EntryGroupListActivity> groups = Robolectric.buildActivity(EntryGroupListActivity.class,
                    DeepLink.route("sslocal://add_entry")).setup();
            View entry = firstEntry(groups.get());
            TextView subscribe = (TextView) entry.findViewById(R.id.subscribe_text);
            entry.findViewById(R.id.subscribe_button).performClick();
            assertTrue(entry.findViewById(R.id.subscribe_progress).isShown());
            LocalServer.idleUntil("follow tried", () -> subscribe.isShown());
            assertEquals(RuntimeEnvironment.getApplication().getString(R.string.subscribe_text), subscribe.getText().toString());
            assertFalse(subscribe.isSelected());
            groups.destroy();
        } finally {
            System.clearProperty("https.proxyHost");
            System.clearProperty("https.proxyPort");
        }
    }

    private static Application start() throws Exception {
        AppStartState.apply();
        ImageLoader.init(RuntimeEnvironment.getApplication(), false);
        return RuntimeEnvironment.getApplication();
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
