/*
 * Saves an image identified by a url into the BitmapUtils save directory, with a toast for each
 * outcome. saveFile checks storage and names the target from namePrefix plus the suffix that
 * getImageSuffix gives for the url and key. It skips the copy when a regular file of the same
 * length is already there. The length is compared against the targetFile given at construction,
 * and the copy source is the path that FileUtils.getFilePath derives from the url.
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

public class DownloadToDirTask extends PermissionCallback {
    public static ChangeQuickRedirect sPatchRedirect;
    final Context context;
    final String fileKey;
    final String namePrefix;
    final String url;

    final BitmapUtils cacheProvider;
    /**
     * Only its length is read here. It is the reference for deciding whether the target path
     * already holds this image.
     */
    final File targetFile;

    DownloadToDirTask(BitmapUtils cacheProvider, Context context, String url, String fileKey, String namePrefix, File targetFile) {
        this.cacheProvider = cacheProvider;
        this.context = context;
        this.url = url;
        this.fileKey = fileKey;
        this.namePrefix = namePrefix;
        this.targetFile = targetFile;
    }

    @Override
    public void onFailed(String s) {
    }

    @Override
    public void saveFile() {
        // When PatchProxy reports a replacement for this method, that replacement runs and the
        // rest is skipped.
        if (PatchProxy.isSupport(new Object[0], this, sPatchRedirect, false, 16748, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, sPatchRedirect, false, 16748, new Class[0], Void.TYPE);
            return;
        }

        if (!this.cacheProvider.isStorageAvailable()) {
            ViewUtils.showToastWithIcon(this.context, EventItem.Icon.failure, EventItem.Text.storageUnavailable);
        } else {
            // The name is the prefix (the picture's key) and the suffix of the cached file's image
            // type, so the same picture always maps to the same target name.
            String originalFileName = this.cacheProvider.getImageSuffix(this.url, this.fileKey);
            String targetFileName = this.namePrefix + originalFileName;

            String targetDir = this.cacheProvider.getSaveDir();
            String targetPath;
            // One slash always separates directory and name, whether or not getSaveDir ends with
            // one.
            if (targetDir.endsWith("/")) {
                targetPath = targetDir + targetFileName;
            } else {
                targetPath = targetDir + "/" + targetFileName;
            }

            File localFile = new File(targetPath);

            // A directory at the target path fails isFile, so it never counts as already saved and
            // falls through to the copy branch.
            if (localFile.isFile() && this.targetFile.length() == localFile.length()) {
                ViewUtils.showToastWithIcon(this.context, EventItem.Icon.success, EventItem.Text.saved);
            } else {
                // The copy reads from the path derived from the url, not from targetFile, even
                // though targetFile's length decided the skip above.
                String downloadPath = FileUtils.getFilePath(this.url);
                if (!FileUtils.copyFile(downloadPath, targetDir, targetFileName)) {
                    ViewUtils.showToastWithIcon(this.context, EventItem.Icon.failure, EventItem.Text.saveFailed);
                } else {
                    // The scan runs only after copyFile returns true. A failed copy shows the
                    // failure toast and stops there.
                    AppInstallUtils.scanFile(this.context, targetPath);
                    ViewUtils.showToastWithIcon(this.context, EventItem.Icon.success, EventItem.Text.saved);
                }
            }
        }
    }

}
