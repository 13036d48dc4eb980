/*
 * Click handler on the end cover that hides every end cover view. When the layout has a callback
 * and cellType is false, it also reports an auto-next click to the callback's auto-play helper and
 * tells that helper playback completed. It matches EndCoverTitleClickListener except that it reads
 * the non-fullscreen countdown text.
 */
package com.ss.android.video;

import android.view.View;

import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.share.AutoPlayManager;

public class EndCoverSecondaryClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final MediaViewLayout endCover;

    EndCoverSecondaryClickListener(MediaViewLayout mediaViewLayout) {
        this.endCover = mediaViewLayout;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 22560, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, 22560, new Class[]{View.class}, Void.TYPE);
            return;
        }
        // The click counts as auto-play when the countdown label no longer shows the default text,
        // meaning a countdown was running.
        boolean isAutoPlay = !StringUtils.equal(this.endCover.endCoverCountdownText.getText().toString(), this.endCover.appContext.getString(R.string.end_cover_default_text));
        // The covers are dismissed before reporting, so they disappear even when there is no
        // callback or helper.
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
