/*
 * Status panel that shows one of a progress view, a title message or an action view, or hides
 * itself, and also turns vertical finger drags on it into nested-scroll events for an enclosing
 * parent. The constructor picks the layout, init inflates it and binds the views, and the show
 * methods funnel through showOnly so the states exclude each other. Touch handling is split:
 * onInterceptTouchEvent watches a gesture until it passes the touch slop and then claims it, after
 * which onTouchEvent forwards each move as unconsumed vertical scroll. onPointerDown and
 * onPointerUp keep activePointerId and lastTouchY tied to one finger.
 */
package com.ss.android.ugc.detail.detail.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.NestedScrollingChild;
import android.support.v4.view.NestedScrollingChildHelper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.ugc.detail.res.DetailResourceIds;
import com.ss.android.ugc.detail.res.IdRes2;
import com.ss.android.ugc.detail.res.LayoutRes2;
import com.ss.android.ugc.detail.res.StyleableRes;

public class EmptyDataStatusIndicatorLayout extends FrameLayout implements NestedScrollingChild {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Always this layout, set in bindViews; hideContainer and showOnly toggle it to hide or show
     * the whole panel.
     */
    private View rootView;
    /**
     * Set in bindViews and used by the show methods to load their message strings.
     */
    private Context context;
    /**
     * Default layout; a layout attribute in XML replaces it before init inflates it.
     */
    private int layoutId = LayoutRes2.empty_data_status_indicator;

    private TextView titleView;
    private TextView descriptionView;
    private TextView actionView;
    private View progressView;

    /* Touch & NestedScroll */
    private NestedScrollingChildHelper nestedScrollHelper;
    private boolean isBeingDragged = false;
    private float lastTouchY;
    /**
     * Id of the finger whose Y drives scrolling; onPointerDown and onPointerUp move it between
     * fingers.
     */
    private int activePointerId = 0;
    /**
     * Minimum travel in pixels, scaled for the screen, before onInterceptTouchEvent claims a
     * gesture.
     */
    private float touchSlop;
    /**
     * findPointerIndex returns -1 when the active finger is not in the event, and that move is
     * then skipped.
     */
    private int invalidPointerId = -1;
    /**
     * Package-visible; stays null until setIndicatorClickListener is called.
     */
    IndicatorClickListener clickListener;

    public interface IndicatorClickListener {
        void onIndicatorClick();
    }

    public EmptyDataStatusIndicatorLayout(@NonNull Context context) {
        this(context, null);
    }

    public EmptyDataStatusIndicatorLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Reads the optional layout attribute before init, since init inflates whatever layoutId
     * holds; the TypedArray is recycled right after.
     */
    public EmptyDataStatusIndicatorLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        final TypedArray a = context.obtainStyledAttributes(attrs, StyleableRes.EmptyDataStatusIndicatorLayout
                );
        if (a.hasValue(StyleableRes.EmptyDataStatusIndicatorLayout_layout)) {
            layoutId = a.getResourceId(StyleableRes.EmptyDataStatusIndicatorLayout_layout, layoutId);
        }
        a.recycle();
        init();
    }



    /**
     * Inflates the chosen layout straight into this view, binds its children, enables nested
     * scrolling on a new helper and caches the touch slop; both touch handlers need the helper to
     * exist.
     */
    private void init() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 21201, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 21201, new Class[0], Void.TYPE);
            return;
        }
        LayoutInflater.from(getContext()).inflate(layoutId,this);
        bindViews();
        nestedScrollHelper = new NestedScrollingChildHelper(this);
        nestedScrollHelper.setNestedScrollingEnabled(true);
        final ViewConfiguration configuration = ViewConfiguration.get(getContext());
        touchSlop = configuration.getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (PatchProxy.isSupport(new Object[]{ev}, this, changeQuickRedirect, false, 21202, new Class[]{MotionEvent.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{ev}, this, changeQuickRedirect, false, 21202, new Class[]{MotionEvent.class}, Boolean.TYPE)).booleanValue();
        }
        switch (MotionEventCompat.getActionMasked(ev)) {
            // A new gesture resets the drag flag and asks ancestors to join a vertical nested
            // scroll, 2 being the vertical axis flag.
            case MotionEvent.ACTION_DOWN: {
                onPointerDown(ev);
                isBeingDragged = false;
                nestedScrollHelper.startNestedScroll(2);
                break;
            }
            case MotionEvent.ACTION_POINTER_DOWN: {
                onPointerDown(ev);
                break;
            }
            case MotionEvent.ACTION_POINTER_UP: {
                onPointerUp(ev);
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                final int activePointerIndex = MotionEventCompat.findPointerIndex(ev, activePointerId);
                if (activePointerIndex == invalidPointerId) {
                    break;
                }
                float newY = MotionEventCompat.getY(ev, activePointerIndex);
                final float dy = newY - lastTouchY;
                // Kept under the slop, so moves add up from the down point: four 3px moves with a
                // 10px slop intercept.
                if (Math.abs(dy) >= touchSlop && !isBeingDragged) {
                    lastTouchY = newY;
                    isBeingDragged = true;
                    // Reports the whole distance as unconsumed with its sign flipped: down at
                    // y=100 and a move to 112 with a 10px slop gives dy=12 and dispatches -12.
                    nestedScrollHelper.dispatchNestedScroll(0, 0, 0, (int) -dy, null);

                }
                break;
            }
            case MotionEvent.ACTION_CANCEL:
            // Both lifting and cancel end the drag, so the next gesture starts fresh.
            case MotionEvent.ACTION_UP: {
                endDrag();
                break;
            }
        }
        // True only once the slop is passed; from then on the gesture's events go to onTouchEvent
        // instead of the children.
        return isBeingDragged;
    }

    /**
     * Handles gestures this layout owns, either claimed in onInterceptTouchEvent or reaching it
     * because no child took them, and always returns true so it keeps the rest of the gesture.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (PatchProxy.isSupport(new Object[]{ev}, this, changeQuickRedirect, false, 21203, new Class[]{MotionEvent.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{ev}, this, changeQuickRedirect, false, 21203, new Class[]{MotionEvent.class}, Boolean.TYPE)).booleanValue();
        }
        switch (MotionEventCompat.getActionMasked(ev)) {
            case MotionEvent.ACTION_DOWN: {
                onPointerDown(ev);
                isBeingDragged = false;
                nestedScrollHelper.startNestedScroll(2);
                break;
            }
            case MotionEvent.ACTION_POINTER_DOWN: {
                onPointerDown(ev);
                break;
            }
            case MotionEvent.ACTION_POINTER_UP: {
                onPointerUp(ev);
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                final int activePointerIndex = MotionEventCompat.findPointerIndex(ev, activePointerId);
                if (activePointerIndex == invalidPointerId) {
                    break;
                }
                float newY = MotionEventCompat.getY(ev, activePointerIndex);
                final float dy = newY - lastTouchY;
                // The baseline moves on every event, so each dispatch carries only the step since
                // the last move; the int cast truncates, so a 2.7px step sends -2.
                lastTouchY = newY;
                if (dy != 0) {
                    nestedScrollHelper.dispatchNestedScroll(0, 0, 0, (int) -dy, null);

                }
                break;
            }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                endDrag();
                break;
            }
        }
        return true;
    }

    // Children cannot stop this layout from intercepting touch events.
    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }

    /**
     * Makes the finger that just went down the active one and resets lastTouchY to its Y, so the
     * next move measures from that finger without a jump.
     */
    private void onPointerDown(MotionEvent ev) {
        if (PatchProxy.isSupport(new Object[]{ev}, this, changeQuickRedirect, false, 21204, new Class[]{MotionEvent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{ev}, this, changeQuickRedirect, false, 21204, new Class[]{MotionEvent.class}, Void.TYPE);
            return;
        }
        int index = MotionEventCompat.getActionIndex(ev);
        activePointerId = MotionEventCompat.getPointerId(ev, index);
        lastTouchY = MotionEventCompat.getY(ev, index);
    }

    /**
     * When the active finger lifts, hands off to index 1 if it was at index 0, otherwise to index
     * 0; the event still lists the lifting finger, so with two fingers the other one is picked.
     * Lifting any other finger changes nothing.
     */
    private void onPointerUp(MotionEvent ev) {
        if (PatchProxy.isSupport(new Object[]{ev}, this, changeQuickRedirect, false, 21205, new Class[]{MotionEvent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{ev}, this, changeQuickRedirect, false, 21205, new Class[]{MotionEvent.class}, Void.TYPE);
            return;
        }
        int index = MotionEventCompat.getActionIndex(ev);
        int pointerId = MotionEventCompat.getPointerId(ev, index);

        if (pointerId == activePointerId) {
            int newIndex = index == 0 ? 1 : 0;
            activePointerId = ev.getPointerId(newIndex);
            lastTouchY = MotionEventCompat.getY(ev, newIndex);
        }
    }

    /**
     * Runs on up and cancel in both handlers; it clears the drag flag and ends the nested scroll
     * started on down.
     */
    private void endDrag() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 21206, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 21206, new Class[0], Void.TYPE);
            return;
        }
        isBeingDragged = false;
        nestedScrollHelper.stopNestedScroll();
    }

    /**
     * The layout must contain indicator_title, which gets the click listener; without
     * indicator_action, the description view also serves as the action view.
     */
    private void bindViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 21207, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 21207, new Class[0], Void.TYPE);
            return;
        }
        context = getContext();
        rootView = this;
        titleView = (TextView) findViewById(IdRes2.indicator_title);
        progressView = findViewById(IdRes2.indicator_progress);
        descriptionView = (TextView) findViewById(IdRes2.indicator_description);
        actionView = (TextView) findViewById(IdRes2.indicator_action);
        if (actionView == null) {
            actionView = descriptionView;
        }
        // Clicks on the title go to an EmptyStateClickListener built with this layout.
        titleView.setOnClickListener(new EmptyStateClickListener(this));

    }

    /**
     * Hides the whole panel; any show method makes it visible again.
     */
    public void hideContainer() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 21208, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 21208, new Class[0], Void.TYPE);
        } else {
            ViewUtils.setViewVisibility(rootView, View.GONE);
        }
    }

    /**
     * Hides all four child views, then shows the given one and the panel, so only one state is
     * visible at a time; when actionView is the description view it is just hidden twice.
     */
    private void showOnly(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 21209, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, 21209, new Class[]{View.class}, Void.TYPE);
            return;
        }
        ViewUtils.setViewVisibility(progressView, View.GONE);
        ViewUtils.setViewVisibility(titleView, View.GONE);
        ViewUtils.setViewVisibility(descriptionView, View.GONE);
        ViewUtils.setViewVisibility(actionView, View.GONE);

        ViewUtils.setViewVisibility(view, View.VISIBLE);
        ViewUtils.setViewVisibility(rootView, View.VISIBLE);
    }

    /**
     * Reuses the title view for the load-failed text, so it differs from showEmptyState only in
     * the string; with no title view the text step is skipped.
     */
    public void showLoadFailed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 21210, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 21210, new Class[0], Void.TYPE);
            return;
        }
        if (titleView != null) {
            String text = context.getResources().getString(DetailResourceIds.load_failed);
            titleView.setText(text);
        }
        showOnly(titleView);
    }

    public void showProgress() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 21211, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 21211, new Class[0], Void.TYPE);
        } else {
            showOnly(progressView);
        }
    }

    public void showEmptyState() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 21212, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 21212, new Class[0], Void.TYPE);
            return;
        }
        if (titleView != null) {
            String text = context.getResources().getString(DetailResourceIds.empty_data);
            titleView.setText(text);
        }

        showOnly(titleView);
    }

    /**
     * Shows actionView, which is the description view when the layout has no indicator_action.
     */
    public void showActionButton() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 21213, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 21213, new Class[0], Void.TYPE);
        } else {
            showOnly(actionView);
        }
    }

    /**
     * Stores the listener in clickListener, replacing any earlier one; null is stored as given.
     */
    public void setIndicatorClickListener(IndicatorClickListener listener){
        this.clickListener=listener;
    }
}
