/*
 * Handles a tap on the list panel's close control. It posts an IdNamePair for the close button on
 * the MessageBus, then asks the owning activity to dismiss the list.
 */
package com.ss.android.ugc.detail.detail.ui.v2;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.messagebus.MessageBus;
import com.ss.android.ugc.detail.R;
import com.ss.android.ugc.detail.data.IdNamePair;

public class CloseClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final DetailListPresenter host;

    CloseClickListener(DetailListPresenter host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        // If a patch is installed for onClick, PatchProxy takes over the call and the body below
        // is skipped.
        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, 21379, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, 21379, new Class[]{View.class}, Void.TYPE);
            return;
        }
        MessageBus.post(new IdNamePair(R.id.close_button, "button"));
        host.activity.dismissList();
    }
}
