/*
 * Handles the answer to a read-reward request that RewardManager.requestGroupReward makes for one
 * article. On success it shows a timed toast with the reward message and amount. It does so only
 * when the result belongs to the same article and the manager holds an application context.
 * Failures are ignored.
 */
package com.ss.android.polaris.adapter;

import com.bytedance.polaris.depend.RewardCallback;
import com.bytedance.polaris.model.RewardResult;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.AppResources;
import com.ss.android.article.base.feature.model.Article;
import com.ss.android.common.util.ToastUtils2;

public class GroupRewardCallback implements RewardCallback {
    /**
     * Redirect hook read by PatchProxy: when isSupport returns true, the method hands its
     * arguments to accessDispatch and skips its own body.
     */
    public static ChangeQuickRedirect changeRedirect;
    /**
     * The article whose group id an incoming result must match.
     */
    final Article group;
    final RewardManager owner;


    GroupRewardCallback(RewardManager owner, Article group) {
        this.owner = owner;
        this.group = group;
    }

    @Override
    public void onSuccess(RewardResult reward) {
        if (PatchProxy.isSupport(new Object[]{reward}, this, changeRedirect, false, 19917, new Class[]{RewardResult.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{reward}, this, changeRedirect, false, 19917, new Class[]{RewardResult.class}, Void.TYPE);
        } else if (reward != null) {
            // Results for a different group id, with an amount of zero or below, or arriving when
            // the manager has no context show nothing.
            if (reward.amount > 0 && this.owner.context != null && reward.groupId == this.group.mGroupId) {
                // The reward_toast string is used as a format pattern, with the message as the
                // first argument and the amount as the second.
                ToastUtils2.showToastWithTimer(this.owner.context, String.format(this.owner.context.getString(AppResources.string.reward_toast), reward.message, Integer.valueOf(reward.amount)), 1000);
            }
        }
    }

    @Override
    public void onFailure(int errorCode, String message) {
    }
}
