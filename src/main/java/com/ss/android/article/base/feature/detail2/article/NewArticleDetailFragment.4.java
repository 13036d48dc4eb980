package com.ss.android.article.base.feature.detail2.article;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.bytedance.article.common.web.WebViewLoader;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.NetworkUtils;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.bytedance.common.webview.WebViewHelper;
import com.bytedance.frameworks.base.mvp.MvpPresenter;
import com.ss.android.account.SpipeData;
import com.ss.android.action.DiggBuryController;
import com.ss.android.comment.dialog.CommentInputDialog;
import com.ss.android.impression.ImpressionHelper;
import com.ss.android.impression.ImpressionTracker;
import com.ss.android.article.base.ImageProvider;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.app.download.AppItemData;
import com.ss.android.article.base.feature.app.helper.AppCacheHelper;
import com.ss.android.article.base.feature.detail.presenter.CommentListener;
import com.ss.android.article.base.feature.detail.presenter.CommentPair;
import com.ss.android.article.base.feature.detail.presenter.DetailItemPresenter;
import com.ss.android.article.base.feature.detail2.DetailContentView;
import com.ss.android.article.base.feature.detail2.article.bar.ArticleBottomBar;
import com.ss.android.article.base.feature.detail2.article.callbacks.ArticleDetailPresenter;
import com.ss.android.article.base.feature.detail2.article.view.ArticleDetailView;
import com.ss.android.article.base.feature.detail2.helper.DetailViewBinder;
import com.ss.android.article.base.feature.detail2.comment.CommentListAdapter;
import com.ss.android.article.base.feature.detail2.data.DetailPageStore;
import com.ss.android.article.base.feature.detail2.bridge.DetailWebBridge;
import com.ss.android.article.base.feature.detail2.widget.DetailWidget;
import com.ss.android.article.base.feature.detail2.widget.SerialCatalogView;
import com.ss.android.article.base.feature.feed.FeedListController;
import com.ss.android.article.base.feature.model.Article;
import com.ss.android.article.base.feature.model.BlockKey;
import com.ss.android.article.base.feature.redpacket.utils.NewArticleAwardHelper;
import com.ss.android.article.base.feature.video.IVideoControllerContext;
import com.ss.android.article.base.ui.AnimationImageView2;
import com.ss.android.article.base.ui.NoDataView;
import com.ss.android.article.base.ui.NoDataViewFactory;
import com.ss.android.article.common.view.DetailRewardView;
import com.ss.android.common.event.EventLogger2;
import com.ss.android.common.ui.view.FullscreenVideoFrame;
import com.ss.android.common.ui.view.SwipeOverlayFrameLayout;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.common.util.WebViewUtils;
import com.ss.android.detail.R;
import com.ss.android.image.loader.ImageLoadCallback;
import com.ss.android.newmedia.download.common.WebViewDownloadProgressView;
import com.ss.android.newmedia.listener.ArticleCallback;
import com.ss.android.newmedia.util.InfoLRUCache;
import com.ss.android.newmedia.util.WebHeaderHelper;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

public class NewArticleDetailFragment extends AbsDetailFragment implements
        WeakHandler.Callback, ImageProvider.ImageLoadListener, CommentListener,
        DetailItemPresenter.ItemProvider, ArticleDetailView, CommentListAdapter.CommentCallback,
        DetailContentView, DetailWidget, NewArticleAwardHelper.ProgressListener, IVideoControllerContext,
        CommentInputDialog.OnCommentSentListener, ImageLoadCallback, ArticleCallback {
    public static final String TAG2 = NewArticleDetailFragment.class.getSimpleName();

    String closeSource;
    public long groupId;
    Article article;
    String articleKey;
    SwipeOverlayFrameLayout mSwipeOverlay;
    AppData appData;
    Resources resources;
    AppCacheHelper featureHelper;
    ViewGroup mContentContainer;
    ProgressBar progressBar;
    DetailRewardView rewardView;
    FrameLayout mFullscreenContainer;
    AnimationImageView2 animationView;
    View emptyView;
    LinearLayout bottomBar;
    WebViewDownloadProgressView mDownloadProgress;
    SerialCatalogView mCatalogView;
    DiggBuryController actionHelper;
    ArticleBottomBar viewHolder;
    int[] locationBuffer;
    FullscreenVideoFrame fullscreenVideoFrame;
    View customView;
    WebChromeClient.CustomViewCallback mCustomViewCallback;
    boolean hasLoadedOnce;
    String userEnterSource;
    int fontSizePref;
    float mScrollPercent;
    InfoLRUCache<Long, CommentPair> pageInfoCache;
    boolean isFirstShow;
    private boolean mDrawerOpened;
    DetailPageStore detailPageStore;
    private AppItemData mAdHelper;
    private NoDataView loadingHelper;
    private NoDataView mErrorDialog;
    protected SpipeData accountManager2;
    protected Context context;
    private final Map<String, ArticlePageState> itemStates;
    private final Map<String, ScrollRecord> mScrollRecords;
    protected long initialTimestamp;
    int mCurrentPage;
    boolean isInitialized;
    boolean disableInfoLayer;
    boolean hasPendingRefresh;
    boolean hasLoadedFloatReward;
    String enterSource;
    private boolean closeButtonClicked;
    Runnable closeRunnable;
    DetailViewBinder detailAdapterSource;
    public int detailIndex;
    protected FeedListController.LoadCallback feedDelegate;

    static class ArticlePageState {
        int index;
        AppItemData downloadInfo;
    }

    static class ScrollRecord {
        public String url;
        public int screenCount;
        public int maxScrollHeight;
        public float percentage;
        public int flags = 0;

        private ScrollRecord() {}

        @Override
        public String toString() {
            return "url = " + url + ", screencount = " + screenCount + ", precentage = " + percentage
                    + ", maxscrollheight = " + maxScrollHeight;
        }
    }

    @Override
    public void onCloseClick() {
        closeButtonClicked = true;
        onBackPressed2();
    }

    @Override
    public void onPageHide() {
        checkHidden();
    }

    @Override
    public void onWriteButtonClick() {
        onText("write_button");
        // The legacy strategy opens the comment input at once; otherwise the request is marked
        // pending and the drawer opens first.
        if (detailAdapterSource.usesLegacyStrategy()) {
            showCommentInput();
        } else {
            viewHolder.pendingWriteComment = true;
            toggleDrawer();
        }
    }

    @Override
    public void onCommentButtonClick() {
        mDrawerOpened = true;
        if (detailAdapterSource.usesLegacyStrategy()) {
            resetDisplayState();
        } else {
            toggleDrawer();
        }
    }

    public void toggleDrawer() {
        // Ignored while the drawer is animating, so repeated taps cannot start overlapping open
        // and close animations.
        if (viewHolder == null || viewHolder.drawerView == null || viewHolder.isDrawerAnimating) {
            return;
        }
        if (viewHolder.isDrawerOpened) {
            // When a write is pending, an already open drawer is opened again instead of being
            // closed, so the comment input can show.
            if (viewHolder.pendingWriteComment) {
                viewHolder.openDrawer();
            } else {
                // Closing resets the comment toolbar and pauses the adapter; opening resumes the
                // adapter before the drawer opens.
                getDetailHost().getCommentToolbar().reset();
                viewHolder.commentAdapter.onPause();
                viewHolder.closeDrawer();
                logEvent("handle_close_drawer");
            }
        } else {
            viewHolder.commentAdapter.onResume();
            viewHolder.openDrawer();
            logEvent("handle_open_drawer");
        }
    }

    @Override
    public void onPageShow() {

    }

    @Override
    public void onDetailShown() {

    }

    void loadMoreRelated() {
        ArticleBottomBar holder = viewHolder;
        if (holder == null) {
            return;
        }
        // With no article the related list shows its empty state; no request is made while one is
        // already loading.
        if (article == null) {
            holder.shareMenu.showEmpty();
        } else if (!holder.isLoadingRelated) {
            if (!NetworkUtils2.isNetworkAvailable(context)) {
                showRelatedNoData();
            } else {
                EventLogger2.onEvent(getContext(), "detail", "related_loadmore");
                holder.shareMenu.showLoading();
                // Set before the request so that further calls do nothing until the load
                // completes.
                holder.isLoadingRelated = true;
                BlockKey query = new BlockKey(holder.relatedSource.getOffset(), article.mGroupId);
                query.itemId = article.getItemId();
                query.aggrType = article.getAggrType();
                ((ArticleDetailPresenter) getMvpPresenter()).loadRelated(query.getKey(), query);
            }
        }
    }

    public void hideBottomNoData() {
        if (loadingHelper != null) {
            loadingHelper.setVisibility(View.GONE);
        }
    }

    public void showBottomNoData() {
        // The offline view is shown only when the container exists and the network is really
        // unavailable.
        if (viewHolder == null || viewHolder.adMenu == null
                || viewHolder.adMenu.getContainer() == null
                || NetworkUtils2.isNetworkAvailable(getContext())) {
            return;
        }
        if (loadingHelper == null) {
            // Created once and reused on later calls.
            loadingHelper =
                    NoDataViewFactory.createNoDataView(getContext(), viewHolder.adMenu.getContainer(),
                            NoDataViewFactory.ImageConfig.create(NoDataViewFactory.ImgType.NOT_NETWORK, 0),
                            NoDataViewFactory.NoDataText.create(getString(R.string.not_network_tip)),
                            NoDataViewFactory.ButtonConfig.create(new NoDataViewFactory.ClickAction(
                                    getString(R.string.not_network_retry),
                                    new ArticleContentClickListener(this))));
        }
        loadingHelper.show();
        loadingHelper.setVisibility(View.VISIBLE);
        viewHolder.adMenu.hideControls();
    }

    public void hideRelatedNoData() {
        if (mErrorDialog != null) {
            mErrorDialog.setVisibility(View.GONE);
        }
    }

    public void showRelatedNoData() {
        if (viewHolder == null || viewHolder.shareMenu == null
                || viewHolder.shareMenu.getContainer() == null
                || NetworkUtils2.isNetworkAvailable(getContext())) {
            return;
        }

        if (mErrorDialog == null) {
            mErrorDialog = NoDataViewFactory.createNoDataView(getContext(),
                    viewHolder.shareMenu.getContainer(),
                    NoDataViewFactory.ImageConfig.create(NoDataViewFactory.ImgType.NOT_NETWORK, 0),
                    NoDataViewFactory.NoDataText.create(getString(R.string.not_network_tip)),
                    NoDataViewFactory.ButtonConfig.create(new NoDataViewFactory.ClickAction(
                            getString(R.string.not_network_retry),
                            new ArticleFooterClickListener(this))));
        }
        mErrorDialog.show();
        mErrorDialog.setVisibility(View.VISIBLE);
        viewHolder.shareMenu.hideControls();
    }

    @Override
    public void hideProgressBar() {
        if (isFinishing2()) {
            return;
        }
        try {
            Animation anim = AnimationUtils.loadAnimation(context, android.R.anim.fade_out);
            if (progressBar.getVisibility() == View.VISIBLE) {
                progressBar.startAnimation(anim);
                progressBar.setVisibility(View.GONE);
            }
        } catch (Throwable t) {
            // ignored
        }
    }

    @Override
    public void onHideCustomView() {
        // With no custom view shown, only the callback is dropped.
        if (customView == null) {
            mCustomViewCallback = null;
            return;
        }
        try {
            fullscreenVideoFrame.setVisibility(View.GONE);
            fullscreenVideoFrame.removeView(customView);
            ViewUtils.setFullScreen(getActivity(), false);

            if (!isFinishing2()) {
                // The host is shown again only for the page at position 0.
                if (getPosition2() == 0) {
                    getDetailHost().setVisible(true);
                }

                if (getDetailHost().getVisibilityState() == View.GONE) {
                    getDetailHost().setHintVisible(true);
                }
            }

            // Cleared before the callback runs, so a second hide call finds no custom view and
            // returns early.
            customView = null;
            mCustomViewCallback.onCustomViewHidden();
        } catch (Throwable e) {
            Logger.error(TAG2,
                    "exception in : client_onHideCustomView : " + e.toString());
        }
    }

    @Override
    public DetailWebBridge getDetailWebBridge() {
        return null;
    }

    /**
     * Obtain the scroll record of the current page, creating it on first use.
     *
     * @return record obtained, or {@code null} if there is no current url
     */
    ScrollRecord getScreenStat() {
        // The host of the original url keys the record, so all urls sharing one host share one
        // scroll record.
        final String article = getOriginalUrlHost();
        if (article == null) {
            return null;
        }
        ScrollRecord record =
                mScrollRecords.get(article);
        if (record == null) {
            record = new ScrollRecord();
            record.url = article;
            // Each new url gets the number of records already held, so flags records the order in
            // which pages were first seen (0, 1, 2, ...).
            record.flags = mScrollRecords.size();
            mScrollRecords.put(article, record);
        }
        return record;
    }

    void saveDownloadState() {
        Iterator<Map.Entry<String, ArticlePageState>> itemIterator =
                itemStates.entrySet().iterator();
        while (itemIterator.hasNext()) {
            Map.Entry<String, ArticlePageState> entry = itemIterator.next();
            ArticlePageState state = entry.getValue();

            // States with a negative index are skipped; for the rest, the ad impression target is
            // saved through its tracker when both are present.
            if (state == null || state.index < 0) {
                continue;
            }

            AppItemData adDownload =
                    state.downloadInfo;
            if (adDownload != null) {
                ImpressionTracker tracker = adDownload.impressionTracker;
                if (tracker != null) {
                    ImpressionHelper.getInstance().saveTarget(tracker,
                            adDownload.impressionTarget);
                }
            }
        }
    }

    @Override
    public void updateScrollRecord() {
        reportLocalEvent("");
        if (mAdHelper != null) {
            mAdHelper.onPause();
        }

        final int screenHeightDips = getSwipeOverlayHeight();
        final int webHeightDips = getWebContentHeight();

        final ScrollRecord stat = getScreenStat();

        if (stat == null) {
            return;
        }
        // get the maximum value it scrolled to
        final int maxScrollHeight = stat.maxScrollHeight;

        // Zero heights mean layout has not happened yet; both counts are reset instead of dividing
        // by zero.
        if (webHeightDips == 0 || screenHeightDips == 0) {
            stat.screenCount = 0;
            stat.percentage = 0.0f;
        } else {
            // Fraction of the page seen so far, counting the deepest scroll plus one screen; e.g.
            // maxScrollHeight 1200, screen 800, web 4000 gives (1200+800)/4000 = 0.5. Can exceed 1
            // when the web height shrinks.
            final float percentage =
                    (maxScrollHeight + screenHeightDips) / (float) webHeightDips;
            // Number of screens the page spans, rounded up; e.g. 4000/800 = 5 exactly, while
            // 4100/800 gives 5 + 1 = 6.
            final int totalScreenHeight =
                    webHeightDips / screenHeightDips
                            + ((webHeightDips % screenHeightDips == 0) ? 0 : 1);
            stat.screenCount = totalScreenHeight;
            // Keeps the largest percentage ever reached, so scrolling back up never lowers the
            // recorded read depth.
            stat.percentage = Math.max(stat.percentage, percentage);
        }
    }

    @Override
    public boolean hasLoadedOnce() {
        return hasLoadedOnce;
    }

    @Override
    public int getLayoutId() {
        return detailAdapterSource.getAltLayoutId();
    }

    int findPlayableIndex(ArticleBottomBar holder) {
        if (holder != null && holder.presenter != null && !isInWebMode()) {
            int page = holder.presenter.count;
            // The current page counts only if its flag is unset and its bucket is visible;
            // otherwise, or in web mode, -1 is returned.
            if (!holder.presenter.flags[page]
                    && holder.presenter.buckets[page].visible) {
                return page;
            }
        }
        return -1;
    }

    @Override
    @NonNull
    public MvpPresenter createPresenter(Context context) {
        return createArticlePresenter(context);
    }

    CommentPair getPresenter(long id, ArticleBottomBar holder) {

        // Reuses the holder's current comment pair when it already belongs to this group, so
        // loaded comments are not thrown away; the result is always cached and bound to the
        // holder.
        CommentPair info = pageInfoCache.get(id);
        // nothing cached for this group yet
        if (info == null) {
            // First, check if what we want stored in cache temporarily.
            if (holder.presenter != null && id == holder.presenter.groupId) {
                info = holder.presenter;
            } else {
                // Since no item list exists, we create a fresh one for it.
                info = new CommentPair(id);
            }
            pageInfoCache.put(id, info);
        }

        if (holder.presenter != info) {
            holder.presenter = info;
        }

        return info;
    }

    /**
     * Load the article url into the holder's web view.
     *
     * @param appendParams whether font, day mode and image options are appended to the url fragment
     * @return the url actually loaded, or an empty string if there is no holder
     */
    @Override
    public String loadArticleUrl(ArticleBottomBar holder, String url, boolean appendParams) {
        if (holder == null) {
            // Callers receive an empty string rather than null when there is no holder to load
            // into.
            return "";
        }
        ViewUtils.setViewVisibility(holder.scrollView, View.VISIBLE);
        ViewUtils.setViewVisibility(holder.bottomBar, View.VISIBLE);
        // An image load result that arrived before this page was ready is replayed now, with
        // isOrigin false.
        if (detailPageStore.getPage(detailIndex).pendingImageLoad != null) {
            onRemoteImageLoaded(detailPageStore.getPage(detailIndex).pendingImageLoad.groupId,
                    detailPageStore.getPage(detailIndex).pendingImageLoad.index,
                    detailPageStore.getPage(detailIndex).pendingImageLoad.success, false);
        }
        resetWebState();
        holder.bottomBar.setTag(R.id.tag_webview_state, null);
        // Set before loading so that image callbacks from this point on are forwarded to the page
        // script.
        holder.webContentLoaded = true;
        if (appendParams) {
            // Font preference 0 and any value outside 1 to 3 map to "m".
            String fontSize = "m";
            if (fontSizePref == 1) {
                fontSize = "s";
            } else if (fontSizePref == 2) {
                fontSize = "l";
            } else if (fontSizePref == 3) {
                fontSize = "xl";
            }
            int loadImagePref = appData.getLoadImagePref();
            NetworkUtils.NetworkType type = NetworkUtils2.getNetworkType(context);
            // 1 only when 4G image loading is enabled and the current connection is 4G.
            int loadOn4G = appData.getImageSettings().isLoadImage4G()
                    && type == NetworkUtils.NetworkType.MOBILE_4G ? 1 : 0;
            // 2 means images are only loaded on wifi
            int loadImage = type != NetworkUtils.NetworkType.NONE
                    && (type == NetworkUtils.NetworkType.WIFI || loadImagePref != 2 || loadOn4G != 0) ? 1 : 0;
            // Inverted flag: 1 means day mode, 0 means night mode.
            int dayMode = appData.isNightMode() ? 0 : 1;
            StringBuilder builder = new StringBuilder(url);
            // A '#' at position 0 is not treated as an existing fragment, so such a url still gets
            // '#' appended; otherwise the tt_ parameters join the existing fragment with '&'.
            if (url != null && url.indexOf('#') > 0) {
                builder.append("&");
            } else {
                builder.append("#");
            }
            builder.append("tt_font=").append(fontSize);
            builder.append("&tt_daymode=").append(dayMode);
            builder.append("&tt_image=").append(loadImage);
            builder.append("&tt_from=app");
            String h5Settings = appData.getAppSettings().getH5Settings();
            if (!StringUtils.isEmpty(h5Settings)) {
                try {
                    // Malformed settings JSON or a missing key throws JSONException and just
                    // leaves the flag out.
                    if (new JSONObject(h5Settings).getInt("pic_top_grid") == 1) {
                        builder.append("&pic_top_grid=1");
                    }
                } catch (JSONException e) {
                    // ignored
                }
            }
            url = builder.toString();
        } else {
            // Without url parameters the page cannot read the font size from the fragment, so it
            // is applied to the web view directly.
            applyFontSize(holder.bottomBar, fontSizePref);
        }
        // Records whether the tt_ parameters were appended to this load; stale data and extra tags
        // from the previous page are cleared next.
        holder.bottomBar.setTag(R.id.tag_webview_tt_params, appendParams ? Boolean.TRUE : null);
        holder.bottomBar.setTag(R.id.tag_webview_data, null);
        holder.bottomBar.setTag(R.id.tag_webview_extra, null);
        HashMap<String, String> headers = new HashMap<>();
        if (article != null) {
            String enterSource = this.enterSource;
            WebHeaderHelper.putHeaders(headers,
                    article.isUserArticle() && article.hasUserSource() ? userEnterSource : enterSource,
                    article.mArticleUrl);
        }
        WebViewLoader.loadUrl(url, holder.bottomBar, headers);
        setCurrentUrl(url);
        if (article != null) {
            updateArticleInfo(article);
        }
        bindHolder(holder);
        holder.scrollView.setEnableDetectContentSizeChange(true);
        return url;
    }

    @Override
    public void onWebContentHeightChanged(int contentHeight) {
        if (viewHolder != null && viewHolder.bottomBar != null) {
            // The content height is scaled by the web view zoom and capped at the scroll view
            // height; the web view is only ever grown here, never shrunk.
            int height = Math.min((int) (contentHeight * WebViewHelper.getScale(viewHolder.bottomBar)),
                    viewHolder.scrollView.getHeight());
            if (viewHolder.bottomBar.getLayoutParams().height < height) {
                viewHolder.bottomBar.getLayoutParams().height = height;
                viewHolder.bottomBar.requestLayout();
            }
        }
    }

    void onCommentDeleted(long commentId) {
        // The adapter and comment count are updated only when the comment was actually found and
        // removed from list 1.
        if (viewHolder != null && viewHolder.presenter.remove(1, commentId)) {
            CommentListAdapter adapter;
            if (detailAdapterSource.usesLegacyStrategy()) {
                adapter = viewHolder.legacyCommentAdapter;
            } else {
                adapter = viewHolder.commentAdapter;
            }
            // The adapter is refilled from the bucket of the current page after the removal.
            adapter.setComments(viewHolder.presenter.buckets[viewHolder.presenter.count].items);
            adapter.notifyDataSetChanged();
            article.mCommentCount--;
            updateCommentCount(article);
            updateCommentState(viewHolder, viewHolder.presenter);
        }
    }

    @Override
    public void onRemoteImageLoaded(long imageGroupId, int index, boolean success, boolean isOrigin) {
        // Non-positive group ids and negative indexes are ignored, as is any call while the
        // fragment is finishing.
        if (isFinishing2() || imageGroupId <= 0L || index < 0) {
            return;
        }
        if (Logger.isDebugEnabled()) {
            Logger.debug(TAG2, "onRemoteImageLoaded " + imageGroupId + " " + index + " " + success + " " + isOrigin);
        }
        ArticleBottomBar holder = viewHolder;
        if (holder == null) {
            return;
        }
        long currentGroupId;
        if (article != null) {
            currentGroupId = article.mGroupId;
        } else {
            currentGroupId = groupId;
        }
        if (Logger.isDebugEnabled()) {
            Logger.debug(TAG2,
                    "== check image_load_cb " + imageGroupId + " " + index + " " + currentGroupId + " "
                            + holder.domReady);
        }
        // notify the page only when the image belongs to the article currently shown
        if (currentGroupId == imageGroupId && holder.webContentLoaded) {
            StringBuilder builder = new StringBuilder();
            // Calls the page's image_load_cb(index, success, isOrigin) through a javascript: url.
            builder.append("javascript:image_load_cb(");
            builder.append(index);
            builder.append(", ").append(success ? "true" : "false");
            builder.append(", ").append(isOrigin ? "true" : "false");
            String script = builder.append(")").toString();
            WebViewUtils.loadUrl(holder.bottomBar, script);
        }
    }
}
