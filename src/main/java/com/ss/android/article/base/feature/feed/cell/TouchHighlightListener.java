/*
 * Sets the card's touch layout background whenever the card is touched.
 */
package com.ss.android.article.base.feature.feed.cell;

import android.view.MotionEvent;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TouchHighlightListener implements View.OnTouchListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    final FeedCellHolder holder;

    TouchHighlightListener(FeedCellHolder holder) {
        this.holder = holder;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (PatchProxy.isSupport(new Object[]{v, event}, this, changeQuickRedirect, false, 9684, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{v, event}, this, changeQuickRedirect, false, 9684, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE)).booleanValue();
        }
        // This runs on every touch action alike, whether down, move or up, and sets an opaque
        // white background.
        holder.touchLayout.setBackgroundColor(0xFFFFFFFF);
        // Returning false leaves the event unconsumed, so the view's own touch and click handling
        // still runs.
        return false;
    }
}
