/*
 * Swipe-back finish handler. When the SwipeBackLayout reports a finished swipe, it makes the
 * loading view of the panel's picGroupController visible again.
 */
package com.ss.android.article.base.feature.detail2.picgroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.detail2.picgroup.animation.PicGroupHolder;
import com.ss.android.article.base.ui.SwipeBackLayout;

public class PicGroupSwipeCloseListener implements SwipeBackLayout.OnFinishListener {
    public static ChangeQuickRedirect patchRedirect;
    final PicGroupDetailFragment picGroup;
    /**
     * The holder whose picGroupController is updated; it is set once, in the constructor.
     */
    final PicGroupHolder panel;

    PicGroupSwipeCloseListener(PicGroupDetailFragment picGroup, PicGroupHolder panel) {
        this.picGroup = picGroup;
        this.panel = panel;
    }

    @Override
    public void onFinish() {
        // Robust hot-patch hook; a claiming patch replaces the body.
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 8040, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 8040, new Class[0], void.class);
            return;
        }
        this.panel.picGroupController.setLoadingVisible(true);
    }

}
