/*
 * Hides the soft keyboard for the activity when run, so the hide can be posted to a handler or
 * delayed instead of done at once.
 */
package com.ss.android.account.v2.view;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.share.KeyboardUtils;

public class HideKeyboardRunnable implements Runnable {

    /**
     * When PatchProxy.isSupport accepts this hook, accessDispatch replaces the keyboard hide on
     * each run.
     */
    public static ChangeQuickRedirect quickRedirect;
    final AccountLoginActivity activity;

    HideKeyboardRunnable(AccountLoginActivity activity) {
        this.activity = activity;
    }

    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 5168, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 5168, new Class[0], Void.TYPE);
        } else {
            KeyboardUtils.hideKeyboard(this.activity);
        }
    }
}
