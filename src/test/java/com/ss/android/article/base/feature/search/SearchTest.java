package com.ss.android.article.base.feature.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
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
 * Job 31: from the launcher, the stream's search box opens the search screen. Typing shows the
 * server's suggestions (/2/article/search_sug/); a tap on one searches it: its results page loads in
 * the web view. With the box empty the drop-down lists the search history: a tap on a row searches it,
 * and the clear row, once confirmed, empties the history.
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
            // searched before
            ArticleDBHelper.getInstance(main).addSearchHistory(0, "dogs", System.currentTimeMillis());
            main.findViewById(R.id.tv_stream_search).performClick();
            // the window gets the focus, as on a device (the drop-down opens only in a focused window)
            SearchActivity activity = Robolectric.buildActivity(SearchActivity.class,
                    shadowOf(main).getNextStartedActivity()).setup().windowFocusChanged(true).get();
            SSAutoCompleteTextView input = (SSAutoCompleteTextView) activity.findViewById(R.id.search_input);

            input.setText("ca");
            tap(dropDownRow(activity, input, "cats"));
            LocalServer.idleUntil("results for cats", () -> results(activity).contains("keyword=cats"));

            input.setText("");
            tap(dropDownRow(activity, input, "dogs"));
            LocalServer.idleUntil("results for dogs", () -> results(activity).contains("keyword=dogs"));
            assertEquals("dogs", input.getText().toString());

            input.setText("");
            tap(dropDownRow(activity, input, activity.getString(R.string.clear_history_title)));
            ((NightModeDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(ArticleDBHelper.getInstance(activity).getSearchHistory(0, 10).isEmpty());
        } finally {
            feed.stop();
        }
    }

    /** The drop-down's row that shows the text, once the box's filter has given it. */
    private static View dropDownRow(SearchActivity activity, SSAutoCompleteTextView input, String text) throws Exception {
        View[] row = new View[1];
        LocalServer.idleUntil(text + " in the drop-down", () -> {
            // the host reports the window gone, so the filter's result opens no drop-down by itself
            input.showDropDown();
            List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews();
            row[0] = LocalServer.findText(LocalServer.findView(windows.get(windows.size() - 1), ListView.class), text);
            return row[0] != null && row[0].getWidth() > 0;
        });
        return row[0];
    }

    /** A finger's tap on the middle of the view, given to its window as a device does. */
    private static void tap(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String results(SearchActivity activity) {
        SearchFragment2 search = activity.searchFragment;
        return search.webFragment == null || search.webFragment.getWebView() == null ? ""
                : String.valueOf(shadowOf(search.webFragment.getWebView()).getLastLoadedUrl());
    }
}
