/*
 * Handles clicks on the article page's related mask by forwarding them to the presenter of the
 * hosting NewDetailActivity; with a context of any other type the click does nothing.
 */
package com.ss.android.article.base.feature.detail2.helper;

import android.content.Context;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.detail2.view.NewDetailActivity;

public class DetailClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Checked with instanceof on every click, so a context that is not a NewDetailActivity is
     * ignored instead of cast.
     */
    final Context context;
    final DetailViewBinder owner;

    DetailClickListener(DetailViewBinder detailViewBinder, Context context) {
        this.owner = detailViewBinder;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 7791, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, 7791, new Class[]{View.class}, Void.TYPE);
        } else if (this.context instanceof NewDetailActivity) {
            ((NewDetailActivity) this.context).getDetailPresenter().onRelatedMaskClicked();
        }
    }
}
