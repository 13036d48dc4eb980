/*
 * Runs when the detail enter animation ends. It clears the activity's loading flag, starts or
 * resumes playback unless the network dialog takes over, and then logs a scroll event for the
 * current group. It reaches the activity through the DetailStartRunnable that created it, so it
 * reads and writes the same activity state that runnable uses.
 */
package com.ss.android.ugc.detail.detail.ui.v2.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.ugc.detail.analytics.DetailEventReporter2;
import com.ss.android.ugc.detail.detail.DetailItemCache;
import com.ss.android.ugc.detail.detail.model.DetailItem;

public class DetailAnimatorListener extends AnimatorListenerAdapter {

    /**
     * Patch hook read by PatchProxy. When isSupport reports a replacement for this callback, that
     * replacement runs and the body below is skipped.
     */
    public static ChangeQuickRedirect changeRedirect;

    final DetailStartRunnable owner;

    DetailAnimatorListener(DetailStartRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (PatchProxy.isSupport(new Object[]{animation}, this, changeRedirect, false, 21567, new Class[]{Animator.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{animation}, this, changeRedirect, false, 21567, new Class[]{Animator.class}, Void.TYPE);
            return;
        }
        // Cleared first, so the activity no longer counts as loading even when the network dialog
        // is shown next.
        owner.activity.isLoading = false;
        // When checkNetworkDialog returns true, playback is left to that dialog. Otherwise a
        // non-favorite item reloads its video info and resets the URL, and a favorite goes through
        // the network check before playing.
        if (!owner.activity.checkNetworkDialog()) {
            if (!owner.activity.detailParams.isFavorite()) {
                owner.activity.loadVideoInfo(true);
                owner.activity.setPlaybackUrl(null);
            } else {
                owner.activity.checkNetworkThenPlay();
            }
        }
        DetailItem detailItem = DetailItemCache.getInstance().getDetailItem(owner.activity.detailParams.getMaxCount(), owner.activity.detailParams.getCurrentGroupId());
        // Without a cached item that carries video info, the event is logged under the current
        // group id, and only when a cached title exists for that group.
        if (detailItem == null || detailItem.getVideoInfo() == null) {
            if (!TextUtils.isEmpty(DetailItemCache.getInstance().getCachedTitle(owner.activity.detailParams.getCurrentGroupId()))) {
                DetailEventReporter2.logScroll(owner.activity.detailParams, owner.activity.detailParams.getCurrentGroupId(), 0, false, owner.activity.fromOuterRequest, owner.activity.detailParams.getGroupPosition());
            }
        } else {
            DetailEventReporter2.logScroll(owner.activity.detailParams, detailItem.getId(), 0, false, owner.activity.fromOuterRequest, owner.activity.detailParams.getGroupPosition());
        }
    }
}
