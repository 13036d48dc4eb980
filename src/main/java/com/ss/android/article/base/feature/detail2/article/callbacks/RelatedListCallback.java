/*
 * Receives one related-list load result from DetailLoadManager and passes the block key and its
 * related news to the owning presenter's view.
 */
package com.ss.android.article.base.feature.detail2.article.callbacks;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.detail.model.ArticleInfo;
import com.ss.android.article.base.feature.detail2.params.DetailLoadManager;
import com.ss.android.article.base.feature.model.BlockKey;

import java.util.List;

/**
 * Passes the loaded related list to the view
 */
public class RelatedListCallback implements DetailLoadManager.PairCallback<BlockKey, List<ArticleInfo.RelatedNews>> {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The presenter that started the request; whether its view is attached is checked only when
     * the result arrives.
     */
    final ArticleDetailPresenter owner;

    RelatedListCallback(ArticleDetailPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(BlockKey key, List<ArticleInfo.RelatedNews> list) {
        if (PatchProxy.isSupport(new Object[]{key, list}, this, changeQuickRedirect, false, 7677, new Class[]{BlockKey.class, List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{key, list}, this, changeQuickRedirect, false, 7677, new Class[]{BlockKey.class, List.class}, Void.TYPE);
        } else if (owner.isViewAttached()) {
            owner.getView().onRelatedLoaded(key, list);
        }
    }
}
