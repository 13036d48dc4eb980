/*
 * One-second tick that drives the time half of a NewArticleAwardHelper's progress, reposting
 * itself on the helper's handler.
 */
package com.ss.android.article.base.feature.redpacket.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AwardTimer implements Runnable {

    public static ChangeQuickRedirect patchRedirect;
    final NewArticleAwardHelper helper;

    AwardTimer(NewArticleAwardHelper helper) {
        this.helper = helper;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10786,
                new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10786,
                    new Class[0], void.class);
            return;
        }

        ++helper.elapsedSeconds;
        // Time is worth at most 50 points, truncated: with maxSeconds 15, second 7 gives 7/15*50 =
        // 23.3, so 23; second 15 gives 50.
        helper.timeProgress = (int) ((float) helper.elapsedSeconds / helper.maxSeconds * 50f);
        helper.updateProgress();
        // No repost once elapsedSeconds reaches maxSeconds, so ticking stops at a full time share.
        if (helper.elapsedSeconds < helper.maxSeconds) {
            helper.handler.postDelayed(this, 1000);
        }
    }
}
