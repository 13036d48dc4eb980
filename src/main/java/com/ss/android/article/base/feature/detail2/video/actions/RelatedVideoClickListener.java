/*
 * Handles the load-more tap under the related videos. It asks DataLoader.bindRelatedList to rebind
 * the list for the captured ArticleInfo, passing true and three zeros, then logs
 * detail_loadmore_relatedVideo under the video category.
 */
package com.ss.android.article.base.feature.detail2.video.actions;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.detail.model.ArticleInfo;
import com.ss.android.common.event.EventLogger2;

public class RelatedVideoClickListener implements View.OnClickListener {

     public static ChangeQuickRedirect patchRedirect;
     final ArticleInfo articleInfo;
     final DataLoader owner;

    RelatedVideoClickListener(DataLoader rvb, ArticleInfo articleInfo) {
        this.owner = rvb;
        this.articleInfo = articleInfo;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, 8627, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, 8627, new Class[]{View.class}, Void.TYPE);
            return;
        }
        // No null check is made here, so a null articleInfo is passed straight to bindRelatedList.
        this.owner.bindRelatedList(this.articleInfo, true, 0, 0, 0);
        EventLogger2.onEvent(this.owner.activity, "video", "detail_loadmore_relatedVideo");
    }
}
