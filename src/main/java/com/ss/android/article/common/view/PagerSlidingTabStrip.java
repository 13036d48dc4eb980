/*
 * Draws a horizontal, scrollable row of tab titles bound to a ViewPager and keeps it in step with
 * the pager. setViewPager registers a PageListener and calls notifyDataSetChanged, which builds
 * one TextView per adapter page. The listener then writes the scroll position and offset into
 * currentPosition and currentOffset; onDraw reads them to slide the underline between tabs, and
 * the listener scrolls the row so the current title stays centred. After the strip has used each
 * page event, it passes the event on to the listener given to setOnPageChangeListener.
 * setViewPager needs a pager that already has its adapter.
 */
package com.ss.android.article.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ss.android.common.callback.AnalyticsLogger;
import com.ss.android.common.event.AnalyticsLogger.EventKey;

/**
 * A row of tab titles over a ViewPager: the current page's title is highlighted and underlined,
 * the row scrolls along with the pages, and a tap on a title selects its page (and is announced
 * under TYPE_PAGER_TAB_CLICK with the strip's context).
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {
    /**
     * Key under which each tab tap is announced through AnalyticsLogger, with the strip's Context,
     * before the pager switches pages.
     */
    public static final EventKey TYPE_PAGER_TAB_CLICK = new EventKey("pager_tab_click");

    /** A tab: its id and the title shown. */
    public static class Tab {
        /**
         * Provider lookups match tabs by this id; the strip itself reads only the text.
         */
        private final String id;
        private final CharSequence text;

        public Tab(String id, CharSequence text) {
            this.id = id;
            this.text = text;
        }

        public String getId() {
            return id;
        }

        public CharSequence getText() {
            return text;
        }

        /** An adapter that describes its pages as tabs. */
        public interface Provider {
            /**
             * notifyDataSetChanged calls this for a page's title. A null tab, or a tab with null
             * text, falls back to the adapter's getPageTitle.
             */
            Tab getTab(int position);

            Tab getTab(String id);

            /** The id of the tab at position ("" when there is none). */
            String getTabIdByPosition(int position);

            /** The position of the tab with this id (-1 when there is none). */
            int getTabPositionById(String id);
        }
    }

    /**
     * Holds the tab TextViews in adapter order, so a child's index equals its page position
     * everywhere below.
     */
    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager pager;
    private ViewPager.OnPageChangeListener delegateListener;
    /**
     * currentPosition and currentOffset are the page being scrolled from and the fraction, 0 to 1,
     * of the way toward the next page, as last reported by onPageScrolled.
     */
    private int currentPosition;
    private float currentOffset;
    /**
     * Unselected and selected title colours. The underline paint takes selectedTextColor only
     * once, in the constructor.
     */
    private int textColor = Color.DKGRAY;
    private int selectedTextColor = Color.RED;
    private LinearLayout.LayoutParams tabLayoutParams;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Fill viewport stretches the tab row to the strip's width when the titles are narrower.
        // Without setWillNotDraw(false) this container would skip onDraw and no underline would
        // appear.
        setFillViewport(true);
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorPaint.setColor(selectedTextColor);
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        // Throws here because notifyDataSetChanged does nothing at all without an adapter.
        if (pager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        pager.addOnPageChangeListener(new PageListener());
        notifyDataSetChanged();
    }

    /** The layout params each tab title gets (a copy per tab) from the next notifyDataSetChanged. */
    public void setTabLayoutParams(LinearLayout.LayoutParams params) {
        this.tabLayoutParams = params;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.delegateListener = listener;
    }

    public void notifyDataSetChanged() {
        if (pager == null || pager.getAdapter() == null) {
            return;
        }
        // Rebuilds from scratch: each call drops the old tab views and their click listeners. Call
        // it after the adapter's page count or titles change.
        tabsContainer.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        // Gives each title 15 dp of horizontal padding, converted with the current display
        // density; at density 3 that is 45 px.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics());
        for (int i = 0; i < adapter.getCount(); i++) {
            CharSequence title = null;
            if (adapter instanceof Tab.Provider) {
                Tab tab = ((Tab.Provider) adapter).getTab(i);
                title = tab == null ? null : tab.getText();
            }
            if (title == null) {
                title = adapter.getPageTitle(i);
            }
            TextView tabView = new TextView(getContext());
            tabView.setText(title);
            tabView.setGravity(Gravity.CENTER);
            tabView.setSingleLine();
            tabView.setPadding(padding, 0, padding, 0);
            // Copied into a final local so each click listener keeps its own page index.
            final int position = i;
            tabView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    AnalyticsLogger.notifyCallback(TYPE_PAGER_TAB_CLICK, getContext());
                    pager.setCurrentItem(position);
                }
            });
            // Each tab gets its own copy of the params because one LayoutParams object must not be
            // shared by several children. Without custom params, tabs wrap their text and fill the
            // strip's height.
            tabsContainer.addView(tabView, tabLayoutParams != null ? new LinearLayout.LayoutParams(tabLayoutParams)
                    : new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }
        // Moves the underline to the pager's page. currentOffset keeps its last value until the
        // next scroll callback.
        currentPosition = pager.getCurrentItem();
        updateTabStyles();
    }

    private void updateTabStyles() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            View child = tabsContainer.getChildAt(i);
            // Highlights only the title whose index equals the pager's current item.
            if (child instanceof TextView) {
                ((TextView) child).setTextColor(i == pager.getCurrentItem() ? selectedTextColor : textColor);
            }
        }
    }

    private void scrollToChild(int position, int offset) {
        View child = tabsContainer.getChildAt(position);
        if (child != null) {
            // Centres the child plus offset. With the child's left at 300, width 100, offset 0 and
            // a 400-wide strip, this scrolls to 300 - 150 = 150, which puts the tab at 150 to 250
            // of the visible 400. HorizontalScrollView clamps values past either end.
            scrollTo(child.getLeft() + offset - (getWidth() - child.getWidth()) / 2, 0);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View current = tabsContainer.getChildAt(currentPosition);
        if (current == null) {
            return;
        }
        float left = current.getLeft();
        float right = current.getRight();
        View next = tabsContainer.getChildAt(currentPosition + 1);
        // While a swipe is under way, both ends of the underline move linearly toward the next
        // tab. Offset 0.25 from a tab at 0..100 toward one at 100..250 gives 25..137.5.
        if (currentOffset > 0f && next != null) {
            left = currentOffset * next.getLeft() + (1f - currentOffset) * left;
            right = currentOffset * next.getRight() + (1f - currentOffset) * right;
        }
        // The underline is 2 dp high along the strip's bottom edge, recomputed on every draw.
        float height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
        canvas.drawRect(left, getHeight() - height, right, getHeight(), indicatorPaint);
    }

    private final class PageListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            currentPosition = position;
            currentOffset = positionOffset;
            View child = tabsContainer.getChildAt(position);
            if (child != null) {
                // Adds the swiped fraction of the current tab's width so the row scrolls smoothly
                // as the page moves; invalidate then redraws the underline.
                scrollToChild(position, (int) (positionOffset * child.getWidth()));
            }
            invalidate();
            if (delegateListener != null) {
                delegateListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // Recolours the titles from the pager's current item; the underline follows from
            // onPageScrolled.
            updateTabStyles();
            if (delegateListener != null) {
                delegateListener.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // When the swipe settles, snaps the row to centre the chosen tab with no leftover
            // offset.
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                scrollToChild(pager.getCurrentItem(), 0);
            }
            if (delegateListener != null) {
                delegateListener.onPageScrollStateChanged(state);
            }
        }
    }
}
