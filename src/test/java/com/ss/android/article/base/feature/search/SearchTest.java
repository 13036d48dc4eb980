package com.ss.android.article.base.feature.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.ss.android.article.base.R;
import com.ss.android.article.lite.AppStartState;
import com.ss.android.article.lite.AppStartTest;
import com.ss.android.article.lite.DeepLink;
import com.ss.android.article.lite.LocalServer;
import com.ss.android.common.util.UrlConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.util.Collections;

/**
 * Job 31: a search link (sslocal://search?keyword=) opens the search screen with the keyword in its
 * box, and the results page of the API host (/api/2/wap/search/) for that keyword loads in its web view.
 */
@RunWith(AppStartTest.Runner.class)
// own sandbox, so that the API urls are built from the local host
@Config(application = Application.class, instrumentedPackages = "com.ss.android.article.base.feature.search")
public class SearchTest {

    @Test
    public void keywordOpensItsResults() throws Exception {
        try (LocalServer server = new LocalServer(Collections.emptyMap())) {
            UrlConfig.API_HOST = server.url();
            AppStartState.apply();

            Intent open = DeepLink.route("sslocal://search?keyword=cats&from=feed");
            Class<? extends SearchActivity> screen = open.getComponent().getClassName().endsWith("Alias")
                    ? SearchActivityAlias.class : SearchActivity.class;
            SearchActivity activity = Robolectric.buildActivity(screen, open).setup().get();
            LocalServer.idleUntil("results page", () -> activity.searchFragment.webFragment != null
                    && activity.searchFragment.webFragment.getWebView() != null);

            assertEquals("cats", ((TextView) activity.findViewById(R.id.search_input)).getText().toString());
            String url = shadowOf(activity.searchFragment.webFragment.getWebView()).getLastLoadedUrl();
            assertTrue(url, url.startsWith(server.url() + "/api/2/wap/search/?from=feed&keyword=cats"));
        }
    }
}
