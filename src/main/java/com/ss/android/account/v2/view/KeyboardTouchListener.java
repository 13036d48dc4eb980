/*
 * Handles a touch on the phone or code field. It records in focusIndex which field was touched,
 * toggles the soft keyboard, queues message 1000 on the fragment's handler after 50 ms and turns
 * off touch focus on both inputs. Returning false lets the view still handle the event itself.
 */
package com.ss.android.account.v2.view;

import android.view.MotionEvent;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.res.IdResources;
import com.ss.android.account.share.KeyboardUtils;

public class KeyboardTouchListener implements View.OnTouchListener {

    public static ChangeQuickRedirect patchRedirect;
    final AccountLoginFragment host;

    KeyboardTouchListener(AccountLoginFragment host) {
        this.host = host;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (PatchProxy.isSupport(new Object[]{v, event}, this, patchRedirect, false, 5208, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{v, event}, this, patchRedirect, false, 5208, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE)).booleanValue();
        }
        // Only ACTION_DOWN is acted on, and every other action goes straight to the false return.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (v.getId() == IdResources.mobileInput) {
                // focusIndex becomes 0 for the phone field and 1 for the code field, and a touch
                // on any other view leaves it unchanged.
                host.focusIndex = 0;
            } else if (v.getId() == IdResources.codeInput) {
                host.focusIndex = 1;
            }
            KeyboardUtils.toggleKeyboard(host.getActivity());
            host.handler.sendEmptyMessageDelayed(1000, 50);
            // With touch focus off, later touches on either input no longer move focus to it
            // directly.
            host.mobileInput.setFocusableInTouchMode(false);
            host.codeInput.setFocusableInTouchMode(false);
        }
        return false;
    }
}
