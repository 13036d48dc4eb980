package com.ss.android.article.base.feature.detail2.video;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import com.bytedance.article.common.pushlog.JsonBuilder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.SpipeData;
import com.ss.android.account.model.PlatformItem;
import com.ss.android.action.DiggBuryController;
import com.ss.android.comment.dialog.CommentInputDialog;
import com.ss.android.comment.data.CommentItem;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.app.setting.ShortVideoRedPacketSettings;
import com.ss.android.article.base.feature.app.cache.AppCacheHelper;
import com.ss.android.article.base.feature.app.data.AppItemData;
import com.ss.android.article.base.feature.detail.model.ArticleDetail;
import com.ss.android.article.base.feature.detail.presenter.CommentListener;
import com.ss.android.article.base.feature.detail.presenter.DetailActionPresenter;
import com.ss.android.article.base.feature.detail.presenter.DetailLoader;
import com.ss.android.article.base.feature.detail2.ArticleDetailCallback;
import com.ss.android.article.base.feature.detail2.ArticleDetailState;
import com.ss.android.article.base.feature.detail2.DetailContentView;
import com.ss.android.article.base.feature.detail2.DetailControls;
import com.ss.android.article.base.feature.detail2.helper.DetailViewBinder;
import com.ss.android.article.base.feature.detail2.comment.CommentListAdapter;
import com.ss.android.article.base.feature.detail2.video.actions.RelatedPanelController;
import com.ss.android.article.base.feature.detail2.video.actions.VideoDetailHeader;
import com.ss.android.article.base.feature.detail2.view.AdFormDialog;
import com.ss.android.article.base.feature.feed.FeedView;
import com.ss.android.article.base.feature.model.Article;
import com.ss.android.article.base.feature.model.CellRef;
import com.ss.android.article.base.feature.redpacket.utils.NewArticleAwardHelper;
import com.ss.android.article.base.feature.share.ArticleShareHelper;
import com.ss.android.article.base.feature.share.AutoPlayManager;
import com.ss.android.article.base.feature.video.IVideoControllerContext;
import com.ss.android.article.base.ui.AdHostLayout;
import com.ss.android.article.base.ui.NoDataView;
import com.ss.android.article.base.utils.ArticleImageUtils;
import com.ss.android.article.common.view.DetailRewardView;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.event.EventLogger2;
import com.ss.android.common.ui.view.SwipeOverlayFrameLayout;
import com.ss.android.common.util.ToastUtils;
import com.ss.android.image.AvatarLoader;
import com.ss.android.image.loader.ImageLoader;
import com.ss.android.model.BaseItem;
import com.ss.android.newmedia.helper.MediaHelper;
import com.ss.android.newmedia.listener.ArticleCallback;
import com.ss.android.newmedia.alert.ShareController;
import com.ss.android.newmedia.listener.StatePage;
import com.ss.android.newmedia.listener.TimeFormatter;
import com.ss.android.res.DetailResources.DetailTextIds;
import com.ss.android.res.DetailResources.ResColor;
import com.ss.android.res.DetailResources.ResLayout;
import com.ss.android.theme.ThemeResources;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoDetailFragment extends VideoBaseFragment implements com.bytedance.common.utility.collection.e.a,
        CommentListener, DetailActionPresenter.ItemProvider,
        DetailLoader.DetailListener, ArticleDetailState, CommentListAdapter.CommentCallback,
        ArticleDetailCallback, DetailContentView, DetailControls, NewArticleAwardHelper.ProgressListener,
        IVideoControllerContext, CommentInputDialog.OnCommentSentListener, ArticleCallback {
    public static ChangeQuickRedirect changeQuickRedirect6;
    ArticleDetail detailModel;
    Article currentArticle;
    SwipeOverlayFrameLayout swipeLayout;
    AppData app;
    Resources resources;
    AppCacheHelper feedHelper;
    ViewGroup rootView;
    FrameLayout videoContainer;
    AdHostLayout adHost;
    DetailRewardView rewardView;
    TimeFormatter dialogHelper;
    ShareController extraCallback;
    DiggBuryController diggReporter;
    MediaHelper mediaHelper;
    RelatedPanelController videoViewHolder;
    Stack<Article> historyStack;
    protected Context context;
    protected LayoutInflater inflater;
    ImageLoader coverLoader;
    int[] locationArray;
    protected SpipeData accountManager4;
    DetailActionPresenter commentPresenter;
    private AdFormDialog.LifecycleListener relatedFooter;
    private int screenWidth;
    private String categoryName;
    private AutoPlayManager autoPlayManager;
    private AvatarLoader bottomImageLoader;
    private NoDataView detailToolbar;
    public ArticleShareHelper bottomBarHelper;
    long adId;
    public long groupId;
    int aggrType;
    String adGoLandingUrl;
    int currentCategoryId;
    boolean commentsLoaded;
    int pendingCount;
    boolean hasAdShown;
    private boolean isCloseButtonClicked;
    DetailViewBinder detailConfig;
    public int itemPosition;
    private int paddingSize;
    private CommentItem baseAd;
    private boolean hasTrackedMode;
    private int lastWidth;

    /**
     * Pairs a list position with its category data.
     */
    static class CacheEntry {
        int position;
        AppItemData category;
    }

    class AdViewHolder extends StatePage {
        public static ChangeQuickRedirect changeQuickRedirect;

        public AdViewHolder(View errorView) {
            super(errorView);
        }

        @Override
        public void onRetry() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8473, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8473, new Class[0], Void.TYPE);
            } else if (VideoDetailFragment.this.videoViewHolder != null) {
                // Retrying reloads the related panel for the current group, then re-runs the
                // override check with the presenter's item key.
                VideoDetailFragment.this.showRelatedPanel(VideoDetailFragment.this.groupId, VideoDetailFragment.this.videoViewHolder);
                VideoDetailFragment.this.shouldOverride(VideoDetailFragment.this.videoViewHolder.mPresenter.itemKey);
            }
        }

        @Override
        public void showLoading() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8474, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8474, new Class[0], Void.TYPE);
                return;
            }
            // The base loading state is shown first, then the no-data view is hidden so the two do
            // not overlap.
            super.showLoading();
            VideoDetailFragment.this.hideNoDataView();
        }
    }

    private void setCurrentItem(Article article) {
        if (PatchProxy.isSupport(new Object[]{article}, this, changeQuickRedirect6, false, 8281, new Class[]{Article.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{article}, this, changeQuickRedirect6, false, 8281, new Class[]{Article.class}, Void.TYPE);
            return;
        }
        this.currentArticle = article;
        // Only articles with a positive group id are registered with AppData. Null and unsaved
        // items are still kept as current.
        if (this.currentArticle != null && this.currentArticle.mGroupId > 0) {
            this.app.addFeedItem(this.currentArticle);
        }
    }

    private View findView(int i) {
        return PatchProxy.isSupport(new Object[]{new Integer(i)}, this, changeQuickRedirect6, false, 8267, new Class[]{Integer.TYPE}, View.class) ? (View) PatchProxy.accessDispatch(new Object[]{new Integer(i)}, this, changeQuickRedirect6, false, 8267, new Class[]{Integer.TYPE}, View.class) : this.rootView.findViewById(i);
    }

    private void updateActionCounts(Article article) {
        boolean z = false;
        if (PatchProxy.isSupport(new Object[]{article}, this, changeQuickRedirect6, false, 8304, new Class[]{Article.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{article}, this, changeQuickRedirect6, false, 8304, new Class[]{Article.class}, Void.TYPE);
        } else if (article != null) {
            // The repin state is only pushed to the activity for position 0. Comment count and
            // enabled state below are pushed for every position.
            switch (getPosition2()) {
                case 0:
                    if (!isActivityFinished()) {
                        // A fragment that started hidden updates the activity slot at itemPosition
                        // rather than the current one. Other activity updates in this class follow
                        // the same rule.
                        if (this.startHidden) {
                            getDetailActivity().setRepinAt(article.mUserRepin, this.itemPosition);
                            break;
                        } else {
                            getDetailActivity().setRepin(article.mUserRepin);
                            break;
                        }
                    }
                    break;
            }
            int currentCommentCount = article.mCommentCount;
            // Comments are enabled exactly when the article does not ban them.
            if (!article.mBanComment) {
                z = true;
            }
            if (!isActivityFinished()) {
                if (this.startHidden) {
                    getDetailActivity().setCommentCountAt(currentCommentCount, this.itemPosition);
                    getDetailActivity().setCommentEnabledAt(z, this.itemPosition);
                    return;
                }
                getDetailActivity().setCommentCount(currentCommentCount);
                getDetailActivity().setCommentEnabled(z);
            }
        }
    }

    final void logDetailEvent(String str, JSONObject jSONObject) {
        if (PatchProxy.isSupport(new Object[]{str, jSONObject}, this, changeQuickRedirect6, false, 8277, new Class[]{String.class, JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{str, jSONObject}, this, changeQuickRedirect6, false, 8277, new Class[]{String.class, JSONObject.class}, Void.TYPE);
        } else if (str != null) {
            String clickEventName = getClickEventName();
            // A click event named after the current category is logged as "click_category", so
            // per-category names collapse into one value. Any other name, or null, passes through
            // unchanged.
            if (clickEventName != null && clickEventName.equals("click_" + this.categoryName)) {
                clickEventName = "click_category";
            }
            String str2 = clickEventName;
            // media_id falls back to 0 when the article has no media info. currentArticle itself
            // must be non-null here, because only str is checked.
            JsonBuilder put = new JsonBuilder().put("media_id", Long.valueOf(this.currentArticle.mediaInfo != null ? this.currentArticle.mediaInfo.mediaId : 0L)).put("item_id", Long.valueOf(this.currentArticle.mItemId)).put("enter_from", str2);
            // The staging flag is added only for a fragment that did not start hidden.
            if (AppData.getInstance4().getAbSettings().isApplogStaging() && !this.startHidden) {
                put.put("_staging_flag", Integer.valueOf(1));
            }
            // Caller fields are merged after the defaults, so a caller key can replace media_id,
            // item_id or enter_from.
            put.putAll(jSONObject);
            EventLogger.logEvent(str, put.getJson());
        }
    }

    private void markItemRead2(Article article) {
        if (PatchProxy.isSupport(new Object[]{article}, this, changeQuickRedirect6, false, 8378, new Class[]{Article.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{article}, this, changeQuickRedirect6, false, 8378, new Class[]{Article.class}, Void.TYPE);
            return;
        }
        // feedPosition below 0 means no feed cell is tied to this detail page, so nothing is
        // marked read.
        if (ArticleImageUtils.feedPosition >= 0 && article != null && this.app != null) {
            FeedView feedFragment = this.app.getFeedFragment();
            if (feedFragment != null) {
                List<CellRef> arrayList = new ArrayList<>();
                // Fills a fresh list with the feed's current cells; the size check below keeps
                // feedPosition inside that list.
                feedFragment.getCurrentList(-1, arrayList);
                if (arrayList != null && arrayList.size() > ArticleImageUtils.feedPosition) {
                    CellRef cellRef = arrayList.get(ArticleImageUtils.feedPosition);
                    // Only aggregate cells with sub cells are searched. A plain cell at
                    // feedPosition is left unmarked.
                    if (cellRef != null && cellRef.subCells != null && cellRef.subCells.size() != 0) {
                        for (int i = 0; i < cellRef.subCells.size(); i++) {
                            CellRef cellRef2 = cellRef.subCells.get(i);
                            // The first sub cell whose group id matches gets the read timestamp.
                            // The cell is then marked read at that index, and the search stops.
                            if (cellRef2.article.mGroupId == article.mGroupId) {
                                cellRef2.article.mReadTimestamp = System.currentTimeMillis();
                                ArticleImageUtils.markArticleRead(getContext(), cellRef, i);
                                return;
                            }
                        }
                    }
                }
            }
        }
    }

    final void bindVideoItem(RelatedPanelController relatedPanelController) {
        if (PatchProxy.isSupport(new Object[]{relatedPanelController}, this, changeQuickRedirect6, false, 8285, new Class[]{RelatedPanelController.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{relatedPanelController}, this, changeQuickRedirect6, false, 8285, new Class[]{RelatedPanelController.class}, Void.TYPE);
            return;
        }
        showExtendLinks(relatedPanelController);
        // Comment entry checks and the scheduled runnable run only in legacy mode. The show
        // reports below run in both modes.
        if (this.detailConfig.isLegacyMode()) {
            checkCommentEnter(relatedPanelController);
            scheduleRunnable();
        }
        reportItemsShow(relatedPanelController);
        reportAlbumShow(relatedPanelController);
        reportVideoAdShow(relatedPanelController);
        reportEmbedAdShow(relatedPanelController);
        // The location array is handed to the delegate only while the fragment is visible to the
        // user.
        if (relatedPanelController.mDelegate != null && this.userVisibleHint) {
            relatedPanelController.mDelegate.setLocationArray(this.locationArray);
        }
    }

    private void ensureHeaderView(RelatedPanelController relatedPanelController) {
        if (PatchProxy.isSupport(new Object[]{relatedPanelController}, this, changeQuickRedirect6, false, 8363, new Class[]{RelatedPanelController.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{relatedPanelController}, this, changeQuickRedirect6, false, 8363, new Class[]{RelatedPanelController.class}, Void.TYPE);
        } else if (relatedPanelController != null && relatedPanelController.mListView != null && this.inflater != null && relatedPanelController.mStatusPanel == null) {
            View inflate = this.inflater.inflate(ResLayout.detailHeader, relatedPanelController.mListView, false);
            relatedPanelController.mStatusPanel = new VideoDetailHeader(getContext(), inflate, this.coverLoader, this.bottomImageLoader, this.diggReporter, this.adHost, getRelatedFooter());
            relatedPanelController.mListView.addHeaderView(inflate, null, false);
            ensureFooterView(relatedPanelController);
        }
    }

    private void ensureFooterView(RelatedPanelController relatedPanelController) {
        if (PatchProxy.isSupport(new Object[]{relatedPanelController}, this, changeQuickRedirect6, false, 8368, new Class[]{RelatedPanelController.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{relatedPanelController}, this, changeQuickRedirect6, false, 8368, new Class[]{RelatedPanelController.class}, Void.TYPE);
        } else if (relatedPanelController.mStatusPanel.mAdContainer == null && this.inflater != null && this.videoContainer != null) {
            View inflate = this.inflater.inflate(ResLayout.detailFooter, this.videoContainer, false);
            // The footer is full width and wraps its content height.
            this.videoContainer.addView(inflate, new FrameLayout.LayoutParams(-1, -2));
            relatedPanelController.mStatusPanel.bindAdView(inflate);
        }
    }

    private void updateLayoutWidth(RelatedPanelController relatedPanelController) {
        if (PatchProxy.isSupport(new Object[]{relatedPanelController}, this, changeQuickRedirect6, false, 8371, new Class[]{RelatedPanelController.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{relatedPanelController}, this, changeQuickRedirect6, false, 8371, new Class[]{RelatedPanelController.class}, Void.TYPE);
        } else if (this.currentArticle != null && relatedPanelController != null) {
            // The screen width is read once and cached; a value of 0 means it has not been
            // measured yet.
            if (this.screenWidth == 0) {
                this.screenWidth = com.bytedance.common.utility.m.a(getContext());
            }
            // Derives the header height from the article's detail video image at the cached screen
            // width with paddingSize. The result goes to both showVideoError and the swipe
            // layout's height, while the -3 arguments leave the other dimensions as they are.
            int scaledHeight = ArticleImageUtils.getPadding(this.currentArticle.detailVideoImage, this.screenWidth, false, this.paddingSize);
            // The height is recomputed on every call, but the error view and swipe layout are only
            // resized when it differs from the last applied value. lastWidth starts at 0, so the
            // first call always applies it.
            if (this.lastWidth != scaledHeight) {
                showVideoError(relatedPanelController, scaledHeight);
                // The third argument sets the height of swipeLayout; the -3 values in the other
                // positions keep the current values.
                com.bytedance.common.utility.m.a(this.swipeLayout, -3, scaledHeight, -3, -3);
                if (!this.detailConfig.isLegacyMode()) {
                }
                this.lastWidth = scaledHeight;
            }
        }
    }

    /**
     * Old adapters are detached and released before new ones replace them, so no stale adapter
     * stays attached to the controller.
     */
    private void rebuildCommentControllers(RelatedPanelController relatedPanelController) {
        if (PatchProxy.isSupport(new Object[]{relatedPanelController}, this, changeQuickRedirect6, false, 8379, new Class[]{RelatedPanelController.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{relatedPanelController}, this, changeQuickRedirect6, false, 8379, new Class[]{RelatedPanelController.class}, Void.TYPE);
        } else if (relatedPanelController != null) {
            if (relatedPanelController.mSecondaryHelper != null) {
                relatedPanelController.mSecondaryHelper.detach();
                relatedPanelController.mSecondaryHelper.release();
            }
            if (relatedPanelController.mHelper != null) {
                relatedPanelController.mHelper.detach();
                relatedPanelController.mHelper.release();
            }
            relatedPanelController.mSecondaryHelper = new CommentListAdapter(this.context, this, null, true, this.adHost);
            relatedPanelController.mSecondaryHelper.setFeedModel(getArticle3());
            relatedPanelController.mSecondaryHelper.handleExtraAction(this);
            relatedPanelController.mSecondaryHelper.groupId = getGroupId2();
            // Legacy mode keeps only the secondary adapter; mHelper is rebuilt only in the newer
            // mode. In legacy mode mHelper keeps its released instance.
            if (!this.detailConfig.isLegacyMode()) {
                relatedPanelController.mHelper = new CommentListAdapter(this.context, this, null, true, this.adHost);
                relatedPanelController.mHelper.setFeedModel(getArticle3());
                relatedPanelController.mHelper.handleExtraAction(this);
                relatedPanelController.mHelper.groupId = getGroupId2();
            }
            // Runs after both adapters are assigned, so the binder sees the new instances.
            this.detailConfig.setupVideoAdapters(relatedPanelController);
        }
    }

    public void onReportClick() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect6, false, 8315, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect6, false, 8315, new Class[0], Void.TYPE);
        } else if (getArticle3() != null) {
            onText("report_button");
            loadPresenterData();
        }
    }

    public void toggleFavorite() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect6, false, 8316, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect6, false, 8316, new Class[0], Void.TYPE);
        } else if (this.currentArticle != null) {
            // adId is read before the state changes, so both report calls get the same id.
            long j = this.adId;
            // Favorite and digg are toggled together, so both flags always end equal after this
            // method.
            this.currentArticle.mUserRepin = !this.currentArticle.mUserRepin;
            this.currentArticle.mUserDigg = this.currentArticle.mUserRepin;
            if (getPosition2() == 0 && !isActivityFinished()) {
                if (this.startHidden) {
                    getDetailActivity().setRepinAt(this.currentArticle.mUserRepin, this.itemPosition);
                } else {
                    getDetailActivity().setRepin(this.currentArticle.mUserRepin);
                }
            }
            // The action code passed to the reporter is 4 when favoriting and 5 when unfavoriting.
            int i = 5;
            if (this.currentArticle.mUserRepin) {
                // The login tip toast is shown only the first time the user favorites, then the
                // setting records that it was seen.
                if (!ShortVideoRedPacketSettings.isNiceClicked()) {
                    ToastUtils.showToast(getContext(), getContext().getString(DetailTextIds.favorLoginTip));
                    ShortVideoRedPacketSettings.markNiceClicked();
                }
                this.currentArticle.mRepinCount++;
                this.currentArticle.mDiggCount++;
                i = 4;
                ArticleImageUtils.enabled = true;
                sendArticleEvent("favorite_success", this.currentArticle);
            } else {
                this.currentArticle.mRepinCount--;
                this.currentArticle.mDiggCount--;
                // The repin count is clamped at 0 when unfavoriting, so it cannot go negative.
                if (this.currentArticle.mRepinCount < 0) {
                    this.currentArticle.mRepinCount = 0;
                }
                ArticleImageUtils.enabled = false;
            }
            this.app.setFeedRefreshTime(System.currentTimeMillis());
            List<PlatformItem> presenter = this.accountManager4.getPresenter();
            // When favoriting with share-on-favor enabled and at least one bound platform, the
            // action is sent to those platforms instead of the timed action. Every other case,
            // including unfavorite, uses sendActionWithTime.
            if (this.currentArticle.mUserRepin) {
                if (this.app.isShareWhenFavor() && !presenter.isEmpty()) {
                    this.diggReporter.sendActionToPlatforms(i, this.currentArticle, j, presenter);
                    return;
                }
            }
            this.diggReporter.sendActionWithTime(i, this.currentArticle, j);
        }
    }

    public void onCommentClick() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect6, false, 8317, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect6, false, 8317, new Class[0], Void.TYPE);
            return;
        }
        BaseItem item = getArticle3();
        if (item != null) {
            // For an article that bans comments, the click disables the comment entry instead of
            // opening the editor.
            if (item.mBanComment) {
                if (!isActivityFinished()) {
                    getDetailActivity().setCommentEnabled(false);
                }
            } else if (this.commentPresenter != null) {
                this.commentPresenter.onReportSubmitted("", 0L, true);
            }
        }
    }

    void showRepostMenu() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect6, false, 8319, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect6, false, 8319, new Class[0], Void.TYPE);
        } else if (this.videoViewHolder != null && this.currentArticle != null) {
            CommentItem commentItem = this.baseAd;
            // The saved comment is only used when it belongs to the current article. A stale
            // comment from another group is dropped, so a later call will not reply to it.
            if (commentItem != null && this.currentArticle.mGroupId == commentItem.groupId) {
                EventLogger2.onEvent(getContext(), "comment", "click_comment");
                EventLogger2.onEvent(getContext(), "comment", "repost_menu");
                if (this.commentPresenter != null) {
                    this.commentPresenter.setLoading(true);
                    // Opens the reply input prefilled with the comment's reply text and that
                    // comment's id. The false flag differs from the plain comment click, which
                    // passes an empty text and id 0.
                    this.commentPresenter.onReportSubmitted(commentItem.getReplyText(this.accountManager4), commentItem.commentId, false);
                    return;
                }
                return;
            }
            this.baseAd = null;
        }
    }

    public void refreshNightMode() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect6, false, 8327, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect6, false, 8327, new Class[0], Void.TYPE);
        } else if (isActive()) {
            boolean isDebugMode = this.app.isDebugMode();
            // Themed views are redrawn only when the mode differs from the one last applied, and
            // commentsLoaded holds that last mode. Repeated calls with the same mode do nothing.
            if (isDebugMode != this.commentsLoaded) {
                if (this.detailToolbar != null) {
                    this.detailToolbar.refreshTextColor();
                }
                if (this.videoViewHolder != null) {
                    this.videoViewHolder.mErrorView.reset();
                }
                this.commentsLoaded = isDebugMode;
                // commentPresenter and rootView are dereferenced without a null check, so this
                // must run only after the views and presenter exist.
                this.commentPresenter.updateTheme();
                this.rootView.setBackgroundResource(ThemeResources.resolveColorId(ResColor.detailBackground, isDebugMode));
                refreshCurrentItem(isDebugMode);
            }
        }
    }

    @Override
    public void onPause3() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect6, false, 8347, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect6, false, 8347, new Class[0], Void.TYPE);
            return;
        }
        // Set when the page pauses; the geolocation dialog is dismissed so it does not outlive the
        // page.
        this.isCloseButtonClicked = true;
        dismissGeolocationDialog();
    }

    @Override
    public void onPageShown() {
    }

    @Override
    public void onPageHidden() {
    }

    @Override
    public void onRefreshData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect6, false, 8349, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect6, false, 8349, new Class[0], Void.TYPE);
        } else {
            onPageShown2();
        }
    }

    @Override
    public void onWriteClick() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect6, false, 8350, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect6, false, 8350, new Class[0], Void.TYPE);
            return;
        }
        // The current video controller is handed to the auto play manager before the editor takes
        // focus.
        this.autoPlayManager.applyController(getVideoController());
        onText("write_button");
        if (this.detailConfig.isLegacyMode()) {
            onCommentClick();
            return;
        }
        // In the newer mode the panel is marked for pending hide before the write editor opens.
        // Legacy mode goes through the comment click path instead.
        this.videoViewHolder.mPendingHide = true;
        openWriteEditor();
    }

    @Override
    public void onShareClick() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect6, false, 8351, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect6, false, 8351, new Class[0], Void.TYPE);
        } else if (this.detailConfig.isLegacyMode()) {
            setBarVisible(true);
        } else {
            openWriteEditor();
        }
    }

    void updateBottomBarVisibility() {
        boolean z;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect6, false, 8329, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect6, false, 8329, new Class[0], Void.TYPE);
            return;
        }
        RelatedPanelController relatedPanelController = this.videoViewHolder;
        if (relatedPanelController != null && relatedPanelController.mContentView != null) {
            // An unloaded panel keeps its content invisible but still takes up layout space.
            if (!relatedPanelController.mLoaded) {
                relatedPanelController.mContentView.setVisibility(4);
                return;
            }
            // With no current article the content is shown. A non-web article hides it, and a web
            // article shows it unless it is a catalog video.
            if (this.currentArticle == null) {
                z = true;
            } else if (!this.currentArticle.isWebArticle()) {
                z = false;
            } else if (relatedPanelController.mIsPaused) {
                z = !this.currentArticle.isCatalogVideo();
            } else {
                z = !this.currentArticle.isCatalogVideo();
            }
            relatedPanelController.mContentView.setVisibility(z ? 0 : 4);
        }
    }

    @Override
    public void onFavoriteClick() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect6, false, 8355, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect6, false, 8355, new Class[0], Void.TYPE);
        } else if (this.currentArticle != null) {
            toggleFavorite();
        }
    }

    @Override
    public void onShareMenuClick() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect6, false, 8356, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect6, false, 8356, new Class[0], Void.TYPE);
            return;
        }
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("source_type", "video");
            jSONObject.put("section", "detail_bottom_bar");
            jSONObject.put("fullscreen", "notfullscreen");
            jSONObject.put("icon_seat", "inside");
        } catch (JSONException unused) {
        }
        this.bottomBarHelper.setPosition("detail");
        this.bottomBarHelper.shareWithExtra(jSONObject);
        // The share call gets the video controller only after sharing starts, so the detail show
        // event is sent last.
        this.autoPlayManager.applyController(getVideoController());
        if (this.app.getAbSettings().isQQTopShare()) {
            sendDetailShow(true);
        } else {
            sendDetailShow(false);
        }
    }

    public void trackCommentMode() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect6, false, 8332, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect6, false, 8332, new Class[0], Void.TYPE);
            return;
        }
        // getArticle3 must return non-null here, because the article is used without a check.
        Article article = getArticle3();
        // The comment mode is tracked at most once per fragment.
        if (!this.hasTrackedMode) {
            this.hasTrackedMode = true;
            String str = "";
            // Flag level 1 logs "no_comments_mode" and level 2 logs "hide_mode"; other levels log
            // nothing.
            switch (article.getFlagLevel()) {
                case 1:
                    str = "no_comments_mode";
                    break;
                case 2:
                    str = "hide_mode";
                    break;
            }
            if (!com.bytedance.common.utility.l.a(str)) {
                sendArticleEvent(str, article);
            }
        }
    }
}
