/*
 * Handles the answer to a video-reward request made by RewardManager.onVideoProgress, showing an
 * award toast on the player layout when the result matches the manager's current video; failures
 * are ignored.
 */
package com.ss.android.polaris.adapter;

import com.bytedance.polaris.depend.RewardCallback;
import com.bytedance.polaris.model.RewardResult;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.video.IMediaLayout;

public class LayoutRewardCallback implements RewardCallback {
    /**
     * Same PatchProxy redirect hook as in the other adapter classes, checked at the start of
     * onSuccess.
     */
    public static ChangeQuickRedirect changeRedirect;
    final IMediaLayout layout;
    final RewardManager owner;


    LayoutRewardCallback(RewardManager owner, IMediaLayout layout) {
        this.owner = owner;
        this.layout = layout;
    }

    @Override
    public void onSuccess(RewardResult reward) {
        if (PatchProxy.isSupport(new Object[]{reward}, this, changeRedirect, false, 19918, new Class[]{RewardResult.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{reward}, this, changeRedirect, false, 19918, new Class[]{RewardResult.class}, Void.TYPE);
        } else if (reward != null) {
            // This reads the manager's current rewardId when the answer arrives, not the id that
            // was requested, so a setRewardId to another video in between suppresses the toast.
            if (this.layout != null && this.owner.rewardId > 0 && this.owner.rewardId == reward.groupId) {
                // The text joins the message, a full-width comma, a fixed label, a plus sign and
                // the amount, so an amount of 10 ends in +10.
                this.layout.showAwardToast(reward.message + "，" + "金币" + '+' + reward.amount);
            }
        }
    }

    @Override
    public void onFailure(int errorCode, String message) {
    }
}
