/*
 * Hides the red-packet manager's floating icon once the animation this listener watches has
 * finished, so the icon stays visible for the whole animation.
 */
package com.ss.android.article.base.feature.main;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class HideViewAnimatorListener extends AnimatorListenerAdapter {
    public static ChangeQuickRedirect patchRedirect;

    final RedPacketManager redPacketManager;

    HideViewAnimatorListener(RedPacketManager redPacketManager) {
        this.redPacketManager = redPacketManager;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // If a patch is registered with PatchProxy, it replaces this handler, and the icon's
        // visibility is then left unchanged.
        if (PatchProxy.isSupport(new Object[]{animator}, this, patchRedirect, false, 10384, new Class[]{Animator.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{animator}, this, patchRedirect, false, 10384, new Class[]{Animator.class}, Void.TYPE);
            return;
        }
        // View.GONE, so the icon also stops taking layout space, not just drawing.
        this.redPacketManager.floatingIcon.setVisibility(View.GONE);
    }
}
