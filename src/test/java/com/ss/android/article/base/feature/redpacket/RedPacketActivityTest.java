package com.ss.android.article.base.feature.redpacket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.bytedance.polaris.depend.Polaris;
import com.bytedance.polaris.depend.PolarisEnv;
import com.bytedance.polaris.depend.PolarisInitConfig;
import com.ss.android.article.lite.AppStartState;
import com.ss.android.article.lite.AppStartTest;
import com.ss.android.article.lite.LocalServer;
import com.ss.android.polaris.adapter.PolarisDependAdapter;
import com.ss.android.res.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Job 36: the new-user red packet page (as ArticleMainActivity.openRedPacketPage starts it). A
 * logged-out user is asked to log in first. For a logged-in user the rewards module fetches the
 * packet (new_user_red_packet on its API host, PolarisEnv.API_HOST, pointed at a local server) and
 * opens it (open_red_packet with the packet's key); the page then shows the awarded amount, or the
 * message for the server's error answer.
 */
@RunWith(AppStartTest.Runner.class)
@Config(application = Application.class)
public class RedPacketActivityTest {
    private static final Map<String, String> ANSWERS = new HashMap<>();
    private static LocalServer server;

    @Test
    public void loggedOutUserIsSentToLoginAndCancelLeaves() throws Exception {
        AppStartState.apply();
        Application app = RuntimeEnvironment.getApplication();
        RedPacketActivity activity = Robolectric.buildActivity(RedPacketActivity.class,
                new Intent(app, RedPacketActivity.class)).setup().get();
        ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull(login);
        assertEquals(2001, login.requestCode);
        assertFalse(login.intent.getBooleanExtra("key_hide_redpacket", true));
        assertFalse(activity.isFinishing());

        shadowOf(activity).receiveResult(login.intent, Activity.RESULT_CANCELED, null);
        assertTrue(activity.isFinishing());
    }

    /** A logged-in user (the account the app saved), with the rewards module set up as the application's start does. */
    private static RedPacketActivity openLoggedIn() throws Exception {
        if (server == null) {
            ANSWERS.put("/score_task/v1/task/new_user_red_packet/",
                    "{\"err_no\":0,\"data\":{\"id\":7,\"key\":\"k7\",\"amount\":150,\"min_withdraw_amount\":1000,\"status\":1,\"user_id\":42}}");
            server = new LocalServer(ANSWERS);
            PolarisEnv.API_HOST = server.url();
        }
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("com.ss.spipe_setting", 0).edit()
                .putBoolean("is_login", true).putLong("user_id", 42L).commit();
        AppStartState.apply();
        Polaris.init(new PolarisInitConfig.Builder(app).setPolarisConfig(PolarisDependAdapter.getInstance())
                .setPolarisDepend(PolarisDependAdapter.getInstance()).setEnv(PolarisEnv.DEFAULT).build());
        // no packet left from an earlier test
        Polaris.consumeRedPacket(10001);
        server.requests.clear();

        RedPacketActivity activity = Robolectric.buildActivity(RedPacketActivity.class,
                new Intent(app, RedPacketActivity.class)).setup().get();
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        shadowOf(Looper.getMainLooper()).idleFor(300, TimeUnit.MILLISECONDS);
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
        RedPacketActivity activity = openLoggedIn();
        assertTrue(activity.findViewById(R.id.open_layout).isShown());
        assertEquals("1.50", ((TextView) activity.findViewById(R.id.amount_text)).getText().toString());
        assertTrue(((TextView) activity.findViewById(R.id.detail_text)).getText().toString().contains("10"));
    }

    @Test
    @Config(instrumentedPackages = "com.bytedance.polaris.feature")
    public void alreadyReceivedAnswerShowsItsMessage() throws Exception {
        ANSWERS.put("/score_task/v1/task/open_red_packet/", "{\"err_no\":1025,\"err_tips\":\"received\"}");
        RedPacketActivity activity = openLoggedIn();
        assertEquals(View.GONE, activity.findViewById(R.id.open_layout).getVisibility());
        assertEquals(activity.getString(R.string.reach_red_packet_limit),
                ((TextView) activity.findViewById(R.id.status_text)).getText().toString());
        assertTrue(activity.findViewById(R.id.already_received_text).isShown());
        assertFalse(activity.findViewById(R.id.retry_button).isShown());
    }
}
