package com.ss.android.article.base.feature.user.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.ss.android.article.base.app.AppData;
import com.ss.android.article.lite.AppStartTest;
import com.ss.android.article.lite.LocalServer;
import com.ss.android.common.applog.AppLog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.net.URLEncoder;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

/**
 * Job 24: the one-tap phone number. The main screen starts RequestMobileService after the delay the
 * server's settings set ("get_mobile_delay", seconds); without a network the service waits for a
 * connectivity change, then asks the gateway config, follows the carrier's answer (a 302 with its
 * next address) and reports the carrier's result to the gateway auth address, with the device's
 * number and carrier; the number the server answers is kept.
 */
@RunWith(AppStartTest.Runner.class)
// own sandbox: AccountUrls builds its addresses once per run of the app
@Config(qualifiers = "w360dp-h640dp-xhdpi",
        instrumentedPackages = "com.ss.android.article.base.feature.user.account.RequestMobileService")
public class RequestMobileTest {

    @Test
    public void mainScreenAsksTheCarrierGatewayAfterTheServerSetDelay() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Map<String, String> answers = new HashMap<>();
        answers.put("/user/contacts/gateway_config/", "{\"data\":{\"url\":\"http://gateway.carrier.example/auth\"}}");
        answers.put("/auth", "{\"result\":\"302\",\"cmAdr\":\"http://gateway.carrier.example/next\"}");
        answers.put("/next", "{\"result\":\"0\",\"token\":\"t1\"}");
        answers.put("/user/contacts/gateway_auth/", "{\"mobile\":\"138****0000\"}");
        // as the server's settings left it: ask 30 s after the main screen's start
        app.getSharedPreferences("app_setting", Context.MODE_PRIVATE).edit().putInt("get_mobile_delay", 30).commit();
        TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(phone).setLine1Number("13800000000");
        shadowOf(phone).setNetworkOperatorName("Carrier1");
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo cellular = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE, true, NetworkInfo.State.CONNECTED);
        try (LocalServer server = new LocalServer(answers).proxyAll()) {
            AppStartTest.startMain();
            shadowOf(connectivity).setActiveNetworkInfo(null);
            // the main screen's delayed start (on the feed's first show, at most 5 s in) posts it 30 s later
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(25));
            assertNull("started before the delay", nextMobileStart(app));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
            Intent start = nextMobileStart(app);
            assertNotNull("service not started", start);

            // no network: it waits for a connectivity change, which starts it again once cellular is up
            Robolectric.buildService(RequestMobileService.class, start).create().startCommand(0, 1);
            Intent change = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
            LocalServer.idleUntil("waits for a network", () -> shadowOf(app).getReceiversForIntent(change).stream()
                    .anyMatch(r -> r.getClass().getName().endsWith("$ConnectivityChangeReceiver")));
            shadowOf(connectivity).setActiveNetworkInfo(cellular);
            app.sendBroadcast(change);
            shadowOf(Looper.getMainLooper()).idle();
            Intent retry = nextMobileStart(app);
            assertNotNull("no restart on connectivity", retry);
            assertEquals("action_internal", retry.getAction());
            Robolectric.buildService(RequestMobileService.class, retry).create().startCommand(0, 2);
            LocalServer.idleUntil("number kept", () -> "138****0000".equals(app.getSharedPreferences("app_setting", 0).getString("mobile_by_telecom", null)));
            assertEquals("138****0000", AppData.getInstance().getMobileByTelecom());
            assertTrue(server.received("GET ", "/user/contacts/gateway_config/"));
            assertTrue(server.received("GET http://gateway.carrier.example/auth"));
            // the carrier's last answer, from the address its 302 named, over the default (cellular) connection
            assertTrue(server.requests.toString(), server.received("POST ", "/user/contacts/gateway_auth/",
                    "auth_data=" + URLEncoder.encode(answers.get("/next"), "UTF-8"), "get_mobile=1&force_mobile=0&redirected=1",
                    "mobile=" + AppLog.encodeMobile("13800000000"), "carrier=Carrier1"));
        }
    }

    private static Intent nextMobileStart(Application app) {
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            if (RequestMobileService.class.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        return null;
    }
}
