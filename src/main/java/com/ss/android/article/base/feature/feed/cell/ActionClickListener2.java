/*
 * Click handler that ArticleFeedCell installs on its root layout. Each click passes the cell's
 * boundPosition and the clicked view to the cell's cellConfig through bindViewVarargs.
 */
package com.ss.android.article.base.feature.feed.cell;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ActionClickListener2 implements View.OnClickListener {

    public static ChangeQuickRedirect changeRedirect;
    final ArticleFeedCell owner;

    ActionClickListener2(ArticleFeedCell owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeRedirect, false, 9541, new Class[]{View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeRedirect, false, 9541, new Class[]{View.class}, void.class);
            return;
        }
        // boundPosition is read at click time, so a recycled cell reports the position it is bound
        // to now rather than the one it had when this listener was created.
        owner.cellConfig.bindViewVarargs(owner.boundPosition, v);
    }
}
