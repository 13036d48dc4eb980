package com.ss.android.article.base.feature.user.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.TextView;

import com.ss.android.article.base.R;
import com.ss.android.article.lite.AppStartTest;
import com.ss.android.article.lite.DeepLink;
import com.ss.android.article.lite.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.util.Collections;

/**
 * Job 22: a user's profile. A user name in a feed cell opens sslocal://profile?uid=...; the profile
 * page asks /user/profile/homepage/v5/ (the code's host, reached through the http proxy setting)
 * for the user and shows the header and one tab per server tab, the default tab loading its page.
 */
@RunWith(AppStartTest.Runner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ProfilePageTest {
    private static final String PROFILE = "{\"message\":\"success\",\"data\":{\"user_id\":5001,\"name\":\"Lena\","
            + "\"followers_count\":12,\"followings_count\":3,\"top_tab\":["
            + "{\"show_name\":\"文章\",\"type\":\"all\"},{\"show_name\":\"视频\",\"type\":\"video\",\"is_default\":true}]}}";

    @Test
    public void profileLinkShowsTheUserWithItsTabs() throws Exception {
        try (LocalServer server = new LocalServer(Collections.singletonMap("/user/profile/homepage/v5/", PROFILE)).proxyAll()) {
            NativeProfileActivity activity = Robolectric.buildActivity(NativeProfileActivity.class,
                    DeepLink.route("sslocal://profile?uid=5001&source=list_topic&from_page=list_topic")).setup().get();

            ViewGroup tabs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.tab_strip)).getChildAt(0);
            LocalServer.idleUntil("tabs shown", () -> tabs.getChildCount() == 2);
            assertTrue(server.received("/user/profile/homepage/v5/?", "user_id=5001"));
            assertEquals("文章", ((TextView) tabs.getChildAt(0)).getText().toString());
            assertEquals("视频", ((TextView) tabs.getChildAt(1)).getText().toString());
            assertEquals("Lena", ((TextView) activity.findViewById(R.id.mine_profile_name)).getText().toString());
            // the server's default tab is selected and its page loads that tab's list
            ProfileFragment profile = activity.profileFragment;
            assertEquals(1, profile.getViewPager().getCurrentItem());
            ProfileFragment2 page = (ProfileFragment2) profile.pagerAdapter.getFragment(1);
            LocalServer.idleUntil("tab page loaded", () -> shadowOf(page.getWebView()).getLastLoadedUrl() != null);
            String url = shadowOf(page.getWebView()).getLastLoadedUrl();
            assertTrue(url, url.contains("/user/profile/native_index/") && url.contains("current_type=video") && url.contains("user_id=5001"));
            // Lena has no big avatar: a tap on her avatar opens no preview (one of a picture without an address fails)
            LocalServer.pause();
            activity.findViewById(R.id.mine_profile_avatar).performClick();
            assertNull(shadowOf(activity).getNextStartedActivity());
        }
    }

    @Test
    public void tabsTheAppDoesNotShowLeaveTheDefaultTabAndTheChannelTab() throws Exception {
        // the server lists a tab the app has no page for before the default one, and a star chart
        String profile = PROFILE.replace("\"top_tab\":[", "\"star_chart\":{\"Rate\":5,\"url\":\"http://star.example/5001\"},"
                + "\"top_tab\":[{\"show_name\":\"动态\",\"type\":\"dongtai\"},");
        try (LocalServer server = new LocalServer(Collections.singletonMap("/user/profile/homepage/v5/", profile)).proxyAll()) {
            NativeProfileActivity activity = Robolectric.buildActivity(NativeProfileActivity.class,
                    DeepLink.route("sslocal://profile?uid=5001&source=list_topic&from_page=list_topic")).setup().get();

            ViewGroup tabs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.tab_strip)).getChildAt(0);
            LocalServer.idleUntil("tabs and the channel tab shown", () -> tabs.getChildCount() == 3);
            assertEquals("文章", ((TextView) tabs.getChildAt(0)).getText().toString());
            assertEquals("视频", ((TextView) tabs.getChildAt(1)).getText().toString());
            assertEquals("频道", ((TextView) tabs.getChildAt(2)).getText().toString());
            // the default tab's page is the one selected, and it loads that tab's list
            ProfileFragment profileFragment = activity.profileFragment;
            assertEquals(1, profileFragment.getViewPager().getCurrentItem());
            ProfileFragment2 page = (ProfileFragment2) profileFragment.pagerAdapter.getFragment(1);
            LocalServer.idleUntil("tab page loaded", () -> shadowOf(page.getWebView()).getLastLoadedUrl() != null);
            assertTrue(shadowOf(page.getWebView()).getLastLoadedUrl().contains("current_type=video"));
        }
    }
}
