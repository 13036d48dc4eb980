/*
 * Forwards a tap to the owning panel's handleAdClick with the mixedModel of its article info.
 */
package com.ss.android.article.base.feature.detail2.article.bar;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PrimaryActionClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final ArticleExtraPanel owner;

    PrimaryActionClickListener(ArticleExtraPanel panel) {
        this.owner = panel;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, 7629, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, 7629, new Class[]{View.class}, Void.TYPE);
        } else if (this.owner.articleInfo != null) {
            this.owner.handleAdClick(this.owner.activity, this.owner.articleInfo.mixedModel);
        }
    }
}
