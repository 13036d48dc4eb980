/*
 * Starts a refresh on a pull-from-end staggered grid view and checks that the footer label shows
 * the refreshing text. It then completes the refresh and checks that the label returns to the pull
 * prompt once the main looper runs the posted reset.
 */
package com.handmark.pulltorefresh.library.recyclerview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;

/** A refresh from the end, once complete, resets the footer like any other refresh. */
@RunWith(RobolectricTestRunner.class)
public class PullToRefreshRecyclerBaseTest {

    @Test
    public void completedRefreshFromTheEndResetsTheFooter() {
        Activity context = Robolectric.buildActivity(Activity.class).setup().get();
        PullToRefreshStaggeredGridRecyclerView view =
                new PullToRefreshStaggeredGridRecyclerView(context, PullToRefreshBase.Mode.PULL_FROM_END);
        // attached, so the posted completion runs
        context.setContentView(view);
        // Child 1 is taken as the footer, and its first TextView, found depth-first, as the label.
        TextView footerLabel = firstText(view.getChildAt(1));
        // In PULL_FROM_END mode, the refresh is expected to show at the footer.
        view.refreshIfIdle();
        assertEquals(context.getString(com.ss.android.article.base.R.string.refreshing), footerLabel.getText().toString());

        view.onRefreshComplete();
        // Runs the reset that onRefreshComplete posts. Without this, the label would still read as
        // refreshing.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(context.getString(com.ss.android.article.base.R.string.pull_to_refresh_pull_label),
                footerLabel.getText().toString());
    }

    /**
     * Depth-first search that returns the first TextView at or under view, in child order. It
     * returns null when there is none.
     */
    private static TextView firstText(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        // The instanceof test in the loop condition ends the loop at once for a plain View that is
        // not a ViewGroup.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = firstText(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
