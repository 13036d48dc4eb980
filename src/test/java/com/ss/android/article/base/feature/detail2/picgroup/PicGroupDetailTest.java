package com.ss.android.article.base.feature.detail2.picgroup;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.bytedance.common.utility.HashUtils;
import com.bytedance.frameworks.registry.SingletonRegistry;
import com.ss.android.article.base.R;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.detail.view.ImageSaveDialog;
import com.ss.android.article.base.feature.detail2.DetailLauncher;
import com.ss.android.article.base.feature.detail2.view.NewDetailActivity;
import com.ss.android.article.base.feature.feed.presenter.ArticleQueryTask;
import com.ss.android.article.base.feature.feed.presenter.FeedListState;
import com.ss.android.article.base.feature.model.Article;
import com.ss.android.article.base.feature.model.CellRef;
import com.ss.android.article.common.module.DetailDependManager;
import com.ss.android.article.lite.AppStartState;
import com.ss.android.article.lite.AppStartTest;
import com.ss.android.image.BitmapUtils;
import com.ss.android.image.ImageLoader;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Collections;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * Job: look through an article's pictures. A gallery item of the feed (gallary_flag set) opens the
 * detail host with the intent the feed builds (ArticleRecentFragment.openDetail); the host makes
 * PicGroupDetailFragment its page, which loads the gallery from the content host (the settings'
 * content host list pointed at a local server): the first picture with its caption and "1/3",
 * the next one on a swipe, "save" on a long press writes the picture into the gallery folder; a
 * failed load shows the reload layout, and a tap on it loads the gallery.
 */
@RunWith(AppStartTest.Runner.class)
@Config(application = Application.class, qualifiers = "w360dp-h640dp-xhdpi")
public class PicGroupDetailTest {
    private HttpServer server;
    private volatile boolean serverFails;
    private byte[] png;

    @After
    public void tearDown() {
        ArticleQueryTask.setArticleHosts(null);
        server.stop(0);
    }

    @Test
    public void galleryShowsSwipesSavesAndRetries() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        png = out.toByteArray();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            byte[] body = "{\"message\":\"error\"}".getBytes("UTF-8");
            if (path.startsWith("/img/")) {
                body = png;
            } else if (path.startsWith("/article/content/lite/14/1/") && !serverFails) {
                try {
                    // three pictures, the second without a caption
                    JSONArray gallery = new JSONArray();
                    for (int i = 1; i <= 3; i++) {
                        gallery.put(new JSONObject().put("sub_title", "Picture " + i)
                                .put("sub_abstract", i == 2 ? "" : "Caption " + i)
                                .put("sub_image", new JSONObject().put("url", base + "/img/" + i + ".png")));
                    }
                    JSONObject data = new JSONObject().put("group_id", Long.parseLong(path.split("/")[6]))
                            .put("content", "").put("gallery", gallery);
                    body = new JSONObject().put("message", "success").put("data", data).toString().getBytes("UTF-8");
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream stream = exchange.getResponseBody()) {
                stream.write(body);
            }
        });
        server.start();
        // what the application's start sets up (BaseApplication: image loader, detail launcher)
        AppStartState.apply();
        // the content host list, as the app's settings (article_content_host_list) set it once loaded
        AppData.getInstance();
        ArticleQueryTask.setArticleHosts(Collections.singletonList("127.0.0.1:" + server.getAddress().getPort()));
        Application app = RuntimeEnvironment.getApplication();
        ImageLoader.init(app, false);
        SingletonRegistry.register(DetailLauncher.class, DetailDependManager.getInstance().getDetailInfo());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        NewDetailActivity activity = openGalleryItem(7001L);
        assertTrue(activity.getSupportFragmentManager().getFragments().get(0) instanceof PicGroupDetailFragment);
        ViewPager pager = (ViewPager) activity.findViewById(R.id.view_pager);
        TextView description = (TextView) activity.findViewById(R.id.description_text);
        await(() -> "1/3 Caption 1".equals(description.getText().toString()));

        swipeLeft(activity, pager);
        await(() -> pager.getCurrentItem() == 1);
        assertEquals("2/3 ", description.getText().toString());

        View picture = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (Integer.valueOf(1).equals(pager.getChildAt(i).getTag(R.id.tag_position))) {
                picture = pager.getChildAt(i).findViewById(R.id.zoom_image);
            }
        }
        assertTrue(picture.performLongClick());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ImageSaveDialog);
        dialog.findViewById(R.id.btn_save_image).performClick();
        File saved = new File(new BitmapUtils(app).getGalleryDir(), HashUtils.md5String(base + "/img/2.png") + ".png");
        await(saved::isFile);
        assertArrayEquals(png, Files.readAllBytes(saved.toPath()));

        serverFails = true;
        NewDetailActivity failed = openGalleryItem(7002L);
        View reload = failed.findViewById(R.id.reload_layout);
        await(reload::isShown);
        serverFails = false;
        reload.performClick();
        TextView retried = (TextView) failed.findViewById(R.id.description_text);
        await(() -> "1/3 Caption 1".equals(retried.getText().toString()));
        assertTrue(!reload.isShown());
    }

    /** As the feed opens a clicked gallery item: its list is left in AppData, the intent names the list. */
    private NewDetailActivity openGalleryItem(long groupId) {
        Article article = new Article(groupId, groupId, 0);
        article.gallaryFlag = 1;
        FeedListState list = new FeedListState();
        list.items.add(new CellRef("组图", 0, article));
        AppData.getInstance().putPresenter(list, 1, "组图");
        Bundle extras = new Bundle();
        extras.putInt("list_type", 1);
        extras.putString("category", "组图");
        return Robolectric.buildActivity(NewDetailActivity.class, SingletonRegistry.getService(DetailLauncher.class)
                .createDetailIntent(RuntimeEnvironment.getApplication(), extras)).setup().get();
    }

    private static void swipeLeft(NewDetailActivity activity, View pager) {
        View root = activity.getWindow().getDecorView();
        int[] at = new int[2];
        pager.getLocationInWindow(at);
        float y = at[1] + pager.getHeight() / 2f;
        float from = pager.getWidth() * 0.8f;
        float to = pager.getWidth() * 0.1f;
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, y, 0));
        for (int i = 1; i <= 10; i++) {
            root.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, from + (to - from) * i / 10, y, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, to, y, 0));
    }

    /** Runs the main looper (the loads answer on other threads) until the condition holds. */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }
}
