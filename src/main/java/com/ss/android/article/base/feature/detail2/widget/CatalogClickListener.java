/*
 * Handles a tap on a serial catalog entry. It opens the novel info's url through
 * AdsAppActivity.openUrl in the catalog view's context, then asks the view to send a click_catalog
 * event with the series and group ids. All four values are fixed at construction.
 */
package com.ss.android.article.base.feature.detail2.widget;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.app.schema.AdsAppActivity;
import com.ss.android.article.base.feature.detail.model.ArticleDetail;

public class CatalogClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect quickRedirect;

    final SerialCatalogView catalogView;

    final ArticleDetail.NovelInfo novelInfo;

    final long seriesId;
    final long groupId;

    CatalogClickListener(SerialCatalogView view, ArticleDetail.NovelInfo group, long seriesId, long groupId) {
        this.catalogView = view;
        this.novelInfo = group;
        this.seriesId = seriesId;
        this.groupId = groupId;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, quickRedirect, false, 8967, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, quickRedirect, false, 8967, new Class[]{View.class}, Void.TYPE);
            return;
        }
        // Opening comes first, so if openUrl throws, the event is not sent.
        AdsAppActivity.openUrl(this.catalogView.getContext(), this.novelInfo.url, null);
        this.catalogView.sendEvent("click_catalog", this.seriesId, this.groupId);
    }
}
