package com.ss.android.article.base.feature.detail2.video;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.bytedance.frameworks.baselib.network.http.util.HttpHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.app.data.AppItemData;
import com.ss.android.article.base.feature.detail.presenter.CommentListener;
import com.ss.android.article.base.feature.detail.presenter.CommentPair;
import com.ss.android.article.base.feature.detail.presenter.DetailActionPresenter;
import com.ss.android.article.base.feature.detail.presenter.DetailLoader;
import com.ss.android.article.base.feature.detail2.ArticleDetailCallback;
import com.ss.android.article.base.feature.detail2.ArticleDetailState;
import com.ss.android.article.base.feature.detail2.DetailContentView;
import com.ss.android.article.base.feature.detail2.DetailControls;
import com.ss.android.article.base.feature.detail2.comment.CommentListAdapter;
import com.ss.android.article.base.feature.detail2.helper.DetailViewBinder;
import com.ss.android.article.base.feature.detail2.video.actions.RelatedPanelController;
import com.ss.android.article.base.feature.detail2.video.actions.RelatedVideoBinder;
import com.ss.android.article.base.feature.detail2.widget.DeleteView;
import com.ss.android.article.base.feature.detail2.widget.DetailErrorView;
import com.ss.android.article.base.feature.model.Article;
import com.ss.android.article.base.feature.redpacket.utils.NewArticleAwardHelper;
import com.ss.android.article.base.feature.share.AutoPlayManager;
import com.ss.android.article.base.feature.video.IVideoController;
import com.ss.android.article.base.feature.video.IVideoControllerContext;
import com.ss.android.article.base.feature.video.ThirdVideoPartnerData;
import com.ss.android.article.base.ui.NoDataView;
import com.ss.android.article.base.ui.NoDataViewFactory;
import com.ss.android.common.app.AppSettingsHelper;
import com.ss.android.common.util.NetworkStateMonitor;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.image.loader.ImageLoader;
import com.ss.android.comment.dialog.CommentInputDialog;
import com.ss.android.impression.ImpressionHelper;
import com.ss.android.impression.ImpressionTracker;
import com.ss.android.newmedia.listener.ArticleCallback;
import com.ss.android.newmedia.listener.DetailPageHelper;
import com.ss.android.newmedia.listener.StatePage;
import com.ss.android.newmedia.util.InfoLRUCache;
import com.ss.android.resource.detail.DetailStringIds;
import com.ss.android.resource.detail.DetailTextIds;
import com.ss.android.resource.detail.ResId;
import com.ss.android.resource.detail.ResLayout;
import java.util.Map;
import java.util.Set;
import java.util.Stack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Video detail page that owns the player controller, the related-video panel and the comment
 * drawer. Almost every method begins with a Robust PatchProxy check: when a hot patch is installed
 * for that method ID, the call is forwarded to the patch and the body below is skipped.
 */
public class VideoDetailFragment extends VideoBaseFragment implements
        WeakHandler.Callback,
        CommentListener,
        DetailActionPresenter.ItemProvider,
        DetailLoader.DetailListener, ArticleDetailState,
        CommentListAdapter.CommentCallback,
        ArticleDetailCallback, DetailContentView,
        DetailControls,
        NewArticleAwardHelper.ProgressListener, IVideoControllerContext, CommentInputDialog.OnCommentSentListener, ArticleCallback {

    public static ChangeQuickRedirect changeQuickRedirect6;
    private static int maxRetryCount = 10;
    Article currentArticle;
    AppData app;
    ViewGroup rootView;
    DetailPageHelper detailPageHelper;
    RelatedPanelController videoViewHolder;
    Stack<Article> articleStack;
    protected Context context;
    protected LayoutInflater inflater;
    int adLeftMargin;
    int adTopMargin;
    int adRightMargin;
    int adBottomMargin;
    ImageLoader avatarLoader2;
    ImageLoader thumbLoader;
    InfoLRUCache<Long, CommentPair> playbackCache;
    protected HttpHelper httpHelper;
    IVideoController videoController;
    boolean fullScreenFlag;
    ThirdVideoPartnerData thirdPartnerData;
    private long playPosition;
    private boolean releasedByUser;
    private int screenWidth;
    private int categoryType;
    private String categoryName;
    private DeleteView deleteView;
    private AutoPlayManager autoPlayManager;
    private JSONObject logPb;
    private ImageLoader coverLoader;
    private int adSkipCount;
    private NetworkStateMonitor adHelper;
    private String enterFrom2;
    private int positionIndex;
    private int relatedCount;
    private int relatedIndex;
    private NoDataView detailToolbar;
    String searchSource;
    String searchQuery;
    String logExtra;
    public long groupId;
    String adGoLandingUrl;
    String extraInfo;
    private boolean inVisibleArea = true;
    long searchResultId;
    int listPosition;
    int savedPosition;
    int savedOffset;
    private boolean commentEnabled2;
    String pendingUrl;
    boolean pendingRefresh;
    boolean pendingShow;
    protected boolean detailLoaded;
    protected boolean commentsLoaded;
    protected boolean relatedLoaded;
    protected String categoryLabel;
    protected long commentGroupId;
    boolean isAdShown;
    protected boolean videoMode;
    boolean displayUpdated;
    final WeakHandler uiHandler;
    DetailViewBinder detailConfig;
    private int lastAction;
    private boolean directPlayInFeed;
    private int lastWidth;
    private final Map<String, CacheEntry> pageCache;
    private IVideoController.IThirdPartnerListner thirdPartnerListener;

    /**
     * Per-key position and category data. Entries with a negative position are ignored when
     * impressions are saved.
     */
    static class CacheEntry {
        int position;
        AppItemData category;

    }

    /**
     * Footer state page. Load-more fetches the next page for the tab that is currently selected.
     */
    class AdViewHolder extends StatePage {

        public static ChangeQuickRedirect changeQuickRedirect;

        public AdViewHolder(View v) {
            super(v);
        }

        @Override
        public void loadMore() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8473, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8473, new Class[0], Void.TYPE);
                return;
            }
            // Making sure the cached presenter is attached comes first, so currentIndex is read
            // from the presenter that will receive the page.
            if (videoViewHolder != null) {
                getOrCreatePlayback(groupId, videoViewHolder);
                loadComments(videoViewHolder.mPresenter.currentIndex);
            }
        }

        @Override
        public void showLoading() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8474, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8474, new Class[0], Void.TYPE);
                return;
            }
            super.showLoading();
            // The no-network view is hidden while loading, so the two views never show at the same
            // time.
            hideNoDataView();
        }
    }

    public void toggleDrawer() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect6, false, 8353, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect6, false, 8353, new Class[0], Void.TYPE);
        } else if (videoViewHolder != null && videoViewHolder.mCommentList != null
                && !videoViewHolder.mAnimating) {
            // While the panel is shown, a pending hide is cancelled by showing the panel again
            // instead of closing it. Calls made during an animation are ignored.
            if (videoViewHolder.mShown) {
                if (videoViewHolder.mPendingHide) {
                    videoViewHolder.showPanelIfReady();
                }else {
                    videoViewHolder.mHelper.onDrawerClosed();
                    videoViewHolder.startHideAnimation();
                    setPageType("handle_close_drawer");
                }
            } else {
                videoViewHolder.mHelper.onDrawerOpened();
                videoViewHolder.showPanelIfReady();
                setPageType("handle_open_drawer");
            }
        }
    }

    public String getClickEventName() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect6, false, 8337, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect6, false, 8337, new Class[0], String.class);
        }
        // A non-empty categoryLabel always wins. Under type 1, "__all__" maps to the headline
        // event and any other non-empty name is prefixed with "click_". An unmatched type returns
        // the empty or null label unchanged.
        String category = categoryLabel;
        if (StringUtils.isEmpty(category)) {
            if (categoryType == 1) {
                if ("__all__".equals(categoryName)) {
                    return "click_headline";
                } else if (!StringUtils.isEmpty(categoryName)) {
                    return "click_" + categoryName;
                }
            } else if (categoryType == 3) {
                category = "click_search";
            } else if (categoryType == 4) {
                category = "click_pgc_list";
            } else if (categoryType == 2) {
                category = "click_favorite";
            } else if (categoryType == 8) {
                category = "click_read_history";
            } else if (categoryType == 9) {
                category = "click_push_history";
            } else if (categoryType == 10) {
                category = "click_refresh_history";
            }
        }
        return category;
    }

    String getCategoryName() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect6, false, 8336, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect6, false, 8336, new Class[0], String.class);
        }
        // This is the same mapping without the "click_" prefix. Any type not handled here yields
        // "". For type 1 with an empty name, the empty or null label is returned.
        String category = categoryLabel;
        if (StringUtils.isEmpty(category)) {
            if (categoryType == 1) {
                if ("__all__".equals(categoryName)) {
                    return "headline";
                } else if (!StringUtils.isEmpty(categoryName)) {
                    return categoryName;
                }
            } else if (categoryType == 3 || StringUtils.equal(category, "click_search")) {
                category = "search";
            } else if (categoryType == 4|| StringUtils.equal(category, "click_pgc")) {
                category = "pgc_list";
            } else if (categoryType == 2) {
                category = "favorite";
            } else if (categoryType == 8) {
                category = "read_history";
            } else if (categoryType == 9) {
                category = "push_history";
            } else if (categoryType == 10) {
                category = "refresh_history";
            } else if (StringUtils.equal(category, "click_subject")) {
                category = "subject";
            }else {
                category = "";
            }
        }
        return category;
    }

    void checkNetworkAndPlay() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect6, false, 8360, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect6, false, 8360, new Class[0], Void.TYPE);
        } else if (!NetworkUtils2.isNetworkAvailable(context)) {
            showToast(DetailStringIds.no_network_icon, DetailTextIds.no_network_toast);
            uiHandler.obtainMessage(16, 4, 0).sendToTarget();
        } else if (NetworkUtils2.isWifi(context) || AppData.getInstance4().isNightMode()) {
            playVideo();
        } else {
            isBrowserActivity(context);
        }
    }

    void playVideo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect6, false, 8361, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect6, false, 8361, new Class[0], Void.TYPE);
            return;
        }
        IVideoController vc = getVideoController();
        if (vc != null) {
            Article article = getArticle3();
            if (article != null) {
                JSONObject logParams = new JSONObject();
                try {
                    logParams.put("log_pb", logPb);
                    logParams.put("search_result_id", searchResultId);
                    logParams.put("query", searchQuery);
                    logParams.put("source", searchSource);
                } catch (JSONException e) {
                }
                vc.play(null, categoryName, article.title,
                        getGroupId2(), article, enterFrom2, positionIndex, relatedCount,
                        relatedIndex, article.adVideoClickTrackUrls,
                        playPosition,
                        categoryLabel != null ? categoryLabel : getClickEventName(),
                        directPlayInFeed, adGoLandingUrl, logExtra, logParams);
                // Direct-play-from-feed applies to the first play call only.
                directPlayInFeed = false;
                // A positive resume position is used once and then reset to -1, so the next play
                // starts from the beginning. A value of 0 or less is left unchanged.
                if (playPosition > 0) {
                    playPosition = -1;
                }
                // The third-party guide is shown only when the open URL, the download URL and the
                // package name are all non-empty.
                if (thirdPartnerData != null && !TextUtils.isEmpty(
                        thirdPartnerData.androidOpenUrl) && !TextUtils
                        .isEmpty(thirdPartnerData.androidDownloadUrl) && !TextUtils
                        .isEmpty(thirdPartnerData.packageName)
                        && getVideoController() != null) {
                    getVideoController()
                            .showThirdPartnerGuide(thirdPartnerData, thirdPartnerListener);
                }
            }
        }
    }

    public void showDeleteView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect6, false, 8372, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect6, false, 8372, new Class[0], Void.TYPE);
        } else {
            if (deleteView != null) {
                deleteView.setVisibility(View.VISIBLE);
            }
        }
    }

    void refreshVideoList() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect6, false, 8374, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect6, false, 8374, new Class[0], Void.TYPE);
            return;
        }
        final RelatedPanelController holder = videoViewHolder;
        if (holder == null) {
            return;
        }
        final Article article = currentArticle;
        // A deleted article is removed from the detail activity instead of being refreshed. The
        // removal is silent when startHidden is set, and no panel state is reset.
        if (article != null && article.deleted && !isActivityFinished()) {
            if (!startHidden) {
                getDetailActivity().removeArticle(article);
            } else {
                getDetailActivity().removeArticleSilently(article);
            }
            return;
        }
        // Load flags, full-screen, pause and lock are cleared, and both adapters are emptied,
        // before the new article is bound. This keeps stale rows from showing while data reloads.
        holder.mDetailLoaded = false;
        holder.mRelatedLoaded = false;
        holder.mInfoLoaded = false;
        holder.mIsFullscreen = false;
        holder.mIsPaused = false;
        holder.mLocked = false;
        holder.mSecondaryHelper.setItems(null);
        holder.mSecondaryHelper.notifyDataSetChanged();
        if (holder.mHelper != null) {
            holder.mHelper.setItems(null);
            holder.mHelper.notifyDataSetChanged();
        }
        // The article's group ID takes priority over the fragment's. A value of 0 or less leaves
        // the adapters' category keys unchanged.
        long gid = this.groupId;
        if (article != null) {
            gid = article.mGroupId;
        }
        if (gid > 0) {
            holder.mSecondaryHelper.setCategoryKey(String.valueOf(gid));
            if (holder.mHelper != null) {
                holder.mHelper.setCategoryKey(String.valueOf(gid));
            }
        }

        // The panel is locked at most once per fragment, and only for the article whose group
        // matches commentGroupId. isAdShown blocks any repeat.
        if (article != null && article.mGroupId == commentGroupId && commentGroupId > 0
                && !isAdShown) {
            isAdShown = true;
            holder.mLocked = true;
        }

        refreshPlayerState(holder);
        // The display mode is updated only while the player is not full screen.
        if (videoController != null && !videoController.isFullScreen()) {
            updateDisplayForMode();
        }

        final boolean isDebug = app.isDebugMode();
        finishShare(holder, isDebug);
        updateBottomBarVisibility();
    }

    public void hideNoDataView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect6, false, 8387, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect6, false, 8387, new Class[0], Void.TYPE);
        } else if (detailToolbar != null) {
            detailToolbar.setVisibility(View.GONE);
        }
    }

    public void showNoNetworkView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect6, false, 8388, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect6, false, 8388, new Class[0], Void.TYPE);
        } else if (videoViewHolder == null || videoViewHolder.mTracker == null || videoViewHolder.mTracker.getContainer() == null) {
            return;
        } else {
            if (!NetworkUtils2.isNetworkAvailable(getContext())) {
                // The no-network view is created once and reused. After that it is only refreshed
                // and shown, and the footer content is hidden.
                if (detailToolbar == null) {
                    detailToolbar = NoDataViewFactory.createView(getContext(),
                            videoViewHolder.mTracker.getContainer(), NoDataViewFactory.ImageConfig.create(NoDataViewFactory.ImgType.NOT_NETWORK, 0),
                            NoDataViewFactory.NoDataText.create(getString(DetailTextIds.no_network_hint)),
                            NoDataViewFactory.ButtonConfig.create(new NoDataViewFactory.ClickAction(getString(DetailTextIds.retry), new ActionButtonListener(this))));

                }
                detailToolbar.refresh();
                detailToolbar.setVisibility(View.VISIBLE);
                videoViewHolder.mTracker.hideContent();
            }
        }
    }

    @Override
    public boolean isVideoPlaying() {
        // This reports fullScreenFlag, not the controller's actual playing state.
        return fullScreenFlag;
    }

    void releaseCachedPlayers() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect6, false, 8395, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect6, false, 8395, new Class[0], Void.TYPE);
            return;
        }
        // Impressions are saved only for entries with a position of 0 or more and a non-null
        // category. Other entries are skipped.
        final Set<Map.Entry<String, CacheEntry>> entries = pageCache.entrySet();
        for (final Map.Entry<String, CacheEntry> entry : entries) {
            CacheEntry ce = entry.getValue();

            if (ce != null && ce.position >= 0) {
                AppItemData sd = ce.category;
                if (sd == null) {
                    continue;
                }

                ImpressionTracker tracker = sd.impressionTracker;

                if (tracker != null) {
                    ImpressionHelper.getInstance().saveImpression(tracker, sd.impressionData);
                }
            }
        }
    }

    int findPlayableIndex(RelatedPanelController panel) {
        if (PatchProxy.isSupport(new Object[]{panel}, this, changeQuickRedirect6, false, 8288,
                new Class[]{RelatedPanelController.class}, Integer.TYPE)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{panel}, this, changeQuickRedirect6, false, 8288,
                    new Class[]{RelatedPanelController.class}, Integer.TYPE);
        }
        if (panel != null && panel.mPresenter != null && !isInVideoMode()) {
            final CommentPair playback = panel.mPresenter;
            final int i = playback.currentIndex;
            // Returns the current tab index only when that tab is not loading and has more pages.
            // Otherwise it returns -1, which is also the result in video mode or with no
            // presenter.
            if (!playback.loading[i] && playback.pages[i].hasMore) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Comment pages are cached by group ID so that returning to an article keeps its loaded pages.
     * If the panel already holds a presenter for the same group, that presenter is stored instead
     * of a new empty one.
     */
    CommentPair getOrCreatePlayback(long groupId, RelatedPanelController panel) {
        if (PatchProxy.isSupport(new Object[]{new Long(groupId), panel}, this, changeQuickRedirect6, false, 8384,
                new Class[]{long.class, RelatedPanelController.class}, CommentPair.class)) {
            return (CommentPair) PatchProxy.accessDispatch(new Object[]{new Long(groupId), panel}, this, changeQuickRedirect6,
                    false, 8384, new Class[]{long.class, RelatedPanelController.class}, CommentPair.class);
        }
        CommentPair playback = playbackCache.get(groupId);
        if (playback == null) {
            if (panel.mPresenter != null && groupId == panel.mPresenter.groupId) {
                playback = panel.mPresenter;
            } else {
                playback = new CommentPair(groupId);
            }
            playbackCache.put(groupId, playback);
        }

        // The panel always ends up pointing at the cached instance, so later loads fill the object
        // that the cache holds.
        if (panel.mPresenter != playback) {
            panel.mPresenter = playback;
        }

        return playback;
    }

    @Override
    public void onStart2() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect6, false, 8352, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect6, false, 8352, new Class[0], Void.TYPE);
            return;
        }
        if (currentArticle != null) {
            // The event name is the opposite of the current state: an article the user already
            // saved reports "unfavorite_button".
            handleFavoriteAction(
                    currentArticle.mUserRepin ? "unfavorite_button" : "favorite_button",
                    currentArticle);
        }
    }

    void onCode(int visibility) {
        if (PatchProxy.isSupport(new Object[]{new Integer(visibility)}, this, changeQuickRedirect6, false, 8286,
                new Class[]{int.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(visibility)}, this, changeQuickRedirect6, false, 8286,
                    new Class[]{int.class}, Void.TYPE);
            return;
        }
        // maxRetryCount (10) is the threshold here, not a retry limit. Any value below 10 marks
        // the page as in the visible area, so 9 sets true and 10 sets false.
        if (visibility < maxRetryCount) {
            if (inVisibleArea == false) {
                inVisibleArea = true;
            }
        } else {
            if (inVisibleArea) {
                inVisibleArea = false;
            }
        }
        // The auto-play manager is told the visibility result on every call, even when the flag
        // did not change.
        if (autoPlayManager != null) {
            autoPlayManager.setEnabledFlag(inVisibleArea);
        }
        if (commentEnabled2) {
            // Auto-play animation is stopped only when the page has left the visible area and the
            // player is not full screen. A full-screen player keeps running.
            if (!inVisibleArea && !videoController.isFullScreen()) {
                autoPlayManager.stopAutoPlayAnimation(videoController);
            }
        }
    }

    void controlPlayback(int action, RelatedPanelController panel) {
        if (PatchProxy.isSupport(new Object[]{new Integer(action), panel}, this, changeQuickRedirect6, false, 8370,
                new Class[]{int.class, RelatedPanelController.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(action), panel}, this, changeQuickRedirect6, false, 8370,
                    new Class[]{int.class, RelatedPanelController.class}, Void.TYPE);
            return;
        }
        // The play state is refreshed before the duplicate check, so a repeated action still
        // updates it.
        updateVideoPlayState();
        // A repeated action is ignored. Setting lastAction to -1 means "none", so whatever action
        // comes next is always carried out.
        if (lastAction == action) {
            return;
        }
        final Article article = currentArticle;
        // With no article or no panel, the action is dropped and lastAction is cleared, so the
        // same action can be retried later.
        if (article == null || panel == null) {
            lastAction = -1;
            return;
        }
        updateLayoutWidth(panel);
        final int w = lastWidth;
        switch (action) {
            case 1:
                String vid = article.videoId;
                // Starting playback needs both a controller and a non-empty video ID. Otherwise
                // lastAction is cleared so a later start is not treated as a duplicate.
                if (getVideoController() == null || StringUtils.isEmpty(vid)) {
                    lastAction = -1;
                    break;
                }
                if (!videoController.isVideoPlaying()) {
                    setCategoryParams(vid, 0, screenWidth, w);
                }
                lastAction = 1;
                break;
            case 2:
                if (videoController == null) {
                } else if (videoController.isVideoPlaying() && !videoController.isFullScreen()) {
                    videoController.pauseVideo();
                } else if (videoController.isVideoVisible()) {
                    videoController.releaseMedia();
                    releasedByUser = true;
                }
                lastAction = 2;
                break;
            case 3:
                if (videoController != null && videoController.isVideoPaused()) {
                    videoController.resumeVideo();
                } else {
                    setCategoryParams(enterFrom2, 0, screenWidth, w);
                }
                // Resume is stored as action 1, the same as start. A start that follows a resume
                // is therefore skipped as a duplicate.
                lastAction = 1;
                break;
            case 4:
                if (videoController != null && videoController.isVideoVisible()) {
                    videoController.releaseMedia();
                }
                lastAction = 4;
                break;
            default:
                lastAction = -1;
                return;
        }
        // releasedByUser stays set only while the last recorded action is 2. Any other completed
        // action clears it.
        if (lastAction != 2 && releasedByUser) {
            releasedByUser = false;
        }
    }

    void onId(long groupId) {
        if (PatchProxy.isSupport(new Object[]{new Long(groupId)}, this, changeQuickRedirect6, false, 8414,
                new Class[]{long.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(groupId)}, this, changeQuickRedirect6, false, 8414,
                    new Class[]{long.class}, Void.TYPE);
            return;
        }
        RelatedPanelController panel = videoViewHolder;
        // Only a successful removal from tab 1 updates the list. The comment count is then reduced
        // by one and the counts and list are rebound.
        if (panel != null && panel.mPresenter.removeItem(1, groupId)) {
            final CommentListAdapter adapter;
            // Legacy mode uses the secondary adapter and the main list. Otherwise comments live in
            // the separate drawer list.
            if (detailConfig.isLegacyMode()) {
                adapter = panel.mSecondaryHelper;
            } else {
                adapter = panel.mHelper;
            }
            adapter.setItems(panel.mPresenter.pages[panel.mPresenter.currentIndex].items);
            adapter.notifyDataSetChanged();
            currentArticle.mCommentCount--;
            updateActionCounts(currentArticle);
            bindCommentList(panel, panel.mPresenter);
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void initDetailViews(View view) {

        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect6, false, 8284,
                new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect6, false, 8284,
                    new Class[]{View.class}, Void.TYPE);
            return;
        }

        RelatedPanelController holder = new RelatedPanelController(this);

        holder.mListContainer = (FrameLayout) view.findViewById(ResId.list_container);
        holder.mListView = (ListView) view.findViewById(ResId.detail_list);
        holder.mHeaderLayout = (RelativeLayout) view.findViewById(ResId.header_layout);
        holder.mErrorView = (DetailErrorView) view.findViewById(ResId.error_view);
        holder.mErrorView.setOnRetryClickListener(new DetailClickListener(
                this));
        holder.mContentView = view.findViewById(ResId.content_view);

        // The holder is stored as the view's tag, so it can be looked up again from the view.
        view.setTag(holder);

        AppSettingsHelper.update(app.isPushEnabled(), app.isLocalCacheEnabled(), app.isDetailPreload());

        View footerView = inflater.inflate(ResLayout.detail_footer, holder.mListView, false);
        View footerInner = footerView.findViewById(ResId.footer_state);
        holder.mTracker = new AdViewHolder(footerInner);
        holder.mTracker.hide();
        holder.mHintView = (TextView) footerView.findViewById(ResId.footer_hint);

        detailConfig.bindVideoViews(rootView, holder, context);

        // The footer goes on whichever list shows comments, and it is marked not selectable.
        if (detailConfig.isLegacyMode()) {
            holder.mListView.addFooterView(footerView, null, false);
        } else {
            holder.mCommentList.addFooterView(footerView, null, false);
        }

        LinearLayout headerLayout = (LinearLayout) inflater.inflate(ResLayout.detail_header, holder.mListView,
                false);

        View headerView = inflater.inflate(ResLayout.detail_sub_header, holder.mListView, false);

        holder.mDelegate = new RelatedVideoBinder(getActivity(), this,
                adHelper, inflater, headerLayout, headerView, coverLoader,
                thumbLoader, avatarLoader2, adLeftMargin,
                adTopMargin, adRightMargin, adBottomMargin,
                adSkipCount, getRelatedFooter());

        SubmitClickListener listener = new SubmitClickListener(this);
        holder.mDelegate.bottomTitle.setOnClickListener(listener);
        ensureHeaderView(holder);

        // The ad is moved above the related list before the headers are attached. The headers
        // appear in the order they are added: the main header first, then the sub header.
        holder.mDelegate.moveAdAboveRelated();
        holder.mListView.addHeaderView(headerLayout, null, false);
        holder.mListView.addHeaderView(headerView, null, false);

        holder.mListView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ListLocationListener(this));

        if (!detailConfig.isLegacyMode()) {
            holder.mTopBar = (RelativeLayout) rootView.findViewById(ResId.top_bar);
            holder.mTopBar.setVisibility(View.VISIBLE);
            holder.mTopBar
                    .findViewById(ResId.drawer_close)
                    .setOnClickListener(new DrawerCloseClickListener(this, holder));
            holder.mTopBar.findViewById(ResId.top_bar_action)
                    .setOnClickListener(new VideoDetailClickListener(this));
        }
        rebuildCommentControllers(holder);

        // The delayed detail load runs 2000 ms after the views are built.
        uiHandler.postDelayed(new DetailLoadRunnable(this), 2000);
        holder.mListView.setOnScrollListener(new DetailScrollListener(this));
        if (!detailConfig.isLegacyMode()) {
            holder.mCommentList.setOnScrollListener(new DetailLoadScrollListener(this));
        }
        // The holder is published last. Methods that check videoViewHolder for null do nothing
        // until the holder is fully built.
        videoViewHolder = holder;
    }

}
