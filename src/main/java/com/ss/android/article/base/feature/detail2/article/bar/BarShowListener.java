/*
 * Animation callbacks for the bar's show animation, attached by ArticleBottomBar.showBar. The end
 * callback records on the owner that the bar is up by setting isHidden true. It also opens the
 * comment input if one was requested while the animation ran.
 */
package com.ss.android.article.base.feature.detail2.article.bar;

import android.view.animation.Animation;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BarShowListener implements Animation.AnimationListener {
    public static ChangeQuickRedirect patchRedirect;
    final ArticleBottomBar owner;

    BarShowListener(ArticleBottomBar bar) {
        this.owner = bar;
    }

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationStart(Animation animation) {
        this.owner.isShowing = true;
    }

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationEnd(Animation animation) {
        if (PatchProxy.isSupport(new Object[]{animation}, this, patchRedirect, false, 7596, new Class[]{Animation.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{animation}, this, patchRedirect, false, 7596, new Class[]{Animation.class}, Void.TYPE);
            return;
        }
        this.owner.isShowing = false;
        this.owner.isHidden = true;
        // A request queued in hasPendingWork is served once here and cleared, so the next showBar
        // does not open the input again.
        if (this.owner.hasPendingWork) {
            this.owner.fragment.showCommentInput();
            this.owner.hasPendingWork = false;
        }
    }

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationRepeat(Animation animation) {
    }
}
