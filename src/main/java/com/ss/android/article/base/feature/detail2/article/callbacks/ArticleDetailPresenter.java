/*
 * Coordinates one article detail page. It builds a DetailLoadManager for the page position and up
 * to three components that all share the same DetailParams: an ArticleActionPresenter, an
 * ArticleWebPresenter and a DetailWebInteractor. Each component is handed to the inherited
 * onDetailLoaded. Lifecycle calls run the superclass step first, then the loader and the
 * DetailWebInteractor, and most other public methods forward to one of these two. Each load
 * request pairs the loader with a fresh callback object built with this presenter, which passes
 * the result to the view only while a view is attached.
 */
package com.ss.android.article.base.feature.detail2.article.callbacks;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.bytedance.frameworks.base.mvp.CompositePresenter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.detail.model.ArticleInfo;
import com.ss.android.article.base.feature.detail.presenter.CommentRequest;
import com.ss.android.article.base.feature.detail.view.DetailActivityWebHelper;
import com.ss.android.article.base.feature.detail.view.DetailWebViewClient;
import com.ss.android.article.base.feature.detail2.actions.ArticleActionPresenter;
import com.ss.android.article.base.feature.detail2.article.bar.ArticleBottomBar;
import com.ss.android.article.base.feature.detail2.article.view.ArticleDetailView;
import com.ss.android.article.base.feature.detail2.params.DetailLoadManager;
import com.ss.android.article.base.feature.detail2.params.DetailParams;
import com.ss.android.article.base.feature.feed.FeedListController;
import com.ss.android.article.base.feature.feed.model.FilterWord;
import com.ss.android.article.base.feature.model.Article;
import com.ss.android.article.base.feature.model.BlockKey;
import com.ss.android.model.BaseItem;
import com.ss.android.newmedia.dialog.DownloadResponse;

import java.util.List;

import org.json.JSONObject;

public class ArticleDetailPresenter extends CompositePresenter<ArticleDetailView> {

    /**
     * Patch target consulted by every PatchProxy.isSupport check below; each method passes it with
     * its own id.
     */
    public static ChangeQuickRedirect redirectTarget;

	/**
	 * The same DetailParams instance goes to the loader and to every component, so they all read
	 * this page's parameters from one object.
	 */
	private DetailParams dataManager;

	/**
	 * Created in the constructor and driven by this presenter: refreshed in onResume, paused in
	 * onPause and released in onDestroy.
	 */
	private DetailLoadManager dataLoader;

	/**
	 * Can be null when the page is not video and no ArticleActionPresenter was passed in; each use
	 * below checks for null first.
	 */
	private ArticleActionPresenter videoController;

    /**
     * Receives the web bridge events; it is also passed into the DetailWebInteractor at
     * construction.
     */
    private ArticleWebPresenter webPresenter;

    /**
     * Always created in the constructor, so the forwarding methods call it without a null check.
     */
    private DetailWebInteractor relatedPresenter;

    /**
     * position is passed to the loader, the web presenter and the DetailWebInteractor;
     * articleActionHelper goes only to the last two.
     */
    public ArticleDetailPresenter(Context context,
                                  DetailParams dataManager,
                                  ArticleBottomBar articleActionHelper,
                                  ArticleActionPresenter videoController,
                                  int position,
                                  boolean isVideo) {
        super(context);
        this.dataManager = dataManager;
        // The loader must exist before the DetailWebInteractor, which takes it as a constructor
        // argument.
        this.dataLoader = new DetailLoadManager(getContext(), dataManager, position);
        // For a video page, the passed-in videoController is ignored and a new
        // ArticleActionPresenter is built from the same context and DetailParams.
        if (isVideo) {
            this.videoController = new ArticleActionPresenter(context, this.dataManager);
            onDetailLoaded(this.videoController);
        } else {
            this.videoController = videoController;
            // On a non-video page, a null action presenter is not handed to onDetailLoaded, and
            // the field stays null.
            if (this.videoController != null) {
                onDetailLoaded(this.videoController);
            }
        }
        // The web presenter is built before the DetailWebInteractor because the latter receives
        // it. onDetailLoaded therefore runs for the action presenter (if any), then the web
        // presenter, then the DetailWebInteractor.
        this.webPresenter = new ArticleWebPresenter(context, this.dataManager, articleActionHelper, position);
        onDetailLoaded(webPresenter);
        this.relatedPresenter = new DetailWebInteractor(context, this.dataManager, articleActionHelper,
                this.dataLoader, webPresenter, position);
        onDetailLoaded(this.relatedPresenter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // When a patch is registered for this method, the call goes to PatchProxy.accessDispatch
        // and the body is skipped. The same guard opens every method below except getDataManager.
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, redirectTarget, false, 7661, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, redirectTarget, false, 7661, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE);
            return;
        }
        // The superclass runs first, then the optional action presenter, then the
        // DetailWebInteractor, so both components see every result.
        super.onActivityResult(requestCode, resultCode, data);
        if (videoController != null) {
            videoController.onActivityResult(requestCode, resultCode, data);
        }
        relatedPresenter.dispatchActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRestoreState(Bundle savedInstanceState, Bundle instanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState, instanceState}, this, redirectTarget, false, 7644, new Class[]{Bundle.class, Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState, instanceState}, this, redirectTarget, false, 7644, new Class[]{Bundle.class, Bundle.class}, Void.TYPE);
            return;
        }
        // Only the superclass restores state; the loader and components get nothing here.
        super.onRestoreState(savedInstanceState, instanceState);
    }

    public void forwardProgress(int progress) {
        if (PatchProxy.isSupport(new Object[]{new Integer(progress)}, this, redirectTarget, false, 7649, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(progress)}, this, redirectTarget, false, 7649, new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            // The progress value is forwarded unchanged as the DetailWebInteractor's page index.
            relatedPresenter.setPageIndex(progress);
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, redirectTarget, false, 7645, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirectTarget, false, 7645, new Class[0], Void.TYPE);
            return;
        }
        super.onResume();
        // After the superclass resumes, the loader refreshes and then the DetailWebInteractor
        // resumes.
        dataLoader.refresh();
        relatedPresenter.onResume();
    }

    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, redirectTarget, false, 7646, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirectTarget, false, 7646, new Class[0], Void.TYPE);
            return;
        }
        super.onPause();
        // Mirrors onResume: superclass first, then the loader's pause, then the
        // DetailWebInteractor.
        dataLoader.pause();
        relatedPresenter.onPause();
    }

    @Override
    public void onStop() {
        if (PatchProxy.isSupport(new Object[0], this, redirectTarget, false, 7647, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirectTarget, false, 7647, new Class[0], Void.TYPE);
        } else {
            // Stopping adds nothing beyond the superclass; the loader is paused in onPause and
            // released in onDestroy.
            super.onStop();
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, redirectTarget, false, 7648, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirectTarget, false, 7648, new Class[0], Void.TYPE);
            return;
        }
        super.onDestroy();
        // The loader this presenter created is released after the superclass step, and only then
        // is the DetailWebInteractor told its host is destroyed.
        dataLoader.release();
        relatedPresenter.onHostDestroy();
    }

    public void loadArticle(String loadingUri) {
        if (PatchProxy.isSupport(new Object[]{loadingUri}, this, redirectTarget, false, 7650, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{loadingUri}, this, redirectTarget, false, 7650, new Class[]{String.class}, Void.TYPE);
        } else {
            // The URI goes straight to the loader's requestArticle; no callback from this
            // presenter is attached.
            dataLoader.requestArticle(loadingUri);
        }
    }

    public void submitStat(JSONObject json, Long gid) {
        if (PatchProxy.isSupport(new Object[]{json, gid}, this, redirectTarget, false, 7651, new Class[]{JSONObject.class, Long.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{json, gid}, this, redirectTarget, false, 7651, new Class[]{JSONObject.class, Long.class}, Void.TYPE);
        } else {
            // json and the boxed gid are passed unchanged to the loader's submitRequest.
            dataLoader.submitRequest(json, gid);
        }
    }

    public void setLoadingState(boolean isLoading) {
        // The boolean reaches the patch layer as a Byte of 1 for true or 0 for false, while the
        // declared parameter type stays Boolean.TYPE.
        if (PatchProxy.isSupport(new Object[]{new Byte(isLoading ? (byte) 1 : (byte) 0)}, this, redirectTarget, false, 7652, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isLoading ? (byte) 1 : (byte) 0)}, this, redirectTarget, false, 7652, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else {
            // isLoading is passed unchanged to the loader's setPaused.
            dataLoader.setPaused(isLoading);
        }
    }

    public void setTextSize(int size) {
        if (PatchProxy.isSupport(new Object[]{new Integer(size)}, this, redirectTarget, false, 7653, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(size)}, this, redirectTarget, false, 7653, new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            // size is passed unchanged to the loader's loadPage; nothing here checks its range.
            dataLoader.loadPage(size);
        }
    }

    /**
     * Returns the shared DetailParams itself, with no patch guard.
     */
    public DetailParams getDataManager() {
		return dataManager;
	}
	
	public String getCategory() {
        if (PatchProxy.isSupport(new Object[0], this, redirectTarget, false, 7664, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, redirectTarget, false, 7664, new Class[0], String.class);
        }
        // The answer is the DetailParams click-from value.
        return dataManager.getClickFrom();
	}
	
	public boolean isDetailEnabled() {
        if (PatchProxy.isSupport(new Object[0], this, redirectTarget, false, 7665, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, redirectTarget, false, 7665, new Class[0], Boolean.TYPE)).booleanValue();
        }
        // The answer is the DetailParams video flag.
        return dataManager.isVideoFlagged();
	}

    /**
     * This getter and the next two only delegate to the DetailWebInteractor, calling
     * getWebAppInfo, getTitleController and getResultDispatcher respectively.
     */
    public DownloadResponse getShareInfo() {
        if (PatchProxy.isSupport(new Object[0], this, redirectTarget, false, 7666, new Class[0], DownloadResponse.class)) {
            return (DownloadResponse) PatchProxy.accessDispatch(new Object[0], this, redirectTarget, false, 7666, new Class[0], DownloadResponse.class);
        }
        return relatedPresenter.getWebAppInfo();
    }

    public DetailWebViewClient getBottomBar() {
        if (PatchProxy.isSupport(new Object[0], this, redirectTarget, false, 7667, new Class[0], DetailWebViewClient.class)) {
            return (DetailWebViewClient) PatchProxy.accessDispatch(new Object[0], this, redirectTarget, false, 7667, new Class[0], DetailWebViewClient.class);
        }
        return relatedPresenter.getTitleController();
    }

    public DetailActivityWebHelper getHeaderView() {
        if (PatchProxy.isSupport(new Object[0], this, redirectTarget, false, 7668, new Class[0], DetailActivityWebHelper.class)) {
            return (DetailActivityWebHelper) PatchProxy.accessDispatch(new Object[0], this, redirectTarget, false, 7668, new Class[0], DetailActivityWebHelper.class);
        }
        return relatedPresenter.getResultDispatcher();
    }

    /**
     * sendJsCall, cancelAction, notifyItemUpdate and sendAction each pass their arguments, in the
     * same order, to one DetailWebInteractor dispatch method.
     */
    public void sendJsCall(String data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, redirectTarget, false, 7669, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, redirectTarget, false, 7669, new Class[]{String.class}, Void.TYPE);
        } else {
            relatedPresenter.dispatchJsCall(data);
        }
    }

    public void cancelAction(String function, int type, String json) {
        if (PatchProxy.isSupport(new Object[]{function, new Integer(type), json}, this, redirectTarget, false, 7671, new Class[]{String.class, Integer.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{function, new Integer(type), json}, this, redirectTarget, false, 7671, new Class[]{String.class, Integer.TYPE, String.class}, Void.TYPE);
        } else {
            // function, type and json go unchanged to dispatchJsCallback.
            relatedPresenter.dispatchJsCallback(function, type, json);
        }
    }

    public void notifyItemUpdate(int groupId, long itemId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(groupId), new Long(itemId)}, this, redirectTarget, false, 7672, new Class[]{Integer.TYPE, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(groupId), new Long(itemId)}, this, redirectTarget, false, 7672, new Class[]{Integer.TYPE, Long.TYPE}, Void.TYPE);
        } else {
            relatedPresenter.dispatchJsEvent(groupId, itemId);
        }
    }

    public boolean isCommentEnabled() {
        if (PatchProxy.isSupport(new Object[0], this, redirectTarget, false, 7673, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, redirectTarget, false, 7673, new Class[0], Boolean.TYPE)).booleanValue();
        }
        // The answer is the DetailParams collected-article flag.
        return dataManager.isCollectedArticle();
    }

    public void loadFilteredFeed(List<FilterWord> wordList,
                                 long groupId,
                                 FeedListController.LoadCallback loadCallback,
                                 FeedListController.RefreshCallback refreshCallback) {
        if (PatchProxy.isSupport(new Object[]{wordList, new Long(groupId), loadCallback, refreshCallback}, this, redirectTarget, false, 7674, new Class[]{List.class, Long.TYPE, FeedListController.LoadCallback.class, FeedListController.RefreshCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{wordList, new Long(groupId), loadCallback, refreshCallback}, this, redirectTarget, false, 7674, new Class[]{List.class, Long.TYPE, FeedListController.LoadCallback.class, FeedListController.RefreshCallback.class}, Void.TYPE);
        } else if (videoController != null && getView() != null) {
            videoController.showFilterDialog(getView().getActivity2(), wordList, groupId,
                    loadCallback, refreshCallback);
        }
    }

    public void sendAction(String function, int groupId, String item) {
        if (PatchProxy.isSupport(new Object[]{function, new Integer(groupId), item}, this, redirectTarget, false, 7670, new Class[]{String.class, Integer.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{function, new Integer(groupId), item}, this, redirectTarget, false, 7670, new Class[]{String.class, Integer.TYPE, String.class}, Void.TYPE);
        } else {
            relatedPresenter.dispatchJsEventWithData(function, groupId, item);
        }
    }

    public void updateStatus(String source, long id) {
        if (PatchProxy.isSupport(new Object[]{source, new Long(id)}, this, redirectTarget, false, 7658, new Class[]{String.class, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{source, new Long(id)}, this, redirectTarget, false, 7658, new Class[]{String.class, Long.TYPE}, Void.TYPE);
        } else {
            relatedPresenter.requestArticleInfo(source, id);
        }
    }

    public void loadAdInfo(String code, CommentRequest clickInfo) {
        if (PatchProxy.isSupport(new Object[]{code, clickInfo}, this, redirectTarget, false, 7659, new Class[]{String.class, CommentRequest.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{code, clickInfo}, this, redirectTarget, false, 7659, new Class[]{String.class, CommentRequest.class}, Void.TYPE);
        } else {
            // A new AdShownCallback, given this presenter, is made for each request.
            AdShownCallback adCallback = new AdShownCallback(this);
            dataLoader.loadAd(code, clickInfo, adCallback);
        }
    }

    public void loadArticleDetail(String function, Article item, BaseItem relatedItem) {
        if (PatchProxy.isSupport(new Object[]{function, item, relatedItem}, this, redirectTarget, false, 7654, new Class[]{String.class, Article.class, BaseItem.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{function, item, relatedItem}, this, redirectTarget, false, 7654, new Class[]{String.class, Article.class, BaseItem.class}, Void.TYPE);
        } else {
            DetailModelCallback detailCallback = new DetailModelCallback(this);
            // false is passed as is to loadDetail. The DetailModelCallback later sends only the
            // ArticleDetail to the view's setImageHandler.
            dataLoader.loadDetail(function, item, relatedItem, false, detailCallback);
        }
    }

    public void loadDetailModel(String json, Article article, String from) {
        if (PatchProxy.isSupport(new Object[]{json, article, from}, this, redirectTarget, false, 7655, new Class[]{String.class, Article.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{json, article, from}, this, redirectTarget, false, 7655, new Class[]{String.class, Article.class, String.class}, Void.TYPE);
        } else {
            ArticleInfoCallback infoCallback = new ArticleInfoCallback(this);
            // The ArticleInfoCallback later passes the article and its info to the view's
            // onInfoLoaded.
            dataLoader.loadArticleInfo(json, article, from, infoCallback);
        }
    }

    public void loadComments(String function, BlockKey relatedItem) {
        if (PatchProxy.isSupport(new Object[]{function, relatedItem}, this, redirectTarget, false, 7656, new Class[]{String.class, BlockKey.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{function, relatedItem}, this, redirectTarget, false, 7656, new Class[]{String.class, BlockKey.class}, Void.TYPE);
        } else {
            RelatedListCallback relatedCallback = new RelatedListCallback(this);
            // The work is done by the loader's loadList. The RelatedListCallback forwards the
            // BlockKey and the related-news list to the view's onRelatedLoaded.
            dataLoader.loadList(function, relatedItem, relatedCallback);
        }
    }

    public void loadPreviousArticle(String code, Article article, String source) {
        if (PatchProxy.isSupport(new Object[]{code, article, source}, this, redirectTarget, false, 7657, new Class[]{String.class, Article.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{code, article, source}, this, redirectTarget, false, 7657, new Class[]{String.class, Article.class, String.class}, Void.TYPE);
        } else {
            DetailModelWithDataCallback detailDataCallback = new DetailModelWithDataCallback(this);
            // The work is done by the loader's loadComments. The DetailModelWithDataCallback hands
            // the article and its detail to the view's onDetailLoaded.
            dataLoader.loadComments(code, article, source, detailDataCallback);
        }
    }

    public ArticleInfo getArticleInfo(long groupId) {
        if (PatchProxy.isSupport(new Object[]{new Long(groupId)}, this, redirectTarget, false, 7660, new Class[]{Long.TYPE}, ArticleInfo.class)) {
            return (ArticleInfo) PatchProxy.accessDispatch(new Object[]{new Long(groupId)}, this, redirectTarget, false, 7660, new Class[]{Long.TYPE}, ArticleInfo.class);
        }
        // The lookup by group id is done entirely by the loader; this presenter keeps no cache of
        // ArticleInfo.
        return dataLoader.getArticleInfo(groupId);
    }

}
