package com.ss.android.article.base.feature.favorite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ss.android.article.base.R;
import com.ss.android.article.base.feature.model.CellRef;
import com.ss.android.article.lite.AppStartState;
import com.ss.android.article.lite.AppStartTest;
import com.ss.android.article.lite.LocalApi;
import com.ss.android.image.ImageLoader;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Job 10: the favorites link (sslocal://favorite) opens the favorites screen; pulled down, it loads
 * the user's saved articles (/2/data/v46/favorites/ on the user host, reached through the JVM's
 * http proxy set to a local server) and lists them.
 */
@RunWith(AppStartTest.Runner.class)
// own sandbox, as the API host is set to the local server
@Config(application = Application.class, instrumentedPackages = "com.ss.android.article.base.feature.favorite")
public class FavoriteListTest {
    private LocalApi api;

    @After
    public void tearDown() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        api.stop();
    }

    @Test
    public void savedArticlesAreListed() throws Exception {
        api = new LocalApi();
        api.answers.put("/2/data/v46/favorites/", "{\"message\":\"success\",\"has_more\":false,\"data\":["
                + "{\"cell_type\":0,\"behot_time\":1700000000,\"group_id\":11,\"item_id\":11,"
                + "\"title\":\"Saved story\",\"user_repin\":1,\"user_repin_time\":1700000000}]}");
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(api.port()));
        AppStartState.apply();
        ImageLoader.init(RuntimeEnvironment.getApplication(), false);

        Intent open = LocalApi.route("sslocal://favorite");
        FavoriteActivity activity = Robolectric.buildActivity(FavoriteActivity.class, open).setup().get();
        FavoriteFragment page = (FavoriteFragment) activity.pagerAdapter.getExistingFragment(0);
        PullToRefreshListView pull = (PullToRefreshListView) page.getView().findViewById(R.id.pull_refresh_list);
        ListView list = pull.getRefreshableView();
        // the screen opens on the favorites kept on the device (none yet); a pull fetches the server's
        LocalApi.idleUntil(() -> !page.isRefreshing);
        pull.refreshNow();
        LocalApi.idleUntil(() -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());

        assertTrue(api.requests.toString(), api.requests.stream().anyMatch(r -> r.startsWith("/2/data/v46/favorites/?")));
        CellRef saved = (CellRef) list.getAdapter().getItem(list.getHeaderViewsCount());
        assertEquals("Saved story", saved.article.title);
    }
}
