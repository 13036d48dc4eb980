package com.ss.android.article.base.feature.category.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.app.api.ApiUrls;
import com.ss.android.article.lite.LocalServer;
import com.ss.android.common.app.BaseApplication;
import com.ss.android.common.util.UrlConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Job 5: the channel list. At its first use CategoryManager shows the built-in channels, then asks
 * the server (/category/get_light/1/ on the API host, pointed at a local server through
 * UrlConfig.API_HOST) and shows the channels the server adds by default, in its order, after
 * "__all__", and tells its listeners.
 */
@RunWith(RobolectricTestRunner.class)
// own sandbox, so that the API urls are built from the local host set below
@Config(instrumentedPackages = "com.ss.android.article.base.feature.app.api")
public class CategoryRefreshTest {
    private final Map<String, String> answers = new ConcurrentHashMap<>();
    private LocalServer server;

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void serverChannelsReplaceTheBuiltInOnes() throws Exception {
        server = new LocalServer(answers);
        answers.put("/category/get_light/1/", "{\"message\":\"success\",\"data\":{\"version\":\"v7\",\"data\":["
                    + "{\"category\":\"news_tech\",\"name\":\"Tech\",\"type\":4,\"default_add\":1},"
                    + "{\"category\":\"news_game\",\"name\":\"Games\",\"type\":4,\"default_add\":0},"
                    + "{\"category\":\"news_hot\",\"name\":\"Hot\",\"type\":4,\"default_add\":1}]}}");
        UrlConfig.API_HOST = server.url();
        assertTrue(ApiUrls.categoryLight.startsWith(UrlConfig.API_HOST));

        BaseApplication app = BaseApplication.getInstance();
        CategoryManager manager = CategoryManager.getInstance(app);
        List<Boolean> told = new ArrayList<>();
        manager.addListener(told::add);

        String post = awaitPost();
        assertTrue(told.contains(true));
        // first start: the built-in channels, version 0
        assertTrue(post, post.startsWith("categories=%5B%22video%22%2C%22news_hot%22"));
        assertTrue(post, post.endsWith("&version=0"));
        assertEquals("[__all__, news_tech, news_hot]", manager.selectedCategories.keySet().toString());

        // the user's own order is kept (unknown ids dropped) and sent with the server's version and
        // the city the user took for the local channel (the locate dialog's OK); a refused answer
        // leaves it as it is
        told.clear();
        AppData.getInstance().setLocalCityName("Hangzhou");
        answers.put("/category/get_light/1/", answers.get("/category/get_light/1/").replace("success", "error"));
        manager.updateSelectedCategories(Arrays.asList("news_hot", "news_none", "news_tech"), true);
        assertEquals("[__all__, news_hot, news_tech]", manager.selectedCategories.keySet().toString());
        post = awaitPost();
        assertEquals("user_city=Hangzhou&categories=%5B%22news_hot%22%2C%22news_tech%22%5D&version=v7", post);
        assertEquals("[__all__, news_hot, news_tech]", manager.selectedCategories.keySet().toString());
        assertTrue(told.isEmpty());
    }

    /** The body of the server's next post, once its answer is taken in. */
    private String awaitPost() throws Exception {
        String path = "POST /category/get_light/1/";
        LocalServer.idleUntil("a post", () -> server.received(path));
        LocalServer.idleAfter("CategoryList-Thread");
        String post = server.body(path);
        server.requests.clear();
        return post;
    }
}
