package com.ss.android.article.base.feature.detail2.video;

import android.content.Context;
import android.content.res.Resources;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import com.bytedance.article.common.pushlog.JsonBuilder;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.bytedance.frameworks.baselib.network.http.util.HttpHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.ad.model.BaseAd;
import com.ss.android.account.SpipeData;
import com.ss.android.action.DiggBuryController;
import com.ss.android.comment.dialog.CommentInputDialog;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.app.cache.BitmapCache;
import com.ss.android.article.base.feature.app.data.AppItemData;
import com.ss.android.article.base.feature.app.helper.AppCacheHelper;
import com.ss.android.article.base.feature.detail.model.ArticleDetail;
import com.ss.android.article.base.feature.detail.model.ArticleInfo;
import com.ss.android.article.base.feature.detail.model.CommentItem;
import com.ss.android.article.base.feature.detail.presenter.CommentListener;
import com.ss.android.article.base.feature.detail.presenter.CommentPair;
import com.ss.android.article.base.feature.detail.presenter.DetailActionPresenter;
import com.ss.android.article.base.feature.detail.presenter.DetailLoader;
import com.ss.android.article.base.feature.detail2.ArticleDetailCallback;
import com.ss.android.article.base.feature.detail2.ArticleDetailState;
import com.ss.android.article.base.feature.detail2.DetailContentView;
import com.ss.android.article.base.feature.detail2.DetailControls;
import com.ss.android.article.base.feature.detail2.helper.DetailViewBinder;
import com.ss.android.article.base.feature.detail2.comment.CommentListAdapter;
import com.ss.android.article.base.feature.detail2.video.actions.RelatedPanelController;
import com.ss.android.article.base.feature.detail2.view.AdFormDialog;
import com.ss.android.article.base.feature.model.Article;
import com.ss.android.article.base.feature.model.ArticleAd;
import com.ss.android.article.base.feature.redpacket.utils.NewArticleAwardHelper;
import com.ss.android.article.base.feature.share.ArticleShareHelper;
import com.ss.android.article.base.feature.share.AutoPlayManager;
import com.ss.android.article.base.feature.video.IVideoController;
import com.ss.android.article.base.feature.video.IVideoControllerContext;
import com.ss.android.article.base.feature.video.IVideoFullscreen;
import com.ss.android.article.common.view.DetailRewardView;
import com.ss.android.common.event.AnalyticsLogger;
import com.ss.android.common.event.EventListener;
import com.ss.android.common.log.ContextEventLogger;
import com.ss.android.common.log.EventLogger;
import com.ss.android.common.util.NetworkStateMonitor;
import com.ss.android.image.BitmapUtils;
import com.ss.android.model.ItemIdentity;
import com.ss.android.model.ItemType;
import com.ss.android.newmedia.BaseAppData;
import com.ss.android.newmedia.alert.ShareController;
import com.ss.android.newmedia.listener.ArticleCallback;
import com.ss.android.newmedia.listener.StatePage;
import com.ss.android.newmedia.util.InfoLRUCache;
import com.ss.android.resources.values.ResColor;
import com.ss.android.resources.values.ResDimen;
import com.ss.android.resources.values.ResId;
import java.util.List;
import java.util.Stack;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoDetailFragment extends VideoBaseFragment implements WeakHandler.HandlerCallback,
        CommentListener,
        DetailActionPresenter.ItemProvider,
        DetailLoader.DetailListener, ArticleDetailState,
        CommentListAdapter.CommentCallback, ArticleDetailCallback, DetailContentView, DetailControls, NewArticleAwardHelper.ProgressListener,
        IVideoControllerContext, CommentInputDialog.OnCommentSentListener, ArticleCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    ArticleDetail detailModel;
    Article currentArticle;
    AppData app;
    Resources resources;
    AppCacheHelper feedHelper;
    DetailRewardView rewardView;
    DiggBuryController diggReporter;
    ShareController extraCallback;
    RelatedPanelController videoViewHolder;
    Stack<Article> historyStack;
    protected Context context;
    protected LayoutInflater inflater;
    BitmapCache cacheManager;
    int cacheCount;
    float density;
    InfoLRUCache<Long, ArticleInfo> articleInfoCache;
    InfoLRUCache<Long, CommentPair> playbackCache;
    DetailLoader adPresenter;
    boolean showRelatedEnabled;
    int dividerHeight;
    View extendLinkView;
    boolean commentEnabled;
    protected SpipeData accountManager;
    DetailActionPresenter commentPresenter;
    protected HttpHelper httpHelper;
    protected BitmapUtils imageManager;
    JSONObject extraJson;
    IVideoController videoController;
    IVideoFullscreen fullscreenController;
    boolean fullScreenFlag;
    boolean isVideoStarted;
    private int awardPosition;
    private String commentEventParam;
    private AdFormDialog.LifecycleListener adHolder;
    private boolean isNewItem;
    private String categoryName;
    private AutoPlayManager autoPlayManager;
    private boolean isItemChanged;
    private Stack<Pair<Integer, Integer>> pairStack;
    private JSONObject logPb;
    private int adSkipCount;
    private NetworkStateMonitor adHelper;
    private String enterFrom;
    private int positionIndex;
    private int relatedCount;
    private int relatedIndex;
    public ArticleShareHelper bottomBarHelper;
    ItemIdentity commentGroup;
    String searchSource;
    String searchQuery;
    long adId;
    String logExtra;
    public long groupId;
    long itemId;
    int aggrType;
    long fromGroupId;
    long stayStartTime;
    long enterItemTime;
    long searchResultId;
    int currentCategoryId;
    int currentBType;
    boolean commentsLoaded;
    int commentListPosition;
    int commentListOffset;
    private boolean backNavigable;
    private boolean isFromBackStack;
    boolean autoPlay;
    boolean hasEnterReported;
    protected boolean hasFooter;
    protected boolean hasAd;
    protected String categoryLabel;
    protected int entryType;
    protected String extraJsonString;
    protected long commentGroupId;
    protected long commentItemId;
    boolean isAdShown;
    boolean hasAdShown;
    protected boolean fromNotification;
    private boolean accountRefresh;
    private boolean isCloseButtonClicked;
    boolean isBackGesture;
    final WeakHandler uiHandler;
    DetailViewBinder detailConfig;
    private EventListener onDetailEventListener;
    private EventListener onCommentEventListener;
    private int paddingSize;
    boolean isPreloadDone;
    private int lastAction;

    static class CacheEntry {
        int position;
        AppItemData category;
    }

    /**
     * Switches the fragment to another article in place. The previous item's state is saved first,
     * every per-item flag is reset, and then the new item's logging and loading start. With a null
     * article nothing happens.
     */
    private void openDetailItem(Article article, boolean isAutoPlay) {
        // When a Robust patch is installed, the call goes to the patched body instead of the code
        // below. The same check opens every method in this class.
        if (PatchProxy.isSupport(new Object[]{article, new Byte(isAutoPlay ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8367,
                new Class[]{Article.class, boolean.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{article, new Byte(isAutoPlay ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8367,
                    new Class[]{Article.class, boolean.class}, void.class);
        } else if (article != null) {
            if (!isAutoPlay) {
                autoPlayManager.endAutoPlay(context);
            }
            if (autoPlayManager != null) {
                autoPlayManager.setPendingFlag(false);
                autoPlayManager.setHoldFlag(false);
                autoPlayManager.setEnabledFlag(true);
            }
            // The outgoing group id is captured before anything changes, because the info cache
            // entry below is keyed by it. groupId itself is only overwritten further down.
            long prevGroupId = groupId;
            // The outgoing article and its comment scroll position are pushed only when back-stack
            // navigation is on. The push must happen before setCurrentItem, or the new article
            // would be saved instead.
            if (isFromBackStack && backNavigable) {
                if (historyStack == null) {
                    historyStack = new Stack<>();
                }
                historyStack.push(currentArticle);
                if (pairStack == null) {
                    pairStack = new Stack<>();
                }
                pairStack.push(new Pair<>(commentListPosition, commentListOffset));
            }
            setCurrentItem(article);
            updateActionCounts(article);
            // Clearing detailModel and the flags below makes the new item load and report as if
            // the fragment had just opened.
            detailModel = null;
            isItemChanged = true;
            itemId = currentArticle.mItemId;
            aggrType = currentArticle.mAggrType;
            currentCategoryId = currentArticle.groupFlags;
            currentBType = currentArticle.articleType;
            isNewItem = true;
            hasEnterReported = false;
            hasFooter = false;
            commentGroupId = 0L;
            commentItemId = 0L;
            isAdShown = false;
            hasAdShown = false;
            accountRefresh = false;
            isCloseButtonClicked = false;
            isBackGesture = false;
            fullScreenFlag = false;
            isVideoStarted = false;
            isPreloadDone = false;
            commentEnabled = false;
            // Without back navigation, no earlier item can be revisited, so the whole cache goes.
            // With back navigation, a forward move drops only the outgoing item's entry. Returning
            // from the back stack keeps every entry.
            if (articleInfoCache != null) {
                if (!backNavigable) {
                    articleInfoCache.clear();
                } else if (!isFromBackStack) {
                    articleInfoCache.remove(Long.valueOf(prevGroupId));
                }
            }
            if (playbackCache != null) {
                playbackCache.clear();
            }
            if (videoViewHolder != null) {
                videoViewHolder.resetFlags();
                if (videoViewHolder.mStatusPanel != null) {
                    videoViewHolder.mStatusPanel.reset();
                }
                if (videoViewHolder.mDelegate != null) {
                    videoViewHolder.mDelegate.setArticleInfo((ArticleInfo) null);
                }
            }
            controlPlayback(4, videoViewHolder);
            rebuildCommentControllers(videoViewHolder);
            adId = 0L;
            // adId stays 0 unless the article carries ad data with a positive id. The loader, the
            // log extra and the click log below all branch on it.
            if (article.adExtra != null && article.adExtra.adId > 0L) {
                adId = article.adExtra.adId;
            }
            if (adPresenter != null) {
                adPresenter.setGroupId(adId);
            }
            if (videoViewHolder != null && videoViewHolder.mSecondaryHelper != null) {
                videoViewHolder.mSecondaryHelper.groupId = 0L;
            }
            // The ad log extra is kept only for ad items. Other items get an empty string, so
            // nothing from a previous ad carries over.
            if (adId > 0L) {
                logExtra = article.extraText;
            } else {
                logExtra = "";
            }
            // Stay time is reported before fromGroupId and groupId move on, so it is credited to
            // the outgoing item. The new item then remembers the outgoing id as fromGroupId.
            reportStayTime();
            fromGroupId = groupId;
            groupId = currentArticle.mGroupId;
            if (autoPlayManager != null) {
                autoPlayManager.clearAvailableGroupIds();
                autoPlayManager.setCurrentModel(currentArticle, awardPosition);
                autoPlayManager.setAutoPlayActive(isAutoPlay);
            }
            // The timers are zeroed after the report, so the new item's stay is measured from its
            // own start.
            stayStartTime = 0L;
            commentGroup = null;
            enterItemTime = 0L;
            // awardPosition must be read here, before it is reset to 0 below. A value of 1 labels
            // the entry as an album click; any other value labels it as a related click.
            if (awardPosition == 1) {
                categoryLabel = "click_album";
            } else {
                categoryLabel = "click_related";
            }
            boolean appLogOld = AppData.getInstance().getAbSettings().isAppLogOld();
            // Exactly one entry event is logged. Ad items log a related click carrying the ad id,
            // and auto-played items log go_detail_auto. Everything else logs a plain related
            // click.
            if (adId > 0L) {
                logRelatedClick(new ItemIdentity(groupId, itemId, aggrType), adId, appLogOld);
            } else if (isAutoPlay) {
                logDetailEvent("go_detail_auto", new ItemIdentity(groupId, itemId, aggrType), 0L, buildExtraJson());
            } else {
                logRelatedClick(new ItemIdentity(groupId, itemId, aggrType), 0L, appLogOld);
            }
            awardPosition = 0;
            ViewUtils.setViewVisibility(rewardView, 8);
            refreshVideoList();
        }
    }

    /**
     * Reports a detail_form ad show only for an ad that is non-null, valid and has valid data.
     * Otherwise nothing is sent.
     */
    private void showFormAd(ArticleAd articleAd) {
        if (PatchProxy.isSupport(new Object[]{articleAd}, this, changeQuickRedirect, false, 8342,
                new Class[]{ArticleAd.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{articleAd}, this, changeQuickRedirect, false, 8342,
                    new Class[]{ArticleAd.class}, void.class);
        } else if (articleAd != null && articleAd.isValid() && articleAd.mIsDataValid) {
            BaseAd.sendShowAdEvent(context, "detail_form", articleAd, 1);
        }
    }

    /**
     * Stores where the user entered from and the related-list position, then rechecks the network
     * before playback. The fields are set first because that check may use them.
     */
    private void setCategoryParams(String enterFrom, int positionIndex, int relatedCount, int relatedIndex) {
        if (PatchProxy.isSupport(new Object[]{enterFrom, new Integer(positionIndex), new Integer(relatedCount), new Integer(relatedIndex)}, this, changeQuickRedirect, false,
                8358, new Class[]{String.class, int.class, int.class, int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{enterFrom, new Integer(positionIndex), new Integer(relatedCount), new Integer(relatedIndex)}, this, changeQuickRedirect,
                    false, 8358, new Class[]{String.class, int.class, int.class, int.class}, void.class);
        } else {
            this.enterFrom = enterFrom;
            this.positionIndex = positionIndex;
            this.relatedCount = relatedCount;
            this.relatedIndex = relatedIndex;
            checkNetworkAndPlay();
        }
    }

    /**
     * Builds and sends a detail event. Item ids default to 0 when item is null. Keys from extra
     * are added last, so they override the fields built here.
     */
    private void sendDetailEvent(String eventName, JSONObject extra, ItemIdentity item, boolean autoPlay) {
        int defaultAggrType = 0;
        if (PatchProxy.isSupport(new Object[]{eventName, extra, item, new Byte(autoPlay ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false,
                8303, new Class[]{String.class, JSONObject.class, ItemIdentity.class, boolean.class},
                void.class)) {
            PatchProxy.accessDispatch(new Object[]{eventName, extra, item, new Byte(autoPlay ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect,
                    false, 8303,
                    new Class[]{String.class, JSONObject.class, ItemIdentity.class, boolean.class},
                    void.class);
        } else {
            JsonBuilder builder = new JsonBuilder();
            String enterFrom = getClickEventName();
            long itemIdValue = item != null ? item.mItemId : 0L;
            int aggrTypeValue = item != null ? item.mAggrType : defaultAggrType;
            builder.put("group_id", Long.valueOf(item != null ? item.mGroupId : 0L)).put("item_id", Long.valueOf(itemIdValue))
                    .put("aggr_type", Integer.valueOf(aggrTypeValue)).put("log_pb", logPb);
            String category = this.categoryName;
            // Maps the click name to enter_from and category_name. With categoryName "video",
            // "click_video" becomes enter_from "click_category" with category "video".
            // "click_headline" keeps categoryName as the category. Any other name, for example
            // "click_search", gives category "search". A null click name leaves the category as
            // categoryName.
            if (enterFrom != null) {
                if (enterFrom.equals("click_" + this.categoryName)) {
                    enterFrom = "click_category";
                    category = this.categoryName;
                } else if (enterFrom.equals("click_headline")) {
                    category = this.categoryName;
                } else {
                    category = enterFrom.replaceFirst("click_", "");
                }
            }
            builder.put("enter_from", enterFrom).put("category_name", category);
            // The staging flag is added only when the staging A/B setting is on and the event
            // comes from auto-play.
            if (AppData.getInstance().getAbSettings().isApplogStaging() && autoPlay) {
                builder.put("_staging_flag", Integer.valueOf(1));
            }
            // Search fields are sent only when a search result id is set, that is, when it is
            // non-zero.
            if (searchResultId != 0L) {
                builder.put("search_result_id", Long.valueOf(searchResultId)).put("source", searchSource).put("query", searchQuery);
            }
            builder.putAll(extra);
            EventLogger.logEvent(eventName, builder.getJson());
        }
    }

    /**
     * Does nothing for a null or empty list. Every dividerType is reset first, so stale values
     * from an earlier pass never survive.
     */
    public static void addProtectedMethods(List<CommentItem> items) {
        if (PatchProxy.isSupport(new Object[]{items}, null, changeQuickRedirect, true, 8404, new Class[]{List.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{items}, null, changeQuickRedirect, true, 8404, new Class[]{List.class}, void.class);
        } else if (items != null && items.size() != 0) {
            // Marks the item before a type change with 1 and the last item with 2.
            for (int i = 0; i < items.size(); i++) {
                CommentItem item = items.get(i);
                item.dividerType = 0;
                if (item.cellType != 1 && i > 0) {
                    CommentItem prevItem = items.get(i - 1);
                    if (prevItem.cellType == 1) {
                        prevItem.dividerType = 1;
                    }
                }
                // The last item always ends up as 2, even if it was just marked 1. For cell types
                // [1, 1, 0] the result is [0, 1, 2].
                if (i == items.size() - 1) {
                    items.get(i).dividerType = 2;
                }
            }
        }
    }

    public static VideoDetailFragment newInstance() {
        return PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 8420, new Class[0], VideoDetailFragment.class)
                ? (VideoDetailFragment) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 8420, new Class[0], VideoDetailFragment.class) : new VideoDetailFragment();
    }

    /**
     * Created on first use and reused afterwards, so every caller gets the same listener instance.
     */
    private AdFormDialog.LifecycleListener getRelatedFooter() {
        AdFormDialog.LifecycleListener footer;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8269, new Class[0],
                AdFormDialog.LifecycleListener.class)) {
            footer = (AdFormDialog.LifecycleListener) PatchProxy.accessDispatch(new Object[0], this,
                    changeQuickRedirect, false, 8269, new Class[0], AdFormDialog.LifecycleListener.class);
        } else {
            if (adHolder == null) {
                adHolder = new RelatedFooterListener(this);
            }
            footer = adHolder;
        }
        return footer;
    }

    /**
     * Sets up the shared state, reads the arguments, and only when they parse builds the views and
     * presenters. On a parse failure the activity is finished and none of the later fields are
     * set.
     */
    private void initDetailComponents() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8270, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8270, new Class[0], void.class);
        } else {
            app = AppData.getInstance();
            AnalyticsLogger.register(BaseAppData.addArticleCommentFromUpdateType, onDetailEventListener);
            AnalyticsLogger.register(BaseAppData.videoSubOrUnsubType, onCommentEventListener);
            adHelper = new NetworkStateMonitor(getContext());
            diggReporter = new DiggBuryController(getContext(), null, null);
            // context must be assigned before resources is read from it on the next line.
            // initState below also relies on this.context when it builds the bitmap cache.
            context = getContext();
            resources = context.getResources();
            accountManager = SpipeData.getInstance();
            commentsLoaded = app.isDebugMode();
            autoPlay = true;
            feedHelper = AppCacheHelper.getInstance(getContext());
            historyStack = new Stack<>();
            autoPlayManager = AutoPlayManager.getInstance();
            pairStack = new Stack<>();
            backNavigable = AppData.getInstance().getAbSettings().isVideoDetailRelatedBackStackEnabled();
            if (!parseArguments()) {
                getActivity().finish();
            } else {
                commentPresenter = new DetailActionPresenter(getDetailActivity(), ItemType.ARTICLE, uiHandler, diggReporter, "detail");
                paddingSize = resources.getDisplayMetrics().heightPixels;
                // This is the usable content width: screen width minus the left and right content
                // padding. For example, 1080 - 30 - 30 = 1020 px.
                adSkipCount = resources.getDisplayMetrics().widthPixels - resources.getDimensionPixelOffset(ResDimen.contentPaddingLeft)
                        - resources.getDimensionPixelOffset(ResDimen.contentPaddingRight);
                initViews();
                initState();
                initDetailViews(findView(ResId.detailRoot));
                // The loader is created after parseArguments, because it needs categoryName,
                // extraJson and adId from the arguments.
                adPresenter = new DetailLoader(categoryName, "", extraJson, adId, this, uiHandler, 64);
                adPresenter.setLoadState(1);
                adPresenter.setReloading(true);
                VideoShareMenuListener shareMenuListener = new VideoShareMenuListener(this);
                bottomBarHelper = new ArticleShareHelper(getDetailActivity(), diggReporter, commentPresenter, 200);
                // The share helper is registered as the auto-play listener before its menu and
                // extras are set.
                if (autoPlayManager != null) {
                    autoPlayManager.setListener(bottomBarHelper);
                }
                bottomBarHelper.setEnabled(true);
                bottomBarHelper.setMenuListener(shareMenuListener);
                bottomBarHelper.setExtraJson(buildExtraJson());
                bottomBarHelper.setCategory(categoryName);
                bottomBarHelper.setSource(getCategoryName());
            }
        }
    }

    /**
     * Keeps extendLinkView's top margin equal to the header's height. layoutParams is written only
     * when the values differ, which avoids a needless relayout. This assumes videoViewHolder and
     * its status panel are non-null.
     */
    private void syncHeaderMargin() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8278, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8278, new Class[0], void.class);
        } else if (videoViewHolder.mStatusPanel.headerHolder != null && videoViewHolder.mStatusPanel.headerHolder.rootView != null) {
            View headerView = videoViewHolder.mStatusPanel.headerHolder.rootView;
            if (headerView.getHeight() != ((ViewGroup.MarginLayoutParams) extendLinkView.getLayoutParams()).topMargin) {
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) extendLinkView.getLayoutParams();
                layoutParams.topMargin = headerView.getHeight();
                extendLinkView.setLayoutParams(layoutParams);
            }
            // A layout listener is added on every call, so later header size changes are picked up
            // too.
            headerView.getViewTreeObserver().addOnGlobalLayoutListener(new TopMarginSyncListener(this, headerView));
        }
    }

    private void initState() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8283, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8283, new Class[0], void.class);
        } else {
            Context context = getContext();
            inflater = LayoutInflater.from(context);
            cacheCount = app.getFontSize();
            density = context.getResources().getDisplayMetrics().density;
            dividerHeight = ResColor.divider;
            // Both caches are per-item LRU caches with the same sizing. openDetailItem clears or
            // trims them whenever the item changes.
            articleInfoCache = new InfoLRUCache<>(8, 8);
            playbackCache = new InfoLRUCache<>(8, 8);
            cacheManager = new BitmapCache(this.context);
            httpHelper = new HttpHelper();
            showRelatedEnabled = app.isOfflineMode();
        }
    }

    private void loadPresenterData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8306, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8306, new Class[0], void.class);
        } else {
            Article article = getArticle();
            if (commentPresenter != null) {
                commentPresenter.bindItem(article, null, adId);
            }
        }
    }

    /**
     * Positions 1 and 2 count as video mode. updateDisplayForMode below treats the same two values
     * as its special case.
     */
    private boolean isInVideoMode() {
        boolean inVideoMode = false;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8309, new Class[0], boolean.class)) {
            inVideoMode = (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8309, new Class[0], boolean.class);
        } else {
            int position = getPosition();
            if (position == 1 || position == 2) {
                inVideoMode = true;
            }
        }
        return inVideoMode;
    }

    private void updateDisplayForMode() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8314, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8314, new Class[0], void.class);
        } else if (getArticle() != null && videoViewHolder != null) {
            // In video mode, sliding is disabled, the comment panel is hidden and the active
            // comment adapter is emptied. The legacy mode setting picks which adapter that is. Any
            // other position restores sliding and the panel and rebinds the comments.
            switch (getPosition()) {
                case 1:
                case 2:
                    {
                        if (!isActivityFinished()) {
                            getDetailActivity().setSlideEnabled(false);
                        }
                        videoViewHolder.mTracker.dismiss();
                        videoViewHolder.mDelegate.setVisibility(8);
                        CommentListAdapter listAdapter;
                        if (detailConfig.isLegacyMode()) {
                            listAdapter = videoViewHolder.mSecondaryHelper;
                        } else {
                            listAdapter = videoViewHolder.mHelper;
                        }
                        listAdapter.setItems((List) null);
                        listAdapter.notifyDataSetChanged();
                        break;
                    }
                default:
                    if (!isActivityFinished()) {
                        getDetailActivity().setSlideEnabled(true);
                        autoPauseForComment();
                    }
                    videoViewHolder.mDelegate.setVisibility(0);
                    if (videoViewHolder.mPresenter != null) {
                        bindCommentList(videoViewHolder, videoViewHolder.mPresenter);
                    }
                    break;
            }
            trackCommentMode();
        }
    }

    /**
     * Builds the extra JSON for logging. A malformed extraJsonString is ignored and treated as
     * absent. from_gid is added only for a positive fromGroupId.
     */
    private JSONObject buildExtraJson() {
        JSONObject object;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8341, new Class[0], JSONObject.class)) {
            object = (JSONObject) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8341, new Class[0],
                    JSONObject.class);
        } else {
            object = null;
            try {
                if (!StringUtils.isEmpty(extraJsonString)) {
                    try {
                        object = new JSONObject(extraJsonString);
                    } catch (Exception e) {}
                }
                if (fromGroupId > 0L) {
                    if (object == null) {
                        object = new JSONObject();
                    }
                    object.put("from_gid", fromGroupId);
                }
                // log_pb is added only when neither the stored string nor from_gid produced an
                // object. The other keys are added in every case.
                if (object == null) {
                    object = new JSONObject();
                    object.put("log_pb", logPb);
                }
                if (categoryName != null) {
                    object.put("category_name", categoryName);
                }
                if (currentArticle != null) {
                    object.put("user_id", currentArticle.getMediaUserId());
                }
            } catch (JSONException e) {}
        }
        return object;
    }

    private boolean supportsRelatedFeed() {
        return true;
    }

    /**
     * lastAction becomes -1 when there is no controller, 2 when the video is paused and 1 when it
     * is playing. In any other state the previous value is kept.
     */
    private void updateVideoPlayState() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8369, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8369, new Class[0], void.class);
        } else if (videoController == null) {
            lastAction = -1;
        } else if (videoController.isVideoPaused()) {
            lastAction = 2;
        } else if (videoController.isVideoPlaying()) {
            lastAction = 1;
        }
    }

    private void disableCommentInput() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8398, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8398, new Class[0], void.class);
        } else if (videoViewHolder != null) {
            videoViewHolder.mErrorView.setEnabled(false);
        }
    }

    /**
     * This is a one-shot step: the flag is cleared before acting, so the comment scroll and the
     * enter_comment log run at most once per set. The log is skipped when no parameter is present.
     */
    private void handlePendingComment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8408, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8408, new Class[0], void.class);
        } else if (hasFooter) {
            hasFooter = false;
            if (!StringUtils.isEmpty(commentEventParam)) {
                ContextEventLogger.logEvent(getContext(), "enter_comment", commentEventParam);
            }
            scrollToPosition(true, 4, true, false);
        }
    }

    /**
     * This is a one-shot step: the flag is cleared before onCommentClick, so the click runs only
     * once even if it leads back here.
     */
    private void handlePendingRefresh() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8409, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8409, new Class[0], void.class);
        } else if (hasAd) {
            hasAd = false;
            onCommentClick();
        }
    }

    /**
     * The enter event is sent once per item. openDetailItem resets hasEnterReported, so the next
     * item reports again.
     */
    private void handleEnterEvent() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8410, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8410, new Class[0], void.class);
        } else if (!hasEnterReported) {
            onText("enter");
            hasEnterReported = true;
        }
    }

    class AdViewHolder extends StatePage {
        public static ChangeQuickRedirect changeQuickRedirect;

        public AdViewHolder(View view) {
            super(view);
        }

        /**
         * A retry reloads the playback data for the current group and then routes by the
         * presenter's key. It is skipped when there is no view holder.
         */
        @Override
        public void onRetry() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8473, new Class[0], void.class)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8473, new Class[0], void.class);
            } else if (VideoDetailFragment.this.videoViewHolder != null) {
                VideoDetailFragment.this.getOrCreatePlayback(VideoDetailFragment.this.groupId, VideoDetailFragment.this.videoViewHolder);
                VideoDetailFragment.this.shouldOverride(VideoDetailFragment.this.videoViewHolder.mPresenter.key);
            }
        }

        /**
         * The no-data view is hidden after the base loading state is shown, so the two never
         * appear together.
         */
        @Override
        public void showLoading() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8474, new Class[0], void.class)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8474, new Class[0], void.class);
            } else {
                super.showLoading();
                VideoDetailFragment.this.hideNoDataView();
            }
        }
    }
}
