/*
 * Sits between a detail page and its DetailLoader. Each load method stores the caller's callback,
 * usually in a map keyed by group id (album id for media), and then starts the matching loader
 * request. The loader reports back through the DetailListener methods here, which find and invoke
 * that callback and mostly remove it. Detail results are also written into the ArticleDetailState
 * that DetailParams holds for the group. Article info is merged into the Article and kept in a
 * cache that getArticleInfo reads. Each map keeps one callback per key, so a second request for
 * the same key before the answer replaces the earlier callback.
 */
package com.ss.android.article.base.feature.detail2.params;

import android.content.Context;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.UIUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.app.db.ArticleDBHelper;
import com.ss.android.article.base.feature.detail.model.ArticleDetail;
import com.ss.android.article.base.feature.detail.model.ArticleInfo;
import com.ss.android.article.base.feature.detail.presenter.CommentRequest;
import com.ss.android.article.base.feature.detail.presenter.DetailLoader;
import com.ss.android.article.base.feature.model.Article;
import com.ss.android.article.base.feature.model.BlockKey;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.model.BaseItem;
import com.ss.android.model.ItemIdentity;
import com.ss.android.newmedia.dialog.DownloadResponse;
import com.ss.android.newmedia.util.InfoLRUCache;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 该类是对DetailLoader的一层薄包装，主要的职能是管理CallBack.
 */
public class DetailLoadManager implements DetailLoader.DetailListener {
    /**
     * Log tag, used only by the debug log in onArticleInfoLoaded.
     */
    private static final String TAG = DetailLoadManager.class.getSimpleName();

    /**
     * Static redirect consulted by every PatchProxy.isSupport check in this class; when it
     * supports a call, accessDispatch runs in place of the method body.
     */
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Source of per-article states; detail callbacks write loaded data into the state found by
     * group id, or into the current state when no group id is known.
     */
    private DetailParams dataManager;

    /**
     * Callbacks from loadDetail, keyed by the article's group id, or the item's when the article
     * is null; onCachedDetailLoaded and onDetailWithModel answer and remove them.
     */
    private HashMap<Long, PairCallback<Article, ArticleDetail>> groupAdCallbacks =
            new HashMap<>();
    /**
     * Callbacks from loadComments keyed by article group id; onDetailLoaded is their only reader
     * and removes each after it runs.
     */
    private HashMap<Long, PairCallback<Article, ArticleDetail>> detailCallbacks =
            new HashMap<>();
    /**
     * Callbacks from loadArticleInfo keyed by group id; onArticleInfoLoaded removes one only after
     * a non-null info arrives.
     */
    private HashMap<Long, PairCallback<Article, ArticleInfo>> infoCallbacks =
            new HashMap<>();
    /**
     * Callbacks from loadAd keyed by the request's group id; onCommentRequestDone invokes them
     * without removing, so each stays for later responses for that group.
     */
    private HashMap<Long, PairCallback<CommentRequest, Boolean>> adCallbacks =
            new HashMap<>();
    /**
     * Callbacks from loadItem keyed by album id, answered and removed in onMediaLoaded.
     */
    private HashMap<Long, TripleCallback<String, Long, DownloadResponse>> itemCallbacks =
            new HashMap<>();

    /**
     * Single related-list callback: each loadList replaces it, and it is kept after delivery, so
     * every onRelatedLoaded result goes to the latest one.
     */
    private PairCallback<BlockKey, List<ArticleInfo.RelatedNews>> listCallback;
    private DetailLoader loader;
    private Context context;
    /**
     * ArticleInfo results by group id, filled in onArticleInfoLoaded and read by getArticleInfo.
     */
    private InfoLRUCache<Long, ArticleInfo> infoCache;

    /**
     * The loader is bound to the ad id of the state at position, so getStateAt must not return
     * null for it.
     */
    public DetailLoadManager(Context context, DetailParams dataManager, int position) {
        this.context = context;
        this.dataManager = dataManager;
        // The page category becomes the loader's refer value.
        String refer = this.dataManager.category;
        ArticleDetailState state = this.dataManager.getInnerParamsWithOffset(position);
        // The loader is created once with this manager as its listener, so its results come back
        // through the DetailListener methods below.
        this.loader = new DetailLoader(refer, "", null, state.adId, this, null, 0);
        // The cache starts empty here, so getArticleInfo sees only entries stored by this
        // manager's own onArticleInfoLoaded.
        infoCache = new InfoLRUCache<>(8, 8);
    }

    /**
     * 重新load
     */
    public void refresh() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 7837, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 7837, new Class[0], Void.TYPE);
        } else {
            loader.resumeLoads();
        }
    }

    public void loadPage(int position) {
        if (PatchProxy.isSupport(new Object[]{position}, this, patchRedirect, false, 7828, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{position}, this, patchRedirect, false, 7828, new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            loader.setLoadState(position);
        }
    }

    public ArticleInfo getArticleInfo(long groupId) {
        // Reads only infoCache and starts no request, so it yields data only for groups whose info
        // has already arrived.
        return PatchProxy.isSupport(new Object[]{new Long(groupId)}, this, patchRedirect, false, 7829, new Class[]{Long.TYPE}, ArticleInfo.class) ? (ArticleInfo) PatchProxy.accessDispatch(new Object[]{new Long(groupId)}, this, patchRedirect, false, 7829, new Class[]{Long.TYPE}, ArticleInfo.class) : infoCache.get(groupId);
    }

    /**
     * 暂停所有load行为
     */
    public void release() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 7839, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 7839, new Class[0], Void.TYPE);
        } else {
            // Cancels the loader's work but leaves every callback map as it is.
            loader.cancelLoads();
        }
    }

    /**
     * 恢复load行为
     */
    public void pause() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 7838, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 7838, new Class[0], Void.TYPE);
        } else {
            loader.pauseLoads();
        }
    }

    public void requestArticle(String tag) {
        if (PatchProxy.isSupport(new Object[]{tag}, this, patchRedirect, false, 7825, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tag}, this, patchRedirect, false, 7825, new Class[]{String.class}, Void.TYPE);
        } else {
            loader.setTag(tag);
        }
    }

    public void loadItem(String tag, long albumId, TripleCallback<String, Long, DownloadResponse> callback) {
        if (PatchProxy.isSupport(new Object[]{tag, new Long(albumId), callback}, this, patchRedirect, false, 7824, new Class[]{String.class, Long.TYPE, TripleCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tag, new Long(albumId), callback}, this, patchRedirect, false, 7824, new Class[]{String.class, Long.TYPE, TripleCallback.class}, Void.TYPE);
            return;
        }
        // Registered before the load starts, so a result reported straight away still finds it; a
        // second loadItem for the same album replaces the earlier callback.
        itemCallbacks.put(albumId, callback);
        loader.loadMedia(tag, albumId);
    }

    public void loadAd(String tag, CommentRequest req, PairCallback<CommentRequest, Boolean> callback) {
        if (PatchProxy.isSupport(new Object[]{tag, req, callback}, this, patchRedirect, false, 7822, new Class[]{String.class, CommentRequest.class, PairCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tag, req, callback}, this, patchRedirect, false, 7822, new Class[]{String.class, CommentRequest.class, PairCallback.class}, Void.TYPE);
            return;
        }
        // req must be non-null; its groupId is the key onCommentRequestDone uses to find this
        // callback.
        adCallbacks.put(req.groupId, callback);
        this.loader.loadAdAsync(tag, req);
    }

    /**
     * 加载文章详情
     */
    public void loadDetail(String tag, Article article, BaseItem item, boolean fromCache, PairCallback<Article, ArticleDetail> callback) {
        if (PatchProxy.isSupport(new Object[]{tag, article, item, new Byte(fromCache ? (byte) 1 : 0), callback}, this, patchRedirect, false, 7819, new Class[]{String.class, Article.class, ItemIdentity.class, Boolean.TYPE, PairCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tag, article, item, new Byte(fromCache ? (byte) 1 : 0), callback}, this, patchRedirect, false, 7819, new Class[]{String.class, Article.class, ItemIdentity.class, Boolean.TYPE, PairCallback.class}, Void.TYPE);
            return;
        }
        // The key is the article's group id, or the item's when article is null, so item must then
        // be non-null; the listener methods derive the key the same way.
        if (article != null) {
            groupAdCallbacks.put(article.mGroupId, callback);
        } else {
            groupAdCallbacks.put(item.mGroupId, callback);
        }
        if (fromCache) {
            loader.loadDetailCached(tag, article, item);
        } else {
            loader.loadDetailAsync(tag, article, item);
        }
    }

    public void loadComments(String tag, Article article, String category, PairCallback<Article, ArticleDetail> callback) {
        if (PatchProxy.isSupport(new Object[]{tag, article, category, callback}, this, patchRedirect, false, 7820, new Class[]{String.class, Article.class, String.class, PairCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tag, article, category, callback}, this, patchRedirect, false, 7820, new Class[]{String.class, Article.class, String.class, PairCallback.class}, Void.TYPE);
            return;
        }
        // article must be non-null, since its group id is the key onDetailLoaded looks up.
        detailCallbacks.put(article.mGroupId, callback);
        loader.loadIdAsync(tag, article, category);
    }

    public void loadList(String reqTag, BlockKey req, PairCallback<BlockKey, List<ArticleInfo.RelatedNews>> callback) {
        if (PatchProxy.isSupport(new Object[]{reqTag, req, callback}, this, patchRedirect, false, 7823, new Class[]{String.class, BlockKey.class, PairCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{reqTag, req, callback}, this, patchRedirect, false, 7823, new Class[]{String.class, BlockKey.class, PairCallback.class}, Void.TYPE);
            return;
        }
        this.listCallback = callback;
        loader.loadRelatedAsync(reqTag, req);
    }

    /**
     * 加载文章信息（点赞评论数等)
     */
    public void loadArticleInfo(String reqTag, Article article, String category, PairCallback<Article, ArticleInfo> callback) {
        if (PatchProxy.isSupport(new Object[]{reqTag, article, category, callback}, this, patchRedirect, false, 7821, new Class[]{String.class, Article.class, String.class, PairCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{reqTag, article, category, callback}, this, patchRedirect, false, 7821, new Class[]{String.class, Article.class, String.class, PairCallback.class}, Void.TYPE);
            return;
        }
        // article must be non-null; onArticleInfoLoaded finds this callback under the same group
        // id.
        infoCallbacks.put(article.mGroupId, callback);
        loader.loadInfoAsync(reqTag, article, category);
    }

    public void submitRequest(JSONObject params, Long gid) {
        if (PatchProxy.isSupport(new Object[]{params, gid}, this, patchRedirect, false, 7826, new Class[]{JSONObject.class, Long.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{params, gid}, this, patchRedirect, false, 7826, new Class[]{JSONObject.class, Long.class}, Void.TYPE);
        } else {
            loader.cacheJson(params, gid);
        }
    }

    public void setPaused(boolean isPause) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isPause ? (byte) 1 : 0)}, this, patchRedirect, false, 7827, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isPause ? (byte) 1 : 0)}, this, patchRedirect, false, 7827, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else {
            loader.setReloading(isPause);
        }
    }

    @Override
    public void onCachedDetailLoaded(String reqTag, Article article, BaseItem item, ArticleDetail detail) {
        if (PatchProxy.isSupport(new Object[]{reqTag, article, item, detail}, this, patchRedirect, false, 7830, new Class[]{String.class, Article.class, ItemIdentity.class, ArticleDetail.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{reqTag, article, item, detail}, this, patchRedirect, false, 7830, new Class[]{String.class, Article.class, ItemIdentity.class, ArticleDetail.class}, Void.TYPE);
            return;
        }
        // -1 marks that neither article nor item was given; the detail then goes to the current
        // state instead of a state looked up by group id.
        long gid = -1;
        if (article != null) {
            gid = article.mGroupId;
        } else if (item != null) {
            gid = item.mGroupId;
        }
        // A null detail changes no state but is still passed to the callback.
        if (detail != null) {
            if (gid == -1) {
                ArticleDetailState articleState = dataManager.getCurrentParams();
                articleState.articleInfo = detail;
                // An existing article is kept; only when the state has none is it taken from
                // detail.item, and then displayType gets the item's groupFlags and position its
                // articleType.
                if (articleState.article == null && detail.item != null) {
                    articleState.article = detail.item;
                    articleState.displayType = detail.item.groupFlags;
                    articleState.position = detail.item.articleType;
                }
            } else {
                ArticleDetailState articleState = dataManager.getInnerParamsWithGroupId(gid);
                articleState.articleInfo = detail;
                if (articleState.article == null && detail.item != null) {
                    articleState.article = detail.item;
                    articleState.displayType = detail.item.groupFlags;
                    articleState.position = detail.item.articleType;
                }
            }
        }

        // The entry is removed after delivery, whether or not one was found, so a registration is
        // answered at most once here.
        if (groupAdCallbacks.containsKey(gid)) {
            groupAdCallbacks.get(gid).onResult(article, detail);
        }
        groupAdCallbacks.remove(gid);
    }

    @Override
    public void onDetailLoaded(Article article, ArticleDetail detail) {
        if (PatchProxy.isSupport(new Object[]{article, detail}, this, patchRedirect, false, 7832, new Class[]{Article.class, ArticleDetail.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{article, detail}, this, patchRedirect, false, 7832, new Class[]{Article.class, ArticleDetail.class}, Void.TYPE);
        } else {
            // article must be non-null; the callback is removed after it runs, so a repeated
            // result for the group finds nothing.
            if (detailCallbacks.containsKey(article.mGroupId)) {
                detailCallbacks.get(article.mGroupId).onResult(article, detail);
            }
            detailCallbacks.remove(article.mGroupId);
        }
    }

    @Override
    public void onDetailWithModel(Article article, BaseItem item, ArticleDetail detail) {
        if (PatchProxy.isSupport(new Object[]{article, item, detail}, this, patchRedirect, false, 7831, new Class[]{Article.class, ItemIdentity.class, ArticleDetail.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{article, item, detail}, this, patchRedirect, false, 7831, new Class[]{Article.class, ItemIdentity.class, ArticleDetail.class}, Void.TYPE);
            return;
        }
        String groupSource = null;
        String articleUrl = null;
        // The initial -1 is always overwritten: the key comes from the article or else the item,
        // so item must be non-null when article is null.
        long gid = -1;
        if (article != null) {
            gid = article.mGroupId;
        } else {
            gid = item.mGroupId;
        }
        if (detail != null) {
            // getInnerParamsWithGroupId(gid) must return a state for this group, since it is
            // dereferenced here and below.
            dataManager.getInnerParamsWithGroupId(gid).articleInfo = detail;
            groupSource = detail.groupSource;

            // A detail with hasImage is delivered at once with the caller's article, skipping the
            // article copy and the refetch check below.
            if (detail.hasImage) {
                if (groupAdCallbacks.containsKey(gid)) {
                    groupAdCallbacks.get(gid).onResult(article, detail);
                }
                groupAdCallbacks.remove(gid);
                return;
            }

            // articleUrl is taken only when no article was passed and the loaded item has
            // articleType 1; otherwise it stays null, and only groupSource can keep topDetail
            // false.
            if (article == null && detail.item != null && detail.item.articleType == 1) {
                articleUrl = detail.item.articleUrl;
            }
            if (dataManager.getInnerParamsWithGroupId(gid).article == null && detail.item != null) {
                dataManager.getInnerParamsWithGroupId(gid).article = detail.item;
                dataManager.getInnerParamsWithGroupId(gid).displayType = detail.item.groupFlags;
                dataManager.getInnerParamsWithGroupId(gid).position = detail.item.articleType;
            }
        }
        // topDetail is true only when both the content and articleUrl are empty. In that case,
        // online, and with isArticleType0() false, the detail is fetched again over the network
        // instead of being delivered.
        boolean topDetail = StringUtils.isEmpty(groupSource) && StringUtils.isEmpty(articleUrl);
        // Example: no article, empty groupSource and an item of articleType 1 with a non-empty
        // articleUrl give topDetail false, so with isArticleType0() false the detail is delivered
        // even online.
        if (dataManager.isArticleType0() || !topDetail || !NetworkUtils.isNetworkAvailable(context)) {
            // With isArticleType0() true, a null or invalid detail is fetched again when online;
            // offline it is delivered as it is, possibly null.
            if (dataManager.isArticleType0() && (detail == null || !detail.isValid())) {
                if (NetworkUtils.isNetworkAvailable(context)) {
                    // The callback stays in groupAdCallbacks here and in the refetch below, so a
                    // later result for this group can still find it.
                    loader.loadDetailAsync(item.getItemKey(), article, item);
                } else {
                    if (groupAdCallbacks.containsKey(gid)) {
                        groupAdCallbacks.get(gid).onResult(dataManager.getInnerParamsWithGroupId(gid).article, detail);
                    }
                    groupAdCallbacks.remove(gid);
                }
            } else {
                // Delivery passes the state's article, which may just have been filled from
                // detail.item, rather than the argument.
                if (groupAdCallbacks.containsKey(gid)) {
                    groupAdCallbacks.get(gid).onResult(dataManager.getInnerParamsWithGroupId(gid).article, detail);
                }
                groupAdCallbacks.remove(gid);
            }
        } else {
            loader.loadDetailAsync(item.getItemKey(), article, item);
        }
    }

    @Override
    public void onMediaLoaded(String reqTag, long albumId, DownloadResponse response) {
        if (PatchProxy.isSupport(new Object[]{reqTag, new Long(albumId), response}, this, patchRedirect, false, 7835, new Class[]{String.class, Long.TYPE, DownloadResponse.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{reqTag, new Long(albumId), response}, this, patchRedirect, false, 7835, new Class[]{String.class, Long.TYPE, DownloadResponse.class}, Void.TYPE);
        } else if (itemCallbacks == null) {
        } else {
            if (itemCallbacks.containsKey(albumId)) {
                itemCallbacks.get(albumId).onResult(reqTag, albumId, response);
            }
            itemCallbacks.remove(albumId);
        }
    }

    /**
     * 广告状态回调
     */
    @Override
    public void onCommentRequestDone(CommentRequest response, boolean enable) {
        if (PatchProxy.isSupport(new Object[]{response, new Byte(enable ? (byte) 1 : 0)}, this, patchRedirect, false, 7833, new Class[]{CommentRequest.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{response, new Byte(enable ? (byte) 1 : 0)}, this, patchRedirect, false, 7833, new Class[]{CommentRequest.class, Boolean.TYPE}, Void.TYPE);
        } else if (adCallbacks.containsKey(response.groupId) == false) {
        } else {
            // response must be non-null; its groupId selects the callback.
            adCallbacks.get(response.groupId).onResult(response, enable);
        }
    }

    @Override
    public void onRelatedLoaded(BlockKey r, List<ArticleInfo.RelatedNews> list) {
        if (PatchProxy.isSupport(new Object[]{r, list}, this, patchRedirect, false, 7836, new Class[]{BlockKey.class, List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{r, list}, this, patchRedirect, false, 7836, new Class[]{BlockKey.class, List.class}, Void.TYPE);
        } else if (listCallback == null) {
        } else {
            // No key check is made: the result goes to whichever callback the latest loadList
            // left, whatever BlockKey it carries.
            listCallback.onResult(r, list);
        }
    }

    /**
     * 刷新info
     */
    @Override
    public void onArticleInfoLoaded(Article req, ArticleInfo info) {
        // Results with a null req, or for a group with no registered callback, are ignored
        // entirely, with no caching, merging or saving.
        if (PatchProxy.isSupport(new Object[]{req, info}, this, patchRedirect, false, 7834, new Class[]{Article.class, ArticleInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{req, info}, this, patchRedirect, false, 7834, new Class[]{Article.class, ArticleInfo.class}, Void.TYPE);
        } else if (req == null || infoCallbacks.isEmpty()) {
        } else if (!this.infoCallbacks.containsKey(req.mGroupId)) {
        } else {
            // A null info is neither cached nor saved.
            if (info == null) {
                long groupId = req.mGroupId;
                // When info is null, a failure toast is shown only when Logger.debug() is true, and the
                // callback stays registered.
                if (Logger.debug()) {
                    UIUtils.displayToastWithIcon(context, com.ss.android.ui.res.Icons.FAILED, "load info failed: " + groupId);
                }
            } else {
                if (Logger.debug()) {
                    Logger.d(TAG, "onArticleInfoLoaded " + info.groupId);
                }
                // The info is cached under its own groupId before the merge below trims its
                // fields.
                infoCache.put(info.groupId, info);
                // Each block below copies a field into req only when that changes req, and
                // otherwise resets it in info to -1, false or null. The info handed to the
                // callback thus carries just the changes, and usefulInfo records whether there
                // were any.
                boolean usefulInfo = false;
                // Example: req.mDiggCount 10 and info.diggCount 12 set req to 12 and usefulInfo to
                // true; an info count of 10, or a negative one, leaves req alone and turns
                // info.diggCount into -1.
                if (info.diggCount >= 0 && req.mDiggCount != info.diggCount) {
                    req.mDiggCount = info.diggCount;
                    usefulInfo = true;
                } else {
                    info.diggCount = -1;
                }

                if (info.buryCount >= 0 && req.mBuryCount != info.buryCount) {
                    req.mBuryCount = info.buryCount;
                    usefulInfo = true;
                } else {
                    info.buryCount = -1;
                }

                // Watch counts only rise: req 100 with info 90 keeps 100 and sets
                // info.videoWatchCount to -1.
                if (info.videoWatchCount >= 0 && req.videoWatchCount < info.videoWatchCount) {
                    req.videoWatchCount = info.videoWatchCount;
                    usefulInfo = true;
                } else {
                    info.videoWatchCount = -1;
                }

                // A server digg or bury applies only when the user has neither yet; a true
                // userDigg always clears info.userBury, so the two are never both true afterwards.
                if (info.userDigg) {
                    if (!req.mUserDigg && !req.mUserBury) {
                        req.mUserDigg = true;
                        usefulInfo = true;
                    } else {
                        info.userDigg = false;
                    }
                    info.userBury = false;
                } else if (info.userBury) {
                    if (!req.mUserDigg && !req.mUserBury) {
                        req.mUserBury = true;
                        usefulInfo = true;
                    } else {
                        info.userBury = false;
                    }
                }

                // Here and in the two blocks below, a non-empty string that differs from req
                // replaces it; an equal or empty one becomes null in info.
                if (!StringUtils.isEmpty(info.shareUrl) && !info.shareUrl.equals(req.mShareUrl)) {
                    req.mShareUrl = info.shareUrl;
                    usefulInfo = true;
                } else {
                    info.shareUrl = null;
                }

                if (!StringUtils.isEmpty(info.displayUrl) && !info.displayUrl.equals(req.displayUrl)) {
                    req.displayUrl = info.displayUrl;
                    usefulInfo = true;
                } else {
                    info.displayUrl = null;
                }

                if (!StringUtils.isEmpty(info.displayTitle) && !info.displayTitle.equals(req.displayTitle)) {
                    req.displayTitle = info.displayTitle;
                    usefulInfo = true;
                } else {
                    info.displayTitle = null;
                }

                // Deletion zeroes the comment count but does not count as useful, and the check
                // below skips saving deleted articles.
                if (info.deleted) {
                    req.deleted = true;
                    req.mCommentCount = 0;
                }

                // banComment can only be turned on here, never cleared.
                if (info.banComment && !req.mBanComment) {
                    req.mBanComment = true;
                    usefulInfo = true;
                }

                // The database write happens only when something changed and the article is not
                // deleted.
                if (usefulInfo && !info.deleted) {
                    ArticleDBHelper.getInstance(context).saveArticleInfo(info);
                }
                // The callback receives the merged req and the trimmed info, then is removed.
                if (infoCallbacks.containsKey(info.groupId)) {
                    infoCallbacks.get(info.groupId).onResult(req, info);
                }
                infoCallbacks.remove(info.groupId);
            }
        }
    }

    /**
     * Two-value result callback used for detail, comment, ad, info and related-list results.
     */
    public interface PairCallback<T1, T2> {
        public void onResult(T1 t1, T2 t2);
    }

    /**
     * Three-value callback used by loadItem for the request tag, the album id and the response.
     */
    public interface TripleCallback<T1, T2, T3> {
        public void onResult(T1 t1, T2 t2, T3 t3);
    }
}
