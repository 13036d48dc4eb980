/*
 * Loads answer detail data for a detail listener. It uses four ItemLoader queues, each bound to
 * its own callback object, and reads details and article info from the shared ArticleDBHelper
 * database. The listener is held weakly, so notifyDetailLoaded looks it up on every delivery and
 * drops results once it is gone. loadDetailPreferCache tries DetailCache first and, on a usable
 * hit, posts a DetailModelTask to the caller's WeakHandler instead of queuing work. cancelAll,
 * stopAll and resumeAll apply the same lifecycle call to every queue in one fixed order.
 */
package com.ss.android.wenda.answer.detail2;

import android.content.Context;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.collection.WeakHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.BaseApplication;
import com.ss.android.article.base.feature.app.db.ArticleDBHelper;
import com.ss.android.article.base.feature.detail.model.ArticleDetail;
import com.ss.android.article.base.feature.detail.model.DetailCache;
import com.ss.android.article.base.feature.detail.model.ArticleInfo;
import com.ss.android.article.base.feature.detail.presenter.CommentRequest;
import com.ss.android.article.base.feature.detail.presenter.DetailLoader;
import com.ss.android.article.base.feature.feed.presenter.ArticleDetailFetcher;
import com.ss.android.article.base.feature.model.Article;
import com.ss.android.common.cache.ItemLoader;
import com.ss.android.model.BaseItem;

import java.lang.ref.WeakReference;

public class AnswerDetailLoader
{
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Obtained from the application context in the constructor. The fetch helpers below all read
     * through this helper.
     */
    private ArticleDBHelper database;
    private ItemLoader<String, Article, BaseItem, Void, ArticleDetail> detailLoader;
    /**
     * Each callback is created in a field initialiser with a reference to this loader.
     * Initialisers run before the constructor body, so the callback exists when the matching
     * ItemLoader is built there.
     */
    ItemLoader.RequestCallback<String, Article, BaseItem, Void, ArticleDetail> detailLoaderCallback = new DetailModelLoader(this);
    private ItemLoader<String, Article, BaseItem, Void, ArticleDetail> answerLoader;
    ItemLoader.RequestCallback<String, Article, BaseItem, Void, ArticleDetail> answerLoaderCallback = new ArticleModelLoader(this);
    private ItemLoader<String, CommentRequest, Void, Void, Boolean> statusLoader;
    ItemLoader.RequestCallback<String, CommentRequest, Void, Void, Boolean> statusLoaderCallback = new ArticleCheckLoader(this);
    private ItemLoader<String, Article, String, Void, ArticleInfo> articleInfoLoader;
    ItemLoader.RequestCallback<String, Article, String, Void, ArticleInfo> articleInfoLoaderCallback = new ArticleInfoLoader(this);
    private String category;
    /**
     * Also a field initialiser, so it is already set when the constructor's first line passes it
     * to ArticleDBHelper.getInstance.
     */
    Context context = BaseApplication.getAppContext();
    /**
     * Supplied by the caller. Cache hits in loadDetailPreferCache are posted here instead of being
     * delivered inside that call.
     */
    private WeakHandler handler;
    private String source;
    /**
     * A weak reference, so this loader does not keep the listener reachable. A cleared reference
     * makes notifyDetailLoaded discard the result.
     */
    WeakReference<DetailLoader.DetailListener> listener;
    private String extra;

    public AnswerDetailLoader(DetailLoader.DetailListener plistener, WeakHandler plooper,
                              String category, String psource, String pextra)
    {
        this.database = ArticleDBHelper.getInstance(this.context);
        this.handler = plooper;
        this.category = category;
        this.source = psource;
        this.extra = pextra;

        this.listener = new WeakReference(plistener);
        // detailLoader takes ItemLoader's single-argument constructor. The other three queues pass
        // two integers explicitly before their callback.
        this.detailLoader = new ItemLoader(this.detailLoaderCallback);
        this.answerLoader = new ItemLoader(6, 1, this.answerLoaderCallback);
        this.articleInfoLoader = new ItemLoader(4, 1, this.articleInfoLoaderCallback);
        this.statusLoader = new ItemLoader(4, 1, this.statusLoaderCallback);
    }

    /**
     * Delivers a finished detail to the listener if it is still reachable. Once the weak reference
     * is cleared, the result is dropped without error.
     */
    void notifyDetailLoaded(Article article, BaseItem item, ArticleDetail detail) {
        if (PatchProxy.isSupport(new Object[]{article, item, detail}, this, patchRedirect, false, 23393, new Class[]{Article.class, BaseItem.class, ArticleDetail.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{article, item, detail}, this, patchRedirect, false, 23393, new Class[]{Article.class, BaseItem.class, ArticleDetail.class}, Void.TYPE);
            return;
        }
        // 当详情请求结束，直接进行回调
        DetailLoader.DetailListener listener = this.listener.get();
        if (listener != null)
            listener.onDetailWithModel(article, item, detail);
    }

    /**
     * Static form of notifyDetailLoaded for code that holds a loader reference. It adds no checks
     * of its own, so a null loader throws NullPointerException.
     */
    static void dispatchDetailLoaded(AnswerDetailLoader loader, Article article, BaseItem item, ArticleDetail detail) {
        loader.notifyDetailLoaded(article, item, detail);
    }

    /**
     * Queries article info using the category, source and extra fixed at construction. A null
     * article, or any Throwable from the query, yields null, so callers must read null as "no
     * info".
     */
    ArticleInfo loadArticleInfo(Article article, String info) {
        if (PatchProxy.isSupport(new Object[]{article, info}, this, patchRedirect, false, 23388, new Class[]{Article.class, String.class}, ArticleInfo.class)) {
            return (ArticleInfo) PatchProxy.accessDispatch(new Object[]{article, info}, this, patchRedirect, false, 23388, new Class[]{Article.class, String.class}, ArticleInfo.class);
        }
        ArticleInfo articleInfo = null;
        try {
            if (article == null) {
                articleInfo = null;
            } else {
                articleInfo = ArticleDetailFetcher.queryArticleInfo(this.database, article, info, this.category, this.source, this.extra);
            }
        }
        catch (Throwable t) {
            articleInfo = null;
        }
        return articleInfo;
    }

    /**
     * Returns null without touching the database when item is null or its group id is negative;
     * for example, mGroupId -1 gives null. It also returns null when loadItemDetail throws, after
     * logging the throwable at debug level. isJustCache is passed through unchanged.
     */
    ArticleDetail fetchArticleDetail(BaseItem item, boolean isJustCache) {
        if (PatchProxy.isSupport(new Object[]{item, new Byte(isJustCache ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 23386, new Class[]{BaseItem.class, Boolean.TYPE}, ArticleDetail.class)) {
            return (ArticleDetail) PatchProxy.accessDispatch(new Object[]{item, new Byte(isJustCache ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 23386, new Class[]{BaseItem.class, Boolean.TYPE}, ArticleDetail.class);
        }
        ArticleDetail detail ;
        if (item == null || item.mGroupId < 0) {
            detail = null;
        }
        else {
            try {
                detail = ArticleDetailFetcher.loadItemDetail(this.database, item, item.mGroupId, this.source, isJustCache);
            }
            catch (Throwable t) {
                Logger.d("AnswerDetailLoader", "get article detail exception: " + t);
                detail = null;
            }
        }
        return detail;
    }

    /**
     * Cancels every queue in the order answer, detail, status, article info. This is the same
     * order stopAll and resumeAll use.
     */
    public void cancelAll()
    {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 23394, new Class[0], Void.TYPE))
        {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 23394, new Class[0], Void.TYPE);
            return;
        }
        if (this.answerLoader != null) {
            this.answerLoader.cancelAll();
        }
        if (this.detailLoader != null) {
            this.detailLoader.cancelAll();
        }
        if (this.statusLoader != null) {
            this.statusLoader.cancelAll();
        }
        if (this.articleInfoLoader != null)
            this.articleInfoLoader.cancelAll();
    }

    /**
     * Queues a status check on statusLoader, keyed by groupId, with the request as payload.
     * Nothing is returned here; the outcome goes to the callback bound in the constructor.
     */
    public void loadAnswerStatus(String groupId, CommentRequest request) {
        if (PatchProxy.isSupport(new Object[]{groupId, request}, this, patchRedirect, false, 23392, new Class[]{String.class, CommentRequest.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{groupId, request}, this, patchRedirect, false, 23392, new Class[]{String.class, CommentRequest.class}, Void.TYPE);
            return;
        }
        this.statusLoader.loadData(groupId, request, null, null);
    }

    /**
     * Queues an article-info load keyed by groupId, passing the model as the request payload.
     */
    public void loadArticle(String groupId, Article model) {
        if (PatchProxy.isSupport(new Object[]{groupId, model}, this, patchRedirect, false, 23391, new Class[]{String.class, Article.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{groupId, model}, this, patchRedirect, false, 23391, new Class[]{String.class, Article.class}, Void.TYPE);
            return;
        }
        this.articleInfoLoader.loadData(groupId, model, null, null);
    }

    /**
     * Queues straight onto detailLoader. Unlike loadDetailPreferCache, it never consults
     * DetailCache and never uses answerLoader.
     */
    public void loadDetail(String groupId, Article article, BaseItem info) {
        if (PatchProxy.isSupport(new Object[]{groupId, article, info}, this, patchRedirect, false, 23389, new Class[]{String.class, Article.class, BaseItem.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{groupId, article, info}, this, patchRedirect, false, 23389, new Class[]{String.class, Article.class, BaseItem.class}, Void.TYPE);
            return;
        }
        this.detailLoader.loadData(groupId, article, info, null);
    }

    /**
     * Reads a detail directly through the database helper, passing fromDb through. Any Exception
     * is swallowed, so a null result may also mean the read failed.
     */
    ArticleDetail fetchDetailFromDb(BaseItem item, boolean fromDb) {
        if (PatchProxy.isSupport(new Object[]{item, new Byte(fromDb ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 23387, new Class[]{BaseItem.class, Boolean.TYPE}, ArticleDetail.class)) {
            return (ArticleDetail) PatchProxy.accessDispatch(new Object[]{item, new Byte(fromDb ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 23387, new Class[]{BaseItem.class, Boolean.TYPE}, ArticleDetail.class);
        }
        ArticleDetail detail = null;
        try {
            detail = this.database.getArticleDetail(item, fromDb);
        }
        catch (Exception e) {
        }
        return detail;
    }

    /**
     * Counterpart of stopAll: resumes each queue in the same fixed order.
     */
    public void resumeAll() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 23395, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 23395, new Class[0], Void.TYPE);
            return;
        }
        if (this.answerLoader != null) {
            this.answerLoader.resume();
        }
        if (this.detailLoader != null) {
            this.detailLoader.resume();
        }
        if (this.statusLoader != null) {
            this.statusLoader.resume();
        }
        if (this.articleInfoLoader != null) {
            this.articleInfoLoader.resume();
        }
    }

    /**
     * Served from DetailCache when possible, else from answerLoader.
     */
    public void loadDetailPreferCache(String groupId, Article article, BaseItem item) {
        if (PatchProxy.isSupport(new Object[]{groupId, article, item}, this, patchRedirect, false, 23390, new Class[]{String.class, Article.class, BaseItem.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{groupId, article, item}, this, patchRedirect, false, 23390, new Class[]{String.class, Article.class, BaseItem.class}, Void.TYPE);
            return;
        }
        // The cache is keyed by the same groupId string that the queues use.
        ArticleDetail detail = DetailCache.getCachedDetail(groupId);
        // 命中缓存时直接回调，否则交给加载器
        if (detail != null) {
            // A hit is usable when the caller passed an article, or when it passed none but the
            // cached detail carries its own item. For example, a null article with a null
            // detail.item ignores the hit and falls through to answerLoader.
            boolean canReset = false;
            if (article == null) {
                if (detail.item != null) {
                    canReset = true;
                }
            } else {
                canReset = true;
            }
            if (canReset) {
                // Posting makes the result arrive on the handler's looper after this method has
                // returned. The return stops a second load through answerLoader.
                this.handler.post(new DetailModelTask(this, article, item, detail));
                return;
            }
        }
        // On a miss or an unusable hit, the load goes through answerLoader, not detailLoader.
        this.answerLoader.loadData(groupId, article, item, null);
    }

    /**
     * Calls stop on every queue in the fixed order. resumeAll is its counterpart.
     */
    public void stopAll() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 23396, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 23396, new Class[0], Void.TYPE);
            return;
        }
        if (this.answerLoader != null) {
            this.answerLoader.stop();
        }
        if (this.detailLoader != null) {
            this.detailLoader.stop();
        }
        if (this.statusLoader != null) {
            this.statusLoader.stop();
        }
        if (this.articleInfoLoader != null)
            this.articleInfoLoader.stop();
    }
}
