/*
 * Hides the title bar's pgc layout once the animation it is attached to finishes.
 */
package com.ss.android.article.base.feature.detail2.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TitleBarHideEndListener extends AnimatorListenerAdapter {

    public static ChangeQuickRedirect patchRedirect;
    final DetailTitleBar titleBar;

    TitleBarHideEndListener(DetailTitleBar titleBar) {
        this.titleBar = titleBar;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (PatchProxy.isSupport(new Object[]{animation}, this, patchRedirect, false, 8883,
                new Class[]{Animator.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{animation}, this, patchRedirect, false, 8883,
                    new Class[]{Animator.class}, void.class);
            return;
        }
        // Set at the end rather than the start so the layout stays visible while it animates out;
        // INVISIBLE keeps its space in the title bar, so surrounding views do not shift. pgcLayout
        // must be non-null.
        titleBar.pgcLayout.setVisibility(View.INVISIBLE);
    }
}
