/*
 * Click handler that SourceLabelItem installs on its icon view. Each click calls the owner's
 * ItemCallback bindViewWithPosition with the current position, the clicked view and 0.
 */
package com.ss.android.article.base.feature.feed.cell;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class FeedItemClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect changeRedirect;
    final SourceLabelItem owner;

    FeedItemClickListener(SourceLabelItem owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeRedirect, false, 9916, new Class[]{View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeRedirect, false, 9916, new Class[]{View.class}, void.class);
            return;
        }
        // Clicks do nothing when the owner was created with a null listener.
        if (null != owner.listener) {
            owner.listener.bindViewWithPosition(owner.position, v, 0);
        }
    }
}
