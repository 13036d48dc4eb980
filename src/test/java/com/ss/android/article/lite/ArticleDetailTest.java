package com.ss.android.article.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ss.android.article.base.R;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.app.schema.AdsAppActivity;
import com.ss.android.article.base.feature.detail.model.CommentItem;
import com.ss.android.article.base.feature.detail2.article.NewArticleDetailFragment;
import com.ss.android.article.base.feature.detail2.comment.CommentItemView;
import com.ss.android.article.base.feature.detail2.comment.CommentListAdapter;
import com.ss.android.article.base.feature.detail2.config.DetailStyleConfig;
import com.ss.android.article.base.feature.detail2.view.NewDetailActivity;
import com.ss.android.article.base.feature.detail2.widget.AdmireBar;
import com.ss.android.article.base.feature.download.config.DownloadAdHelper;
import com.ss.android.article.base.feature.model.CellRef;
import com.ss.android.article.base.feature.video.IVideoController;
import com.ss.android.article.common.view.ProgressView;
import com.ss.android.article.lite.activity.MainActivity;
import com.ss.android.article.share.dialog.ShareDialog;
import com.ss.android.article.share.entity.ShareEntity2;
import com.ss.android.comment.dialog.CommentInputDialog;
import com.ss.android.common.res.DetailTextIds;
import com.ss.android.downloadlib.AdDownloadManagerImpl;

import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Map;

/**
 * Job 7, reading an article: a tap on an article of the stream tab's feed opens the detail page
 * (NewDetailActivity with NewArticleDetailFragment), which asks for the article's content and info,
 * shows the content in its web view, the related articles and the comments, and sends the favorite
 * action from the tool bar; a related article's row opens that article. A signed-in reader writes a
 * comment from the tool bar (job 9) and shares from its share panel (job 34). A server error shows
 * the page's error state, whose retry loads the article again. A video in the article plays when the
 * page's script asks the bridge (by its url or by its id), and its full screen hides the page's bars.
 * The hosts are local: the API host and the literal content host through FeedServer, the comment, account and action hosts (https) through
 * LocalHttps.
 */
@RunWith(AppStartTest.Runner.class)
// own sandbox (the package named is one of resource ids only): its http client is built with the trust store that LocalHttps sets
@Config(qualifiers = "w360dp-h640dp-xhdpi", instrumentedPackages = "com.ss.android.detail.res")
public class ArticleDetailTest {
    private static final String CONTENT = "{\"message\":\"success\",\"data\":{\"group_id\":%1$d,\"item_id\":%1$d,"
            + "\"content\":\"<p>Hello from the local server</p>\"}}";
    private static final String INFO = "{\"message\":\"success\",\"data\":{\"ordered_info\":[{\"name\":\"like_and_rewards\",\"data\":{\"like_num\":8}},{\"name\":\"related_news\",\"data\":["
            + "{\"group_id\":2001,\"item_id\":2001,\"title\":\"Related one\"},{\"group_id\":2002,\"item_id\":2002,\"title\":\"Related two\","
            + "\"open_page_url\":\"sslocal://detail?groupid=2002\"}]}]}}";
    private static final String COMMENTS = "{\"message\":\"success\",\"total_number\":2,\"data\":["
            + "{\"comment\":{\"id\":31,\"text\":\"First comment\",\"user_name\":\"Ann\"}},"
            + "{\"comment\":{\"id\":32,\"text\":\"Second comment\",\"user_name\":\"Bob\"}}]}";

    private static LocalServer httpsHosts;
    private static LocalHttps https;
    private FeedServer server;

    /** Before the app is made: it builds its http client at its start, trusting the trust store that LocalHttps sets. */
    @BeforeClass
    public static void serveHttpsHosts() throws Exception {
        httpsHosts = new LocalServer(Map.of("/article/v1/tab_comments/", COMMENTS,
                "/2/data/post_message/", "{\"message\":\"success\",\"data\":{\"id\":33,\"text\":\"Nice read\",\"user_name\":\"Ann\"}}"));
        https = new LocalHttps(httpsHosts, "ib.service.example", "isub.service.example");
    }

    @AfterClass
    public static void stopHttpsHosts() throws Exception {
        https.close();
        httpsHosts.close();
    }

    /** The feed's first page (FeedServer's items 1-4), each article's content and the info with two related articles. */
    private FeedServer serve(long article) throws Exception {
        server = FeedServer.start();
        server.answers.put("/article/content/", String.format(CONTENT, article));
        server.answers.put("/2/article/information/", INFO);
        return server;
    }

    /** The app's guard against double taps (500 ms, for every view at once) lapses before the next test. */
    @After
    public void tearDown() throws Exception {
        LocalServer.pause();
        server.stop();
    }

    @Test
    public void feedItemOpensTheArticleWithItsComments() throws Exception {
        serve(1);
        long firstPages = firstPages(1);
        NewDetailActivity detail = openFromFeed("Story 1");
        // a plain tap on the row opens the article, not scrolled to its comments
        assertFalse(detail.getIntent().getBooleanExtra("view_comments", true));
        NewArticleDetailFragment page = page(detail);
        LocalServer.idleUntil("the article's content in the web view", () -> loaded(page).contains("Hello from the local server"));
        assertTrue(server.requests.toString(), asked("/article/content/lite/14/1/1/1/0/") > 0);
        // the bridge trusts the page's own template: a call from its script copies to the clipboard
        WebView web = page.getView().findViewById(R.id.detail_web_view);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "bytedance://private/setresult/SCENE_FETCHQUEUE&" + java.util.Base64.getEncoder()
                .encodeToString("[{\"__msg_type\":\"call\",\"func\":\"copyToClipboard\",\"params\":{\"content\":\"Hi\"}}]".getBytes()));
        LocalServer.idleUntil("the copy", () -> ((android.content.ClipboardManager) detail.getSystemService("clipboard")).hasPrimaryClip());
        LocalServer.idleUntil("the article's info", () -> asked("/2/article/information/v17/?group_id=1&item_id=1") > 0);

        LocalServer.idleUntil("the two comments", () -> comments(page).getCount() == 2);
        assertEquals("Second comment", ((CommentItem) comments(page).getItem(1)).comment.text);
        // the first page is asked for once, though the page binds again when its detail has loaded
        assertEquals(httpsHosts.requests.toString(), firstPages + 1, firstPages(1));
        // a like on a comment plays its rising "+1" over the page
        list(page).setSelection(list(page).getHeaderViewsCount());
        LocalServer.idleUntil("the first comment", () -> LocalServer.findText(list(page), "First comment") != null);
        View comment = LocalServer.findText(list(page), "First comment");
        while (!(comment.getTag() instanceof CommentItemView)) {
            comment = (View) comment.getParent();
        }
        ((CommentItemView) comment.getTag()).diggLayout.performClick();
        assertFalse(ReflectionHelpers.<Boolean>callInstanceMethod(((ViewGroup) page.getView()).getOverlay(), "isEmpty"));

        // the tool bar's favorite: the action goes out, the article and the button keep the state
        View favor = detail.getToolBar().findViewById(R.id.favor_button);
        favor.performClick();
        LocalServer.idleUntil("the favorite action", () -> httpsHosts.received("POST /2/data/item_action/", "group_id=1&"));
        assertTrue(detail.getDetailParams().getCurrentParams().article.mUserRepin);
        // the button takes the state once its toggle animation ends (AnimationImageView drops it until then)
        LocalServer.idleUntil("the favorite button's state", favor::isSelected);

        // the reader scrolls up to the related articles and taps one: that article's page opens (its link, through the app's router)
        LocalServer.pause();
        ListView list = list(page);
        LocalServer.idleUntil("the related article in view", () -> {
            list.scrollListBy(-list.getHeight() / 2);
            return LocalServer.findText(list, "Related two") != null;
        });
        View related = LocalServer.findText(list, "Related two");
        assertTrue(related.isShown());
        // the like bar above them: its like shows once tapped; its report button (the article has no filter words) reports it
        View like = LocalServer.findView(list, AdmireBar.class).findViewById(R.id.digg_layout);
        assertEquals("Report", ((TextView) LocalServer.findView(list, AdmireBar.class).findViewById(R.id.report_button)).getText().toString());
        like.performClick();
        assertTrue(like.isSelected());
        while (related.getId() != R.id.root_layout) {
            related = (View) related.getParent();
        }
        related.performClick();
        Intent link = shadowOf(detail).getNextStartedActivity();
        assertEquals(AdsAppActivity.class.getName(), link.getComponent().getClassName());
        Intent opened = DeepLink.route(link);
        assertEquals(NewDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(2002, opened.getLongExtra("group_id", 0));
    }

    @Test
    public void toolBarWritesACommentAndShares() throws Exception {
        serve(4).answers.put("/2/article/information/", INFO.replace("\"like_num\":8", "\"like_num\":8,\"user_like\":1"));
        NewDetailActivity detail = openFromFeed("Story 4");
        NewArticleDetailFragment page = page(detail);
        LocalServer.idleUntil("the two comments", () -> comments(page).getCount() == 2);
        // the reader liked this article before: its like shows so
        LocalServer.idleUntil("the like shown as liked", () -> LocalServer.findView(list(page), AdmireBar.class) != null
                && LocalServer.findView(list(page), AdmireBar.class).findViewById(R.id.digg_layout).isSelected());
        LocalHttps.signIn(httpsHosts, detail);

        // write a comment: an empty one cannot be sent, a written one is posted and leads the list
        detail.getToolBar().findViewById(R.id.write_comment_text).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        assertTrue(input instanceof CommentInputDialog && input.isShowing());
        View send = input.findViewById(R.id.submit_button);
        EditText text = (EditText) input.findViewById(R.id.input);
        text.setText("  ");
        assertFalse(send.isEnabled());
        text.setText("Nice read");
        send.performClick();
        LocalServer.idleUntil("the comment first in the list", () -> "Nice read".equals(((CommentItem) comments(page).getItem(0)).comment.text));
        assertTrue(httpsHosts.requests.toString(), httpsHosts.received("POST /2/data/post_message/", "group_id=4&", "text=Nice%20read"));
        assertFalse(input.isShowing());
        // the page's script asks to reply to a comment: the reply is posted and the script gets its id back
        WebView web = page.getView().findViewById(R.id.detail_web_view);
        call(web, "comment", "{\"user_name\":\"Bob\",\"text\":\"Second comment\",\"comment_id\":32}");
        LocalServer.idleUntil("the reply's input", input::isShowing);
        text.setText("Agreed");
        send.performClick();
        LocalServer.idleUntil("the reply's id to the script", () -> String.valueOf(shadowOf(web).getLastEvaluatedJavascript()).contains("\"comment_id\":33"));

        // share: the panel shows its channels; WeChat, absent here, says so
        LocalServer.pause();
        detail.getToolBar().findViewById(R.id.share_image).performClick();
        Dialog panel = ShadowDialog.getLatestDialog();
        assertTrue(String.valueOf(panel), panel != input && panel.isShowing());
        String label = detail.getString(R.string.share_wx_text);
        View decor = panel.getWindow().getDecorView();
        LocalServer.idleUntil("the panel's channels", () -> LocalServer.findText(decor, label) != null);
        View wx = LocalServer.findText(decor, label);
        assertTrue(wx.isShown());
        ((View) wx.getParent()).performClick();
        LocalServer.idleUntil("the panel closed", () -> !panel.isShowing());
        assertEquals(detail.getString(R.string.weixin_not_installed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void moreMenuNightSwitchTurnsNightOnAndOff() throws Exception {
        serve(1);
        AppData app = AppData.getInstance();
        try {
            NewDetailActivity detail = openFromFeed("Story 1");
            page(detail);
            // the title bar's More opens the article's menu; its night switch (item 14) turns night on, then off again
            detail.getTitleBar().findViewById(R.id.title_more).performClick();
            ShareDialog menu = (ShareDialog) ShadowDialog.getLatestDialog();
            ShareEntity2 night = new ShareEntity2();
            night.itemId = 14;
            menu.onItemClick(night, null, menu);
            assertTrue(app.isNightModeOn());
            // pages opened through the app's links are then asked for their night look
            assertTrue(app.transformUrl("http://m.example/p").endsWith("tt_daymode=0"));
            menu.onItemClick(night, null, menu);
            assertFalse(app.isNightModeOn());
        } finally {
            app.setNightModeFlag(false);
        }
    }

    @Test
    public void serverErrorShowsTheErrorState() throws Exception {
        // (each test its own article: the app's detail caches live on in the sandbox)
        serve(2).answers.put("/article/content/", "{\"message\":\"error\"}");
        NewArticleDetailFragment page = page(openFromFeed("Story 2"));
        LocalServer.idleUntil("the error state", () -> page.getErrorView().isShown());
        assertEquals("", loaded(page));

        // the server answers again and the user taps the error view's retry: the content is asked for anew
        server.answers.put("/article/content/", String.format(CONTENT, 2));
        long asked = asked("/article/content/lite/14/1/2/2/0/");
        LocalServer.findText(page.getErrorView(), page.getString(DetailTextIds.retry_button_text)).performClick();
        LocalServer.idleUntil("the article's content after the retry", () -> loaded(page).contains("Hello from the local server"));
        assertTrue(asked("/article/content/lite/14/1/2/2/0/") > asked);
        // Robolectric's web view reports no progress: the page's 100 comes as from the engine, and the cover goes
        WebView web = page.getView().findViewById(R.id.detail_web_view);
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        assertFalse(page.getErrorView().isShown());
    }

    @Test
    public void articleShowsWithPreloadTurnedOff() throws Exception {
        // the settings answer turns the page's preload off: the page takes its web view out while it is set up and puts it back on its first resume
        serve(7).streamItem = "{\"group_id\":7,\"item_id\":7,\"title\":\"Story 7\",\"behot_time\":" + System.currentTimeMillis() / 1000 + "}";
        MainActivity main = AppStartTest.startMain();
        AppData.getInstance().applySettingsJson(new JSONObject("{\"disable_detail_fragment_preload\":1}"));
        try {
            NewArticleDetailFragment page = page(openFromFeed(main, "Story 7"));
            View web = page.getView().findViewById(R.id.detail_web_view);
            assertTrue(web != null && web.isShown());
            LocalServer.idleUntil("the article's content in the web view", () -> loaded(page).contains("Hello from the local server"));
        } finally {
            AppData.getInstance().applySettingsJson(new JSONObject("{\"disable_detail_fragment_preload\":0}"));
        }
    }

    @Test
    public void deepLinkQueryReachesAHostOfTheSettingsList() throws Exception {
        // the feed's article lives on a host that the server's settings answer (temai_url_list) trusts; a link opens it with its query
        serve(6).streamItem = "{\"group_id\":6,\"item_id\":6,\"title\":\"Story 6\",\"article_url\":\"http://shop.example/p/6\",\"behot_time\":" + System.currentTimeMillis() / 1000 + "}";
        MainActivity main = AppStartTest.startMain();
        AppData.getInstance().applySettingsJson(new JSONObject("{\"temai_url_list\":[\"shop.example\"]}"));
        ListView feed = (ListView) main.getCurrentFragment().getView().findViewById(android.R.id.list);
        LocalServer.idleUntil("the feed's article", () -> AppStartTest.titles(feed).contains("Story 6"));
        NewDetailActivity detail = Robolectric.buildActivity(NewDetailActivity.class, DeepLink.route("sslocal://detail?groupid=6&item_id=6&from=push")).setup().get();
        assertEquals("http://shop.example/p/6?groupid=6&item_id=6&from=push", detail.getDetailParams().getCurrentParams().article.articleUrl);
    }

    @Test
    public void readingFillsTheRewardBadge() throws Exception {
        // a signed-in reader, the settings' new reward style (applied once the app has loaded its own), the server shows the countdown: the coin badge is half full after 15 s of reading
        serve(1).answers.put("/score_task/v1/task/read_countdown/", "{\"err_no\":0,\"data\":{\"show_countdown\":true}}");
        LocalHttps.signIn(httpsHosts, RuntimeEnvironment.getApplication());
        MainActivity main = AppStartTest.startMain();
        AppData.getInstance().applySettingsJson(new JSONObject("{\"tt_aikan_detail_reward_style\":1}"));
        View badge = page(openFromFeed(main, "Story 1")).getView().findViewById(R.id.reward_view);
        LocalServer.idleUntil("the badge", badge::isShown);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        assertEquals(50, ((ProgressView) badge.findViewById(R.id.reward_progress)).getProgress());
    }

    @Test
    public void embeddedVideoPlaysFullScreenAndThePageLeaves() throws Exception {
        serve(6).streamItem = "{\"group_id\":6,\"item_id\":6,\"title\":\"Story 6\",\"behot_time\":" + System.currentTimeMillis() / 1000 + "}";
        // on wifi, where a video plays without asking
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        NewDetailActivity detail = openFromFeed("Story 6");
        NewArticleDetailFragment page = page(detail);
        LocalServer.idleUntil("the article's content in the web view", () -> loaded(page).contains("Hello from the local server"));
        WebView web = page.getView().findViewById(R.id.detail_web_view);

        // the page's script asks to play the video at a url in its frame: the player plays it over the page
        call(web, "playVideo", "{\"url\":\"http://v.example/clip.mp4\",\"frame\":[0,0,360,200]}");
        IVideoController player = page.getVideoController();
        LocalServer.idleUntil("the player", () -> LocalServer.findView(page.getView(), TextureView.class) != null);
        LocalServer.findView(page.getView(), TextureView.class).getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(false), 720, 405);
        LocalServer.idleUntil("the playback", player::isVideoPlaying);
        // full screen hides the page's bars, and leaving it shows the title bar again
        detail.findViewById(R.id.video_fullscreen).performClick();
        assertTrue(player.isFullScreen());
        assertFalse(detail.getTitleBar().isShown() || detail.getToolBar().isShown());
        detail.findViewById(R.id.video_fullscreen_title).performClick();
        assertTrue(detail.getTitleBar().isShown());

        // and the video the app knows by its id
        call(web, "playNativeVideo", "{\"vid\":\"v42\",\"frame\":[0,0,360,200]}");
        LocalServer.idleUntil("the native video's play info", () -> server.requests.stream().anyMatch(r -> r.startsWith("/video/play/v42")));
        assertEquals("v42", player.getVideoId());

        // the reader leaves the page: it stops and goes
        detail.getTitleBar().findViewById(R.id.title_back).performClick();
        assertTrue(detail.isFinishing());
        ReflectionHelpers.<ActivityController<?>>getField(shadowOf(detail), "controller").pause().stop().destroy();
    }

    @Test
    public void embeddedVideoStopsWhenThePagePauses() throws Exception {
        serve(10).streamItem = "{\"group_id\":10,\"item_id\":10,\"title\":\"Story 10\",\"behot_time\":" + System.currentTimeMillis() / 1000 + "}";
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        NewDetailActivity detail = openFromFeed("Story 10");
        NewArticleDetailFragment page = page(detail);
        LocalServer.idleUntil("the article's content in the web view", () -> loaded(page).contains("Hello from the local server"));
        call(page.getView().findViewById(R.id.detail_web_view), "playVideo", "{\"url\":\"http://v.example/clip.mp4\",\"frame\":[0,0,360,200]}");
        IVideoController player = page.getVideoController();
        LocalServer.idleUntil("the player", () -> LocalServer.findView(page.getView(), TextureView.class) != null);
        LocalServer.findView(page.getView(), TextureView.class).getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(false), 720, 405);
        LocalServer.idleUntil("the playback", player::isVideoPlaying);
        // the reader goes to the home screen: the page pauses and lets its video go
        ReflectionHelpers.<ActivityController<?>>getField(shadowOf(detail), "controller").pause();
        assertFalse(player.isVideoPlaying());
    }

    @Test
    public void allRepliesLineShowsTheConfiguredColour() throws Exception {
        // the settings' detail_ui_option colours the comment's "all replies" line: day, night, day pressed, night pressed
        httpsHosts.reply("/article/v1/tab_comments/", 200, null, COMMENTS.replace("\"user_name\":\"Ann\"",
                "\"user_name\":\"Ann\",\"reply_count\":5,\"reply_list\":[{\"id\":41,\"text\":\"Me too\",\"user_name\":\"Cy\"}]").getBytes());
        serve(11).streamItem = "{\"group_id\":11,\"item_id\":11,\"title\":\"Story 11\",\"behot_time\":" + System.currentTimeMillis() / 1000 + "}";
        AppData.getInstance().applySettingsJson(new JSONObject("{\"detail_ui_option\":{\"sub_comment_more_color\":[\"#111111\",\"#222222\",\"#333333\",\"#444444\"]}}"));
        // (the style is read once a process, as at the next start)
        ReflectionHelpers.setStaticField(DetailStyleConfig.class, "initialized", false);
        ReflectionHelpers.callStaticMethod(DetailStyleConfig.class, "load");
        ListView list = list(page(openFromFeed("Story 11")));
        list.setSelection(list.getHeaderViewsCount());
        LocalServer.idleUntil("the all replies line", () -> LocalServer.findText(list, "View all 5 replies") != null);
        assertEquals(0xFF111111, ((TextView) LocalServer.findText(list, "View all 5 replies")).getCurrentTextColor());
    }

    @Test
    public void adPageShowsItsDownloadOnlyWhileResumed() throws Exception {
        // an ad's page whose app download is under way: the page follows the download while it is shown, not once paused
        serve(12);
        AppStartTest.startMain();
        DownloadAdHelper.getAdDownloader().addAdDownload(77, "http://img.example/ad77.apk");
        ActivityController<NewDetailActivity> controller = Robolectric.buildActivity(NewDetailActivity.class,
                DeepLink.route("sslocal://detail?groupid=12&item_id=12&ad_id=77")).setup();
        page(controller.get());
        Map<String, ?> following = ReflectionHelpers.getField(AdDownloadManagerImpl.getInstance(), "activeHandlers");
        assertTrue(following.containsKey("http://img.example/ad77.apk"));
        controller.pause();
        assertFalse(following.containsKey("http://img.example/ad77.apk"));
    }

    /** The page's script calls the bridge's function, as its template does (through the fetch queue). */
    private static void call(WebView web, String func, String params) {
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "bytedance://private/setresult/SCENE_FETCHQUEUE&" + java.util.Base64.getEncoder()
                .encodeToString(("[{\"__msg_type\":\"call\",\"func\":\"" + func + "\",\"__callback_id\":\"1\",\"params\":" + params + "}]").getBytes()));
    }

    /** Starts the app (or takes the started one), waits for the feed and taps its article; the detail page opens with the intent the feed built. */
    public static NewDetailActivity openFromFeed(String title) throws Exception {
        return openFromFeed(AppStartTest.startMain(), title);
    }

    public static NewDetailActivity openFromFeed(MainActivity main, String title) throws Exception {
        ListView list = (ListView) main.getCurrentFragment().getView().findViewById(android.R.id.list);
        LocalServer.idleUntil("the feed's article", () -> AppStartTest.titles(list).contains(title));
        int position = 0;
        while (!(list.getItemAtPosition(position) instanceof CellRef && title.equals(((CellRef) list.getItemAtPosition(position)).article.title))) {
            position++;
        }
        return openRow(main, list, position, NewDetailActivity.class);
    }

    /** The user scrolls the feed to the row and taps its cell (its root layout takes the tap); the page the tap starts opens. */
    public static <T extends Activity> T openRow(Activity main, ListView list, int row, Class<T> page) throws Exception {
        list.setSelection(row);
        LocalServer.idleUntil("the row", () -> list.getFirstVisiblePosition() <= row && list.getLastVisiblePosition() >= row);
        list.getChildAt(row - list.getFirstVisiblePosition()).findViewById(R.id.root_layout).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(page.getName(), opened.getComponent().getClassName());
        return Robolectric.buildActivity(page, opened).setup().get();
    }

    private static NewArticleDetailFragment page(NewDetailActivity detail) throws Exception {
        LocalServer.idleUntil("the article page", () -> detail.getSupportFragmentManager().getFragments().size() > 0);
        return (NewArticleDetailFragment) detail.getSupportFragmentManager().getFragments().get(0);
    }

    private static String loaded(NewArticleDetailFragment page) {
        View web = page.getView().findViewById(R.id.detail_web_view);
        ShadowWebView.LoadDataWithBaseURL data = shadowOf((WebView) web).getLastLoadDataWithBaseURL();
        return data == null ? "" : data.data;
    }

    /** The page's list (the article's extras as its headers, then the comments). */
    private static ListView list(NewArticleDetailFragment page) {
        return (ListView) page.getView().findViewById(R.id.detail_list);
    }

    private static CommentListAdapter comments(NewArticleDetailFragment page) {
        return (CommentListAdapter) ((HeaderViewListAdapter) list(page).getAdapter()).getWrappedAdapter();
    }

    /** How many first comment pages of the article were asked for. */
    private static long firstPages(long article) {
        return httpsHosts.requests.stream().filter(r -> r.contains("tab_comments/?group_id=" + article + "&") && r.contains("&offset=0&")).count();
    }

    /** How many requests for the uri part came to the http hosts. */
    private long asked(String part) {
        return server.requests.stream().filter(r -> r.contains(part)).count();
    }

    @Test
    public void noCommentRequestAfterTheLastPage() throws Exception {
        httpsHosts.reply("/article/v1/tab_comments/", 200, null, COMMENTS.replace("\"data\"", "\"has_more\":false,\"data\"").getBytes());
        serve(1);
        NewArticleDetailFragment page = page(openFromFeed("Story 1"));
        LocalServer.idleUntil("the two comments", () -> comments(page).getCount() == 2);
        long asked = httpsHosts.requests.stream().filter(r -> r.contains("tab_comments")).count();
        ListView list = list(page);
        list.setSelection(list.getCount() - 1);
        LocalServer.pause();
        assertEquals(httpsHosts.requests.toString(), asked, httpsHosts.requests.stream().filter(r -> r.contains("tab_comments")).count());
    }

    @Test
    public void infoAppAdShowsItsNameAndButton() throws Exception {
        serve(9).streamItem = "{\"group_id\":9,\"item_id\":9,\"title\":\"Story 9\",\"behot_time\":" + System.currentTimeMillis() / 1000 + "}";
        server.answers.put("/2/article/information/", "{\"message\":\"success\",\"data\":{\"ordered_info\":[{\"name\":\"ad\",\"data\":{\"app\":"
                + "{\"id\":91,\"type\":\"app\",\"display_subtype\":0,\"app_name\":\"Puzzle Town\",\"button_text\":\"Get it\",\"download_url\":\"http://img.example/p.apk\"}}}]}}");
        ListView list = list(page(openFromFeed("Story 9")));
        LocalServer.idleUntil("the app ad", () -> {
            list.scrollListBy(-list.getHeight() / 2);
            return LocalServer.findText(list, "Get it") != null;
        });
        assertTrue(LocalServer.findText(list, "Puzzle Town").isShown() && LocalServer.findText(list, "Get it").isShown());
    }

    @Test
    public void ownCommentsDeleteAsksToConfirm() throws Exception {
        httpsHosts.reply("/article/v1/tab_comments/", 200, null, COMMENTS.replace("\"id\":31,", "\"id\":31,\"user_id\":42,").getBytes());
        serve(8).streamItem = "{\"group_id\":8,\"item_id\":8,\"title\":\"Story 8\",\"behot_time\":" + System.currentTimeMillis() / 1000 + "}";
        LocalHttps.signIn(httpsHosts, RuntimeEnvironment.getApplication());
        ListView list = list(page(openFromFeed("Story 8")));
        list.setSelection(list.getHeaderViewsCount());
        LocalServer.idleUntil("the own comment", () -> LocalServer.findText(list, "First comment") != null);
        View row = LocalServer.findText(list, "First comment");
        while (!(row.getTag() instanceof CommentItemView)) {
            row = (View) row.getParent();
        }
        ((CommentItemView) row.getTag()).deleteView.performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
