/*
 * Refreshes an ImageBrowseDialog's images once that dialog is shown, by forwarding each onShow
 * callback to the owner's refreshImages.
 */
package com.ss.android.image;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DialogShowListener implements DialogInterface.OnShowListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final ImageBrowseDialog owner;

    DialogShowListener(ImageBrowseDialog imageBrowseDialog) {
        this.owner = imageBrowseDialog;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        // When PatchProxy reports a redirect for this method, the call goes to the redirect and
        // refreshImages is skipped; many methods in these files open with this guard.
        if (PatchProxy.isSupport(new Object[]{dialogInterface}, this, changeQuickRedirect, false, 16814, new Class[]{DialogInterface.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialogInterface}, this, changeQuickRedirect, false, 16814, new Class[]{DialogInterface.class}, Void.TYPE);
        } else {
            this.owner.refreshImages();
        }
    }
}
