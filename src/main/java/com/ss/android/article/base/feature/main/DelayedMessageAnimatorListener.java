/*
 * When an animation ends, schedules message 0 on the red-packet manager's handler 800 ms later, so
 * the handler's work for that message follows the animation after a pause.
 */
package com.ss.android.article.base.feature.main;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DelayedMessageAnimatorListener extends AnimatorListenerAdapter {
    public static ChangeQuickRedirect patchRedirect;

    final RedPacketManager redPacketManager;

    DelayedMessageAnimatorListener(RedPacketManager redPacketManager) {
        this.redPacketManager = redPacketManager;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        if (PatchProxy.isSupport(new Object[]{animator}, this, patchRedirect, false, 10385, new Class[]{Animator.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{animator}, this, patchRedirect, false, 10385, new Class[]{Animator.class}, Void.TYPE);
            return;
        }
        // The message is empty, so the handler can tell it apart only by what == 0. The 800 ms
        // delay counts from the end of the animation.
        this.redPacketManager.handler.sendEmptyMessageDelayed(0, 800);
    }
}
