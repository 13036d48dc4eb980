/*
 * Starts playback of one url on the owner's engine once the holder has a surface, then schedules
 * the owner's first retry check.
 */
package com.ss.android.article.base.feature.player;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.video.state.PlayerStateProxy;

public class PlayUrlTask implements Runnable {
    public static ChangeQuickRedirect changeRedirect;
    final BaseVideoPlayer owner;
    final String url;

    PlayUrlTask(BaseVideoPlayer owner, String url) {
        this.owner = owner;
        this.url = url;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 12089, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 12089, new Class[0], Void.TYPE);
        } else if (this.owner.content.getSurfaceHolder() != null) {
            ((PlayerStateProxy) this.owner.engine).setReleased(false);
            ((PlayerStateProxy) this.owner.engine).setReady(false);
            this.owner.requestAudioFocus();
            this.owner.setSurface(this.owner.content.getSurfaceHolder());
            this.owner.setUrl(this.url);
            this.owner.prepare();
            // If notifyPrepared or an error comes first, cancelPendingWork removes this post;
            // otherwise RetryTask moves on to a backup url.
            this.owner.retryHandler.postDelayed(this.owner.retryTask, this.owner.getRetryIntervalMillis());
        }
    }
}
