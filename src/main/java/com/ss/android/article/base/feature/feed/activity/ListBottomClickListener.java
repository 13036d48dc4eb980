/*
 * Click handler for the fragment's tip: it hides the current tip and then passes that tip's tag to
 * onTipClick. It does nothing when no tip view exists.
 */
package com.ss.android.article.base.feature.feed.activity;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ListBottomClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final BaseArticleListFragment host;

    ListBottomClickListener(BaseArticleListFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, 9271,
                new Class[]{View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, 9271,
                    new Class[]{View.class}, void.class);
        } else {
            if (host.tipView == null) {
                return;
            }
            // The tag is read once and used for both calls, so onTipClick gets the tag of the tip
            // that was just hidden.
            int tag = host.getTipTag();
            host.hideTip(tag);
            host.onTipClick(tag);
        }
    }
}
