package com.ss.android.article.base.feature.detail2.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.TextureView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.detail2.video.actions.RelatedPanelController;
import com.ss.android.article.base.feature.detail2.video.actions.RelatedVideoItemHolder;
import com.ss.android.article.base.feature.detail.view.DetailActionDialog;
import com.ss.android.article.base.feature.detail2.view.NewVideoDetailActivity;
import com.ss.android.article.base.ui.VideoAlbumDialog;
import com.ss.android.article.lite.AppStartTest;
import com.ss.android.article.lite.ArticleDetailTest;
import com.ss.android.article.lite.FeedServer;
import com.ss.android.article.lite.LocalHttps;
import com.ss.android.article.lite.LocalServer;
import com.ss.android.article.lite.MainTabsTest;
import com.ss.android.common.AppResources;
import com.ss.android.common.applog.AppLog;
import com.ss.android.common.util.UrlConfig;
import com.ss.android.socialbase.downloader.downloader.DownloadService;
import com.ss.android.ui.R;
import com.ss.android.video.VideoController;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Job: watch a video with its related videos. From the launcher start the user opens the video tab
 * and taps a video; its page (NewVideoDetailActivity, where video groups go) plays it through the
 * video controller on the engine stand-in, shows its title and description, lists the related
 * videos the server gives (a tap plays that video in the page; an ad's video shows the header app ad of its info,
 * whose "Download" button downloads the app; the album card lists the album's videos, a tap on one plays it; the extend link opens its
 * landing page in the page) and the comments (in full screen, the
 * back key leaves full screen, not the page); a comment load that the server fails shows the load error
 * in the list's footer. The comments come from an https host that the code names, reached through LocalHttps.
 */
@RunWith(AppStartTest.Runner.class)
// own sandbox, so that its http client is built with the trust store that LocalHttps sets
@Config(qualifiers = "w360dp-h640dp-xhdpi", instrumentedPackages = {
        "com.ss.android.article.base.feature.app.api", "com.ss.android.article.base.feature.detail2.widget"})
public class VideoDetailTest {
    private static final String RELATED = "{\"message\":\"success\",\"data\":{\"related_video_toutiao\":["
            + "{\"card_type\":\"video\",\"group_id\":71,\"item_id\":71,\"title\":\"Second walk\",\"group_flags\":131137,\"ad_id\":77,"
            + "\"video_id\":\"v71\",\"video_detail_info\":{\"direct_play\":1,\"detail_video_large_image\":{\"url\":\"http://img.example/71.jpg\",\"width\":640,\"height\":360}}},"
            + "{\"card_type\":\"video\",\"group_id\":72,\"item_id\":72,\"title\":\"Third walk\",\"group_flags\":131137},"
            + "{\"card_type\":\"album\",\"title\":\"Sea walks\",\"video_subject_id\":5}],"
            + "\"video_extend_link\":{\"id\":81,\"url\":\"http://landing.example/shoes\",\"button_text\":\"Shoes\",\"wap_title\":\"Walking shoes\"}}}";
    private static final String ALBUM = "{\"message\":\"success\",\"data\":[{\"group_id\":91,\"item_id\":91,\"title\":\"Sea walk 1\",\"group_flags\":131137},"
            + "{\"group_id\":92,\"item_id\":92,\"title\":\"Sea walk 2\"}]}";
    /** An ad video's info: the header app ad (its panel from ad_video_info, its button from ad_button). */
    private static final String HEADER_AD = "{\"ad_video_info\":{\"name\":\"Game App\",\"desc\":\"A fun game\"},"
            + "\"ad_button\":{\"type\":\"app\",\"app_name\":\"Game App\",\"package\":\"com.example.game\","
            + "\"download_url\":\"http://files.example/header-game.apk\"},\"related_video_toutiao\"";
    private static final String COMMENTS = "{\"message\":\"success\",\"total_number\":2,\"data\":["
            + "{\"comment\":{\"id\":901,\"text\":\"Lovely\",\"user_name\":\"Ann\"}},"
            + "{\"comment\":{\"id\":902,\"text\":\"Calm\",\"user_name\":\"Bob\"}}]}";

    private static final Map<String, String> COMMENT_ANSWERS = new ConcurrentHashMap<>();
    private static LocalServer comments;
    private static LocalHttps https;

    /** Before the app is made: it builds its http client at its start, trusting the trust store that LocalHttps sets. */
    @BeforeClass
    public static void serveComments() throws Exception {
        COMMENT_ANSWERS.put("/article/v1/tab_comments/", COMMENTS);
        comments = new LocalServer(COMMENT_ANSWERS);
        https = new LocalHttps(comments, "ib.service.example");
    }

    @AfterClass
    public static void stopComments() throws Exception {
        https.close();
        comments.close();
    }

    @Test
    public void aVideoFromTheVideoTabPlaysWithItsRelatedVideosAndComments() throws Exception {
        FeedServer server = FeedServer.start();
        server.answers.put("/article/content/lite/14/1/31/", "{\"message\":\"success\",\"data\":{\"group_id\":31,\"content\":\"A walk by the sea\"}}");
        server.answers.put("/2/article/information/", RELATED);
        LocalServer feedHost = ReflectionHelpers.getField(server, "server");
        try {
            // on wifi, where a video plays without asking
            ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
            shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                    ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
            Fragment tab = MainTabsTest.openTab("tab_video");
            LocalServer.idleUntil("the video feed", () -> tab.getView().findViewById(android.R.id.list) != null);
            ListView feed = (ListView) tab.getView().findViewById(android.R.id.list);
            int first = feed.getHeaderViewsCount();
            NewVideoDetailActivity activity = ArticleDetailTest.openRow(tab.getActivity(), feed, first, NewVideoDetailActivity.class);
            VideoDetailFragment page = (VideoDetailFragment) activity.getSupportFragmentManager().getFragments().get(0);
            // the related videos and the article's content come in two answers
            LocalServer.idleUntil("the related videos and the description", () -> page.videoViewHolder.mDelegate.videoListLayout.getChildCount() == 3
                    && page.videoViewHolder.mStatusPanel.summaryView.getText().length() > 0);
            RelatedPanelController panel = page.videoViewHolder;
            assertEquals("Story 31", panel.mStatusPanel.titleView.getText().toString());
            assertEquals("A walk by the sea", panel.mStatusPanel.summaryView.getText().toString().trim());
            // a tap on the title's arrow unfolds the description
            panel.mStatusPanel.arrowView.performClick();
            assertEquals(View.VISIBLE, panel.mStatusPanel.summaryView.getVisibility());
            assertEquals("Third walk", text(panel.mDelegate.videoListLayout.getChildAt(1), R.id.related_title));

            // the device gives the player its surface: the video plays on the engine stand-in
            LocalServer.findView(activity.getWindow().getDecorView(), TextureView.class).getSurfaceTextureListener()
                    .onSurfaceTextureAvailable(new SurfaceTexture(false), 720, 405);
            LocalServer.idleUntil("the playback", () -> page.getVideoController().isVideoPlaying()
                    && server.requests.stream().anyMatch(r -> r.startsWith("/video/play/v31")));
            LocalServer.idleUntil("the comments", () -> panel.mSecondaryHelper.getCount() == 2);
            // full screen; the back key leaves full screen and stays on the page
            activity.findViewById(R.id.video_fullscreen).performClick();
            assertTrue(page.getVideoController().isFullScreen());
            activity.onBackPressed();
            assertFalse(page.getVideoController().isFullScreen() || activity.isFinishing());

            // a tap on a related video plays it in the page (the host asks its page, as the DetailView);
            // it is an ad's video, whose info carries the header app ad
            server.answers.put("/2/article/information/", RELATED.replace("{\"related_video_toutiao\"", HEADER_AD));
            panel.mDelegate.videoListLayout.getChildAt(0).performClick();
            LocalServer.idleUntil("the related video in the page", () -> panel.mStatusPanel.titleView.getText().toString().equals("Second walk")
                    && "v71".equals(page.getVideoController().getVideoId()) && page.getVideoController().isVideoPlaying());
            // the header ad shows its title and its button; a tap downloads the app, the button telling the progress
            LocalServer.idleUntil("the header ad", () -> panel.mStatusPanel.adController != null
                    && "Game App".contentEquals(panel.mStatusPanel.adController.titleText.getText())
                    && text(panel.mStatusPanel.adController.buttonLayout, R.id.text_id).length() > 0);
            // the new video's related rows, each once
            assertEquals(3, panel.mDelegate.videoListLayout.getChildCount());
            View button = panel.mStatusPanel.adController.buttonLayout;
            assertEquals("Download", text(button, R.id.text_id));
            // the button's height, and its height while it downloads (once it has shown the progress)
            button.measure(0, 0);
            int height = button.getMeasuredHeight();
            List<Integer> heights = new ArrayList<>();
            // what the button tells from the tap on: the progress first, no failure
            List<String> shown = new ArrayList<>();
            ((TextView) button.findViewById(R.id.text_id)).addTextChangedListener(new TextWatcher() {
                public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    shown.add(s.toString());
                    new Handler(Looper.getMainLooper()).post(() -> {
                        button.measure(0, 0);
                        heights.add(button.getMeasuredHeight());
                    });
                }
                public void afterTextChanged(Editable s) { }
            });
            server.answers.put("/header-game.apk", "APK");
            shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
            button.performClick();
            Robolectric.buildService(DownloadService.class, shadowOf(activity.getApplication()).getNextStartedService()).create().startCommand(0, 1);
            LocalServer.idleUntil("the download", () -> shown.contains("Download finished"));
            assertEquals("Downloading 0%", shown.get(0));
            // the progress bar lies behind the label: the button keeps its height
            assertTrue(heights.toString(), !heights.isEmpty() && heights.stream().allMatch(h -> h == height));

            // the album card opens the album's list, whose rows the server gives
            server.answers.put("/video_api/album/", ALBUM);
            panel.mDelegate.videoListLayout.getChildAt(2).findViewById(R.id.album_card).performClick();
            LocalServer.idleUntil("the album's rows", () -> ((ListView) ((VideoAlbumDialog) page.fullscreenController).findView(R.id.album_list)).getChildCount() == 2);
            // the card and the dialog's rows share album_item: each shows only its own part
            assertFalse(panel.mDelegate.videoListLayout.getChildAt(2).findViewById(R.id.item_root).isShown()
                    || ((ListView) ((VideoAlbumDialog) page.fullscreenController).findView(R.id.album_list)).getChildAt(0).findViewById(R.id.album_card).isShown());
            // the extend link (given by the video's info) opens its landing page in the page
            panel.mStatusPanel.extendLinkView.performClick();
            LocalServer.idleUntil("the landing page", () -> LocalServer.findView(page.extendLinkView, WebView.class) != null);
            assertEquals("Walking shoes", text(page.extendLinkView, R.id.extend_link_title));
            // a tap on an album row opens that video's page
            shadowOf(activity).clearNextStartedActivities();
            ((ListView) ((VideoAlbumDialog) page.fullscreenController).findView(R.id.album_list)).getChildAt(0).findViewById(R.id.item_root).performClick();
            assertEquals(91L, shadowOf(activity).getNextStartedActivity().getLongExtra("group_id", 0));

            // back in the feed, the next video: its comments fail at the server, the footer tells so
            COMMENT_ANSWERS.put("/article/v1/tab_comments/", "{\"message\":\"error\"}");
            // and its content comes after its info (the answer's second 64 KB part two seconds late)
            server.answers.put("/article/content/lite/14/1/32/", "{\"message\":\"success\",\"data\":{\"group_id\":32,\"content\":\"A walk in the hills\"}}" + " ".repeat(70000));
            feedHost.partPause = 2000;
            VideoDetailFragment failed = (VideoDetailFragment) ArticleDetailTest.openRow(tab.getActivity(), feed, first + 1,
                    NewVideoDetailActivity.class).getSupportFragmentManager().getFragments().get(0);
            // (state 5: the footer shows a message)
            LocalServer.idleUntil("the comment error", () -> failed.videoViewHolder != null && failed.videoViewHolder.mTracker.getState() == 5);
            assertEquals(activity.getString(AppResources.Strings.loadError),
                    text(failed.videoViewHolder.mTracker.getRootView(), AppResources.AppId.message));
            // its description shows once the content comes
            LocalServer.idleUntil("the next video's info", () -> failed.videoViewHolder.mDelegate.videoListLayout.getChildCount() == 3);
            LocalServer.idleUntil("the next video's description", () -> "A walk in the hills".equals(failed.videoViewHolder.mStatusPanel.summaryView.getText().toString().trim()));
            assertEquals(View.VISIBLE, failed.videoViewHolder.mStatusPanel.arrowView.getVisibility());
        } finally {
            feedHost.partPause = 0;
            server.stop();
        }
    }

    /**
     * With the settings' related back stack on, Back after a related video of a related video plays the earlier
     * related video again in the page, the next Back returns to the first video, then leaves.
     */
    @Test
    public void backReturnsFromARelatedVideoToTheFirst() throws Exception {
        FeedServer server = FeedServer.start();
        server.answers.put("/2/article/information/", RELATED);
        try {
            ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
            shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                    ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
            Fragment tab = MainTabsTest.openTab("tab_video");
            AppData.getInstance().applySettingsJson(new JSONObject("{\"video_detail_related_back_stack\":1}"));
            LocalServer.idleUntil("the video feed", () -> tab.getView().findViewById(android.R.id.list) != null);
            ListView feed = (ListView) tab.getView().findViewById(android.R.id.list);
            NewVideoDetailActivity activity = ArticleDetailTest.openRow(tab.getActivity(), feed, feed.getHeaderViewsCount(), NewVideoDetailActivity.class);
            VideoDetailFragment page = (VideoDetailFragment) activity.getSupportFragmentManager().getFragments().get(0);
            RelatedPanelController panel = page.videoViewHolder;
            LocalServer.idleUntil("the related videos", () -> panel.mDelegate.videoListLayout.getChildCount() == 3);
            LocalServer.findView(activity.getWindow().getDecorView(), TextureView.class).getSurfaceTextureListener()
                    .onSurfaceTextureAvailable(new SurfaceTexture(false), 720, 405);
            // the related video's own related videos: a video of its own for the third walk
            server.answers.put("/2/article/information/", RELATED.replace("\"Third walk\",\"group_flags\":131137", "\"Third walk\",\"group_flags\":131137,"
                    + "\"video_id\":\"v72\",\"video_detail_info\":{\"direct_play\":1,\"detail_video_large_image\":{\"url\":\"http://img.example/72.jpg\",\"width\":640,\"height\":360}}"));
            panel.mDelegate.videoListLayout.getChildAt(0).performClick();
            LocalServer.idleUntil("the related video", () -> panel.mStatusPanel.titleView.getText().toString().equals("Second walk"));
            LocalServer.idleUntil("its related videos", () -> "v72".equals(((RelatedVideoItemHolder) panel.mDelegate.videoListLayout.getChildAt(1).getTag()).article.videoId));
            LocalServer.pause();
            panel.mDelegate.videoListLayout.getChildAt(1).performClick();
            LocalServer.idleUntil("its related video", () -> panel.mStatusPanel.titleView.getText().toString().equals("Third walk"));
            server.requests.clear();
            activity.onBackPressed();
            // the earlier related video plays again in the page
            LocalServer.idleUntil("the earlier video playing", () -> panel.mStatusPanel.titleView.getText().toString().equals("Second walk")
                    && "v71".equals(page.getVideoController().getVideoId()) && page.getVideoController().isVideoVisible()
                    && server.requests.stream().anyMatch(r -> r.startsWith("/video/play/v71")));
            activity.onBackPressed();
            LocalServer.idleUntil("the first video", () -> panel.mStatusPanel.titleView.getText().toString().equals("Story 31"));
            assertFalse(activity.isFinishing());
            activity.onBackPressed();
            assertTrue(activity.isFinishing());
        } finally {
            AppData.getInstance().applySettingsJson(new JSONObject("{\"video_detail_related_back_stack\":0}"));
            server.stop();
        }
    }

    /**
     * With the TT player off in the settings answer (read once per process: as on the next start), a video page
     * plays on the old player (VideoController) and its full screen hides the page's bars; back shows them.
     */
    @Test
    public void videoPlaysOnTheOldPlayerWhenTheSettingsTurnTheTtPlayerOff() throws Exception {
        FeedServer server = FeedServer.start();
        String settingsHost = UrlConfig.SETTINGS_HOST;
        server.answers.put("/service/2/app_log/", "{\"message\":\"success\",\"device_id\":\"11\",\"install_id\":\"22\"}");
        server.answers.put("/service/1/app_settings/", "{\"message\":\"success\",\"data\":{\"app\":{\"tt_lite_ttplayer_enable\":0}}}");
        server.answers.put("/2/article/information/", RELATED);
        // the old player asks for the video's address (base64 of http://video.example/33.mp4)
        server.answers.put("/video/play/", "{\"code\":0,\"data\":{\"video_info\":{\"data\":{\"video_list\":{\"video_1\":"
                + "{\"main_url\":\"aHR0cDovL3ZpZGVvLmV4YW1wbGUvMzMubXA0\",\"definition\":\"360p\"}}}}}}");
        UrlConfig.SETTINGS_HOST = UrlConfig.API_HOST;
        AppLog.setLogHost(UrlConfig.API_HOST);
        // the log's sender thread that an earlier test's app started has ended: this app's own, as in a new process
        ReflectionHelpers.setStaticField(AppLog.class, "sSender", null);
        AppLog.prepare();
        try {
            ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
            shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                    ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
            Fragment tab = MainTabsTest.openTab("tab_video");
            // half a minute on, the app asks for its settings; their answer turns the TT player off (read as on a new start)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
            LocalServer.idleUntil("the settings", () -> !AppData.getInstance().getAppSettings().isTTPlayerEnable());
            ReflectionHelpers.setField(AppData.getInstance(), "mTTPlayerSettingLoaded", false);
            LocalServer.idleUntil("the video feed", () -> tab.getView().findViewById(android.R.id.list) != null);
            ListView feed = (ListView) tab.getView().findViewById(android.R.id.list);
            NewVideoDetailActivity activity = ArticleDetailTest.openRow(tab.getActivity(), feed, feed.getHeaderViewsCount() + 2, NewVideoDetailActivity.class);
            VideoDetailFragment page = (VideoDetailFragment) activity.getSupportFragmentManager().getFragments().get(0);
            LocalServer.idleUntil("the player", () -> page.getVideoController() != null);
            assertTrue(page.getVideoController() instanceof VideoController);
            // the device gives the player its surface once the video's view shows anew with the address the server gives
            LocalServer.idleUntil("the video's address", () -> ReflectionHelpers.getField(page.getVideoController(), "videoUrl") != null);
            LocalServer.findView(activity.getWindow().getDecorView(), TextureView.class).getSurfaceTextureListener()
                    .onSurfaceTextureAvailable(new SurfaceTexture(false), 720, 405);
            LocalServer.idleUntil("the playback", () -> page.getVideoController().isVideoPlaying());
            activity.findViewById(R.id.video_fullscreen).performClick();
            assertTrue(page.getVideoController().isFullScreen());
            assertEquals(View.GONE, activity.getToolBarVisibility());
            activity.onBackPressed();
            assertEquals(View.VISIBLE, activity.getToolBarVisibility());
        } finally {
            AppLog.setLogHost(null);
            UrlConfig.SETTINGS_HOST = settingsHost;
            // later tests get the TT player again: the setting back on, read anew as in a new process
            AppData.getInstance().applySettingsJson(new JSONObject("{\"tt_lite_ttplayer_enable\":1}"));
            // and saved where the next start reads it, as the app saves a settings answer
            AppData.getInstance().persistSettings(AppData.getInstance().appContext);
            ReflectionHelpers.setField(AppData.getInstance(), "mTTPlayerSettingLoaded", false);
            server.stop();
        }
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** A video's article as the server's full answer gives it (ID: its group id). */
    private static final String FULL = "{\"message\":\"success\",\"data\":{\"group_id\":ID,\"item_id\":ID,\"title\":\"Walk ID\",\"content\":\"A walk\","
            + "\"has_video\":true,\"video_id\":\"vID\",\"group_flags\":131137,\"video_detail_info\":{\"video_id\":\"vID\",\"direct_play\":1}}}";

    /** A link (a push) to a video that no feed answer has listed: its page is built once its article comes, plays and lists its related videos and comments. */
    @Test
    public void linkToAVideoNotListedYetPlaysWithItsRelatedVideosAndComments() throws Exception {
        FeedServer server = FeedServer.start();
        server.answers.put("/article/full/lite/14/1/601/", FULL.replace("ID", "601").replace("{\"group_id\"", "{\"publish_time\":1700000000,\"group_id\""));
        server.answers.put("/2/article/information/", RELATED.replace("{\"related_video_toutiao\"", "{\"video_label_html\":\" HD\",\"related_video_toutiao\""));
        // the page's content comes 1.5 s after its info (the answer's second 64 KB part late)
        server.answers.put("/article/content/lite/14/1/601/", FULL.replace("ID", "601") + " ".repeat(70000));
        LocalServer feedHost = ReflectionHelpers.getField(server, "server");
        feedHost.partPause = 1500;
        COMMENT_ANSWERS.put("/article/v1/tab_comments/", COMMENTS);
        try {
            AppStartTest.startMain();
            VideoDetailFragment page = playing(server, com.ss.android.article.lite.DeepLink.route(
                    "sslocal://detail?groupid=601&item_id=601&group_flags=131137&article_type=0"), "601");
            assertEquals("Walk 601", page.videoViewHolder.mStatusPanel.titleView.getText().toString());
            LocalServer.idleUntil("the comments", () -> page.videoViewHolder.mSecondaryHelper.getCount() == 2);
            // once the content came, the line under the title: date, group source, the info's video label
            long late = System.currentTimeMillis() + 2500;
            LocalServer.idleUntil("the content", () -> System.currentTimeMillis() > late);
            assertEquals("Published 2023-11-14A walk HD", page.videoViewHolder.mStatusPanel.summaryView.getText().toString());
        } finally {
            feedHost.partPause = 0;
            server.stop();
        }
    }

    /** A row of the album list opens its video's page (the row's intent names no article type), where the video plays. */
    @Test
    public void albumRowOpensItsVideoPage() throws Exception {
        FeedServer server = FeedServer.start();
        server.answers.put("/2/article/information/", RELATED);
        server.answers.put("/video_api/album/", ALBUM);
        server.answers.put("/article/full/lite/14/1/91/", FULL.replace("ID", "91"));
        try {
            Fragment tab = MainTabsTest.openTab("tab_video");
            LocalServer.idleUntil("the video feed", () -> tab.getView().findViewById(android.R.id.list) != null);
            ListView feed = (ListView) tab.getView().findViewById(android.R.id.list);
            NewVideoDetailActivity activity = ArticleDetailTest.openRow(tab.getActivity(), feed, feed.getHeaderViewsCount(), NewVideoDetailActivity.class);
            VideoDetailFragment page = (VideoDetailFragment) activity.getSupportFragmentManager().getFragments().get(0);
            LocalServer.idleUntil("the related videos", () -> page.videoViewHolder.mDelegate.videoListLayout.getChildCount() == 3);
            page.videoViewHolder.mDelegate.videoListLayout.getChildAt(2).findViewById(R.id.album_card).performClick();
            LocalServer.idleUntil("the album's rows", () -> ((ListView) ((VideoAlbumDialog) page.fullscreenController).findView(R.id.album_list)).getChildCount() == 2);
            ((ListView) ((VideoAlbumDialog) page.fullscreenController).findView(R.id.album_list)).getChildAt(0).findViewById(R.id.item_root).performClick();
            VideoDetailFragment row = playing(server, shadowOf(activity).getNextStartedActivity(), "91");
            assertEquals("Walk 91", row.videoViewHolder.mStatusPanel.titleView.getText().toString());
        } finally {
            server.stop();
        }
    }

    /** An album whose video has a cover of no stored width (a row that shows images) lists its rows. */
    @Test
    public void albumWithACoverOfNoWidthListsItsRows() throws Exception {
        FeedServer server = FeedServer.start();
        server.answers.put("/2/article/information/", RELATED);
        server.answers.put("/video_api/album/", ALBUM.replace("\"title\":\"Sea walk 2\"",
                "\"title\":\"Sea walk 2\",\"group_flags\":32,\"large_image_list\":[{\"url\":\"http://img.example/92.jpg\"}]"));
        try {
            Fragment tab = MainTabsTest.openTab("tab_video");
            LocalServer.idleUntil("the video feed", () -> tab.getView().findViewById(android.R.id.list) != null);
            ListView feed = (ListView) tab.getView().findViewById(android.R.id.list);
            NewVideoDetailActivity activity = ArticleDetailTest.openRow(tab.getActivity(), feed, feed.getHeaderViewsCount(), NewVideoDetailActivity.class);
            VideoDetailFragment page = (VideoDetailFragment) activity.getSupportFragmentManager().getFragments().get(0);
            LocalServer.idleUntil("the related videos", () -> page.videoViewHolder.mDelegate.videoListLayout.getChildCount() == 3);
            page.videoViewHolder.mDelegate.videoListLayout.getChildAt(2).findViewById(R.id.album_card).performClick();
            LocalServer.idleUntil("the album's rows", () -> ((ListView) ((VideoAlbumDialog) page.fullscreenController).findView(R.id.album_list)).getChildCount() == 2);
            assertTrue(LocalServer.findText(((VideoAlbumDialog) page.fullscreenController).findView(R.id.album_list), "Sea walk 2").isShown());
        } finally {
            server.stop();
        }
    }

    /** On mobile data, the header's More opens the action panel of the video shown. */
    @Test
    public void moreOnMobileDataOpensTheActionPanel() throws Exception {
        FeedServer server = FeedServer.start();
        server.answers.put("/2/article/information/", RELATED);
        try {
            ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
            shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                    ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
            Fragment tab = MainTabsTest.openTab("tab_video");
            LocalServer.idleUntil("the video feed", () -> tab.getView().findViewById(android.R.id.list) != null);
            ListView feed = (ListView) tab.getView().findViewById(android.R.id.list);
            NewVideoDetailActivity activity = ArticleDetailTest.openRow(tab.getActivity(), feed, feed.getHeaderViewsCount(), NewVideoDetailActivity.class);
            VideoDetailFragment page = (VideoDetailFragment) activity.getSupportFragmentManager().getFragments().get(0);
            LocalServer.idleUntil("the related videos", () -> page.videoViewHolder.mDelegate.videoListLayout.getChildCount() == 3);
            page.videoViewHolder.mStatusPanel.moreButton.performClick();
            android.app.Dialog panel = ShadowDialog.getLatestDialog();
            assertTrue(String.valueOf(panel), panel instanceof DetailActionDialog && panel.isShowing());
        } finally {
            server.stop();
        }
    }

    /** On wifi, the video page that the intent opens, once it lists its related videos and plays (the device gives the surface). */
    private static VideoDetailFragment playing(FeedServer server, android.content.Intent opened, String id) throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        NewVideoDetailActivity activity = Robolectric.buildActivity(NewVideoDetailActivity.class, opened).setup().get();
        LocalServer.idleUntil("the page", () -> !activity.getSupportFragmentManager().getFragments().isEmpty());
        VideoDetailFragment page = (VideoDetailFragment) activity.getSupportFragmentManager().getFragments().get(0);
        LocalServer.idleUntil("the related videos", () -> page.videoViewHolder.mDelegate.videoListLayout.getChildCount() == 3);
        LocalServer.findView(activity.getWindow().getDecorView(), TextureView.class).getSurfaceTextureListener()
                .onSurfaceTextureAvailable(new SurfaceTexture(false), 720, 405);
        LocalServer.idleUntil("the playback", () -> page.getVideoController().isVideoPlaying()
                && server.requests.stream().anyMatch(r -> r.startsWith("/video/play/v" + id)));
        return page;
    }
}
