/*
 * Opens the related video described by an ArticleInfo captured at construction. It passes the
 * related group id, item id, aggregation type, the article's own group id, open-page URL and outer
 * schema to DataLoader.openRelatedVideo. A null ArticleInfo makes the click do nothing.
 */
package com.ss.android.article.base.feature.detail2.video.actions;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.detail.model.ArticleInfo;

public class ArticleInfoClickListener implements View.OnClickListener {

     public static ChangeQuickRedirect patchRedirect;
     /**
      * Held by this listener, so reassigning the loader's own articleInfo later does not change
      * what this click opens.
      */
     final ArticleInfo articleInfo;
     final DataLoader owner;

    ArticleInfoClickListener(DataLoader rvb, ArticleInfo articleInfo) {
        this.owner = rvb;
        this.articleInfo = articleInfo;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, 8628, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, 8628, new Class[]{View.class}, Void.TYPE);
        } else if (this.articleInfo != null) {
            this.owner.openRelatedVideo(this.articleInfo.relatedGroupId, this.articleInfo.relatedItemId, this.articleInfo.relatedAggrType, this.articleInfo.groupId, this.articleInfo.openPageUrl, this.articleInfo.outerSchema);
        }
    }
}
