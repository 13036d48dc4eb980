package com.ss.android.article.lite;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.bytedance.polaris.depend.PolarisEnv;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.recyclerview.PullRecyclerView;
import com.handmark.pulltorefresh.library.recyclerview.PullToRefreshStaggeredGridRecyclerView;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.feed.activity.ArticleRecentFragment;
import com.ss.android.article.base.feature.model.CellRef;
import com.ss.android.article.common.view.SSTabHost;
import com.ss.android.article.lite.activity.MainActivity;
import com.ss.android.lite.huoshan.feed2.FeedAdapter;
import com.ss.android.newmedia.activity.browser.BrowserActivity;
import com.ss.android.ui.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import static com.ss.android.article.lite.AppStartTest.startMain;
import static com.ss.android.article.lite.AppStartTest.titles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 4-8: each tab of the main screen, opened by a tap on it from the launcher start, against the local FeedServer. */
@RunWith(AppStartTest.Runner.class)
// own sandbox, so that the API urls (the video channels) are built from the local host
@Config(qualifiers = "w360dp-h640dp-xhdpi", instrumentedPackages = "com.ss.android.article.base.feature.app.api")
public class MainTabsTest {
    private FeedServer server;
    /** The account and rewards hosts (https); made before the app, whose http client trusts LocalHttps. */
    private static LocalServer accounts;
    private static LocalHttps https;
    /** The rewards server's answer for the user's tasks. */
    private static final String TASK_INFO = "{\"err_no\":0,\"data\":{\"time_slots\":"
            + "[{\"time_text\":\"08:00\"},{\"time_text\":\"12:00\"},{\"time_text\":\"20:00\"}]}}";

    @BeforeClass
    public static void serve() throws Exception {
        accounts = new LocalServer(Collections.singletonMap("/score_task/v1/user/info/", TASK_INFO));
        https = new LocalHttps(accounts, "isub.service.example", "i.tasks.example");
    }

    @AfterClass
    public static void stop() throws Exception {
        https.close();
        accounts.close();
    }

    @Before
    public void setUp() throws Exception {
        server = FeedServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    // a screen on which the four items of a page do not fit, so that the list scrolls
    @Config(qualifiers = "+h360dp")
    public void streamPullRefreshesAndScrollLoadsMore() throws Exception {
        MainActivity activity = startMain();
        PullToRefreshListView pull = (PullToRefreshListView) activity.getCurrentFragment().getView().findViewById(R.id.pull_refresh_list);
        ListView list = pull.getRefreshableView();
        LocalServer.idleUntil("the first page", () -> titles(list).size() >= 4);
        // the user pulls the list down: the newer page comes on top, and the tip bar shows the server's tip
        server.tips = "{\"type\":\"web\",\"display_template\":\"%s new stories for you\",\"display_duration\":3}";
        LocalServer.swipe(pull, 200, 100, 200, 900);
        View tip = activity.getCurrentFragment().getView().findViewById(R.id.tip_view);
        LocalServer.idleUntil("the server's tip", () -> texts(tip, R.id.tip_text).contains("4 new stories for you"));
        LocalServer.idleUntil("the refreshed page", () -> titles(list).contains("Story 21"));
        assertEquals(Arrays.asList("Story 21", "Story 22", "Story 23", "Story 24"), titles(list).subList(0, 4));
        int pulled = 0;
        while (!server.feedQueries.get(pulled).contains("tt_from=pull")) {
            pulled++;
        }
        assertTrue(server.feedQueries.get(pulled).contains("min_behot_time="));
        // each later pull keeps the refresh label in the header and refreshes as the first did
        // (the feed asks for one page a second at most, by the wall clock)
        for (int i = 0; i < 2; i++) {
            Thread.sleep(1100);
            int asked = server.feedQueries.size();
            LocalServer.swipe(pull, 200, 100, 200, 900);
            LocalServer.idleUntil("a later pull's page " + i, () -> server.feedQueries.stream().skip(asked)
                    .anyMatch(q -> q.contains("tt_from=pull")));
            LocalServer.idleUntil("the pull's end", () -> !pull.isRefreshing());
            assertNotEquals(View.GONE, LocalServer.findView(pull.getHeaderLayout(), TextView.class).getVisibility());
        }
        // a while later the user scrolls to the end: the list asks for the page after its oldest item
        // (the feed asks for one page a second at most, by the wall clock)
        Thread.sleep(1100);
        for (int i = 0; i < 40; i++) {
            list.scrollListBy(200);
        }
        LocalServer.idleUntil("the next page", () -> titles(list).contains("Story 14"));
        assertEquals(Arrays.asList("Story 21", "Story 22", "Story 23", "Story 24", "Story 11"), titles(list).subList(0, 5));
        List<String> later = server.feedQueries.subList(pulled + 1, server.feedQueries.size());
        assertTrue(later.toString(), later.stream().anyMatch(q -> q.contains("max_behot_time=")));
    }

    @Test
    public void aVideoCardInTheStreamSendsNoBuryTheUserDidNotMake() throws Exception {
        // the stream has a video card; the user only looks at it
        String cover = "{\"url\":\"http://img.example/v92.jpg\",\"width\":640,\"height\":360}";
        server.streamItem = "{\"group_id\":92,\"item_id\":92,\"title\":\"A video card\",\"has_video\":true,\"video_id\":\"v92\","
                + "\"video_style\":7,\"cell_flag\":1291,\"video_duration\":95,\"large_image\":" + cover + ",\"large_image_list\":[" + cover + "],"
                + "\"behot_time\":" + (System.currentTimeMillis() / 1000 - 2) + "}";
        MainActivity activity = startMain();
        ListView list = (ListView) activity.getCurrentFragment().getView().findViewById(android.R.id.list);
        LocalServer.idleUntil("the video card", () -> {
            list.setSelection(list.getAdapter().getCount() - 1);
            View title = LocalServer.findText(list, "A video card");
            return title != null && title.isShown();
        });
        // every action the app sent has reached the account host: none of them is a bury
        LocalServer.idleAfter("ActionThread");
        assertFalse(accounts.requests.toString(), accounts.received("/2/data/item_action/", "action=bury"));
    }

    @Test
    public void aChannelAsksAgainOnlyAfterItsCacheTime() throws Exception {
        MainActivity activity = startMain();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.category_view_pager);
        LocalServer.idleUntil("the first channel", () -> titles(list(activity)).size() >= 4);
        // the user goes to the second channel and back: the first shows its list and asks for nothing newer
        Fragment first = activity.getCurrentFragment();
        pager.setCurrentItem(1, false);
        LocalServer.idleUntil("the second channel", () -> activity.getCurrentFragment() != first && titles(list(activity)).size() >= 4);
        String second = "category=" + ((ArticleRecentFragment) activity.getCurrentFragment()).getCategoryName() + "&";
        int asked = server.feedQueries.size();
        pager.setCurrentItem(0, false);
        LocalServer.pause();
        assertTrue(activity.getCurrentFragment() == first && titles(list(activity)).size() >= 4);
        List<String> later = new ArrayList<>(server.feedQueries.subList(asked, server.feedQueries.size()));
        assertTrue(later.toString(), later.stream().noneMatch(q -> q.contains("min_behot_time=")));
        // with a cache time of one second (the settings answer's), the second channel asks again a second later (by the wall clock)
        AppData.getInstance().applySettingsJson(new JSONObject("{\"category_refresh_interval\":1}"));
        Thread.sleep(1100);
        pager.setCurrentItem(1, false);
        LocalServer.idleUntil("the second channel asked again", () -> server.feedQueries.stream().skip(asked)
                .anyMatch(q -> q.contains(second) && q.contains("min_behot_time=")));
    }

    @Test
    public void theSettingsShowTheChannelsSubEntranceBar() throws Exception {
        server.subEntrances = "[{\"name\":\"Nearby\",\"open_url\":\"sslocal://category_feed?category=news_local\"}]";
        MainActivity first = startMain();
        LocalServer.idleUntil("the stream", () -> titles(list(first)).size() >= 4);
        // the settings answer turns the bar on, kept as the app keeps an answer; on the next start the stream's bar shows its sub-entrances
        AppData.getInstance().applySettingsJson(new JSONObject("{\"show_lite_subentrance_list\":1}"));
        AppData.getInstance().persistSettings(AppData.getInstance().appContext);
        try {
            first.finish();
            ReflectionHelpers.<ActivityController<?>>getField(shadowOf(first), "controller").pause().stop().destroy();
            FeedServer.newProcess();
            View bar = startMain().getCurrentFragment().getView().findViewById(R.id.category_bar);
            LocalServer.idleUntil("the sub-entrance bar", () -> bar.isShown() && LocalServer.findText(bar, "Nearby") != null);
        } finally {
            // later tests start without the bar, as a new install does
            AppData.getInstance().applySettingsJson(new JSONObject("{\"show_lite_subentrance_list\":0}"));
            AppData.getInstance().persistSettings(AppData.getInstance().appContext);
        }
    }

    @Test
    public void streamRefusesAWronglySignedFeed() throws Exception {
        server.wrongSign = true;
        MainActivity activity = startMain();
        ArticleRecentFragment page = (ArticleRecentFragment) activity.getCurrentFragment();
        // the answer is refused as tampered: the page tells of the error and lists nothing
        View tip = page.getView().findViewById(R.id.tip_view);
        String error = activity.getString(R.string.error_default);
        LocalServer.idleUntil("the error tip", () -> tip.isShown() && texts(tip, R.id.tip_text).contains(error));
        assertEquals(Collections.emptyList(), titles((ListView) page.getView().findViewById(android.R.id.list)));
        assertTrue(server.feedQueries.size() > 0);
    }

    @Test
    public void videoTabShowsItsChannelsAndTheirFeed() throws Exception {
        View video = openTab("tab_video").getView();
        View strip = video.findViewById(R.id.top_category_strip);
        LocalServer.idleUntil("the video channels", () -> texts(strip, R.id.tab_title).containsAll(Arrays.asList("Funny", "Movies")));
        // a channel's cell lets the strip's selected-channel pill (drawn beneath the cells) show
        View cell = (View) LocalServer.findText(strip, "Funny").getParent();
        assertTrue(cell.getBackground() == null || cell.getBackground().getOpacity() != android.graphics.PixelFormat.OPAQUE);
        ListView list = (ListView) video.findViewById(android.R.id.list);
        LocalServer.idleUntil("the video feed", () -> titles(list).size() >= 4);
        assertTrue(server.feedQueries.toString(), server.feedQueries.stream().anyMatch(q -> q.contains("category=video&")));
        // under the default settings (video_ontab 1) the tab's channel asks as the main tab's
        assertTrue(server.feedQueries.stream().anyMatch(q -> q.contains("category=subv_funny&") && q.contains("list_entrance=main_tab")));
    }

    @Test
    // a screen on which the grid's footer stays in sight below two pages of videos
    @Config(qualifiers = "+h1000dp")
    public void shortVideoGridLoadsMoreBelowAndRetriesAfterAnError() throws Exception {
        server.failMore = true;
        View shortVideo = openTab("tab_huoshan").getView();
        PullRecyclerView grid = shortVideoGrid(shortVideo);
        FeedAdapter adapter = (FeedAdapter) grid.getOriginAdapter();
        LocalServer.idleUntil("the short videos", () -> adapter.getItemCount() == 4);
        assertEquals(Arrays.asList(51L, 52L, 53L, 54L), ids(adapter));
        long oldest = ((CellRef) adapter.getItem(3)).behotTime;
        int cells = 0;
        for (int i = 0; i < grid.getChildCount(); i++) {
            cells += grid.getChildAt(i).findViewById(R.id.cover_image) != null ? 1 : 0;
        }
        assertEquals(4, cells);
        // the grid's end shows: its load more fails, and the footer offers a retry
        grid.scrollBy(0, 2000);
        LocalServer.idleUntil("the footer's retry", () -> shown(shortVideo, "Retry"));
        int asked = server.feedQueries.size();
        server.failMore = false;
        LocalServer.findText(shortVideo, "Retry").performClick();
        // the retry asks again for the page after the oldest item, which comes below
        LocalServer.idleUntil("the next page", () -> adapter.getItemCount() == 8);
        assertEquals(Arrays.asList(51L, 52L, 53L, 54L, 55L, 56L, 57L, 58L), ids(adapter));
        String cursor = "max_behot_time=" + oldest + "&";
        assertTrue(loadMores(server.feedQueries).get(0).contains(cursor));
        assertTrue(loadMores(server.feedQueries.subList(asked, server.feedQueries.size())).get(0).contains(cursor));
        // after that good load the footer (in sight) shows no error and no retry
        String error = shortVideo.getContext().getString(R.string.load_error);
        BooleanSupplier clear = () -> grid.findViewById(R.id.footer_retry) != null
                && !shown(grid, "Retry") && !shown(grid, error);
        assertTrue(clear.getAsBoolean());
        // the user pulls the grid down: while the refresh runs and after it, the footer shows no error
        // and no retry
        PullToRefreshStaggeredGridRecyclerView pull = (PullToRefreshStaggeredGridRecyclerView) shortVideo.findViewById(R.id.refresh_view);
        LocalServer.swipe(pull, 200, 100, 200, 900);
        assertTrue(pull.isRefreshing() && clear.getAsBoolean());
        LocalServer.idleUntil("the refresh", () -> !pull.isRefreshing()
                && server.feedQueries.stream().anyMatch(q -> q.contains("category=hotsoon_video") && q.contains("tt_from=pull")));
        assertTrue(clear.getAsBoolean());
    }

    @Test
    public void taskTabShowsTheTaskPage() throws Exception {
        WebView page = (WebView) openTab("tab_task").getView();
        String url = shadowOf(page).getLastLoadedUrl();
        assertTrue(url, url.startsWith(PolarisEnv.DEFAULT.getTaskListUrl()));
        assertTrue(page.isShown());
    }

    @Test
    // own sandbox, as the user stays signed in and the rewards module keeps its state
    @Config(instrumentedPackages = {"com.ss.android.article.base.feature.app.api", "com.bytedance.polaris.feature"})
    public void taskTabAsksForTasksAgainAfterAFailedAsk() throws Exception {
        String info = "/score_task/v1/user/info/";
        LocalHttps.signIn(accounts, RuntimeEnvironment.getApplication());
        // the rewards server refuses the main screen's ask for the user's tasks
        accounts.reply(info, 200, null, "{\"err_no\":1}".getBytes(StandardCharsets.UTF_8));
        try {
            SSTabHost tabHost = (SSTabHost) openTab("tab_task").getActivity().findViewById(android.R.id.tabhost);
            LocalServer.idleUntil("the main screen's ask", () -> accounts.received(info));
            tabHost.findViewWithTag("tab_stream").performClick();
            // a while later (one ask a second at most) the user comes back to the task tab: it asks again
            Thread.sleep(500);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
            long asked = accounts.requests.stream().filter(r -> r.contains(info)).count();
            tabHost.findViewWithTag("tab_task").performClick();
            LocalServer.idleUntil("the task tab's ask", () -> accounts.requests.stream().filter(r -> r.contains(info)).count() > asked);
        } finally {
            accounts.reply(info, 200, null, TASK_INFO.getBytes(StandardCharsets.UTF_8));
        }
    }

    @Test
    // own sandbox, as the user stays signed in
    @Config(instrumentedPackages = {"com.ss.android.article.base.feature.app.api", "com.ss.android.mine"})
    public void mineTabShowsItsPageAndMenu() throws Exception {
        LocalHttps.signIn(accounts, RuntimeEnvironment.getApplication());
        Fragment tab = openTab("tab_mine");
        View mine = tab.getView();
        View menu = mine.findViewById(R.id.mine_item_layout);
        assertTrue(menu.isShown());
        List<String> items = texts(menu, R.id.mine_title);
        assertTrue(items.toString(), items.containsAll(Arrays.asList(
                mine.getContext().getString(R.string.mine_favorite), mine.getContext().getString(R.string.mine_settings))));
        // the rewards server's slots show; a tap on the gold slot opens its page in the app's browser
        LocalServer.idleUntil("the slots", () -> texts(mine, R.id.time_slot_a).contains("12:00"));
        LocalServer.pause();
        mine.findViewById(R.id.coupon_entry).performClick();
        Intent page = shadowOf(tab.getActivity()).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(PolarisEnv.DEFAULT.getScoreUrl() + "?enter_from=mine&profit_type=score", page.getDataString());
    }

    /** Starts the app from the launcher and taps the tab; gives the tab's fragment. */
    public static Fragment openTab(String tag) throws Exception {
        MainActivity activity = startMain();
        SSTabHost tabHost = (SSTabHost) activity.findViewById(android.R.id.tabhost);
        tabHost.findViewWithTag(tag).performClick();
        LocalServer.idleUntil(tag, () -> tag.equals(tabHost.getCurrentTabTag()));
        Fragment fragment = tabHost.getFragment(tabHost.getCurrentTab());
        LocalServer.idleUntil(tag + "'s view", () -> fragment.getView() != null && fragment.getView().isShown());
        return fragment;
    }

    private static ListView list(MainActivity activity) {
        return (ListView) activity.getCurrentFragment().getView().findViewById(android.R.id.list);
    }

    /** The short-video tab's grid. */
    public static PullRecyclerView shortVideoGrid(View tab) {
        return (PullRecyclerView) ((PullToRefreshStaggeredGridRecyclerView) tab.findViewById(R.id.refresh_view)).getRefreshableView();
    }

    private static List<String> loadMores(List<String> queries) {
        return queries.stream().filter(q -> q.contains("category=hotsoon_video") && q.contains("count=14")).collect(Collectors.toList());
    }

    private static List<Long> ids(FeedAdapter adapter) {
        return IntStream.range(0, adapter.getItemCount()).mapToObj(i -> ((CellRef) adapter.getItem(i)).itemId).collect(Collectors.toList());
    }

    private static boolean shown(View root, String text) {
        View view = LocalServer.findText(root, text);
        return view != null && view.isShown();
    }

    private static List<String> texts(View root, int id) {
        List<String> texts = new ArrayList<>();
        if (root.getId() == id && root instanceof TextView) {
            texts.add(((TextView) root).getText().toString());
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            texts.addAll(texts(((ViewGroup) root).getChildAt(i), id));
        }
        return texts;
    }
}
