/*
 * Saves the dialog's image in the background, reaching the dialog through the click listener that
 * started this task. If ImageLoader already has a cache file for the URL, the URL goes to
 * BitmapUtils.saveImage. Otherwise AppUtil.redownloadImage takes over. Runs once per tap, on the
 * thread SavePicClickListener starts.
 */
package com.ss.android.article.base.feature.detail.view;

import android.net.Uri;

import com.bytedance.common.utility.HashUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.image.ImageLoader;
import com.ss.android.image.model.ImageInfo;
import com.ss.android.newmedia.util.AppUtil;

import java.io.File;

public class SavePicTask implements Runnable {
    public static ChangeQuickRedirect quickRedirect;
    final SavePicClickListener clickListener;

    SavePicTask(SavePicClickListener savePicClickListener) {
        this.clickListener = savePicClickListener;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 7151, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 7151, new Class[0], Void.TYPE);
            return;
        }
        // The URL's MD5 is passed to saveImage alongside the URL itself; the same URL always gives
        // the same hash.
        String md5String = HashUtils.md5String(this.clickListener.dialog.imageUrl);
        File cacheFile = ImageLoader.getCacheFile(Uri.parse(this.clickListener.dialog.imageUrl));
        // No cache file yet: re-download instead, building an ImageInfo from the URL when the
        // dialog has none; redownloadImage saves the picture once it is downloaded.
        if (cacheFile == null || !cacheFile.exists()) {
            if (this.clickListener.dialog.imageInfo == null) {
                AppUtil.redownloadImage(this.clickListener.dialog.mContext, new ImageInfo(this.clickListener.dialog.imageUrl, null), this.clickListener.dialog.imageSaver, true);
            } else {
                AppUtil.redownloadImage(this.clickListener.dialog.mContext, this.clickListener.dialog.imageInfo, this.clickListener.dialog.imageSaver, true);
            }
            return;
        }
        // Reached only when the cached file exists; saveImage receives the dialog's context, the
        // MD5 and the URL.
        this.clickListener.dialog.imageSaver.saveImage(this.clickListener.dialog.mContext, md5String, this.clickListener.dialog.imageUrl);
    }
}
