/*
 * Touch listener that sends each motion event to the fragment's tap tracker when the fragment's ad
 * id is positive, and never consumes the event.
 */
package com.ss.android.article.base.feature.detail2.picgroup;

import android.view.MotionEvent;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PicGroupTouchListener implements View.OnTouchListener {
    public static ChangeQuickRedirect patchRedirect;

    final PicGroupDetailFragment fragment;

    PicGroupTouchListener(PicGroupDetailFragment picGroupDetailFragment) {
        this.fragment = picGroupDetailFragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (PatchProxy.isSupport(new Object[]{view, motionEvent}, this, patchRedirect, false, 8019, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{view, motionEvent}, this, patchRedirect, false, 8019, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE)).booleanValue();
        }
        // An ad id of zero or less skips tracking; the tracker is fetched anew for every event.
        if (this.fragment.adId > 0) {
            this.fragment.getTapTracker().onTouchEvent(motionEvent);
        }
        // Returning false lets the view's own touch handling run, so tracking does not block
        // scrolling or clicks.
        return false;
    }
}
