package com.ss.android.article.base.feature.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bytedance.frameworks.baselib.network.http.util.HttpHelper;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ss.android.article.base.R;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.category.manager.CategoryManager;
import com.ss.android.article.base.feature.detail2.view.NewVideoDetailActivity;
import com.ss.android.article.base.feature.feed.presenter.RefreshAdManager;
import com.ss.android.article.lite.AppStartTest;
import com.ss.android.article.lite.FeedServer;
import com.ss.android.article.lite.LocalServer;
import com.ss.android.article.lite.activity.MainActivity;
import com.ss.android.common.applog.AppLog;
import com.ss.android.image.AvatarLoader;
import com.ss.android.image.BitmapUtils;
import com.ss.android.lite.huoshan.feed.FeedAdapter;
import com.ss.android.lite.huoshan.feed.view.HuoshanHorizontalRecyclerView;
import com.ss.android.newmedia.activity.browser.BrowserActivity;
import com.ss.android.socialbase.downloader.downloader.DownloadService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

/**
 * The stream from the launcher start: an app ad item shows as an ad whose download button reads "Download now"
 * and, tapped, follows the download (a percentage, then "Install"),
 * a video of style 7 shows its title over its cover, a tap on its cover opens its page and one on its ad's "Learn more" the ad,
 * and the stream's last page (the server says there is no more) shows "no more" alone under its last item.
 * A form ad in an article cell shows its title.
 * An article whose tags come as null is listed; a tap on an article's source header opens the source's page.
 * A short-video card (cell_type 48) shows its videos and, dragged, appends the card's next videos (asked with the concern id).
 * A card of one video with a "show more" shows its video.
 * A single short video (cell_type 49) shows its author, title and play count.
 * A download ad and a call ad in an article cell, each with three pictures (display type 3), show them in a row.
 * The local channel asks for the city the user took, and its large card shows its source's avatar picture, fetched once;
 * a tap on the source opens the source's page.
 * The refresh ad (asked after the channel list, its picture fetched once) shows its picture in the header of a pull,
 * which still refreshes the feed, and is logged as shown.
 */
@RunWith(AppStartTest.Runner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StreamFeedTest {
    private FeedServer server;

    @Before
    public void setUp() throws Exception {
        server = FeedServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void anAppAdItemShowsItsTitlePictureAndDownloadButton() throws Exception {
        server.streamItem = "{\"cell_type\":10,\"id\":90,\"type\":\"app\",\"display_type\":2,\"title\":\"Build your own puzzle town\","
                + "\"app_name\":\"Puzzle Town\",\"package\":\"com.example.puzzletown\",\"download_url\":\"http://img.example/puzzletown.apk\","
                + "\"button_text\":\"Download\",\"image\":{\"url\":\"http://img.example/ad90.jpg\",\"width\":640,\"height\":360},"
                + "\"behot_time\":" + (System.currentTimeMillis() / 1000 - 2) + "}";
        MainActivity main = AppStartTest.startMain();
        ListView list = (ListView) main.getCurrentFragment().getView().findViewById(android.R.id.list);
        LocalServer.idleUntil("the ad in the list", () -> {
            list.setSelection(list.getAdapter().getCount() - 1);
            return LocalServer.findText(list, "Build your own puzzle town") != null;
        });
        View row = LocalServer.findText(list, "Build your own puzzle town");
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        assertTrue(LocalServer.findText(row, "Build your own puzzle town").isShown());
        View picture = row.findViewById(R.id.video_cover);
        assertTrue(picture.isShown() && picture.getHeight() > 0);
        assertTrue(row.findViewById(R.id.info_large_image).getVisibility() == View.GONE);
        assertTrue(row.findViewById(R.id.progress_layout).isShown());
        TextView label = (TextView) row.findViewById(R.id.ad_label);
        LocalServer.idleUntil("Download now on the button", () -> label.isShown() && label.getText().toString().equals("Download now"));
        // the user, who lets the app store files, taps the button; the system runs the download service
        List<String> labels = new ArrayList<>();
        label.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            public void onTextChanged(CharSequence s, int start, int before, int count) { }

            public void afterTextChanged(Editable s) {
                labels.add(s.toString());
            }
        });
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        row.findViewById(R.id.progress_layout).performClick();
        Robolectric.buildService(DownloadService.class, shadowOf(main.getApplication()).getNextStartedService()).create().startCommand(0, 1);
        LocalServer.idleUntil("Install on the button", () -> label.getText().toString().equals("Install"));
        assertTrue(labels.toString(), labels.get(0).matches("\\d+%"));
    }

    @Test
    public void aFormAdInAnArticleCellShowsItsTitle() throws Exception {
        String ad = "{\"id\":94,\"type\":\"form\",\"display_type\":3,\"title\":\"Book a free trial lesson\",\"form_url\":\"http://ads.example/form94\"}";
        server.streamItem = "{\"group_id\":94,\"item_id\":94,\"title\":\"An article with a form ad\",\"ad_id\":94,\"ad_data\":"
                + org.json.JSONObject.quote(ad) + ",\"behot_time\":" + (System.currentTimeMillis() / 1000 - 2) + "}";
        MainActivity main = AppStartTest.startMain();
        ListView list = (ListView) main.getCurrentFragment().getView().findViewById(android.R.id.list);
        LocalServer.idleUntil("the form ad's title", () -> {
            list.setSelection(list.getAdapter().getCount() - 1);
            View title = LocalServer.findText(list, "Book a free trial lesson");
            return title != null && title.isShown();
        });
    }

    @Test
    public void anArticleWhoseTagsAreNullIsListed() throws Exception {
        // the server sends the article's tags (a list) as null
        server.streamItem = "{\"group_id\":96,\"item_id\":96,\"title\":\"An article without tags\",\"tags\":null,"
                + "\"behot_time\":" + (System.currentTimeMillis() / 1000 - 2) + "}";
        MainActivity main = AppStartTest.startMain();
        ListView list = (ListView) main.getCurrentFragment().getView().findViewById(android.R.id.list);
        LocalServer.idleUntil("the feed's items", () -> AppStartTest.titles(list).size() >= 4);
        assertTrue(AppStartTest.titles(list).toString(), AppStartTest.titles(list).contains("An article without tags"));
    }

    @Test
    public void aTapOnTheSourceHeaderOfAnArticleOpensTheSourcesPage() throws Exception {
        server.streamItem = "{\"group_id\":98,\"item_id\":98,\"title\":\"Harbour news\",\"cell_flag\":128,\"source\":\"Bay Paper\","
                + "\"source_open_url\":\"http://media.example/bay\",\"behot_time\":" + (System.currentTimeMillis() / 1000 - 2) + "}";
        MainActivity main = AppStartTest.startMain();
        ListView list = (ListView) main.getCurrentFragment().getView().findViewById(android.R.id.list);
        LocalServer.idleUntil("the article's source", () -> LocalServer.findText(list, "Bay Paper") != null);
        LocalServer.tap(LocalServer.findText(list, "Bay Paper"));
        assertEquals("http://media.example/bay", shadowOf(main).getNextStartedActivity().getDataString());
    }

    /** A picture of an ad (N its number). */
    private static final String PICTURE = "{\"url\":\"http://img.example/adN.jpg\",\"width\":320,\"height\":240}";

    /** The list's row that shows a text. */
    private static View row(ListView list, String text) {
        View row = LocalServer.findText(list, text);
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        return row;
    }

    /** Three pictures of an ad (its image_list) and its single picture. */
    private static final String PICTURES = "\"image_list\":["
            + PICTURE.replace("N", "1") + "," + PICTURE.replace("N", "2") + "," + PICTURE.replace("N", "3") + "]";

    @Test
    public void aDownloadAdWithThreePicturesShowsThemInARow() throws Exception {
        server.streamItem = "{\"cell_type\":10,\"id\":95,\"type\":\"app\",\"display_type\":3,\"title\":\"Three views of Puzzle Town\","
                + "\"app_name\":\"Puzzle Town\",\"package\":\"com.example.puzzletown\",\"download_url\":\"http://img.example/puzzletown.apk\","
                + PICTURES + ",\"behot_time\":" + (System.currentTimeMillis() / 1000 - 2) + "}";
        assertThreePictures("Three views of Puzzle Town");
    }

    @Test
    public void aCallAdInAnArticleCellWithThreePicturesShowsThemInARow() throws Exception {
        String ad = "{\"id\":97,\"type\":\"action\",\"display_type\":3,\"title\":\"Call for a free quote\",\"phone_number\":\"10086\"," + PICTURES + "}";
        server.streamItem = "{\"group_id\":97,\"item_id\":97,\"title\":\"An article with a call ad\",\"ad_id\":97,\"ad_data\":"
                + org.json.JSONObject.quote(ad) + ",\"behot_time\":" + (System.currentTimeMillis() / 1000 - 2) + "}";
        assertThreePictures("Call for a free quote");
    }

    /** From the launcher start, the stream's ad titled so shows its three pictures in a row. */
    private void assertThreePictures(String title) throws Exception {
        MainActivity main = AppStartTest.startMain();
        ListView list = (ListView) main.getCurrentFragment().getView().findViewById(android.R.id.list);
        LocalServer.idleUntil("the ad in the list", () -> {
            list.setSelection(list.getAdapter().getCount() - 1);
            View shown = LocalServer.findText(list, title);
            return shown != null && shown.isShown();
        });
        View row = row(list, title);
        assertTrue(row.findViewById(R.id.image_left).isShown() && row.findViewById(R.id.image_right).isShown());
    }

    @Test
    public void theLocalChannelAsksForTheUsersCityAndItsCardsShowTheirSourcesAvatar() throws Exception {
        // the user took Hangzhou in the locate dialog; the local channel has a large card with its source's avatar (a PNG)
        AppData.getInstance().setLocalCityName("Hangzhou");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        LocalServer images = new LocalServer(Collections.emptyMap()).reply("/paper.png", 200, "image/png", png.toByteArray());
        String cover = "{\"url\":\"http://img.example/v96.jpg\",\"width\":640,\"height\":360}";
        server.streamItem = "{\"group_id\":96,\"item_id\":96,\"title\":\"Lake news\",\"has_video\":true,\"video_id\":\"v96\",\"video_style\":7,"
                + "\"cell_flag\":395,\"source\":\"Town Paper\",\"source_open_url\":\"http://media.example/town\",\"source_avatar\":\"" + images.url() + "/paper.png\",\"large_image\":" + cover
                + ",\"large_image_list\":[" + cover + "],\"behot_time\":" + (System.currentTimeMillis() / 1000 - 2) + "}";
        MainActivity main = AppStartTest.startMain();
        ViewPager pager = (ViewPager) main.findViewById(R.id.category_view_pager);
        int local = 0;
        while (!"本地".contentEquals(pager.getAdapter().getPageTitle(local))) {
            local++;
        }
        pager.setCurrentItem(local, false);
        LocalServer.idleUntil("the local channel's card", () -> main.getCurrentFragment().getView() != null
                && LocalServer.findText(main.getCurrentFragment().getView(), "Town Paper") != null);
        assertTrue(server.feedQueries.stream().anyMatch(q -> q.contains("category=news_local&") && q.contains("user_city=Hangzhou")));
        // the card's source header shows the avatar, not the source's first letter
        View card = row((ListView) main.getCurrentFragment().getView().findViewById(android.R.id.list), "Town Paper");
        ImageView avatar = card.findViewById(R.id.extra_image);
        assertTrue(avatar.isShown());
        assertFalse(card.findViewById(R.id.extra_bold_text).isShown());
        // the avatar is drawn in the place of its placeholder, from one fetch
        LocalServer.idleUntil("the avatar drawn", () -> avatar.getDrawable() instanceof BitmapDrawable);
        LocalServer.pause();
        images.close();
        assertEquals(images.requests.toString(), 1, images.requests.size());
        // a tap on the source header opens the source's page
        shadowOf(main).clearNextStartedActivities();
        LocalServer.tap(LocalServer.findText(card, "Town Paper"));
        assertEquals("http://media.example/town", shadowOf(main).getNextStartedActivity().getDataString());
    }

    /** The feed's avatar loader, paused when the screen stops, draws the avatars asked for once it resumes. */
    @Test
    public void anAvatarAskedForAfterTheFeedStopsAndResumesIsDrawn() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        LocalServer images = new LocalServer(Collections.emptyMap()).reply("/ann.png", 200, "image/png", png.toByteArray());
        Context context = AppStartTest.startMain();
        AvatarLoader loader = new AvatarLoader(R.drawable.user_default_head, new HttpHelper(), new BitmapUtils(context), 16, false, 8, true);
        loader.pause();
        loader.resume();
        ImageView avatar = new ImageView(context);
        loader.loadImage(avatar, images.url() + "/ann.png");
        LocalServer.idleUntil("the avatar drawn", () -> avatar.getDrawable() instanceof BitmapDrawable);
        images.close();
    }

    @Test
    public void aVideoOfStyle7ShowsItsTitleOverItsCoverAndItsAdButtonOpensTheAd() throws Exception {
        String cover = "{\"url\":\"http://img.example/v90.jpg\",\"width\":640,\"height\":360}";
        server.streamItem = "{\"group_id\":90,\"item_id\":90,\"title\":\"A video of style 7\",\"has_video\":true,\"video_id\":\"v90\","
                + "\"video_style\":7,\"cell_flag\":1291,\"video_duration\":95,\"large_image\":" + cover + ",\"large_image_list\":[" + cover + "],"
                + "\"ad_button\":{\"id\":91,\"type\":\"web\",\"button_text\":\"Learn more\",\"web_url\":\"http://ads.example/landing91\"},"
                + "\"behot_time\":" + (System.currentTimeMillis() / 1000 - 2) + "}";
        MainActivity main = AppStartTest.startMain();
        ListView list = (ListView) main.getCurrentFragment().getView().findViewById(android.R.id.list);
        LocalServer.idleUntil("the video's title over its cover", () -> {
            list.setSelection(list.getAdapter().getCount() - 1);
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView title = (TextView) list.getChildAt(i).findViewById(R.id.footer_title);
                if (title != null && title.isShown() && title.getText().toString().equals("A video of style 7")) {
                    return true;
                }
            }
            return false;
        });
        // the user brings the video to the top and taps its cover: the cover's listener opens the video's page
        list.setSelection(list.getPositionForView(LocalServer.findText(list, "A video of style 7")));
        LocalServer.pause();
        View row = LocalServer.findText(list, "A video of style 7");
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        LocalServer.tap(row.findViewById(R.id.large_image));
        assertEquals(NewVideoDetailActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // a tap on the ad's "Learn more" left of the duration opens the ad's page
        LocalServer.pause();
        LocalServer.tap(LocalServer.findText(row, "Learn more"));
        Intent ad = shadowOf(main).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), ad.getComponent().getClassName());
        assertEquals("http://ads.example/landing91", ad.getDataString());
    }

    @Test
    public void aStreamWithNoMoreShowsNoMoreAloneUnderItsLastItem() throws Exception {
        server.lastPage = true;
        MainActivity main = AppStartTest.startMain();
        ListView list = (ListView) main.getCurrentFragment().getView().findViewById(android.R.id.list);
        String noMore = main.getString(R.string.feed_no_more);
        // the user scrolls down to the end of the stream
        LocalServer.idleUntil("no more under the last item", () -> {
            list.scrollListBy(list.getHeight() / 2);
            View footer = LocalServer.findText(list, noMore);
            return footer != null && footer.isShown() && list.getLastVisiblePosition() == list.getCount() - 1;
        });
        // the footer shows one state: no "Loading…" beside "no more"
        View loading = LocalServer.findText(list, main.getString(R.string.feed_loading));
        assertTrue(loading == null || !loading.isShown());
    }

    @Test
    public void aShortVideoCellShowsItsAuthorTitleAndPlayCount() throws Exception {
        server.streamItem = "{\"cell_type\":49,\"id\":80,\"behot_time\":" + (System.currentTimeMillis() / 1000 - 2) + ",\"raw_data\":{\"title\":\"A short clip\","
                + "\"group_id\":80,\"thumb_image_list\":[{\"url\":\"http://img.example/s80.jpg\",\"width\":360,\"height\":640}],"
                + "\"user\":{\"info\":{\"user_id\":5,\"name\":\"Clip Maker\"}},\"action\":{\"play_count\":1200}}}";
        MainActivity main = AppStartTest.startMain();
        ListView list = (ListView) main.getCurrentFragment().getView().findViewById(android.R.id.list);
        LocalServer.idleUntil("the clip's title", () -> {
            list.setSelection(list.getAdapter().getCount() - 1);
            View title = LocalServer.findText(list, "A short clip");
            return title != null && title.isShown();
        });
        assertTrue(LocalServer.findText(list, "Clip Maker").isShown());
        assertTrue(LocalServer.findText(list, "1200 plays").getWidth() > 0);
        // the author's name stands beside the avatar, on its row
        int[] name = new int[2], avatar = new int[2];
        LocalServer.findText(list, "Clip Maker").getLocationInWindow(name);
        list.findViewById(R.id.u11_top_head_image).getLocationInWindow(avatar);
        assertTrue(name[0] > avatar[0]);
    }

    @Test
    public void aShortVideoCardShowsItsVideosAndLoadsMoreWithTheConcernId() throws Exception {
        // eight videos: the card asks for more when its last visible video is the sixth from the end (a card of seven at its first layout)
        StringBuilder videos = new StringBuilder();
        for (int id = 71; id <= 78; id++) {
            videos.append(id > 71 ? "," : "").append("{\"id\":").append(id).append(",\"cell_ctrls\":{\"cell_layout_style\":11},\"raw_data\":{\"title\":\"Short ")
                    .append(id).append("\",\"group_id\":").append(id).append(",\"detail_schema\":\"sslocal://awemevideo?group_id=").append(id)
                    .append("&category_name=hotsoon_video\",\"thumb_image_list\":[{\"url\":\"http://img.example/s").append(id).append(".jpg\",\"width\":360,\"height\":640}],")
                    .append("\"action\":{\"play_count\":1200,\"digg_count\":30}}}");
        }
        server.streamItem = "{\"cell_type\":48,\"id\":70,\"prefetch_type\":2,\"behot_time\":" + (System.currentTimeMillis() / 1000 - 2) + ",\"data\":[" + videos + "]}";
        MainActivity main = AppStartTest.startMain();
        ListView list = (ListView) main.getCurrentFragment().getView().findViewById(android.R.id.list);
        LocalServer.idleUntil("the card's first video", () -> {
            list.setSelection(list.getAdapter().getCount() - 1);
            View title = LocalServer.findText(list, "Short 71");
            return title != null && title.isShown();
        });
        RecyclerView card = LocalServer.findView(list, HuoshanHorizontalRecyclerView.class);
        assertEquals(8, card.getAdapter().getItemCount());
        assertTrue(server.feedQueries.stream().noneMatch(q -> q.contains("category=hotsoon_video_feed_card")));
        // the user drags the card to the left: as its third video comes in, the card asks for its next videos
        LocalServer.swipe(card, card.getWidth() * 0.8f, card.getHeight() / 2f, card.getWidth() * 0.2f, card.getHeight() / 2f);
        LocalServer.idleUntil("the next videos appended", () -> card.getAdapter().getItemCount() > 8);
        assertTrue(server.feedQueries.toString(), server.feedQueries.stream().anyMatch(q -> q.contains("category=hotsoon_video_feed_card")
                && q.contains("concern_id=6488581776355625485")));
        assertEquals(51, ((FeedAdapter) card.getAdapter()).getItems().get(8).id);
        // a tap on a video opens its page in the stream's channel
        LocalServer.pause();
        View video = card.getChildAt(0).getLeft() < 0 ? card.getChildAt(1) : card.getChildAt(0);
        LocalServer.tap(video.findViewById(R.id.impression_layout));
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertTrue(detail == null ? "none" : detail.getDataString(), detail != null && detail.getDataString().contains("category_name=__all__"));
    }

    @Test
    public void aShortVideoCardOfOneVideoWithAShowMoreShowsItsVideo() throws Exception {
        server.streamItem = "{\"cell_type\":48,\"id\":60,\"prefetch_type\":2,\"behot_time\":" + (System.currentTimeMillis() / 1000 - 2)
                + ",\"show_more\":{\"title\":\"More short videos\",\"url\":\"sslocal://category_feed?category=hotsoon_video\"},"
                + "\"data\":[{\"id\":61,\"cell_ctrls\":{\"cell_layout_style\":11},\"raw_data\":{\"title\":\"Short 61\",\"group_id\":61,"
                + "\"thumb_image_list\":[{\"url\":\"http://img.example/s61.jpg\",\"width\":360,\"height\":640}],\"action\":{\"play_count\":1200,\"digg_count\":30}}}]}";
        MainActivity main = AppStartTest.startMain();
        ListView list = (ListView) main.getCurrentFragment().getView().findViewById(android.R.id.list);
        LocalServer.idleUntil("the card's video", () -> {
            list.setSelection(list.getAdapter().getCount() - 1);
            View title = LocalServer.findText(list, "Short 61");
            return title != null && title.isShown();
        });
    }

    /** The refresh ads are asked for the user's channels (from the channel list), not the built-in ones. */
    @Test
    public void theRefreshAdsAreAskedForTheUsersChannels() throws Exception {
        server.answers.put("/category/get_light/1/", "{\"message\":\"success\",\"data\":{\"version\":\"v2\",\"data\":["
                + "{\"category\":\"news_hot\",\"name\":\"Hot\",\"type\":4,\"default_add\":1}]}}");
        ReflectionHelpers.setStaticField(CategoryManager.class, "sInstance", null);
        AppStartTest.startMain();
        LocalServer http = ReflectionHelpers.getField(server, "server");
        LocalServer.idleUntil("the ads asked for", () -> http.received("POST /service/1/refresh_ad/"));
        String asked = Uri.decode(http.body("POST /service/1/refresh_ad/"));
        assertTrue(asked, asked.contains("news_hot") && !asked.contains("news_sports"));
    }

    @Test
    public void aPullOnTheFeedShowsTheRefreshAdsPictureAndStillRefreshes() throws Exception {
        // the server has a refresh ad for Recommended, running now, whose picture (a PNG) a picture host serves
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap banner = Bitmap.createBitmap(720, 120, Bitmap.Config.ARGB_8888);
        banner.eraseColor(Color.rgb(0x20, 0x80, 0xe0));
        banner.compress(Bitmap.CompressFormat.PNG, 100, png);
        try (LocalServer images = new LocalServer(Collections.emptyMap()).reply("/refresh.png", 200, "image/png", png.toByteArray());
             LocalServer log = new LocalServer(Collections.emptyMap())) {
            AppLog.setLogHost(log.url());
            // a device's storage, where the picture cache lives
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
            server.answers.put("/service/1/refresh_ad/", "{\"message\":\"success\",\"data\":{\"ad_item\":[{\"creative_id\":61,"
                    + "\"is_day_mode\":1,\"channel\":[\"__all__\"],\"start_time\":" + (server.now - 60) + ",\"end_time\":" + (server.now + 3600)
                    + ",\"image_info\":{\"url\":\"" + images.url() + "/refresh.png\",\"width\":720,\"height\":120}}]}}");
            server.answers.put("/category/get_light/1/", "{\"message\":\"success\",\"data\":{\"version\":\"v2\",\"data\":["
                    + "{\"category\":\"news_hot\",\"name\":\"Hot\",\"type\":4,\"default_add\":1}]}}");
            // on a new install, once the channel list is answered (during the splash), the app asks for the ads and stores
            // the ad's picture
            ReflectionHelpers.setStaticField(CategoryManager.class, "sInstance", null);
            MainActivity main = AppStartTest.startMain();
            LocalServer.idleUntil("the ad's picture stored", () -> RefreshAdManager.getInstance(main).getAdForChannel("__all__") != null);
            List<String> asked = server.requests.stream().map(r -> r.replaceAll("\\?.*", "")).collect(Collectors.toList());
            assertTrue(asked.toString(), asked.lastIndexOf("/category/get_light/1/") < asked.indexOf("/service/1/refresh_ad/"));
            // back twice leaves the app; the launcher opens it again, and the user pulls the feed down by 480 px
            main.onBackPressed();
            main.onBackPressed();
            ReflectionHelpers.<ActivityController<?>>getField(shadowOf(main), "controller").pause().stop().destroy();
            MainActivity again = AppStartTest.startMain();
            PullToRefreshListView pull = again.getCurrentFragment().getView().findViewById(R.id.pull_refresh_list);
            LocalServer.idleUntil("the feed", () -> AppStartTest.titles(pull.getRefreshableView()).size() >= 4);
            int feeds = server.feedQueries.size();
            ImageView picture = pull.getHeaderLayout().findViewById(R.id.cv);
            long t = SystemClock.uptimeMillis();
            pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, 100, 0));
            for (int i = 1; i <= 10; i++) {
                pull.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 200, 100 + 48 * i, 0));
            }
            // the header shows the ad's picture, and the release refreshes the feed
            assertTrue(picture.isShown() && ((BitmapDrawable) picture.getDrawable()).getBitmap() != null);
            pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, 200, 580, 0));
            LocalServer.idleUntil("the refreshed feed", () -> server.feedQueries.stream().skip(feeds)
                    .anyMatch(q -> q.contains("tt_from=pull")));
            assertEquals(images.requests.toString(), 1, images.requests.size());
            // the ad's show, full show and the pull's end (show_done) are logged
            // (each session's events go in a POST of their own)
            AppLog.onQuit();
            List<String> shown = new ArrayList<>();
            LocalServer.idleUntil("the ad's events logged", () -> {
                shown.clear();
                for (String r : log.requests) {
                    try {
                        JSONArray events = r.startsWith("POST /service/2/app_log/") ? new JSONObject(r.split(" ", 3)[2]).optJSONArray("event") : null;
                        for (int i = 0; events != null && i < events.length(); i++) {
                            if ("refresh_ad".equals(events.optJSONObject(i).optString("tag"))) {
                                shown.add(events.optJSONObject(i).optString("label"));
                            }
                        }
                    } catch (JSONException e) {
                        throw new IllegalStateException(e);
                    }
                }
                return shown.containsAll(Arrays.asList("show", "show_full", "show_done"));
            });
        } finally {
            AppLog.setLogHost(null);
        }
    }
}
