/*
 * Runs when an item animation in the fragment's list ends. Unless the animation was cancelled, it
 * tells the adapter which view finished, and it records in hasRemovedItems whether a placeholder
 * item is still present. It then asks the fragment to refresh if its view is still valid.
 */
package com.ss.android.article.base.feature.feed.activity;

import android.animation.Animator;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.ui.AnimationHelper;

public class FeedAnimationListener implements AnimationHelper.OnAnimationFinishedCallback {
    public static ChangeQuickRedirect patchRedirect;
    final BaseArticleListFragment host;

    FeedAnimationListener(BaseArticleListFragment host) {
        this.host = host;
    }

    @Override
    public void onAnimationFinished(View view, Animator animator, boolean cancelled) {
        // The boolean is boxed as a Byte of 1 or 0 for the dispatch arguments.
        if (PatchProxy.isSupport(new Object[]{view, animator, new Byte(cancelled ? (byte) 1 : (byte) 0)}, this, patchRedirect,
                false, 9264, new Class[]{View.class, Animator.class, boolean.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{view, animator, new Byte(cancelled ? (byte) 1 : (byte) 0)}, this,
                    patchRedirect, false, 9264, new Class[]{View.class, Animator.class,
                            boolean.class}, void.class);
            return;
        }
        if (cancelled) {
            return; // 动画被取消
        }
        if (host.adapter != null) {
            host.adapter.onItemAnimationEnd(view);
        }
        // hasRemovedItems is recomputed before the refresh call, not after it.
        host.hasRemovedItems = host.hasPlaceholderItem();
        host.refreshIfViewValid();
    }
}
