package com.ss.android.article.base.feature.favorite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ss.android.article.base.R;
import com.ss.android.article.base.feature.model.CellRef;
import com.ss.android.article.lite.AppStartState;
import com.ss.android.article.lite.AppStartTest;
import com.ss.android.article.lite.DeepLink;
import com.ss.android.article.lite.LocalServer;
import com.ss.android.image.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;

/**
 * Job 10: the favorites link (sslocal://favorite) opens the favorites screen; pulled down, it loads
 * the user's saved articles (/2/data/v46/favorites/ on the user host, reached through the JVM's
 * http proxy set to a local server) and lists them.
 */
@RunWith(AppStartTest.Runner.class)
@Config(application = Application.class)
public class FavoriteListTest {

    @Test
    public void savedArticlesAreListed() throws Exception {
        try (LocalServer server = new LocalServer(Collections.singletonMap("/2/data/v46/favorites/",
                "{\"message\":\"success\",\"has_more\":false,\"data\":[{\"cell_type\":0,\"behot_time\":1700000000,"
                        + "\"group_id\":11,\"item_id\":11,\"title\":\"Saved story\",\"user_repin\":1}]}")).proxyAll()) {
            AppStartState.apply();
            ImageLoader.init(RuntimeEnvironment.getApplication(), false);

            FavoriteActivity activity = Robolectric.buildActivity(FavoriteActivity.class,
                    DeepLink.route("sslocal://favorite")).setup().get();
            FavoriteFragment page = (FavoriteFragment) activity.pagerAdapter.getExistingFragment(0);
            PullToRefreshListView pull = (PullToRefreshListView) page.getView().findViewById(R.id.pull_refresh_list);
            ListView list = pull.getRefreshableView();
            // the screen opens on the favorites kept on the device (none yet); a pull fetches the server's
            LocalServer.idleUntil("device favorites read", () -> !page.isRefreshing);
            pull.refreshNow();
            LocalServer.idleUntil("favorites listed",
                    () -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());

            assertTrue(server.received("GET http://user.api.example/2/data/v46/favorites/?"));
            CellRef saved = (CellRef) list.getAdapter().getItem(list.getHeaderViewsCount());
            assertEquals("Saved story", saved.article.title);
        }
    }
}
