/*
 * Pauses the host's video while an AdFormDialog is on screen and resumes it afterwards. onShow
 * records in host.autoPlay whether the video was playing and stops it if so. onDismiss restarts
 * playback only when that flag is true, so a video that was already stopped stays stopped.
 */
package com.ss.android.article.base.feature.detail2.ad.card;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.detail2.view.AdFormDialog;

public class VideoPauseCallback implements AdFormDialog.LifecycleListener {
    public static ChangeQuickRedirect patchRedirect;
    final FormButtonClickListener outer;

    VideoPauseCallback(FormButtonClickListener outer) {
        this.outer = outer;
    }

    @Override
    public void onShow() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 7286, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 7286, new Class[0], Void.TYPE);
            return;
        }
        // autoPlay is overwritten on each show, so it reflects the playing state at the most
        // recent dialog opening.
        this.outer.host.autoPlay = this.outer.host.videoController.isVideoPlaying();
        if (this.outer.host.autoPlay) {
            this.outer.host.stopVideo();
        }
    }

    @Override
    public void onDismiss() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 7287, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 7287, new Class[0], Void.TYPE);
        } else if (this.outer.host.autoPlay) {
            this.outer.host.playVideo();
        }
    }
}
