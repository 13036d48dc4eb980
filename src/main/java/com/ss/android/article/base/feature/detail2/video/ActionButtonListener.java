/*
 * Click handler that forwards a tap to the fragment's video holder: when the holder's tracker is
 * an ad view holder, its retry runs; otherwise the click does nothing.
 */
package com.ss.android.article.base.feature.detail2.video;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ActionButtonListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final VideoDetailFragment detail;

    ActionButtonListener(VideoDetailFragment detail) {
        this.detail = detail;
    }

    @Override
    public void onClick(View v) {
        // A patch redirect that supports this method takes the call instead, and the local body is
        // skipped.
        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, 8459, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, 8459, new Class[]{View.class}, Void.TYPE);
            return;
        }
        if (this.detail.videoViewHolder.mTracker instanceof VideoDetailFragment.AdViewHolder) {
            ((VideoDetailFragment.AdViewHolder) this.detail.videoViewHolder.mTracker).onRetry();
        }
    }
}
