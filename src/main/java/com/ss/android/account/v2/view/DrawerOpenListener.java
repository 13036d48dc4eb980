/*
 * Hides the soft keyboard when the sliding drawer opens, unless the activity is already closing.
 * The scroll and animation-end callbacks are left empty.
 */
package com.ss.android.account.v2.view;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.customview.slidingdrawer.SuperSlidingDrawer;
import com.ss.android.account.share.KeyboardUtils;

public class DrawerOpenListener implements SuperSlidingDrawer.OnDrawerOpenListener {

    public static ChangeQuickRedirect quickRedirect;
    final AccountLoginActivity activity;

    DrawerOpenListener(AccountLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDrawerOpen() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 5170, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 5170, new Class[0], Void.TYPE);
        } else {
            // While closing is set, an open event does not touch the keyboard.
            if (!this.activity.closing) {
                KeyboardUtils.hideKeyboard(this.activity);
            }

        }
    }

    /**
     * Scroll progress is not used; the body is empty.
     */
    @Override
    public void onDrawerScrolling(int position, float offset) {

    }

    @Override
    public void onDrawerAnimationEnd() {

    }
}
