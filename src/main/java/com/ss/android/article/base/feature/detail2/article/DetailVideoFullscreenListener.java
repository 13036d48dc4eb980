/*
 * Passes fullscreen changes of the detail video on to the activity's bars and to any further
 * fullscreen listener the fragment holds.
 */
package com.ss.android.article.base.feature.detail2.article;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.video.IVideoFullscreen;

/**
 * 视频全屏回调
 */
public class DetailVideoFullscreenListener implements IVideoFullscreen {
    public static ChangeQuickRedirect changeQuickRedirect;
    final NewArticleDetailFragment detailFragment;

    DetailVideoFullscreenListener(NewArticleDetailFragment detailFragment) {
        this.detailFragment = detailFragment;
    }

    @Override
    public void onFullscreen(boolean fullscreen) {
        if (PatchProxy.isSupport(new Object[]{new Byte(fullscreen ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 7570, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(fullscreen ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 7570, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else {
            // Bars are toggled only for the page at position 0 and while the host is not
            // finishing: entering fullscreen hides them and leaving shows them.
            if (!detailFragment.isHostFinishing() && detailFragment.getPosition2() == 0) {
                detailFragment.getDetailActivity().setBarsVisible(!fullscreen);
            }

            // The nested listener is told in every case, including while the host is finishing.
            if (detailFragment.videoFullscreen != null) {
                detailFragment.videoFullscreen.onFullscreen(fullscreen);
            }
        }
    }
}
