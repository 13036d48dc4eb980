/*
 * Robolectric tests for the lock screen's news cards. The first test runs a full app start against
 * a LocalServer that answers by request path. It waits until the settings answer lets the lock
 * screen show, sends a screen-off intent to ScreenReceiver, and builds the LockScreenActivity that
 * the receiver starts. It then reads the card titles from the pager. The second test skips app
 * start and fills a CellPagerAdapter directly. SETTINGS_HOST and the log host are static, so the
 * first test saves or resets them in its finally block.
 */
package com.ss.android.lockscreen.activity.lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.PowerManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ss.android.article.base.R;
import com.ss.android.article.lite.AppStartTest;
import com.ss.android.article.lite.FeedServer;
import com.ss.android.article.lite.LocalServer;
import com.ss.android.common.applog.AppLog;
import com.ss.android.common.util.UrlConfig;
import com.ss.android.lockscreen.LockScreenManager;
import com.ss.android.lockscreen.activity.lock.cell.holder.CellHolder;
import com.ss.android.lockscreen.component.ScreenReceiver;
import com.ss.android.lockscreen.http.api.ApiUrlBuilder;
import com.ss.android.lockscreen.http.data.ScreenCell;
import com.ss.android.lockscreen.settings.SettingsFacade;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Job 41: lock-screen news. A new install starts the app; its first settings answer turns the lock
 * screen on (the lock-screen server allows it too), and in that same run the screen going off opens
 * LockScreenActivity, which gets a token from /lockscreen/auth/device/ and shows the news cards of
 * /lockscreen/stream/ (ApiUrlBuilder.API_HOST, UrlConfig.SETTINGS_HOST and the log host point at
 * local servers).
 */
@RunWith(AppStartTest.Runner.class)
// own sandbox: the lock-screen module keeps its state in singletons
@Config(qualifiers = "w360dp-h640dp-xhdpi", instrumentedPackages = "com.ss.android.lockscreen.http")
public class LockScreenNewsTest {

    @Test
    public void screenOffShowsTheNewsCards() throws Exception {
        // Each key is a request path and each value is the body the local server returns for it.
        Map<String, String> answers = new HashMap<>();
        answers.put("/lockscreen/settings/", "{\"message\":\"success\",\"lockscreen_setting\":{\"is_lockscreen_enable\":true}}");
        answers.put("/lockscreen/auth/device/", "{\"message\":\"success\",\"data\":{\"access_token\":\"t1\",\"expires_in\":3600}}");
        // The stream answers two cells with has_more true. Later the pager is expected to hold
        // three items, one more than the cells, while the second test appends with false and gets
        // exactly two.
        answers.put("/lockscreen/stream/", "{\"message\":\"success\",\"has_more\":true,\"data\":["
                + "{\"cell_type\":1,\"title\":\"Rain tomorrow\",\"group_id\":11,\"article_url\":\"http://a.example/11\"},"
                + "{\"cell_type\":1,\"title\":\"Bridge opens\",\"group_id\":12,\"article_url\":\"http://a.example/12\"}]}");
        answers.put("/service/2/app_log/", "{\"message\":\"success\",\"device_id\":\"11\",\"install_id\":\"22\"}");
        // This app-side flag and the lock-screen server's is_lockscreen_enable must both be on
        // before canShowLockScreen turns true.
        answers.put("/service/1/app_settings/", "{\"message\":\"success\",\"data\":{\"app\":{\"tt_lite_lockscreen_enable\":1}}}");
        // Kept so the finally block can put the static host back for later tests.
        String settingsHost = UrlConfig.SETTINGS_HOST;
        FeedServer feed = FeedServer.start();
        try (LocalServer server = new LocalServer(answers)) {
            // These hosts must be set before startMain, so the app's first requests already reach
            // the local server.
            ApiUrlBuilder.API_HOST = server.url();
            UrlConfig.SETTINGS_HOST = server.url();
            AppLog.setLogHost(server.url());
            Application app = RuntimeEnvironment.getApplication();
            // the app starts with the lock-screen module off (no settings yet); half a minute on it has
            // its install id from the log host, asks for its settings, and their answer turns it on
            AppStartTest.startMain();
            LocalServer.idleUntil("module started", () -> LockScreenManager.getInstance().isLockScreenAvailable());
            // The module is up, but with no settings answer yet it must not show.
            assertFalse(LockScreenManager.getInstance().canShowLockScreen());
            // Advancing the main looper's clock by 30 seconds fires the delayed settings request.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
            LocalServer.idleUntil("lock screen allowed", () -> LockScreenManager.getInstance().canShowLockScreen());
            // This drops activities started so far, such as the main screen, so the next started
            // activity is the one opened on screen off.
            shadowOf(app).clearNextStartedActivities();

            // Marking the device non-interactive makes the receiver see a screen that is really
            // off.
            shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE)).setIsInteractive(false);
            // The receiver is called directly instead of sending a broadcast.
            new ScreenReceiver().onReceive(app, new Intent(Intent.ACTION_SCREEN_OFF));
            Intent opened = shadowOf(app).getNextStartedActivity();
            assertEquals(LockScreenActivity.class.getName(), opened.getComponent().getClassName());
            // setup() runs create, start and resume, which starts the auth and stream requests.
            LockScreenActivity activity = Robolectric.buildActivity(LockScreenActivity.class, opened).setup().get();

            ViewPager pager = (ViewPager) activity.findViewById(R.id.view_pager);
            // The adapter count changes only once the stream answer is appended.
            LocalServer.idleUntil("cards shown", () -> pager.getAdapter().getCount() == 3);
            Set<String> titles = new HashSet<>();
            // Only the pager's attached children are walked. Children without a title view, such
            // as the extra item, are skipped.
            for (int i = 0; i < pager.getChildCount(); i++) {
                TextView title = (TextView) pager.getChildAt(i).findViewById(R.id.title);
                if (title != null) {
                    titles.add(title.getText().toString());
                }
            }
            // The collected titles are the failure message, so a miss shows what was there.
            assertTrue(titles.toString(), titles.contains("Rain tomorrow") && titles.contains("Bridge opens"));
            // The token from the auth answer must travel on the stream request.
            assertTrue(server.received("/lockscreen/stream/", "access_token=t1"));
        } finally {
            // Passing null drops the local log host for later tests.
            AppLog.setLogHost(null);
            UrlConfig.SETTINGS_HOST = settingsHost;
            feed.stop();
        }
    }

    @Test
    public void lastCellShowsWhenNothingMoreComes() {
        Application app = RuntimeEnvironment.getApplication();
        // The app is not started here, so the facade is initialised directly before the adapter
        // uses it.
        SettingsFacade.init(app);
        ScreenCell rain = new ScreenCell();
        rain.title = "Rain tomorrow";
        ScreenCell bridge = new ScreenCell();
        bridge.title = "Bridge opens";
        CellPagerAdapter adapter = new CellPagerAdapter(app);
        // With false (nothing more to come), the count equals the cells appended, 2 here.
        adapter.appendCells(Arrays.asList(rain, bridge), false);
        assertEquals(2, adapter.getCount());
        // A bare FrameLayout is enough as the container. The returned CellHolder gives the view
        // built for position 1.
        View last = ((CellHolder) adapter.instantiateItem(new FrameLayout(app), 1)).getView();
        TextView title = (TextView) last.findViewById(R.id.title);
        // A missing title view yields null, so the assertion fails instead of throwing.
        assertEquals("Bridge opens", title == null ? null : title.getText().toString());
    }
}
