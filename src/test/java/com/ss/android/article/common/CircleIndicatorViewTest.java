/*
 * Checks that a circle indicator first laid out without a pager resizes to fit the pages of a
 * pager attached afterwards, idling the main looper between the steps so each layout pass can run.
 */
package com.ss.android.article.common;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The banner's dots (the Mine tab's indicator) follow a pager whose cards came after the first layout. */
@RunWith(RobolectricTestRunner.class)
public class CircleIndicatorViewTest {

    @Test
    public void pagerAttachedAfterLayoutSizesTheDots() {
        Activity context = Robolectric.buildActivity(Activity.class).setup().get();
        CircleIndicatorView indicator = new CircleIndicatorView(context, null);
        FrameLayout root = new FrameLayout(context);
        root.addView(indicator, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        context.setContentView(root);
        // Idling here lets the first layout pass finish while the indicator still has no pager,
        // which is the case under test.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ViewPager pager = new ViewPager(context);
        // The three-page count gives the indicator its dots; isViewFromObject is the other method
        // a PagerAdapter must supply.
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 3;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });
        indicator.setViewPager(pager);
        // The second idle lets any layout that follows the attach run before the width is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // three dots of radius 6 and border 2, 6 apart
        assertEquals(60, indicator.getWidth());
    }
}
