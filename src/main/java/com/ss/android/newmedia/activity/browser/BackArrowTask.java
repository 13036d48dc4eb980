/*
 * Runnable holding one BrowserActivity; when run, it shows that activity's close button only if
 * backButtonIcon equals "back_arrow", and it never hides the button.
 */
package com.ss.android.newmedia.activity.browser;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BackArrowTask implements Runnable {

    public static ChangeQuickRedirect patchRedirect;
    final BrowserActivity activity;

    BackArrowTask(BrowserActivity bl) {
        activity = bl;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 18686, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 18686, new Class[0], Void.TYPE);
        } else if ("back_arrow".equals(activity.backButtonIcon)) {
            activity.closeButton.setVisibility(View.VISIBLE);
        }
    }
}
