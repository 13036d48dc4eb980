package com.ss.android.article.base.feature.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import com.ss.android.article.base.feature.feed.datasource.FeedDataProvider;
import com.ss.android.article.lite.AppStartTest;
import com.ss.android.article.lite.FeedServer;
import com.ss.android.article.lite.LocalServer;
import com.ss.android.article.lite.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.List;

/**
 * The stream shows what the app holds when the feed fails: from the launcher start the Recommended feed
 * lists the server's stories (its first page and the next, which the feed loads at once); with the feed then
 * answering 500, the main screen opened again in the same process (back key twice, then the launcher) lists them.
 */
@RunWith(AppStartTest.Runner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FeedCacheTest {
    @Test
    public void storedStoriesShowWhenTheFeedFails() throws Exception {
        FeedServer server = FeedServer.start();
        try {
            MainActivity main = AppStartTest.startMain();
            LocalServer.idleUntil("the server's stories", () -> titles(main).contains("Story 14"));
            List<String> stories = titles(main);
            assertEquals(Arrays.asList("Story 1", "Story 2", "", "Story 4"), stories.subList(0, 4));
            // from now on the feed answers 500
            server.failFeed = true;

            // back twice leaves the app, and the system destroys the finished screen; the launcher opens it again
            main.onBackPressed();
            main.onBackPressed();
            assertTrue(main.isFinishing());
            ReflectionHelpers.<ActivityController<?>>getField(shadowOf(main), "controller").pause().stop().destroy();
            assertShowsStories(server, stories);
        } finally {
            server.stop();
        }
    }

    /** The launcher's start lists the stories, also once the feed's failed answer is taken in. */
    private static void assertShowsStories(FeedServer server, List<String> stories) throws Exception {
        int asked = server.feedQueries.size();
        MainActivity main = AppStartTest.startMain();
        FeedDataProvider feed = ReflectionHelpers.getField(main.getCurrentFragment(), "feedModel");
        LocalServer.idleUntil("the stored stories after the feed's failed answer", () ->
                server.feedQueries.size() > asked && !feed.isLoading() && stories.equals(titles(main)));
    }

    private static List<String> titles(MainActivity main) {
        return AppStartTest.titles((ListView) main.getCurrentFragment().getView().findViewById(android.R.id.list));
    }
}
