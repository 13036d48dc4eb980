/*
 * Handles a click on the video action view. It hides the clicked view and shows the controller's
 * replay image spinning about its centre. Then it reports the replay to the controller's callback,
 * if one is set. It reads the controller's package-private replayImage and callback fields
 * directly.
 */
package com.ss.android.ad.splash.core.video;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RotateClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final SplashVideoController controller;

    RotateClickListener(final SplashVideoController controller) {this.controller = controller;}

    @Override
    public void onClick(View v) {
        // When PatchProxy reports a replacement for this method, the call goes through
        // accessDispatch and the body below is skipped.
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 5792, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 5792, new Class[]{View.class}, Void.TYPE);
            return;
        }

        v.setVisibility(View.INVISIBLE);
        controller.replayImage.setVisibility(View.VISIBLE);
        //旋转动画
        RotateAnimation ra = new RotateAnimation(0, 359, Animation.RELATIVE_TO_SELF,
            0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f);
        ra.setDuration(800);
        // Ten repeats give eleven turns in all, each lasting 800 ms, so the image spins for about
        // 8.8 seconds, at constant speed because of the linear interpolator.
        ra.setRepeatCount(10);
        ra.setRepeatMode(Animation.RESTART);
        ra.setInterpolator(new LinearInterpolator());
        controller.replayImage.startAnimation(ra);
        // The spin has already started when the callback runs; with no callback the click only
        // changes the views.
        if (controller.hasCallback()) {
            controller.callback.onReplayClick();
        }
    }
}
