/*
 * Forwards a tap on the cover image, where DetailListPresenter.initListeners attaches this
 * listener, to the presenter's DetailActionListener.onPrimaryClick. An installed patch for onClick
 * replaces this call.
 */
package com.ss.android.ugc.detail.detail.ui.v2;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PrimaryClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final DetailListPresenter host;

    PrimaryClickListener(DetailListPresenter host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, 21376, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, 21376, new Class[]{View.class}, Void.TYPE);
            return;
        }
        host.listener.onPrimaryClick();
    }
}
