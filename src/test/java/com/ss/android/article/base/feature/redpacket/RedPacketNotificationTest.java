/*
 * Checks that the app's settings turn on the red packet notification. A local feed server answers
 * the log and settings requests with a payload that enables it. The main screen starts and the
 * clock moves on thirty seconds so the app asks for its settings. The test then waits for the
 * service's start intent, runs that service itself and reads the texts of the foreground
 * notification's expanded and collapsed views. The settings and log hosts are static and shared by
 * other tests, so the finally block resets them.
 */
package com.ss.android.article.base.feature.redpacket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ss.android.article.base.feature.redpacket.notification.RedPacketNotificationService;
import com.ss.android.article.lite.AppStartTest;
import com.ss.android.article.lite.FeedServer;
import com.ss.android.article.lite.LocalServer;
import com.ss.android.common.applog.AppLog;
import com.ss.android.common.util.UrlConfig;
import com.ss.android.resources.R2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * Job 36: the red packet notification. When the app's settings turn it on, the app starts its service,
 * which loads a story and posts an ongoing foreground notification on its channel with the red packet's
 * texts and the story.
 */
@RunWith(AppStartTest.Runner.class)
public class RedPacketNotificationTest {

    @Test
    public void settingPostsTheNotificationWithItsTexts() throws Exception {
        FeedServer server = FeedServer.start();
        // Kept so that the finally block can put back the settings host that this test changes.
        String settingsHost = UrlConfig.SETTINGS_HOST;
        try {
            server.answers.put("/service/2/app_log/", "{\"message\":\"success\",\"device_id\":\"11\",\"install_id\":\"22\"}");
            server.answers.put("/service/1/app_settings/", "{\"message\":\"success\",\"data\":{\"app\":"
                    + "{\"tt_aikan_redpacket_notification_config\":{\"is_show_redpacket_notification\":1}}}}");
            // The settings and log requests go to the API host, so the answers put above are the
            // ones they receive.
            UrlConfig.SETTINGS_HOST = UrlConfig.API_HOST;
            AppLog.setLogHost(UrlConfig.API_HOST);
            Application app = RuntimeEnvironment.getApplication();
            AppStartTest.startMain();
            // half a minute on, the app asks for its settings; they turn the notification on and it starts the service
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
            // The lambda can only capture effectively final locals, so a one-element array carries
            // the found intent out of it.
            Intent[] show = new Intent[1];
            LocalServer.idleUntil("the service's start", () -> {
                // Each call takes the next recorded start; other services may start first, so
                // polling goes on until this service's intent turns up.
                Intent started = shadowOf(app).getNextStartedService();
                if (started != null && RedPacketNotificationService.class.getName().equals(started.getComponent().getClassName())) {
                    show[0] = started;
                }
                return show[0] != null;
            });
            // Robolectric does not run a started service, so the test builds it from the recorded
            // intent and calls onCreate, then onStartCommand with flags 0 and start id 1.
            RedPacketNotificationService service = Robolectric.buildService(RedPacketNotificationService.class, show[0])
                    .create().startCommand(0, 1).get();
            LocalServer.idleUntil("the notification", () -> shadowOf(service).getLastForegroundNotification() != null);

            Notification notification = shadowOf(service).getLastForegroundNotification();
            NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
            assertTrue(notification.getChannelId() != null && manager.getNotificationChannel(notification.getChannelId()) != null);
            assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);
            // apply inflates the RemoteViews into real views so their texts can be read; the
            // FrameLayout only serves as their parent.
            View big = notification.bigContentView.apply(app, new FrameLayout(app));
            assertEquals("Red packet", text(big, R2.id.notification_header));
            assertEquals("0", text(big, R2.id.redpacket_content));
            assertTrue(text(big, R2.id.redpacket_title).length() > 0 && text(big, R2.id.redpacket_sub_content).length() > 0);
            // the feed's first story, with the default image as it has none
            assertEquals("Story 1", text(big, R2.id.article_content));
            assertNotNull(((ImageView) big.findViewById(R2.id.article_image)).getDrawable());
            View collapsed = notification.contentView.apply(app, new FrameLayout(app));
            assertEquals("0", text(collapsed, R2.id.redpacket_content));
        } finally {
            UrlConfig.SETTINGS_HOST = settingsHost;
            AppLog.setLogHost(null);
            server.stop();
        }
    }

    /**
     * Fails with a NullPointerException if the id is missing from the view, or with a
     * ClassCastException if that view is not a TextView.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
