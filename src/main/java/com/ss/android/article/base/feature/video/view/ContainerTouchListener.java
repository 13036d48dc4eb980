/*
 * Forwards touches on a holder's container view to PlayerViewHolder.onTouchEvent and returns its
 * result, so the holder decides whether the event is consumed. The base holder returns false,
 * which lets touches pass on. inflateView creates one of these for each container it inflates.
 */
package com.ss.android.article.base.feature.video.view;

import android.view.MotionEvent;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ContainerTouchListener implements View.OnTouchListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Strong reference back to the holder, kept for as long as the container view keeps this
     * listener.
     */
    final PlayerViewHolder outer;

    ContainerTouchListener(PlayerViewHolder holder) {
        outer = holder;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (PatchProxy.isSupport(new Object[]{v, event}, this, changeQuickRedirect, false, 12134, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{v, event}, this, changeQuickRedirect, false, 12134, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE)).booleanValue();
        }
        return outer.onTouchEvent(event);
    }
}
