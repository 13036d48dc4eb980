/*
 * Reacts to the end of an animation on an AnimationImageView. It puts the view's alternate image
 * resource on screen, swaps the view's current and alternate ids, and starts the view's showSet
 * animation. Start and repeat events do nothing.
 */
package com.ss.android.article.base.ui;

import android.view.animation.Animation;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ImageSwapAnimationListener implements Animation.AnimationListener {

    public static ChangeQuickRedirect patchRedirect;
    final AnimationImageView imageView;

    ImageSwapAnimationListener(AnimationImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (PatchProxy.isSupport(new Object[]{animation}, this, patchRedirect, false, 12256,
                new Class[]{Animation.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{animation}, this, patchRedirect, false, 12256,
                    new Class[]{Animation.class}, void.class);
            return;
        }
        imageView.setImageResource(imageView.otherImageId);
        // Swapping keeps the two ids paired, so the next end event shows the image that was
        // current before this one.
        final int tmp = imageView.currentImageId;
        imageView.currentImageId = imageView.otherImageId;
        imageView.otherImageId = tmp;
        imageView.startAnimation(imageView.showSet);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {

    }
}
