/*
 * Click handler that replaces the current tip with its undo-only form. It hides the tip under the
 * current tag, then calls showTipUndoOnly with that same tag. It does nothing when there is no tip
 * view.
 */
package com.ss.android.article.base.feature.feed.activity;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ListTopClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final BaseArticleListFragment host;

    ListTopClickListener(BaseArticleListFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, 9270,
                new Class[]{View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, 9270,
                    new Class[]{View.class}, void.class);
        } else {
            if (host.tipView == null) {
                return;
            }
            // The tag is read before hiding so both calls use the same value.
            int tag = host.getTipTag();
            host.hideTip(tag);
            host.showTipUndoOnly(tag);
        }
    }
}
