package com.ss.android.polaris.adapter;

import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.ss.android.article.base.R;
import com.ss.android.article.base.feature.detail2.article.NewArticleDetailFragment;
import com.ss.android.article.base.feature.detail2.view.NewDetailActivity;
import com.ss.android.article.lite.AppStartTest;
import com.ss.android.article.lite.ArticleDetailTest;
import com.ss.android.article.lite.FeedServer;
import com.ss.android.article.lite.LocalHttps;
import com.ss.android.article.lite.LocalServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.util.Map;

/**
 * Job 35, the read reward: a signed-in reader opens an article from the stream and scrolls to its
 * end; the reward is asked of the tasks server (i.tasks.example, local through LocalHttps) and the
 * coins granted show as a toast.
 */
@RunWith(ReadRewardTest.Runner.class)
// own sandbox (the package named is one of resource ids only): its http client is built with the trust store that LocalHttps sets
@Config(qualifiers = "w360dp-h640dp-xhdpi", instrumentedPackages = "com.ss.android.module.res")
public class ReadRewardTest {
    private static LocalServer httpsHosts;
    private static LocalHttps https;

    /** AppStartTest's runner, with the page height below. */
    public static class Runner extends AppStartTest.Runner {
        public Runner(Class<?> testClass) throws InitializationError {
            super(testClass);
        }

        @Override
        protected Class<?>[] getExtraShadows(FrameworkMethod method) {
            return new Class<?>[]{AppStartTest.PlatformTabHost.class, AppStartTest.PlatformTabSpec.class, PageHeight.class};
        }
    }

    /** The web engine's report of the page's height (Robolectric's web view has no engine and reports 0). */
    @Implements(WebView.class)
    public static class PageHeight extends ShadowWebView {
        @Implementation
        protected int getContentHeight() {
            return 2000;
        }

        @Implementation
        protected float getScale() {
            return 1f;
        }
    }

    @BeforeClass
    public static void serveHttpsHosts() throws Exception {
        httpsHosts = new LocalServer(Map.of("/score_task/v1/task/get_read_bonus/",
                "{\"err_no\":0,\"data\":{\"score_amount\":10,\"content\":\"Read reward\"}}"));
        https = new LocalHttps(httpsHosts, "isub.service.example", "i.tasks.example");
    }

    @AfterClass
    public static void stopHttpsHosts() throws Exception {
        https.close();
        httpsHosts.close();
    }

    @Test
    public void readingToTheEndEarnsCoins() throws Exception {
        FeedServer server = FeedServer.start();
        server.answers.put("/article/content/", "{\"message\":\"success\",\"data\":{\"group_id\":1,\"item_id\":1,\"content\":\"<p>Long read</p>\"}}");
        try {
            LocalHttps.signIn(httpsHosts, RuntimeEnvironment.getApplication());
            NewDetailActivity detail = ArticleDetailTest.openFromFeed("Story 1");
            LocalServer.idleUntil("the article page", () -> detail.getSupportFragmentManager().getFragments().size() > 0);
            NewArticleDetailFragment page = (NewArticleDetailFragment) detail.getSupportFragmentManager().getFragments().get(0);
            WebView web = page.getView().findViewById(R.id.detail_web_view);
            LocalServer.idleUntil("the content", () -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
            // the reader scrolls to the end of the page
            web.scrollTo(0, 2000);
            LocalServer.idleUntil("the reward request", () -> httpsHosts.received("/score_task/v1/task/get_read_bonus/", "group_id=1&"));
            LocalServer.idleUntil("the coins", () -> ShadowToast.getLatestToast() != null
                    && LocalServer.findText(ShadowToast.getLatestToast().getView(), "Read reward +10") != null);
            // the toast is a dark bubble, its text white (it had no background: grey text over the page)
            org.junit.Assert.assertNotNull(ShadowToast.getLatestToast().getView().getBackground());
        } finally {
            LocalServer.pause();
            server.stop();
        }
    }
}
