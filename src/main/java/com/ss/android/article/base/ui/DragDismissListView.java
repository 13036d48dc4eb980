/*
 * Lets a drag pull the list down from its top. onInterceptTouchEvent and onTouchEvent share downY
 * and dragging. Once a move goes down past the touch slop while the list is at its top, dragging
 * turns on. From then on the list follows the finger by translationY. On release it either calls
 * the listener or animates back to 0 in 200 ms.
 */
package com.ss.android.article.base.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ListView;

/**
 * ListView that follows a downward drag made while it is scrolled to its top; released past a
 * quarter of its height it tells its OnDragListener to dismiss, otherwise it slides back.
 */
public class DragDismissListView extends ListView {

    public interface OnDragListener {
        void onDragDismiss();
    }

    private OnDragListener listener;
    private final int touchSlop;
    private float downY;
    private boolean dragging;

    public DragDismissListView(Context context) {
        this(context, null);
    }

    public DragDismissListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnDrag(OnDragListener listener) {
        this.listener = listener;
    }

    /**
     * The list counts as at its top when it has no children, or when the first row is shown with
     * its top at or below the top padding.
     */
    private boolean atTop() {
        return getChildCount() == 0
                || (getFirstVisiblePosition() == 0 && getChildAt(0).getTop() >= getPaddingTop());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Raw screen Y is used because the view itself moves by translation, so local
            // coordinates would shift under the finger.
            downY = ev.getRawY();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !dragging
                && ev.getRawY() - downY > touchSlop && atTop()) {
            dragging = true;
            // Returning true takes the rest of the gesture from the child rows, and onTouchEvent
            // then gets it.
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // The same test is needed here. When no child took the down event, later events
                // skip onInterceptTouchEvent and come straight here.
                if (!dragging && ev.getRawY() - downY > touchSlop && atTop()) {
                    dragging = true;
                }
                if (dragging) {
                    // The drag is clamped at 0, so the list never moves above its place. For
                    // example, downY 300 with rawY 450 gives 150.
                    setTranslationY(Math.max(0f, ev.getRawY() - downY));
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    // Only an up event can dismiss, never a cancel. With a height of 800 the drag
                    // must pass 200. On dismiss the translation is left where the finger let go.
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP
                            && getTranslationY() > getHeight() / 4f && listener != null) {
                        listener.onDragDismiss();
                    } else {
                        animate().translationY(0f).setDuration(200).start();
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }
}
