/*
 * Background job that, when the network is up, checks the local database for an article's cached
 * detail. It asks ArticleQueryTask to fetch the detail when the cache is missing or incomplete.
 * Every failure is swallowed silently.
 */
package com.ss.android.article.base.app;

import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.app.db.ArticleDBHelper;
import com.ss.android.article.base.feature.detail.model.ArticleDetail;
import com.ss.android.article.base.feature.feed.presenter.ArticleQueryTask;
import com.ss.android.article.base.feature.model.Article;
import com.ss.android.common.JsonUtils;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.model.BaseItem;

public class DetailPrefetchTask extends JsonUtils {
    public static ChangeQuickRedirect quickRedirect;
    final AppData app;
    final Article detailModel;

    DetailPrefetchTask(AppData app, Article detailModel) {
        this.app = app;
        this.detailModel = detailModel;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 6105, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 6105, new Class[0], Void.TYPE);
            return;
        }
        try {
            if (NetworkUtils2.isNetworkAvailable(this.app.appContext)) {
                boolean needRefresh = false;
                ArticleDBHelper cacheHelper = ArticleDBHelper.getInstance(this.app.appContext);
                ArticleDetail detail = cacheHelper.getArticleDetail((BaseItem) this.detailModel, true);
                // A fetch happens when there is no cached detail, or when its groupSource is empty
                // and its item is null or not a web article. A web article with an empty
                // groupSource is left alone.
                if (detail == null || (StringUtils.isEmpty(detail.groupSource) && (detail.item == null || !detail.item.isWebArticle()))) {
                    // needRefresh is true only when the detail or its item is absent. A cached
                    // item with an empty groupSource that is not a web article is fetched with
                    // needRefresh false.
                    if (detail == null) {
                        needRefresh = true;
                    } else if (detail.item == null) {
                        needRefresh = true;
                    }
                    ArticleQueryTask.fetchArticleDetail(cacheHelper, this.detailModel, needRefresh, null);
                }
            }
        } catch (Throwable th) {
        }
    }
}
