package com.ss.android.article.base.feature.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import com.facebook.drawee.view.DraweeView;
import com.ss.android.article.base.R;
import com.ss.android.article.base.feature.app.db.ArticleDBHelper;
import com.ss.android.article.base.feature.feed.datasource.FeedDataProvider;
import com.ss.android.article.base.feature.model.CellRef;
import com.ss.android.article.lite.AppStartTest;
import com.ss.android.article.lite.FeedServer;
import com.ss.android.article.lite.LocalServer;
import com.ss.android.article.lite.MainTabsTest;
import com.ss.android.article.lite.activity.MainActivity;
import com.ss.android.lite.huoshan.feed2.FeedAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The stream shows what the app holds when the feed fails: from the launcher start the Recommended feed
 * lists the server's stories (its first page and the next, which the feed loads at once); with the feed then
 * answering 500, the main screen opened again in the same process (back key twice, then the launcher) lists them,
 * and so does the app after a restart, from its database. The app ad's picture, decoded as on a device (native graphics),
 * shows in its cell.
 */
@RunWith(AppStartTest.Runner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FeedCacheTest {
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void storedStoriesShowWhenTheFeedFails() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(64, 36, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        FeedServer server = FeedServer.start();
        try (LocalServer images = new LocalServer(Collections.emptyMap()).reply("/ad90.png", 200, "image/png", png.toByteArray())) {
            server.streamItem = "{\"cell_type\":10,\"id\":90,\"type\":\"app\",\"display_type\":2,\"title\":\"Puzzle town\","
                    + "\"package\":\"com.example.puzzletown\",\"download_url\":\"http://img.example/puzzletown.apk\","
                    + "\"image\":{\"url\":\"" + images.url() + "/ad90.png\",\"width\":640,\"height\":360},"
                    + "\"behot_time\":" + (server.now - 5) + "}";
            MainActivity main = AppStartTest.startMain();
            LocalServer.idleUntil("the server's stories", () -> titles(main).contains("Story 14"));
            List<String> stories = titles(main);
            assertEquals(Arrays.asList("Story 1", "Story 2", "", "Story 4", "Puzzle town"), stories.subList(0, 5));
            // the ad's picture reaches its cell (the controller holds the decoded image)
            ListView list = main.getCurrentFragment().getView().findViewById(android.R.id.list);
            View ad = LocalServer.findText(list, "Puzzle town");
            while (ad.getParent() != list) {
                ad = (View) ad.getParent();
            }
            DraweeView<?> picture = ad.findViewById(R.id.video_cover);
            LocalServer.idleUntil("the ad's picture", () -> ReflectionHelpers.getField(picture.getController(), "mDrawable") != null);
            // from now on the feed answers 500
            server.failFeed = true;

            // back twice leaves the app, and the system destroys the finished screen; the launcher opens it again
            main.onBackPressed();
            main.onBackPressed();
            assertTrue(main.isFinishing());
            ReflectionHelpers.<ActivityController<?>>getField(shadowOf(main), "controller").pause().stop().destroy();
            MainActivity again = assertShowsStories(stories);

            // after a restart (a new process on the same database) the stored stories show
            again.finish();
            ReflectionHelpers.<ActivityController<?>>getField(shadowOf(again), "controller").pause().stop().destroy();
            FeedServer.newProcess();
            assertShowsStories(stories);
        } finally {
            server.stop();
        }
    }

    /** The Video tab's channel reads the videos that the stream's Video channel (next to Recommended) stored, with their
     * covers (the cover a video cell shows is its large image list's). */
    @Test
    public void storedVideosKeepTheirCovers() throws Exception {
        FeedServer server = FeedServer.start();
        try {
            Fragment tab = MainTabsTest.openTab("tab_video");
            LocalServer.idleUntil("the videos", () -> tab.getView().findViewById(android.R.id.list) != null
                    && !AppStartTest.titles((ListView) tab.getView().findViewById(android.R.id.list)).isEmpty());
            ListView list = tab.getView().findViewById(android.R.id.list);
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                Object item = list.getAdapter().getItem(i);
                if (item instanceof CellRef && ((CellRef) item).article != null) {
                    assertNotNull(((CellRef) item).article.title, ((CellRef) item).article.largeImageList);
                }
            }
        } finally {
            server.stop();
        }
    }

    /** The short-video tab, started again on the database that holds its list (stored a day ago), shows the stored
     * videos and then asks the server for newer ones. */
    @Test
    public void storedShortVideosShowAndThenRefresh() throws Exception {
        FeedServer server = FeedServer.start();
        try {
            Fragment tab = MainTabsTest.openTab("tab_huoshan");
            FeedAdapter adapter = (FeedAdapter) MainTabsTest.shortVideoGrid(tab.getView()).getOriginAdapter();
            LocalServer.idleUntil("the short videos", () -> adapter.getItemCount() >= 4);
            SQLiteDatabase db = ReflectionHelpers.getField(ArticleDBHelper.getInstance(tab.getActivity()), "database");
            db.execSQL("UPDATE category_meta SET refresh_time = ? WHERE category = ?",
                    new Object[]{System.currentTimeMillis() - 86400000L, "hotsoon_video"});
            MainActivity main = (MainActivity) tab.getActivity();
            main.finish();
            ReflectionHelpers.<ActivityController<?>>getField(shadowOf(main), "controller").pause().stop().destroy();
            FeedServer.newProcess();
            server.feedQueries.clear();
            server.failFeed = true;

            // the feed fails, so the grid's videos are the stored ones; the tab then asks the server for newer ones
            Fragment again = MainTabsTest.openTab("tab_huoshan");
            FeedAdapter stored = (FeedAdapter) MainTabsTest.shortVideoGrid(again.getView()).getOriginAdapter();
            LocalServer.idleUntil("the stored short videos", () -> stored.getItemCount() >= 4);
            assertEquals(51L, ((CellRef) stored.getItem(0)).itemId);
            LocalServer.idleUntil("the refresh", () -> server.feedQueries.stream().anyMatch(q -> q.contains("category=hotsoon_video&")
                    && !q.contains("max_behot_time=")));
        } finally {
            server.stop();
        }
    }

    /** The launcher's start lists the stories, once the feed is done loading. */
    private static MainActivity assertShowsStories(List<String> stories) throws Exception {
        MainActivity main = AppStartTest.startMain();
        FeedDataProvider feed = ReflectionHelpers.getField(main.getCurrentFragment(), "feedModel");
        LocalServer.idleUntil("the stored stories", () -> !feed.isLoading() && stories.equals(titles(main)));
        return main;
    }

    /** The list's stories, and its app ad by the ad's title. */
    private static List<String> titles(MainActivity main) {
        ListView list = main.getCurrentFragment().getView().findViewById(android.R.id.list);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof CellRef && (((CellRef) item).article != null || ((CellRef) item).adCell != null)) {
                titles.add(((CellRef) item).article != null ? ((CellRef) item).article.title : ((CellRef) item).adCell.title);
            }
        }
        return titles;
    }
}
