package com.ss.android.article.base.feature.category.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContextWrapper;
import android.os.Looper;

import com.ss.android.account.SpipeData;
import com.ss.android.article.base.feature.app.api.ApiUrls;
import com.ss.android.article.lite.ArticleApplication;
import com.ss.android.article.lite.provider.ShareAppProvider;
import com.ss.android.common.app.BaseApplication;
import com.ss.android.common.util.UrlConfig;
import com.ss.android.newmedia.ItemProducer;
import com.bytedance.frameworks.registry.SingletonRegistry;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Job 5: the channel list. At its first use CategoryManager shows the built-in channels, then asks
 * the server (/category/get_light/1/ on the API host, pointed at a local server through
 * UrlConfig.API_HOST) and shows the channels the server adds by default, in its order, after
 * "__all__", and tells its listeners.
 */
@RunWith(RobolectricTestRunner.class)
// own sandbox, so that the API urls are built from the local host set below
@Config(application = Application.class, instrumentedPackages = "com.ss.android.article.base.feature.app.api")
public class CategoryRefreshTest {
    private HttpServer server;
    private final LinkedBlockingQueue<String> posts = new LinkedBlockingQueue<>();
    private volatile String answer;

    @After
    public void tearDown() {
        if (server != null) {
            server.stop(0);
        }
    }

    @Test
    public void serverChannelsReplaceTheBuiltInOnes() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/category/get_light/1/", exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[4096];
            for (int n; (n = in.read(b)) > 0; ) {
                buf.write(b, 0, n);
            }
            posts.add(buf.toString("UTF-8"));
            byte[] body = answer.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        answer = "{\"message\":\"success\",\"data\":{\"version\":\"v7\",\"data\":["
                    + "{\"category\":\"news_tech\",\"name\":\"Tech\",\"type\":4,\"default_add\":1},"
                    + "{\"category\":\"news_game\",\"name\":\"Games\",\"type\":4,\"default_add\":0},"
                    + "{\"category\":\"news_hot\",\"name\":\"Hot\",\"type\":4,\"default_add\":1}]}}";
        UrlConfig.API_HOST = "http://127.0.0.1:" + server.getAddress().getPort();
        assertTrue(ApiUrls.categoryLight.startsWith(UrlConfig.API_HOST));

        // what the application's start sets up (common.app.BaseApplication.onCreate, ArticleApplication.onCreate)
        ArticleApplication app = new ArticleApplication();
        Field base = ContextWrapper.class.getDeclaredField("mBase");
        base.setAccessible(true);
        base.set(app, RuntimeEnvironment.getApplication());
        BaseApplication.instance = app;
        Field appContext = BaseApplication.class.getDeclaredField("appContext");
        appContext.setAccessible(true);
        appContext.set(null, app);
        SingletonRegistry.register(ItemProducer.class, new ShareAppProvider());
        SpipeData.createPresenter(app);

        CategoryManager manager = CategoryManager.getInstance(app);
        List<Boolean> told = new ArrayList<>();
        manager.addListener(told::add);

        String post = awaitPost(told, true);
        // first start: the built-in channels, version 0
        assertTrue(post, post.startsWith("categories=%5B%22video%22%2C%22news_hot%22"));
        assertTrue(post, post.endsWith("&version=0"));
        assertEquals("[__all__, news_tech, news_hot]", manager.selectedCategories.keySet().toString());

        // the user's own order is kept (unknown ids dropped) and sent with the server's version;
        // a refused answer leaves it as it is
        told.clear();
        answer = "{\"message\":\"error\"}";
        manager.updateSelectedCategories(Arrays.asList("news_hot", "news_none", "news_tech"), true);
        assertEquals("[__all__, news_hot, news_tech]", manager.selectedCategories.keySet().toString());
        post = awaitPost(told, false);
        assertEquals("categories=%5B%22news_hot%22%2C%22news_tech%22%5D&version=v7", post);
        assertEquals("[__all__, news_hot, news_tech]", manager.selectedCategories.keySet().toString());
        assertTrue(told.isEmpty());
    }

    /** Runs the main looper until the server got a post (and, if asked, the listeners were told of a new list). */
    private String awaitPost(List<Boolean> told, boolean waitForList) throws Exception {
        String post = null;
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end && (post == null || (waitForList && !told.contains(true)))) {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            if (post == null) {
                post = posts.poll(50, TimeUnit.MILLISECONDS);
            }
        }
        shadowOf(Looper.getMainLooper()).idleFor(500, TimeUnit.MILLISECONDS);
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idleFor(500, TimeUnit.MILLISECONDS);
        assertNotNull(post);
        return post;
    }
}
