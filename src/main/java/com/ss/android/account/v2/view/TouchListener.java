/*
 * Touch listener for the mobile and code inputs of MobileLoginFragment. On a press it stores which
 * field was touched in focusTarget: 0 for mobile_input, 1 for code_input, and unchanged for other
 * ids. It then toggles the soft keyboard and posts message 1000 to the fragment's handler with a
 * 50 ms delay. Last, it turns off focus-in-touch-mode on both inputs.
 */
package com.ss.android.account.v2.view;

import android.view.MotionEvent;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import com.ss.android.account.AccountResources;
import com.ss.android.account.share.KeyboardUtils;

public class TouchListener implements View.OnTouchListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final MobileLoginFragment owner;

    TouchListener(MobileLoginFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (PatchProxy.isSupport(new Object[]{v, event}, this, changeQuickRedirect, false, 5238, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{v, event}, this, changeQuickRedirect, false, 5238, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
        } else {
            // Only ACTION_DOWN does any work; moves and releases pass straight through.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (v.getId() == AccountResources.IdResources.mobile_input) {
                    owner.focusTarget = 0;
                } else if (v.getId() == AccountResources.IdResources.code_input) {
                    owner.focusTarget = 1;
                }
                KeyboardUtils.toggleKeyboard(owner.getActivity());
                owner.handler.sendEmptyMessageDelayed(1000, 50L); // 切回焦点

                // With touch-mode focus off, this touch does not focus either field by itself,
                // which leaves focus to the delayed handler message.
                owner.mobileEditText.setFocusableInTouchMode(false);
                owner.codeEditText.setFocusableInTouchMode(false);

            }
            // Returning false leaves the event unconsumed, so the touched view still handles it
            // normally.
            return false;
        }
    }
}
