package com.ss.android.article.base.feature.app.schema;

import static com.ss.android.article.lite.DeepLink.route;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import com.ss.android.article.lite.AppStartTest;
import com.ss.android.article.lite.FeedServer;
import com.ss.android.article.lite.LocalServer;
import com.ss.android.ugc.detail.detail.ui.v2.view.TikTokDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** Job 37: a deep link started at the router opens the screen its host names, then the router closes. */
@RunWith(AppStartTest.Runner.class)
public class AdsAppActivityTest {

    private static final String LAUNCHER = "com.ss.android.article.lite.activity.SplashActivity";

    @Test
    public void moreOpensTheSettingsScreen() {
        Intent opened = route("sslocal://more?category_id=42");
        assertEquals("com.ss.android.mine.BaseSettingActivity", opened.getComponent().getClassName());
        assertEquals("news", opened.getStringExtra("tag"));
        assertEquals("42", opened.getStringExtra("category_id"));
        assertEquals(2, opened.getIntExtra("swipe_mode", 0));
    }

    /** A link no route can serve opens the app's launch screen: an unknown host, a talk id that is no number, a category feed without category. */
    @Test
    public void unroutableLinksOpenTheLaunchScreen() {
        for (String link : new String[]{"sslocal://nowhere?id=1", "sslocal://talk?id=abc", "snssdk1206://category_feed?name=x"}) {
            Intent opened = route(link);
            assertEquals(link, LAUNCHER, opened.getComponent().getClassName());
            assertTrue(link, (opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        }
    }

    /**
     * Where the opened screen goes: started by the app itself it stays in the task (stay_tt 1, no
     * new task); from outside it gets the app's task; a notification's source is handed on.
     */
    @Test
    public void taskPlacementAndNotificationSource() {
        Intent self = route(new Intent(Intent.ACTION_VIEW, Uri.parse("sslocal://more")).putExtra("is_from_self", true));
        assertEquals(1, self.getIntExtra("stay_tt", -1));
        assertEquals(0, self.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);

        Intent outside = route("sslocal://more");
        assertEquals(1, outside.getIntExtra("stay_tt", -1));
        assertTrue((outside.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertEquals(false, outside.hasExtra("from_notification"));

        Intent pushed = route(new Intent(Intent.ACTION_VIEW, Uri.parse("sslocal://more?source=push_news"))
                .putExtra("from_notification", true));
        assertTrue(pushed.getBooleanExtra("from_notification", false));
        assertEquals("push_news", pushed.getStringExtra("notification_source"));
    }

    /** A pushed short-video link names no category: the video page opens on that video all the same. */
    @Test
    public void pushedShortVideoLinkOpensItsPage() throws Exception {
        FeedServer server = FeedServer.start();
        try {
            Intent opened = route(new Intent(Intent.ACTION_VIEW, Uri.parse("sslocal://awemevideo?group_id=52")).putExtra("from_notification", true));
            Robolectric.buildActivity(TikTokDetailActivity.class, opened).setup();
            LocalServer.idleUntil("the pushed video's page asks for it", () -> server.requests.stream().anyMatch(r -> r.contains("/aweme/detail/info/?group_id=52&")));
        } finally {
            server.stop();
        }
    }
}
