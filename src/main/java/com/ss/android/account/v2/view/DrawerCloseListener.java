/*
 * Runs once the sliding drawer reports that it has closed. It posts an AccountCloseEvent on the
 * MessageBus so subscribers learn the screen is closing, then finishes the activity.
 */
package com.ss.android.account.v2.view;

import android.os.Build;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.bus.event.AccountCloseEvent;
import com.ss.android.account.customview.slidingdrawer.SuperSlidingDrawer;
import com.ss.android.messagebus.MessageBus;

public class DrawerCloseListener implements SuperSlidingDrawer.OnDrawerCloseListener {

    public static ChangeQuickRedirect quickRedirect;
    final AccountLoginActivity activity;

    DrawerCloseListener(AccountLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDrawerClose() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 5169, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 5169, new Class[0], Void.TYPE);
        } else {
            // The event is posted before finishing, so subscribers are told while the activity
            // still exists.
            MessageBus.post(new AccountCloseEvent());
            // finishAfterTransition exists only from API 21, so older devices fall back to a plain
            // finish without the exit transition.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                this.activity.finishAfterTransition();
            } else {
                this.activity.finish();
            }

        }
    }
}
