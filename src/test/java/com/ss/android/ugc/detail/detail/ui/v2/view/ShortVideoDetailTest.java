/*
 * Drives the short-video detail inside the running app under Robolectric. FeedServer answers the
 * network requests, and LocalServer supplies idling, taps, swipes and text lookup. Most tests open
 * the short-video tab and wait until its grid holds at least four items. They then click the cell
 * whose feed item id is 52, resolve the started link through DeepLink and build the resulting
 * detail activity by hand. Finally they poll shown until the pager's current page displays the
 * expected text. Every test that starts a FeedServer stops it in finally, and two tests exercise
 * single views without the app.
 */
package com.ss.android.ugc.detail.detail.ui.v2.view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.handmark.pulltorefresh.library.recyclerview.PullRecyclerView;
import com.ss.android.article.base.R;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.detail.view.FavorActionDialog;
import com.ss.android.article.base.feature.app.schema.AdsAppActivity;
import com.ss.android.article.lite.AppStartTest;
import com.ss.android.article.lite.DeepLink;
import com.ss.android.article.lite.FeedServer;
import com.ss.android.article.lite.LocalServer;
import com.ss.android.article.lite.MainTabsTest;
import com.ss.android.image.AsyncImageView;
import com.ss.android.image.Image;
import com.ss.android.lite.huoshan.feed2.ArticleHuoshanFragment;
import com.ss.android.lite.huoshan.holder.BaseCellHolder;
import com.ss.android.ugc.detail.analytics.ImageHelper;
import com.ss.android.ugc.detail.detail.model.ImageInfo2;
import com.ss.android.ugc.detail.detail.surface.DetailPagerAdapter;
import com.ss.android.ugc.detail.detail.ui.EmptyDataStatusIndicatorLayout;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * Job 16: a short video. A tap on a cell of the short-video tab's grid opens its
 * sslocal://awemevideo link; the detail pager shows that video's page, which asks
 * video.example/ugc/video/v1/aweme/detail/info/ (through the http proxy setting) for it, and offers
 * the grid's next videos to swipe to, asking for more near the last; its title bar's more opens the share
 * panel and its back leaves the page.
 */
@RunWith(AppStartTest.Runner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ShortVideoDetailTest {

    /**
     * The tapped cell starts an intent for the schema activity, not the detail. DeepLink.route
     * turns that intent into the detail intent, and the test builds the activity itself because
     * Robolectric records started activities instead of launching them.
     */
    @Test
    public void gridTapShowsTheVideoPageAndSwipesToTheNext() throws Exception {
        FeedServer server = FeedServer.start();
        try {
            Fragment fragment = MainTabsTest.openTab("tab_huoshan");
            View tab = fragment.getView();
            PullRecyclerView grid = MainTabsTest.shortVideoGrid(tab);
            // Only attached children are scanned below, so waiting for four items gives the grid
            // time to bind the cell with id 52 on screen.
            LocalServer.idleUntil("the short videos", () -> grid.getOriginAdapter().getItemCount() >= 4);
            for (int i = 0; i < grid.getChildCount(); i++) {
                RecyclerView.ViewHolder cell = grid.getChildViewHolder(grid.getChildAt(i));
                // Holders of other types are skipped. A cell is clicked only when its bound feed
                // item id is exactly 52.
                if (cell instanceof BaseCellHolder && ((BaseCellHolder) cell).feedItem.itemId == 52) {
                    cell.itemView.performClick();
                }
            }
            // getNextStartedActivity removes and returns the intent the click started, so a second
            // call would not see it again.
            Intent link = shadowOf(fragment.getActivity()).getNextStartedActivity();
            assertEquals(AdsAppActivity.class.getName(), link.getComponent().getClassName());
            Intent opened = DeepLink.route(link);
            assertEquals(TikTokDetailActivity.class.getName(), opened.getComponent().getClassName());
            TikTokDetailActivity activity = Robolectric.buildActivity(TikTokDetailActivity.class, opened).setup().get();

            ViewPager pager = (ViewPager) activity.findViewById(R.id.tiktok_view_pager);
            LocalServer.idleUntil("the tapped video's page", () -> shown(pager, "Clip 52"));
            // The failure message prints every recorded request. The match requires group_id=52 to
            // be followed by another parameter, so a longer id such as 520 does not count.
            assertTrue(server.requests.toString(), server.requests.stream().anyMatch(r -> r.contains("/ugc/video/v1/aweme/detail/info/?group_id=52&")));
            // the user swipes the page to the left
            LocalServer.swipe(pager, 600, 500, 40, 500);
            LocalServer.idleUntil("the next video's page", () -> shown(pager, "Clip 53"));
            // on the last but one page the pager asks the short-video channel (its concern) for more
            LocalServer.swipe(pager, 600, 500, 40, 500);
            LocalServer.idleUntil("the third video's page", () -> shown(pager, "Clip 54"));
            // The query must carry both the concern id and the load_more_draw source. It is
            // checked only after the third page shows, because the request is expected once the
            // pager nears its last page.
            LocalServer.idleUntil("the load more", () -> server.feedQueries.stream().anyMatch(q -> q.contains("concern_id=6488581776355625485")
                    && q.contains("tt_from=load_more_draw")));
            LocalServer.pause();
        } finally {
            server.stop();
        }
    }

    /** The page's comment button opens the comment panel over it with the video's served comments. */
    @Test
    public void commentButtonOpensThePanelWithItsComments() throws Exception {
        FeedServer server = FeedServer.start();
        try {
            // Answers are keyed by request path, so this canned body, with one comment whose id is
            // 41, replaces whatever FeedServer would otherwise send for the comment list.
            server.answers.put("/article/v2/tab_comments/", "{\"message\":\"success\",\"total_number\":1,\"has_more\":false,\"data\":["
                    + "{\"comment\":{\"id\":41,\"text\":\"Nice clip\",\"user_id\":7,\"user_name\":\"Ann\",\"user_profile_image_url\":\"http://img.example/a.png\"}}]}");
            Fragment fragment = MainTabsTest.openTab("tab_huoshan");
            PullRecyclerView grid = MainTabsTest.shortVideoGrid(fragment.getView());
            LocalServer.idleUntil("the short videos", () -> grid.getOriginAdapter().getItemCount() >= 4);
            for (int i = 0; i < grid.getChildCount(); i++) {
                RecyclerView.ViewHolder cell = grid.getChildViewHolder(grid.getChildAt(i));
                if (cell instanceof BaseCellHolder && ((BaseCellHolder) cell).feedItem.itemId == 52) {
                    cell.itemView.performClick();
                }
            }
            Intent opened = DeepLink.route(shadowOf(fragment.getActivity()).getNextStartedActivity());
            TikTokDetailActivity activity = Robolectric.buildActivity(TikTokDetailActivity.class, opened).setup().get();
            ViewPager pager = (ViewPager) activity.findViewById(R.id.tiktok_view_pager);
            LocalServer.idleUntil("the tapped video's page", () -> shown(pager, "Clip 52"));
            // The page is taken from the adapter's fragment cache at the current index, so it is
            // the fragment actually on screen.
            Fragment page = ((DetailPagerAdapter) pager.getAdapter()).getCachedFragment(pager.getCurrentItem());
            LocalServer.pause();
            LocalServer.tap(page.getView().findViewById(R.id.comment_text));
            View panel = activity.findViewById(R.id.tiktok_panel_container);
            // The condition requires isShown, so the text must be present and also visible with
            // all its ancestors.
            LocalServer.idleUntil("the served comment in the panel", () -> {
                View text = LocalServer.findText(panel, "Nice clip");
                return text != null && text.isShown();
            });
            // The comment request must name count=20 and the tapped video's group id.
            assertTrue(server.requests.toString(), server.requests.stream().anyMatch(r -> r.contains("/article/v2/tab_comments/?count=20&group_id=52&")));
            // the app takes taps again (its tap guard is shared by every view) before the next test
            LocalServer.pause();
        } finally {
            server.stop();
        }
    }

    /**
     * A short-video channel of the video tab (a sub tab) sees its detail close: after the page's back the
     * channel no longer sends its loads to the detail, and its grid's cell is the video the detail was swiped to.
     */
    @Test
    public void subTabChannelSeesItsDetailClose() throws Exception {
        FeedServer server = FeedServer.start();
        try {
            // The category answer lists a single channel of type 4 named Shorts. The video tab
            // shows it as a sub tab whose title is tapped next.
            server.answers.put("/video_api/get_category/v1/", "{\"message\":\"success\",\"data\":[{\"category\":\"ugc_video_shorts\",\"name\":\"Shorts\",\"type\":4}]}");
            Fragment tab = MainTabsTest.openTab("tab_video");
            LocalServer.idleUntil("the channel", () -> LocalServer.findText(tab.getView(), "Shorts") != null);
            LocalServer.tap(LocalServer.findText(tab.getView(), "Shorts"));
            // channel returns null until the sub tab's fragment has been added, and its view can
            // lag behind that, so both are polled.
            LocalServer.idleUntil("the channel's page", () -> channel(tab) != null && channel(tab).getView() != null);
            Fragment channel = channel(tab);
            PullRecyclerView grid = MainTabsTest.shortVideoGrid(channel.getView());
            LocalServer.idleUntil("the short videos", () -> grid.getOriginAdapter().getItemCount() >= 4);
            for (int i = 0; i < grid.getChildCount(); i++) {
                RecyclerView.ViewHolder cell = grid.getChildViewHolder(grid.getChildAt(i));
                if (cell instanceof BaseCellHolder && ((BaseCellHolder) cell).feedItem.itemId == 52) {
                    cell.itemView.performClick();
                }
            }
            Intent opened = DeepLink.route(shadowOf(tab.getActivity()).getNextStartedActivity());
            TikTokDetailActivity activity = Robolectric.buildActivity(TikTokDetailActivity.class, opened).setup().get();
            ViewPager pager = (ViewPager) activity.findViewById(R.id.tiktok_view_pager);
            LocalServer.idleUntil("the tapped video's page", () -> shown(pager, "Clip 52"));
            // The channel's private isDetailOpened flag is read by reflection. It must be true
            // while the detail is showing.
            assertTrue((Boolean) ReflectionHelpers.getField(channel, "isDetailOpened"));
            // the user swipes on to the fifth video (the grid's load more)
            for (int clip = 53; clip <= 55; clip++) {
                String title = "Clip " + clip;
                // Swiping with no further page would leave the pager in place, and the title wait
                // after it would then time out.
                LocalServer.idleUntil("the next page", () -> pager.getAdapter().getCount() > pager.getCurrentItem() + 1);
                LocalServer.swipe(pager, 600, 500, 40, 500);
                LocalServer.idleUntil(title, () -> shown(pager, title));
            }
            LocalServer.pause();
            Fragment page = ((DetailPagerAdapter) pager.getAdapter()).getCachedFragment(pager.getCurrentItem());
            LocalServer.tap(page.getView().findViewById(R.id.back_button));
            assertTrue(activity.isFinishing());
            assertFalse((Boolean) ReflectionHelpers.getField(channel, "isDetailOpened"));
            // the grid follows the detail: its cell is the last video seen
            assertEquals(4, (int) ReflectionHelpers.getField(channel, "cellPosition"));
            LocalServer.pause();
        } finally {
            server.stop();
        }
    }

    /** The video tab's short-video channel page. */
    private static Fragment channel(Fragment tab) {
        // Returns the first short-video channel fragment among the tab's child fragments, or null
        // before one is added.
        for (Fragment f : tab.getChildFragmentManager().getFragments()) {
            if (f instanceof ArticleHuoshanFragment) {
                return f;
            }
        }
        return null;
    }

    /** Whether the pager's current page shows the text. */
    private static boolean shown(ViewPager pager, String text) {
        // A page that is not cached, or that has no view yet, yields false instead of throwing.
        // That lets this serve as a polling condition while pages are still being created.
        Fragment page = ((DetailPagerAdapter) pager.getAdapter()).getCachedFragment(pager.getCurrentItem());
        View view = page == null || page.getView() == null ? null : LocalServer.findText(page.getView(), text);
        return view != null && view.isShown();
    }

    /** The panel's loaded comments leave the video in the pager, and a like on one goes to the server for that comment of this video. */
    @Test
    public void commentLikeNamesTheVideo() throws Exception {
        FeedServer server = FeedServer.start();
        try {
            server.answers.put("/article/v2/tab_comments/", "{\"message\":\"success\",\"total_number\":1,\"has_more\":false,\"data\":["
                    + "{\"comment\":{\"id\":41,\"text\":\"Nice clip\",\"user_id\":7,\"user_name\":\"Ann\",\"user_profile_image_url\":\"http://img.example/a.png\"}}]}");
            View panel = openCommentPanel();
            LocalServer.idleUntil("the served comment", () -> LocalServer.findText(panel, "Nice clip") != null);
            // The pager is looked up from the panel's root view because the panel lives in the
            // same activity window.
            ViewPager pager = (ViewPager) panel.getRootView().findViewById(R.id.tiktok_view_pager);
            assertTrue("the video stays in the pager", ((DetailPagerAdapter) pager.getAdapter()).getMediaIds().contains(52L));
            View row = (View) LocalServer.findText(panel, "Nice clip").getParent();
            // Climbs from the comment's text view through its ancestors until one contains the
            // like control, which identifies that comment's row.
            while (row.findViewById(R.id.digg_layout) == null) {
                row = (View) row.getParent();
            }
            LocalServer.pause();
            row.findViewById(R.id.digg_layout).performClick();
            // FeedServer's private inner LocalServer is read by reflection, because received and
            // body are queried on it.
            LocalServer feedHost = ReflectionHelpers.getField(server, "server");
            LocalServer.idleUntil("the like", () -> feedHost.received("/2/data/comment_action/"));
            String body = feedHost.body("/2/data/comment_action/");
            // The like's request body must name both the comment id 41 from the canned answer and
            // the video's group id 52.
            assertTrue(body, body.contains("comment_id=41") && body.contains("group_id=52"));
            LocalServer.pause();
        } finally {
            server.stop();
        }
    }

    /** After the server fails the panel's first comment load, a scroll of the panel loads them again. */
    @Test
    public void commentsLoadAgainAfterAServerError() throws Exception {
        FeedServer server = FeedServer.start();
        try {
            // A message other than success makes the first comment load fail. The test waits only
            // until that request has been seen.
            server.answers.put("/article/v2/tab_comments/", "{\"message\":\"error\"}");
            View panel = openCommentPanel();
            LocalServer.idleUntil("the failed load", () -> server.requests.stream().anyMatch(r -> r.contains("/article/v2/tab_comments/")));
            LocalServer.pause();
            // The answer is swapped to a success body before the scroll, so the retried request
            // gets the comment.
            server.answers.put("/article/v2/tab_comments/", "{\"message\":\"success\",\"total_number\":1,\"has_more\":false,\"data\":["
                    + "{\"comment\":{\"id\":41,\"text\":\"Nice clip\",\"user_id\":7,\"user_name\":\"Ann\",\"user_profile_image_url\":\"http://img.example/a.png\"}}]}");
            View list = panel.findViewById(R.id.recycler_view);
            // An upward drag of 200 pixels, from y=300 to y=100, over the comment list is expected
            // to trigger the retry.
            LocalServer.swipe(list, 100, 300, 100, 100);
            LocalServer.idleUntil("the comment after the retry", () -> LocalServer.findText(panel, "Nice clip") != null);
            LocalServer.pause();
        } finally {
            server.stop();
        }
    }

    /** The sized image helper asks the view for the picture at the given size. */
    @Test
    public void sizedImageIsAskedForAtItsSize() {
        // A final array lets the anonymous subclass record the size it was asked for. Its elements
        // can change even though the reference cannot.
        int[] asked = new int[2];
        AsyncImageView view = new AsyncImageView(RuntimeEnvironment.getApplication()) {
            @Override
            public void setImageWithSize(Image image, int width, int height) {
                asked[0] = width;
                asked[1] = height;
            }
        };
        // The helper must pass 180 by 320 through unchanged to the view.
        ImageHelper.setImageWithSize(view, new ImageInfo2("cover", Arrays.asList("http://img.example/c.png")), 180, 320);
        assertArrayEquals(new int[]{180, 320}, asked);
    }

    /** Opens the short-video tab's video 52 and its comment panel; returns the panel. */
    private static View openCommentPanel() throws Exception {
        // Callers start and stop the FeedServer themselves. This helper only repeats the tab,
        // grid, detail and comment-tap steps and then returns the panel container.
        Fragment fragment = MainTabsTest.openTab("tab_huoshan");
        PullRecyclerView grid = MainTabsTest.shortVideoGrid(fragment.getView());
        LocalServer.idleUntil("the short videos", () -> grid.getOriginAdapter().getItemCount() >= 4);
        for (int i = 0; i < grid.getChildCount(); i++) {
            RecyclerView.ViewHolder cell = grid.getChildViewHolder(grid.getChildAt(i));
            if (cell instanceof BaseCellHolder && ((BaseCellHolder) cell).feedItem.itemId == 52) {
                cell.itemView.performClick();
            }
        }
        Intent opened = DeepLink.route(shadowOf(fragment.getActivity()).getNextStartedActivity());
        TikTokDetailActivity activity = Robolectric.buildActivity(TikTokDetailActivity.class, opened).setup().get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.tiktok_view_pager);
        LocalServer.idleUntil("the tapped video's page", () -> shown(pager, "Clip 52"));
        Fragment page = ((DetailPagerAdapter) pager.getAdapter()).getCachedFragment(pager.getCurrentItem());
        LocalServer.pause();
        LocalServer.tap(page.getView().findViewById(R.id.comment_text));
        return activity.findViewById(R.id.tiktok_panel_container);
    }

    /** The video's page names its author from the served user info, also when the answer has no relation for the user. */
    @Test
    public void videoPageShowsItsAuthorWithoutRelation() throws Exception {
        FeedServer server = FeedServer.start();
        try {
            // The detail answer gives the user only an info object, with no relation field, and
            // the page must still show the name.
            server.answers.put("/ugc/video/v1/aweme/detail/info/", "{\"message\":\"success\",\"err_no\":0,\"data\":"
                    + "{\"title\":\"Clip 52\",\"group_id\":52,\"user\":{\"info\":{\"user_id\":7,\"name\":\"Ann\"}}}}");
            Fragment fragment = MainTabsTest.openTab("tab_huoshan");
            PullRecyclerView grid = MainTabsTest.shortVideoGrid(fragment.getView());
            LocalServer.idleUntil("the short videos", () -> grid.getOriginAdapter().getItemCount() >= 4);
            for (int i = 0; i < grid.getChildCount(); i++) {
                RecyclerView.ViewHolder cell = grid.getChildViewHolder(grid.getChildAt(i));
                if (cell instanceof BaseCellHolder && ((BaseCellHolder) cell).feedItem.itemId == 52) {
                    cell.itemView.performClick();
                }
            }
            Intent opened = DeepLink.route(shadowOf(fragment.getActivity()).getNextStartedActivity());
            TikTokDetailActivity activity = Robolectric.buildActivity(TikTokDetailActivity.class, opened).setup().get();
            ViewPager pager = (ViewPager) activity.findViewById(R.id.tiktok_view_pager);
            LocalServer.idleUntil("the author's name on the video's page", () -> shown(pager, "Ann"));
            LocalServer.pause();
        } finally {
            server.stop();
        }
    }

    /**
     * On a mobile network the video's page asks before it plays; its play answer lets videos play on the
     * mobile network and leaves the app's night mode as it was.
     */
    @Test
    public void mobileNetworkPlayKeepsNightModeOff() throws Exception {
        FeedServer server = FeedServer.start();
        try {
            Fragment fragment = MainTabsTest.openTab("tab_huoshan");
            PullRecyclerView grid = MainTabsTest.shortVideoGrid(fragment.getView());
            LocalServer.idleUntil("the short videos", () -> grid.getOriginAdapter().getItemCount() >= 4);
            for (int i = 0; i < grid.getChildCount(); i++) {
                RecyclerView.ViewHolder cell = grid.getChildViewHolder(grid.getChildAt(i));
                if (cell instanceof BaseCellHolder && ((BaseCellHolder) cell).feedItem.itemId == 52) {
                    cell.itemView.performClick();
                }
            }
            Intent opened = DeepLink.route(shadowOf(fragment.getActivity()).getNextStartedActivity());
            TikTokDetailActivity activity = Robolectric.buildActivity(TikTokDetailActivity.class, opened).setup().get();
            ViewPager pager = (ViewPager) activity.findViewById(R.id.tiktok_view_pager);
            LocalServer.idleUntil("the tapped video's page", () -> shown(pager, "Clip 52"));
            // The positive button is tapped through LocalServer.
            LocalServer.idleUntil("the mobile network question", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            // Before any answer, both the activity's networkPaused flag and the showing dialog
            // must hold.
            assertTrue(activity.networkPaused && dialog.isShowing());
            LocalServer.tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
            // Allowing play on the mobile network must leave night mode off.
            assertFalse(AppData.getInstance().isNightMode());
            // After the positive answer, checkNetworkDialog is expected to report no further
            // prompt.
            assertFalse(activity.checkNetworkDialog());
            LocalServer.pause();
        } finally {
            server.stop();
        }
    }

    /** A slow upward drag over the comment panel's status indicator, each move under the touch slop, is taken as a scroll. */
    @Test
    public void slowDragOverTheStatusIndicatorIsTaken() {
        EmptyDataStatusIndicatorLayout indicator = new EmptyDataStatusIndicatorLayout(RuntimeEnvironment.getApplication());
        // Each move goes up by a third of the touch slop, so no single move exceeds the slop. The
        // distance from the down point does: with a 24-pixel slop, each step is 8, and the fourth
        // move reaches y=468, which is 32 pixels from 500.
        float step = ViewConfiguration.get(indicator.getContext()).getScaledTouchSlop() / 3f;
        boolean taken = indicator.onInterceptTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 500, 0));
        // The loop stops at the first intercepted event and allows at most five moves, a total of
        // five thirds of the slop.
        for (int i = 1; i <= 5 && !taken; i++) {
            taken = indicator.onInterceptTouchEvent(MotionEvent.obtain(0, i * 16, MotionEvent.ACTION_MOVE, 0, 500 - i * step, 0));
        }
        assertTrue(taken);
    }
}
