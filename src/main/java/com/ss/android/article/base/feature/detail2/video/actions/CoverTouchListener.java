/*
 * Gives press feedback on a header cover view. It dims the view to 60% opacity while a finger is
 * down and restores full opacity when the touch ends or is cancelled. The body returns false, so
 * the touch is not consumed and the view's own click handling still receives the event.
 */
package com.ss.android.article.base.feature.detail2.video.actions;

import android.view.MotionEvent;
import android.view.View;

import com.nineoldandroids.view.ViewHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CoverTouchListener implements View.OnTouchListener {

     public static ChangeQuickRedirect patchRedirect;
     final VideoDetailHeader owner;

    CoverTouchListener(VideoDetailHeader vdh) {
        this.owner = vdh;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (PatchProxy.isSupport(new Object[]{v, event}, this, patchRedirect, false, 8598, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{v, event}, this, patchRedirect, false, 8598, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE)).booleanValue();
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                ViewHelper.setAlpha(v, 0.6f);
                break;
            case MotionEvent.ACTION_UP:
            // CANCEL must restore alpha too. Otherwise a gesture taken over by a parent would
            // leave the view dimmed.
            case MotionEvent.ACTION_CANCEL:
                ViewHelper.setAlpha(v, 1.0f);
                break;
        }
        return false;
    }
}
