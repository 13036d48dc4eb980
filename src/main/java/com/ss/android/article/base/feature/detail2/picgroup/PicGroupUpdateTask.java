/*
 * Runnable that calls the fragment's startWrite when run. Unlike the toolbar's write-button path,
 * it sets no page type and leaves handler3's messages alone.
 */
package com.ss.android.article.base.feature.detail2.picgroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PicGroupUpdateTask implements Runnable {
    public static ChangeQuickRedirect patchRedirect;
    final PicGroupDetailFragment picGroup;

    PicGroupUpdateTask(PicGroupDetailFragment picGroup) {
        this.picGroup = picGroup;
    }

    @Override
    public void run() {
        // Robust hot-patch hook; a claiming patch replaces the body.
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 8031, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 8031, new Class[0], void.class);
            return;
        }
        this.picGroup.startWrite();
    }

}
