/*
 * Click listener that passes every click to its RelatedItemHolder's onItemClick. When PatchProxy
 * reports a replacement for this method, the call is forwarded there instead.
 */
package com.ss.android.article.base.ui;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RelatedItemClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect patchRedirect;
    /**
     * The holder builds this listener for its own shared clickListener field.
     */
    final RelatedItemHolder host;

    RelatedItemClickListener(RelatedItemHolder host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, 12764,
                new Class[]{View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, 12764,
                    new Class[]{View.class}, void.class);
            return;
        }
        host.onItemClick(v);
    }
}
