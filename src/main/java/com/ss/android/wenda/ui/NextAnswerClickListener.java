/*
 * Click handler that opens the link held by a next-page record, using the context of the view it
 * was built for. NextAnswerView creates one when the page reports that a next answer exists.
 */
package com.ss.android.wenda.ui;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.app.schema.AdsAppActivity;
import com.ss.android.article.base.feature.detail.model.WendaNextPage;

public class NextAnswerClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final WendaNextPage page;
    final NextAnswerView view;

    NextAnswerClickListener(NextAnswerView view, WendaNextPage page) {
        this.view = view;
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 23963, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 23963, new Class[]{View.class}, Void.TYPE);
            return;
        }
        // The schema field is read when the label is clicked, not when the listener is bound, and
        // is passed to AdsAppActivity.openUrl with a null third argument.
        AdsAppActivity.openUrl(this.view.getContext(), this.page.next_answer_schema, null);
    }
}
