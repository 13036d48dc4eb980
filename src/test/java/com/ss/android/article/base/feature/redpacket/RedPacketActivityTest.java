package com.ss.android.article.base.feature.redpacket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.bytedance.polaris.depend.PolarisEnv;
import com.ss.android.account.SpipeData;
import com.ss.android.article.base.AppResources;
import com.ss.android.article.base.feature.redpacket.dialog.RedPacketDialog;
import com.ss.android.article.lite.AppStartTest;
import com.ss.android.article.lite.DeepLink;
import com.ss.android.article.lite.LocalHttps;
import com.ss.android.article.lite.LocalServer;
import com.ss.android.article.lite.activity.MainActivity;
import com.ss.android.common.applog.AppLog;
import com.ss.android.common.dialog.NightModeDialog;
import com.ss.android.common.util.UrlConfig;
import com.ss.android.mine.BaseSettingActivity;
import com.ss.android.res.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

/**
 * Job 36: the red packet page, from the main screen's red packet dialog. It opens a signed-in user's
 * packet (on PolarisEnv.API_HOST, a local server) and shows its amount or the server's error; a user
 * who signed out is asked to log in.
 */
@RunWith(AppStartTest.Runner.class)
public class RedPacketActivityTest {
    private static final Map<String, String> ANSWERS = new HashMap<>();
    private static LocalServer server;
    private static LocalHttps https;

    /** Before the app is made: it builds its http client at its start (the account host is https). */
    @BeforeClass
    public static void serve() throws Exception {
        ANSWERS.put("/score_task/v1/task/new_user_red_packet/",
                "{\"err_no\":0,\"data\":{\"id\":7,\"key\":\"k7\",\"amount\":150,\"min_withdraw_amount\":1000,\"status\":1,\"user_id\":42}}");
        ANSWERS.put("/service/2/app_log/", "{\"message\":\"success\",\"device_id\":\"11\",\"install_id\":\"22\"}");
        ANSWERS.put("/service/1/app_settings/", "{\"message\":\"success\",\"data\":{\"app\":{}}}");
        server = new LocalServer(ANSWERS);
        PolarisEnv.API_HOST = server.url();
        https = new LocalHttps(server, "isub.service.example");
    }

    @AfterClass
    public static void stop() throws Exception {
        https.close();
        server.close();
    }

    @Test
    // own sandbox, as it opens the settings page
    @Config(instrumentedPackages = "com.ss.android.mine")
    public void loggedOutUserIsSentToLoginAndCancelLeaves() throws Exception {
        // main type 1: the stream tab shows the packet as an icon; a user who signs out keeps it
        ANSWERS.put("/service/1/app_settings/", "{\"message\":\"success\",\"data\":{\"app\":{\"tt_aikan_new_red_packet_main_config\":1}}}");
        ANSWERS.put("/2/user/logout/", "{\"message\":\"success\"}");
        RedPacketActivity activity = open(false);
        ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(2001, login.requestCode);
        assertFalse(login.intent.getBooleanExtra("key_hide_redpacket", true));
        assertFalse(activity.isFinishing());

        shadowOf(activity).receiveResult(login.intent, Activity.RESULT_CANCELED, null);
        assertTrue(activity.isFinishing());
    }

    /** The user taps the dialog's open button: the main screen opens the page (request code 2020). */
    private static RedPacketActivity open(boolean signedIn) throws Exception {
        MainActivity main = AppStartTest.startMain();
        LocalHttps.signIn(server, main);
        // half a minute on, the app sends its log and asks for its settings; with them comes the packet
        UrlConfig.SETTINGS_HOST = server.url();
        AppLog.setLogHost(server.url());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        if (!signedIn) {
            LocalServer.idleUntil("the packet's icon", () -> main.titleIcon.isShown());
            // the user signs out in the settings and taps the task tab, which offers it
            Robolectric.buildActivity(BaseSettingActivity.class, DeepLink.route("sslocal://more")).setup().get().findViewById(R.id.account_item).performClick();
            ((NightModeDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            LocalServer.idleUntil("signed out", () -> !SpipeData.getInstance().isLogin());
            main.findViewById(android.R.id.tabhost).findViewWithTag("tab_task").performClick();
        }
        LocalServer.idleUntil("the red packet dialog", () -> ShadowDialog.getLatestDialog() instanceof RedPacketDialog);
        ShadowDialog.getLatestDialog().findViewById(AppResources.Id.confirmButton).performClick();
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(2020, started.requestCode);
        RedPacketActivity activity = Robolectric.buildActivity(RedPacketActivity.class, started.intent).setup().get();
        if (!signedIn) {
            return activity;
        }
        // no login asked for: the page is the last activity started
        assertEquals(RedPacketActivity.class.getName(), shadowOf(activity).peekNextStartedActivity().getComponent().getClassName());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // the page shows its progress dialog until the module has the award
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        LocalServer.idleUntil("the award", () -> !ShadowDialog.getLatestDialog().isShowing());
        assertTrue(server.received("/new_user_red_packet/"));
        assertTrue(server.received("/open_red_packet/", "key=k7"));
        return activity;
    }

    @Test
    @Config(instrumentedPackages = "com.bytedance.polaris.feature")
    public void openedPacketShowsItsAmount() throws Exception {
        ANSWERS.put("/score_task/v1/task/open_red_packet/", "{\"err_no\":0}");
        RedPacketActivity activity = open(true);
        assertTrue(activity.findViewById(R.id.open_layout).isShown());
        assertEquals("1.50", ((TextView) activity.findViewById(R.id.amount_text)).getText().toString());
        assertTrue(((TextView) activity.findViewById(R.id.detail_text)).getText().toString().contains("10"));
    }

    /** The opened packet's WeChat friend button: the page downloads the share's picture once and goes on to share it
     * (here WeChat is not installed, which the share says). */
    @Test
    @Config(instrumentedPackages = {"com.bytedance.polaris.feature", "com.ss.android.article.base.feature.redpacket.model"})
    public void friendShareDownloadsItsPictureAndShares() throws Exception {
        ANSWERS.put("/score_task/v1/task/open_red_packet/", "{\"err_no\":0}");
        ANSWERS.put("/score_task/v1/task/get_share_info/",
                "{\"err_no\":0,\"data\":{\"weixin\":{\"type\":2,\"image_url\":\"" + server.url() + "/share.png\"}}}");
        server.reply("/share.png", 200, "image/png", new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // the share's data comes from the API host (plain http, written literally)
        server.proxyAll();
        try {
            RedPacketActivity activity = open(true);
            ShadowToast.reset();
            // a tap before the share's data came does nothing; the first that counts shows the progress dialog
            LocalServer.idleUntil("the share's start", () -> {
                if (!activity.progressDialog.isShowing()) {
                    activity.findViewById(R.id.wechat_friend).performClick();
                }
                return activity.progressDialog.isShowing();
            });
            LocalServer.idleUntil("the share", () -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals(activity.getString(com.ss.android.article.base.R.string.toast_weixin_not_installed), ShadowToast.getTextOfLatestToast());
            assertFalse(activity.progressDialog.isShowing());
            assertEquals(1, server.requests.stream().filter(r -> r.contains("/share.png")).count());
        } finally {
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        }
    }

    @Test
    // a sandbox of its own, in which the app asks for its settings (and so offers the packet) anew
    @Config(instrumentedPackages = {"com.bytedance.polaris.feature", "com.bytedance.polaris.model"})
    public void alreadyReceivedAnswerShowsItsMessage() throws Exception {
        ANSWERS.put("/score_task/v1/task/open_red_packet/", "{\"err_no\":1025,\"err_tips\":\"received\"}");
        RedPacketActivity activity = open(true);
        assertEquals(View.GONE, activity.findViewById(R.id.open_layout).getVisibility());
        assertEquals(activity.getString(R.string.reach_red_packet_limit),
                ((TextView) activity.findViewById(R.id.status_text)).getText().toString());
        assertTrue(activity.findViewById(R.id.already_received_text).isShown());
        assertFalse(activity.findViewById(R.id.retry_button).isShown());
    }
}
