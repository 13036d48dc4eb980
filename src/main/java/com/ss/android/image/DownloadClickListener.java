/*
 * Handles the image browser's download button. Below API 23 it saves the current page's image and
 * reports a download event at once. On API 23 and up it first asks for storage write permission
 * and passes the outcome to ImageDownloadPermissionListener.
 */
package com.ss.android.image;

import android.app.Activity;
import android.os.Build;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.app.permission.PermissionsManager;

public class DownloadClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final ImageBrowseDialog dialog;

    DownloadClickListener(ImageBrowseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, 16812, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, 16812, new Class[]{View.class}, Void.TYPE);
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            this.dialog.downloadCurrentImage();
            this.dialog.reportImageEvent("download");
        } else if (this.dialog.context instanceof Activity) {
            // on API 23+ the storage permission is requested first
            PermissionsManager.getInstance().requestPermissions((Activity) this.dialog.context, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, new ImageDownloadPermissionListener(this));
        }
    }
}
