package com.ss.android.article.base.feature.feed.cell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.SurfaceTexture;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.view.ViewPager;
import android.view.TextureView;
import android.view.View;
import android.widget.ListView;

import com.ss.android.article.base.R;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.lite.AppStartTest;
import com.ss.android.article.lite.FeedServer;
import com.ss.android.article.lite.LocalServer;
import com.ss.android.article.lite.activity.MainActivity;
import com.ss.android.common.dialog.NightModeDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * Job: watch a video in the feed. From the launcher start the user goes to the stream's video channel
 * (its second category) and taps a video's cover: the cell's video plays in the list, through the main
 * screen's video controller on the engine stand-in, without opening the video page.
 */
@RunWith(AppStartTest.Runner.class)
// own sandbox (no video controller left from another test's main screen), API urls built from the local host
@Config(qualifiers = "w360dp-h640dp-xhdpi", instrumentedPackages = {
        "com.ss.android.article.base.feature.app.api", "com.ss.android.article.base.feature.feed.cell"})
public class InFeedPlayTest {

    @Test
    public void aTapOnAVideoCoverPlaysItInTheFeed() throws Exception {
        FeedServer server = FeedServer.start();
        try {
            // on wifi, where a video plays without asking
            ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
            shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                    ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
            MainActivity main = AppStartTest.startMain();
            // at once: the host draws no frames, so a smooth scroll would leave the channel off screen
            ((ViewPager) main.findViewById(R.id.category_view_pager)).setCurrentItem(1, false);
            LocalServer.idleUntil("the video channel's videos", () -> main.getCurrentFragment().getView() != null
                    && videoCell((ListView) main.getCurrentFragment().getView().findViewById(android.R.id.list)) != null);
            View cell = videoCell((ListView) main.getCurrentFragment().getView().findViewById(android.R.id.list));
            String video = ((FeedCellViewHolder) cell.getTag()).feedItem.article.videoId;
            assertTrue(LocalServer.findText(cell, "Story " + video.substring(1)).isShown());
            View cover = cell.findViewById(R.id.video_cover);
            assertTrue(cell.getHeight() < cover.getHeight() * 2);

            // the user taps the middle of the cover
            LocalServer.tap(cover);
            LocalServer.idleUntil("the player", () -> LocalServer.findView(main.getWindow().getDecorView(), TextureView.class) != null);
            assertEquals(video, main.getVideoController().getVideoId());

            // the device gives the player its surface: the video plays on the engine stand-in, in the feed
            LocalServer.findView(main.getWindow().getDecorView(), TextureView.class).getSurfaceTextureListener()
                    .onSurfaceTextureAvailable(new SurfaceTexture(false), 720, 405);
            LocalServer.idleUntil("the playback", () -> main.getVideoController().isVideoPlaying()
                    && server.requests.stream().anyMatch(r -> r.startsWith("/video/play/" + video)));
            assertNull(shadowOf(main).getNextStartedActivity());
            // full screen; the back arrow in the full-screen top bar leaves it, in the feed
            main.findViewById(R.id.video_fullscreen).performClick();
            assertTrue(main.getVideoController().isFullScreen());
            main.findViewById(R.id.video_fullscreen_title).performClick();
            assertFalse(main.getVideoController().isFullScreen() || main.isFinishing());
        } finally {
            server.stop();
        }
    }

    /** On the mobile network a tap on a cover asks first, in night mode too; the continue answer plays the video. */
    @Test
    // own sandbox (the package named holds resource ids only): no video controller left from the other test's main screen
    @Config(instrumentedPackages = "com.ss.android.resource.base")
    public void onTheMobileNetworkATapAsksBeforeItPlays() throws Exception {
        FeedServer server = FeedServer.start();
        try {
            ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
            shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                    ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
            AppData.getInstance().setNightModeFlag(true);
            MainActivity main = AppStartTest.startMain();
            ((ViewPager) main.findViewById(R.id.category_view_pager)).setCurrentItem(1, false);
            LocalServer.idleUntil("the video channel's videos", () -> main.getCurrentFragment().getView() != null
                    && videoCell((ListView) main.getCurrentFragment().getView().findViewById(android.R.id.list)) != null);
            View cell = videoCell((ListView) main.getCurrentFragment().getView().findViewById(android.R.id.list));
            LocalServer.tap(cell.findViewById(R.id.video_cover));
            assertTrue(ShadowDialog.getLatestDialog() instanceof NightModeDialog && ShadowDialog.getLatestDialog().isShowing());
            assertNull(LocalServer.findView(main.getWindow().getDecorView(), TextureView.class));
            LocalServer.tap(((NightModeDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
            LocalServer.idleUntil("the player", () -> LocalServer.findView(main.getWindow().getDecorView(), TextureView.class) != null);
            assertEquals(((FeedCellViewHolder) cell.getTag()).feedItem.article.videoId, main.getVideoController().getVideoId());
        } finally {
            AppData.getInstance().setNightModeFlag(false);
            server.stop();
        }
    }

    /** The first video cell that the list shows with its cover. */
    private static View videoCell(ListView list) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View cover = list.getChildAt(i).findViewById(R.id.video_cover);
            if (cover != null && cover.isShown() && cover.getHeight() > 0) {
                return list.getChildAt(i);
            }
        }
        return null;
    }
}
