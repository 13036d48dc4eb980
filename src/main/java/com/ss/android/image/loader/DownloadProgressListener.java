/*
 * Turns download progress reports into message 100 on the ImageLoader's handler, with the progress
 * in arg1 and the tag in obj, so that ImageLoader.handleMsg can update the matching placeholder
 * drawables.
 */
package com.ss.android.image.loader;

import android.os.Message;

import com.bytedance.frameworks.baselib.network.http.util.ProgressCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Download progress listener.
 */
public class DownloadProgressListener implements ProgressCallback<String> {

    public static ChangeQuickRedirect patchRedirect;
    final ImageLoader loader;

    DownloadProgressListener(ImageLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onProgress(final int progress, final String tag) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(progress), tag}, this, patchRedirect, false, 16869, new Class[]{Integer.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(progress), tag}, this, patchRedirect, false, 16869, new Class[]{Integer.TYPE, String.class},
                    Void.TYPE);
            return;
        }
        // A null tag is dropped because handleMsg could not match it to any view's tag.
        if (tag != null) {
            // obtainMessage takes a pooled Message already targeted at this handler, so no new
            // allocation is needed per progress update.
            Message msg = loader.handler.obtainMessage(100);
            msg.arg1 = progress;
            msg.obj = tag;
            loader.handler.sendMessage(msg);
        }
    }

}
