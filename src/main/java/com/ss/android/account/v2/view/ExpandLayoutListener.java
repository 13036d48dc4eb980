/*
 * Runs after the layout that follows an expand tap and measures how far the agreement view's left
 * edge moved. It then builds a slide animator over the fragment's avatar and selected images with
 * that offset, stores it in the fragment's animator field and starts it.
 */
package com.ss.android.account.v2.view;

import android.graphics.Rect;
import android.os.Build;
import android.view.ViewTreeObserver;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.share.SharePanelHelper;

public class ExpandLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public static ChangeQuickRedirect patchRedirect;
    final ExpandClickListener parent;
    final Rect rect;
    final int initialLeft;

    ExpandLayoutListener(ExpandClickListener parent, Rect rect, int initialLeft) {
        this.parent = parent;
        this.rect = rect;
        this.initialLeft = initialLeft;
    }

    @Override
    public void onGlobalLayout() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 5206, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 5206, new Class[0], Void.TYPE);
            return;
        }
        // The listener removes itself first so it fires only once. The version check picks
        // removeOnGlobalLayoutListener from API 16 onward and the deprecated method on older
        // devices.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            parent.host.agreementView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        } else {
            parent.host.agreementView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
        parent.host.agreementView.getGlobalVisibleRect(rect);
        // Example: if the left edge was 120 px before the tap and is 40 px now, the animator is
        // built with an offset of -80.
        int nowLeft = rect.left;
        parent.host.animator = SharePanelHelper.buildSlideAnimator(nowLeft - initialLeft,
                parent.host.avatarImages,
                parent.host.selectedImages);
        parent.host.animator.start();
    }
}
