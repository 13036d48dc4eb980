/*
 * Click handler bound to a DetailAdGroupPicLayout: when the layout holds an adDownloader, a click
 * tells it to hide, and otherwise the click does nothing.
 */
package com.ss.android.article.base.feature.detail2.ad.card;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ActionClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final DetailAdGroupPicLayout host;

    ActionClickListener(DetailAdGroupPicLayout host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        // When a Robust patch is installed for this method, the patched body runs in place of the
        // code below.
        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, 7208, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, 7208, new Class[]{View.class}, Void.TYPE);
        } else if (this.host.adDownloader != null) {
            this.host.adDownloader.onHide();
        }
    }
}
