/*
 * Turns player progress into a percentage for the fragment's award helper, but only when the
 * helper exists and the current article has no ad id above 0.
 */
package com.ss.android.article.base.feature.detail2.video;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.video.IVideoController;

public class ProgressListener implements IVideoController.IProgressUpdateListener {
    public static ChangeQuickRedirect patchRedirect;
    final VideoDetailFragment detail;

    ProgressListener(VideoDetailFragment detail) {
        this.detail = detail;
    }

    @Override
    public void onProgressUpdate(int progress) {
        if (PatchProxy.isSupport(new Object[]{new Integer(progress)}, this, patchRedirect, false, 8452, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(progress)}, this, patchRedirect, false, 8452, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        // progress is capped at 80 and scaled to a 0-100 range
        if (progress > 80) {
            progress = 80;
        }
        if (this.detail.awardHelper != null && this.detail.currentArticle.adId <= 0) {
            // Example: progress 40 gives 40/80*100 = 50; 80 or more gives 100; negative progress
            // is not clamped and yields a negative percent.
            this.detail.awardHelper.setProgressPercent((int) ((((float) progress) / 80.0f) * 100.0f));
        }
    }
}
