/*
 * Runs on the owner's retryHandler and steps through backup urls until either the index limit or
 * the configured policy runs out, then stops the player.
 */
package com.ss.android.article.base.feature.player;

import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;

public class RetryTask implements Runnable {
    public static ChangeQuickRedirect changeRedirect;
    final BaseVideoPlayer owner;

    RetryTask(BaseVideoPlayer baseVideoPlayer) {
        this.owner = baseVideoPlayer;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 12090, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 12090, new Class[0], Void.TYPE);
        } else if (this.owner.definitionIndex >= 3 || this.owner.definitionIndex + 1 > AppData.getInstance4().getVideoPlayRetryPolicy()) {
            this.owner.restart();
        } else {
            String fetchPlayUrl = this.owner.fetchPlayUrl();
            BaseVideoPlayer baseVideoPlayer = this.owner;
            // Raised after fetchPlayUrl, so each url is picked with the index as it stood before
            // this step.
            baseVideoPlayer.definitionIndex++;
            // Without a usable url the next step is tried right away.
            this.owner.retryHandler.postDelayed(this, StringUtils.isEmpty(fetchPlayUrl) ? 0L : AppData.getInstance4().getVideoPlayRetryInterval() * 1000);
        }
    }
}
