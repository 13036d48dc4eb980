/*
 * Animation callbacks for the bar's hide animation, attached by
 * ArticleBottomBar.startHideAnimation. The start callback marks an animation in progress on the
 * owning bar, and the end callback hides the layout through hideBarImmediately before clearing
 * isShowing.
 */
package com.ss.android.article.base.feature.detail2.article.bar;

import android.view.animation.Animation;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BarHideListener implements Animation.AnimationListener {
    public static ChangeQuickRedirect patchRedirect;
    final ArticleBottomBar owner;

    BarHideListener(ArticleBottomBar bar) {
        this.owner = bar;
    }

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationStart(Animation animation) {
        this.owner.isShowing = true;
    }

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationEnd(Animation animation) {
        if (PatchProxy.isSupport(new Object[]{animation}, this, patchRedirect, false, 7597, new Class[]{Animation.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{animation}, this, patchRedirect, false, 7597, new Class[]{Animation.class}, Void.TYPE);
            return;
        }
        // Hiding runs first, so isHidden is already false and the layout gone by the time
        // isShowing drops.
        this.owner.hideBarImmediately();
        this.owner.isShowing = false;
    }

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationRepeat(Animation animation) {
    }
}
