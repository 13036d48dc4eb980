/*
 * ListView that lets several scroll listeners coexist and reports overscrolls to one extra
 * listener. setOnScrollListener appends to scrollListeners instead of replacing a listener. The
 * listener the base class holds is a ScrollListenerDispatcher installed in init, and it relays
 * each event to that list. overScrollBy notifies overScrollListener before the normal overscroll,
 * and on attachment the view registers itself with the nearest enclosing ScrollDownLayout.
 */
package com.ss.android.topic.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewParent;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.OnOverScrollListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.view.ScrollDownLayout;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class OverScrollListView extends ListView {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Copy-on-write, so the dispatcher iterates a snapshot and a listener added during a callback
     * does not disturb the loop in progress.
     */
    List<OnScrollListener> scrollListeners;
    protected OnOverScrollListener overScrollListener;

    public OverScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 20785, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 20785, new Class[0], Void.TYPE);
            return;
        }
        // The list must exist before any setOnScrollListener call, because the override adds to it
        // without a null check.
        this.scrollListeners = new CopyOnWriteArrayList();
        // a single dispatcher forwards scroll events to every registered listener
        super.setOnScrollListener(new ScrollListenerDispatcher(this));
    }

    @Override
    public void onAttachedToWindow() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 20788, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 20788, new Class[0], Void.TYPE);
            return;
        }
        super.onAttachedToWindow();
        // Only the nearest ScrollDownLayout ancestor is told about this list; the walk stops there
        // and does nothing if there is none. It runs on every attach, so re-attaching under
        // another layout registers with that one.
        for (ViewParent viewParent = getParent(); viewParent != null; viewParent = viewParent.getParent()) {
            if (viewParent instanceof ScrollDownLayout) {
                ((ScrollDownLayout) viewParent).setAssociatedListView(this);
                return;
            }
        }
    }

    @Override
    public boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY,
            int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        if (PatchProxy.isSupport(
                new Object[]{new Integer(deltaX), new Integer(deltaY), new Integer(scrollX), new Integer(scrollY),
                        new Integer(scrollRangeX), new Integer(scrollRangeY), new Integer(maxOverScrollX),
                        new Integer(maxOverScrollY), new Byte(isTouchEvent ? (byte) 1 : (byte) 0)},
                this, changeQuickRedirect, false, 20789,
                new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE,
                        Integer.TYPE, Integer.TYPE, Boolean.TYPE},
                Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(
                    new Object[]{new Integer(deltaX), new Integer(deltaY), new Integer(scrollX), new Integer(scrollY),
                            new Integer(scrollRangeX), new Integer(scrollRangeY), new Integer(maxOverScrollX),
                            new Integer(maxOverScrollY), new Byte(isTouchEvent ? (byte) 1 : (byte) 0)},
                    this, changeQuickRedirect, false, 20789,
                    new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE,
                            Integer.TYPE, Integer.TYPE, Boolean.TYPE},
                    Boolean.TYPE)).booleanValue();
        }
        // The listener only observes, receiving the same arguments before the base overscroll
        // runs; the return value always comes from super.
        if (this.overScrollListener != null) {
            this.overScrollListener.onOverScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY,
                    maxOverScrollX, maxOverScrollY, isTouchEvent);
        }
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX,
                maxOverScrollY, isTouchEvent);
    }

    /**
     * Null is accepted and turns the notification off, since overScrollBy checks for it.
     */
    public void setOverScrollListener(OnOverScrollListener l) {
        this.overScrollListener = l;
    }

    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, false, 20786,
                new Class[]{OnScrollListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect, false, 20786,
                    new Class[]{OnScrollListener.class}, Void.TYPE);
        } else {
            // Listeners are only ever appended: setting the same one twice makes it receive each
            // event twice, a null entry is stored but skipped by the dispatcher, and no method
            // here removes a listener.
            this.scrollListeners.add(listener);
        }
    }
}
