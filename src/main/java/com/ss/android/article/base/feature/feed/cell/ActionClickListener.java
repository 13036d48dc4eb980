/*
 * Click handler that passes a tapped view to the owning card's cell list provider, together with
 * the card's position, so the provider decides what the click does.
 */
package com.ss.android.article.base.feature.feed.cell;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ActionClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final ArticleCardHolder owner;
    ActionClickListener(ArticleCardHolder owner) {
        this.owner = owner;
    }
    @Override
    public void onClick(View v) {
        // When a redirect is registered in patchRedirect, PatchProxy runs it instead of the body
        // below.
        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, 9836, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, 9836, new Class[]{View.class}, Void.TYPE);
        } else {
            // cellPosition is read at click time, so a holder rebound to another row reports its
            // new position.
            owner.cellListProvider.bindView(owner.cellPosition, v);
        }
    }
}
