package com.ss.android.article.base.feature.detail2.comment;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.ss.android.article.base.R;
import com.ss.android.article.base.feature.detail2.article.NewArticleDetailFragment;
import com.ss.android.article.base.feature.detail2.view.NewDetailActivity;
import com.ss.android.article.lite.AppStartTest;
import com.ss.android.article.lite.ArticleDetailTest;
import com.ss.android.article.lite.FeedServer;
import com.ss.android.article.lite.LocalHttps;
import com.ss.android.article.lite.LocalServer;
import com.ss.android.article.lite.activity.MainActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

/**
 * Job 9, comments: on an article opened from the feed, a signed-in reader long-presses a comment.
 * Their own comment's menu offers Delete, which asks to confirm; another's offers Report. The comment
 * and account hosts (https) are local through LocalHttps, the feed and article through FeedServer.
 */
@RunWith(AppStartTest.Runner.class)
// own sandbox (the package named is one of resource ids only): its http client trusts the store that LocalHttps sets
@Config(qualifiers = "w360dp-h640dp-xhdpi", instrumentedPackages = "com.ss.android.module.resources")
public class CommentLongPressTest {

    private static LocalServer hosts;
    private static LocalHttps https;

    /** Before the app is made: it builds its http client at its start, trusting the trust store that LocalHttps sets. */
    @BeforeClass
    public static void serveHttpsHosts() throws Exception {
        hosts = new LocalServer(Map.of("/article/v1/tab_comments/", "{\"message\":\"success\",\"total_number\":2,\"data\":["
                + "{\"comment\":{\"id\":31,\"text\":\"Mine\",\"user_name\":\"Ann\",\"user_id\":42}},"
                + "{\"comment\":{\"id\":32,\"text\":\"Theirs\",\"user_name\":\"Bob\",\"user_id\":7}}]}"));
        https = new LocalHttps(hosts, "ib.service.example", "isub.service.example");
    }

    @AfterClass
    public static void stopHttpsHosts() throws Exception {
        https.close();
        hosts.close();
    }

    @Test
    public void ownCommentOffersDelete() throws Exception {
        FeedServer feed = FeedServer.start();
        try {
            feed.answers.put("/article/content/", "{\"message\":\"success\",\"data\":{\"group_id\":1,\"item_id\":1,\"content\":\"<p>Hi</p>\"}}");
            MainActivity main = AppStartTest.startMain();
            LocalHttps.signIn(hosts, main);
            NewDetailActivity detail = ArticleDetailTest.openFromFeed(main, "Story 1");
            LocalServer.idleUntil("the article page", () -> detail.getSupportFragmentManager().getFragments().size() > 0);
            ListView list = (ListView) ((NewArticleDetailFragment) detail.getSupportFragmentManager().getFragments().get(0))
                    .getView().findViewById(R.id.detail_list);
            list.setSelection(list.getHeaderViewsCount());
            LocalServer.idleUntil("the comments", () -> LocalServer.findText(list, "Theirs") != null);

            assertNotNull(longPress(list, "Theirs", "Report"));
            ShadowDialog.getLatestDialog().dismiss();
            View delete = longPress(list, "Mine", "Delete");
            Dialog menu = ShadowDialog.getLatestDialog();
            ListView items = (ListView) delete.getParent();
            items.performItemClick(delete, items.getPositionForView(delete), 0);
            // the delete asks to confirm
            assertTrue(ShadowDialog.getLatestDialog() != menu && ShadowDialog.getLatestDialog().isShowing());
        } finally {
            LocalServer.pause();
            feed.stop();
        }
    }

    /** The user long-presses the comment's text; the item of the menu that shows, or null. */
    private static View longPress(ListView list, String text, String item) {
        LocalServer.findText(list, text).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        return LocalServer.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), item);
    }
}
