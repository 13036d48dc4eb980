package com.ss.android.article.base.feature.favorite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ss.android.article.base.R;
import com.ss.android.article.lite.AppStartTest;
import com.ss.android.article.lite.DeepLink;
import com.ss.android.article.lite.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.List;

/**
 * Job 10: in the started app (launcher, terms accepted), the favorites link (sslocal://favorite) opens
 * the favorites screen, which shows the favorites kept on the device and at once asks the server for
 * the user's saved articles (/2/data/v46/favorites/ on the user host, reached through the JVM's http
 * proxy set to a local server): each of them is listed.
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
        try (LocalServer server = new LocalServer(Collections.singletonMap("/2/data/v46/favorites/",
                "{\"message\":\"success\",\"has_more\":false,\"data\":[" + saved + "]}")).proxyAll()) {
            AppStartTest.startMain();
            FavoriteActivity activity = Robolectric.buildActivity(FavoriteActivity.class,
                    DeepLink.route("sslocal://favorite")).setup().get();
            FavoriteFragment page = (FavoriteFragment) activity.pagerAdapter.getExistingFragment(0);
            ListView list = ((PullToRefreshListView) page.getView().findViewById(R.id.pull_refresh_list)).getRefreshableView();
            LocalServer.idleUntil("favorites listed", () -> AppStartTest.titles(list).size() == 3);

            assertTrue(server.received("GET http://user.api.example/2/data/v46/favorites/?"));
            assertEquals(List.of("Saved story alpha", "Saved story beta", "Saved story gamma"), AppStartTest.titles(list));
        }
    }
}
