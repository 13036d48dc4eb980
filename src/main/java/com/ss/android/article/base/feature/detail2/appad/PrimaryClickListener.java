/*
 * Click handler that AppAdHolder installs on its root view. Unless a hot patch takes over, each
 * click calls the owning holder's handleDownloadAction with mode 1, which starts the download for
 * type-1 ads.
 */
package com.ss.android.article.base.feature.detail2.appad;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PrimaryClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final AppAdHolder owner;

    PrimaryClickListener(AppAdHolder owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, 7171, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, 7171, new Class[]{View.class}, Void.TYPE);
        } else {
            owner.handleDownloadAction(1);
        }
    }

}
