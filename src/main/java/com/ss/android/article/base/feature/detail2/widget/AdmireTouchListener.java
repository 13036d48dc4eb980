/*
 * Gives the admire button press feedback. ACTION_DOWN drops its alpha to half, and ACTION_UP or
 * ACTION_CANCEL restores full alpha, so a gesture cancelled by a parent does not leave it dimmed.
 * Other actions, such as moves, change nothing. Returning false leaves the event unconsumed, so
 * the button's own click handling still runs.
 */
package com.ss.android.article.base.feature.detail2.widget;

import android.view.MotionEvent;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AdmireTouchListener implements View.OnTouchListener {
    public static ChangeQuickRedirect quickRedirect;

    /**
     * Bar whose admireButton is dimmed; passed in by AdmireBar.init.
     */
    final AdmireBar admireBar;

    AdmireTouchListener(AdmireBar admireBar) {
        this.admireBar = admireBar;
    }

    @Override // android.view.View.OnTouchListener
    public boolean onTouch(View v, MotionEvent event) {
        if (PatchProxy.isSupport(new Object[]{v, event}, this, quickRedirect, false, 8925, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{v, event}, this, quickRedirect, false, 8925, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE)).booleanValue();
        }
        // Dim the admire button while pressed
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (this.admireBar.admireButton != null) {
                    this.admireBar.admireButton.setAlpha(0.5f);
                    break;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (this.admireBar.admireButton != null) {
                    this.admireBar.admireButton.setAlpha(1.0f);
                    break;
                }
                break;
        }
        return false;
    }
}
