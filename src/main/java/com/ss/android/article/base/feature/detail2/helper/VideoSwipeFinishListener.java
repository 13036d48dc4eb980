/*
 * When the video page's related panel is swiped away, hides it through the controller's hide();
 * unlike the article listener it does not touch a toolbar.
 */
package com.ss.android.article.base.feature.detail2.helper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.detail2.video.actions.RelatedPanelController;
import com.ss.android.article.base.ui.SwipeBackLayout;

public class VideoSwipeFinishListener implements SwipeBackLayout.OnFinishListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The controller that bindVideoViews built this listener for; it is the one hidden on finish.
     */
    final RelatedPanelController video;
    final DetailViewBinder owner;

    VideoSwipeFinishListener(DetailViewBinder detailViewBinder, RelatedPanelController relatedPanelController) {
        this.owner = detailViewBinder;
        this.video = relatedPanelController;
    }

    @Override
    public void onFinish() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7794, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7794, new Class[0], Void.TYPE);
        } else {
            this.video.hide();
        }
    }
}
