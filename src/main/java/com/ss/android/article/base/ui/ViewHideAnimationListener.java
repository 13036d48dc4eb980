/*
 * Animation listener that, when its animation ends, removes the target view from layout and
 * records an analytics event. The event name is read from BaseAppData.refreshGuideTopShowType when
 * the animation ends, and the start and repeat callbacks are empty.
 */
package com.ss.android.article.base.ui;

import android.view.View;
import android.view.animation.Animation;

import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.analytics.AnalyticsLogger;
import com.ss.android.newmedia.BaseAppData;

public class ViewHideAnimationListener implements Animation.AnimationListener {
    public static ChangeQuickRedirect quickRedirect;
    final View targetView;
    final PullRefreshSpacer owner;

    ViewHideAnimationListener(PullRefreshSpacer owner, View targetView) {
        this.owner = owner;
        this.targetView = targetView;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (PatchProxy.isSupport(new Object[]{animation}, this, quickRedirect, false, 12627, new Class[]{Animation.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{animation}, this, quickRedirect, false, 12627, new Class[]{Animation.class}, Void.TYPE);
            return;
        }
        // View.GONE means the view stops taking layout space rather than just
        // turning invisible.
        ViewUtils.setViewVisibility(this.targetView, View.GONE);
        // Runs after the view is hidden, with an empty string as the second argument, so the event
        // is logged even if the view was already gone.
        AnalyticsLogger.onEvent(BaseAppData.refreshGuideTopShowType, "");
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
