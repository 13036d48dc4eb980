/*
 * Saves a copy of a local image file into the save directory that BitmapUtils supplies, and
 * reports each outcome with a toast. saveFile first checks storage. It then builds the target name
 * from namePrefix plus the suffix that getImageSuffix returns for the source path and key, and
 * joins that name to the directory. Finally it either skips, copies and scans, or reports failure.
 * All inputs are fixed at construction, so each call of saveFile repeats the same decision.
 */
package com.ss.android.image;

import android.content.Context;

import com.bytedance.common.utility.ViewUtils;
import com.bytedance.common.utility.io.FileUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.app.permission.PermissionCallback;
import com.ss.android.common.util.AppInstallUtils;

import java.io.File;

public class CopyFileTask extends PermissionCallback {
    public static ChangeQuickRedirect sPatchRedirect;
    final Context context;
    final String fileKey;
    final String namePrefix;
    /**
     * saveFile reads three things from this provider: storage availability, the image suffix and
     * the save directory.
     */
    final BitmapUtils cacheProvider;
    final File sourceFile;

    CopyFileTask(BitmapUtils cacheProvider, Context context, File sourceFile, String fileKey, String namePrefix) {
        this.cacheProvider = cacheProvider;
        this.context = context;
        this.sourceFile = sourceFile;
        this.fileKey = fileKey;
        this.namePrefix = namePrefix;
    }

    @Override
    public void onFailed(String s) {
    }

    @Override
    public void saveFile() {
        // When PatchProxy reports a registered replacement for this method, the call goes there
        // and the body below is skipped.
        if (PatchProxy.isSupport(new Object[0], this, sPatchRedirect, false, 16747, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, sPatchRedirect, false, 16747, new Class[0], Void.TYPE);
            return;
        }

        if (!this.cacheProvider.isStorageAvailable()) {
            ViewUtils.showToastWithIcon(this.context, EventItem.Icon.failure, EventItem.Text.storageUnavailable);
        } else {
            String originalFileName = this.cacheProvider.getImageSuffix(this.sourceFile.getAbsolutePath(), this.fileKey);
            String targetFileName = this.namePrefix + originalFileName;

            String targetDir = this.cacheProvider.getSaveDir();
            String targetPath;
            // Directory and name are joined with exactly one slash: "/sdcard/Pictures" and
            // "p_a.jpg" give "/sdcard/Pictures/p_a.jpg", and "/sdcard/Pictures/" gives the same
            // path without a doubled slash.
            if (targetDir.endsWith("/")) {
                targetPath = targetDir + targetFileName;
            } else {
                targetPath = targetDir + "/" + targetFileName;
            }

            File targetFile = new File(targetPath);

            // A regular file of the same length at the target is taken as already saved, so no
            // copy is made; the toast uses the success icon with the saved text.
            if (targetFile.isFile() && this.sourceFile.length() == targetFile.length()) {
                ViewUtils.showToastWithIcon(this.context, EventItem.Icon.success, EventItem.Text.saved);
            } else if (!FileUtils.copyFile(this.sourceFile.getAbsolutePath(), targetDir, targetFile.getName())) {
                // copyFile writes into targetDir under the target's own name, so success lands at
                // targetPath. A false return shows this failure toast and skips the scan.
                ViewUtils.showToastWithIcon(this.context, EventItem.Icon.failure, EventItem.Text.saveFailed);
            } else {
                // The new path is passed to AppInstallUtils.scanFile only after copyFile returned
                // true, and before the success toast.
                AppInstallUtils.scanFile(this.context, targetPath);
                ViewUtils.showToastWithIcon(this.context, EventItem.Icon.success, EventItem.Text.saved);
            }
        }
    }
}
