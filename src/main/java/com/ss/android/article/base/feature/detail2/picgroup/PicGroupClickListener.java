/*
 * Retry click handler for the picture-group page. On click it reads the fragment's
 * pictureData.listAdapter and, if that object is a PicGroupViewHolder, calls its onRetry. Any
 * other object makes the click a no-op.
 */
package com.ss.android.article.base.feature.detail2.picgroup;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PicGroupClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final PicGroupDetailFragment picGroup;

    PicGroupClickListener(PicGroupDetailFragment picGroup) {
        this.picGroup = picGroup;
    }

    @Override
    public void onClick(View v) {
        // Robust hot-patch hook: a patch that claims the call runs instead of the body below.
        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, 8032, new Class[]{View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, 8032, new Class[]{View.class}, void.class);
            return;
        }

        Object adapter = this.picGroup.pictureData.listAdapter;
        // instanceof is false for null, so a missing adapter also exits here.
        if (!( adapter instanceof PicGroupDetailFragment.PicGroupViewHolder)) {
            return;
        }
        adapter = (PicGroupDetailFragment.PicGroupViewHolder) adapter;
        ((PicGroupDetailFragment.PicGroupViewHolder) adapter).onRetry();
    }

}
