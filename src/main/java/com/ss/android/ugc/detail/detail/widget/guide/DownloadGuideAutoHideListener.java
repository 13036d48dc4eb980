/*
 * Listener for an animation on a DownloadGuideLayout. When the animation starts it makes the
 * layout's downloadRootView visible. When it ends it posts message 16 to the layout's handler with
 * a 5000 ms delay. It keeps no state of its own and only reads the two layout fields.
 */
package com.ss.android.ugc.detail.detail.widget.guide;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Message;
import android.view.View;

import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DownloadGuideAutoHideListener extends AnimatorListenerAdapter {
    public static ChangeQuickRedirect patchRedirect;
    final DownloadGuideLayout layout;

    DownloadGuideAutoHideListener(DownloadGuideLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationStart(final Animator animation) {
        // If PatchProxy reports a replacement for this method through patchRedirect, the call is
        // dispatched there and the body below is skipped. The same guard opens each method in
        // these files.
        if (PatchProxy.isSupport(new Object[]{animation}, this, patchRedirect, false, 21818,
                new Class[]{Animator.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{animation}, this, patchRedirect, false, 21818,
                    new Class[]{Animator.class}, Void.TYPE);
            return;
        }

        ViewUtils.setViewVisibility(layout.downloadRootView, View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (PatchProxy.isSupport(new Object[]{animation}, this, patchRedirect, false, 21819, new Class[]{Animator.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{animation}, this, patchRedirect, false, 21819, new Class[]{Animator.class}, Void.TYPE);
            return;
        }

        // Hide the guide again after five seconds
        final Message message = Message.obtain();
        message.what = 16;
        // With a null handler nothing is posted, so the delayed step does not happen.
        if (layout.handler != null) {
            layout.handler.sendMessageDelayed(message, 5000L);
        }
    }
}
