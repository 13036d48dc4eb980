/*
 * Focuses the activity's input view and, only if focus was granted and an InputMethodManager is
 * present, asks that manager to show the soft keyboard for the view.
 */
package com.ss.android.newmedia.feedback;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ShowKeyboardRunnable implements Runnable {

    public static ChangeQuickRedirect changeQuickRedirect;
    final SubmitFeedbackActivity activity;

    ShowKeyboardRunnable(SubmitFeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 19079, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 19079, new Class[0], Void.TYPE);
        } else {
            // requestFocus is evaluated first, so focus is still requested even when
            // inputMethodManager is null.
            if (this.activity.inputView.requestFocus() && this.activity.inputMethodManager != null) {
                this.activity.inputMethodManager.showSoftInput(this.activity.inputView, 1);
            }

        }
    }
}
