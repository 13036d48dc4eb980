/*
 * Makes sure the title bar's pgc layout is visible when the animation it is attached to starts.
 */
package com.ss.android.article.base.feature.detail2.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TitleBarVisibleStartListener extends AnimatorListenerAdapter {

    public static ChangeQuickRedirect patchRedirect;
    final DetailTitleBar titleBar;

    TitleBarVisibleStartListener(DetailTitleBar titleBar) {
        this.titleBar = titleBar;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        if (PatchProxy.isSupport(new Object[]{animation}, this, patchRedirect, false, 8881,
                new Class[]{Animator.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{animation}, this, patchRedirect, false, 8881,
                    new Class[]{Animator.class}, void.class);
            return;
        }
        // The check skips setVisibility when the layout is already VISIBLE, so INVISIBLE and GONE
        // both switch to VISIBLE and a visible layout is left untouched.
        if (titleBar.pgcLayout.getVisibility() != View.VISIBLE) {
            titleBar.pgcLayout.setVisibility(View.VISIBLE);
        }
    }
}
