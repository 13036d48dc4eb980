package com.ss.android.article.base.feature.detail2.article;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ProgressBar;
import com.bytedance.common.utility.collection.WeakHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.SpipeData;
import com.ss.android.article.base.ImageProvider;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.app.data.AppItemData;
import com.ss.android.article.base.feature.detail.model.ArticleInfo;
import com.ss.android.article.base.feature.detail.presenter.CommentListener;
import com.ss.android.article.base.feature.detail.presenter.DetailActionPresenter;
import com.ss.android.article.base.feature.detail2.DetailContentView;
import com.ss.android.article.base.feature.detail2.article.bar.ArticleBottomBar;
import com.ss.android.article.base.feature.detail2.article.view.ArticleDetailView;
import com.ss.android.article.base.feature.detail2.helper.DetailViewBinder;
import com.ss.android.article.base.feature.detail2.comment.CommentListAdapter;
import com.ss.android.article.base.feature.detail2.widget.DetailWidget;
import com.ss.android.article.base.feature.feed.RefreshCallback;
import com.ss.android.article.base.feature.model.Article;
import com.ss.android.article.base.feature.redpacket.utils.NewArticleAwardHelper;
import com.ss.android.article.base.feature.video.IVideoControllerContext;
import com.ss.android.article.base.ui.AnimationImageView2;
import com.ss.android.article.common.view.DetailRewardView;
import com.ss.android.comment.dialog.CommentInputDialog;
import com.ss.android.common.app.ViewState;
import com.ss.android.common.util.ToastUtils;
import com.ss.android.detail.res.DetailStringIds;
import com.ss.android.detail.res.DetailTextIds;
import com.ss.android.download.api.event.DownloadEventExtra;
import com.ss.android.download.api.event.DownloadEventListener;
import com.ss.android.download.api.event.DownloadEventModel;
import com.ss.android.download.api.model.DownloadInfo;
import com.ss.android.image.loader.ImageLoaderCallback;
import com.ss.android.model.BaseItem;
import com.ss.android.model.ItemIdentity;
import com.ss.android.newmedia.listener.ArticleCallback;
import com.ss.android.newmedia.listener.StatePage;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class NewArticleDetailFragment extends AbsDetailFragment implements
        WeakHandler.MessageListener, ImageProvider.ImageLoadListener, CommentListener,
        DetailActionPresenter.ItemProvider, ArticleDetailView,
        CommentListAdapter.CommentCallback, DetailContentView, DetailWidget, NewArticleAwardHelper.ProgressListener,
        IVideoControllerContext, CommentInputDialog.OnCommentSentListener, ImageLoaderCallback, ArticleCallback {

    public static ChangeQuickRedirect changeQuickRedirect;

    protected SpipeData accountManager2;
    protected Context context;
    protected long groupId2;
    protected RefreshCallback feedCallback;
    protected long initialTimestamp;

    public long groupId;

    Resources resources;
    ArticleBottomBar viewHolder;
    DetailViewBinder detailAdapterSource;
    private DetailActionPresenter commentPresenter;
    ItemIdentity articleFeedItem;
    public int detailIndex;

    private int commentOffset;
    Article article;
    DetailRewardView rewardView;
    AnimationImageView2 animationImageView;
    ProgressBar progressBar;

    long blankTime;
    boolean commentEnabled;
    boolean hasLoadedMore;
    boolean hasLoadedOnce;
    int mCurrentPage;
    private boolean hasVisibleAppearance;

    @Override
    public int getPosition2() {
        // If a redirect is installed on changeQuickRedirect, PatchProxy handles the call and its
        // result is returned instead of running the body. The same guard, each with its own
        // numeric id, opens every non-trivial method in this file.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7372, new Class[0], Integer.TYPE)) {
            return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7372, new Class[0], Integer.TYPE);
        }
        // If there is no current article, the position falls back to 0, which updateCommentUi
        // treats the same as position 0.
        int position = 0;
        Article item = getCurrentArticle();
        if (item != null) {
            position = item.getPosition();
        }
        return position;
    }

    @Override
    public Fragment getHostFragment() {
        return this;
    }

    void checkAppearance() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7382, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7382, new Class[0], Void.TYPE);
            return;
        }
        if (isFinishing2() || viewHolder == null) {
            return;
        }

        ArticleBottomBar holder = viewHolder;
        if (holder.tabController.pendingRefresh) {
            holder.tabController.pendingRefresh = false;
        }
        // When the reader has scrolled to the comment area of an article that has no comments, the
        // input is opened right away if comments are already loaded. Otherwise the flag is set so
        // the input can be shown once the scheduled load completes.
        if (holder.scrollView.commentAreaReached && article != null
                && article.mCommentCount == 0) {
            if (detailAdapterSource.hasLoadedComments()) {
                showCommentInput();
            } else {
                viewHolder.canShowCommentInput = true;
                scheduleCommentLoad();
            }
        }

        // The visibility result is kept in a field so later callers see the last known state.
        // Losing visibility always turns commentEnabled off, but regaining it does not turn it
        // back on here.
        hasVisibleAppearance = holder.scrollView.isVisibleToUser();
        if (hasVisibleAppearance == false) {
            commentEnabled = false;
        }

        // isPaused is set before updateListState runs, so the list state is pushed only once while
        // the view stays visible. Until something else clears isPaused, later calls skip this
        // block.
        if (holder.scrollView.getVisibility() == View.VISIBLE && hasVisibleAppearance && !holder.isPaused) {
            holder.isPaused = true;
            // The list state is updated only when the article is ready and a presenter exists.
            // Otherwise isPaused is still set, and this update is not retried on the next call.
            if (holder.tabController.isArticleReady() && holder.presenter != null) {
                updateListState(holder, holder.presenter);
            }
        }
    }

    public void updateCommentUi() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7385, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7385, new Class[0], Void.TYPE);
            return;
        }
        BaseItem item = getCurrentArticle();
        if (item == null) {
            return;
        }
        // The repin count is refreshed only for position 0. Every other position leaves it as it
        // is.
        switch (getPosition2()) {
            case 0:
                setRepinCount(item.mUserRepin);
                break;
            default:
                break;
        }

        int commentCount = item.mCommentCount;
        boolean commentEnabled = !item.mBanComment;
        // The finishing check comes after the item values are read but before any activity call,
        // because getDetailActivity is not used once the fragment is finishing.
        if (isFinishing2()) {
            return;
        }

        // In multi-detail mode, the count and the enabled flag are written to this fragment's
        // slot, detailIndex. Otherwise they go to the activity's single comment state.
        if (isMultiDetail) {
            getDetailActivity().updateCommentCount(commentCount, detailIndex);
            getDetailActivity().updateCommentEnabled(commentEnabled, detailIndex);
        } else {
            getDetailActivity().setCommentCount(commentCount);
            getDetailActivity().setCommentEnabled(commentEnabled);
        }
    }

    public int getCommentNumber() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7386, new Class[0], Integer.TYPE)) {
            return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7386, new Class[0], Integer.TYPE);
        }
        // Returns 0 while finishing, so callers never reach the activity at that point.
        if (isFinishing2()) {
            return 0;
        } else {
            return getDetailActivity().getCommentCount();
        }
    }

    public void openArticleSource() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7389, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7389, new Class[0], Void.TYPE);
            return;
        }
        ToastUtils.showToastWithIcon(
                getContext(),
                DetailTextIds.openSourceText,
                DetailStringIds.openSourceHint);
    }

    /**
     * Disables commenting on the activity when the item bans comments,
     * otherwise opens the comment input.
     */
    public void showCommentInput() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7394, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7394, new Class[0], Void.TYPE);
            return;
        }
        BaseItem item = getCurrentArticle();
        if (item == null) {
            return;
        }

        // A banned item only disables commenting on the activity, and it does that only if the
        // fragment is not finishing. No input is opened.
        if (item.mBanComment) {
            if (!isFinishing2()) {
                getDetailActivity().setCommentEnabled(false);
            }
        } else {
            // With no presenter, nothing happens and commentOffset keeps its old value. When the
            // event is sent, commentOffset is reset to 0 at the same time.
            if (commentPresenter != null) {
                commentPresenter.sendEvent("", 0L, true);
                commentOffset = 0;
            }
        }
    }

    @Override
    public ViewState getViewState() {
        return this;
    }

    @Override
    public DetailContentView getDetailContentView() {
        return this;
    }

    @Override
    public ArticleInfo getArticleInfo() {
        // Returns null until both the bottom bar holder and its article detail exist. Callers must
        // handle that.
        if (viewHolder == null || viewHolder.articleDetail == null) {
            return null;
        }
        return viewHolder.articleDetail.articleInfo;
    }

    /**
     * Marker annotation with source retention only. It is dropped at compile time and has no
     * members.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface APPEAR_STATUS {
    }

    /**
     * State for one page: its index and the app download data shown on it.
     */
    static class ArticlePageState {
        int index;
        AppItemData downloadInfo;
    }

    /**
     * Scroll record for a page. toString prints the url, the screen count, the percentage and the
     * maximum scroll height, but not flags. The private constructor means only this outer class
     * creates it.
     */
    static class ScrollRecord {
        public static ChangeQuickRedirect changeQuickRedirect;
        public int maxScrollHeight;
        public float percentage;
        public int screenCount;
        public int flags = 0;
        public String url;

        private ScrollRecord() {
        }

        @Override
        public String toString() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7574, new Class[0], String.class)) {
                return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7574, new Class[0], String.class);
            }
            return "url = " + url + ", screencount = " + screenCount + ", precentage = " + percentage
                    + ", maxscrollheight = " + maxScrollHeight;
        }
    }

    /**
     * Header state page. A load fetches the presenter for groupId and then shows its repin state.
     */
    class ArticleHeaderListener extends StatePage {
        public static ChangeQuickRedirect changeQuickRedirect;

        public ArticleHeaderListener(View view) {
            super(view);
        }

        @Override
        public void onLoad() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7575, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7575, new Class[0], Void.TYPE);
                return;
            }
            // getPresenter is called before holder.presenter is read. Calling it first is what
            // lets presenter.isRepinned be read on the next line.
            if (viewHolder != null) {
                getPresenter(groupId, viewHolder);
                setRepinCount(viewHolder.presenter.isRepinned);
            }
        }

        @Override
        public void onReset() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7576, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7576, new Class[0], Void.TYPE);
                return;
            }
            // The base reset runs first, and then the bottom no-data view is hidden.
            super.onReset();
            hideBottomNoData();
        }
    }

    /**
     * Footer state page. A load fetches more related items, and a reset reloads the whole article.
     */
    class ArticleFooterListener extends StatePage {
        public static ChangeQuickRedirect changeQuickRedirect;

        public ArticleFooterListener(View view) {
            super(view);
        }

        @Override
        public void onLoad() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7577, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7577, new Class[0], Void.TYPE);
                return;
            }
            // Skipped while there is no holder, so no related load starts before the view is
            // bound.
            if (null != viewHolder) {
                loadMoreRelated();
            }
        }

        @Override
        public void onReset() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7578, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7578, new Class[0], Void.TYPE);
                return;
            }
            // The base reset runs before the reload starts.
            super.onReset();
            reloadArticle();
        }
    }

    /**
     * Mirrors download progress into the bottom progress view. Each callback first shows the
     * bottom layout and then sets a state or progress value, and it does nothing while the
     * fragment is not added or the setting hides the landing page progress bar.
     */
    private class AppDownloadListener implements DownloadEventListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * 是否需要展示进度条
         *
         * @return 满足条件，则展示返回true，否则返回false
         */
        private boolean isProgressBarVisible() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7585, new Class[0], Boolean.TYPE)) {
                return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7585, new Class[0], Boolean.TYPE);
            }
            // isAdded is checked first, so the settings are read and the bottom views are touched
            // only while the fragment is attached.
            if (isAdded() && AppData.getInstance4().getAppSettings().isLandingPageProgressBarVisible()) {
                return true;
            }
            return false;
        }

        @Override
        public void onIdle() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7579, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7579, new Class[0], Void.TYPE);
                return;
            }
            if (isProgressBarVisible()) {
                getBottomLayout().setVisibility(View.VISIBLE);
                getDownloadProgressView().setState(0);
            }
        }

        @Override
        public void onDownloading(DownloadInfo info, int percent) {
            if (PatchProxy.isSupport(new Object[]{info, new Integer(percent)}, this, changeQuickRedirect, false, 7580, new Class[]{DownloadInfo.class, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{info, new Integer(percent)}, this, changeQuickRedirect, false, 7580, new Class[]{DownloadInfo.class, Integer.TYPE}, Void.TYPE);
                return;
            }
            if (isProgressBarVisible()) {
                getBottomLayout().setVisibility(View.VISIBLE);
                // Progress updates pass 1 while downloading and 2 while paused, with the percent
                // the listener received.
                getDownloadProgressView().setProgress(1, percent);
            }
        }

        @Override
        public void onPaused(DownloadInfo info, int percent) {
            if (PatchProxy.isSupport(new Object[]{info, new Integer(percent)}, this, changeQuickRedirect, false, 7581, new Class[]{DownloadInfo.class, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{info, new Integer(percent)}, this, changeQuickRedirect, false, 7581, new Class[]{DownloadInfo.class, Integer.TYPE}, Void.TYPE);
                return;
            }
            if (isProgressBarVisible()) {
                getBottomLayout().setVisibility(View.VISIBLE);
                getDownloadProgressView().setProgress(2, percent);
            }
        }

        @Override
        public void onDownloadFinished(DownloadInfo info) {
            if (PatchProxy.isSupport(new Object[]{info}, this, changeQuickRedirect, false, 7582, new Class[]{DownloadInfo.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{info}, this, changeQuickRedirect, false, 7582, new Class[]{DownloadInfo.class}, Void.TYPE);
                return;
            }
            if (isProgressBarVisible()) {
                getBottomLayout().setVisibility(View.VISIBLE);
                getDownloadProgressView().setState(5);
            }
        }

        @Override
        public void onInstalled(DownloadInfo info) {
            if (PatchProxy.isSupport(new Object[]{info}, this, changeQuickRedirect, false, 7583, new Class[]{DownloadInfo.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{info}, this, changeQuickRedirect, false, 7583, new Class[]{DownloadInfo.class}, Void.TYPE);
                return;
            }
            if (isProgressBarVisible()) {
                getBottomLayout().setVisibility(View.VISIBLE);
                getDownloadProgressView().setState(4);
            }
        }

        @Override
        public void onDownloadFailed(DownloadInfo info) {
            if (PatchProxy.isSupport(new Object[]{info}, this, changeQuickRedirect, false, 7584, new Class[]{DownloadInfo.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{info}, this, changeQuickRedirect, false, 7584, new Class[]{DownloadInfo.class}, Void.TYPE);
                return;
            }
            if (isProgressBarVisible()) {
                getBottomLayout().setVisibility(View.VISIBLE);
                getDownloadProgressView().setState(3);
            }
        }

        /**
         * Generic download events are ignored. Only the typed callbacks above update the view.
         */
        @Override
        public void onDownloadEvent(@NonNull DownloadEventModel model, @Nullable DownloadEventExtra extra) {
        }
    }
}
