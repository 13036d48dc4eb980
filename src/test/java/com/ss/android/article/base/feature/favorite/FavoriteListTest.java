package com.ss.android.article.base.feature.favorite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ss.android.article.base.R;
import com.ss.android.article.base.feature.detail2.view.NewDetailActivity;
import com.ss.android.article.lite.AppStartTest;
import com.ss.android.article.lite.ArticleDetailTest;
import com.ss.android.article.lite.DeepLink;
import com.ss.android.article.lite.FeedServer;
import com.ss.android.article.lite.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * Job 10: in the started app (launcher, terms accepted), the favorites link (sslocal://favorite) opens
 * the favorites screen, which shows the favorites kept on the device and at once asks the server for
 * the user's saved articles (/2/data/v46/favorites/ on the user host, reached through the JVM's http
 * proxy set to the local FeedServer): each of them is listed. An article the user favorites on its page
 * (after its content has come) is listed from the device when the server's list cannot be had.
 */
@RunWith(AppStartTest.Runner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FavoriteListTest {

    @Test
    public void savedArticlesAreListedOnOpen() throws Exception {
        StringBuilder saved = new StringBuilder();
        String[] titles = {"alpha", "beta", "gamma"};
        for (int i = 0; i < 3; i++) {
            saved.append(i > 0 ? "," : "").append("{\"cell_type\":0,\"behot_time\":").append(1700000003 - i)
                    .append(",\"group_id\":").append(13 - i).append(",\"item_id\":").append(13 - i)
                    .append(",\"title\":\"Saved story ").append(titles[i]).append("\",\"user_repin\":1,\"user_repin_time\":")
                    .append(1700000003 - i).append('}');
        }
        FeedServer server = FeedServer.start();
        try {
            server.answers.put("/2/data/v46/favorites/", "{\"message\":\"success\",\"has_more\":false,\"data\":[" + saved + "]}");
            AppStartTest.startMain();
            ListView list = open();
            LocalServer.idleUntil("favorites listed", () -> AppStartTest.titles(list).size() == 3);

            assertTrue(server.requests.stream().anyMatch(r -> r.startsWith("http://user.api.example/2/data/v46/favorites/?")));
            assertEquals(List.of("Saved story alpha", "Saved story beta", "Saved story gamma"), AppStartTest.titles(list));
        } finally {
            server.stop();
        }
    }

    @Test
    public void articleFavoritedOnItsPageIsListed() throws Exception {
        FeedServer feed = FeedServer.start();
        try {
            // the server's list cannot be had: the screen lists the favorites kept on the device
            feed.answers.put("/2/data/v46/favorites/", "{\"message\":\"error\"}");
            feed.answers.put("/article/content/", "{\"message\":\"success\",\"data\":{\"group_id\":1,\"item_id\":1,\"content\":\"<p>Hi</p>\"}}");
            NewDetailActivity detail = ArticleDetailTest.openFromFeed("Story 1");
            WebView web = detail.findViewById(R.id.detail_web_view);
            LocalServer.idleUntil("the article's content", () -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
            LocalServer.pause();
            detail.getToolBar().findViewById(R.id.favor_button).performClick();
            ListView list = open();
            LocalServer.idleUntil("the favorite listed", () -> List.of("Story 1").equals(AppStartTest.titles(list)));
        } finally {
            feed.stop();
        }
    }

    /** The favorites screen that sslocal://favorite opens, and its list. */
    private static ListView open() {
        FavoriteActivity activity = Robolectric.buildActivity(FavoriteActivity.class,
                DeepLink.route("sslocal://favorite")).setup().get();
        FavoriteFragment page = (FavoriteFragment) activity.pagerAdapter.getExistingFragment(0);
        return ((PullToRefreshListView) page.getView().findViewById(R.id.pull_refresh_list)).getRefreshableView();
    }
}
