package com.ss.android.article.common.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.ss.android.article.lite.LocalServer;
import com.ss.android.common.applog.AppLog;

import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Red-dot tips are logged through the analytics loggers and reach the log host: a "show" at most
 * once per visible change of the count, a "click" only while something is shown.
 */
@RunWith(RobolectricTestRunner.class)
public class RedDotEventHelperTest {
    private LocalServer server;
    private Application app;

    @Before
    public void startLogHost() throws Exception {
        server = new LocalServer(Collections.emptyMap());
        app = RuntimeEnvironment.getApplication();
        AppLog.setLogHost(server.url());
    }

    @After
    public void stopLogHost() {
        AppLog.setLogHost(null);
        server.close();
    }

    /** Sends what is queued and returns the tips events of the batch the host received. */
    private JSONArray flushTips() throws Exception {
        server.requests.clear();
        AppLog.onQuit();
        // the quit's terminate event goes last; a send already under way can post what came before it apart
        LocalServer.idleUntil("the log sent", () -> server.received("POST /service/2/app_log/", "\"terminate\""));
        JSONArray tips = new JSONArray();
        for (String request : server.requests) {
            if (!request.startsWith("POST /service/2/app_log/")) {
                continue;
            }
            JSONArray events = new JSONObject(request.split(" ", 3)[2]).getJSONArray("event");
            for (int i = 0; i < events.length(); i++) {
                if (events.getJSONObject(i).toString().contains("\"tips\"")) {
                    tips.put(events.getJSONObject(i));
                }
            }
        }
        AppLog.checkSession();
        return tips;
    }

    @Test
    public void showIsLoggedOncePerVisibleChange() throws Exception {
        RedDotEventHelper.updateCount("mine_tab", 3);
        RedDotEventHelper.showTips(app, "mine_tab");
        RedDotEventHelper.showTips(app, "mine_tab");
        JSONArray tips = flushTips();
        assertEquals(tips.toString(), 1, tips.length());
        String event = tips.getJSONObject(0).toString();
        assertTrue(event, event.contains("show") && event.contains("num_tips") && event.contains("mine_tab"));

        // the same count again is no visible change; a plain red dot (-1) is
        RedDotEventHelper.updateCount("mine_tab", 3);
        RedDotEventHelper.showTips(app, "mine_tab");
        RedDotEventHelper.updateCount("mine_tab", -1);
        RedDotEventHelper.showTips(app, "mine_tab");
        tips = flushTips();
        assertEquals(tips.toString(), 1, tips.length());
        assertTrue(tips.toString(), tips.getJSONObject(0).toString().contains("red_tips"));
    }

    @Test
    public void clickIsLoggedOnlyWhileATipShows() throws Exception {
        RedDotEventHelper.reportTipsClick(app, "feed_tab");
        RedDotEventHelper.updateCount("feed_tab", 0);
        RedDotEventHelper.reportTipsClick(app, "feed_tab");
        assertEquals(0, flushTips().length());

        RedDotEventHelper.updateCount("feed_tab", 120);
        RedDotEventHelper.reportTipsClick(app, "feed_tab");
        JSONArray tips = flushTips();
        assertEquals(tips.toString(), 1, tips.length());
        assertTrue(tips.toString(), tips.getJSONObject(0).toString().contains("click"));
    }
}
