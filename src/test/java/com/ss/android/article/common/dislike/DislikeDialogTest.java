package com.ss.android.article.common.dislike;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ss.android.article.base.R;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.feed.activity.InfoLayout;
import com.ss.android.article.lite.AppStartTest;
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

import java.util.Collections;

/**
 * Job 32: disliking a feed item. From the launcher start, the dislike button in a stream item's info
 * row hands the cell to the feed, which opens the dislike dialog on the reasons the server gave that
 * item; the user picks one and confirms: the dialog closes, the item leaves the list and the dislike
 * with the chosen reason goes to the account service's https host, reached through LocalHttps.
 */
@RunWith(AppStartTest.Runner.class)
// own sandbox, so that its http client is built with the trust store that LocalHttps sets
@Config(qualifiers = "w360dp-h640dp-xhdpi", instrumentedPackages = "com.ss.android.article.common.dislike")
public class DislikeDialogTest {
    private static LocalServer actions;
    private static LocalHttps https;

    @BeforeClass
    public static void serveActions() throws Exception {
        actions = new LocalServer(Collections.singletonMap("/user_data/batch_action/", "{\"message\":\"success\"}"));
        https = new LocalHttps(actions, "isub.service.example");
    }

    @AfterClass
    public static void stopActions() throws Exception {
        https.close();
        actions.close();
    }

    @Test
    public void aFeedItemsDislikeButtonRemovesItWithTheChosenReason() throws Exception {
        FeedServer server = FeedServer.start();
        try {
            MainActivity main = AppStartTest.startMain();
            ListView list = (ListView) main.getCurrentFragment().getView().findViewById(android.R.id.list);
            LocalServer.idleUntil("the feed's items", () -> LocalServer.findText(list, "Story 2") != null);
            View cell = cellOf(list, "Story 2");
            ((InfoLayout) cell.findViewById(R.id.info_layout)).dislikeView.performClick();

            Dialog dialog = ShadowDialog.getLatestDialog();
            View decor = dialog.getWindow().getDecorView();
            LocalServer.idleUntil("the item's reasons", () -> dialog.isShowing() && LocalServer.findText(decor, "Seen it") != null);
            assertTrue(LocalServer.findText(decor, "Seen it").isShown());
            assertNull(LocalServer.findText(decor, "Less like Story 1"));
            LocalServer.findText(decor, "Less like Story 2").performClick();
            assertEquals(main.getString(R.string.dislike_title_selected, 1),
                    ((TextView) dialog.findViewById(R.id.title_text)).getText().toString());
            dialog.findViewById(R.id.cancel_button).performClick();

            LocalServer.idleUntil("the item out of the list", () -> !dialog.isShowing() && !AppStartTest.titles(list).contains("Story 2"));
            assertTrue(AppStartTest.titles(list).contains("Story 1"));
            LocalServer.idleUntil("the dislike at the server", () -> actions.received("POST /user_data/batch_action/", "\"action\":\"dislike\"", "\"id\":2,", "2:2"));
        } finally {
            server.stop();
        }
    }

    /** The dialog, opened in day mode, takes on night mode when it regains focus after night was turned on. */
    @Test
    public void theDialogFollowsNightModeWhenItRegainsFocus() throws Exception {
        FeedServer server = FeedServer.start();
        AppData app = AppData.getInstance();
        try {
            MainActivity main = AppStartTest.startMain();
            ListView list = (ListView) main.getCurrentFragment().getView().findViewById(android.R.id.list);
            LocalServer.idleUntil("the feed's items", () -> LocalServer.findText(list, "Story 2") != null);
            ((InfoLayout) cellOf(list, "Story 2").findViewById(R.id.info_layout)).dislikeView.performClick();
            DislikeDialog dialog = (DislikeDialog) ShadowDialog.getLatestDialog();
            LocalServer.idleUntil("the item's reasons", () -> dialog.isShowing() && dialog.tagGrid.getAdapter() != null);
            app.setNightModeFlag(true);
            dialog.onWindowFocusChanged(true);
            dialog.dismiss();
            assertTrue(dialog.nightMode);
            assertTrue(((DislikeDialog.FilterAdapter) dialog.tagGrid.getAdapter()).isNightMode);
        } finally {
            app.setNightModeFlag(false);
            server.stop();
        }
    }

    private static View cellOf(ListView list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (LocalServer.findText(list.getChildAt(i), title) != null) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError(title + " is not shown");
    }
}
