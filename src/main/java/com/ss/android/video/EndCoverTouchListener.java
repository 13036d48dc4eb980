/*
 * Touch handler covering the end cover that reacts only to ACTION_UP. When cellType is false, it
 * reports a cancelled auto-next to the callback's auto-play helper and asks the layout to replace
 * the end cover with a new cover. In every case it then dismisses all end cover views.
 */
package com.ss.android.video;

import android.view.MotionEvent;
import android.view.View;

import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.share.AutoPlayManager;

public class EndCoverTouchListener implements View.OnTouchListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final MediaViewLayout endCover;

    EndCoverTouchListener(MediaViewLayout mediaViewLayout) {
        this.endCover = mediaViewLayout;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (PatchProxy.isSupport(new Object[]{view, motionEvent}, this, changeQuickRedirect, false, 22561, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{view, motionEvent}, this, changeQuickRedirect, false, 22561, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE)).booleanValue();
        }
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            // Auto-play means the fullscreen countdown label differs from the default text, i.e. a
            // countdown was running when the user touched.
            boolean isAutoPlay = !StringUtils.equal(this.endCover.fullScreenEndCoverCountdownText.getText().toString(), this.endCover.appContext.getString(R.string.end_cover_default_text));
            // For cell-type layouts, the cancel event and cover replacement are skipped and the
            // covers are only dismissed.
            if (!this.endCover.cellType) {
                AutoPlayManager videoAutoPlayHelperDetail = this.endCover.callback.getVideoAutoPlayHelperDetail();
                if (videoAutoPlayHelperDetail != null) {
                    videoAutoPlayHelperDetail.sendAutoNextCancelEvent(this.endCover.appContext, this.endCover.fullScreenFlag, isAutoPlay);
                }
                this.endCover.replaceEndCoverWithNewCover();
            }
            this.endCover.dismissAllEndCover();
        }
        // Returning true for every action consumes the whole gesture, so touches on the cover
        // never reach views behind it.
        return true;
    }
}
