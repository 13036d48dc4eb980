/*
 * Click handler on the end cover title that hides every end cover view. When the layout has a
 * callback and cellType is false, it reports an auto-next click and signals playback completion
 * through the callback's auto-play helper. It matches EndCoverSecondaryClickListener except that
 * it reads the fullscreen countdown text.
 */
package com.ss.android.video;

import android.view.View;

import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.share.AutoPlayManager;

public class EndCoverTitleClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final MediaViewLayout endCover;

    EndCoverTitleClickListener(MediaViewLayout mediaViewLayout) {
        this.endCover = mediaViewLayout;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 22558, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, 22558, new Class[]{View.class}, Void.TYPE);
            return;
        }
        // Auto-play is inferred from the fullscreen countdown label differing from the default
        // text, since that means a countdown was shown.
        boolean isAutoPlay = !StringUtils.equal(this.endCover.fullScreenEndCoverCountdownText.getText().toString(), this.endCover.appContext.getString(R.string.end_cover_default_text));
        // Dismissing runs first and unconditionally, so the covers close even when nothing is
        // reported.
        this.endCover.dismissAllEndCover();
        if (this.endCover.hasCallback() && !this.endCover.cellType) {
            AutoPlayManager videoAutoPlayHelperDetail = this.endCover.callback.getVideoAutoPlayHelperDetail();
            if (videoAutoPlayHelperDetail != null) {
                videoAutoPlayHelperDetail.sendAutoNextClickEvent(this.endCover.appContext, this.endCover.fullScreenFlag, false, isAutoPlay);
                videoAutoPlayHelperDetail.onPlayCompleted(this.endCover.callback);
            }
        }
    }
}
