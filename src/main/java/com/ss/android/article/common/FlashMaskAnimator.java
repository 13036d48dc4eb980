/*
 * Moves a shimmer across a FeedFlashMaskView: on each animation frame it scales a cached maximum
 * offset by the animator's value, writes the result to the view's shimmerOffset and invalidates
 * the view so it redraws.
 */
package com.ss.android.article.common;

import android.animation.ValueAnimator;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class FlashMaskAnimator implements ValueAnimator.AnimatorUpdateListener {
    public static ChangeQuickRedirect patchRedirect;
    final FeedFlashMaskView maskView;
    int maxOffset;

    FlashMaskAnimator(FeedFlashMaskView view) {
        this.maskView = view;
        maxOffset = 0;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        if (PatchProxy.isSupport(new Object[]{valueAnimator}, this, patchRedirect, false, 13086, new Class[]{ValueAnimator.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{valueAnimator}, this, patchRedirect, false, 13086, new Class[]{ValueAnimator.class}, Void.TYPE);
            return;
        }
        // The maximum is computed on the first frame with a nonzero width and kept after that;
        // until then the offset stays 0. With w=100 and h=50, h*h/w is 25 by integer division,
        // which gives 2*(100+25)=250.
        if (maxOffset == 0) {
            int h = maskView.getHeight();
            int w = maskView.getWidth();
            if (w != 0) {
                maxOffset = 2 * (w + (h * h) / w);
            }
        }
        // getAnimatedValue must be a Float, or the cast throws. A value of 0.4 against a maximum
        // of 250 gives an offset of 100.
        maskView.shimmerOffset = (int) ((float) maxOffset * (float) valueAnimator.getAnimatedValue());
        maskView.invalidate();
    }
}
