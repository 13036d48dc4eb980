/*
 * Process-wide singleton that decides when to ask Polaris for reading and video-watching rewards.
 * Article rewards are requested directly through requestGroupReward. Video rewards need
 * setRewardId first, which arms a timer; repeated onVideoProgress calls then request the reward
 * once the watch-time and progress thresholds are met. The callbacks created here read context and
 * rewardId back from this object when the answer arrives.
 */
package com.ss.android.polaris.adapter;

import android.content.Context;

import com.bytedance.polaris.depend.Polaris;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.SpipeData;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.model.Article;
import com.ss.android.article.base.feature.video.IMediaLayout;

public class RewardManager {
    /**
     * PatchProxy redirect hook checked at the start of each method below.
     */
    public static ChangeQuickRedirect changeRedirect;
    /**
     * volatile, so the double-checked creation in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile RewardManager instance;
    /**
     * Package-private because GroupRewardCallback reads it to build its toast.
     */
    Context context = AppData.inst().getApplication();
    /**
     * Current video id from setRewardId; LayoutRewardCallback compares the answer's group id
     * against it.
     */
    long rewardId;
    private final SpipeData accountManager = SpipeData.instance();
    /**
     * Id of the last video reward requested, so an id is not requested again until another id has
     * been requested.
     */
    private long lastRewardId;
    private long startTime;

    public static RewardManager getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeRedirect, true, 19913, new Class[0], RewardManager.class)) {
            return (RewardManager) PatchProxy.accessDispatch(new Object[0], null, changeRedirect, true, 19913, new Class[0], RewardManager.class);
        }
        if (instance == null) {
            synchronized (RewardManager.class) {
                if (instance == null) {
                    instance = new RewardManager();
                }
            }
        }
        return instance;
    }

    public void requestGroupReward(Article group, String source) {
        if (PatchProxy.isSupport(new Object[]{group, source}, this, changeRedirect, false, 19915, new Class[]{Article.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{group, source}, this, changeRedirect, false, 19915, new Class[]{Article.class, String.class}, Void.TYPE);
            return;
        }
        if (group != null) {
            // Requires a positive group id, an application context and a logged-in account;
            // otherwise nothing is requested.
            if (group.mGroupId > 0 && context != null && SpipeData.instance().isLogin()) {
                Polaris.requestReadReward(group.getGroupId(), true, source, new GroupRewardCallback(this, group));
            }
        }
    }

    /**
     * Ids of zero or below are ignored. A valid id restarts the watch timer used by
     * onVideoProgress.
     */
    public void setRewardId(long id) {
        if (PatchProxy.isSupport(new Object[]{new Long(id)}, this, changeRedirect, false, 19914, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(id)}, this, changeRedirect, false, 19914, new Class[]{Long.TYPE}, Void.TYPE);
        } else if (id > 0) {
            this.rewardId = id;
            this.startTime = System.currentTimeMillis();
        }
    }

    public void onVideoProgress(long playProgress, long totalTime, IMediaLayout layout) {
        if (PatchProxy.isSupport(new Object[]{new Long(playProgress), new Long(totalTime), layout}, this, changeRedirect, false, 19916, new Class[]{Long.TYPE, Long.TYPE, IMediaLayout.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(playProgress), new Long(totalTime), layout}, this, changeRedirect, false, 19916, new Class[]{Long.TYPE, Long.TYPE, IMediaLayout.class}, Void.TYPE);
        } else if ((!AppData.inst().getAbSettings().isNewRewardStyle() || layout.isCellType()) && this.rewardId > 0 && this.accountManager.isLogin() && this.lastRewardId != this.rewardId && System.currentTimeMillis() - this.startTime >= 25000 && ((float) playProgress) / ((float) totalTime) > 0.8f) {
            Polaris.requestVideoReward(this.rewardId, false, new LayoutRewardCallback(this, layout));
            // Recorded right after sending, before any answer, so later progress calls for this id
            // do nothing whether or not the request succeeds.
            this.lastRewardId = this.rewardId;
        }
    }
}
