package com.ss.android.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.ss.android.article.base.app.AppData;
import com.ss.android.article.lite.AppStartTest;
import com.ss.android.article.lite.ArticleDetailTest;
import com.ss.android.article.lite.DeepLink;
import com.ss.android.article.lite.FeedServer;
import com.ss.android.article.lite.LocalHttps;
import com.ss.android.article.lite.LocalServer;
import com.ss.android.article.lite.activity.MainActivity;
import com.ss.android.common.dialog.NightModeDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * Job 28: the settings page, from its link (sslocal://more): the font size (sent to the settings host,
 * through LocalHttps, when the user leaves the page; at the next start the feed's titles and a web article's
 * text take it), image and refresh modes, the image cache.
 */
@RunWith(AppStartTest.Runner.class)
// own sandbox, as it makes a LocalHttps (the settings upload host is https)
@Config(instrumentedPackages = "com.ss.android.newmedia.settings")
public class SettingsTest {
    private static LocalServer server;
    private static LocalHttps https;

    /** Before the app is made: it builds its http client at its start. */
    @BeforeClass
    public static void serve() throws Exception {
        server = new LocalServer(Collections.singletonMap("/service/1/collect_settings/", "{\"message\":\"success\"}"));
        https = new LocalHttps(server, "settings.example");
    }

    @AfterClass
    public static void stop() throws Exception {
        https.close();
        server.close();
    }

    @Test
    public void fontSizeIsPickedFromTheListAndSentOnLeaving() throws Exception {
        ActivityController<BaseSettingActivity> screen = Robolectric.buildActivity(BaseSettingActivity.class,
                DeepLink.route("sslocal://more")).setup();
        BaseSettingActivity activity = screen.get();
        assertEquals(activity.getString(R.string.settings_title),
                ((TextView) activity.findViewById(R.id.title)).getText().toString());
        String[] sizes = activity.getResources().getStringArray(R.array.font_size_names);
        TextView fontSize = (TextView) activity.findViewById(R.id.font_size_text);
        assertEquals(sizes[1], fontSize.getText().toString());

        activity.findViewById(R.id.font_size_item).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView choices = LocalServer.findView(dialog.getWindow().getDecorView(), ListView.class);
        assertNotNull(choices);
        choices.performItemClick(null, 2, 2);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(sizes[2], fontSize.getText().toString());
        assertEquals(BaseSettingActivity.fontSizeValues[2], AppData.getInstance().getFontSize());
        // leaving the page sends the changed setting
        screen.pause();
        LocalServer.idleUntil("the settings sent", () -> server.received("POST /service/1/collect_settings/", "font_size%22%3A2"));
    }

    @Test
    public void imageAndRefreshModesKeepWhatTheirLabelsSay() throws Exception {
        BaseSettingActivity activity = Robolectric.buildActivity(BaseSettingActivity.class,
                DeepLink.route("sslocal://more")).setup().get();
        // best quality loads pictures on mobile data as on Wi-Fi (flow mode 1; 0 preloads fewer, 2 none)
        pick(activity, R.id.bandwidth_item, "Best quality images");
        assertEquals(1, AppData.getInstance().getFlowMode());
        assertEquals("Best quality images", ((TextView) activity.findViewById(R.id.bandwidth_text)).getText().toString());
        // the first choice, logged as refresh_auto, keeps mode 1
        pick(activity, R.id.refresh_item, "Always refresh on start");
        assertEquals(1, AppData.getInstance().getFeedOffset());
    }

    @Test
    public void aLargerFontReachesTheFeedAndTheArticleAtTheNextStart() throws Exception {
        FeedServer server = FeedServer.start();
        try {
            server.streamItem = "{\"group_id\":95,\"item_id\":95,\"title\":\"A web article\",\"article_type\":1,"
                    + "\"article_url\":\"http://content.example/a95.html\",\"behot_time\":" + (server.now - 2) + "}";
            ActivityController<BaseSettingActivity> screen = Robolectric.buildActivity(BaseSettingActivity.class,
                    DeepLink.route("sslocal://more")).setup();
            pick(screen.get(), R.id.font_size_item, "Extra large");
            screen.pause();
            MainActivity main = AppStartTest.startMain();
            // the feed's titles at the extra large size (24sp), not the style's own
            ListView list = (ListView) main.getCurrentFragment().getView().findViewById(android.R.id.list);
            LocalServer.idleUntil("the feed", () -> LocalServer.findText(list, "Story 1") != null);
            float sp = main.getResources().getDisplayMetrics().scaledDensity;
            assertEquals(24 * sp, ((TextView) LocalServer.findText(list, "Story 1")).getTextSize(), 0.1f);
            // a web article's page zooms its text to the largest (150%)
            WebView web = ArticleDetailTest.openFromFeed(main, "A web article").findViewById(com.ss.android.article.base.R.id.detail_web_view);
            LocalServer.idleUntil("the article loaded", () -> shadowOf(web).getLastLoadedUrl() != null);
            assertEquals(150, web.getSettings().getTextZoom());
        } finally {
            AppData.getInstance().setFontSize(0);
            // the cache size this page counted is this test's alone
            ReflectionHelpers.setField(AppData.getInstance(), "cacheSizeReady", false);
            server.stop();
        }
    }

    /** Taps the row, then the choice that reads the text in the list it opens. */
    private static void pick(BaseSettingActivity activity, int row, String text) {
        activity.findViewById(row).performClick();
        ListView choices = LocalServer.findView(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        int at = 0;
        while (!text.equals(String.valueOf(choices.getAdapter().getItem(at)))) {
            at++;
        }
        choices.performItemClick(null, at, at);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void clearCacheEmptiesTheImageCache() throws Exception {
        // a device's storage, where the image cache lives
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File image = new File(Environment.getExternalStorageDirectory(), "Android/data/" + RuntimeEnvironment.getApplication().getPackageName() + "/cache/hashedimages/ab/picture.dat");
        image.getParentFile().mkdirs();
        Files.write(image.toPath(), new byte[2048]);
        BaseSettingActivity activity = Robolectric.buildActivity(BaseSettingActivity.class,
                DeepLink.route("sslocal://more")).setup().get();
        // the size row shows the cache's size on open
        TextView size = (TextView) activity.findViewById(R.id.cache_size_text);
        LocalServer.idleUntil("the size", () -> activity.getString(R.string.cache_size_format, "2.00KB").equals(size.getText().toString()));

        activity.findViewById(R.id.clear_cache_item).performClick();
        ((NightModeDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        LocalServer.idleUntil("the toast", () -> ShadowToast.shownToastCount() > 0);

        assertEquals(activity.getString(R.string.cache_cleared), ShadowToast.getTextOfLatestToast());
        // and the emptied cache at once
        LocalServer.idleUntil("the size", () -> activity.getString(R.string.cache_size_format, "0B").equals(size.getText().toString()));
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof ProgressDialog && !progress.isShowing());
        assertFalse(image.exists());
    }
}
