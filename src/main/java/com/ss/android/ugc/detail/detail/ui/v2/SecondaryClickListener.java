/*
 * Forwards a tap on the title text, where DetailListPresenter.initListeners attaches this
 * listener, to the presenter's DetailActionListener.onSecondaryClick. An installed patch for
 * onClick replaces this call.
 */
package com.ss.android.ugc.detail.detail.ui.v2;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SecondaryClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final DetailListPresenter host;

    SecondaryClickListener(DetailListPresenter host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, 21377, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, 21377, new Class[]{View.class}, Void.TYPE);
            return;
        }
        host.listener.onSecondaryClick();
    }
}
