/*
 * Forwards taps on a related-video item, with the tapped view, to
 * RelatedVideoItemHolder.onItemClick. It extends DebouncedClickListener and implements its doClick
 * hook instead of onClick, so the click reaches this code through that base class.
 */
package com.ss.android.article.base.feature.detail2.video.actions;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.share.DebouncedClickListener;

public class DetailClickListener extends DebouncedClickListener {

     public static ChangeQuickRedirect patchRedirect;
     final RelatedVideoItemHolder owner;

    DetailClickListener(RelatedVideoItemHolder rvic) {
        this.owner = rvic;
    }

    @Override
    public void doClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, 8568, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, 8568, new Class[]{View.class}, Void.TYPE);
        } else {
            this.owner.onItemClick(v);
        }
    }
}
