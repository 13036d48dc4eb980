/*
 * Hides the soft keyboard as soon as a finger goes down on the view it is attached to.
 */
package com.ss.android.account.v2.view;

import android.view.MotionEvent;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.share.KeyboardUtils;

public class HideKeyboardTouchListener implements View.OnTouchListener {

    public static ChangeQuickRedirect quickRedirect;
    final AccountLoginActivity activity;

    HideKeyboardTouchListener(AccountLoginActivity activity) {
        this.activity = activity;
    }

    public boolean onTouch(View view, MotionEvent event) {
        if (PatchProxy.isSupport(new Object[]{view, event}, this, quickRedirect, false, 5173, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{view, event}, this, quickRedirect, false, 5173, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
        }
        // Only ACTION_DOWN triggers the hide, so the moves and the up of the same gesture do not
        // repeat it.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            KeyboardUtils.hideKeyboard(this.activity);
        }
        // Returning false leaves the event unconsumed, so the view's own touch handling, such as
        // clicks and scrolling, still runs.
        return false;
    }
}
