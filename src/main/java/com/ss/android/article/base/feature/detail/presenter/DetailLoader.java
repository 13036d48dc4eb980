/*
 * Loads the pieces of an article detail screen (the detail body, article info, related news, media
 * and CommentRequest results), each through its own ItemLoader paired with a fetcher object built
 * in the constructor. A public load method hands a request keyed by URL to one loader. That
 * fetcher's load calls back into a package-private query method here, which asks ArticleQueryTask
 * or the article database helper and returns null if the query throws. The fetcher's onLoaded then
 * passes the result to the weakly held listener. loadDetailCached checks DetailCache first and
 * posts a usable hit to the main thread instead of querying, and the pause, resume and cancel
 * methods act on all seven loaders together.
 */
package com.ss.android.article.base.feature.detail.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.article.common.pushlog.CommonUtils;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.collection.WeakHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.BaseApplication;
import com.ss.android.article.base.feature.app.db.ArticleDBHelper;
import com.ss.android.article.base.feature.detail.model.ArticleDetail;
import com.ss.android.article.base.feature.detail.model.DetailCache;
import com.ss.android.article.base.feature.detail.model.ArticleInfo;
import com.ss.android.article.base.feature.feed.presenter.ArticleQueryTask;
import com.ss.android.article.base.feature.model.Article;
import com.ss.android.article.base.feature.model.BlockKey;
import com.ss.android.common.cache.ItemLoader;
import com.ss.android.model.BaseItem;
import com.ss.android.newmedia.dialog.DownloadResponse;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class DetailLoader {
    /**
     * Every method here consults this static hook through PatchProxy.isSupport; when that reports
     * support, the call is passed to PatchProxy.accessDispatch and the method's own body does not
     * run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private long groupId;
    String tag;
    private String categoryName;
    private int feedCategory;
    /**
     * Held weakly so this loader does not keep the listener alive; each delivery reads it with
     * get() and silently drops the result once it has been cleared.
     */
    WeakReference<DetailListener> listener;
    int loadState;
    boolean reloading;
    /**
     * One loader per kind of request, each built in the constructor around the matching fetcher
     * field, whose load produces the result and whose onLoaded delivers it.
     */
    private ItemLoader<String, Article, BaseItem, Void, ArticleDetail> localLoader;
    private ItemLoader<String, Article, BaseItem, Void, ArticleDetail> netLoader;
    private ItemLoader<String, Article, String, Void, ArticleDetail> idLoader;
    private ItemLoader<String, CommentRequest, Void, Void, Boolean> adLoader;
    private ItemLoader<String, BlockKey, Void, Void, List<ArticleInfo.RelatedNews>> relatedLoader;
    private ItemLoader<String, Article, String, Void, ArticleInfo> infoLoader;
    private ItemLoader<String, Long, Void, Void, DownloadResponse> mediaLoader;
    Context appContext;
    private ArticleDBHelper appCacheHelper;
    /**
     * Bound to the main looper, so a DetailCache hit in loadDetailCached is delivered on the main
     * thread through a posted runnable rather than inline, whatever thread called it.
     */
    private Handler mainHandler;
    /**
     * Written by cacheJson and keyed by group id; a second put for the same id replaces the
     * earlier JSON.
     */
    HashMap<Long, JSONObject> jsonCache;

    ItemLoader.RequestCallback<String, Article, BaseItem, Void, ArticleDetail> netFetcher;
    ItemLoader.RequestCallback<String, Article, BaseItem, Void, ArticleDetail> localFetcher;
    ItemLoader.RequestCallback<String, Article, String, Void, ArticleDetail> idFetcher;
    ItemLoader.RequestCallback<String, CommentRequest, Void, Void, Boolean> adFetcher;
    ItemLoader.RequestCallback<String, BlockKey, Void, Void, List<ArticleInfo.RelatedNews>> relatedFetcher;
    ItemLoader.RequestCallback<String, Article, String, Void, ArticleInfo> infoFetcher;
    ItemLoader.RequestCallback<String, Long, Void, Void, DownloadResponse> mediaFetcher;

    /**
     * The fetchers must be created before the loaders, because each loader is constructed around
     * its fetcher field and would otherwise receive null; the context and database helper come
     * from the application singleton, not from a caller.
     */
    public DetailLoader(String categoryName, String tag, JSONObject json, long groupID, DetailListener listener, WeakHandler handler, int feedCategory) {
        this.jsonCache = new HashMap<>();
        this.netFetcher = new NetDetailFetcher(this);
        this.localFetcher = new LocalDetailFetcher(this);
        this.idFetcher = new IdDetailFetcher(this);
        this.adFetcher = new AvailabilityTask(this);
        this.relatedFetcher = new ArticleListTask(this);
        this.infoFetcher = new ArticleInfoTask(this);
        this.mediaFetcher = new ContentTask(this);
        this.appContext = BaseApplication.getInstance();
        this.appCacheHelper = ArticleDBHelper.getInstance(this.appContext);
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.feedCategory = feedCategory;
        this.categoryName = categoryName;
        this.tag = tag;
        this.groupId = groupID;
        this.listener = new WeakReference<>(listener);
        this.netLoader = new ItemLoader<>(this.netFetcher);
        this.localLoader = new ItemLoader<>(6, 1, this.localFetcher);
        this.idLoader = new ItemLoader<>(6, 2, this.idFetcher);
        this.mediaLoader = new ItemLoader<>(6, 1, this.mediaFetcher);
        this.infoLoader = new ItemLoader<>(4, 1, this.infoFetcher);
        this.adLoader = new ItemLoader<>(4, 1, this.adFetcher);
        this.relatedLoader = new ItemLoader<>(4, 1, this.relatedFetcher);
    }

    /**
     * Tries the in-memory DetailCache first: a usable hit is posted through LoadDetailRunnable and
     * nothing is queried; a miss or an unusable hit goes to localLoader, whose result reaches the
     * listener through LocalDetailFetcher and notifyDetailLoaded.
     */
    public void loadDetailCached(String requestUrl, Article article, BaseItem baseItem) {
        if (PatchProxy.isSupport(new Object[]{requestUrl, article, baseItem}, this, changeQuickRedirect, false, 6968, new Class[]{String.class, Article.class, BaseItem.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{requestUrl, article, baseItem}, this, changeQuickRedirect, false, 6968, new Class[]{String.class, Article.class, BaseItem.class}, Void.TYPE);
        } else {
            ArticleDetail detail = DetailCache.getCachedDetail(requestUrl);
            if (detail != null) {
                // Without an article the cached detail is only usable if it carries its own item
                boolean localMatch;
                if (article == null) {
                    localMatch = false;
                } else {
                    localMatch = true;
                }
                // Net rule is article != null || detail.item != null; for example, article null
                // and detail.item null ignores the cache entry and falls through to localLoader.
                if (detail.item != null) {
                    localMatch = true;
                }
                if (localMatch) {
                    // The return keeps a cache hit from also starting a localLoader request.
                    this.mainHandler.post(new LoadDetailRunnable(this, article, baseItem, detail));
                    return;
                }
            }
            this.localLoader.load(requestUrl, article, baseItem, null);
        }
    }

    /**
     * Queues a netLoader request; NetDetailFetcher runs loadDetailByModel with fromHistory true
     * when article is null, and reports through onCachedDetailLoaded, not onDetailWithModel.
     */
    public void loadDetailAsync(String requestUrl, Article article, BaseItem baseItem) {
        if (PatchProxy.isSupport(new Object[]{requestUrl, article, baseItem}, this, changeQuickRedirect, false, 6966, new Class[]{String.class, Article.class, BaseItem.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{requestUrl, article, baseItem}, this, changeQuickRedirect, false, 6966, new Class[]{String.class, Article.class, BaseItem.class}, Void.TYPE);
            return;
        }
        this.netLoader.load(requestUrl, article, baseItem, null);
    }

    /**
     * Queues an idLoader request; IdDetailFetcher passes article and the id string to
     * loadDetailById and delivers through onDetailLoaded.
     */
    public void loadIdAsync(String requestUrl, Article article, String id) {
        if (PatchProxy.isSupport(new Object[]{requestUrl, article, id}, this, changeQuickRedirect, false, 6971, new Class[]{String.class, Article.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{requestUrl, article, id}, this, changeQuickRedirect, false, 6971, new Class[]{String.class, Article.class, String.class}, Void.TYPE);
            return;
        }
        this.idLoader.load(requestUrl, article, id, null);
    }

    /**
     * Queues an infoLoader request keyed by requestUrl, handing article and extraParams to the
     * ArticleInfoTask fetcher.
     */
    public void loadInfoAsync(String requestUrl, Article article, String extraParams) {
        if (PatchProxy.isSupport(new Object[]{requestUrl, article, extraParams}, this, changeQuickRedirect, false, 6969, new Class[]{String.class, Article.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{requestUrl, article, extraParams}, this, changeQuickRedirect, false, 6969, new Class[]{String.class, Article.class, String.class}, Void.TYPE);
            return;
        }
        this.infoLoader.load(requestUrl, article, extraParams, null);
    }

    /**
     * The BlockKey is the only payload for relatedLoader; the two unused argument slots are passed
     * as null.
     */
    public void loadRelatedAsync(String requestUrl, BlockKey blockKey) {
        if (PatchProxy.isSupport(new Object[]{requestUrl, blockKey}, this, changeQuickRedirect, false, 6972, new Class[]{String.class, BlockKey.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{requestUrl, blockKey}, this, changeQuickRedirect, false, 6972, new Class[]{String.class, BlockKey.class}, Void.TYPE);
            return;
        }
        this.relatedLoader.load(requestUrl, blockKey, null, null);
    }

    /**
     * adLoader carries the CommentRequest as its payload, and its result type is Boolean.
     */
    public void loadAdAsync(String requestUrl, CommentRequest request) {
        if (PatchProxy.isSupport(new Object[]{requestUrl, request}, this, changeQuickRedirect, false, 6970, new Class[]{String.class, CommentRequest.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{requestUrl, request}, this, changeQuickRedirect, false, 6970, new Class[]{String.class, CommentRequest.class}, Void.TYPE);
            return;
        }
        this.adLoader.load(requestUrl, request, null, null);
    }

    /**
     * The id is boxed with Long.valueOf because mediaLoader's payload type is Long.
     */
    public void loadMedia(String requestUrl, long id) {
        if (PatchProxy.isSupport(new Object[]{requestUrl, new Long(id)}, this, changeQuickRedirect, false, 6967, new Class[]{String.class, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{requestUrl, new Long(id)}, this, changeQuickRedirect, false, 6967, new Class[]{String.class, Long.TYPE}, Void.TYPE);
            return;
        }
        this.mediaLoader.load(requestUrl, Long.valueOf(id), null, null);
    }

    /**
     * Runs on the calling thread and returns null for a null article without querying. Otherwise
     * categoryName and groupId are read at call time, so a setGroupId made earlier is the id used;
     * they go to ArticleQueryTask.fetchArticleInfo along with a fixed 0, category, feedCategory,
     * viewType and refresh.
     */
    ArticleInfo loadArticleInfo(String requestUrl, Article article, String category, int viewType, boolean refresh) {
        ArticleInfo articleInfo = null;
        if (PatchProxy.isSupport(new Object[]{requestUrl, article, category, new Integer(viewType), new Byte(refresh ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6964, new Class[]{String.class, Article.class, String.class, Integer.TYPE, Boolean.TYPE}, ArticleInfo.class)) {
            return (ArticleInfo) PatchProxy.accessDispatch(new Object[]{requestUrl, article, category, new Integer(viewType), new Byte(refresh ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6964, new Class[]{String.class, Article.class, String.class, Integer.TYPE, Boolean.TYPE}, ArticleInfo.class);
        } else if (article == null) {
            return null;
        } else {
            // Any Throwable is logged and caught here, including Errors, and articleInfo stays null.
            try {
                String currentCategory = this.categoryName;
                long currentGroupId = this.groupId;
                articleInfo = ArticleQueryTask.fetchArticleInfo(this.appCacheHelper, article, currentGroupId, currentCategory, 0, category, this.feedCategory, viewType, refresh);
            } catch (Throwable e) {
                Logger.d("DetailLoader", "get article info exception: " + e);
            }
            return articleInfo;
        }
    }

    /**
     * Fetches related news for the key using this loader's categoryName. On any Throwable it
     * returns null and records the failure on the key itself: flag becomes false and level becomes
     * the code CommonUtils derives from the exception, so the caller can read the failure from the
     * BlockKey it passed in.
     */
    List<ArticleInfo.RelatedNews> loadRelated(Context context, BlockKey key, int networkType) {
        if (PatchProxy.isSupport(new Object[]{context, key, new Integer(networkType)}, this, changeQuickRedirect, false, 6965, new Class[]{Context.class, BlockKey.class, Integer.TYPE}, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[]{context, key, new Integer(networkType)}, this, changeQuickRedirect, false, 6965, new Class[]{Context.class, BlockKey.class, Integer.TYPE}, List.class);
        }
        try {
            return ArticleQueryTask.fetchRelatedArticles(context, key, networkType, this.categoryName);
        } catch (Throwable e) {
            key.flag = false;
            key.level = CommonUtils.getErrorCode(this.appContext, e);
            return null;
        }
    }

    /**
     * Reads a detail through appCacheHelper. Unlike the other query methods it catches only
     * Exception, so an Error from the helper propagates; on an Exception it returns the still-null
     * detail.
     */
    ArticleDetail loadLocalDetail(BaseItem model, boolean fromHistory) {
        if (PatchProxy.isSupport(new Object[]{model, new Byte(fromHistory ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6962, new Class[]{BaseItem.class, Boolean.TYPE}, ArticleDetail.class)) {
            return (ArticleDetail) PatchProxy.accessDispatch(new Object[]{model, new Byte(fromHistory ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6962, new Class[]{BaseItem.class, Boolean.TYPE}, ArticleDetail.class);
        }
        ArticleDetail detail = null;
        try {
            return this.appCacheHelper.getLocalDetail(model, fromHistory);
        } catch (Exception e) {
            return detail;
        }
    }

    /**
     * A null model or a negative mGroupId returns null before any query; for example, mGroupId -1
     * returns null, while 0 goes on to fetchArticleDetail with a null last argument. Any Throwable
     * is logged and mapped to null.
     */
    ArticleDetail loadDetailByModel(BaseItem model, boolean fromHistory) {
        if (PatchProxy.isSupport(new Object[]{model, new Byte(fromHistory ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6961, new Class[]{BaseItem.class, Boolean.TYPE}, ArticleDetail.class)) {
            return (ArticleDetail) PatchProxy.accessDispatch(new Object[]{model, new Byte(fromHistory ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6961, new Class[]{BaseItem.class, Boolean.TYPE}, ArticleDetail.class);
        } else if (model == null || model.mGroupId < 0) {
            return null;
        } else {
            try {
                return ArticleQueryTask.fetchArticleDetail(this.appCacheHelper, model, fromHistory, null);
            } catch (Throwable e) {
                Logger.d("DetailLoader", "get article detail exception: " + e);
                return null;
            }
        }
    }

    /**
     * There is no guard on article here, and fromHistory is fixed at false. IdDetailFetcher passes
     * its id string as the second parameter, so that value, not the loader's request key, becomes
     * the last argument to fetchArticleDetail.
     */
    ArticleDetail loadDetailById(Article article, String requestUrl) {
        if (PatchProxy.isSupport(new Object[]{article, requestUrl}, this, changeQuickRedirect, false, 6963, new Class[]{Article.class, String.class}, ArticleDetail.class)) {
            return (ArticleDetail) PatchProxy.accessDispatch(new Object[]{article, requestUrl}, this, changeQuickRedirect, false, 6963, new Class[]{Article.class, String.class}, ArticleDetail.class);
        }
        try {
            return ArticleQueryTask.fetchArticleDetail(this.appCacheHelper, article, false, requestUrl);
        } catch (Throwable e) {
            Logger.d("DetailLoader", "get article detail exception: " + e);
            return null;
        }
    }

    /**
     * LocalDetailFetcher.onLoaded calls this to pass article, item and detail to
     * onDetailWithModel; nothing is delivered once the listener has been collected.
     */
    void notifyDetailLoaded(Article article, BaseItem detailItem, ArticleDetail detail) {
        if (PatchProxy.isSupport(new Object[]{article, detailItem, detail}, this, changeQuickRedirect, false, 6973, new Class[]{Article.class, BaseItem.class, ArticleDetail.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{article, detailItem, detail}, this, changeQuickRedirect, false, 6973, new Class[]{Article.class, BaseItem.class, ArticleDetail.class}, Void.TYPE);
            return;
        }
        DetailListener l = this.listener.get();
        if (l != null) {
            l.onDetailWithModel(article, detailItem, detail);
        }
    }

    /**
     * DetailLoader's own methods never read loadState, tag or reloading; these setters only store
     * them in package-visible fields.
     */
    public void setLoadState(int state) {
        this.loadState = state;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setReloading(boolean isReloading) {
        this.reloading = isReloading;
    }

    /**
     * Changes the group id used by later loadArticleInfo calls; a query already running keeps the
     * value it copied into a local.
     */
    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    /**
     * Calls cancel on all seven loaders, each behind a null check, in the same order that
     * pauseLoads and resumeLoads use.
     */
    public void cancelLoads() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6974, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 6974, new Class[0], Void.TYPE);
            return;
        }
        if (this.localLoader != null) {
            this.localLoader.cancel();
        }
        if (this.netLoader != null) {
            this.netLoader.cancel();
        }
        if (this.idLoader != null) {
            this.idLoader.cancel();
        }
        if (this.adLoader != null) {
            this.adLoader.cancel();
        }
        if (this.infoLoader != null) {
            this.infoLoader.cancel();
        }
        if (this.mediaLoader != null) {
            this.mediaLoader.cancel();
        }
        if (this.relatedLoader != null) {
            this.relatedLoader.cancel();
        }
    }

    /**
     * Counterpart to pauseLoads, applied to the same seven loaders.
     */
    public void resumeLoads() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6975, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 6975, new Class[0], Void.TYPE);
            return;
        }
        if (this.localLoader != null) {
            this.localLoader.resume();
        }
        if (this.netLoader != null) {
            this.netLoader.resume();
        }
        if (this.idLoader != null) {
            this.idLoader.resume();
        }
        if (this.adLoader != null) {
            this.adLoader.resume();
        }
        if (this.infoLoader != null) {
            this.infoLoader.resume();
        }
        if (this.mediaLoader != null) {
            this.mediaLoader.resume();
        }
        if (this.relatedLoader != null) {
            this.relatedLoader.resume();
        }
    }

    /**
     * Pauses all seven loaders together; resumeLoads undoes this for the same set.
     */
    public void pauseLoads() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6976, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 6976, new Class[0], Void.TYPE);
            return;
        }
        if (this.localLoader != null) {
            this.localLoader.pause();
        }
        if (this.netLoader != null) {
            this.netLoader.pause();
        }
        if (this.idLoader != null) {
            this.idLoader.pause();
        }
        if (this.adLoader != null) {
            this.adLoader.pause();
        }
        if (this.infoLoader != null) {
            this.infoLoader.pause();
        }
        if (this.mediaLoader != null) {
            this.mediaLoader.pause();
        }
        if (this.relatedLoader != null) {
            this.relatedLoader.pause();
        }
    }

    /**
     * A repeated groupId overwrites the earlier entry; HashMap also accepts null for either the
     * key or the value.
     */
    public void cacheJson(JSONObject json, Long groupId) {
        if (PatchProxy.isSupport(new Object[]{json, groupId}, this, changeQuickRedirect, false, 6977, new Class[]{JSONObject.class, Long.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{json, groupId}, this, changeQuickRedirect, false, 6977, new Class[]{JSONObject.class, Long.class}, Void.TYPE);
        } else {
            this.jsonCache.put(groupId, json);
        }
    }

    /**
     * IdDetailFetcher calls onDetailLoaded, NetDetailFetcher calls onCachedDetailLoaded, and
     * notifyDetailLoaded calls onDetailWithModel; each arrives only while the weak reference still
     * holds the listener.
     */
    public interface DetailListener {
        void onCommentRequestDone(CommentRequest request, boolean success);

        void onArticleInfoLoaded(Article article, ArticleInfo articleInfo);

        void onDetailLoaded(Article article, ArticleDetail detail);

        void onDetailWithModel(Article article, BaseItem detailItem, ArticleDetail detail);

        void onRelatedLoaded(BlockKey blockKey, List<ArticleInfo.RelatedNews> relatedNews);

        void onMediaLoaded(String requestUrl, long id, DownloadResponse response);

        void onCachedDetailLoaded(String requestUrl, Article article, BaseItem baseItem, ArticleDetail detail);
    }
}
