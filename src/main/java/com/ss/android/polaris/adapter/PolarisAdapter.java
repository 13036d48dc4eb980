package com.ss.android.polaris.adapter;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.bytedance.polaris.depend.Polaris;
import com.bytedance.polaris.depend.PolarisDepend;
import com.bytedance.polaris.depend.RewardCallback;
import com.bytedance.polaris.model.RewardResult;

/**
 * The read reward of an article detail page: the article opened from a notification is remembered
 * by onArticleRead; once an article was read to its end (onReadComplete) its reward is requested a
 * single time. The granted coins are shown as a toast through the page's handler.
 */
public class PolarisAdapter implements RewardCallback {
    private final WeakHandler handler;
    private long groupId;
    private String goldCoin;
    private boolean requested;

    public PolarisAdapter(WeakHandler handler) {
        this.handler = handler;
    }

    public void onArticleRead(long groupId, boolean opened, String goldCoin) {
        if (groupId != this.groupId) {
            this.groupId = groupId;
            this.requested = false;
        }
        this.goldCoin = goldCoin;
    }

    public void onReadComplete(long groupId, boolean fromNotification) {
        if (groupId <= 0 || groupId == this.groupId && requested) {
            return;
        }
        this.groupId = groupId;
        requested = true;
        Polaris.requestReadReward(groupId, true, fromNotification ? "push" : "detail", this);
    }

    @Override
    public void onSuccess(final RewardResult reward) {
        if (reward == null || reward.amount <= 0 || reward.groupId != groupId) {
            return;
        }
        final PolarisDepend depend = Polaris.getDepend();
        if (depend == null || handler == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                String coins = "+" + reward.amount + (StringUtils.isEmpty(goldCoin) ? "" : " " + goldCoin);
                depend.showShortToast(Polaris.getContext(), StringUtils.isEmpty(reward.message) ? coins : reward.message + " " + coins);
            }
        });
    }

    @Override
    public void onFailure(int errorCode, String message) {
        requested = false;
    }
}
