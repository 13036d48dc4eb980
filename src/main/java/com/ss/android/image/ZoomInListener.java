/*
 * Sends a zoom_in event whenever the ImageViewTouch on one page of the image browser reports a
 * zoom in.
 */
package com.ss.android.image;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.imagezoom.ImageViewTouch;

public class ZoomInListener implements ImageViewTouch.OnZoomInListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Page whose dialog receives the events, fixed when the listener is built.
     */
    final ImageBrowseDialog.PageHolder owner;

    ZoomInListener(ImageBrowseDialog.PageHolder pageHolder) {
        this.owner = pageHolder;
    }

    @Override
    public void onZoomIn() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 16828, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 16828, new Class[0], Void.TYPE);
        } else {
            // Reports through the dialog that owns this page
            this.owner.dialog.reportImageEvent("zoom_in");
        }
    }
}
