/*
 * Handles a close of the detail video. A close caused by an orientation change only leaves
 * fullscreen; any other close releases the media if the video is showing and then calls
 * closeVideoNotice.
 */
package com.ss.android.article.base.feature.detail2.article;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.video.IVideoController;

/**
 * 视频关闭回调
 */
public class DetailVideoCloseListener implements IVideoController.ICloseListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final NewArticleDetailFragment detailFragment;

    DetailVideoCloseListener(NewArticleDetailFragment detailFragment) {
        this.detailFragment = detailFragment;
    }

    @Override
    public void onClose(boolean byOrientation) {
        if (PatchProxy.isSupport(new Object[]{new Byte(byOrientation ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 7569, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(byOrientation ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 7569, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else if (!detailFragment.isHostFinishing()) {
            if (byOrientation) {
                detailFragment.exitFullscreen();
            } else {
                // Media is released only when a controller exists and its video is visible;
                // closeVideoNotice runs either way.
                if (detailFragment.videoController != null && detailFragment.videoController.isVideoVisible()) {
                    detailFragment.videoController.releaseMedia();
                }

                detailFragment.closeVideoNotice();
            }
        }
    }
}
