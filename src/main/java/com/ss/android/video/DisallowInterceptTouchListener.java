/*
 * Touch listener that acts at the start of a gesture when the holder's slide flag is set. It asks
 * the touched view's parent not to intercept the rest of that gesture, so the sliding view keeps
 * receiving the touch stream.
 */
package com.ss.android.video;

import android.view.MotionEvent;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DisallowInterceptTouchListener implements View.OnTouchListener {

    final MediaViewLayout holder;

    DisallowInterceptTouchListener(MediaViewLayout holder) {
        this.holder = holder;
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (PatchProxy.isSupport(new Object[]{v, event}, this, changeQuickRedirect, false, 22548, new Class[]{View.class, MotionEvent.class}, boolean.class)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{v, event}, this, changeQuickRedirect, false, 22548, new Class[]{View.class, MotionEvent.class}, boolean.class);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (holder.slide) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
        }
        // Returning false leaves the event unconsumed, so the view's own touch handling and click
        // listeners still run.
        return false;
    }

}
