/*
 * ItemLoader callback that fetches related news for a block key on behalf of DetailLoader. load
 * calls DetailLoader.loadRelated with the loader's application context and current loadState.
 * onLoaded hands the block key and resulting list to the listener held by the loader.
 */
package com.ss.android.article.base.feature.detail.presenter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.detail.model.ArticleInfo;
import com.ss.android.article.base.feature.model.BlockKey;
import com.ss.android.common.cache.ItemLoader;

import java.util.List;

public class ArticleListTask implements
    ItemLoader.RequestCallback<String, BlockKey, Void, Void, List<ArticleInfo.RelatedNews>> {

  public static ChangeQuickRedirect changeRedirect;
  final DetailLoader owner;

  ArticleListTask(DetailLoader owner) {
    this.owner = owner;
  }

  @Override
  public List<ArticleInfo.RelatedNews> load(String key, BlockKey blockKey, Void data) {
    if (PatchProxy.isSupport(new Object[]{key, blockKey, data}, this, changeRedirect, false, 6986,
        new Class[]{String.class, BlockKey.class, Void.class}, List.class)) {
      return (List<ArticleInfo.RelatedNews>) PatchProxy
          .accessDispatch(new Object[]{key, blockKey, data}, this, changeRedirect, false, 6986,
              new Class[]{String.class, BlockKey.class, Void.class}, List.class);
    }
    return owner.loadRelated(owner.appContext, blockKey, owner.loadState);
  }

  @Override
  public void onLoaded(String key, BlockKey blockKey, Void list, Void data,
      List<ArticleInfo.RelatedNews> relatedNews) {
    if (PatchProxy.isSupport(new Object[]{key, blockKey, list, data, relatedNews}, this,
        changeRedirect, false, 6987,
        new Class[]{String.class, BlockKey.class, Void.class, Void.class, List.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{key, blockKey, list, data, relatedNews}, this,
          changeRedirect, false, 6987,
          new Class[]{String.class, BlockKey.class, Void.class, Void.class, List.class},
          void.class);
      return;
    }
    // The listener is read at delivery time. When the reference yields null, the related list is
    // discarded.
    DetailLoader.DetailListener listener = owner.listener.get();
    if (listener != null) {
      listener.onRelatedLoaded(blockKey, relatedNews);
    }
  }
}
