/*
 * Loads the article for one group id given by TopCellPresenter.requestTopCell, using
 * ArticleQueryTask. It posts the article to the presenter's handler as message 10021, where
 * handleMsg stores it and may show it. A missing result or any failure ends the task without a
 * message.
 */
package com.ss.android.article.base.feature.main;

import android.os.Message;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.app.db.ArticleDBHelper;
import com.ss.android.article.base.feature.detail.model.ArticleDetail;
import com.ss.android.article.base.feature.feed.presenter.ArticleQueryTask;
import com.ss.android.article.base.feature.model.Article;
import com.ss.android.common.JsonUtils;

/**
 * Loads the article of the given group id and hands it to the presenter
 * as the top cell of the news flow.
 */
public class TopCellFetchTask extends JsonUtils {

    public static ChangeQuickRedirect redirectPatch;
    final TopCellPresenter presenter;
    /**
     * requestTopCell creates this task only for ids above 0.
     */
    final long groupId;

    TopCellFetchTask(TopCellPresenter presenter, long groupId) {
        this.presenter = presenter;
        this.groupId = groupId;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, redirectPatch, false, 10338, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, redirectPatch, false, 10338, new Class[0], void.class);
            return;
        }
        try {
            // The group id fills both of the first two constructor arguments; this article serves
            // only as the query key.
            Article article = new Article(groupId, groupId, 0);
            final ArticleDetail detail = ArticleQueryTask.fetchArticleDetail(ArticleDBHelper
                            .getInstance(AppData.getInstance().getApplication()),
                    article, true, null);
            // A null detail, or a detail with no item, means nothing is posted and no top cell
            // appears.
            if (detail != null) {
                final Article cell = detail.item;
                if (cell != null) {
                    Message message = Message.obtain();
                    message.what = 10021;
                    message.obj = cell;
                    presenter.handler.sendMessage(message);
                }
            }
        } catch (Throwable throwable) {
            // Failures are only printed; the presenter receives nothing.
            throwable.printStackTrace();
        }
    }
}
