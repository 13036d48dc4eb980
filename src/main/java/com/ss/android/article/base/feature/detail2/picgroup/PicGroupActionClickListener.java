/*
 * Click handler that reloads PicGroupDetailFragment's comment list and resets the fragment's
 * comment offset to 0. Nothing happens when the fragment has no comment presenter.
 */
package com.ss.android.article.base.feature.detail2.picgroup;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PicGroupActionClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;

    final PicGroupDetailFragment fragment;

    PicGroupActionClickListener(PicGroupDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, 8045, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, 8045, new Class[]{View.class}, Void.TYPE);
        } else if (this.fragment.commentPresenter != null) {
            this.fragment.commentPresenter.refreshComments("", 0L, true);
            // The offset is zeroed after the reload request, so later paging counts from the
            // start.
            this.fragment.commentOffset = 0;
        }
    }
}
