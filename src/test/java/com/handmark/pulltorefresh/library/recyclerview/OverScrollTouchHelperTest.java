/*
 * Feeds a down event and two move events to OverScrollTouchHelper, with a callback that accepts
 * every edge. It checks that both moves are consumed and that the summed scroll equals only the
 * second move's travel.
 */
package com.handmark.pulltorefresh.library.recyclerview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A drag at an edge the callback accepts is taken over and moves the content. */
@RunWith(RobolectricTestRunner.class)
public class OverScrollTouchHelperTest {

    @Test
    public void dragAtAnAcceptedEdgeIsTakenOver() {
        final int[] scrolled = {0};
        OverScrollTouchHelper helper = new OverScrollTouchHelper(new View(RuntimeEnvironment.getApplication()),
                new OverScrollTouchHelper.Callback() {
                    @Override
                    public boolean canScrollEdge(View view, int edge) {
                        return true;
                    }

                    @Override
                    public boolean scrollBy(int dy) {
                        scrolled[0] += dy;
                        return true;
                    }
                }, null);
        // The down event only records the start point and is not consumed.
        assertFalse(helper.handleTouchEvent(MotionEvent.obtain(100, 100, MotionEvent.ACTION_DOWN, 0, 100, 0)));
        // A 100 px drag from y 100 to 200 takes over the gesture. The total of 30 asserted below
        // shows that this move scrolls nothing.
        assertTrue(helper.handleTouchEvent(MotionEvent.obtain(100, 110, MotionEvent.ACTION_MOVE, 0, 200, 0)));
        // The next move, from 200 to 230, reaches scrollBy as dy 30.
        assertTrue(helper.handleTouchEvent(MotionEvent.obtain(100, 120, MotionEvent.ACTION_MOVE, 0, 230, 0)));
        assertEquals(30, scrolled[0]);
    }
}
