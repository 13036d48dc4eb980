/*
 * Listener that sets a DownloadGuideLayout's downloadRootView to GONE once an animation ends; its
 * start callback does nothing.
 */
package com.ss.android.ugc.detail.detail.widget.guide;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DownloadGuideHideListener extends AnimatorListenerAdapter {
    public static ChangeQuickRedirect patchRedirect;
    final DownloadGuideLayout layout;

    DownloadGuideHideListener(DownloadGuideLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // When PatchProxy routes this call through patchRedirect, the body below is skipped.
        if (PatchProxy.isSupport(new Object[]{animation}, this, patchRedirect, false, 21820, new Class[]{Animator.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{animation}, this, patchRedirect, false, 21820, new Class[]{Animator.class}, Void.TYPE);
            return;
        }

        // GONE rather than INVISIBLE, so the root view also stops taking space in the layout.
        ViewUtils.setViewVisibility(layout.downloadRootView, View.GONE);
    }
}
