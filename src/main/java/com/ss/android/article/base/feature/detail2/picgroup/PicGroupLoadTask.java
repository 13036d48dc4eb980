/*
 * Runnable that, when run, calls the fragment's onLoadFinished with an empty string.
 */
package com.ss.android.article.base.feature.detail2.picgroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PicGroupLoadTask implements Runnable {
    public static ChangeQuickRedirect patchRedirect;
    final PicGroupDetailFragment picGroup;

    PicGroupLoadTask(PicGroupDetailFragment picGroup) {
        this.picGroup = picGroup;
    }

    @Override
    public void run() {
        // Robust hot-patch hook; a claiming patch replaces the body.
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 8034, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 8034, new Class[0], void.class);
            return;
        }
        // The argument is always the empty string, so this path hands no loaded text to the
        // fragment.
        this.picGroup.onLoadFinished("");
    }

}
