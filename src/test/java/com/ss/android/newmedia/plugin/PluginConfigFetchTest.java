package com.ss.android.newmedia.plugin;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ss.android.article.lite.AppStartTest;
import com.ss.android.article.lite.LocalServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * Job 44 (plugins): the app's start fetches the plugin list ss_plugin_config.json (the literal host
 * s6.cdn.example, reached through the JVM's http proxy) and keeps the plugins it names for the
 * process types they are registered for; once on Wi-Fi it downloads their .pl files.
 */
@RunWith(AppStartTest.Runner.class)
// own sandbox: the app checks for plugin updates once per process, at its start
@Config(instrumentedPackages = "com.bytedance.common.plugin.framework.update")
public class PluginConfigFetchTest {
    private static final Map<String, String> answers = new HashMap<>();
    private static LocalServer server;

    /** Before the app's start: the server answers the plugin list in the form the app ships it in. */
    @BeforeClass
    public static void serveTheList() throws Exception {
        server = new LocalServer(answers).proxyAll();
        PluginConfigRegistry.registerPlugins();
        answers.put("/site/download/app/apk/news_release2/news_aikan/141/ss_plugin_config.json",
                PluginConfigRegistry.updatePluginJson.replaceAll("\"target_version\": \\d+,", ""));
        server.reply("/site/download/app/apk/news_release2/news_lite/1322/ss_plugin_lite_132.pl", 200, null,
                "lite plugin".getBytes(StandardCharsets.UTF_8));
    }

    @AfterClass
    public static void stop() {
        server.close();
    }

    @Test
    public void theStartKeepsTheListedPluginsAndDownloadsThemOnWifi() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LocalServer.idleUntil("the lite plugin kept", () -> app.getSharedPreferences("lite_plugin_update_info", 0)
                .contains("plugin_update_com.bytedance.common.plugin.lite"));
        assertTrue(server.requests.toString(), server.received("GET http://s6.cdn.example/", "ss_plugin_config.json?update_version_code=651"));

        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        File plugin = new File(app.getFilesDir(), "ss_plugins/plugin_2d5a3b3980a79f2cf3bdf6425d856485.pl");
        LocalServer.idleUntil("the lite plugin downloaded", plugin::isFile);
    }
}
