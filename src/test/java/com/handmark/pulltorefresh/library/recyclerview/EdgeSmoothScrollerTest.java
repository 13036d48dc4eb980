/*
 * Lays out a two-column vertical staggered grid of 100 items scrolled to the middle. It then
 * checks that EdgeSmoothScroller's scroll vector points up for a target before the visible items
 * and down for one after them.
 */
package com.handmark.pulltorefresh.library.recyclerview;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A smooth scroll on the staggered grid heads towards its target. */
@RunWith(RobolectricTestRunner.class)
public class EdgeSmoothScrollerTest {

    @Test
    public void targetAboveTheVisibleItemsScrollsUp() {
        Context context = RuntimeEnvironment.getApplication();
        RecyclerView list = new RecyclerView(context);
        ExtendStaggeredGridLayoutManager manager =
                new ExtendStaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        list.setLayoutManager(manager);
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View item = new View(parent.getContext());
                // Items are a fixed 100 px tall in a 400 px list, so about four rows of two (eight
                // items) are visible around position 50.
                item.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
                return new RecyclerView.ViewHolder(item) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 100;
            }
        });
        // Set before measure and layout so that the first layout starts around item 50, away from
        // both ends.
        list.scrollToPosition(50);
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 400, 400);

        EdgeSmoothScroller scroller = new EdgeSmoothScroller(manager, context);
        scroller.setTargetPosition(0);
        // Starts the scroll so the scroller is bound to the layout manager before its vectors are
        // read.
        manager.startSmoothScroll(scroller);
        // A y of -1 means up, since position 0 lies before the first visible item. A delta of 0
        // requires exact unit values.
        assertEquals(-1f, scroller.computeScrollVectorForPosition(0).y, 0f);
        // A y of 1 means down, toward position 99, which lies past the last visible item.
        assertEquals(1f, scroller.computeScrollVectorForPosition(99).y, 0f);
    }
}
