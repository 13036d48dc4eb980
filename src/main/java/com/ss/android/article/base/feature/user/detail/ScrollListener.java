/*
 * Forwards the profile scroll layout's events to the header helper and the activity. Progress
 * changes move the header and the activity's slide state, a finished scroll passes on the new
 * status, and a stopped scroll resumes the header animation.
 */
package com.ss.android.article.base.feature.user.detail;

import android.app.Activity;

import com.ss.android.article.common.view.ProfileScrollDownLayout;

/**
 * 页面滑动监听回调处理
 */
public class ScrollListener implements ProfileScrollDownLayout.OnScrollChangedListener {

    ScrollListener(ProfileFragment host) {
        this.host = host;
    }

    final ProfileFragment host;

    @Override
    public void onScrollProgressChanged(float currentProgress) {
        // Each event checks headerHelper first because it may not be set yet.
        if (host.headerHelper != null) {
            host.headerHelper.applyScrollOffset(currentProgress);
        }

        Activity activity = host.getActivity();
        // The activity must be a NativeProfileActivity, or this cast fails.
        if (activity != null) {
            ((NativeProfileActivity) activity).onSlide(currentProgress);
        }
    }

    @Override
    public void onScrollFinished(ProfileScrollDownLayout.Status currentStatus) {
        if (host.headerHelper != null) {
            host.headerHelper.onScrollStatusChanged(currentStatus);
        }
    }

    @Override
    public void onScrollStopped() {
        if (host.headerHelper != null) {
            host.headerHelper.resumeAnimation();
        }
    }
}
