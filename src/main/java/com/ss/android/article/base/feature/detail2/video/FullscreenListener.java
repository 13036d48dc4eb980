/*
 * Receives fullscreen changes from the video player and updates the detail activity around it. It
 * then passes the change on to the fragment's fullscreen controller if one is set.
 */
package com.ss.android.article.base.feature.detail2.video;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.video.IVideoFullscreen;

public class FullscreenListener implements IVideoFullscreen {

    public static ChangeQuickRedirect patchRedirect;
    final VideoDetailFragment detail;

    FullscreenListener(VideoDetailFragment detail) {
        this.detail = detail;
    }

    @Override
    public void onFullscreen(boolean fullscreen) {
        // The boolean goes to the patch redirect as a Byte of 1 or 0, while the declared type
        // stays Boolean.TYPE.
        if (PatchProxy.isSupport(new Object[]{new Byte(fullscreen ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 8451, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(fullscreen ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 8451, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        // Bottom bar, comment pause and swipe scaling are touched only while the activity is alive
        // and getPosition2() returns 0; the controller below is notified regardless of this check.
        if (!this.detail.isActivityFinished() && this.detail.getPosition2() == 0) {
            this.detail.getDetailActivity().setBottomBarVisible(!fullscreen);
            this.detail.autoPauseForComment();
            if (this.detail.startHidden && this.detail.autoNextEnabled) {
                this.detail.getDetailActivity().setSwipeScaleEnabled(!fullscreen);
            }
        }
        if (this.detail.fullscreenController != null) {
            this.detail.fullscreenController.onFullscreen(fullscreen);
        }
    }
}
