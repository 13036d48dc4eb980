/*
 * Touch listener that, on ACTION_DOWN while the MediaViewLayout's slide flag is set, asks the
 * view's parent not to intercept the rest of the gesture. Without a patch it returns false, so the
 * view still handles the event itself.
 */
package com.ss.android.video;

import android.view.MotionEvent;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TouchInterceptListener implements View.OnTouchListener {

    public static ChangeQuickRedirect patchRedirect;
    final MediaViewLayout controller;

    TouchInterceptListener(MediaViewLayout controller) {
        this.controller = controller;
    }

    @Override
    public boolean onTouch(View v, MotionEvent evt) {
        if (PatchProxy.isSupport(new Object[]{v, evt}, this, patchRedirect, false, 22535, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{v, evt}, this, patchRedirect, false, 22535, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE)).booleanValue();
        } else {
            if (evt.getAction() == MotionEvent.ACTION_DOWN) {
                if (controller.slide) {
                    // Only the down event needs the request, because the disallow request lasts
                    // for the current gesture. The call also passes up through each ancestor
                    // ViewGroup.
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                }
            }
            return false;
        }
    }
}
