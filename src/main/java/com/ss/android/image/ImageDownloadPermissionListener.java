/*
 * Resumes an image download after a runtime permission request succeeds. When every permission is
 * granted, the owning click listener's dialog saves the current image and then records a download
 * event.
 */
package com.ss.android.image;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.app.permission.PermissionCallback;

public class ImageDownloadPermissionListener extends PermissionCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    final DownloadClickListener owner;

    ImageDownloadPermissionListener(DownloadClickListener downloadClickListener) {
        this.owner = downloadClickListener;
    }

    @Override
    public void onAllGranted() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 16813, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 16813, new Class[0], Void.TYPE);
            return;
        }
        this.owner.dialog.downloadCurrentImage();
        this.owner.dialog.reportImageEvent("download");
    }

    /**
     * A denied permission leaves the image unsaved and sends no event.
     */
    @Override
    public void onPermissionDenied(String permission) {
    }
}
