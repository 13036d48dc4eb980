/*
 * Swipe-back finish handler that closes the page by calling the fragment's finishActivity when the
 * SwipeBackLayout reports a finished swipe.
 */
package com.ss.android.article.base.feature.detail2.picgroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.ui.SwipeBackLayout;

public class PicGroupSwipeFinishListener implements SwipeBackLayout.OnFinishListener {
    public static ChangeQuickRedirect patchRedirect;
    final PicGroupDetailFragment picGroup;

    PicGroupSwipeFinishListener(PicGroupDetailFragment picGroup) {
        this.picGroup = picGroup;
    }

    @Override
    public void onFinish() {
        // Robust hot-patch hook; a claiming patch replaces the body.
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 8030, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 8030, new Class[0], void.class);
            return;
        }
        this.picGroup.finishActivity();
    }

}
