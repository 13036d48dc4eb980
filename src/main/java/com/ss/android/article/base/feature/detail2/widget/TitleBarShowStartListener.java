/*
 * Makes the title bar's pgc layout visible as soon as the animation it is attached to starts.
 */
package com.ss.android.article.base.feature.detail2.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TitleBarShowStartListener extends AnimatorListenerAdapter {

    public static ChangeQuickRedirect patchRedirect;
    final DetailTitleBar titleBar;

    TitleBarShowStartListener(DetailTitleBar titleBar) {
        this.titleBar = titleBar;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        if (PatchProxy.isSupport(new Object[]{animation}, this, patchRedirect, false, 8882,
                new Class[]{Animator.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{animation}, this, patchRedirect, false, 8882,
                    new Class[]{Animator.class}, void.class);
            return;
        }
        // Showing the layout at the start rather than the end means an animation that moves or
        // fades it in is visible from its first frame instead of acting on a hidden view.
        titleBar.pgcLayout.setVisibility(View.VISIBLE);
    }
}
