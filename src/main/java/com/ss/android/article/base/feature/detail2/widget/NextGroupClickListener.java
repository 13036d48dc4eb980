/*
 * Handles a tap that moves to the next group of a serial. It opens the novel info's nextGroupUrl
 * through AdsAppActivity.openUrl in the catalog view's context, then has the view send a
 * click_next_group event with the series and group ids captured at construction.
 */
package com.ss.android.article.base.feature.detail2.widget;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.app.schema.AdsAppActivity;
import com.ss.android.article.base.feature.detail.model.ArticleDetail;

public class NextGroupClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect quickRedirect;

    final SerialCatalogView catalogView;

    final ArticleDetail.NovelInfo novelInfo;

    final long seriesId;
    final long groupId;

    NextGroupClickListener(SerialCatalogView view, ArticleDetail.NovelInfo group, long seriesId, long groupId) {
        this.catalogView = view;
        this.novelInfo = group;
        this.seriesId = seriesId;
        this.groupId = groupId;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, quickRedirect, false, 8966, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, quickRedirect, false, 8966, new Class[]{View.class}, Void.TYPE);
            return;
        }
        // nextGroupUrl is passed on as it is; a null novelInfo throws here, before any event is
        // sent.
        AdsAppActivity.openUrl(this.catalogView.getContext(), this.novelInfo.nextGroupUrl, null);
        this.catalogView.sendEvent("click_next_group", this.seriesId, this.groupId);
    }
}
