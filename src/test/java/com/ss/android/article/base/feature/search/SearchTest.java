package com.ss.android.article.base.feature.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.ss.android.article.base.R;
import com.ss.android.article.base.feature.app.db.ArticleDBHelper;
import com.ss.android.article.lite.AppStartTest;
import com.ss.android.article.lite.FeedServer;
import com.ss.android.article.lite.LocalServer;
import com.ss.android.article.lite.activity.MainActivity;
import com.ss.android.common.dialog.NightModeDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

/**
 * Job 31: from the launcher, the stream's search box opens the search screen. A search typed and sent
 * (Search) loads its results page in the web view and goes into the history; after Cancel the empty
 * box's drop-down lists the history: a tap on a row searches it. Typing shows the server's suggestions
 * (/2/article/search_sug/); a tap on one searches it. The clear row, once confirmed, empties the history.
 */
@RunWith(AppStartTest.Runner.class)
// own sandbox, so that the API urls are built from the local host
@Config(qualifiers = "w360dp-h640dp-xhdpi", instrumentedPackages = "com.ss.android.article.base.feature.search")
public class SearchTest {

    @Test
    public void suggestionAndHistoryRowsSearchAndTheClearRowClears() throws Exception {
        FeedServer feed = FeedServer.start();
        try {
            feed.answers.put("/2/article/search_sug/", "{\"message\":\"success\",\"data\":[{\"keyword\":\"cats\"}]}");
            MainActivity main = AppStartTest.startMain();
            main.findViewById(R.id.tv_stream_search).performClick();
            // the window is shown and gets the focus, as on a device (the box's filter opens the drop-down only then)
            SearchActivity activity = Robolectric.buildActivity(SearchActivity.class,
                    shadowOf(main).getNextStartedActivity()).setup().windowFocusChanged(true).get();
            activity.getWindow().getDecorView().getViewRootImpl().dispatchAppVisibility(true);
            SSAutoCompleteTextView input = (SSAutoCompleteTextView) activity.findViewById(R.id.search_input);
            View cancel = activity.findViewById(R.id.search_hint);

            // the user types dogs and taps Search, then Cancel: back at the empty box, the history lists dogs
            input.setText("dogs");
            LocalServer.tap(activity.findViewById(R.id.search_action));
            LocalServer.idleUntil("results for dogs", () -> results(activity).contains("keyword=dogs"));
            LocalServer.tap(cancel);
            LocalServer.tap(dropDownRow(activity, "dogs"));
            LocalServer.idleUntil("results again for dogs", () -> results(activity).contains("keyword=dogs"));
            assertEquals("dogs", input.getText().toString());

            LocalServer.tap(cancel);
            input.setText("ca");
            LocalServer.tap(dropDownRow(activity, "cats"));
            LocalServer.idleUntil("results for cats", () -> results(activity).contains("keyword=cats"));

            LocalServer.tap(cancel);
            LocalServer.tap(dropDownRow(activity, activity.getString(R.string.clear_history_title)));
            ((NightModeDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(ArticleDBHelper.getInstance(activity).getSearchHistory(0, 10).isEmpty());
        } finally {
            feed.stop();
        }
    }

    /** The drop-down's row that shows the text, once the box's filter has given it. */
    private static View dropDownRow(SearchActivity activity, String text) throws Exception {
        View[] row = new View[1];
        LocalServer.idleUntil(text + " in the drop-down", () -> {
            List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews();
            row[0] = LocalServer.findText(LocalServer.findView(windows.get(windows.size() - 1), ListView.class), text);
            return row[0] != null && row[0].getWidth() > 0;
        });
        return row[0];
    }

    private static String results(SearchActivity activity) {
        SearchFragment2 search = activity.searchFragment;
        return search.webFragment == null || search.webFragment.getWebView() == null ? ""
                : String.valueOf(shadowOf(search.webFragment.getWebView()).getLastLoadedUrl());
    }
}
