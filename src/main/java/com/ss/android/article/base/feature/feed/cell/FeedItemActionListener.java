/*
 * Click handler that SourceLabelItem installs on its root view. Each click passes the item's
 * current position and the clicked view to the owner's ItemCallback through bindViewVarargs.
 */
package com.ss.android.article.base.feature.feed.cell;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class FeedItemActionListener implements View.OnClickListener {

    public static ChangeQuickRedirect changeRedirect;
    final SourceLabelItem owner;

    FeedItemActionListener(SourceLabelItem owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeRedirect, false, 9917, new Class[]{View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeRedirect, false, 9917, new Class[]{View.class}, void.class);
            return;
        }
        // position is read at click time, so it always matches the latest bindData call.
        owner.listener.bindViewVarargs(owner.position, v);
    }
}
