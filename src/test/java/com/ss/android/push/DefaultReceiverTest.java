package com.ss.android.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.ss.android.article.base.R;
import com.ss.android.article.base.feature.app.schema.AdsAppActivity;
import com.ss.android.article.lite.AppStartTest;
import com.ss.android.article.lite.DeepLink;
import com.ss.android.article.lite.LocalServer;
import com.ss.android.article.lite.activity.MainActivity;
import com.ss.android.common.applog.AppLog;
import com.ss.android.common.util.UrlConfig;
import com.ss.android.newmedia.activity.browser.BrowserActivity;
import com.ss.android.newmedia.message.MessageHandler;
import com.ss.android.newmedia.message.dialog.PushDialogConfig;

import java.util.Collections;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/**
 * Job 42: a push message handed to the app's push service becomes a notification whose tap opens
 * the message's link through the router; with the app in front it comes as a banner whose View opens
 * it. A push broadcast that reaches the placeholder receiver before the push plugin is in is kept,
 * and sent on inside the app once the plugin is installed; later ones are sent on at once.
 */
@RunWith(AppStartTest.Runner.class)
// own sandbox, so that no screen another test left open is in front when the message comes
@Config(instrumentedPackages = "com.ss.android.push")
public class DefaultReceiverTest {
    private static final String LINK = "sslocal://webview?url=" + Uri.encode("http://127.0.0.1:8/news.html");

    @Test
    public void queuesUntilThePluginIsInstalledThenForwards() {
        Application app = RuntimeEnvironment.getApplication();
        new DefaultReceiver().onReceive(app, new Intent("com.xiaomi.mipush.RECEIVE_MESSAGE").putExtra("msg", "a"));
        new DefaultReceiver().onReceive(app, new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(app).getBroadcastIntents().isEmpty());

        DefaultReceiver.onPluginInstalled(app);
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertEquals(2, sent.size());
        assertEquals("com.xiaomi.mipush.RECEIVE_MESSAGE", sent.get(0).getAction());
        assertEquals("a", sent.get(0).getStringExtra("msg"));
        assertEquals(app.getPackageName(), sent.get(0).getPackage());
        assertEquals("android.net.conn.CONNECTIVITY_CHANGE", sent.get(1).getAction());

        // the queue is empty now; a new broadcast goes out after the current one, inside the app
        shadowOf(app).clearBroadcastIntents();
        DefaultReceiver.onPluginInstalled(app);
        Intent late = new Intent("com.huawei.android.push.intent.RECEIVE");
        new DefaultReceiver().onReceive(app, late);
        assertTrue(shadowOf(app).getBroadcastIntents().isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        sent = shadowOf(app).getBroadcastIntents();
        assertEquals(1, sent.size());
        assertEquals("com.huawei.android.push.intent.RECEIVE", sent.get(0).getAction());
        assertEquals(app.getPackageName(), sent.get(0).getPackage());
        assertEquals(null, late.getPackage());
    }

    @Test
    public void pushMessagePostsANotificationThatOpensItsLink() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        JSONObject message = new JSONObject().put("id", 4711).put("title", "Breaking").put("text", "Read more")
                .put("open_url", LINK).put("post_back", "pb7");
        push(app, message);

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(manager).getNotification("app_notify", 4711);
        assertEquals("Breaking", shadowOf(shown).getContentTitle().toString());
        assertEquals("Read more", shadowOf(shown).getContentText().toString());

        // the tap goes to the router with the link, which opens the page in the in-app browser
        // and reports the click as a notification's, with the message's post back
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(AdsAppActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals(LINK, tap.getDataString());
        JSONObject click = openAndReport(tap);
        assertEquals("notify", click.getString("click_position"));
        assertEquals("pb7", click.getString("post_back"));

        // with the app in front, the next message comes as a banner in it, whose View opens it as an alert's
        MainActivity main = AppStartTest.startMain();
        push(app, message.put("id", 4712).put("text", "In front"));
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(main.getWindowManager())).getViews();
        View banner = windows.get(windows.size() - 1);
        assertEquals("In front", ((TextView) banner.findViewById(R.id.message_text)).getText().toString());
        banner.findViewById(R.id.open_button).performClick();
        assertEquals("alert", openAndReport(shadowOf(app).getNextStartedActivity()).getString("click_position"));
    }

    @Test
    public void settingsAnswerTurnsTheBannerIntoTheAlert() throws Exception {
        Map<String, String> answers = new ConcurrentHashMap<>();
        String settingsHost = UrlConfig.SETTINGS_HOST;
        try (LocalServer server = new LocalServer(answers)) {
            answers.put("/service/2/app_log/", "{\"message\":\"success\",\"device_id\":\"11\",\"install_id\":\"22\"}");
            answers.put("/service/1/app_settings/", "{\"message\":\"success\",\"data\":{\"app\":"
                    + "{\"tt_push_alert_dialog_setting\":\"{\\\"is_show_old_push_dialog\\\":1}\"}}}");
            UrlConfig.SETTINGS_HOST = server.url();
            AppLog.setLogHost(server.url());
            MainActivity main = AppStartTest.startMain();
            // half a minute on the app asks for its settings; their push dialog setting asks for the alert
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
            LocalServer.idleUntil("the settings answer", () -> PushDialogConfig.getInstance(main).isOldPushDialogEnabled());
            push(RuntimeEnvironment.getApplication(), new JSONObject().put("id", 4713).put("title", "Alert").put("text", "As alert").put("open_url", LINK));
            Dialog alert = ShadowDialog.getLatestDialog();
            assertTrue(alert != null && alert.isShowing());
            assertEquals("As alert", ((TextView) alert.findViewById(R.id.message_text)).getText().toString());
            assertEquals(alert.findViewById(R.id.negative_button).getTop(), alert.findViewById(R.id.positive_button).getTop());
        } finally {
            UrlConfig.SETTINGS_HOST = settingsHost;
            PushDialogConfig.instance = null;
        }
    }

    /** As the push channel hands a message to the app's push service. */
    private static void push(Application app, JSONObject message) {
        Intent push = new Intent(app, MessageHandler.class).putExtra("message_type", 1)
                .putExtra("message_json", message.toString()).putExtra("message_from", 2).putExtra("message_extra", "0");
        Robolectric.buildService(MessageHandler.class, push).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The router opens the tap's link in the in-app browser; returns the push_click event the app logs. */
    private static JSONObject openAndReport(Intent tap) throws Exception {
        try (LocalServer log = new LocalServer(Collections.emptyMap())) {
            AppLog.setLogHost(log.url());
            Intent opened = DeepLink.route(tap);
            assertEquals(BrowserActivity.class.getName(), opened.getComponent().getClassName());
            assertTrue(opened.getDataString(), opened.getDataString().startsWith("http://127.0.0.1:8/news.html"));
            AppLog.onQuit();
            LocalServer.idleUntil("the log sent", () -> log.received("POST /service/2/app_log/"));
            JSONArray events = new JSONObject(log.body("POST /service/2/app_log/")).getJSONArray("event");
            JSONObject click = null;
            for (int i = 0; i < events.length(); i++) {
                click = "push_click".equals(events.getJSONObject(i).optString("tag")) ? events.getJSONObject(i).getJSONObject("ext_json") : click;
            }
            return click;
        }
    }
}
