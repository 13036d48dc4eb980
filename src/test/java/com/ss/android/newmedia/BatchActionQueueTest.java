package com.ss.android.newmedia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContextWrapper;
import android.content.Intent;

import com.bytedance.frameworks.registry.SingletonRegistry;
import com.ss.android.account.SpipeData;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.app.api.ApiUrls;
import com.ss.android.article.base.feature.model.Article;
import com.ss.android.article.common.dislike.ActionDataHandler;
import com.ss.android.article.lite.ArticleApplication;
import com.ss.android.article.lite.provider.ShareAppProvider;
import com.ss.android.common.app.BaseApplication;
import com.ss.android.common.util.UrlConfig;
import com.ss.android.model.RequestTask;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Job 11: the offline queue of item actions. A like on an article's entity (what the feed's like
 * button calls, ActionDataHandler.submitLikeAction) is queued in the action database and
 * BatchActionService is started; the service posts the queued task to its url (the API host,
 * pointed at a local server through UrlConfig.API_HOST) and drops it when the server says success.
 * A refused task stays queued and is tried again at the next start, six tries in all.
 */
@RunWith(RobolectricTestRunner.class)
// own sandbox, so that the API urls are built from the local host set below
@Config(application = Application.class, instrumentedPackages = "com.ss.android.article.common.dislike")
public class BatchActionQueueTest {
    private static HttpServer server;
    private static final LinkedBlockingQueue<String> posts = new LinkedBlockingQueue<>();
    private static volatile String answer;
    private static ArticleApplication app;

    /** What the application's start sets up (common.app.BaseApplication / ArticleApplication.onCreate). */
    @Before
    public void setUp() throws Exception {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/api/2/wap/entity_like/", exchange -> {
                InputStream in = exchange.getRequestBody();
                ByteArrayOutputStream buf = new ByteArrayOutputStream();
                byte[] b = new byte[4096];
                for (int n; (n = in.read(b)) > 0; ) {
                    buf.write(b, 0, n);
                }
                posts.add(URLDecoder.decode(buf.toString("UTF-8"), "UTF-8"));
                byte[] body = answer.getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            });
            server.start();
            UrlConfig.API_HOST = "http://127.0.0.1:" + server.getAddress().getPort();

            app = new ArticleApplication();
            BaseApplication.instance = app;
            SingletonRegistry.register(ItemProducer.class, new ShareAppProvider());
        }
        // each test has its own application context
        Field base = ContextWrapper.class.getDeclaredField("mBase");
        base.setAccessible(true);
        base.set(app, RuntimeEnvironment.getApplication());
        Field appContext = BaseApplication.class.getDeclaredField("appContext");
        appContext.setAccessible(true);
        appContext.set(null, app);
        SpipeData.createPresenter(app);
        assertTrue(ApiUrls.entityLike.startsWith(UrlConfig.API_HOST));
        posts.clear();
    }

    private static Article likedArticle(long entityId) {
        Article article = new Article(7000 + entityId, 8000 + entityId, 0);
        article.entityId = entityId;
        article.entityWord = "word" + entityId;
        article.entityFollowed = 1;
        return article;
    }

    /** Runs the service the app started, until it stops itself; the post it made, or null. */
    private static String runStartedService() throws Exception {
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertNotNull(started);
        assertEquals(BatchActionService.class.getName(), started.getComponent().getClassName());
        BatchActionService service = Robolectric.buildService(BatchActionService.class, started).create().startCommand(0, 1).get();
        long end = System.currentTimeMillis() + 10000;
        while (!shadowOf(service).isStoppedBySelf() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertTrue(shadowOf(service).isStoppedBySelf());
        return posts.poll(0, TimeUnit.MILLISECONDS);
    }

    @Test
    public void queuedLikeIsPostedAndDropped() throws Exception {
        answer = "{\"message\":\"success\"}";
        ActionDataHandler.submitLikeAction(app, likedArticle(41));
        RequestTask queued = AppData.getInstance().getNextRequestTask(0);
        assertEquals("41", queued.key);

        String post = runStartedService();
        assertNotNull(post);
        assertTrue(post, post.contains("entity_id=41"));
        assertTrue(post, post.contains("like_status=1"));
        assertTrue(post, post.contains("uid_type=14"));
        assertNull(AppData.getInstance().getNextRequestTask(0));
    }

    @Test
    public void refusedLikeIsTriedSixTimes() throws Exception {
        answer = "{\"message\":\"error\"}";
        ActionDataHandler.submitLikeAction(app, likedArticle(42));
        for (int run = 1; run <= 5; run++) {
            assertNotNull(runStartedService());
            RequestTask left = AppData.getInstance().getNextRequestTask(0);
            assertEquals("42", left.key);
            assertEquals(run, left.retryCount);
            app.startService(new Intent(app, BatchActionService.class));
        }
        assertNotNull(runStartedService());
        assertNull(AppData.getInstance().getNextRequestTask(0));
    }
}
