/*
 * ScrollWebView scroll listener that passes each scroll position to the fragment. It also keeps
 * the largest position seen in the current PageInfo.maxScrollHeight. The maximum is tracked only
 * while the fragment has picture data with a title bar and getPageInfo returns a page.
 */
package com.ss.android.article.base.feature.detail2.picgroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.ui.ScrollWebView;

public class PicGroupPageChangeListener implements ScrollWebView.OnScrollChangeListener {
    public static ChangeQuickRedirect patchRedirect;

    final PicGroupDetailFragment fragment;

    PicGroupPageChangeListener(PicGroupDetailFragment picGroupDetailFragment) {
        this.fragment = picGroupDetailFragment;
    }

    @Override
    public void onScrolled(int position) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, patchRedirect, false, 8018, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, patchRedirect, false, 8018, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        // Runs before the checks, so the comment position updates even when the maximum is not
        // tracked.
        this.fragment.setCommentPosition(position);
        if (this.fragment.pictureData != null && this.fragment.pictureData.titleBar != null) {
            PicGroupDetailFragment.PageInfo pageInfo = this.fragment.getPageInfo();
            if (pageInfo != null) {
                // Keeps the peak: positions 120, 400, then 250 leave maxScrollHeight at 400.
                pageInfo.maxScrollHeight = Math.max(pageInfo.maxScrollHeight, position);
            }
        }
    }
}
