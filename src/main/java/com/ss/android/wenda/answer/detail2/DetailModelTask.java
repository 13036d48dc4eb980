/*
 * Runnable that captures an article, an item and a detail when it is built and, when run, hands
 * them to AnswerDetailLoader.notifyDetailLoaded, the same method ArticleModelLoader.onLoaded
 * calls. The fields are final and assigned once, so the values delivered are those given at
 * construction, whichever thread runs the task later.
 */
package com.ss.android.wenda.answer.detail2;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.detail.model.ArticleDetail;
import com.ss.android.article.base.feature.model.Article;
import com.ss.android.model.BaseItem;

public class DetailModelTask implements Runnable {

    public static ChangeQuickRedirect changeQuickRedirect;
    final Article article;
    final ArticleDetail detail;
    final BaseItem item;
    final AnswerDetailLoader loader;

    DetailModelTask(AnswerDetailLoader loader, Article article, BaseItem baseItem, ArticleDetail detail) {
        this.loader = loader;
        this.article = article;
        this.item = baseItem;
        this.detail = detail;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23405, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23405, new Class[0], Void.TYPE);
        } else {
            this.loader.notifyDetailLoaded(this.article, this.item, this.detail);
        }
    }
}
