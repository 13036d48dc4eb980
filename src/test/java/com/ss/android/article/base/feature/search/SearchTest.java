package com.ss.android.article.base.feature.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.ss.android.article.base.R;
import com.ss.android.article.lite.AppStartState;
import com.ss.android.article.lite.AppStartTest;
import com.ss.android.article.lite.LocalApi;
import com.ss.android.common.util.UrlConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/**
 * Job 31: a search link (sslocal://search?keyword=) opens the search screen with the keyword in its
 * box, and the results page of the API host (/api/2/wap/search/) for that keyword loads in its web view.
 */
@RunWith(AppStartTest.Runner.class)
// own sandbox, so that the API urls are built from the local host
@Config(application = Application.class, instrumentedPackages = "com.ss.android.article.base.feature.search")
public class SearchTest {
    private LocalApi api;

    @After
    public void tearDown() {
        api.stop();
    }

    @Test
    public void keywordOpensItsResults() throws Exception {
        api = new LocalApi();
        AppStartState.apply();

        Intent open = LocalApi.route("sslocal://search?keyword=cats&from=feed");
        Class<? extends SearchActivity> screen = open.getComponent().getClassName().endsWith("Alias")
                ? SearchActivityAlias.class : SearchActivity.class;
        SearchActivity activity = Robolectric.buildActivity(screen, open).setup().get();
        LocalApi.idleUntil(() -> activity.searchFragment.webFragment != null
                && activity.searchFragment.webFragment.getWebView() != null);

        assertEquals("cats", ((TextView) activity.findViewById(R.id.search_input)).getText().toString());
        WebView web = activity.searchFragment.webFragment.getWebView();
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.startsWith(UrlConfig.API_HOST + "/api/2/wap/search/?from=feed&keyword=cats"));
    }
}
