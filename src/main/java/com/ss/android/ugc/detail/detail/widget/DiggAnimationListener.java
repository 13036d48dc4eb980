/*
 * Waits for an icon's animation inside a ShortVideoDiggLayout to end, then posts a DiggRecycleTask
 * to the layout. That task returns the icon to the layout's queue and removes it. Start and repeat
 * events are ignored.
 */
package com.ss.android.ugc.detail.detail.widget;

import android.view.animation.Animation;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DiggAnimationListener implements Animation.AnimationListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final ShortVideoDiggLayout layout;
    final ImageView icon;

    DiggAnimationListener(ShortVideoDiggLayout layout, ImageView icon) {
        this.layout = layout;
        this.icon = icon;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (PatchProxy.isSupport(new Object[]{animation}, this, changeQuickRedirect, false, 21765, new Class[]{Animation.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{animation}, this, changeQuickRedirect, false, 21765, new Class[]{Animation.class}, Void.TYPE);
        } else {
            // Posting defers the queue and view-tree changes until after this animation callback
            // has returned, instead of making them inside it.
            layout.post(new DiggRecycleTask(this));
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
