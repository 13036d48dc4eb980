/*
 * Runs a full-screen horizontal pager of short-video detail pages and keeps their playback,
 * paging, panels and dismissal in step through one shared DetailState. onCreate reads the intent
 * into that state, builds the page ids around the opened group and wires the adapter, play
 * controller, event subscriber, load-more handler and cache listener. It then posts work that
 * selects the first page by hand once its fragment exists. Every play request passes through the
 * mobile-network check, and networkPaused holds play back while the dialog waits. Paging near the
 * end asks for more; new items arrive through the cache listener, and onDestroy must undo each
 * registration made in onCreate.
 */
package com.ss.android.ugc.detail.detail.ui.v2.view;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.common.utility.NetworkUtils;
import com.bytedance.common.utility.ViewUtils;
import com.ss.android.article.base.R;
import com.ss.android.article.base.app.AppData;
import com.ss.android.newmedia.activity.BaseActivity;
import com.ss.android.ugc.detail.DetailHelper;
import com.ss.android.ugc.detail.analytics.DetailEventReporter2;
import com.ss.android.ugc.detail.cache.DetailCache;
import com.ss.android.ugc.detail.cache.model.MediaItem;
import com.ss.android.ugc.detail.detail.DetailItemCache;
import com.ss.android.ugc.detail.detail.ShortVideoShareHelper;
import com.ss.android.ugc.detail.detail.loader.FeedCallback;
import com.ss.android.ugc.detail.detail.loader.LoadMoreHandler;
import com.ss.android.ugc.detail.detail.model.DetailItem;
import com.ss.android.ugc.detail.detail.model.LocationRect;
import com.ss.android.ugc.detail.detail.model.TTCoverInfo;
import com.ss.android.ugc.detail.detail.model.VideoInfo2;
import com.ss.android.ugc.detail.detail.slideguide.DetailDataHelper;
import com.ss.android.ugc.detail.detail.slideguide.DetailPlayController;
import com.ss.android.ugc.detail.detail.slideguide.TransitionUtils;
import com.ss.android.ugc.detail.detail.surface.DetailPagerAdapter;
import com.ss.android.ugc.detail.detail.surface.TikTokDetailViewHolder;
import com.ss.android.ugc.detail.detail.ui.DetailState;
import com.ss.android.ugc.detail.detail.ui.ShortVideoDetailErrorLayout;
import com.ss.android.ugc.detail.detail.ui.v2.CommentPanel;
import com.ss.android.ugc.detail.detail.ui.v2.DetailEventSubscriber;
import com.ss.android.ugc.detail.detail.ui.v2.DetailListPresenter;
import com.ss.android.ugc.detail.detail.widget.HorizontalViewPager;
import com.ss.android.ugc.detail.detail.widget.ShortVideoDiggLayout;
import com.ss.android.ugc.detail.detail.widget.SwipeFlingScaleLayout;
import com.ss.android.ugc.detail.detail.widget.guide.SlideRightPowerGuideLayout;
import com.ss.android.ugc.detail.video.LoadingProgressDialog;
import com.ss.android.ugc.detail.video.VideoPlayerManager;
import com.ss.android.ugc.detail.video.VideoPreloader;

import java.util.ArrayList;
import java.util.List;

/**
 * The short-video detail screen (sslocal://awemevideo, started by class name from AdsAppActivity):
 * a pager of ShortVideoDetailFragment pages over the ids of one detail type (the state's max
 * count), played through DetailPlayController, with more pages loaded by LoadMoreHandler into
 * DetailCache, whose listener this activity is.
 */
public class TikTokDetailActivity extends BaseActivity implements DetailCache.CacheListener, FeedCallback,
        CommentPanel.CommentEntryListener, DetailListPresenter.DetailActionListener {
    /**
     * One instance shared by the adapter, play controller, event subscriber and load-more handler,
     * so a change here is seen by all of them.
     */
    public final DetailState detailParams = new DetailState();
    public DetailPagerAdapter pagerAdapter;
    /**
     * Every use in this class checks it for null, because no page is current until one is
     * selected.
     */
    public ShortVideoDetailFragment currentDetailFragment;
    /**
     * Cleared to null by dismissLoadingDialog, so dismissing twice is harmless.
     */
    public LoadingProgressDialog progressDialog;
    /**
     * Holds the ShortVideoDetailErrorLayout found in onCreate; onDetailReady and retryLoad hide it
     * and showEmptyDetail shows it.
     */
    public View errorLayout;
    /** Detail type of the first page while it stands swapped; its related data is cleared when the user pages away. */
    public long firstDetailType;
    public long firstGroupId = -1;
    /** Pager positions; -1 for none. */
    public int currentPosition = -1;
    public int lastPosition = -1;
    public int repeatCount;
    public int lastRepeatCount = -1;
    public int channelIndex;
    public int firstSlotOffset;
    /**
     * Set in onCreate; while it stays true, onResume, handlePageSelected and onDetailReady start
     * no play.
     */
    public boolean isLoading;
    public boolean suspended;
    /**
     * When set, the next onDetailReady clears it and runs the network check, but only once loading
     * is over and no dialog is pending.
     */
    public boolean needsNetworkCheck;
    /**
     * Set when the mobile-network dialog is shown; while true, onResume and startPlay start
     * nothing and checkNetworkDialog shows no second dialog.
     */
    public boolean networkPaused;
    public boolean pendingLoadMore;
    /**
     * True only when the link carries from_notification=1; it is passed on to each scroll report.
     */
    public boolean fromOuterRequest;
    /** Wraps the window content: swipe down to dismiss back to the cover it was opened from. */
    public SwipeFlingScaleLayout swipeLayout;
    public View contentContainer;
    public SlideRightPowerGuideLayout slideRightPowerGuideLayout;
    /** Where the cover stood on the opening screen: the page grows out of it. */
    public LocationRect enterImageInfo;
    /**
     * Built in onCreate so that a double tap shows the digg animation at the tap's screen
     * coordinates.
     */
    public GestureDetector gestureDetector;
    /** Play state of the first page, given back to it after the first-id swap. */
    public int restoredPosition = -1;
    public int restoredRating = -1;
    public int restoredOrientation;

    /**
     * Its touch is turned off while a panel is shown and turned back on when the panel closes.
     */
    private HorizontalViewPager viewPager;
    private ViewGroup panelContainer;
    /**
     * Non-null means a panel is open; the back key closes it before it would close the screen.
     */
    private View shownPanel;
    private ShortVideoDiggLayout diggLayout;
    private DetailPlayController playController;
    private DetailEventSubscriber eventSubscriber;
    private LoadMoreHandler loadMoreHandler;
    private final ShortVideoShareHelper shareHelper = new ShortVideoShareHelper(215);
    /**
     * Runs the start and first-selection work on the main thread; onDestroy removes everything
     * still queued on it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Set by setPlaybackUrl and handed to startPlay when playCurrentVideo has to start a fresh
     * play.
     */
    private String playbackUrl;
    private String exitImagePath;
    /**
     * Preferred over enterImageInfo when a swipe-out cover is bound.
     */
    private LocationRect exitImageInfo;
    /** The first page is selected once by hand after the adapter is filled (the pager sends no selection for page 0). */
    private boolean firstSelectPending = true;
    /**
     * Index of the opened group; selecting any other page clears the state's first-stay flag.
     */
    private int firstPosition;
    /** The page selected last: the grid's cell moves from it to the next or the previous one. */
    private int selectedPosition;
    /** The media whose play is being timed; -1 for none (the reports then take the current page's). */
    private long playingMediaId = -1;
    /** has_more of the opener, then of each loaded page. */
    private boolean hasMorePages;
    /**
     * Keeps two loads from overlapping; onFeedLoaded and onError clear it.
     */
    private boolean loadingMore;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tiktok_detail_activity);
        // Must come first: the state's max count and the cover rectangles it reads are used by
        // everything that follows.
        readIntent(getIntent());
        contentContainer = findViewById(R.id.tiktok_content_container);
        viewPager = (HorizontalViewPager) findViewById(R.id.tiktok_view_pager);
        panelContainer = (ViewGroup) findViewById(R.id.tiktok_panel_container);
        diggLayout = (ShortVideoDiggLayout) findViewById(R.id.tiktok_digg_layout);
        slideRightPowerGuideLayout = (SlideRightPowerGuideLayout) findViewById(R.id.tiktok_slide_guide);
        slideRightPowerGuideLayout.setCallback(new SlideGuideListener(this));
        ShortVideoDetailErrorLayout error = (ShortVideoDetailErrorLayout) findViewById(R.id.tiktok_error_layout);
        error.setErrorCallback(new DetailErrorListener(this));
        errorLayout = error;

        // The swipe layout is made in code and bound to this activity, taking the exit cover when
        // one is set and else the one read from the intent.
        swipeLayout = new SwipeFlingScaleLayout(this, null);
        swipeLayout.bindActivity(this, exitImageInfo != null ? exitImageInfo : enterImageInfo, exitImagePath);

        gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (diggLayout != null) {
                    diggLayout.showDigg(e.getRawX(), e.getRawY());
                }
                return true;
            }
        });
        viewPager.setOnTouchListener(new DetailTouchListener(this));

        // The adapter, pager and state must exist before the play controller and listeners that
        // are handed them below.
        pagerAdapter = new DetailPagerAdapter(getSupportFragmentManager(), viewPager, this, detailParams);
        // Page ids come from the state's cell list, skipping cells that hold no DetailItem.
        List<Long> ids = new ArrayList<>();
        for (MediaItem item : detailParams.getCellList()) {
            if (item.getData() instanceof DetailItem) {
                ids.add(((DetailItem) item.getData()).getId());
            }
        }
        // The opened group is put first when the list lacks it; for cells [10, 20, 30], group 40
        // gives [40, 10, 20, 30] and start 0, while group 20 keeps the list and gives start 1. A
        // group id that failed to parse (-1) is prepended the same way.
        if (!ids.contains(detailParams.getCurrentGroupId())) {
            ids.add(0, detailParams.getCurrentGroupId());
        }
        pagerAdapter.setMediaIds(ids);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new DetailPageChangeListener(this));
        // Never -1, because the id was made sure to be in the list just above.
        int start = ids.indexOf(detailParams.getCurrentGroupId());
        detailParams.setGroupPosition(start);
        firstPosition = start;
        selectedPosition = start;
        // Jumps without scrolling, so the screen opens directly on the chosen page.
        viewPager.setCurrentItem(start, false);

        playController = new DetailPlayController(this, detailParams, pagerAdapter);
        eventSubscriber = new DetailEventSubscriber(detailParams, this);
        eventSubscriber.register();
        loadMoreHandler = new LoadMoreHandler(this, this, detailParams);
        // Registered under the state's max count; onDestroy removes it with the same key, so the
        // max count must not change in between.
        DetailCache.getInstance().addListener(detailParams.getMaxCount(), this);
        VideoPreloader.getInstance().setListener(new DetailDownloadListener(this));
        detailParams.setEnterTime(System.currentTimeMillis());

        // Play stays blocked from here on; the posted start work runs only after onCreate returns.
        isLoading = true;
        handler.post(new DetailStartRunnable(this));
        // Polls every 50 ms until the current page's fragment is cached, then runs the page
        // selection itself.
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Stops the polling once the selection has run or the activity is finishing.
                if (!firstSelectPending || isFinishing()) {
                    return;
                }
                // The page's fragment exists once the pager has laid out; until then, look again shortly.
                if (pagerAdapter.getCachedFragment(viewPager.getCurrentItem()) == null) {
                    handler.postDelayed(this, 50);
                    return;
                }
                new DetailPageChangeListener(TikTokDetailActivity.this).onPageSelected(viewPager.getCurrentItem());
                // Cleared only after the selection, so shouldSkipResume still reports true while
                // it runs.
                firstSelectPending = false;
            }
        });
    }

    /** The intent of AdsAppActivity: open_url (the awemevideo scheme with group_id), enter_detail_type, image_info, ... */
    private void readIntent(Intent intent) {
        String openUrl = intent.getStringExtra("open_url");
        // Without open_url the uri stays null, and the schema parsing below is handed null.
        Uri uri = openUrl != null ? Uri.parse(openUrl) : null;
        detailParams.setPageUrl(openUrl);
        // Defaults to detail type 3 when the extra is absent.
        detailParams.setMaxCount(intent.getLongExtra("enter_detail_type", 3L));
        detailParams.parseSchemaParams(uri);
        detailParams.setDetailModel(DetailHelper.parseDetailParams(uri));
        // Stays -1 when the uri or its group_id is missing or not numeric, since parseLong's
        // exception is swallowed.
        long groupId = -1;
        if (uri != null) {
            try {
                groupId = Long.parseLong(uri.getQueryParameter("group_id"));
            } catch (Exception ignored) {
            }
        }
        detailParams.setCurrentGroupId(groupId);
        // The category is taken from the extra first, then the link's category_name, then its
        // category, and otherwise it becomes the empty string.
        String category = intent.getStringExtra("category_name");
        if (category == null && uri != null) {
            category = uri.getQueryParameter("category_name");
        }
        if (category == null && uri != null) {
            // the short-video grid's link names it "category"
            category = uri.getQueryParameter("category");
        }
        detailParams.setCategoryName(category != null ? category : "");
        detailParams.setSubCategoryName(intent.getStringExtra("hotsoon_sub_tab"));
        if (uri != null) {
            detailParams.setEnterFrom(uri.getQueryParameter("enter_from"));
            detailParams.setGdExtJson(uri.getQueryParameter("gd_ext_json"));
        }
        detailParams.setNewLaunch(intent.getBooleanExtra("is_on_hotsoon_tab", false));
        detailParams.setItemPosition(intent.getIntExtra("show_comment", 0));
        // Only the value 1 means more pages can be loaded; any other value, or a missing extra,
        // means none.
        hasMorePages = intent.getIntExtra("has_more", 0) == 1;
        ArrayList<String> videoList = intent.getStringArrayListExtra("video_list");
        if (videoList != null && !videoList.isEmpty()) {
            DetailDataHelper.Companion.getSingleton().loadVideoList(videoList, detailParams);
        }
        // The opened item is looked up in the item cache by detail type and group id, so it may be
        // null.
        detailParams.setDetailData(DetailItemCache.getInstance().getDetailItem(detailParams.getMaxCount(), groupId));
        String imageInfo = intent.getStringExtra("image_info");
        if (!TextUtils.isEmpty(imageInfo)) {
            // A cover that fails to parse is only logged, leaving enterImageInfo null and the
            // transition off.
            try {
                TTCoverInfo cover = DetailDataHelper.Companion.getSingleton().parseCoverInfo(imageInfo);
                if (cover != null) {
                    enterImageInfo = cover.getExitImageInfo();
                    exitImagePath = cover.getImagePath();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The entry transition is on only when the cover gave a rectangle to grow out of.
        detailParams.setTransitionEnabled(enterImageInfo != null);
        fromOuterRequest = uri != null && "1".equals(uri.getQueryParameter("from_notification"));
    }

    @Override
    public void onResume() {
        super.onResume();
        detailParams.setPageVisible(true);
        // Play resumes only after the first selection has run, no network dialog is waiting and
        // loading is over.
        if (!shouldSkipResume() && !networkPaused && !isLoading) {
            playCurrentVideo();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        detailParams.setPageVisible(false);
        if (playController != null) {
            // Play is paused whenever the screen leaves the foreground; onResume decides whether
            // it restarts.
            playController.pausePlay(true);
        }
    }

    @Override
    public void onDestroy() {
        // Removing queued work first stops the first-selection polling from touching a destroyed
        // activity.
        handler.removeCallbacksAndMessages(null);
        if (eventSubscriber != null) {
            eventSubscriber.unregister();
        }
        DetailCache.getInstance().removeListener(detailParams.getMaxCount(), this);
        // The preloader is a singleton, so its listener is cleared to stop it calling back into
        // this activity.
        VideoPreloader.getInstance().setListener(null);
        if (playController != null) {
            playController.releasePlayer();
        }
        VideoPlayerManager.getInstance().release();
        dismissLoadingDialog();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // An open panel takes the back key, so only a second press closes the screen.
        if (shownPanel != null) {
            closeComments();
            return;
        }
        closeDetail();
    }

    public ShortVideoDetailFragment getCurrentFragment() {
        return currentDetailFragment;
    }

    public boolean isFeedMode() {
        return detailParams.isFeedMode();
    }

    public boolean isCurrentDetail(long groupId) {
        return groupId == detailParams.getCurrentGroupId();
    }

    public void dismissLoadingDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /** DetailCache: a page of items of this detail type was added (event 1): the new ids become pages. */
    @Override
    public void onChanged(int eventType, int eventResult, int size, Object data) {
        // Only event 1 adds pages; any other event, or a call before the adapter exists, is
        // ignored.
        if (eventType != 1 || pagerAdapter == null) {
            return;
        }
        List<MediaItem> items = DetailCache.getInstance().getItemList(detailParams.getMaxCount());
        List<Long> ids = new ArrayList<>();
        if (items != null) {
            // Only the last size items are new; for a list of 25 with size 10 it reads indices 15
            // to 24, and Math.max keeps the start at 0 when size exceeds the list.
            for (int i = Math.max(0, items.size() - size); i < items.size(); i++) {
                Object item = items.get(i).getData();
                // Ids already in the pager are skipped, so the same item never becomes two pages.
                if (item instanceof DetailItem && !pagerAdapter.getMediaIds().contains(((DetailItem) item).getId())) {
                    ids.add(((DetailItem) item).getId());
                }
            }
        }
        pagerAdapter.appendMediaIds(ids, false);
    }

    @Override
    public void onFeedLoaded(List<DetailItem> list, boolean isLoadMore, boolean hasMore, boolean isRefresh, boolean fromCache) {
        // Only the flags are updated here; the new items reach the pager through onChanged.
        loadingMore = false;
        hasMorePages = hasMore;
    }

    @Override
    public void onError(Exception exception, boolean isLoadMore, boolean hasMore, boolean isRefresh) {
        // hasMorePages is left as it was, so a later call can try the load again.
        loadingMore = false;
    }

    /** More pages of this detail type; the cursor is the state's (the handler asks by category). */
    public void loadMoreData(boolean refresh, long cursor) {
        // Nothing is loaded when the handler is missing, the last page said no more, or a load is
        // still running.
        if (loadMoreHandler == null || !hasMorePages || loadingMore) {
            return;
        }
        loadingMore = true;
        // The cursor is stored in the shared state before loading, because the handler reads it
        // from there.
        detailParams.setCursor(cursor);
        loadMoreHandler.loadMore(detailParams.getCategoryName() != null ? detailParams.getCategoryName() : "");
    }

    /** The pager settled on a page: play it, move the grid's cell one way or the other and fetch more pages near the end. */
    public void handlePageSelected(int position, long detailType) {
        if (position != firstPosition) {
            detailParams.setFirstStay(false);
        }
        // The scroll report gets the signed step: moving from page 3 to 4 reports 1, and from 4 to
        // 3 reports -1.
        if (position != selectedPosition) {
            DetailEventReporter2.logScroll(detailParams, detailParams.getCurrentGroupId(), position - selectedPosition, false, fromOuterRequest, position);
        }
        selectedPosition = position;
        currentPosition = position;
        // Loads ahead when the page is one of the last two; with 10 pages, selecting page 8 or 9
        // asks for more.
        if (position >= pagerAdapter.getCount() - 2) {
            loadMoreData(false, detailParams.getCursor());
        }
        if (!isLoading) {
            checkNetworkThenPlay();
        }
    }

    public void onDetailReady() {
        ViewUtils.setViewVisibility(errorLayout, View.GONE);
        detailParams.setFavorite(true);
        // The flag is consumed only when play could start now; otherwise it waits for the next
        // ready page.
        if (!isLoading && !networkPaused && needsNetworkCheck) {
            needsNetworkCheck = false;
            checkNetworkThenPlay();
        }
    }

    /** Plays at once on Wi-Fi or when mobile play was allowed; else asks first. */
    public void checkNetworkThenPlay() {
        if (!checkNetworkDialog()) {
            playCurrentVideo();
        }
    }

    /** Shows the mobile-network dialog when needed; true when it is shown (play waits for the answer). */
    public boolean checkNetworkDialog() {
        // When no dialog is needed it returns networkPaused, so a dialog already waiting still
        // holds play back and the answer is not asked twice.
        if (NetworkUtils.isWifi(this) || !NetworkUtils.isNetworkAvailable(this)
                || AppData.getInstance().isAllowMobilePlay() || networkPaused) {
            return networkPaused;
        }
        networkPaused = true;
        // The dialog cannot be cancelled, so one of its two buttons has to end the wait.
        new AlertDialog.Builder(this)
                .setMessage(R.string.tiktok_mobile_network_hint)
                .setPositiveButton(R.string.tiktok_mobile_network_play, new DetailRetryClickListener(this))
                .setNegativeButton(R.string.tiktok_mobile_network_exit, new DetailExitClickListener(this))
                .setCancelable(false)
                .show();
        return true;
    }

    public void playCurrentVideo() {
        if (playController == null) {
            return;
        }
        TikTokDetailViewHolder vh = getCurrentViewHolder();
        // A player that is already playing is left alone.
        if (VideoPlayerManager.getInstance().isPlaying()) {
            return;
        }
        playingMediaId = detailParams.getCurrentGroupId();
        // A paused play is resumed first; only when that fails and a fresh start succeeds is the
        // stored url prepared.
        if (!playController.resumePlay(vh) && playController.startPlay(vh, false, true)) {
            startPlay(playbackUrl);
        }
    }

    /** Prepares the current page's media (or the given url) in the player. */
    public void startPlay(String url) {
        if (playController != null && !networkPaused) {
            playingMediaId = detailParams.getCurrentGroupId();
            // The controller's start runs only after tryPlay accepts the url.
            if (playController.tryPlay(url)) {
                playController.startPlay(getCurrentViewHolder(), false, true);
            }
        }
    }

    public void loadVideoInfo(boolean preload) {
        DetailItem item = detailParams.getDetailData();
        // Preloads only when asked and a detail item is loaded, telling the player whether the
        // network is Wi-Fi.
        if (item != null && preload) {
            VideoPlayerManager.getInstance().preload(item, NetworkUtils.isWifi(this));
        }
    }

    public void setPlaybackUrl(String url) {
        playbackUrl = url;
        // A null url is kept here but not passed on, so the player keeps the url it had.
        if (url != null) {
            VideoPlayerManager.getInstance().setPlaybackUrl(url);
        }
    }

    public void handlePausedState() {
        if (playController != null) {
            playController.pausePlay(false);
        }
    }

    /** The page was left: its stay and watch time are reported and the player stops. */
    public void resetPlayback() {
        if (eventSubscriber != null) {
            // The stay is reported before the stop, which ends the play timing of playingMediaId.
            eventSubscriber.reportStayDuration();
        }
        if (playController != null) {
            playController.stopPlay(playingMediaId, detailParams.getMaxCount(), eventSubscriber);
        }
        // Reset to -1 so the next report falls back to the current page until a new play starts.
        playingMediaId = -1;
        detailParams.resetLastPlayPosition();
    }

    public TikTokDetailViewHolder getCurrentViewHolder() {
        return currentDetailFragment != null ? currentDetailFragment.getViewHolder() : null;
    }

    public boolean isCurrentDownload(VideoInfo2 videoInfo) {
        DetailItem item = detailParams.getDetailData();
        // Compares by identity: only the very object held by the current item matches, not an
        // equal copy.
        return item != null && videoInfo != null && videoInfo == item.getExtraInfo();
    }

    /** Feed mode with no more pages to load: the pages are the feed's own list. */
    public boolean isFeedOfflineMode() {
        return detailParams.isFeedMode() && !hasMorePages;
    }

    /** True once, for the first page, so that its selection runs although its position is already the current one. */
    public boolean shouldSkipResume() {
        return firstSelectPending;
    }

    public void clearDetailState() {
        // Drops the loaded item together with its play time and last position.
        detailParams.setDetailData(null);
        detailParams.setPlayDuration(0L);
        detailParams.resetLastPlayPosition();
    }

    /** The page that is left keeps no transition cover: it belongs to the page the screen was opened on. */
    public void clearDetailRelateData(long groupId, long detailType) {
        DetailItem item = DetailItemCache.getInstance().getDetailItem(detailType, groupId);
        if (item != null) {
            item.setCoverInfo(null);
        }
    }

    public void updateCoverInfo() {
        DetailItem item = detailParams.getDetailData();
        if (item != null && item.getCoverInfo() != null && swipeLayout != null) {
            // The item's own cover comes first, then a cover set through setExitImageInfo; with
            // neither, the bound image is left as it is.
            swipeLayout.bindImage(item.getCoverInfo().getExitImageInfo(), item.getCoverInfo().getImagePath());
        } else if (swipeLayout != null && exitImageInfo != null) {
            swipeLayout.bindImage(exitImageInfo, exitImagePath);
        }
    }

    public void setExitImageInfo(LocationRect rect, String imagePath) {
        exitImageInfo = rect;
        exitImagePath = imagePath;
        if (swipeLayout != null) {
            swipeLayout.bindImage(rect, imagePath);
        }
    }

    public void setScaleListener(SwipeFlingScaleLayout.ScaleListener listener) {
        if (swipeLayout != null) {
            swipeLayout.setScaleListener(listener);
        }
    }

    public void setCurrentMediaId(long mediaId) {
        // Ids that are not among the pager's pages leave the current group unchanged.
        int index = (int) pagerAdapter.indexOfMediaId(mediaId);
        if (index >= 0) {
            detailParams.setCurrentGroupId(mediaId);
        }
    }

    /** Event 16: the comment count of mediaId changed (the comment loaders post it); the shown page updates its count. */
    public void removeItem(long mediaId) {
        if (currentDetailFragment != null) {
            currentDetailFragment.onVideoRemoved(mediaId);
        }
    }

    /** Event 63: the bottom panels follow the page's state (true: shown). */
    public void updateState(Boolean shown) {
        if (currentDetailFragment != null) {
            // A null state is treated like false and hides the panels.
            currentDetailFragment.setBottomVisibility(shown != null && shown ? View.VISIBLE : View.GONE);
        }
    }

    public void updateDetailView() {
        if (currentDetailFragment != null) {
            currentDetailFragment.onVideoIdChanged(detailParams.getCurrentGroupId());
        }
    }

    public void showEmptyDetail() {
        if (errorLayout instanceof ShortVideoDetailErrorLayout) {
            errorLayout.setVisibility(View.VISIBLE);
            ((ShortVideoDetailErrorLayout) errorLayout).showError();
        }
    }

    public void retryLoad() {
        // Hides the error view, reloads the current page, then asks for more; that load still
        // obeys hasMorePages and loadingMore.
        ViewUtils.setViewVisibility(errorLayout, View.GONE);
        if (currentDetailFragment != null) {
            currentDetailFragment.onVideoIdChanged(detailParams.getCurrentGroupId());
        }
        loadMoreData(true, detailParams.getCursor());
    }

    public void onCloseClick() {
        closeDetail();
    }

    public void closeDetail() {
        // Falls back to finish only when no swipe layout exists.
        if (swipeLayout != null) {
            swipeLayout.dismiss();
        } else {
            finish();
        }
    }

    public void showShareDialog(ShortVideoDetailFragment fragment) {
        DetailItem item = detailParams.getDetailData();
        // Nothing opens while no detail item is loaded.
        if (item != null) {
            shareHelper.showShareDialog(this, item, detailParams.getEventExtra());
        }
    }

    /** Event 64, after the page opened its share dialog: panels over the page are closed. */
    public void openMoreActions() {
        hidePopups(false);
    }

    public void showDiggAnimation() {
        if (diggLayout != null) {
            // Shows the digg animation at the centre of its layout, unlike a double tap, which
            // places it at the touch point.
            diggLayout.showDigg(diggLayout.getWidth() / 2f, diggLayout.getHeight() / 2f);
        }
    }

    public ViewGroup getPanelContainer() {
        return panelContainer;
    }

    /** Shows one panel (comments) over the page; false when it is already shown or missing. */
    public boolean showPanel(View panel) {
        if (panel == null || panel == shownPanel) {
            return false;
        }
        // Any panel already open is removed first, so at most one panel is shown.
        hidePopups(false);
        // A view can have only one parent, so the panel is detached from any old one before it is
        // added.
        if (panel.getParent() instanceof ViewGroup) {
            ((ViewGroup) panel.getParent()).removeView(panel);
        }
        panelContainer.addView(panel);
        panelContainer.setVisibility(View.VISIBLE);
        shownPanel = panel;
        disablePaging();
        return true;
    }

    /**
     * Paging and swipe-to-dismiss are turned back on even when no panel was open.
     */
    public void hidePopups(boolean animate) {
        if (shownPanel != null) {
            panelContainer.removeView(shownPanel);
            shownPanel = null;
        }
        panelContainer.setVisibility(View.GONE);
        enablePaging();
    }

    public void closeComments() {
        hidePopups(true);
    }

    public void dismissList() {
        hidePopups(true);
    }

    public void disablePaging() {
        // Both the pager and the swipe layout stop taking touches, so neither moves while a panel
        // is open.
        viewPager.setCanTouch(false);
        if (swipeLayout != null) {
            swipeLayout.disableSwipe();
        }
    }

    public void enablePaging() {
        viewPager.setCanTouch(true);
        if (swipeLayout != null) {
            swipeLayout.enableSwipe();
        }
    }

    /** A tapped item of the comment panel's video list: its list becomes the pager's pages. */
    public void startTransition(TransitionUtils.TransitionInfo info) {
        if (info == null || info.items == null || info.items.isEmpty()) {
            return;
        }
        List<Long> ids = new ArrayList<>();
        for (DetailItem item : info.items) {
            // Each item is put in the item cache under this detail type so the new pages can find
            // their data.
            DetailItemCache.getInstance().putDetailItem(detailParams.getMaxCount(), item);
            ids.add(item.getId());
        }
        hidePopups(false);
        // The pager's pages are replaced outright by the tapped list, not appended.
        pagerAdapter.setMediaIds(ids);
        pagerAdapter.notifyDataSetChanged();
        int index = ids.indexOf(info.mediaId);
        // An id missing from the list gives index -1, which is clamped to the first page.
        viewPager.setCurrentItem(Math.max(index, 0), false);
    }

    @Override
    public void onCommentClick() {
        if (currentDetailFragment != null) {
            // Opens the comment list of the page now shown; with no page shown nothing happens.
            currentDetailFragment.showCommentList();
        }
    }

    /** The comment panel's cover: back to the video. */
    @Override
    public void onPrimaryClick() {
        closeComments();
    }

    /** The comment panel's title: back to the video too. */
    @Override
    public void onSecondaryClick() {
        closeComments();
    }
}
