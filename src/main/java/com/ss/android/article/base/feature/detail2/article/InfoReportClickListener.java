/*
 * Handles the detail page's report button. It logs an info_report event tied to the item, then
 * asks the fragment to show its filter words, passing the tapped view.
 */
package com.ss.android.article.base.feature.detail2.article;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 详情页信息举报按钮的响应处理。
 */
public class InfoReportClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final NewArticleDetailFragment fragment;

    InfoReportClickListener(NewArticleDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 7565, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 7565, new Class[]{View.class}, Void.TYPE);
            return;
        }

        // The event is sent before the filter words are shown, so it is logged even if showing
        // them fails.
        fragment.sendEventWithItemId("info_report");
        fragment.showFilterWords(v);
    }
}
