package com.ss.android.ugc.detail.detail.ui.v2.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.ss.android.article.base.R;
import com.ss.android.article.base.feature.app.schema.AdsAppActivity;
import com.ss.android.article.lite.AppStartTest;
import com.ss.android.article.lite.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;

/**
 * Job 16: a short video. A short-video cell opens sslocal://awemevideo?group_id=...; the detail
 * pager shows the video's page, which asks video.example/ugc/video/v1/aweme/detail/info/ (reached
 * through the http proxy setting) for the video and shows its title.
 */
@RunWith(AppStartTest.Runner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ShortVideoDetailTest {
    private static final String DETAIL = "{\"message\":\"success\",\"err_no\":0,\"data\":{\"group_id\":8001,\"item_id\":8001,"
            + "\"title\":\"Cat jumps over a fence\",\"user\":{\"info\":{\"user_id\":9001,\"name\":\"Mia\"}},"
            + "\"video\":{\"video_id\":\"v8001\",\"width\":360,\"height\":640,\"duration\":12}}}";

    @Test
    public void videoLinkShowsTheVideoPage() throws Exception {
        try (LocalServer server = new LocalServer(Collections.singletonMap("/ugc/video/v1/aweme/detail/info/", DETAIL)).proxyAll()) {
            Application app = RuntimeEnvironment.getApplication();
            Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("sslocal://awemevideo?group_id=8001&source_from=video_feed"
                    + "&enter_type=click&category_name=hotsoon_video")).setClass(app, AdsAppActivity.class);
            Intent opened = shadowOf(Robolectric.buildActivity(AdsAppActivity.class, link).create().get()).getNextStartedActivity();
            assertEquals(TikTokDetailActivity.class.getName(), opened.getComponent().getClassName());
            TikTokDetailActivity activity = Robolectric.buildActivity(TikTokDetailActivity.class, opened).setup().get();

            TextView description = (TextView) activity.findViewById(R.id.description);
            LocalServer.idleUntil("video title shown", () -> "Cat jumps over a fence".equals(String.valueOf(description.getText())));
            assertTrue(server.received("/ugc/video/v1/aweme/detail/info/?", "group_id=8001"));
        }
    }
}
