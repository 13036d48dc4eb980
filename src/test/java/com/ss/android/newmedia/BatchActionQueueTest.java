package com.ss.android.newmedia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.app.api.ApiUrls;
import com.ss.android.article.base.feature.model.Article;
import com.ss.android.article.common.dislike.ActionDataHandler;
import com.ss.android.article.lite.ArticleApplication;
import com.ss.android.article.lite.LocalServer;
import com.ss.android.common.app.BaseApplication;
import com.ss.android.common.util.UrlConfig;
import com.ss.android.model.RequestTask;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.URLDecoder;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Job 11: the offline queue of item actions. A like on an article's entity (what the feed's like
 * button calls, ActionDataHandler.submitLikeAction) is queued in the action database and
 * BatchActionService is started; the service posts the queued task to its url (the API host,
 * pointed at a local server through UrlConfig.API_HOST) and drops it when the server says success.
 * A refused task stays queued and is tried again at the next start, six tries in all.
 */
@RunWith(RobolectricTestRunner.class)
// own sandbox, so that the API urls are built from the local host set below
@Config(instrumentedPackages = "com.ss.android.article.common.dislike")
public class BatchActionQueueTest {
    private static final Map<String, String> ANSWERS = new ConcurrentHashMap<>();
    private static LocalServer server;
    private static ArticleApplication app;

    @Before
    public void setUp() throws Exception {
        if (server == null) {
            server = new LocalServer(ANSWERS);
            UrlConfig.API_HOST = server.url();
        }
        app = (ArticleApplication) BaseApplication.getInstance();
        assertTrue(ApiUrls.entityLike.startsWith(UrlConfig.API_HOST));
        server.requests.clear();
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
        LocalServer.idleUntil("the service's stop", () -> shadowOf(service).isStoppedBySelf());
        String post = server.requests.isEmpty() ? null : server.requests.remove(0).split(" ", 3)[2];
        return post != null ? URLDecoder.decode(post, "UTF-8") : null;
    }

    @Test
    public void queuedLikeIsPostedAndDropped() throws Exception {
        ANSWERS.put("/api/2/wap/entity_like/", "{\"message\":\"success\"}");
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
        ANSWERS.put("/api/2/wap/entity_like/", "{\"message\":\"error\"}");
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
