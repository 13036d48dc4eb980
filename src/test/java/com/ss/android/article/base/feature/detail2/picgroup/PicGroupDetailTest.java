/*
 * Tests for the picture gallery page and the full-screen picture viewer, run in Robolectric
 * against local servers. FeedServer answers feed and article requests from its answers map, which
 * each test rewrites between steps so that a later request gets a different reply; separate
 * LocalServer instances serve picture bytes or collect log posts. Every test starts FeedServer and
 * stops it in a finally block, and waits with LocalServer.idleUntil for a condition instead of a
 * fixed sleep. The AppData night flag and the AppLog host are process-wide, so the test that
 * changes them puts them back in its finally block.
 */
package com.ss.android.article.base.feature.detail2.picgroup;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.bytedance.common.utility.HashUtils;
import com.ss.android.account.v2.view.AccountLoginActivity;
import com.ss.android.article.base.R;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.detail.view.ImageSaveDialog;
import com.ss.android.article.base.feature.detail2.view.NewDetailActivity;
import com.ss.android.article.common.ThumbPreviewActivity;
import com.ss.android.article.lite.AppStartTest;
import com.ss.android.article.lite.ArticleDetailTest;
import com.ss.android.article.lite.FeedServer;
import com.ss.android.article.lite.LocalServer;
import com.ss.android.article.share.dialog.ShareDialog;
import com.ss.android.article.share.entity.ShareEntity2;
import com.ss.android.common.applog.AppLog;
import com.ss.android.common.imagezoom.ImageViewTouch;
import com.ss.android.image.BitmapUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Collections;

/**
 * Job: look through an article's pictures. A tap on a gallery item of the stream's feed (gallary_flag
 * set) opens the detail host with PicGroupDetailFragment, which loads the gallery from the content
 * host (a local server): a failed load shows the reload layout, and a tap on it loads the gallery;
 * the first picture shows with its caption and "1/3", a swipe brings the next one with its own,
 * and "save" on a long press writes the picture into the gallery folder; past the last picture the related
 * galleries show under "Related pictures", and a tap on one opens it. A tap on a picture in an
 * article opens the full-screen viewer, whose "save" writes that picture into the gallery folder.
 */
@RunWith(AppStartTest.Runner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PicGroupDetailTest {

    /**
     * Drives one gallery from a failed load through reload, captions, a swipe, zoom, save and the
     * related page, so each step depends on the state the step before it left.
     */
    @Test
    public void galleryFromTheFeedShowsSwipesSavesAndRetries() throws Exception {
        // A 4x3 ARGB bitmap compressed to PNG gives the bytes that each picture URL serves and
        // that the saved file is later compared with; PNG is lossless and ignores the quality
        // argument.
        Bitmap bitmap = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        FeedServer server = FeedServer.start();
        // The picture server closes when the try block exits, and the feed server stops in the
        // finally block after that.
        try (LocalServer images = new LocalServer(Collections.emptyMap())) {
            // three pictures, the second without a caption
            JSONArray gallery = new JSONArray();
            // All three paths /img/1.png to /img/3.png serve the same bytes; only picture 2 gets
            // an empty sub_abstract, which is why its caption later reads "2/3 " with a trailing
            // space.
            for (int i = 1; i <= 3; i++) {
                images.reply("/img/" + i + ".png", 200, "image/png", png.toByteArray());
                gallery.put(new JSONObject().put("sub_title", "Picture " + i).put("sub_abstract", i == 2 ? "" : "Caption " + i)
                        .put("sub_image", new JSONObject().put("url", images.url() + "/img/" + i + ".png")));
            }
            // The same number as the "Story 2" row that the test then opens.
            server.gallery = 2;
            // The first content load gets an error, so the fragment shows the reload layout; the
            // success answer replaces it only after that layout is seen.
            server.answers.put("/article/content/", "{\"message\":\"error\"}");
            // Two related galleries; their titles find the related page's items, and group_id 7 is
            // checked in the intent that the tap on "Another gallery" starts.
            server.answers.put("/2/article/information/", "{\"message\":\"success\",\"data\":{\"related_gallery\":[{\"group_id\":7,\"title\":\"Another gallery\"},"
                    + "{\"group_id\":8,\"title\":\"A third gallery\"}]}}");
            Application app = RuntimeEnvironment.getApplication();
            // Saving writes into the gallery folder, so storage is mounted and the write
            // permission granted before the save is tapped.
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
            shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

            NewDetailActivity activity = ArticleDetailTest.openFromFeed("Story 2");
            assertTrue(activity.getSupportFragmentManager().getFragments().get(0) instanceof PicGroupDetailFragment);
            View reload = activity.findViewById(R.id.reload_layout);
            LocalServer.idleUntil("the reload layout", reload::isShown);
            // The new answer carries group_id 2, empty content and the three-picture array; it is
            // served only to requests made after this point, here the reload tap.
            server.answers.put("/article/content/", new JSONObject().put("message", "success").put("data",
                    new JSONObject().put("group_id", 2).put("content", "").put("gallery", gallery)).toString());
            reload.performClick();
            ViewPager pager = (ViewPager) activity.findViewById(R.id.view_pager);
            TextView description = (TextView) activity.findViewById(R.id.description_text);
            // The description joins the position, a space and the caption: "1/3 Caption 1" for the
            // first picture.
            LocalServer.idleUntil("the first picture's caption", () -> "1/3 Caption 1".equals(description.getText().toString()));
            assertFalse(reload.isShown());

            // the user swipes the picture to the left
            int[] at = new int[2];
            // The swipe uses window coordinates at the pager's vertical middle, from 80% to 10% of
            // its width; a pager 720 px wide would be swiped from x=576 to x=72. It goes through
            // the decor view so the normal touch dispatch runs.
            pager.getLocationInWindow(at);
            float y = at[1] + pager.getHeight() / 2f;
            Runnable swipe = () -> LocalServer.swipe(activity.getWindow().getDecorView(), pager.getWidth() * 0.8f, y, pager.getWidth() * 0.1f, y);
            swipe.run();
            LocalServer.idleUntil("the second picture", () -> pager.getCurrentItem() == 1);
            assertEquals("2/3 ", description.getText().toString());

            // Pager children are not kept in page order, so the page for position 1 is found by
            // its tag_position tag; if no child has it, picture stays null and the zoom loop
            // fails.
            View picture = null;
            for (int i = 0; i < pager.getChildCount(); i++) {
                if (Integer.valueOf(1).equals(pager.getChildAt(i).getTag(R.id.tag_position))) {
                    picture = pager.getChildAt(i).findViewById(R.id.zoom_image);
                }
            }
            // a double tap zooms the picture to 2x, a second one back to 1x; the caption bar stays
            for (float scale : new float[]{2f, 1f}) {
                // Four events share the down time t and fall at t, t+50, t+100, t+150: even i is
                // DOWN and odd i is UP, giving two taps 50 ms apart, a double tap at (100, 100).
                long t = SystemClock.uptimeMillis();
                for (int i = 0; i < 4; i++) {
                    picture.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, i % 2 == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_UP, 100, 100, 0));
                }
                // A second of looper time lets the zoom settle before its scale is read.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                assertEquals(scale, ((ImageViewTouch) picture).getScale(), 0.01f);
                assertTrue(activity.findViewById(R.id.bottom_layout).isShown());
            }
            // The pager is still on position 1, so the save below stores picture 2.
            assertTrue(picture.performLongClick());
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog instanceof ImageSaveDialog);
            dialog.findViewById(R.id.btn_save_image).performClick();
            // The saved name is the MD5 of the picture's URL plus ".png", in the folder
            // BitmapUtils reports.
            File saved = new File(new BitmapUtils(app).getGalleryDir(), HashUtils.md5String(images.url() + "/img/2.png") + ".png");
            LocalServer.idleUntil("the saved picture", saved::isFile);
            assertArrayEquals(png.toByteArray(), Files.readAllBytes(saved.toPath()));

            // two more swipes bring the related galleries, titled in the title bar
            swipe.run();
            // the pager scrolls to it on the frames the device draws, until it stands still
            int[] scrolled = {-1};
            // Each pass runs computeScroll once and counts the pager as still when scrollX matches
            // the previous pass; the start value -1 keeps the first pass, which has nothing to
            // compare, from counting.
            LocalServer.idleUntil("the third picture", () -> {
                pager.computeScroll();
                boolean still = pager.getScrollX() == scrolled[0];
                scrolled[0] = pager.getScrollX();
                return still && pager.getCurrentItem() == 2;
            });
            // A third swipe passes the last picture to position 3, the related page.
            swipe.run();
            LocalServer.idleUntil("the related page", () -> pager.getCurrentItem() == 3);
            assertTrue(LocalServer.findText(activity.getTitleBar(), "Related pictures").isShown());
            LocalServer.idleUntil("both related galleries", () -> LocalServer.findText(pager, "A third gallery") != null);

            // a tap on a related gallery opens that gallery, whose detail arrives
            server.answers.put("/article/full/", "{\"message\":\"success\",\"data\":{\"group_id\":7,\"title\":\"Another gallery\",\"content\":\"<p>More pictures</p>\"}}");
            // Waits for the scroll to stop so the tap lands where the item rests; scrolled keeps
            // its value from the earlier wait.
            LocalServer.idleUntil("the related page standing still", () -> {
                pager.computeScroll();
                boolean still = pager.getScrollX() == scrolled[0];
                scrolled[0] = pager.getScrollX();
                return still;
            });
            LocalServer.tap(LocalServer.findText(pager, "Another gallery"));
            // The tap only records the intent; the next lines build the activity from it to check
            // that it loads the /article/full/ answer set just before.
            Intent opened = shadowOf(activity).getNextStartedActivity();
            assertEquals(NewDetailActivity.class.getName(), opened.getComponent().getClassName());
            assertEquals(7, opened.getLongExtra("group_id", 0));
            NewDetailActivity related = Robolectric.buildActivity(NewDetailActivity.class, opened).setup().get();
            LocalServer.idleUntil("the related gallery's detail", () -> {
                WebView web = related.findViewById(R.id.detail_web_view);
                // getLastLoadDataWithBaseURL stays null until the web view gets HTML, so it is
                // checked before its data is read.
                return web != null && shadowOf(web).getLastLoadDataWithBaseURL() != null && shadowOf(web).getLastLoadDataWithBaseURL().data.contains("More pictures");
            });
        } finally {
            server.stop();
        }
    }

    /**
     * Checks that a tap on reload still loads the gallery after the activity has gone through stop
     * and restart.
     */
    @Test
    public void reloadAfterLeavingAndComingBackLoadsTheGallery() throws Exception {
        FeedServer server = FeedServer.start();
        try {
            server.gallery = 2;
            server.answers.put("/article/content/", "{\"message\":\"error\"}");
            NewDetailActivity activity = ArticleDetailTest.openFromFeed("Story 2");
            View reload = activity.findViewById(R.id.reload_layout);
            LocalServer.idleUntil("the reload layout", reload::isShown);
            // the user leaves the page and comes back to it, then taps reload
            ReflectionHelpers.<ActivityController<?>>getField(shadowOf(activity), "controller").pause().stop().restart().start().resume();
            server.answers.put("/article/content/", new JSONObject().put("message", "success").put("data", new JSONObject().put("group_id", 2)
                    .put("content", "").put("gallery", new JSONArray().put(new JSONObject().put("sub_title", "Picture 1").put("sub_abstract", "Caption 1")
                    .put("sub_image", new JSONObject().put("url", "http://127.0.0.1:9/1.png"))))).toString());
            reload.performClick();
            TextView description = (TextView) activity.findViewById(R.id.description_text);
            // Only the caption is awaited, so whether the picture's URL answers does not matter to
            // this test.
            LocalServer.idleUntil("the picture's caption", () -> "1/1 Caption 1".equals(description.getText().toString()));
        } finally {
            server.stop();
        }
    }

    @Test
    public void toolBarWriteAndCommentCountReachTheGallery() throws Exception {
        FeedServer server = FeedServer.start();
        try {
            // The same number as the "Story 4" row opened next.
            server.gallery = 4;
            NewDetailActivity activity = ArticleDetailTest.openFromFeed("Story 4");
            LocalServer.idleUntil("the gallery page", () -> activity.getSupportFragmentManager().getFragments().size() > 0);
            // a visitor's tap on "write a comment", then on the comment count, asks them to log in first
            for (int id : new int[]{R.id.write_comment_text, R.id.comment_count_layout}) {
                activity.getToolBar().findViewById(id).performClick();
                Intent login = shadowOf(activity).getNextStartedActivity();
                assertEquals(AccountLoginActivity.class.getName(), login.getComponent().getClassName());
                LocalServer.pause();
            }
        } finally {
            server.stop();
        }
    }

    @Test
    public void galleryMoreOpensItsMenuWhoseNightSwitchTurnsNightOnAndOff() throws Exception {
        FeedServer server = FeedServer.start();
        // AppData is one shared instance; its night flag is cleared in finally so later tests do
        // not start in night mode.
        AppData app = AppData.getInstance();
        try (LocalServer log = new LocalServer(Collections.emptyMap())) {
            server.gallery = 4;
            // Sends the app's log to the local server so the night and day events can be read
            // back; the host is reset to null in finally.
            AppLog.setLogHost(log.url());
            NewDetailActivity activity = ArticleDetailTest.openFromFeed("Story 4");
            LocalServer.idleUntil("the gallery page", () -> activity.getSupportFragmentManager().getFragments().size() > 0);
            // a tap on the gallery's More opens the gallery's own menu; its night switch (item 14, which no row of
            // the menu carries) turns night on, the menu staying open, and a second time off again
            LocalServer.tap(activity.findViewById(R.id.preferences_button));
            ShareDialog menu = (ShareDialog) ShadowDialog.getLatestDialog();
            assertTrue(menu.isShowing());
            ShareEntity2 night = new ShareEntity2();
            night.itemId = 14;
            // onItemClick is called directly with a bare ShareEntity2; the second identical call
            // turns night mode off again.
            menu.onItemClick(night, null, menu);
            assertTrue(menu.isShowing());
            assertTrue(app.isNightModeOn());
            menu.onItemClick(night, null, menu);
            assertFalse(app.isNightModeOn());
            // Earlier requests are dropped so the received check matches only the post that onQuit
            // makes.
            log.requests.clear();
            AppLog.onQuit();
            LocalServer.idleUntil("the log sent", () -> log.received("POST /service/2/app_log/"));
            // The event array of that post, as a string, must hold both labels; the string is also
            // the failure message.
            String events = new JSONObject(log.body("POST /service/2/app_log/")).getJSONArray("event").toString();
            assertTrue(events, events.contains("\"label\":\"click_to_night\"") && events.contains("\"label\":\"click_to_day\""));
        } finally {
            app.setNightModeFlag(false);
            AppLog.setLogHost(null);
            server.stop();
        }
    }

    @Test
    public void articlePictureOpensTheViewerWhoseSaveKeepsIt() throws Exception {
        // The same PNG bytes serve as the article's picture, the cached file and the expected
        // saved file.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        FeedServer server = FeedServer.start();
        try (LocalServer images = new LocalServer(Collections.emptyMap())) {
            String url = images.url() + "/img/article.png";
            images.reply("/img/article.png", 200, "image/png", png.toByteArray());
            // The article's HTML holds one img whose src is the local picture URL.
            server.answers.put("/article/content/", "{\"message\":\"success\",\"data\":{\"group_id\":1,\"item_id\":1,\"content\":\"<p><img src='" + url + "'></p>\"}}");
            Application app = RuntimeEnvironment.getApplication();
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
            shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            // the picture as the app's image loader keeps it in its cache
            BitmapUtils cache = new BitmapUtils(app);
            // The file is written at the cache path derived from MD5 of the URL, so the viewer
            // finds the picture in the cache; mkdirs because that folder may not exist yet.
            File cached = new File(cache.getCacheFilePath(HashUtils.md5String(url)));
            cached.getParentFile().mkdirs();
            Files.write(cached.toPath(), png.toByteArray());

            // the article's page hears the tap on its picture and opens the viewer on it
            NewDetailActivity detail = ArticleDetailTest.openFromFeed("Story 1");
            LocalServer.idleUntil("the article page", () -> detail.getSupportFragmentManager().getFragments().size() > 0);
            WebView web = detail.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.detail_web_view);
            // shouldOverrideUrlLoading needs the page's client, which is set only once the page
            // has built its web view.
            LocalServer.idleUntil("the page's web client", () -> shadowOf(web).getWebViewClient() != null);
            // Stands for the page's script reporting a tap on picture 0; Uri.encode keeps the
            // picture URL's ':' and '/' from breaking the query.
            shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "bytedance://large_image?index=0&url=" + Uri.encode(url));
            Intent opened = shadowOf(detail).getNextStartedActivity();
            assertEquals(ThumbPreviewActivity.class.getName(), opened.getComponent().getClassName());
            ThumbPreviewActivity viewer = Robolectric.buildActivity(ThumbPreviewActivity.class, opened).setup().get();
            assertEquals("1/1", ((TextView) viewer.findViewById(R.id.page_indicator)).getText().toString());
            View save = viewer.findViewById(R.id.action_button);
            // The save button is awaited as enabled, which is read here as the picture having
            // shown.
            LocalServer.idleUntil("the picture shown", save::isEnabled);
            // the picture's page fills the viewer's pager
            assertEquals(viewer.findViewById(R.id.view_pager).getHeight(), viewer.findViewById(R.id.image_view).getHeight());
            save.performClick();
            // Same naming as the gallery save: MD5 of the URL plus ".png" in the gallery folder.
            File saved = new File(cache.getGalleryDir(), HashUtils.md5String(url) + ".png");
            LocalServer.idleUntil("the saved picture", saved::isFile);
            assertArrayEquals(png.toByteArray(), Files.readAllBytes(saved.toPath()));
        } finally {
            server.stop();
        }
    }
}
