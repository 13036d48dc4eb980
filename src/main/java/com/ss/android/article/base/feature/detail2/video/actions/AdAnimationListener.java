/*
 * Tracks an animation on a RelatedPanelController: the start sets its mAnimating flag, and the end
 * hides the panel and then clears that flag. Repeats do nothing.
 */
package com.ss.android.article.base.feature.detail2.video.actions;

import android.view.animation.Animation;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AdAnimationListener implements Animation.AnimationListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Controller whose mAnimating flag and hide() this listener drives. It is set once at
     * construction.
     */
    final RelatedPanelController owner;

    AdAnimationListener(RelatedPanelController owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        owner.mAnimating = true;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (PatchProxy.isSupport(new Object[]{animation}, this, changeQuickRedirect, false, 8520, new Class[]{Animation.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{animation}, this, changeQuickRedirect, false, 8520, new Class[]{Animation.class}, Void.TYPE);
            return;
        }

        // hide() runs before the flag is cleared, so anything hide triggers still sees the panel
        // as animating.
        owner.hide();
        owner.mAnimating = false;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
