/*
 * Receives the outcome of a read-award request made by NewArticleAwardHelper. On success it passes
 * the result to the helper's listener, if one is set, and two seconds later posts message 102,
 * which the helper turns into onRewardTimeout. Failures are ignored, so awardPending stays set and
 * no new request follows.
 */
package com.ss.android.article.base.feature.redpacket.utils;

import com.bytedance.polaris.depend.AwardListener;
import com.bytedance.polaris.model.AwardResult;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AwardCallback implements AwardListener {

    public static ChangeQuickRedirect patchRedirect;
    final NewArticleAwardHelper
            helper;

    AwardCallback(NewArticleAwardHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onSuccess(AwardResult result) {
        if (PatchProxy.isSupport(new Object[]{result}, this,
                patchRedirect, false, 10787, new Class[]{AwardResult.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{result}, this,
                    patchRedirect, false, 10787, new Class[]{AwardResult.class}, void.class);
            return;
        }

        if (helper.listener != null) {
            helper.listener.onReward(result);
        }

        // 2 * 1000 ms; posted even with no listener, in which case handleMsg does nothing with it.
        helper.handler.sendEmptyMessageDelayed(102, 2 * 1000);
    }

    @Override
    public void onFailed(int errorCode, String msg) {
    }
}
