/*
 * Gives pressed feedback by dimming the touched view to 60% opacity on finger down. Full opacity
 * comes back when the gesture ends or is cancelled, and no event is consumed.
 */
package com.ss.android.video;

import android.view.MotionEvent;
import android.view.View;

import com.nineoldandroids.view.ViewHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PressAlphaTouchListener implements View.OnTouchListener {

    final MediaViewLayout holder;

    PressAlphaTouchListener(MediaViewLayout holder) {
        this.holder = holder;
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (PatchProxy.isSupport(new Object[]{v, event}, this, changeQuickRedirect, false, 22547, new Class[]{View.class, MotionEvent.class}, boolean.class)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{v, event}, this, changeQuickRedirect, false, 22547, new Class[]{View.class, MotionEvent.class}, boolean.class);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                ViewHelper.setAlpha(v, 0.6f);
                break;
            // Cancel is handled alongside up, so a gesture taken over by a parent, such as a
            // scrolling container, does not leave the view dimmed.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                ViewHelper.setAlpha(v, 1.0f);
                break;
        }
        // Returning false lets clicks and other touch handling on the view proceed normally.
        return false;
    }

}
