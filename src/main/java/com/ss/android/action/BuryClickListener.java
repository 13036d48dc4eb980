/*
 * Click listener for the bury button. Each click calls the controller's onVoteClicked with false,
 * unless a patch registered on the static redirect field takes the call instead, in which case the
 * controller is not called.
 */
package com.ss.android.action;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BuryClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect redirect;
    final DiggBuryController controller;

    BuryClickListener(DiggBuryController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, redirect, false, 5299, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, redirect, false, 5299, new Class[]{View.class}, Void.TYPE);
        } else {
            this.controller.onVoteClicked(false);
        }
    }
}
