/*
 * Builds and runs one gallery page of the activity's pager. onCreate makes the handler and
 * registers the comment-count listener, which onDestroy removes again. onCreateView wraps a
 * PictureDetailLayout in a SwipeBackLayout and keeps the layout in a PicGroupHolder.
 * onActivityCreated finds the article, then creates the share helper and the DetailLoader. It
 * binds the activity's cached detail, or else asks the loader for both the detail and the info.
 * The loader's callbacks end in bindDetail and onArticleInfoLoaded, which may arrive in either
 * order; hasData and articleInfo make sure the info reaches the layout either way.
 */
package com.ss.android.article.base.feature.detail2.picgroup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.common.utility.collection.WeakHandler;
import com.ss.android.account.SpipeData;
import com.ss.android.account.v2.AccountLoginNavigator;
import com.ss.android.action.DiggBuryController;
import com.ss.android.article.base.ad.touch.TouchTracker;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.detail.model.ArticleDetail;
import com.ss.android.article.base.feature.detail.model.ArticleInfo;
import com.ss.android.article.base.feature.detail.presenter.CommentRequest;
import com.ss.android.article.base.feature.detail.presenter.DetailLoader;
import com.ss.android.article.base.feature.detail.view.CommentDialog;
import com.ss.android.article.base.feature.detail2.params.ArticleDetailState;
import com.ss.android.article.base.feature.detail2.params.DetailParams;
import com.ss.android.article.base.feature.detail2.picgroup.animation.PicGroupHolder;
import com.ss.android.article.base.feature.detail2.picgroup.view.PictureDetailLayout;
import com.ss.android.article.base.feature.detail2.view.NewDetailActivity;
import com.ss.android.article.base.feature.model.Article;
import com.ss.android.article.base.feature.model.BlockKey;
import com.ss.android.article.base.feature.share.ArticleShareHelper;
import com.ss.android.article.base.ui.SwipeBackLayout;
import com.ss.android.comment.data.CommentItem;
import com.ss.android.comment.dialog.CommentInputDialog;
import com.ss.android.common.event.AnalyticsLogger;
import com.ss.android.common.event.EventLogger2;
import com.ss.android.model.BaseItem;
import com.ss.android.newmedia.BaseAppData;
import com.ss.android.newmedia.dialog.DownloadResponse;
import com.ss.android.resource.base.ResId;
import com.ss.android.ugc.detail.comment.api.CommentApi;

import java.util.List;

/**
 * The picture-group (gallery) page of NewDetailActivity: a PictureDetailLayout pager of the
 * article's images with their captions, the related pictures and the ad page at the end. A tap on a
 * picture toggles the caption and the bars; a vertical swipe on a picture slides the page out and
 * closes it. The detail (gallery items) and the article info (ad, related pictures, counts) are
 * loaded by its own DetailLoader.
 */
public class PicGroupDetailFragment extends Fragment implements DetailLoader.DetailListener, WeakHandler.IHandler,
        CommentInputDialog.OnCommentSentListener, PictureDetailLayout.PictureDetailCallback {
    /** The delayed write-comment message (the write button removes it before writing at once). */
    static final int MSG_WRITE_COMMENT = 17;

    Context context;
    AppData app;
    AccountLoginNavigator accountManager3;
    /**
     * Handler for the delayed write-comment message and for work posted back from loads and
     * threads. onDestroy drops everything pending on it.
     */
    WeakHandler handler3;
    PicGroupHolder pictureData;
    PicGroupViewHolder commentPresenter;
    int commentOffset;
    View headerView;
    View container;
    boolean hasShownTip;
    /**
     * Set once a detail with pictures has been bound. Info that arrives earlier is only stored,
     * and bindDetail applies it later.
     */
    boolean hasData;
    /**
     * True when the bound detail came from the activity's cache rather than from this page's own
     * load; loadData clears it.
     */
    boolean fromCache;
    /** Touch-down line of the list panel: a swipe only starts above it. */
    int currentIndex;
    /**
     * Comes from the page params and is 0 when there are none. It is sent with every event this
     * page logs.
     */
    long adId;
    long groupId;
    Article article;
    private ArticleDetail articleDetail;
    private ArticleInfo articleInfo;
    private DetailLoader loader;
    private TouchTracker tapTracker;
    private ArticleShareHelper shareHelper;
    private final PageInfo pageInfo = new PageInfo();
    /**
     * The pager index of this page, set through setPageIndex. It must be set before
     * onActivityCreated, which uses it to look up the params, the article and the cached detail.
     */
    private int pageIndex;
    private int scrollPosition;
    /**
     * Registered in onCreate and removed in onDestroy, so it is heard only while the fragment
     * exists.
     */
    private PicGroupCallback commentListener;

    public static PicGroupDetailFragment newInstance() {
        return new PicGroupDetailFragment();
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        app = AppData.getInstance();
        accountManager3 = AccountLoginNavigator.getInstance();
        handler3 = new WeakHandler(this);
        tapTracker = new TouchTracker(context);
        commentListener = new PicGroupCallback(this);
        AnalyticsLogger.registerListener(BaseAppData.addArticleCommentFromUpdateType, commentListener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup parent, @Nullable Bundle savedInstanceState) {
        // PictureDetailLayout needs its NewDetailActivity as context.
        PictureDetailLayout layout = new PictureDetailLayout(getActivity());
        // The layout reports its bottom bar changes to onBottomHide and onBottomShow, which do
        // nothing here.
        layout.setCallback(this);
        layout.setOnTouchListener(new PicGroupTouchListener(this));
        // A load that failed leaves the reload layout; a tap on it loads the gallery again.
        layout.findViewById(ResId.reload_layout).setOnClickListener(new PicGroupClickListener(this));
        // The gallery's own More opens its menu (openPreferences).
        layout.findViewById(com.ss.android.resources.ids.ResId.preferencesButton).setOnClickListener(new PicGroupToolbarClickListener(this));
        // The fragment's root view is this swipe layout, not the picture layout itself.
        SwipeBackLayout swipeLayout = new SwipeBackLayout(getActivity());
        swipeLayout.addView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        swipeLayout.setSwipeBackDelegate(new PicGroupSwipeListener(this, true));
        swipeLayout.setOnFinishListener(new PicGroupSwipeFinishListener(this));
        // Later code reaches the picture layout only through
        // pictureData.picGroupController.pictureLayout.
        pictureData = new PicGroupHolder();
        pictureData.picGroupController = new PicGroupHolder.Controller(layout);
        commentPresenter = new PicGroupViewHolder();
        pictureData.listAdapter = commentPresenter;
        container = swipeLayout;
        return swipeLayout;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        NewDetailActivity activity = getDetailActivity();
        DetailParams params = activity.getDetailParams();
        // The params for this page's pager offset, or the current params when there are none for
        // that offset.
        ArticleDetailState state = params.getInnerParamsWithOffset(pageIndex);
        if (state == null) {
            state = params.getCurrentParams();
        }
        // The activity's article comes first. Failing that, the params' article is used, or a new
        // Article is built from the group id, item id and aggregation type.
        article = activity.getArticleInfo(pageIndex);
        if (article == null && state != null) {
            article = state.article != null ? state.article : new Article(state.groupId, state.itemId, state.aggrType);
        }
        // Without an article neither the loader nor the share helper is made, so later calls that
        // check for them do nothing.
        if (article == null) {
            return;
        }
        groupId = article.mGroupId;
        adId = state != null ? state.adId : 0L;
        PictureDetailLayout layout = pictureData.picGroupController.pictureLayout;
        layout.setGoDetailLabel(params.category);
        shareHelper = new ArticleShareHelper(activity, new DiggBuryController(activity, null, null), null, 200);
        shareHelper.setFeedItem(article);
        shareHelper.setDetailView(new PicGroupShareListener(this));
        // The loader is given this fragment as its listener, together with handler3.
        loader = new DetailLoader(params.category, "", null, groupId, this, handler3, 0);
        ArticleDetail cached = activity.getDetailModel(pageIndex);
        // A cached detail is bound at once, and only the article info is fetched; otherwise both
        // are loaded.
        if (cached != null) {
            fromCache = true;
            bindDetail(cached);
            loader.loadInfoAsync(article.getItemKey(), article, params.category);
        } else {
            loadData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (pictureData != null) {
            // Ad views are resumed and paused, and loads resumed and paused, in step with the
            // fragment.
            pictureData.picGroupController.pictureLayout.resumeAdView();
        }
        if (loader != null) {
            loader.resumeLoads();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (pictureData != null) {
            pictureData.picGroupController.pictureLayout.pauseAdView();
        }
        if (loader != null) {
            loader.pauseLoads();
        }
    }

    @Override
    public void onDestroy() {
        if (pictureData != null && article != null) {
            // The slide report is sent only for a page that had an article.
            pictureData.picGroupController.pictureLayout.reportSlideOver();
        }
        if (loader != null) {
            loader.cancelLoads();
        }
        // Removes a pending write-comment message and any posted runnables before the fragment
        // goes away.
        handler3.removeCallbacksAndMessages(null);
        AnalyticsLogger.removeCallback(BaseAppData.addArticleCommentFromUpdateType, commentListener);
        super.onDestroy();
    }

    public NewDetailActivity getDetailActivity() {
        return (NewDetailActivity) getActivity();
    }

    public boolean isHostFinishing() {
        Activity activity = getActivity();
        return activity == null || activity.isFinishing();
    }

    public boolean isViewValid() {
        // Callbacks from loads and from the delete thread check this before touching views,
        // because they can arrive after the page is gone.
        return isAdded() && getView() != null && !isHostFinishing();
    }

    public TouchTracker getTapTracker() {
        return tapTracker;
    }

    /** (Re)loads the gallery: the detail (its pictures and captions) and the article info. */
    public void loadData() {
        if (loader == null || article == null) {
            return;
        }
        // Hides the reload layout and shows the spinner before both requests go out.
        PictureDetailLayout layout = pictureData.picGroupController.pictureLayout;
        layout.setReloadLayoutVisible(false);
        layout.setLoadingVisible(true);
        fromCache = false;
        loader.loadDetailAsync(article.getItemKey(), article, article);
        loader.loadInfoAsync(article.getItemKey(), article, getDetailActivity().getDetailParams().category);
    }

    private void bindDetail(ArticleDetail detail) {
        if (!isViewValid()) {
            return;
        }
        // A detail without gallery items counts as a failed load. "empty" is a non-empty string,
        // so onLoadFinished hides the spinner and shows the reload layout.
        if (detail == null || detail.galleryItems == null || detail.galleryItems.isEmpty()) {
            onLoadFinished("empty");
            return;
        }
        articleDetail = detail;
        // The gallery reads the pictures from the article's sub items.
        article.subItems = detail.galleryItems;
        PictureDetailLayout layout = pictureData.picGroupController.pictureLayout;
        layout.setArticleDetail(detail);
        layout.setOriginal(detail.isOriginal);
        layout.bindArticle(article);
        // Info that arrived before the detail is bound here, because onArticleInfoLoaded binds
        // only once hasData is set.
        if (articleInfo != null) {
            layout.setBindArticleInfo(articleInfo);
        }
        hasData = true;
        // The host's own load may have failed meanwhile: its spinner goes and paging is back on.
        getDetailActivity().setDetailModel(article);
        // The rest of the binding runs as a task posted to handler3, after the current message has
        // finished.
        handler3.post(new PicGroupLoadTask(this));
    }

    /** The load is over: an empty error hides the spinner, any other shows the reload layout. */
    public void onLoadFinished(String error) {
        if (!isViewValid()) {
            return;
        }
        PictureDetailLayout layout = pictureData.picGroupController.pictureLayout;
        layout.setLoadingVisible(false);
        // Only a null or zero-length error hides the reload layout. For example, "" hides it,
        // while "empty" (length 5) shows it.
        layout.setReloadLayoutVisible(error != null && error.length() > 0);
    }

    // DetailLoader.DetailListener

    @Override
    public void onDetailLoaded(Article article, ArticleDetail detail) {
        // All three detail callbacks end in bindDetail, which works on this page's own article and
        // ignores the Article and BaseItem passed in.
        bindDetail(detail);
    }

    @Override
    public void onDetailWithModel(Article article, BaseItem detailItem, ArticleDetail detail) {
        bindDetail(detail);
    }

    @Override
    public void onCachedDetailLoaded(String requestUrl, Article article, BaseItem baseItem, ArticleDetail detail) {
        bindDetail(detail);
    }

    @Override
    public void onArticleInfoLoaded(Article article, ArticleInfo info) {
        if (info == null || !isViewValid()) {
            return;
        }
        articleInfo = info;
        // Only a count of 0 or more replaces the article's count and the activity's display.
        if (info.commentCount >= 0) {
            this.article.mCommentCount = info.commentCount;
            getDetailActivity().setCommentCount(info.commentCount);
        }
        // Before a detail is bound the info is only kept; bindDetail applies it.
        if (hasData) {
            pictureData.picGroupController.pictureLayout.setBindArticleInfo(info);
        }
    }

    @Override
    public void onCommentRequestDone(CommentRequest request, boolean success) {
    }

    @Override
    public void onRelatedLoaded(BlockKey blockKey, List<ArticleInfo.RelatedNews> relatedNews) {
    }

    @Override
    public void onMediaLoaded(String requestUrl, long id, DownloadResponse response) {
    }

    @Override
    public void handleMsg(Message msg) {
        // The delayed write-comment message ends in the same startWrite as the write button.
        if (msg.what == MSG_WRITE_COMMENT) {
            startWrite();
        }
    }

    // PictureDetailLayout.PictureDetailCallback

    @Override
    public void onBottomHide() {
    }

    @Override
    public void onBottomShow() {
    }

    // Swipe-to-close (PicGroupSwipeListener, PicGroupSwipeFinishListener)

    public boolean isNormalMode() {
        // Normal mode means a detail has been bound. Special mode means there is no detail but the
        // holder's list has an adapter.
        return articleDetail != null;
    }

    public boolean isSpecialMode() {
        return !isNormalMode() && hasListContent(pictureData);
    }

    boolean hasPictureLayout(PicGroupHolder holder) {
        return holder != null && holder.picGroupController != null && holder.picGroupController.pictureLayout != null;
    }

    boolean hasListContent(PicGroupHolder holder) {
        return holder != null && holder.listView != null && holder.listView.getAdapter() != null;
    }

    /** The bars fade with the page being swiped (alpha 0-255). */
    void onSwipeMove(int offset, int alpha) {
        NewDetailActivity activity = getDetailActivity();
        // The 0-255 alpha maps to a view alpha of 0-1; for example, 128 gives about 0.5.
        activity.getTitleBar().setAlpha(alpha / 255F);
        activity.getToolBar().setAlpha(alpha / 255F);
    }

    /** On release the bars go to alpha: back to 255 on a spring-back, to 0 when the page closes. */
    void onSwipeFade(int offset, int dy, int alpha) {
        // Fading to 0 sets the controller's isBackBlocked flag; a spring-back to 255 leaves it as
        // it was.
        if (alpha == 0) {
            pictureData.picGroupController.isBackBlocked = true;
        }
        NewDetailActivity activity = getDetailActivity();
        // Unlike onSwipeMove, the alpha is animated here rather than set at once.
        activity.getTitleBar().animate().alpha(alpha / 255F);
        activity.getToolBar().animate().alpha(alpha / 255F);
    }

    public void finishActivity() {
        if (!isHostFinishing()) {
            getActivity().finish();
        }
    }

    // Scroll / list panel (PicGroupScrollListener, PicGroupPageChangeListener)

    void onListScrolled(PicGroupHolder holder) {
        // Once the list's first visible row is past 0, the same hide runnable is posted as in
        // dismissGeolocationDialog.
        if (headerView != null && holder.listView != null && holder.listView.getFirstVisiblePosition() > 0) {
            handler3.post(new PicGroupHideRunnable(this));
        }
    }

    int findPicIndex(PicGroupHolder holder) {
        // Only this page's own holder maps to its pager index; any other holder gives -1.
        return holder == pictureData ? pageIndex : -1;
    }

    void loadMore(int index) {
        // The index is ignored. The refresh reloads the article info, not a page of comments.
        if (commentPresenter != null) {
            commentPresenter.refreshComments("", commentOffset, false);
        }
    }

    void setCommentPosition(int position) {
        scrollPosition = position;
    }

    PageInfo getPageInfo() {
        return pageInfo;
    }

    // Actions: share menu, tool bar, dialogs

    /** Logs one action of this page (a tool bar button, a share-menu item, the night mode switch). */
    void setPageType(String label) {
        // Every action is logged under "detail" with the page's group id and ad id.
        EventLogger2.onEvent(context, "detail", label, groupId, adId);
    }

    void handleShareAction(String label) {
        setPageType(label);
    }

    void shareTo(int channel) {
        if (shareHelper != null && article != null) {
            shareHelper.shareByChannel(channel, article);
        }
    }

    void logFavorAction(String label, Article article) {
        EventLogger2.onEvent(context, "detail", label, article.mGroupId, adId);
    }

    void toggleFavorite() {
        if (shareHelper == null || article == null) {
            return;
        }
        shareHelper.toggleFavor();
        // The activity's favorite state is read from the article's mUserRepin after the toggle.
        getDetailActivity().setRepin(article.mUserRepin);
    }

    void onReportClick() {
        if (shareHelper != null) {
            shareHelper.reportArticle();
        }
    }

    /** The more button: the share menu with the display settings. */
    void openPreferences() {
        if (shareHelper != null && article != null) {
            shareHelper.showDetailMenu(article, articleInfo, 0L, true);
        }
    }

    /** Writes a comment on the gallery; a visitor logs in first. */
    public void startWrite() {
        if (article == null || isHostFinishing()) {
            return;
        }
        // A visitor is sent to log in, and the write is not started again from here afterwards.
        if (!SpipeData.getInstance().isLogin()) {
            accountManager3.startLogin(getActivity());
            return;
        }
        CommentInputDialog dialog = new CommentDialog(getActivity(), false);
        // A sent comment comes back through onCommentSent.
        dialog.setSentListener(this);
        dialog.showComment(article, groupId, "", 0L);
    }

    /** The page's top prompt (headerView) is closed. */
    public void dismissGeolocationDialog() {
        handler3.post(new PicGroupHideRunnable(this));
    }

    @Override
    public void onCommentSent(CommentItem commentItem) {
        if (article == null || commentItem == null || !isViewValid()) {
            return;
        }
        // The count is kept locally: it goes up by one and is shown by the activity, with no
        // reload.
        article.mCommentCount++;
        getDetailActivity().setCommentCount(article.mCommentCount);
    }

    /** Deletes one of the user's comments on this gallery (confirmed in a dialog). */
    void deleteComment(final CommentItem commentItem) {
        if (commentItem == null || article == null) {
            return;
        }
        // The delete request runs on its own thread. On failure nothing changes; on success the
        // decrement is posted back to handler3.
        new Thread("picgroup-delete-comment") {
            @Override
            public void run() {
                try {
                    CommentApi.deleteComment(String.valueOf(commentItem.commentId));
                } catch (Exception e) {
                    return;
                }
                handler3.post(new Runnable() {
                    @Override
                    public void run() {
                        // The count never goes below 0, and it changes only while the view is
                        // still valid.
                        if (isViewValid() && article.mCommentCount > 0) {
                            article.mCommentCount--;
                            getDetailActivity().setCommentCount(article.mCommentCount);
                        }
                    }
                });
            }
        }.start();
    }

    /** A download a page link starts goes to the system (browser or download manager). */
    void handleDownload(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        if (isHostFinishing() || url == null) {
            return;
        }
        // Hands the url to any app that can view it. When none can, the exception is swallowed and
        // nothing happens.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        try {
            startActivity(intent);
        } catch (Exception e) {
            // no app handles the link
        }
    }

    /** How far the page was read: the deepest scroll position reached. */
    static class PageInfo {
        int maxScrollHeight;
    }

    /**
     * The page's comment data (comment count of the gallery): refreshComments and onRetry load it
     * again from the article info.
     */
    class PicGroupViewHolder {
        /**
         * All three arguments are ignored: a refresh always reloads the whole article info, and
         * only when a loader and an article exist.
         */
        void refreshComments(String cursor, long offset, boolean clear) {
            if (loader != null && article != null) {
                loader.loadInfoAsync(article.getItemKey(), article, getDetailActivity().getDetailParams().category);
            }
        }

        void onRetry() {
            // A retry reloads the detail and the info, as the reload layout does.
            loadData();
        }
    }
}
