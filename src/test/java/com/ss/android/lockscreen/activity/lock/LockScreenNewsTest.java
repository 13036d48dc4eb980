package com.ss.android.lockscreen.activity.lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.ss.android.article.base.R;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.common.module.LockScreenDependManager;
import com.ss.android.article.lite.AppStartTest;
import com.ss.android.article.lite.LocalServer;
import com.ss.android.lockscreen.LockScreenManager;
import com.ss.android.lockscreen.component.ScreenReceiver;
import com.ss.android.lockscreen.http.api.ApiUrlBuilder;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Job 41: lock-screen news. With the lock screen on (the app's settings and the lock-screen server
 * allow it), the screen going off opens LockScreenActivity, which gets a token from
 * /lockscreen/auth/device/ and shows the news cards of /lockscreen/stream/ (ApiUrlBuilder.API_HOST
 * points at a local server).
 */
@RunWith(AppStartTest.Runner.class)
// own sandbox: the lock-screen module keeps its state in singletons
@Config(qualifiers = "w360dp-h640dp-xhdpi", instrumentedPackages = "com.ss.android.lockscreen.http")
public class LockScreenNewsTest {

    @Test
    public void screenOffShowsTheNewsCards() throws Exception {
        Map<String, String> answers = new HashMap<>();
        answers.put("/lockscreen/settings/", "{\"message\":\"success\",\"lockscreen_setting\":{\"is_lockscreen_enable\":true}}");
        answers.put("/lockscreen/auth/device/", "{\"message\":\"success\",\"data\":{\"access_token\":\"t1\",\"expires_in\":3600}}");
        answers.put("/lockscreen/stream/", "{\"message\":\"success\",\"has_more\":true,\"data\":["
                + "{\"cell_type\":1,\"title\":\"Rain tomorrow\",\"group_id\":11,\"article_url\":\"http://a.example/11\"},"
                + "{\"cell_type\":1,\"title\":\"Bridge opens\",\"group_id\":12,\"article_url\":\"http://a.example/12\"}]}");
        try (LocalServer server = new LocalServer(answers)) {
            ApiUrlBuilder.API_HOST = server.url();
            Application app = RuntimeEnvironment.getApplication();
            // the app's settings turn the lock screen on; the lock-screen module starts with them
            AppData.getInstance().applySettingsJson(new JSONObject("{\"tt_lite_lockscreen_enable\":1}"));
            LockScreenDependManager.getInstance().init(app);
            LocalServer.idleUntil("lock screen allowed", () -> LockScreenManager.getInstance().canShowLockScreen());

            shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE)).setIsInteractive(false);
            new ScreenReceiver().onReceive(app, new Intent(Intent.ACTION_SCREEN_OFF));
            Intent opened = shadowOf(app).getNextStartedActivity();
            assertEquals(LockScreenActivity.class.getName(), opened.getComponent().getClassName());
            LockScreenActivity activity = Robolectric.buildActivity(LockScreenActivity.class, opened).setup().get();

            ViewPager pager = (ViewPager) activity.findViewById(R.id.view_pager);
            LocalServer.idleUntil("cards shown", () -> pager.getAdapter().getCount() == 3);
            Set<String> titles = new HashSet<>();
            for (int i = 0; i < pager.getChildCount(); i++) {
                TextView title = (TextView) pager.getChildAt(i).findViewById(R.id.title);
                if (title != null) {
                    titles.add(title.getText().toString());
                }
            }
            assertTrue(titles.toString(), titles.contains("Rain tomorrow") && titles.contains("Bridge opens"));
            assertTrue(server.received("/lockscreen/stream/", "access_token=t1"));
        }
    }
}
