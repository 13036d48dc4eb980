/*
 * Runs the video detail page. It loads one article's detail, info and comments through a
 * DetailLoader, binds them into a RelatedPanelController that holds the list, header, footer and
 * comment adapters, and plays the video through an IVideoController that is created on first use.
 * openDetailItem switches to another article: it resets per-item state, may push the previous
 * article onto a back stack, reports the stay time and calls refreshVideoList. refreshVideoList
 * starts the loads, and their callbacks (bindDetail, onArticleInfoLoaded, onCommentRequestDone)
 * fill the views. Playback changes go through controlPlayback with action codes 1 to 4, called
 * directly or as message 16 on uiHandler, and lastAction keeps the same action from running twice
 * in a row. Most methods first ask PatchProxy whether a replacement is registered under their id
 * and run it instead of their own body.
 */
package com.ss.android.article.base.feature.detail2.video;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import com.bytedance.frameworks.base.mvp.BasePresenter;
import com.bytedance.frameworks.base.mvp.MvpPresenter;
import com.bytedance.frameworks.base.mvp.MvpView;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import com.bytedance.article.common.monitor.PageMonitor;
import com.bytedance.common.utility.ViewUtils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.bytedance.frameworks.baselib.network.http.util.HttpHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.ad.model.BaseAd;
import com.ss.android.account.SpipeData;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.app.PopupDialog;
import com.ss.android.article.base.feature.app.image.BitmapCache;
import com.ss.android.article.base.feature.app.impression.AppItemData;
import com.ss.android.article.base.feature.app.db.ArticleDBHelper;
import com.ss.android.article.base.feature.detail.model.ArticleCardInfo;
import com.ss.android.article.base.feature.detail.model.ArticleDetail;
import com.ss.android.article.base.feature.detail.model.ArticleInfo;
import com.ss.android.article.base.feature.detail.presenter.CommentBucket;
import com.ss.android.article.base.feature.detail.presenter.CommentListener;
import com.ss.android.article.base.feature.detail.presenter.CommentRequest;
import com.ss.android.article.base.feature.detail.presenter.DetailActionPresenter;
import com.ss.android.article.base.feature.detail.presenter.DetailLoader;
import com.ss.android.article.base.feature.detail2.ArticleDetailCallback;
import com.ss.android.article.base.feature.detail2.ArticleDetailState;
import com.ss.android.article.base.feature.detail2.DetailContentView;
import com.ss.android.article.base.feature.detail2.DetailControls;
import com.ss.android.article.base.feature.detail2.comment.CommentListAdapter;
import com.ss.android.article.base.feature.detail2.video.actions.RelatedPanelController;
import com.ss.android.article.base.feature.detail2.widget.DeleteView;
import com.ss.android.article.base.feature.model.Article;
import com.ss.android.article.base.feature.model.FeedAd;
import com.ss.android.article.base.feature.redpacket.utils.NewArticleAwardHelper;
import com.ss.android.article.base.feature.share.ArticleShareHelper;
import com.ss.android.article.base.feature.share.AutoPlayManager;
import com.ss.android.article.base.feature.video.IVideoController;
import com.ss.android.article.base.feature.video.IVideoControllerContext;
import com.ss.android.article.base.feature.video.IVideoFullscreen;
import com.ss.android.article.base.feature.video.ThirdVideoPartnerData;
import com.ss.android.article.base.detail.DetailEventManager;
import com.ss.android.article.base.feature.detail2.widget.DetailTitleBar;
import com.ss.android.article.base.ui.NoDataView;
import com.ss.android.article.common.helper.ClickLabelHelper;
import com.ss.android.article.common.model.LogParamKeys;
import com.ss.android.article.common.view.DetailRewardView;
import com.ss.android.common.ad.AdEventLogger;
import com.ss.android.common.callback.SimpleCallback;
import com.ss.android.common.dialog.NightModeDialog;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.ui.view.SwipeOverlayFrameLayout;
import com.ss.android.common.util.AppInstallUtils;
import com.ss.android.common.util.NetworkStateMonitor;
import com.ss.android.common.util.ToastUtils;
import com.ss.android.detail.res.DetailStringIds;
import com.ss.android.detail.res.DetailTextIds;
import com.ss.android.image.AvatarLoader;
import com.ss.android.image.ImageManager;
import com.ss.android.image.loader.ImageLoader;
import com.ss.android.image.loader.ImageLoader2;
import com.ss.android.model.ItemIdentity;
import com.ss.android.newmedia.listener.ArticleCallback;
import com.ss.android.newmedia.listener.DetailHost;
import com.ss.android.newmedia.listener.StatePage;
import com.ss.android.newmedia.listener.StateViewController;
import com.ss.android.newmedia.listener.ToastDialog;
import com.ss.android.newmedia.util.InfoLRUCache;
import com.ss.android.theme.ThemeDialogs;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Stack;

import org.json.JSONException;
import org.json.JSONObject;
import com.bytedance.article.common.pushlog.JsonBuilder;
import com.bytedance.common.utility.StringUtils;
import com.ss.android.action.DiggBuryController;
import com.ss.android.comment.dialog.CommentInputDialog;
import com.ss.android.comment.data.CommentItem;
import com.ss.android.article.base.feature.detail.presenter.CommentPair;
import com.ss.android.article.base.feature.detail2.helper.DetailViewBinder;
import com.ss.android.article.base.feature.detail2.view.AdFormDialog;
import com.ss.android.article.base.feature.model.ArticleAd;
import com.ss.android.common.event.AnalyticsLogger;
import com.ss.android.common.event.EventListener;
import com.ss.android.common.log.ContextEventLogger;
import com.ss.android.image.BitmapUtils;
import com.ss.android.model.ItemType;
import com.ss.android.newmedia.BaseAppData;
import com.ss.android.newmedia.alert.ShareController;
import com.ss.android.resources.values.ResColor;
import com.ss.android.resources.values.ResDimen;
import com.ss.android.resources.values.ResId;
import java.util.List;
import com.ss.android.account.model.PlatformItem;
import com.ss.android.article.base.app.setting.ShortVideoRedPacketSettings;
import com.ss.android.article.base.feature.detail2.video.actions.VideoDetailHeader;
import com.ss.android.article.base.feature.feed.FeedView;
import com.ss.android.article.base.feature.model.CellRef;
import com.ss.android.article.base.utils.ArticleImageUtils;
import com.ss.android.common.event.EventLogger2;
import com.ss.android.model.BaseItem;
import com.ss.android.article.base.feature.video.MediaHelper;
import com.ss.android.newmedia.listener.TimeFormatter;
import com.ss.android.res.DetailResources.ResLayout;
import com.ss.android.theme.ThemeResources;
import android.annotation.SuppressLint;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.ss.android.article.base.feature.detail2.video.actions.DataLoader;
import com.ss.android.article.base.feature.detail2.widget.DetailErrorView;
import com.ss.android.article.base.ui.NoDataViewFactory;
import com.ss.android.common.app.AppSettingsHelper;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.impression.ImpressionHelper;
import com.ss.android.impression.ImpressionTracker;
import java.util.Set;
import android.net.Uri;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import com.bytedance.common.utility.Logger;
import com.bytedance.polaris.model.AwardResult;
import com.ss.android.res.R;
import android.content.Intent;
import com.ss.android.article.base.feature.feed.model.FormActionData;
import com.ss.android.article.base.feature.model.BlockKey;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.newmedia.dialog.DownloadResponse;
import com.ss.android.polaris.adapter.RewardManager;
import java.text.SimpleDateFormat;
import java.util.Date;
import com.ss.android.article.base.feature.app.FeedListMerger;
import com.ss.android.article.base.feature.detail.presenter.CommentLoadTask;
import com.ss.android.article.base.feature.update.comment.UpdateItemManager;
import com.ss.android.common.analytics.MobClickCombiner;
import com.ss.android.common.event.EventCenter;
import android.app.Activity;
import com.ss.android.article.base.feature.app.schema.AdsAppActivity;
import com.ss.android.article.base.feature.detail.model.FormAdModel;
import com.ss.android.article.base.feature.detail2.view.NewDetailActivity;
import com.ss.android.article.base.feature.model.ArticleSummary;
import com.ss.android.article.base.feature.model.RelatedVideoCard;
import com.ss.android.article.base.feature.video.IMediaViewLayout;
import com.ss.android.article.base.utils.ViewRangeUtils;
import com.ss.android.article.common.module.VideoDependManager;
import com.ss.android.common.app.permission.PermissionRequester;
import com.ss.android.newmedia.util.AppUtil;
import java.util.EnumSet;
import android.content.res.Configuration;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.NonNull;
import com.ss.android.article.base.feature.detail.presenter.ActivityStackManager;
import com.ss.android.article.base.feature.video.VideoPref;
import com.ss.android.common.applog.AppLog;
import com.ss.android.account.PlatformAdapter;
import com.bytedance.article.common.monitor.EventReporter;
import com.bytedance.article.common.monitor.MonitorReporter;
import com.bytedance.common.utility.JsonUtils;
import com.ss.android.article.base.ui.AnimationImageView2;
import java.lang.ref.WeakReference;
import static com.ss.android.image.ImageLoader.prefetch;

/**
 * Implements the callback interfaces of its loaders, adapters, player and dialogs, so each of
 * those components reports back to this one object. handleMsg is the WeakHandler entry point for
 * everything posted to uiHandler.
 */
public class VideoDetailFragment extends VideoBaseFragment implements WeakHandler.MessageCallback,
        CommentListener, DetailActionPresenter.ItemProvider,
        DetailLoader.DetailListener, ArticleDetailState, CommentListAdapter.CommentCallback,
        ArticleDetailCallback, DetailContentView, DetailControls, NewArticleAwardHelper.ProgressListener,
        IVideoControllerContext, CommentInputDialog.OnCommentSentListener, ArticleCallback {

    /**
     * Value type of pageCache. releaseCachedPlayers only handles entries whose adapterPosition is
     * zero or more and whose article is non-null.
     */
    static class CacheEntry {
        int         adapterPosition;
        AppItemData       article;
    }

    /**
     * Status footer that retries the comment load for the current group. onHide also hides the
     * no-network view, so the footer and that view disappear together.
     */
    class FooterController extends StateViewController {
        public static ChangeQuickRedirect changeQuickRedirect;

        public FooterController(View view) {
            super(view);
        }

        @Override
        public void onRetry() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8473, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8473, new Class[0], Void.TYPE);
            } else if (VideoDetailFragment.this.videoViewHolder != null) {
                // Calls the CommentPair overload of getOrCreatePlayback, which binds the cached or
                // new pair for groupId to the holder before loadComments reads mPresenter.count,
                // the index of the tab shown now.
                VideoDetailFragment.this.getOrCreatePlayback(VideoDetailFragment.this.groupId, VideoDetailFragment.this.videoViewHolder);
                VideoDetailFragment.this.loadComments(VideoDetailFragment.this.videoViewHolder.mPresenter.count);
            }
        }

        @Override
        public void onHide() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8474, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8474, new Class[0], Void.TYPE);
            } else {
                // After the base class hides the footer, the no-data view is hidden to match
                // the new state.
                super.onHide();
                VideoDetailFragment.this.hideNoDataView();
            }
        }
    }

    /**
     * Key passed to every PatchProxy check in the first part of this class; changeQuickRedirect6
     * plays the same part for the methods declared after it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Pixel threshold for onCode. A first-row offset under 10 counts as the player area being in
     * view, and 10 or more as scrolled away.
     */
    private static int maxRetryCount = 10;
    ArticleDetail         detailModel;
    Article               currentArticle;
    SwipeOverlayFrameLayout swipeOverlayFrameLayout;
    AppData app;
    Resources resources;
    ArticleDBHelper feedHelper;
    ViewGroup rootView;
    FrameLayout videoContainer;
    NoDataView noDataView;
    DetailRewardView rewardView;
    DetailHost detailHost;
    StatePage statePage;
    RelatedPanelController videoViewHolder;
    /**
     * Articles left by forward navigation while backNavigable is on. onBackPressed pops them to
     * reopen the previous item, and pairStack holds the matching list positions.
     */
    Stack<Article>   historyStack;
    protected Context              context;
    protected LayoutInflater       inflater;
    BitmapCache bitmapCache;
    ImageLoader2 avatarManager;
    int             adLeft;
    int             adRight;
    int             adTop;
    int             adBottom;
    ImageLoader adImageLoader;
    ImageLoader imageLoader;
    /**
     * Screen density from initState; nothing below reads it directly.
     */
    int                 dragToDownPx;
    float density;
    InfoLRUCache<Long, ArticleInfo> articleInfoCache;
    DetailLoader adPresenter;
    /**
     * Set by the fields' owners elsewhere; methods in this class read isPageVisible and
     * pageSelected instead.
     */
    boolean pageVisible;
    int scrollState;
    ToastDialog toastDialog;
    View footerView;
    boolean footerShown;
    boolean loadingMore;
    int[] location;
    boolean commentDialogShown;
    DetailActionPresenter actionPresenter;
    protected HttpHelper httpHelper;
    protected ImageManager imageManager;
    JSONObject extJson;
    IVideoController videoController;
    IVideoFullscreen fullscreenController;
    boolean videoStarted;
    boolean videoPaused;
    ThirdVideoPartnerData thirdPartnerData;
    boolean isVideoShare;
    PageMonitor pageMonitor;
    private int sourcePosition;
    private String categoryName;
    boolean infoPanelShown;
    private Animation showAnimation;
    private Animation hideAnimation;
    private boolean isNewItem;
    /**
     * One-shot resume point from the video_play_position argument. playVideo hands it to the
     * player and then sets it to -1 if it was positive, so a later play starts from the beginning.
     */
    private long playPosition;
    boolean hasAutoPaused;
    private int awardPosition;
    private int categoryType;
    NewArticleAwardHelper awardHelper;
    private DeleteView deleteView;
    private AutoPlayManager autoPlayManager;
    private boolean shareShown;
    private Stack<Pair<Integer, Integer>> scrollPositionStack;
    private JSONObject logPb;
    private AvatarLoader coverImage;
    private AvatarLoader bottomImageLoader;
    private ImageLoader thumbLoader;
    private int thumbWidth;
    private NetworkStateMonitor networkMonitor;
    private String source;
    private int commentStyle;
    private int relatedCount;
    private int relatedIndex;
    boolean autoNextEnabled;
    private boolean pendingResume;
    private DetailTitleBar detailTitleBar;
    boolean commentEnabled;
    public ArticleShareHelper bottomBarHelper;
    ItemIdentity itemIdentity;
    String enterFrom;
    String extraParams;
    boolean fromPush;
    long adId;
    String logExtra;
    long itemId;
    int                 aggrType;
    long fromGroupId;
    String adGoLandingUrl;
    String adMethod;
    /**
     * Starts true; no method shown here changes it.
     */
    private boolean firstResume = true;
    final long refreshIntervalMs;
    final long minStayMs;
    /**
     * Holds the ad id captured when stay timing starts (bindDetail, bindVideoHolder, onResume,
     * startStayTracking). reportStayTime sends it as ad_id and logs stay_page2 when it is
     * positive.
     */
    long enterItemTime;
    /**
     * Start of the current stay in epoch milliseconds. Zero or less means no stay is being timed,
     * and reportStayTime and getStayTime then report nothing.
     */
    long stayStartTime;
    boolean isStaying;
    long pauseStartTime;
    long pausedDuration;
    int itemPosition;
    /**
     * Defaults to -1; parseArguments fills it from previous_task_id only when stay_tt is 0.
     */
    int listPosition;
    boolean hasEnterReported;
    int commentCount;
    int diggCount;
    private boolean bottomBarShown;
    private boolean resumed;
    /**
     * True for the first item and for forward navigation. onBackPressed sets it false before
     * reopening a popped article, and message 15 sets it back to true. It decides whether
     * openDetailItem pushes history and how the article info cache is kept.
     */
    private boolean isFromBackStack;
    String listSource;
    boolean commentButtonEnabled;
    boolean showCommentOnEnter;
    protected boolean autoShowComment;
    protected boolean noComment;
    protected boolean fromNotification;
    protected String categoryLabel;
    protected int commentOrder;
    protected String gdLabel;
    protected int entryType;
    protected long                       enterGroupId;
    protected long                       enterItemId;
    boolean isFavorited;
    boolean isDigged;
    protected boolean hasAlbum;
    protected int commentPosition;
    protected String extraJsonString;
    private boolean accountRefresh;
    /**
     * Read from the A/B settings in initDetailComponents; when false no history is kept and the
     * info cache is cleared on each item change.
     */
    private boolean backNavigable;
    boolean         fullScreenFlag;
    /**
     * Holds this fragment weakly. Messages 15 (open an item), 16 (playback action in arg1) and the
     * comment-load results 1003 and 1004 come back through handleMsg.
     */
    final WeakHandler uiHandler;
    public int scrollY;
    final IVideoController.ICloseListener closeListener;
    final VideoDetailHeader.Callback videoActionListener;
    private SimpleCallback statusCallback;
    private SimpleCallback actionCallback;
    private int retryCount;
    boolean commentSending;
    private boolean adShown;
    private Runnable delayedAction;
    private boolean autoPlayPending;
    private int lastScrollPosition;
    boolean isBackGesture;
    private int lastWidth;
    private IVideoFullscreen fullscreenCallback;
    private IVideoController.IProgressUpdateListener progressListener;
    private IVideoController.IPlayCompleteListener playCompleteListener;
    private IVideoController.IShareListener shareListener;
    boolean netAlertShown;
    /**
     * Impression state keyed by name; releaseCachedPlayers walks it in onDestroy.
     */
    private final Map<String, CacheEntry> pageCache;
    private IVideoController.IThirdPartnerListner thirdPartnerListener;

    /**
     * Builds every listener object once, so the same instance can be registered and later removed,
     * as onDetailEventListener and onCommentEventListener are with AnalyticsLogger in
     * initDetailComponents and onDestroy.
     */
    public VideoDetailFragment() {
        refreshIntervalMs = 600000L;
        minStayMs = 3000L;
        enterItemTime = 0L;
        stayStartTime = 0L;
        isStaying = false;
        pauseStartTime = 0L;
        pausedDuration = 0L;
        itemPosition = 0;
        // -1 until parseArguments finds a previous task id.
        listPosition = -1;
        hasEnterReported = false;
        commentCount = 0;
        diggCount = 0;
        bottomBarShown = false;
        resumed = false;
        // The first item counts as forward navigation, so openDetailItem and onArticleInfoLoaded
        // treat it like any item opened from the page.
        isFromBackStack = true;
        listSource = null;
        commentButtonEnabled = true;
        showCommentOnEnter = false;
        autoShowComment = false;
        noComment = false;
        fromNotification = false;
        categoryLabel = null;
        // Default comment order value for this page.
        commentOrder = 1;
        gdLabel = null;
        entryType = 0;
        enterGroupId = 0L;
        enterItemId = 0L;
        isFavorited = false;
        isDigged = false;
        hasAlbum = false;
        commentPosition = -1;
        extraJsonString = null;
        accountRefresh = false;
        backNavigable = false;
        fullScreenFlag = false;
        // The handler keeps only a weak reference to this fragment, so queued messages do not keep
        // a destroyed fragment alive.
        uiHandler = new WeakHandler(this);
        scrollY = 0;
        closeListener = new VideoCloseListener(this);
        videoActionListener = new VideoDetailActions(this);
        onDetailEventListener = new EventCallbackHandler(this);
        onCommentEventListener = new ActionCallback(this);
        retryCount = 0;
        commentSending = false;
        adShown = false;
        delayedAction = new DelayedAction(this);
        autoPlayPending = false;
        lastScrollPosition = -1;
        isBackGesture = false;
        // No real video height equals this value, so the first updateLayoutWidth call always
        // applies its layout.
        lastWidth = Integer.MIN_VALUE;
        fullscreenCallback = new FullscreenListener(this);
        progressListener = new ProgressListener(this);
        playCompleteListener = new PlayCompleteListener(this);
        shareListener = new VideoShareListener(this);
        netAlertShown = false;
        pageCache = new HashMap<>();
        thirdPartnerListener = new ThirdPartnerListener(this);
    }

    /**
     * Does nothing once the activity is finishing. ToastUtils takes the text id before the icon
     * id, the reverse of this method's parameters.
     */
    private void showToast(int iconId, int textId) {
        if (PatchProxy.isSupport(new Object[]{iconId, textId}, this, changeQuickRedirect, false, 8307, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{iconId, textId}, this, changeQuickRedirect, false, 8307, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
        } else if (!isActivityFinished()) {
            ToastUtils.showToastWithIcon(getContext(), textId, iconId);
        }
    }

    /**
     * Preloads the first page of another comment tab, from offset 0 with 20 items, when preloading
     * is on and that tab's bucket has not been initialized. incrementCounter gives the request its
     * sequence number; onCommentRequestDone compares it with the bucket's counter and drops
     * outdated results. Setting flags[position] marks the tab as loading, so loadComments and
     * findPlayableIndex do not start it again.
     */
    private void reportCommentId(int position, long currentItemId) {
        if (PatchProxy.isSupport(new Object[]{position, currentItemId}, this, changeQuickRedirect, false, 8386, new Class[]{Integer.TYPE, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{position, currentItemId}, this, changeQuickRedirect, false, 8386, new Class[]{Integer.TYPE, Long.TYPE}, Void.TYPE);
        } else if (videoViewHolder != null && videoViewHolder.mPresenter != null && app.isCommentPreloadEnabled()) {
            CommentBucket pair = videoViewHolder.mPresenter.buckets[position];
            if(!pair.isInitialized()){
                CommentRequest request =
                        new CommentRequest(pair.incrementCounter(), currentArticle, position, 0, 20, currentItemId);
                adPresenter.loadAdAsync(request.cacheKey(), request);
                videoViewHolder.mPresenter.flags[position] = true;
            }
        }
    }

    /**
     * Shares its name with the CommentPair lookup further down, but this overload only hands a
     * stay duration and the item's ids to DetailEventManager. reportStayTime calls it with the
     * measured stay before deciding whether to log.
     */
    private void getOrCreatePlayback(long duration, ItemIdentity itemIdentity) {
        if (PatchProxy.isSupport(new Object[]{duration, itemIdentity}, this, changeQuickRedirect, false, 8302, new Class[]{Long.TYPE, ItemIdentity.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{duration, itemIdentity}, this, changeQuickRedirect, false, 8302, new Class[]{Long.TYPE, ItemIdentity.class}, Void.TYPE);
            return;
        }
        LogParamKeys keys = new LogParamKeys();
        keys.setStayTime(duration);
        long id = 0;
        // A null identity gives item id 0, and below group id 0, instead of failing.
        if (itemIdentity != null) {
            id = itemIdentity.mItemId;
        }
        try {
            String enterType = getClickEventName();
            // click_related is kept as it is; any other label is normalized, with the flag set
            // when categoryType is 1.
            if (enterType != null && !enterType.equals("click_related")) {
                enterType = ClickLabelHelper.normalizeClickLabel(enterType, categoryType == 1);
            }
            if(logPb!=null) {
                keys.setLogPb(logPb.toString());
            }

            keys.setEnterFrom(enterType);
            if (getClickEventName() != null) {
                keys.setCategoryName(ClickLabelHelper.normalizeCategoryName(getClickEventName()));
            }

            keys.setGroupId(String.valueOf(itemIdentity != null ? itemIdentity.mGroupId : 0));
            keys.setItemId(String.valueOf(id));
        } catch (Exception e) {
        }
        DetailEventManager.Companion.getInstance().addDuration(keys);

    }

    /**
     * Shows the mobile network alert for video playback, one at a time.
     */
    private void isBrowserActivity(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, 8362, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, 8362, new Class[]{Context.class}, Void.TYPE);
            return;
        }
        // The flag is set before the dialog is built and cleared when it is dismissed, so a second
        // call while it is open does nothing.
        if (!netAlertShown) {
            netAlertShown = true;
            // Message 16 with arg1 4 reaches handleMsg, which calls controlPlayback(4) and
            // releases the player while the user decides.
            uiHandler.obtainMessage(16, 4, 0).sendToTarget();
            NightModeDialog.Builder builder = ThemeDialogs.createDialogBuilder(context);
            long groupId = getGroupId();
            long itemId = getArticle3() == null ? 0 : getArticle3().mGroupId;
            builder.setMessage(DetailTextIds.netAlertMessage);
            builder.setPositiveButton(DetailTextIds.netAlertContinue, new NetAlertConfirmListener(this, context, itemId, groupId));
            builder.setNegativeButton(DetailTextIds.netAlertCancel, new NetAlertCancelListener(this, context, itemId, groupId));
            builder.setOnDismissListener(new DialogDismissListener(this));
            EventLogger.onEvent(context, "video", "net_alert_show", itemId, groupId);
            // Not cancelable, so back and outside taps do not close it; it ends only through one
            // of its two buttons.
            builder.setCancelable(false);
            builder.show();
            netAlertShown = true;
        }
    }


    /**
     * Type 1, used by checkCommentEnter, shows the popup login dialog only while logged out and
     * when app.notifyStatusListener(5) allows it, then records the show time and count. Type 2
     * shows a themed favor-login dialog while logged out and the login tip is on, and switches the
     * tip off even when the view was gone and nothing appeared. Other types do nothing.
     */
    private void showLoginPrompt(Context context, int type) {
        if (PatchProxy.isSupport(new Object[]{context, type}, this, changeQuickRedirect, false, 8322, new Class[]{Context.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, type}, this, changeQuickRedirect, false, 8322, new Class[]{Context.class, Integer.TYPE}, Void.TYPE);
        } else if (type == 1) {
            if (!accountManager.isLogin() && app.notifyStatusListener(5)) {
                showLoginDialog(context, type, new PlayClickListener(this));
                app.setLoginDialogLastShown(System.currentTimeMillis());
                app.recordLoginDialogShown(5);
            }
        } else if (type == 2 && !accountManager.isLogin() && app.isLoginTipEnabled()) {
            NightModeDialog.Builder builder = ThemeDialogs.createDialogBuilder(getDetailActivity());
            builder.setMessage(DetailTextIds.favorLoginMessage);
            builder.setPositiveButton(DetailTextIds.favorLoginConfirm, new FavorLoginConfirmListener(this));
            builder.setNegativeButton(DetailTextIds.favorLoginCancel, new FavorLoginCancelListener(this));
            EventLogger.onEvent(getDetailActivity(), "auth", "login_detail_favor");
            builder.setCancelable(true);
            if (isViewValid()) {
                builder.show();
            }
            app.setLoginTipEnabled(false);
        }
    }

    /**
     * Builds a PopupDialog for type 1 (comment text) or type 2 (favor text with an icon); any
     * other type builds nothing. The dialog is shown, and the login tip switched off, only with a
     * non-null context and a valid view.
     */
    private void showLoginDialog(Context context, int type, View.OnClickListener listener) {
        if (PatchProxy.isSupport(new Object[]{context, type, listener}, this, changeQuickRedirect, false, 8323, new Class[]{Context.class, Integer.TYPE, View.OnClickListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, type, listener}, this, changeQuickRedirect, false, 8323, new Class[]{Context.class, Integer.TYPE, View.OnClickListener.class}, Void.TYPE);
            return;
        }
        PopupDialog loginDialog = null;
        if (type == 1) {
            loginDialog = new PopupDialog(context, "login_detail_comment");
            loginDialog.setContent(0, DetailTextIds.commentLoginTitle, DetailTextIds.commentLoginMessage);
            loginDialog.setConfirmButton(DetailTextIds.commentLoginButton, listener);
        } else if (type == 2) {
            loginDialog = new PopupDialog(context, "login_detail_favor");
            loginDialog.setContent(DetailStringIds.favorPopupIcon, DetailTextIds.favorPopupTitle, DetailTextIds.favorPopupMessage);
            loginDialog.setConfirmButton(DetailTextIds.favorPopupButton, listener);
        }
        if (loginDialog != null && context != null && isViewValid()) {
            loginDialog.show();
            app.setLoginTipEnabled(false);
        }
    }

    /**
     * Copies download-ad fields into the arguments of the extend-link web fragment. Only type 1
     * ads are copied, and a type 1 ad must be a FeedAd, because the cast used to read autoOpen
     * would throw otherwise.
     */
    private void fillAdBundle(Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, false, 8274, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect, false, 8274, new Class[]{Bundle.class}, Void.TYPE);
        } else if (currentArticle != null && currentArticle.baseAd != null) {
            BaseAd ad = currentArticle.baseAd;
            if (ad.mType == 1) {
                bundle.putBoolean("bundle_is_from_app_ad", true);
                bundle.putString("bundle_app_ad_event", "detail_download_ad");
                bundle.putString("bundle_download_url", ad.mDownloadUrl);
                bundle.putString("bundle_download_app_name", ad.mAppName);
                bundle.putString("package_name", ad.mPackage);
                bundle.putString("bundle_download_app_extra", String.valueOf(ad.mId));
                bundle.putInt("bundle_link_mode", ((FeedAd) ad).autoOpen);
                bundle.putString("bundle_deeplink_open_url", ad.mOpenUrl);
                bundle.putString("bundle_deeplink_web_url", ad.mWebUrl);
                bundle.putString("title", ad.mWebTitle);
                bundle.putString("bundle_deeplink_web_title", ad.mWebTitle);
            }
        }
    }

    /**
     * Called by reportExtendLinkAdShow for each ad model. A null model, or one whose valid flags
     * are off, is skipped, so absent models cost nothing.
     */
    private void sendAdShowEvent(final BaseAd ad) {
        if (PatchProxy.isSupport(new Object[]{ad}, this, changeQuickRedirect, false, 8343, new Class[]{BaseAd.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{ad}, this, changeQuickRedirect, false, 8343, new Class[]{BaseAd.class}, Void.TYPE);
        } else if (ad != null && ad.isValid() && ad.mIsDataValid) {
            BaseAd.sendShowAdEvent(context, "detail_ad", ad, 1);
        }
    }

    /**
     * Logs a detail_ad show for the media model with log_extra, item_id and media_id when media
     * info exists. A JSONException leaves the extra partly filled, and the event is still sent.
     */
    private void sendArticleAdShow(ArticleInfo articleInfo) {
        if (PatchProxy.isSupport(new Object[]{articleInfo}, this, changeQuickRedirect, false, 8346, new Class[]{ArticleInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{articleInfo}, this, changeQuickRedirect, false, 8346, new Class[]{ArticleInfo.class}, Void.TYPE);
        } else if (articleInfo != null && articleInfo.mediaModel != null && articleInfo.mediaModel.isValid()) {
            JSONObject extra = null;
            try {
                extra = new JSONObject();
                extra.put("log_extra", articleInfo.mediaModel.mLogExtra);
                extra.put("item_id", articleInfo.itemId);
                if (articleInfo.mediaInfo != null) {
                    extra.put("media_id", articleInfo.mediaInfo.mediaId);
                }
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
            AdEventLogger.onEvent(context, "detail_ad", "show", articleInfo.mediaModel.mId, 0L, extra, 1);
        }
    }

    /**
     * Phone-call cards are logged under the detail_call label, and only when both validity checks
     * pass.
     */
    private void sendCallAdShow(ArticleCardInfo articleCardInfo) {
        if (PatchProxy.isSupport(new Object[]{articleCardInfo}, this, changeQuickRedirect, false, 8345, new Class[]{ArticleCardInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{articleCardInfo}, this, changeQuickRedirect, false, 8345, new Class[]{ArticleCardInfo.class}, Void.TYPE);
        } else if (articleCardInfo != null && articleCardInfo.isValid() && articleCardInfo.mIsDataValid) {
            BaseAd.sendShowAdEvent(context, "detail_call", articleCardInfo, 1);
        }
    }

    /**
     * Makes sure the footer ad container exists, shows it and gives it the height computed by
     * updateLayoutWidth; despite its name, the errorCode parameter carries that height.
     */
    private void showVideoError(RelatedPanelController holder, int errorCode) {
        if (PatchProxy.isSupport(new Object[]{holder, new Integer(errorCode)}, this, changeQuickRedirect, false, 8364, new Class[]{RelatedPanelController.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{holder, new Integer(errorCode)}, this, changeQuickRedirect, false, 8364, new Class[]{RelatedPanelController.class, Integer.TYPE}, Void.TYPE);
        } else if (holder != null && holder.mStatusPanel != null) {
            ensureFooterView(holder);
            ViewUtils.setViewVisibility(holder.mStatusPanel.adContainer, View.VISIBLE);
            ViewUtils.updateLayout(holder.mStatusPanel.adContainer, -3, errorCode);
        }
    }

    /**
     * Also skips the event when the ad's package is already installed on the device.
     */
    private void sendFeedAdShow(FeedAd adItem) {
        if (PatchProxy.isSupport(new Object[]{adItem}, this, changeQuickRedirect, false, 8344, new Class[]{FeedAd.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{adItem}, this, changeQuickRedirect, false, 8344, new Class[]{FeedAd.class}, Void.TYPE);
        } else if (adItem != null && adItem.isValid() && !AppInstallUtils.isInstalled(context, adItem.mPackage) && adItem.mIsDataValid) {
            BaseAd.sendShowAdEvent(context, "detail_ad", adItem, 1);
        }
    }


    /**
     * Binds the header panel and decides playback for the current item. On the forward path a
     * direct-play article plays (action 1) and anything else is released (action 4). If
     * startHidden is set and auto-next is off, a direct-play item is released and pendingResume is
     * set so resumePlayback starts it later. On the back path the player is released and then
     * shown at the saved playPosition. A detail with a group source sets the holder's mIsPaused
     * flag, and that flag makes later calls skip this whole playback block.
     */
    private void bindVideoContent(Article article, RelatedPanelController holder, ArticleDetail detailModel) {
        if (PatchProxy.isSupport(new Object[]{article, holder, detailModel}, this, changeQuickRedirect, false, 8373, new Class[]{Article.class, RelatedPanelController.class, ArticleDetail.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{article, holder, detailModel}, this, changeQuickRedirect, false, 8373, new Class[]{Article.class, RelatedPanelController.class, ArticleDetail.class}, Void.TYPE);
            return;
        }
        if (article == null || holder == null || holder.mStatusPanel == null) {
            return;
        }
        holder.mErrorView.hide();
        ViewUtils.setViewVisibility(holder.mContentView, View.GONE);
        // A new item starts its comment list at the top once; openDetailItem sets isNewItem.
        if (isNewItem && holder.mListView != null) {
            isNewItem = false;
            scrollCommentListToTop();
        }
        boolean hasCategory = article.directPlay;
        // A deleted article is bound as empty and never plays directly.
        Article playArticle;
        if (article.deleted) {
            playArticle = null;
            hasCategory = false;
        } else {
            playArticle = article;
        }
        // The header receives null for a deleted article, so it binds as empty.
        holder.mStatusPanel.bindData(playArticle, detailModel, videoActionListener);
        holder.mStatusPanel.setOriginal(detailModel != null && detailModel.isOriginal);
        if (!holder.mIsPaused) {
            if (isFromBackStack) {
                if (startHidden && !autoNextEnabled && hasCategory) {
                    pendingResume = true;
                    hasCategory = false;
                }
                controlPlayback(hasCategory ? 1 : 4, holder);
            } else {
                controlPlayback(4, holder);
                // The click label falls back to getClickEventName when no categoryLabel is set.
                getVideoController().showBackwardVideo(playArticle, playPosition, categoryName, relatedCount, relatedIndex, categoryLabel != null ? categoryLabel : getClickEventName(), adGoLandingUrl, adId, logExtra);
            }
            // Fills the subtitle and sets the flag here, so bindDetail and onArticleInfoLoaded
            // find the panel already marked on later binds.
            if (detailModel != null && !TextUtils.isEmpty(detailModel.groupSource)) {
                holder.mIsPaused = true;
                updatePanel(holder, detailModel);
            }
        }
    }

    /**
     * The panel's line under the title: date + group source + the video label of the info the panel holds. Each part
     * is optional, and the date is added only when publishTime is positive.
     */
    private void updatePanel(RelatedPanelController holder, ArticleDetail detailModel) {
        String auth = holder.mDelegate != null && holder.mDelegate.articleInfo != null ? holder.mDelegate.articleInfo.videoLabelHtml : "";
        if (detailModel != null && !StringUtils.isEmpty(detailModel.groupSource))
            auth = detailModel.groupSource + auth;

        // publishTime is in seconds, which is why it is multiplied by 1000 before building the
        // Date. currentArticle must be non-null here, since only the holder and detail are
        // checked.
        if (currentArticle.publishTime > 0L) {
            // The pattern comes from a string resource, so the date layout follows the app's
            // resources.
            SimpleDateFormat dateFormat = new SimpleDateFormat(context.getString(DetailTextIds.publishDateFormat));
            String date = dateFormat.format(new Date(currentArticle.publishTime * 1000L));
            if (StringUtils.isEmpty(auth))
                auth = date;
            else
                auth = date + auth;
        }

        holder.mStatusPanel.setSubtitle(auth);
    }

    /**
     * Sends digg, bury, favorite and report actions; initDetailComponents creates it and passes it
     * to the presenters and headers.
     */
    DiggBuryController diggReporter;
    ShareController extraCallback;
    BitmapCache cacheManager;
    int cacheCount;
    /**
     * Comment pairs by group id. getOrCreatePlayback fills it, and openDetailItem clears it on
     * every item change, so pairs never cross items.
     */
    InfoLRUCache<Long, CommentPair> playbackCache;
    boolean showRelatedEnabled;
    int dividerHeight;
    View extendLinkView;
    protected SpipeData accountManager;
    DetailActionPresenter commentPresenter;
    boolean isVideoStarted;
    private String commentEventParam;
    private AdFormDialog.LifecycleListener adHolder;
    /**
     * Set by openDetailItem so that bindDetail sends the enter event once for the new item.
     */
    private boolean isItemChanged;
    /**
     * List position and top offset saved beside each historyStack entry.
     */
    private Stack<Pair<Integer, Integer>> pairStack;
    private int adSkipCount;
    private NetworkStateMonitor adHelper;
    private int positionIndex;
    /**
     * Identity of the item whose stay is being timed; reportStayTime reports against it, so it
     * must be read before it is cleared.
     */
    ItemIdentity commentGroup;
    String searchSource;
    String searchQuery;
    public long groupId;
    long searchResultId;
    int currentCategoryId;
    int currentBType;
    /**
     * Holds the night-mode value last applied; refreshNightMode redraws only when
     * app.isNightMode() differs from it. scrollToPosition also sets it to true when it scrolls
     * into the comments.
     */
    boolean commentsLoaded;
    int commentListPosition;
    int commentListOffset;
    boolean autoPlay;
    /**
     * Set from is_jump_comment; handlePendingComment consumes it once to scroll to the comments.
     */
    protected boolean hasFooter;
    /**
     * Set from show_write_comment_dialog; handlePendingRefresh consumes it once to open the
     * comment writer.
     */
    protected boolean hasAd;
    /**
     * Group and comment ids for opening the page at a given comment, filled by parseArguments when
     * view_comments is set; openDetailItem zeroes them.
     */
    protected long commentGroupId;
    protected long commentItemId;
    /**
     * One-shot guards for the current item: isAdShown for the lock in refreshVideoList, hasAdShown
     * for sending the target comment id in loadRelated. openDetailItem clears both.
     */
    boolean isAdShown;
    boolean hasAdShown;
    private boolean isCloseButtonClicked;
    /**
     * Chooses the layout and between the legacy single-list mode and the drawer mode with a
     * separate comment list; many methods branch on isLegacyMode.
     */
    DetailViewBinder detailConfig = new DetailViewBinder();
    private EventListener onDetailEventListener;
    private EventListener onCommentEventListener;
    private int paddingSize;
    boolean isPreloadDone;
    private int lastAction;
    /**
     * Switches the page to another article. With forward navigation and backNavigable on, the
     * current article and list position are pushed first, so onBackPressed can return. The method
     * then replaces currentArticle, resets the per-item flags, trims the caches, releases
     * playback, rebuilds the comment adapters, reports the stay of the item being left, logs the
     * click and calls refreshVideoList to load the new item.
     */
    private void openDetailItem(Article article, boolean isAutoPlay) {
        if (PatchProxy.isSupport(new Object[]{article, new Byte(isAutoPlay ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8367,
                new Class[]{Article.class, boolean.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{article, new Byte(isAutoPlay ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8367,
                    new Class[]{Article.class, boolean.class}, void.class);
        } else if (article != null) {
            // A manual open ends any auto-play run. Auto-play opens arrive through setArticle with
            // isAutoPlay set to true.
            if (!isAutoPlay) {
                autoPlayManager.endAutoPlay(context);
            }
            if (autoPlayManager != null) {
                autoPlayManager.setPendingFlag(false);
                autoPlayManager.setHoldFlag(false);
                autoPlayManager.setEnabledFlag(true);
            }
            // Kept so that a back step can drop the left item's info from articleInfoCache below.
            long prevGroupId = groupId;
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
            // Without back navigation no cached info is needed, so the whole cache is cleared. On
            // a back step only the item being left is dropped, and the info of items still on the
            // stack is kept.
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
                    videoViewHolder.mDelegate.bindArticle((ArticleInfo) null);
                }
            }
            // Releases before rebinding so the old video does not keep playing under the new item.
            controlPlayback(4, videoViewHolder);
            rebuildCommentControllers(videoViewHolder);
            adId = 0L;
            // Only a positive ad id from adExtra makes the new item an ad; otherwise adId stays 0
            // and logExtra is set to empty below.
            if (article.adExtra != null && article.adExtra.adId > 0L) {
                adId = article.adExtra.adId;
            }
            if (adPresenter != null) {
                adPresenter.setGroupId(adId);
            }
            if (videoViewHolder != null && videoViewHolder.mSecondaryHelper != null) {
                // The secondary adapter's groupId is cleared so it no longer carries the previous
                // item's value.
                videoViewHolder.mSecondaryHelper.groupId = 0L;
            }
            if (adId > 0L) {
                logExtra = article.extraText;
            } else {
                logExtra = "";
            }
            // Must run before groupId, stayStartTime and commentGroup change, because it reports
            // the stay of the item being left from those fields.
            reportStayTime();
            // The left item's group id later goes out as from_gid in buildExtraJson and
            // reportStayTime.
            fromGroupId = groupId;
            groupId = currentArticle.mGroupId;
            if (autoPlayManager != null) {
                autoPlayManager.clearAvailableGroupIds();
                autoPlayManager.setCurrentModel(currentArticle, awardPosition);
                autoPlayManager.setAutoPlayActive(isAutoPlay);
            }
            stayStartTime = 0L;
            commentGroup = null;
            enterItemTime = 0L;
            // awardPosition 1 labels the click click_album and any other value click_related; it
            // is reset to 0 below after logging.
            if (awardPosition == 1) {
                categoryLabel = "click_album";
            } else {
                categoryLabel = "click_related";
            }
            boolean appLogOld = AppData.getInstance().getAbSettings().isAppLogOld();
            // An ad item logs go_detail with its ad id, an auto-play open logs go_detail_auto, and
            // anything else logs go_detail with ad id 0.
            if (adId > 0L) {
                logRelatedClick(new ItemIdentity(groupId, itemId, aggrType), adId, appLogOld);
            } else if (isAutoPlay) {
                logDetailEvent("go_detail_auto", new ItemIdentity(groupId, itemId, aggrType), 0L, buildExtraJson());
            } else {
                logRelatedClick(new ItemIdentity(groupId, itemId, aggrType), 0L, appLogOld);
            }
            awardPosition = 0;
            ViewUtils.setViewVisibility(rewardView, View.GONE);
            refreshVideoList();
        }
    }
    /**
     * Logs a detail_form show only for a valid form ad whose data is marked valid.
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
     * Stores the video to play (its id, source position, width and height, which playVideo hands
     * to the player), then rechecks the network before playback. The fields are set first because
     * that check may use them.
     */
    private void setCategoryParams(String enterFrom, int positionIndex, int relatedCount, int relatedIndex) {
        if (PatchProxy.isSupport(new Object[]{enterFrom, new Integer(positionIndex), new Integer(relatedCount), new Integer(relatedIndex)}, this, changeQuickRedirect, false,
                8358, new Class[]{String.class, int.class, int.class, int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{enterFrom, new Integer(positionIndex), new Integer(relatedCount), new Integer(relatedIndex)}, this, changeQuickRedirect,
                    false, 8358, new Class[]{String.class, int.class, int.class, int.class}, void.class);
        } else {
            this.enterFrom2 = enterFrom;
            this.positionIndex = positionIndex;
            this.relatedCount = relatedCount;
            this.relatedIndex = relatedIndex;
            checkNetworkAndPlay();
        }
    }
    /**
     * Builds the event JSON from the item ids, log_pb and normalized enter_from and category_name,
     * then adds the keys of extra. Example: with categoryName video and click label click_video,
     * enter_from becomes click_category and category_name is video; click_search gives
     * category_name search; click_headline keeps the category name. The autoPlay flag only adds
     * the staging flag when the staging setting is on.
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
            // A null item yields group and item ids of 0 and aggr type 0 rather than an exception.
            builder.put("group_id", Long.valueOf(item != null ? item.mGroupId : 0L)).put("item_id", Long.valueOf(itemIdValue))
                    .put("aggr_type", Integer.valueOf(aggrTypeValue)).put("log_pb", logPb);
            String category = this.categoryName;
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
            if (AppData.getInstance().getAbSettings().isApplogStaging() && autoPlay) {
                builder.put("_staging_flag", Integer.valueOf(1));
            }
            // Search context is only attached when a search result id was found in the extra JSON.
            if (searchResultId != 0L) {
                builder.put("search_result_id", Long.valueOf(searchResultId)).put("source", searchSource).put("query", searchQuery);
            }
            builder.putAll(extra);
            EventLogger.logEvent(eventName, builder.getJson());
        }
    }
    /**
     * Example of the divider styles: cell types 1, 1, 0, 0 give styles 0, 1, 0, 2. Each cell is
     * reset to 0 before the rule is applied. A null or empty list is left alone.
     */
    public static void addProtectedMethods(List<com.ss.android.article.base.feature.detail.model.CommentItem> items) {
        if (PatchProxy.isSupport(new Object[]{items}, null, changeQuickRedirect, true, 8404, new Class[]{List.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{items}, null, changeQuickRedirect, true, 8404, new Class[]{List.class}, void.class);
        } else if (items != null && items.size() != 0) {
            // Marks the item before a type change with 1 and the last item with 2.
            for (int i = 0; i < items.size(); i++) {
                com.ss.android.article.base.feature.detail.model.CommentItem item = items.get(i);
                item.dividerStyle = 0;
                if (item.cellType != 1 && i > 0) {
                    com.ss.android.article.base.feature.detail.model.CommentItem prevItem = items.get(i - 1);
                    if (prevItem.cellType == 1) {
                        prevItem.dividerStyle = 1;
                    }
                }
                if (i == items.size() - 1) {
                    items.get(i).dividerStyle = 2;
                }
            }
        }
    }
    /**
     * Factory used by the host activity; the fragment reads its state from arguments in
     * parseArguments.
     */
    public static VideoDetailFragment newInstance() {
        return PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 8420, new Class[0], VideoDetailFragment.class)
                ? (VideoDetailFragment) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 8420, new Class[0], VideoDetailFragment.class) : new VideoDetailFragment();
    }
    /**
     * Creates the RelatedFooterListener once and returns the same instance to every view that
     * takes it, namely the DataLoader and the VideoDetailHeader.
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
     * Runs from onViewCreated and sets the page up in dependency order: shared services first,
     * then parseArguments, which finishes the activity and stops here when it fails; then the
     * comment presenter that initViews needs, initViews, initState (which creates the inflater
     * initDetailViews uses), the detail views, the loader and the share helper.
     */
    private void initDetailComponents() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8270, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8270, new Class[0], void.class);
        } else {
            app = AppData.getInstance();
            // Listeners registered here are removed in onDestroy with the same instances.
            AnalyticsLogger.register(BaseAppData.addArticleCommentFromUpdateType, onDetailEventListener);
            AnalyticsLogger.register(BaseAppData.videoSubOrUnsubType, onCommentEventListener);
            adHelper = new NetworkStateMonitor(getContext());
            diggReporter = new DiggBuryController(getContext(), null, null);
            context = getContext();
            resources = context.getResources();
            accountManager = SpipeData.getInstance();
            // Stores the current night-mode value so refreshNightMode only redraws after a real
            // change.
            commentsLoaded = app.isNightMode();
            // Makes the first onResume load the item through refreshVideoList.
            autoPlay = true;
            feedHelper = ArticleDBHelper.getInstance(getContext());
            historyStack = new Stack<>();
            autoPlayManager = AutoPlayManager.getInstance();
            pairStack = new Stack<>();
            backNavigable = AppData.getInstance().getAbSettings().isVideoDetailRelatedBackStackEnabled();
            if (!parseArguments()) {
                getActivity().finish();
            } else {
                commentPresenter = new DetailActionPresenter(getDetailActivity(), ItemType.ARTICLE, uiHandler, diggReporter, "detail");
                // paddingSize holds the screen height, and adSkipCount the content width: for
                // example 1080 minus two paddings of 30 gives 1020. initViews needs adSkipCount
                // for one image loader, which is why it is computed before initViews runs.
                paddingSize = resources.getDisplayMetrics().heightPixels;
                adSkipCount = resources.getDisplayMetrics().widthPixels - resources.getDimensionPixelOffset(ResDimen.contentPaddingLeft)
                        - resources.getDimensionPixelOffset(ResDimen.contentPaddingRight);
                initViews();
                initState();
                initDetailViews(findView(ResId.detailRoot));
                // The loader reports detail, info and comment results back to this fragment
                // through its DetailListener methods.
                adPresenter = new DetailLoader(categoryName, "", buildExtraJson(), adId, this, uiHandler, 64);
                adPresenter.setLoadState(1);
                adPresenter.setReloading(true);
                VideoShareMenuListener shareMenuListener = new VideoShareMenuListener(this);
                bottomBarHelper = new ArticleShareHelper(getDetailActivity(), diggReporter, commentPresenter, 200);
                // The share helper listens to the auto-play manager, which is why the manager
                // exists before this step.
                if (autoPlayManager != null) {
                    autoPlayManager.setListener(bottomBarHelper);
                }
                bottomBarHelper.setShareMode(1);
                bottomBarHelper.setDetailView(shareMenuListener);
                bottomBarHelper.setExtraJson(buildExtraJson());
                bottomBarHelper.setCategory(categoryName);
                bottomBarHelper.setSource(getCategoryName());
            }
        }
    }
    /**
     * Puts the extend-link panel below the header by making its top margin equal to the header's
     * height, and registers TopMarginSyncListener on later layout passes of the header.
     * extendLinkView must already exist; showVideoExtendLink calls this after inflating it.
     */
    private void syncHeaderMargin() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8278, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8278, new Class[0], void.class);
        } else if (videoViewHolder.mStatusPanel.rootView != null) {
            View headerView = videoViewHolder.mStatusPanel.rootView;
            if (headerView.getHeight() != ((ViewGroup.MarginLayoutParams) extendLinkView.getLayoutParams()).topMargin) {
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) extendLinkView.getLayoutParams();
                layoutParams.topMargin = headerView.getHeight();
                extendLinkView.setLayoutParams(layoutParams);
            }
            headerView.getViewTreeObserver().addOnGlobalLayoutListener(new TopMarginSyncListener(this, headerView));
        }
    }
    /**
     * Creates the two InfoLRUCache instances, so loadArticleInfo and getOrCreatePlayback depend on
     * this having run first.
     */
    private void initState() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8283, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8283, new Class[0], void.class);
        } else {
            Context context = getContext();
            inflater = LayoutInflater.from(context);
            cacheCount = app.getFontSize();
            density = context.getResources().getDisplayMetrics().density;
            dividerHeight = ResColor.divider;
            articleInfoCache = new InfoLRUCache<>(8, 8);
            playbackCache = new InfoLRUCache<>(8, 8);
            cacheManager = new BitmapCache(this.context);
            httpHelper = new HttpHelper();
            showRelatedEnabled = app.isOfflineMode();
        }
    }
    /**
     * Sends the report action for the current article, with the ad id, through the comment
     * presenter.
     */
    private void loadPresenterData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8306, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8306, new Class[0], void.class);
        } else {
            Article article = getArticle3();
            if (commentPresenter != null) {
                commentPresenter.reportItem(article, null, adId);
            }
        }
    }
    /**
     * Flag levels 1 and 2 count as video mode; in that mode comments are not loaded or shown, as
     * loadRelated, findPlayableIndex and onCommentRequestDone check.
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
    /**
     * In video mode the swipe-back gesture is disabled, the footer and info delegate are hidden
     * and the active comment adapter is emptied. Otherwise swiping is enabled, the bottom bar may
     * be auto-hidden, and the comment list is rebound from the current pair. Both paths end with
     * the one-time mode event.
     */
    private void updateDisplayForMode() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8314, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8314, new Class[0], void.class);
        } else if (getArticle() != null && videoViewHolder != null) {
            switch (getPosition()) {
                case 1:
                case 2:
                    {
                        if (!isActivityFinished()) {
                            getDetailActivity().setSlideEnabled(false);
                        }
                        videoViewHolder.mTracker.hide();
                        videoViewHolder.mDelegate.setVisibility(View.GONE);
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
                    videoViewHolder.mDelegate.setVisibility(View.VISIBLE);
                    if (videoViewHolder.mPresenter != null) {
                        bindCommentList(videoViewHolder, videoViewHolder.mPresenter);
                    }
                    break;
            }
            trackCommentMode();
        }
    }
    /**
     * Example: with no extra JSON string and fromGroupId 0 the result holds log_pb, category_name
     * and user_id. With fromGroupId 5 it holds from_gid 5, category_name and user_id but no
     * log_pb, because log_pb is only added to an object created at that step. A malformed extra
     * string is ignored and the other fields are still added.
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
     * Brings lastAction in line with the player before controlPlayback compares it: -1 without a
     * controller, 2 when paused, 1 when playing, and unchanged otherwise, so after a release it
     * stays 4.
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
    /**
     * Disables the holder's error view; bindDetail calls it when the detail carries no group
     * source.
     */
    private void disableCommentInput() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8398, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8398, new Class[0], void.class);
        } else if (videoViewHolder != null) {
            videoViewHolder.mErrorView.setEnabled(false);
        }
    }
    /**
     * Runs once after comments arrive for a page opened with is_jump_comment. It logs
     * enter_comment with the growth_from value and scrolls into the comment area.
     */
    void handlePendingComment() {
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
     * Opens the comment writer once when the arguments asked for show_write_comment_dialog;
     * onCommentRequestDone calls it after each load, and the flag makes only the first call act.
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
     * Logs the enter event at most once per item; openDetailItem clears hasEnterReported.
     */
    private void handleEnterEvent() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8410, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8410, new Class[0], void.class);
        } else if (!hasEnterReported) {
            onText("enter");
            hasEnterReported = true;
        }
    }
    /**
     * State page that initDetailViews installs as holder.mTracker. Its retry matches
     * FooterController's, and showLoading also hides the no-network view so both states never show
     * together.
     */
    class AdViewHolder extends StatePage {
        public static ChangeQuickRedirect changeQuickRedirect;

        public AdViewHolder(View view) {
            super(view);
        }

        /**
         * A retry reloads the playback data for the current group and then the comments from the
         * presenter's count. It is skipped when there is no view holder.
         */
        @Override
        public void onRetry() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8473, new Class[0], void.class)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8473, new Class[0], void.class);
            } else if (VideoDetailFragment.this.videoViewHolder != null) {
                VideoDetailFragment.this.getOrCreatePlayback(VideoDetailFragment.this.groupId, VideoDetailFragment.this.videoViewHolder);
                VideoDetailFragment.this.loadComments(VideoDetailFragment.this.videoViewHolder.mPresenter.count);
            }
        }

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
    /**
     * Second PatchProxy key, used by the methods declared from here on.
     */
    public static ChangeQuickRedirect changeQuickRedirect6;
    SwipeOverlayFrameLayout swipeLayout;
    AnimationImageView2 adHost;
    TimeFormatter dialogHelper;
    MediaHelper mediaHelper;
    ImageLoader coverLoader;
    /**
     * Window span of the visible list area. checkCommentEnter reads its second value as the bar
     * position, reportItemsShow intersects card spans with it, and the info delegate uses it for
     * exposure.
     */
    int[] locationArray;
    private AdFormDialog.LifecycleListener relatedFooter;
    private int screenWidth;
    private NoDataView detailToolbar;
    int pendingCount;
    /**
     * Comment waiting for a repost reply; onItemAdded stores it and showRepostMenu reads or clears
     * it.
     */
    private CommentItem baseAd;
    /**
     * Makes trackCommentMode log once for the fragment's lifetime; openDetailItem does not clear
     * it.
     */
    private boolean hasTrackedMode;
    /**
     * Only articles with a positive group id are added to the app's feed items.
     */
    private void setCurrentItem(Article article) {
        if (PatchProxy.isSupport(new Object[]{article}, this, changeQuickRedirect6, false, 8281, new Class[]{Article.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{article}, this, changeQuickRedirect6, false, 8281, new Class[]{Article.class}, Void.TYPE);
            return;
        }
        this.currentArticle = article;
        if (this.currentArticle != null && this.currentArticle.mGroupId > 0) {
            this.app.addFeedItem(this.currentArticle);
        }
    }
    /**
     * rootView must be set, by onCreateView or initView, before this runs.
     */
    private View findView(int id) {
        return PatchProxy.isSupport(new Object[]{new Integer(id)}, this, changeQuickRedirect6, false, 8267, new Class[]{Integer.TYPE}, View.class) ? (View) PatchProxy.accessDispatch(new Object[]{new Integer(id)}, this, changeQuickRedirect6, false, 8267, new Class[]{Integer.TYPE}, View.class) : this.rootView.findViewById(id);
    }
    /**
     * Pushes the favorite state, comment count and comment-enabled state to the host activity.
     * When startHidden is set the indexed setters target this fragment's itemPosition; otherwise
     * the single-page setters are used. Favorite is only pushed at flag level 0, and nothing is
     * pushed while the activity is finishing.
     */
    private void updateActionCounts(Article article) {
        boolean commentEnabled = false;
        if (PatchProxy.isSupport(new Object[]{article}, this, changeQuickRedirect6, false, 8304, new Class[]{Article.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{article}, this, changeQuickRedirect6, false, 8304, new Class[]{Article.class}, Void.TYPE);
        } else if (article != null) {
            switch (getPosition()) {
                case 0:
                    if (!isActivityFinished()) {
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
            if (!article.mBanComment) {
                commentEnabled = true;
            }
            if (!isActivityFinished()) {
                if (this.startHidden) {
                    getDetailActivity().setCommentCountAt(currentCommentCount, this.itemPosition);
                    getDetailActivity().setCommentEnabledAt(commentEnabled, this.itemPosition);
                    return;
                }
                getDetailActivity().setCommentCount(currentCommentCount);
                getDetailActivity().setCommentEnabled(commentEnabled);
            }
        }
    }
    /**
     * Folds the label the same way as sendDetailEvent: click_ plus categoryName becomes
     * click_category. The staging flag is added only when startHidden is not set.
     */
    final void logDetailEvent(String eventName, JSONObject jSONObject) {
        if (PatchProxy.isSupport(new Object[]{eventName, jSONObject}, this, changeQuickRedirect6, false, 8277, new Class[]{String.class, JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{eventName, jSONObject}, this, changeQuickRedirect6, false, 8277, new Class[]{String.class, JSONObject.class}, Void.TYPE);
        } else if (eventName != null) {
            String clickEventName = getClickEventName();
            if (clickEventName != null && clickEventName.equals("click_" + this.categoryName)) {
                clickEventName = "click_category";
            }
            // media_id falls back to 0 when the article has no media info. currentArticle itself
            // must be non-null here, because only eventName is checked.
            JsonBuilder put = new JsonBuilder().put("media_id", Long.valueOf(this.currentArticle.mediaInfo != null ? this.currentArticle.mediaInfo.mediaId : 0L)).put("item_id", Long.valueOf(this.currentArticle.mItemId)).put("enter_from", clickEventName);
            if (AppData.getInstance4().getAbSettings().isApplogStaging() && !this.startHidden) {
                put.put("_staging_flag", Integer.valueOf(1));
            }
            put.putAll(jSONObject);
            EventLogger.logEvent(eventName, put.getJson());
        }
    }
    /**
     * Finds the current article among the subcells of the feed cell at
     * ArticleImageUtils.feedPosition, stamps its read time, marks that subcell read and stops at
     * the first match. A negative position, a missing feed fragment or a list shorter than the
     * position does nothing.
     */
    private void markItemRead2(Article article) {
        if (PatchProxy.isSupport(new Object[]{article}, this, changeQuickRedirect6, false, 8378, new Class[]{Article.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{article}, this, changeQuickRedirect6, false, 8378, new Class[]{Article.class}, Void.TYPE);
            return;
        }
        if (ArticleImageUtils.feedPosition >= 0 && article != null && this.app != null) {
            FeedView feedFragment = this.app.getFeedFragment();
            if (feedFragment != null) {
                List<CellRef> arrayList = new ArrayList<>();
                feedFragment.getCurrentList(-1, arrayList);
                if (arrayList != null && arrayList.size() > ArticleImageUtils.feedPosition) {
                    CellRef cellRef = arrayList.get(ArticleImageUtils.feedPosition);
                    if (cellRef != null && cellRef.subCells != null && cellRef.subCells.size() != 0) {
                        for (int i = 0; i < cellRef.subCells.size(); i++) {
                            CellRef cellRef2 = cellRef.subCells.get(i);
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
    /**
     * Runs the exposure checks in a fixed order, plus the comment-enter check and the delayed
     * comment jump in legacy mode. onUserVisible calls it, and each report keeps its own once-flag
     * on the controller, so repeated calls log nothing twice.
     */
    final void bindVideoItem(RelatedPanelController relatedPanelController) {
        if (PatchProxy.isSupport(new Object[]{relatedPanelController}, this, changeQuickRedirect6, false, 8285, new Class[]{RelatedPanelController.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{relatedPanelController}, this, changeQuickRedirect6, false, 8285, new Class[]{RelatedPanelController.class}, Void.TYPE);
            return;
        }
        reportExtendLinkAdShow(relatedPanelController);
        if (this.detailConfig.isLegacyMode()) {
            checkCommentEnter(relatedPanelController);
            scheduleRunnable();
        }
        reportItemsShow(relatedPanelController);
        reportAlbumShow(relatedPanelController);
        reportVideoAdShow(relatedPanelController);
        reportEmbedAdShow(relatedPanelController);
        // The info delegate's own exposure is updated only while userVisibleHint is set.
        if (relatedPanelController.mDelegate != null && this.userVisibleHint) {
            relatedPanelController.mDelegate.updateExposure(this.locationArray);
        }
    }
    /**
     * Creates the header panel once per holder, adds it as the list's first header and then makes
     * sure its ad footer exists.
     */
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
    /**
     * The footer goes into videoContainer, over the player, not into the list. bindAdViews gives
     * the panel its adContainer, so later calls skip this branch.
     */
    private void ensureFooterView(RelatedPanelController relatedPanelController) {
        if (PatchProxy.isSupport(new Object[]{relatedPanelController}, this, changeQuickRedirect6, false, 8368, new Class[]{RelatedPanelController.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{relatedPanelController}, this, changeQuickRedirect6, false, 8368, new Class[]{RelatedPanelController.class}, Void.TYPE);
        } else if (relatedPanelController.mStatusPanel.adContainer == null && this.inflater != null && this.videoContainer != null) {
            View inflate = this.inflater.inflate(ResLayout.detailFooter, this.videoContainer, false);
            this.videoContainer.addView(inflate, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
            relatedPanelController.mStatusPanel.bindAdViews(inflate);
        }
    }
    /**
     * Computes the video area height from the article's detail image, the screen width and the
     * screen-height bound, and applies it only when it changed. For example, a height of 608 gives
     * the footer ad container height 608 and swipeLayout a top margin of 608. lastWidth stores
     * that height, which controlPlayback then passes on to setCategoryParams.
     */
    private void updateLayoutWidth(RelatedPanelController relatedPanelController) {
        if (PatchProxy.isSupport(new Object[]{relatedPanelController}, this, changeQuickRedirect6, false, 8371, new Class[]{RelatedPanelController.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{relatedPanelController}, this, changeQuickRedirect6, false, 8371, new Class[]{RelatedPanelController.class}, Void.TYPE);
        } else if (this.currentArticle != null && relatedPanelController != null) {
            // The screen width is read once and then cached.
            if (this.screenWidth == 0) {
                this.screenWidth = com.bytedance.common.utility.ViewUtils.getScreenWidth(getContext());
            }
            int scaledHeight = ArticleImageUtils.getPadding(this.currentArticle.detailVideoImage, this.screenWidth, false, this.paddingSize);
            if (this.lastWidth != scaledHeight) {
                showVideoError(relatedPanelController, scaledHeight);
                com.bytedance.common.utility.ViewUtils.updateLayoutMargin(this.swipeLayout, -3, scaledHeight, -3, -3);
                if (!this.detailConfig.isLegacyMode()) {
                }
                this.lastWidth = scaledHeight;
            }
        }
    }
    /**
     * Old adapters are paused and destroyed before they are replaced, so their work stops. The
     * secondary adapter always exists, the primary one only outside legacy mode, which is why
     * other code checks mHelper for null.
     */
    private void rebuildCommentControllers(RelatedPanelController relatedPanelController) {
        if (PatchProxy.isSupport(new Object[]{relatedPanelController}, this, changeQuickRedirect6, false, 8379, new Class[]{RelatedPanelController.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{relatedPanelController}, this, changeQuickRedirect6, false, 8379, new Class[]{RelatedPanelController.class}, Void.TYPE);
        } else if (relatedPanelController != null) {
            if (relatedPanelController.mSecondaryHelper != null) {
                relatedPanelController.mSecondaryHelper.onPause();
                relatedPanelController.mSecondaryHelper.onDestroy();
            }
            if (relatedPanelController.mHelper != null) {
                relatedPanelController.mHelper.onPause();
                relatedPanelController.mHelper.onDestroy();
            }
            relatedPanelController.mSecondaryHelper = new CommentListAdapter(this.context, this, null, true, this.adHost);
            relatedPanelController.mSecondaryHelper.setFeedModel(getArticle3());
            relatedPanelController.mSecondaryHelper.setListener(this);
            relatedPanelController.mSecondaryHelper.groupId = getGroupId();
            if (!this.detailConfig.isLegacyMode()) {
                relatedPanelController.mHelper = new CommentListAdapter(this.context, this, null, true, this.adHost);
                relatedPanelController.mHelper.setFeedModel(getArticle3());
                relatedPanelController.mHelper.setListener(this);
                relatedPanelController.mHelper.groupId = getGroupId();
            }
            // The new adapters are attached to the lists only after both exist.
            this.detailConfig.setupVideoAdapters(relatedPanelController);
        }
    }
    /**
     * Logs report_button and sends the report action; nothing happens without a current article.
     */
    public void onReportClick() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect6, false, 8315, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect6, false, 8315, new Class[0], Void.TYPE);
        } else if (getArticle3() != null) {
            onText("report_button");
            loadPresenterData();
        }
    }
    /**
     * Favorite and digg move together: both flags flip and both counts change by one. Example:
     * repin 3 and digg 10 become 4 and 11 when favoriting. Unfavoriting from a repin count of 0
     * leaves it at 0, while the digg count can still drop. Code 4 is sent when favoriting and 5
     * when unfavoriting.
     */
    @Override
    public void toggleRepin() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect6, false, 8316, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect6, false, 8316, new Class[0], Void.TYPE);
        } else if (this.currentArticle != null) {
            long adId = this.adId;
            this.currentArticle.mUserRepin = !this.currentArticle.mUserRepin;
            this.currentArticle.mUserDigg = this.currentArticle.mUserRepin;
            if (getPosition() == 0 && !isActivityFinished()) {
                if (this.startHidden) {
                    getDetailActivity().setRepinAt(this.currentArticle.mUserRepin, this.itemPosition);
                } else {
                    getDetailActivity().setRepin(this.currentArticle.mUserRepin);
                }
            }
            int actionCode = 5;
            if (this.currentArticle.mUserRepin) {
                // The favor tip toast appears only the first time, then the setting records that
                // it was shown.
                if (!ShortVideoRedPacketSettings.isNiceClicked()) {
                    ToastUtils.showToast(getContext(), DetailTextIds.favorLoginTip);
                    ShortVideoRedPacketSettings.markNiceClicked();
                }
                this.currentArticle.mRepinCount++;
                this.currentArticle.mDiggCount++;
                actionCode = 4;
                ArticleImageUtils.enabled = true;
                prepareAndShare("favorite_success", this.currentArticle);
            } else {
                this.currentArticle.mRepinCount--;
                this.currentArticle.mDiggCount--;
                if (this.currentArticle.mRepinCount < 0) {
                    this.currentArticle.mRepinCount = 0;
                }
                ArticleImageUtils.enabled = false;
            }
            this.app.setFeedRefreshTime(System.currentTimeMillis());
            List<PlatformItem> presenter = this.accountManager.getPresenter();
            if (this.currentArticle.mUserRepin) {
                // When favoriting with share-on-favor on and at least one bound platform, the
                // action goes to those platforms and the timed send below is skipped.
                if (this.app.isShareWhenFavor() && !presenter.isEmpty()) {
                    this.diggReporter.sendActionToPlatforms(actionCode, this.currentArticle, adId, presenter);
                    return;
                }
            }
            this.diggReporter.sendActionWithTime(actionCode, this.currentArticle, adId);
        }
    }
    /**
     * For a comment-banned article the activity's comment button is disabled; otherwise the writer
     * opens with empty text.
     */
    public void onCommentClick() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect6, false, 8317, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect6, false, 8317, new Class[0], Void.TYPE);
            return;
        }
        BaseItem item = getArticle3();
        if (item != null) {
            if (item.mBanComment) {
                if (!isActivityFinished()) {
                    getDetailActivity().setCommentEnabled(false);
                }
            } else if (this.commentPresenter != null) {
                this.commentPresenter.writeComment("", 0L, true);
            }
        }
    }
    /**
     * Opens a reply to the stored comment when it belongs to the current group; a stored comment
     * from another group is discarded instead.
     */
    void showRepostMenu() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect6, false, 8319, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect6, false, 8319, new Class[0], Void.TYPE);
        } else if (this.videoViewHolder != null && this.currentArticle != null) {
            CommentItem commentItem = this.baseAd;
            if (commentItem != null && this.currentArticle.mGroupId == commentItem.groupId) {
                EventLogger2.onEvent(getContext(), "comment", "click_comment");
                EventLogger2.onEvent(getContext(), "comment", "repost_menu");
                if (this.commentPresenter != null) {
                    this.commentPresenter.setLoading(true);
                    this.commentPresenter.writeComment(commentItem.getReplyText(this.accountManager), commentItem.commentId, false);
                    return;
                }
                return;
            }
            this.baseAd = null;
        }
    }
    /**
     * Only acts on an active fragment whose night-mode value changed since the last redraw. It
     * recolors the no-data views, the presenter, the root background and the current item.
     */
    public void refreshNightMode() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect6, false, 8327, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect6, false, 8327, new Class[0], Void.TYPE);
        } else if (isActive()) {
            boolean isDebugMode = this.app.isNightMode();
            if (isDebugMode != this.commentsLoaded) {
                if (this.detailToolbar != null) {
                    this.detailToolbar.refreshTextColor();
                }
                if (this.videoViewHolder != null) {
                    this.videoViewHolder.mErrorView.resetNoData();
                }
                this.commentsLoaded = isDebugMode;
                this.commentPresenter.updateTheme();
                this.rootView.setBackgroundResource(ThemeResources.resolveColorId(ResColor.detailBackground, isDebugMode));
                refreshCurrentItem(isDebugMode);
            }
        }
    }
        /**
         * Records that the close button was used, so onBackPressed3 labels the close reason
         * page_close_button.
         */
        public void onPause3() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect6, false, 8347, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect6, false, 8347, new Class[0], Void.TYPE);
            return;
        }
        this.isCloseButtonClicked = true;
        dismissGeolocationDialog();
    }
        public void onPageShown() {
    }
        public void onPageHidden() {
    }
    /**
     * Reloads everything for the current article through refreshVideoList.
     */
    @Override
    public void reloadData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect6, false, 8349, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect6, false, 8349, new Class[0], Void.TYPE);
        } else {
            refreshVideoList();
        }
    }
        /**
         * Legacy layout opens the writer directly. Drawer layout sets mPendingHide and toggles the
         * drawer; for an open drawer with that flag, toggleDrawer calls showPanelIfReady instead
         * of closing it.
         */
        public void onWriteClick() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect6, false, 8350, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect6, false, 8350, new Class[0], Void.TYPE);
            return;
        }
        this.autoPlayManager.applyController(getVideoController());
        onText("write_button");
        if (this.detailConfig.isLegacyMode()) {
            onCommentClick();
            return;
        }
        this.videoViewHolder.mPendingHide = true;
        toggleDrawer();
    }
        /**
         * Legacy layout jumps between the comments and the top through setBarVisible; drawer
         * layout toggles the drawer.
         */
        public void onShareClick() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect6, false, 8351, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect6, false, 8351, new Class[0], Void.TYPE);
        } else if (this.detailConfig.isLegacyMode()) {
            setBarVisible(true);
        } else {
            toggleDrawer();
        }
    }
    /**
     * The content view stays invisible until the holder has loaded. After that it is visible with
     * no article, invisible for non-web articles, and visible for web articles unless they are
     * catalog videos, whatever the holder's mIsPaused flag.
     */
    void updateBottomBarVisibility() {
        boolean contentVisible;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect6, false, 8329, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect6, false, 8329, new Class[0], Void.TYPE);
            return;
        }
        RelatedPanelController relatedPanelController = this.videoViewHolder;
        if (relatedPanelController != null && relatedPanelController.mContentView != null) {
            if (!relatedPanelController.mLoaded) {
                relatedPanelController.mContentView.setVisibility(View.INVISIBLE);
                return;
            }
            if (this.currentArticle == null) {
                contentVisible = true;
            } else if (!this.currentArticle.isWebArticle()) {
                contentVisible = false;
            } else if (relatedPanelController.mIsPaused) {
                contentVisible = !this.currentArticle.isCatalogVideo();
            } else {
                contentVisible = !this.currentArticle.isCatalogVideo();
            }
            relatedPanelController.mContentView.setVisibility(contentVisible ? View.VISIBLE : View.INVISIBLE);
        }
    }
        /**
         * Toggles the favorite state; nothing happens without a current article.
         */
        public void onFavoriteClick() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect6, false, 8355, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect6, false, 8355, new Class[0], Void.TYPE);
        } else if (this.currentArticle != null) {
            toggleRepin();
        }
    }
        /**
         * Tags the share as coming from the detail bottom bar, then opens the full menu when
         * isQQTopShare is on or the plain share otherwise.
         */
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
        this.autoPlayManager.applyController(getVideoController());
        if (this.app.getAbSettings().isQQTopShare()) {
            sendDetailShow(true);
        } else {
            sendDetailShow(false);
        }
    }
    /**
     * Logs the article's comment mode once for the fragment: flag level 1 as no_comments_mode and
     * 2 as hide_mode, and other levels log nothing. The article must be non-null, since its flag
     * level is read before any check.
     */
    public void trackCommentMode() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect6, false, 8332, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect6, false, 8332, new Class[0], Void.TYPE);
            return;
        }
        Article article = getArticle3();
        if (!this.hasTrackedMode) {
            this.hasTrackedMode = true;
            String modeLabel = "";
            switch (article.getFlagLevel()) {
                case 1:
                    modeLabel = "no_comments_mode";
                    break;
                case 2:
                    modeLabel = "hide_mode";
                    break;
            }
            if (!com.bytedance.common.utility.StringUtils.isEmpty(modeLabel)) {
                prepareAndShare(modeLabel, article);
            }
        }
    }
    Stack<Article> articleStack;
    int adLeftMargin;
    int adTopMargin;
    int adRightMargin;
    int adBottomMargin;
    ImageLoader avatarLoader2;
    private boolean releasedByUser;
    private String enterFrom2;
    String extraInfo;
    /**
     * True while the player area is in view. onCode and scrollToPosition update it and pass it on
     * to the auto-play manager.
     */
    private boolean inVisibleArea = true;
    int savedPosition;
    int savedOffset;
    private boolean commentEnabled2;
    String pendingUrl;
    boolean pendingRefresh;
    boolean pendingShow;
    protected boolean detailLoaded;
    protected boolean relatedLoaded;
    protected boolean videoMode;
    boolean displayUpdated;
    /**
     * Argument value passed to the player once by playVideo and then cleared.
     */
    private boolean directPlayInFeed;
    /**
     * Ignored while the drawer animates. An open drawer with mPendingHide calls showPanelIfReady;
     * otherwise it pauses the comment adapter and animates closed. A closed drawer resumes the
     * adapter and opens.
     */
    public void toggleDrawer() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect6, false, 8353, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect6, false, 8353, new Class[0], Void.TYPE);
        } else if (videoViewHolder != null && videoViewHolder.mCommentList != null
                && !videoViewHolder.mAnimating) {
            if (videoViewHolder.mShown) {
                if (videoViewHolder.mPendingHide) {
                    videoViewHolder.showPanelIfReady();
                }else {
                    videoViewHolder.mHelper.onPause();
                    videoViewHolder.startHideAnimation();
                    onText("handle_close_drawer");
                }
            } else {
                videoViewHolder.mHelper.onResume();
                videoViewHolder.showPanelIfReady();
                onText("handle_open_drawer");
            }
        }
    }
    /**
     * Builds the click label. A non-empty categoryLabel always wins. Otherwise categoryType 1
     * gives click_headline for __all__ or click_ plus the category name, for example click_video;
     * types 2, 3, 4, 8, 9 and 10 map to fixed labels. Category type 1 with an empty name, or an
     * unknown type, returns the empty label unchanged.
     */
    public String getClickEventName() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect6, false, 8337, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect6, false, 8337, new Class[0], String.class);
        }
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
    /**
     * Mirrors getClickEventName without the click_ prefix, for example headline for __all__ and
     * the category name itself for other feeds. Unknown types give an empty string, while
     * categoryType 1 with no category name returns the empty label.
     */
    String getCategoryName() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect6, false, 8336, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect6, false, 8336, new Class[0], String.class);
        }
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
    /**
     * Offline it shows a toast and releases the player through message 16 with arg1 4. On WiFi, or
     * when app.isNightMode() is true, it plays at once. Otherwise it asks first through the mobile
     * network dialog.
     */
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
    /**
     * Starts playback with the stored parameters. directPlayInFeed is passed once and then
     * cleared, and playPosition is cleared after a positive value is used. If the article info
     * supplied an open URL, download URL and package name, the partner guide is shown as well.
     */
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
                        getGroupId(), article, enterFrom2, positionIndex, relatedCount,
                        relatedIndex, article.adVideoClickTrackUrls,
                        playPosition,
                        categoryLabel != null ? categoryLabel : getClickEventName(),
                        directPlayInFeed, adGoLandingUrl, logExtra, logParams);
                directPlayInFeed = false;
                if (playPosition > 0) {
                    playPosition = -1;
                }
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
    /**
     * Reloads the current article into the holder. A deleted article is handed to the activity and
     * nothing else runs. Otherwise the holder flags and both adapters are cleared, the adapters
     * get the group id as their key, and bindVideoHolder starts the detail, info and comment
     * loads; then the display mode (unless fullscreen), the theme and the bottom bar are updated.
     */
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
        if (article != null && article.deleted && !isActivityFinished()) {
            if (!startHidden) {
                getDetailActivity().showDeletedArticle(article);
            } else {
                getDetailActivity().removeDeletedArticle(article);
            }
            return;
        }
        holder.mDataReady = false;
        holder.mRelatedReady = false;
        holder.mHeaderReady = false;
        holder.mIsFullscreen = false;
        holder.mIsPaused = false;
        holder.mLocked = false;
        holder.mSecondaryHelper.setItems(null);
        holder.mSecondaryHelper.notifyDataSetChanged();
        if (holder.mHelper != null) {
            holder.mHelper.setItems(null);
            holder.mHelper.notifyDataSetChanged();
        }
        long gid = this.groupId;
        if (article != null) {
            gid = article.mGroupId;
        }
        // The key is only set when a group id is known; a group id of 0 leaves the old key.
        if (gid > 0) {
            holder.mSecondaryHelper.setCategoryKey(String.valueOf(gid));
            if (holder.mHelper != null) {
                holder.mHelper.setCategoryKey(String.valueOf(gid));
            }
        }

        // When the page was opened at a comment of this group, the holder is locked once for that
        // item; isAdShown keeps later refreshes from doing it again.
        if (article != null && article.mGroupId == commentGroupId && commentGroupId > 0
                && !isAdShown) {
            isAdShown = true;
            holder.mLocked = true;
        }

        bindVideoHolder(holder);
        if (videoController != null && !videoController.isFullScreen()) {
            updateDisplayForMode();
        }

        final boolean isDebug = app.isNightMode();
        updateTheme(holder, isDebug);
        updateBottomBarVisibility();
    }
    /**
     * Hides the no-network view if it was ever created.
     */
    public void hideNoDataView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect6, false, 8387, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect6, false, 8387, new Class[0], Void.TYPE);
        } else if (detailToolbar != null) {
            detailToolbar.setVisibility(View.GONE);
        }
    }
    /**
     * Acts only while offline. The no-data view is created once inside the footer's container with
     * a retry button, then recolored and shown on each call, and the footer's controls are hidden.
     */
    public void showNoNetworkView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect6, false, 8388, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect6, false, 8388, new Class[0], Void.TYPE);
        } else if (videoViewHolder == null || videoViewHolder.mTracker == null || videoViewHolder.mTracker.getContainer() == null) {
            return;
        } else {
            if (!NetworkUtils2.isNetworkAvailable(getContext())) {
                if (detailToolbar == null) {
                    detailToolbar = NoDataViewFactory.createNoDataView(getContext(),
                            videoViewHolder.mTracker.getContainer(), NoDataViewFactory.ImageConfig.create(NoDataViewFactory.ImgType.NOT_NETWORK, 0),
                            NoDataViewFactory.NoDataText.create(getString(DetailTextIds.no_network_hint)),
                            NoDataViewFactory.ButtonConfig.create(new NoDataViewFactory.ClickAction(getString(DetailTextIds.retry), new ActionButtonListener(this))));

                }
                detailToolbar.refreshTextColor();
                detailToolbar.setVisibility(View.VISIBLE);
                videoViewHolder.mTracker.hideControls();
            }
        }
    }
        public boolean isVideoPlaying() {
        return fullScreenFlag;
    }
    /**
     * Saves the impression tracker of each pageCache entry with a position of zero or more through
     * ImpressionHelper, under the entry article's name; entries without an article are skipped.
     */
    void releaseCachedPlayers() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect6, false, 8395, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect6, false, 8395, new Class[0], Void.TYPE);
            return;
        }
        final Set<Map.Entry<String, CacheEntry>> entries = pageCache.entrySet();
        for (final Map.Entry<String, CacheEntry> entry : entries) {
            CacheEntry ce = entry.getValue();

            if (ce != null && ce.adapterPosition >= 0) {
                AppItemData sd = ce.article;
                if (sd == null) {
                    continue;
                }

                ImpressionTracker tracker = sd.impressionManager;

                if (tracker != null) {
                    ImpressionHelper.getInstance().saveTarget(tracker, sd.name);
                }
            }
        }
    }
    /**
     * Returns the current tab's index when it is not loading and has more comments; otherwise, or
     * in video mode, it returns -1.
     */
    int findPlayableIndex(RelatedPanelController panel) {
        if (PatchProxy.isSupport(new Object[]{panel}, this, changeQuickRedirect6, false, 8288,
                new Class[]{RelatedPanelController.class}, Integer.TYPE)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{panel}, this, changeQuickRedirect6, false, 8288,
                    new Class[]{RelatedPanelController.class}, Integer.TYPE);
        }
        if (panel != null && panel.mPresenter != null && !isInVideoMode()) {
            final CommentPair playback = panel.mPresenter;
            final int tab = playback.count;
            if (!playback.flags[tab] && playback.buckets[tab].hasMore) {
                return tab;
            }
        }
        return -1;
    }
    /**
     * Returns the comment pair for a group and makes it the panel's current pair. Example: group
     * 42 is not cached and the panel already holds a pair for 42, so that pair is cached and kept.
     * For group 43 a new empty pair is made and replaces the panel's. The panel must be non-null
     * and initState must have created the cache.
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

        if (panel.mPresenter != playback) {
            panel.mPresenter = playback;
        }

        return playback;
    }
    /**
     * Logs unfavorite_button when the article is currently favorited and favorite_button
     * otherwise, with the ad id.
     */
    @Override
    public void onDiggChanged() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect6, false, 8352, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect6, false, 8352, new Class[0], Void.TYPE);
            return;
        }
        if (currentArticle != null) {
            logItemEventWithAd(
                    currentArticle.mUserRepin ? "unfavorite_button" : "favorite_button",
                    currentArticle, adId);
        }
    }
    /**
     * Example: a first-row offset of -4 gives 4, which is under 10, so the player counts as
     * visible; -120 gives 120, so it does not. The result enables or disables auto-play, and when
     * commentEnabled2 is set, a player scrolled away while not fullscreen has its auto-play
     * animation stopped.
     */
    void onCode(int visibility) {
        if (PatchProxy.isSupport(new Object[]{new Integer(visibility)}, this, changeQuickRedirect6, false, 8286,
                new Class[]{int.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(visibility)}, this, changeQuickRedirect6, false, 8286,
                    new Class[]{int.class}, Void.TYPE);
            return;
        }
        if (visibility < maxRetryCount) {
            if (inVisibleArea == false) {
                inVisibleArea = true;
            }
        } else {
            if (inVisibleArea) {
                inVisibleArea = false;
            }
        }
        if (autoPlayManager != null) {
            autoPlayManager.setEnabledFlag(inVisibleArea);
        }
        if (commentEnabled2) {
            if (!inVisibleArea && !videoController.isFullScreen()) {
                autoPlayManager.stopAutoPlayAnimation(videoController);
            }
        }
    }
    /**
     * Central playback switch. Action 1 plays, 2 pauses or releases, 3 resumes or restarts and 4
     * releases. The method first reads the player's state, so asking for the action already in
     * effect does nothing. Without an article or panel lastAction becomes -1, so the next request
     * is not skipped. Unknown codes also reset lastAction to -1.
     */
    void controlPlayback(int action, RelatedPanelController panel) {
        if (PatchProxy.isSupport(new Object[]{new Integer(action), panel}, this, changeQuickRedirect6, false, 8370,
                new Class[]{int.class, RelatedPanelController.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(action), panel}, this, changeQuickRedirect6, false, 8370,
                    new Class[]{int.class, RelatedPanelController.class}, Void.TYPE);
            return;
        }
        updateVideoPlayState();
        if (lastAction == action) {
            return;
        }
        final Article article = currentArticle;
        if (article == null || panel == null) {
            lastAction = -1;
            return;
        }
        // Recomputes the video height first, because actions 1 and 3 pass it to setCategoryParams.
        updateLayoutWidth(panel);
        final int w = lastWidth;
        switch (action) {
            case 1:
                // Play needs a controller and a video id; otherwise lastAction becomes -1 so a
                // later action 1 is not skipped. A player already playing is left alone.
                String vid = article.videoId;
                if (getVideoController() == null || StringUtils.isEmpty(vid)) {
                    lastAction = -1;
                    break;
                }
                if (!videoController.isVideoPlaying()) {
                    setCategoryParams(vid, 0, screenWidth, w);
                }
                lastAction = 1;
                break;
            // An inline video that is playing is paused. A visible player that is paused or
            // fullscreen is released instead and releasedByUser is set, so onResume brings it back
            // with action 3.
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
            // Resumes a paused player, or starts playback again from the last stored video id when
            // the player is not paused.
            case 3:
                if (videoController != null && videoController.isVideoPaused()) {
                    videoController.resumeVideo();
                } else {
                    setCategoryParams(enterFrom2, 0, screenWidth, w);
                }
                lastAction = 1;
                break;
            // Releases a visible player.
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
        // releasedByUser only survives an action 2, so onResume can tell whether the last thing
        // done was a pause-time release.
        if (lastAction != 2 && releasedByUser) {
            releasedByUser = false;
        }
    }
    /**
     * Removes the comment with the given id from tab 1 of the current pair; onActivityResult
     * passes the comment id returned by request 100. When something was removed, the list, the
     * comment count (one less) and the footer are refreshed.
     */
    void onId(long groupId) {
        if (PatchProxy.isSupport(new Object[]{new Long(groupId)}, this, changeQuickRedirect6, false, 8414,
                new Class[]{long.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(groupId)}, this, changeQuickRedirect6, false, 8414,
                    new Class[]{long.class}, Void.TYPE);
            return;
        }
        RelatedPanelController panel = videoViewHolder;
        if (panel != null && panel.mPresenter.removeItem(1, groupId)) {
            final CommentListAdapter adapter;
            if (detailConfig.isLegacyMode()) {
                adapter = panel.mSecondaryHelper;
            } else {
                adapter = panel.mHelper;
            }
            adapter.setItems(panel.mPresenter.buckets[panel.mPresenter.count].items);
            adapter.notifyDataSetChanged();
            currentArticle.mCommentCount--;
            updateActionCounts(currentArticle);
            bindCommentList(panel, panel.mPresenter);
        }
    }
    /**
     * Builds the RelatedPanelController from the layout: finds the views, adds the footer to the
     * main list in legacy mode or to the comment list otherwise, adds three headers in order
     * (status panel, info header, sub header), wires the listeners, rebuilds the adapters and
     * schedules DetailLoadRunnable after 2000 ms.
     */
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

        // The holder is also stored as the root view's tag.
        view.setTag(holder);

        AppSettingsHelper.update(app.isPushEnabled(), app.isLocalCacheEnabled(), app.isDetailPreload());

        View footerView = inflater.inflate(com.ss.android.resource.detail.ResLayout.detail_footer, holder.mListView, false);
        View footerInner = footerView.findViewById(ResId.footer_state);
        // The footer's state area becomes the holder's tracker, hidden until a load shows loading,
        // hint or error.
        holder.mTracker = new AdViewHolder(footerInner);
        holder.mTracker.hide();
        holder.mHintView = (TextView) footerView.findViewById(ResId.footer_hint);

        detailConfig.bindVideoViews(rootView, holder, context);

        if (detailConfig.isLegacyMode()) {
            holder.mListView.addFooterView(footerView, null, false);
        } else {
            holder.mCommentList.addFooterView(footerView, null, false);
        }

        LinearLayout headerLayout = (LinearLayout) inflater.inflate(ResLayout.detailHeader, holder.mListView,
                false);

        View headerView = inflater.inflate(ResLayout.detailSubHeader, holder.mListView, false);

        // The info delegate gets the thumbnail size (adLeftMargin by adTopMargin), the cover size
        // and the content width computed in initViews and initDetailComponents, so those must run
        // first.
        holder.mDelegate = new DataLoader(getActivity(), this,
                adHelper, inflater, headerLayout, headerView, coverLoader,
                thumbLoader, avatarLoader2, adLeftMargin,
                adTopMargin, adRightMargin, adBottomMargin,
                adSkipCount, getRelatedFooter());

        SubmitClickListener listener = new SubmitClickListener(this);
        holder.mDelegate.bottomTitle.setOnClickListener(listener);
        // Adds the status panel as the first header before the two info headers below.
        ensureHeaderView(holder);

        holder.mDelegate.moveAdAboveRelated();
        holder.mListView.addHeaderView(headerLayout, null, false);
        holder.mListView.addHeaderView(headerView, null, false);

        // ListLocationListener runs on every layout of the list.
        holder.mListView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ListLocationListener(this));

        // Only the drawer layout has a top bar with close and action buttons.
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

        uiHandler.postDelayed(new DetailLoadRunnable(this), 2000);
        holder.mListView.setOnScrollListener(new DetailScrollListener(this));
        if (!detailConfig.isLegacyMode()) {
            holder.mCommentList.setOnScrollListener(new DetailLoadScrollListener(this));
        }
        // Assigned last, so the helpers above work on the holder passed to them, and anything
        // reading videoViewHolder during setup still sees the earlier value, null on first setup.
        videoViewHolder = holder;
    }
    DetailHost commentHelper;
    protected boolean isPageVisible;
    private ArrayList<com.ss.android.article.base.feature.detail.model.CommentItem> detailItems = new ArrayList<>();
    /**
     * Shows the award amount after a fixed text prefix and plays the reward animation; nothing is
     * shown while the fragment is inactive or without a result.
     */
    @Override
    public void onReward(AwardResult awardResult) {
        if (PatchProxy.isSupport(new Object[]{awardResult}, this, changeQuickRedirect, false, 8424, new Class[]{AwardResult.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{awardResult}, this, changeQuickRedirect, false, 8424, new Class[]{AwardResult.class}, Void.TYPE);
            return;
        }
        if (!isActive()) {
            return;
        }
        if (rewardView != null && awardResult != null) {
            rewardView.setRewardText("\u91d1\u5e01+" + awardResult.amount);
            rewardView.showReward();
        }
    }
    /**
     * Opens the extend link in an in-page panel. The first call inflates the panel and creates the
     * web fragment with landing-page arguments; later calls reuse both. Every call then tags the
     * panel with the link, shows it with a slide-up animation, lines it up under the header and
     * logs detail_show.
     */
    @SuppressWarnings("deprecation")
    void showVideoExtendLink(final ArticleInfo.VideoExtendLink linkInfo) {
        if (PatchProxy.isSupport(new Object[]{linkInfo}, this, changeQuickRedirect, false, 8273, new Class[]{ArticleInfo.VideoExtendLink.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{linkInfo}, this, changeQuickRedirect, false, 8273, new Class[]{ArticleInfo.VideoExtendLink.class}, Void.TYPE);
            return;
        }
        if (commentHelper == null) {
            if (extendLinkView == null) {
                extendLinkView = LayoutInflater.from(getContext()).inflate(
                        R.layout.video_extend_link, videoViewHolder.mListContainer, false);
                videoViewHolder.mListContainer.addView(extendLinkView);
                TextView titleTv = (TextView) extendLinkView.findViewById(R.id.extend_link_title);
                ImageView closeIv = (ImageView) extendLinkView.findViewById(R.id.extend_link_close);
                titleTv.setText(linkInfo.wapTitle);
                closeIv.setOnClickListener(new VideoCloseClickListener(this, linkInfo));
            }
            commentHelper = new DetailHost();
            commentHelper.setShowLoading(false);
            Bundle bundle = new Bundle();
            bundle.putString("bundle_download_app_log_extra", logExtra);
            bundle.putLong("ad_id", linkInfo.id);
            bundle.putString("bundle_url", linkInfo.url);
            bundle.putBoolean("show_toolbar", false);
            bundle.putBoolean("bundle_user_webview_title", false);
            fillAdBundle(bundle);
            commentHelper.setArguments(bundle);

            // A failed commit is printed and swallowed, so the panel still shows even if the web
            // content could not be attached.
            try {
                getChildFragmentManager().beginTransaction().replace(R.id.extend_link_web_container, commentHelper).commit();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        extendLinkView.setTag(linkInfo);
        extendLinkView.setVisibility(View.VISIBLE);
        // May hide the bottom bar while the panel covers the page.
        autoPauseForComment();
        if (showAnimation == null) {
            // slides the panel up from below its own height
            showAnimation = new TranslateAnimation(Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0,
                    Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
            showAnimation.setDuration(300);
        }
        extendLinkView.startAnimation(showAnimation);
        syncHeaderMargin();
        logLandingPageEvent("detail_show", linkInfo.id);
    }
    /**
     * Applies a loaded detail. A detail with hasImage is handed to the activity instead. Otherwise
     * the first bind after an item change logs the enter event, copies the media user id and binds
     * the header. With a group source the detail is kept, the list shown, the subtitle filled and
     * stay timing started when mIsPaused is set; without one, the holder's error view is disabled.
     */
    void bindDetail(ArticleDetail detail) {
        if (PatchProxy.isSupport(new Object[]{detail}, this, changeQuickRedirect, false, 8399, new Class[]{ArticleDetail.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{detail}, this, changeQuickRedirect, false, 8399, new Class[]{ArticleDetail.class}, Void.TYPE);
            return;
        }
        if (detail != null && detail.hasImage) {
            // The activity can no longer take the article once it is finishing.
            if (isActivityFinished()) return;
            if (!startHidden) {
                getDetailActivity().handleArticle(currentArticle);
            } else {
                getDetailActivity().handleArticleDelayed(currentArticle);
            }
        } else {
            if (isItemChanged) {
                isItemChanged = false;
                handleEnterEvent();
            }
            Article article = currentArticle;
            if (detail != null) {
                article.mediaUserId = detail.mediaUserId;
            }
            RelatedPanelController vh = videoViewHolder;
            bindVideoContent(article, vh, detail);
            // Prefetches the middle image so it is cached before the views need it.
            if (currentArticle != null && currentArticle.middleImage != null
                    && currentArticle.middleImage.mImage != null
                    && !StringUtils.isEmpty(currentArticle.middleImage.mImage.url)) {
                prefetch(Uri.parse(currentArticle.middleImage.mImage.url), context);
            }
            if (detail != null && !TextUtils.isEmpty(detail.groupSource)) {
                this.detailModel = detail;
                ViewUtils.setViewVisibility(vh.mListContainer, View.VISIBLE);
                vh.mErrorView.hide();
                // A later bind (the content after the full answer's detail) rewrote the line under the title.
                updatePanel(vh, detail);
                // Starts stay timing when the panel was marked by bindVideoContent; enterItemTime
                // keeps the ad id for reportStayTime.
                if (vh.mIsPaused) {
                    stayStartTime = System.currentTimeMillis();
                    commentGroup = new ItemIdentity(article.mGroupId,
                            article.mItemId, article.mAggrType);
                    enterItemTime = adId;
                }
            } else {
                disableCommentInput();
            }
        }
    }
    /**
     * Records each comment cell that has been shown; getCommentShown checks this list with
     * List.contains, so it relies on the item's equals.
     */
    @Override
    public void setCommentShown(com.ss.android.article.base.feature.detail.model.CommentItem item, boolean hot) {
        if (PatchProxy.isSupport(new Object[]{item, new Byte(hot ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8403, new Class[]{com.ss.android.article.base.feature.detail.model.CommentItem.class, boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{item, new Byte(hot ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8403, new Class[]{com.ss.android.article.base.feature.detail.model.CommentItem.class, boolean.class}, Void.TYPE);
        } else {
            detailItems.add(item);
        }
    }
    /**
     * Handles a finished comment request. Outdated requests are dropped by their sequence number.
     * The tab's loading flag is cleared, a failure sets the footer, and a success merges the
     * comments, sets dividers and the footer, fills the adapter of the selected tab, keeps the
     * comment count in sync with the database and then handles pending jumps.
     */
    @Override
    public void onCommentRequestDone(CommentRequest request, boolean isResponse) {
        if (PatchProxy.isSupport(new Object[]{request, new Byte(isResponse ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8401, new Class[]{CommentRequest.class, boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{request, new Byte(isResponse ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8401, new Class[]{CommentRequest.class, boolean.class}, Void.TYPE);
            return;
        }
        // Results arriving after the activity finishes, or without an article, are ignored.
        if (isActivityFinished() || request == null || request.article == null)  return;

        CommentBucket[] commentBuckets = videoViewHolder.mPresenter.buckets;
        CommentBucket bucket = commentBuckets[request.tabIndex];
        // drop results of an outdated request
        if (request.type != bucket.getCounter())  return;

        // only the tab currently shown updates the footer and the list
        final boolean selected = request.tabIndex == videoViewHolder.mPresenter.count && !isInVideoMode();
        final long groupId = request.article.mGroupId;
        final long itemId = request.article.mItemId;

        if (Logger.debug()) {
            Logger.d("DetailActivity", "onCommentLoaded " + groupId + " " + request.tabIndex + " " + request.offset + " " + isResponse);
        }
        RelatedPanelController vh = videoViewHolder;
        // The loading flag is cleared for success and failure alike, so the tab can be loaded
        // again.
        vh.mPresenter.flags[request.tabIndex] = false;
        if (!isResponse) {
            if (vh == null) return;
            if (selected) {
                // Error code 12 shows the no-network view; any other code shows the footer's load
                // error. Only the selected tab changes the footer.
                if (request.errorCode == 12) {
                    showNoNetworkView();
                } else {
                    vh.mTracker.showLoadError();
                }
            }
            return;
        }
        // The first successful load stamps the bucket; loadRelated reloads tab 0 once this stamp
        // is more than ten minutes old.
        if (bucket.timestamp <= 0) {
            bucket.timestamp = System.currentTimeMillis();
        }
        bucket.mergeFrom(request.comments);
        addProtectedMethods(bucket.items);
        bucket.loadCount += request.commentCount;
        // An empty result marks the tab as having no more comments, so no further page is
        // requested.
        if (bucket.items.isEmpty()) {
            bucket.hasMore = false;
        }
        if (commentPresenter != null) {
            // showAddForum equal to 1 is passed to the presenter as the user-ban state.
            boolean userBan = bucket.showAddForum == 1;
            commentPresenter.onUserStateChanged(userBan);
        }
        boolean empty = bucket.items.size() == 0;
        // An empty tab hides the footer and shows the divider line unless comments are banned for
        // the bucket or the article.
        if (empty) {
            if (selected) {
                vh.mTracker.hide();
                boolean ban = bucket.banComment || request.article.mBanComment;
                vh.mDelegate.setDividerLineVisible(!ban);
            }
        } else {
            if (selected) {
                // A closed comment section shows the closed hint unless the holder is locked;
                // otherwise the load-more hint appears only while more comments exist.
                if (bucket.noComment && !vh.mLocked) {
                    vh.mTracker.setHint(R.string.comment_footer_closed);
                    vh.mTracker.showHintState();
                } else {
                    vh.mTracker.setHint(R.string.comment_footer_more);
                    if (bucket.hasMore) {
                        vh.mTracker.showHintState();
                    } else {
                        vh.mTracker.hide();
                    }
                }
            }
        }
        if (selected) {
            boolean updated = false;
            CommentListAdapter adapter;
            if (detailConfig.isLegacyMode()) {
                adapter = vh.mSecondaryHelper;
            } else {
                adapter = vh.mHelper;
            }
            // A closed, unlocked section shows no comments at all, even if the bucket has some.
            if (bucket.noComment && !vh.mLocked) {
                adapter.setItems((List) null);
            } else {
                adapter.setItems(bucket.items);
                // A request for a top comment means the page should jump to the comment area once
                // the list is filled.
                if (request.topCommentId > 0) {
                    updated = true;
                }
            }
            adapter.setUpdateMode(bucket.goTopicDetail);
            adapter.notifyDataSetChanged();

            if (updated) {
                int column;
                // Selecting the header count puts the first comment at the top of the list.
                column = vh.mListView.getHeaderViewsCount();
                if (vh.mListView != null) {
                    vh.mListView.setSelection(column);
                    commentListPosition =  vh.mListView.getFirstVisiblePosition();
                    if (vh.mListView.getChildAt(0) != null) {
                        commentListOffset =  vh.mListView.getChildAt(0).getTop();
                    }
                    // Re-evaluates player visibility from the new first-row offset.
                    onCode(Math.abs(commentListOffset));
                }
            }
        }
        // Example: totalNumber 3 with 5 loaded items is raised to 5. If the article showed 2
        // comments it is set to 5, the database row is updated and, for the current article on the
        // selected tab, the activity's counters are refreshed. A negative totalNumber skips this
        // whole block.
        if (bucket.totalNumber >= 0 && request.article != null) {
            if (bucket.totalNumber < bucket.items.size()) {
                bucket.totalNumber = bucket.items.size();
            }
            if (request.article.mCommentCount != bucket.totalNumber) {
                request.article.mCommentCount = bucket.totalNumber;
                ArticleDBHelper.getInstance(context).updateCommentCount(groupId, itemId, bucket.totalNumber);
                RelatedPanelController vh_couunt = videoViewHolder;
                Article article = currentArticle;
                if (vh_couunt != null && article != null && article == request.article) {
                    // A ban reported by the bucket is copied to the article once the counts
                    // differ.
                    if (bucket.banComment) {
                        request.article.mBanComment = true;
                    }
                    if (selected) {
                        updateActionCounts(article);
                    }
                }
            }
        }

        // Pending jump and writer are handled after the list is filled, so the scroll target
        // exists.
        if (selected) {
            handlePendingComment();
        }
        handlePendingRefresh();
    }
    /**
     * Rebinds the footer and the active adapter from the pair's current tab. An exhausted tab
     * hides the footer and shows the divider unless comments are banned; otherwise the load-more
     * hint shows while more exist and the divider is hidden. A tab still loading shows the loading
     * footer on top of that.
     */
    void bindCommentList(RelatedPanelController vh, CommentPair pairs) {
        if (PatchProxy.isSupport(new Object[]{vh, pairs}, this, changeQuickRedirect, false, 8381, new Class[]{RelatedPanelController.class, CommentPair.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{vh, pairs}, this, changeQuickRedirect, false, 8381, new Class[]{RelatedPanelController.class, CommentPair.class}, Void.TYPE);
            return;
        }
        if (vh == null || pairs == null) {
            return;
        }
        if (pairs.buckets[pairs.count].isExhausted()) {
            vh.mTracker.hide();
            boolean ban = pairs.buckets[pairs.count].banComment;
            if (!ban && currentArticle != null) {
                ban = currentArticle.mBanComment;
            }
            vh.mDelegate.setDividerLineVisible(!ban);
        } else {
            vh.mTracker.setHint(R.string.comment_footer_more);
            if (pairs.buckets[pairs.count].hasMore) {
                vh.mTracker.showHintState();
            } else {
                vh.mTracker.hide();
            }
            vh.mDelegate.setDividerLineVisible(false);
        }
        if (pairs.flags[pairs.count]) {
            vh.mTracker.showLoading();
        }
        if (detailConfig.isLegacyMode()) {
            vh.mSecondaryHelper.setItems(pairs.buckets[pairs.count].items);
            vh.mSecondaryHelper.notifyDataSetChanged();
        } else {
            vh.mHelper.setItems(pairs.buckets[pairs.count].items);
            vh.mHelper.notifyDataSetChanged();
        }
    }
    /**
     * Does nothing when the holder already uses the requested mode; otherwise it recolors the
     * list, the footer hint, its dividers and the toolbar.
     */
    void updateTheme(RelatedPanelController vh, boolean nightMode) {
        if (PatchProxy.isSupport(new Object[]{vh, new Byte(nightMode ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8330, new Class[]{RelatedPanelController.class, boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{vh, new Byte(nightMode ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8330, new Class[]{RelatedPanelController.class, boolean.class}, Void.TYPE);
            return;
        }
        if (vh == null || vh.mNightMode == nightMode) {
            return;
        }
        vh.mNightMode = nightMode;
        vh.mDelegate.onThemeChanged();
        vh.mListView.setBackgroundResource(ThemeResources.getResId(R.color.detail_list_bg, nightMode));
        vh.mHintView.setTextColor(getResources().getColor(ThemeResources.getResId(R.color.comment_footer_text, nightMode)));
        vh.mHintView.setBackgroundResource(ThemeResources.getResId(R.color.comment_footer_bg, nightMode));
        int dividerRes = ThemeResources.getResId(R.color.comment_divider, nightMode);
        if (vh.mTracker.dividerTop != null) {
            vh.mTracker.dividerTop.setBackgroundResource(dividerRes);
        }
        if (vh.mTracker.dividerBottom != null) {
            vh.mTracker.dividerBottom.setBackgroundResource(dividerRes);
        }
        if (vh.mToolBar != null) {
            vh.mToolBar.refreshTheme();
        }
    }
    /**
     * Applies freshly loaded or cached article info to the current article. The info is cached,
     * the header rebound, and counters, flags and URLs merged; fields that brought no change are
     * reset in the info object to -1, false or null. Changed info is saved, the counters pushed,
     * the delegate and ad button bound, the extend link shown, and the reward flow started for
     * non-ad items.
     */
    @Override
    public void onArticleInfoLoaded(Article article, ArticleInfo articleInfo) {
        if (PatchProxy.isSupport(new Object[]{article, articleInfo}, this, changeQuickRedirect, false, 8407, new Class[]{Article.class, ArticleInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{article, articleInfo}, this, changeQuickRedirect, false, 8407, new Class[]{Article.class, ArticleInfo.class}, Void.TYPE);
        } else {
            // Results for an article that is no longer current are dropped.
            if (!isActivityFinished() && article != null && article == this.currentArticle) {
                // A null info means the load failed or no fresh info was available offline; only a
                // debug toast and a related_video_stat event follow.
                if (articleInfo == null) {
                    long groupId = article.mGroupId;
                    if (Logger.isDebugEnabled()) {
                        ViewUtils.displayToast(context, DetailStringIds.toastFailIcon, "load info failed: " + groupId);
                    }
                    EventLogger.onEvent(context, "video_detail", "related_video_stat", 1L, 0L);
                } else {
                    if (Logger.isDebugEnabled())
                        Logger.debug("DetailActivity", "onArticleInfoLoaded " + articleInfo.groupId);

                    // On a back step with back navigation on, info already cached for the group is
                    // kept and not overwritten.
                    if (!backNavigable || isFromBackStack || !articleInfoCache.containsKey(articleInfo.groupId))
                        articleInfoCache.put(articleInfo.groupId, articleInfo);

                    // The landing URL, partner data and watch count are only taken on forward
                    // navigation; a back step keeps what the fragment had.
                    if (!backNavigable || isFromBackStack) {
                        adGoLandingUrl = articleInfo.landingPageUrl;
                        thirdPartnerData = articleInfo.thirdVideoPartnerData;
                        currentArticle.videoWatchCount = articleInfo.videoWatchCount;
                    }

                    RelatedPanelController presenter = videoViewHolder;
                    bindVideoContent(currentArticle, presenter, detailModel);

                    boolean validInfo = false;
                    // The digg count only grows: article 5 with info 8 becomes 8, but article 5
                    // with info 3 stays 5 and the info's count is set to -1.
                    if (articleInfo.diggCount >= 0 && article.mDiggCount < articleInfo.diggCount) {
                        article.mDiggCount = articleInfo.diggCount;
                        validInfo = true;
                    } else {
                        articleInfo.diggCount = -1;
                    }

                    // The bury count is taken whenever it differs, up or down.
                    if (articleInfo.buryCount >= 0 && article.mBuryCount != articleInfo.buryCount) {
                        article.mBuryCount = articleInfo.buryCount;
                        validInfo = true;
                    } else {
                        articleInfo.buryCount = -1;
                    }

                    if (articleInfo.videoWatchCount >= 0 && article.videoWatchCount < articleInfo.videoWatchCount) {
                        article.videoWatchCount = articleInfo.videoWatchCount;
                        validInfo = true;
                    } else {
                        articleInfo.videoWatchCount = -1;
                    }

                    // A user digg or bury from the server is applied only when the article has
                    // neither. A digg from the server also clears the info's bury flag.
                    if (articleInfo.userDigg) {
                        if (!article.mUserDigg && !article.mUserBury) {
                            validInfo = true;
                            article.mUserDigg = true;
                        } else {
                            articleInfo.userDigg = false;
                        }
                        articleInfo.userBury = false;
                    } else if (articleInfo.userBury) {
                        if (!article.mUserDigg && !article.mUserBury) {
                            validInfo = true;
                            article.mUserBury = true;
                        } else {
                            articleInfo.userBury = false;
                        }
                    }

                    // Share URL, display URL and display title are taken when non-empty and
                    // different; unchanged ones are nulled in the info.
                    if (!StringUtils.isEmpty(articleInfo.shareUrl) && !articleInfo.shareUrl.equals(article.mShareUrl)) {
                        validInfo = true;
                        article.mShareUrl = articleInfo.shareUrl;
                    } else {
                        articleInfo.shareUrl = null;
                    }

                    if (!StringUtils.isEmpty(articleInfo.displayUrl) && !articleInfo.displayUrl.equals(article.displayUrl)) {
                        validInfo = true;
                        article.displayUrl = articleInfo.displayUrl;
                    } else {
                        articleInfo.displayUrl = null;
                    }

                    if (!StringUtils.isEmpty(articleInfo.displayTitle) && !articleInfo.displayTitle.equals(article.displayTitle)) {
                        validInfo = true;
                        article.displayTitle = articleInfo.displayTitle;
                    } else {
                        articleInfo.displayTitle = null;
                    }

                    // A deleted article also loses its comment count.
                    if (articleInfo.deleted) {
                        article.deleted = true;
                        article.mCommentCount = 0;
                    }

                    if (articleInfo.banComment && !article.mBanComment) {
                        validInfo = true;
                        article.mBanComment = true;
                    }

                    // Stored only when something changed and the article still exists.
                    if (validInfo && !articleInfo.deleted) {
                        ArticleDBHelper.getInstance(context).saveArticleInfo(articleInfo);
                    }

                    if (currentArticle == article)
                        updateActionCounts(article);

                    // A deleted current article is handed to the activity and processing stops
                    // here.
                    if (presenter != null && currentArticle == article) {
                        if (article.deleted) {
                            if (isActivityFinished())
                                return;

                            if (!startHidden)
                                getDetailActivity().showDeletedArticle(article);
                            else
                                getDetailActivity().removeDeletedArticle(article);
                            return;
                        }

                        // Removes views left in the ad container by earlier info before binding
                        // the new info.
                        if (presenter.mDelegate.adContainer != null && presenter.mDelegate.adContainer.getChildCount() != 0) {
                            presenter.mDelegate.adContainer.removeAllViews();
                        }

                        presenter.mDelegate.bindArticle(articleInfo);
                        presenter.mStatusPanel.bindArticleInfo(presenter.mDelegate != null ? presenter.mDelegate.articleInfo : null);

                        // Subject videos are paused once per fragment; parseArguments starts
                        // adShown as true when the page jumps to comments or has no positive list
                        // type.
                        if (article.videoSubjectId > 0L && !adShown) {
                            presenter.mDelegate.pauseVideos();
                            adShown = true;
                        }
                    }

                    // The adapters are given the updated article so their cells read the new
                    // counts and flags.
                    videoViewHolder.mSecondaryHelper.setFeedModel(currentArticle);

                    if (videoViewHolder.mHelper != null)
                        videoViewHolder.mHelper.setFeedModel(currentArticle);

                    if (!StringUtils.isEmpty(adGoLandingUrl) && getVideoController() != null)
                        getVideoController().showAdGoLanding(adGoLandingUrl);


                    if (thirdPartnerData != null && !TextUtils.isEmpty(thirdPartnerData.androidOpenUrl) && !TextUtils.isEmpty(thirdPartnerData.androidDownloadUrl) && !TextUtils.isEmpty(thirdPartnerData.packageName) && getVideoController() != null)
                        getVideoController().showThirdPartnerGuide(thirdPartnerData, thirdPartnerListener);


                    // The subtitle is refreshed now that the info's video label is known.
                    if (videoViewHolder.mStatusPanel != null) {
                        updatePanel(videoViewHolder, detailModel);

                        // The article's own ad wins over the info's adButton, and web-type ads of
                        // either kind are not bound. The ad video info takes the article's source
                        // or media name. Without ad video info, any bound ad is cleared.
                        if (articleInfo.adVideoInfo != null) {
                            if (!StringUtils.isEmpty(currentArticle.source))
                                articleInfo.adVideoInfo.name = currentArticle.source;
                            else if (!StringUtils.isEmpty(currentArticle.mediaName))
                                articleInfo.adVideoInfo.name = currentArticle.mediaName;

                            if (currentArticle.baseAd != null) {
                                boolean webAd = currentArticle.baseAd instanceof FormActionData && "web".equals(((FormActionData) currentArticle.baseAd).type);
                                if (!webAd)
                                    videoViewHolder.mStatusPanel.bindAd(currentArticle.baseAd, articleInfo.adVideoInfo);
                            } else if (articleInfo.adButton != null) {
                                // The info's button borrows the page's log extra when it has none
                                // and always gets the page's ad id.
                                if (StringUtils.isEmpty(articleInfo.adButton.mLogExtra))
                                    articleInfo.adButton.mLogExtra = logExtra;
                                articleInfo.adButton.mId = adId;
                                if (!"web".equals(articleInfo.adButton.type)) {
                                    videoViewHolder.mStatusPanel.bindAd(articleInfo.adButton, articleInfo.adVideoInfo);
                                }
                            }
                        } else if (videoViewHolder.mStatusPanel.adController != null) {
                            videoViewHolder.mStatusPanel.adController.bindAd(null, null);
                        }
                    }

                    if (pairStack != null && historyStack != null && backNavigable && pairStack.size() > historyStack.size()) {
                        ;
                    }

                    // A link with a URL shows the link entry in the header; with the
                    // fragment-share setting on, the share row is hidden to make room.
                    ArticleInfo.VideoExtendLink link = articleInfo.getVideoExtendLink();
                    if (link != null && !TextUtils.isEmpty(link.url)) {
                        videoViewHolder.mStatusPanel.extendLinkView.setVisibility(View.VISIBLE);
                        if (AppData.getInstance().getAbSettings().isVideoFragmentShare())
                            videoViewHolder.mStatusPanel.shareLayout.setVisibility(View.GONE);

                        videoViewHolder.mStatusPanel.extendLinkView.setText(link.name);
                        videoViewHolder.mStatusPanel.extendLinkView.setOnClickListener(new VideoExtendLinkClickListener(this, link));

                        // openDirect opens the link at once: in VideoExtendLinkActivity when
                        // openNewPage is set, or in the in-page panel otherwise.
                        if (link.openDirect) {
                            if (link.openNewPage) {
                                Intent intent = new Intent(context, VideoExtendLinkActivity.class);
                                intent.putExtra("arg_log_extra", logExtra);
                                intent.putExtra("arg_video_extend_link", link);
                                context.startActivity(intent);
                            } else {
                                showVideoExtendLink(link);
                            }
                        }
                    } else if (AppData.getInstance().getAbSettings().isVideoFragmentShare()) {
                        ViewUtils.setViewVisibility(videoViewHolder.mStatusPanel.shareLayout, View.VISIBLE);
                        if (!AppInstallUtils.isInstalled(context, "com.tencent.mobileqq"))
                            ViewUtils.setViewVisibility(videoViewHolder.mStatusPanel.qqShareView, View.GONE);
                    }

                    // Rewards only apply to non-ad items. A notification entry requests the group
                    // reward; otherwise the new reward style stops any running countdown and
                    // starts a new one for this article.
                    if (adId <= 0L)
                        if (fromNotification) {
                            RewardManager.getInstance().requestGroupReward(currentArticle, enterFrom);
                        } else if (app.getAbSettings().isNewRewardStyle()) {
                            if (awardHelper != null)
                                awardHelper.stopCountdown();

                            awardHelper = new NewArticleAwardHelper(2, fromNotification);
                            awardHelper.setListener(this);
                            awardHelper.setArticle(article);
                            awardHelper.startCountdown(getContext());
                        }
                }
            }
        }
    }
    @Override
    public void onDetailLoaded(Article article, ArticleDetail mediaInfo) {
    }
    /**
     * Loads the first comment tab when its cached list is stale. Example: a new pair has timestamp
     * 0, so the difference is far above 600000 ms and the load starts; a list stamped five minutes
     * ago is kept. Nothing loads in video mode or without an article.
     */
    void loadRelated(Article article, RelatedPanelController presenter) {
        if (PatchProxy.isSupport(new Object[]{article, presenter}, this, changeQuickRedirect, false, 8385, new Class[]{Article.class, RelatedPanelController.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{article, presenter}, this, changeQuickRedirect, false, 8385, new Class[]{Article.class, RelatedPanelController.class}, Void.TYPE);
        } else {
            if (article == null) {
                return;
            }

            if (isInVideoMode()) {
                return;
            }

            CommentPair pair = getOrCreatePlayback(article.mGroupId, presenter);

            // reload when the cached list is older than ten minutes
            if (System.currentTimeMillis() - pair.buckets[0].timestamp > 600000L) {
                long extraAdId = 0L;
                // When the page was opened at a comment of this group, that comment's id goes with
                // the first request, once.
                if (article.mGroupId > 0L && article.mGroupId == commentGroupId && !this.hasAdShown) {
                    extraAdId = commentItemId;
                    this.hasAdShown = true;
                }

                CommentRequest request = new CommentRequest(pair.buckets[0].incrementCounter(), article, 0, 0, 20, extraAdId);
                adPresenter.loadAdAsync(request.cacheKey(), request);
                pair.flags[0] = true;
                // Also preloads tab 1 alongside tab 0.
                reportCommentId(1, extraAdId);

                // The loading footer is shown only when online and the active adapter is still
                // empty.
                if (presenter != null && NetworkUtils.isNetworkAvailable(context)
                        && (detailConfig.isLegacyMode() ? presenter.mSecondaryHelper : presenter.mHelper).getCount() == 0) {
                    presenter.mTracker.showLoading();
                }
            }
        }
    }
    /**
     * A detail with hasImage is handed to the activity. A detail with a group source, or any
     * result while offline, is bound now; otherwise the detail is requested again from the loader.
     */
    @Override
    public void onDetailWithModel(Article article, BaseItem baseItem, ArticleDetail mediaInfo) {
        if (PatchProxy.isSupport(new Object[]{article, baseItem, mediaInfo}, this, changeQuickRedirect, false, 8400, new Class[]{Article.class, BaseItem.class, ArticleDetail.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{article, baseItem, mediaInfo}, this, changeQuickRedirect, false, 8400, new Class[]{Article.class, BaseItem.class, ArticleDetail.class}, Void.TYPE);
        } else if (!isActivityFinished()) {
            if (mediaInfo != null && mediaInfo.hasImage) {
                if (isActivityFinished())
                    return;

                if (!startHidden) {
                    getDetailActivity().showDeletedArticle(currentArticle);
                } else {
                    getDetailActivity().removeDeletedArticle(currentArticle);
                }
            } else {
                boolean existGroupSource = mediaInfo != null && !TextUtils.isEmpty(mediaInfo.groupSource);
                if (existGroupSource || !NetworkUtils.isNetworkAvailable(context)) {
                    bindDetail(mediaInfo);
                } else {
                    adPresenter.loadDetailAsync(baseItem.getItemKey(), article, baseItem);
                }
            }
        }
    }
    @Override
    public void onRelatedLoaded(BlockKey blockKey, List<ArticleInfo.RelatedNews> list) {

    }
    /**
     * A null argument keeps the previous fullscreen handler.
     */
    @Override
    public void setVideoFullscreen(IVideoFullscreen fullscreen) {
        if (fullscreen != null)
            fullscreenController = fullscreen;
    }
    /**
     * Inserts a just-sent comment at the top of both tabs of the current group's pair and raises
     * the counts. The comment must match the current article by group and item id, or by item key,
     * and have text. The visible list refreshes only when that pair is the panel's current one,
     * and the page then scrolls to the comments.
     */
    @Override
    public void onCommentSent(CommentItem item) {
        if (PatchProxy.isSupport(new Object[]{item}, this, changeQuickRedirect, false, 8380, new Class[]{CommentItem.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{item}, this, changeQuickRedirect, false, 8380, new Class[]{CommentItem.class}, Void.TYPE);
            return;
        }

        if (isActivityFinished())
            return;

        RelatedPanelController panel = videoViewHolder;
        if (panel != null) {
            Article article = currentArticle;
            if (article != null && item != null) {
                boolean same;
                if (article.mGroupId == item.groupId && article.mItemId == item.itemId) {
                    same = true;
                } else {
                    same = false;
                }

                if (!same) {
                    same = article.getItemKey().equals(item.itemKey);
                }

                if (same && !StringUtils.isEmpty(item.text)) {
                    CommentPair pair = getOrCreatePlayback(groupId, videoViewHolder);

                    CommentBucket bucket = pair.buckets[pair.count];
                    bucket.items.add(0, com.ss.android.article.base.feature.detail.model.CommentItem.from(item));
                    if (bucket.totalNumber >= 0)
                        bucket.totalNumber++;

                    // The pair has two tabs: the comment goes to the current one and to the other,
                    // which is 1 when the current is 0 and 0 otherwise. Example: with tab 1
                    // current and totals 7 and 4, they become 8 and 5. A negative total is left as
                    // it is.
                    int index = 0;
                    if (pair.count == 0)
                        index = 1;

                    CommentBucket otherBucket = pair.buckets[index];
                    otherBucket.items.add(0, com.ss.android.article.base.feature.detail.model.CommentItem.from(item));
                    if (otherBucket.totalNumber >= 0)
                        otherBucket.totalNumber++;
                    article.mCommentCount++;

                    if (panel.mPresenter == pair) {
                        panel.mDelegate.setDividerLineVisible(false);
                        if (detailConfig.isLegacyMode()) {
                            panel.mSecondaryHelper.setItems(bucket.items);
                            panel.mSecondaryHelper.notifyDataSetChanged();
                        } else {
                            panel.mHelper.setItems(bucket.items);
                            panel.mHelper.notifyDataSetChanged();
                        }

                        updateActionCounts(article);
                    }

                    scrollToPosition(true, 2, true, false);
                }
            }
        }
    }
    /**
     * Logs go_detail for a related-item click with category_name related. The old and new log
     * formats are each sent when their A/B setting is on, so both can go out; the new one also
     * carries the ad id and log_pb.
     */
    public void logRelatedClick(ItemIdentity item, long adId, boolean adOrItem) {
        if (PatchProxy.isSupport(new Object[]{item, Long.valueOf(adId), Byte.valueOf(adOrItem ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 8340, new Class[]{ItemIdentity.class, Long.TYPE, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{item, Long.valueOf(adId), Byte.valueOf(adOrItem ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 8340, new Class[]{ItemIdentity.class, Long.TYPE, Boolean.TYPE}, Void.TYPE);
        } else {
            JSONObject json = buildExtraJson();
            try {
                json.put("category_name", "related");
            } catch (JSONException e) {
            }

            if (AppData.getInstance().getAbSettings().isAppLogOld()) {
                logDetailEvent("go_detail", item, adId, json);
            }

            if (AppData.getInstance().getAbSettings().isAppLogNew()) {
                try {
                    json.put("ad_id", adId);
                    json.put("log_pb", logPb);
                } catch (JSONException e) {
                }

                sendDetailEvent("go_detail", json, item, true);
            }
        }
    }
    /**
     * Logs a detail-category event with the given label.
     */
    void onText(String msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, 8333, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, false, 8333, new Class[]{String.class}, Void.TYPE);
        } else {
            EventLogger.onEvent(getContext(), "detail", msg);
        }
    }
    /**
     * Logs a landing-page event with is_ad_event 1 and the page's log extra when it has one,
     * against the current group id, or 0 without an article.
     */
    void logLandingPageEvent(String tag, long adId) {
        if (PatchProxy.isSupport(new Object[]{tag, Long.valueOf(adId)}, this, changeQuickRedirect, false, 8276, new Class[]{String.class, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tag, Long.valueOf(adId)}, this, changeQuickRedirect, false, 8276, new Class[]{String.class, Long.TYPE}, Void.TYPE);
        } else {
            JSONObject logExtra = new JSONObject();
            try {
                logExtra.put("is_ad_event", 1);
                if (!TextUtils.isEmpty(this.logExtra))
                    logExtra.put("log_extra", this.logExtra);
            } catch (JSONException e) {
            }

            EventLogger.onEvent(getContext(), "detail_landingpage", tag, adId, this.currentArticle != null ? this.currentArticle.mGroupId : 0L, logExtra);
        }
    }
    @Override
    public void onMediaLoaded(String url, long id, DownloadResponse response) {
    }
    /**
     * A cached detail is bound directly without a new request.
     */
    @Override
    public void onCachedDetailLoaded(String url, Article article, BaseItem baseItem, ArticleDetail mediaInfo) {
        if (PatchProxy.isSupport(new Object[]{url, article, baseItem, mediaInfo}, this, changeQuickRedirect, false, 8396, new Class[]{String.class, Article.class, BaseItem.class, ArticleDetail.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{url, article, baseItem, mediaInfo}, this, changeQuickRedirect, false, 8396, new Class[]{String.class, Article.class, BaseItem.class, ArticleDetail.class}, Void.TYPE);
        } else if (!isActivityFinished()) {
            bindDetail(mediaInfo);
        }
    }
    /**
     * Logs a detail event for the item with item_id and aggr_type; items with a group id of 0 or
     * less are ignored.
     */
    public void prepareAndShare(String s, ItemIdentity item) {
        if (PatchProxy.isSupport(new Object[]{s, item}, this, changeQuickRedirect, false, 8335, new Class[]{String.class, ItemIdentity.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{s, item}, this, changeQuickRedirect, false, 8335, new Class[]{String.class, ItemIdentity.class}, Void.TYPE);
        } else if (item != null && item.mGroupId > 0L) {
            JSONObject json = new JSONObject();
            try {
                json.put("item_id", item.mItemId);
                json.put("aggr_type", item.mAggrType);
            } catch (JSONException e) {
            }

            EventLogger.onEvent(getContext(), "detail", s, item.mGroupId, 0L, json);
        }
    }
    /**
     * Forwards to the four-argument logDetailEvent with no extra JSON.
     */
    public void logItemEventWithAd(String s, ItemIdentity item, long adId) {
        if (PatchProxy.isSupport(new Object[]{s, item, Long.valueOf(adId)}, this, changeQuickRedirect, false, 8338, new Class[]{String.class, ItemIdentity.class, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{s, item, Long.valueOf(adId)}, this, changeQuickRedirect, false, 8338, new Class[]{String.class, ItemIdentity.class, Long.TYPE}, Void.TYPE);
        } else {
            logDetailEvent(s, item, adId, null);
        }
    }
    ArticleDetail articleDetail;
    SwipeOverlayFrameLayout swipeOverlayLayout;
    DetailLoader detailLoader;
    public ArticleShareHelper shareHelper;
    long loadStartTime;
    String itemSource;
    boolean albumSuppressed;
    long albumEnterTime;
    long readStartTime;
    int firstVisiblePosition;
    private boolean pageSelected;
    protected boolean justStarted;
    protected int enterType;
    /**
     * Existing item_id and aggr_type in extraObj are kept; the event's category is the click label
     * from getClickEventName. An empty tag logs nothing.
     */
    public void logDetailEvent(String tag, ItemIdentity identity, long adId, JSONObject extraObj) {
        if (PatchProxy.isSupport(new Object[]{tag, identity, new Long(adId), extraObj}, this, changeQuickRedirect, false, 8339,
                new Class[]{String.class, ItemIdentity.class, long.class, JSONObject.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{tag, identity, new Long(adId), extraObj}, this, changeQuickRedirect, false, 8339,
                    new Class[]{String.class, ItemIdentity.class, long.class, JSONObject.class}, void.class);
            return;
        }
        String category = getClickEventName();
        if (StringUtils.isEmpty(tag)) {
            return;
        }
        long itemId = identity != null ? identity.mItemId : 0;
        int aggrType = identity != null ? identity.mAggrType : 0;
        try {
            if (extraObj == null) {
                extraObj = new JSONObject();
            }
            if (!extraObj.has("item_id")) {
                extraObj.put("item_id", itemId);
            }
            if (!extraObj.has("aggr_type")) {
                extraObj.put("aggr_type", aggrType);
            }
        } catch (Exception ex) {
        }
        MobClickCombiner.onEvent(getContext(), category, tag,
                identity != null ? identity.mGroupId : 0, adId, extraObj);
    }
        public void sendCallback(String key, JSONObject extras) {
    }
    /**
     * Times the album panel. Opening it stores the start time; closing logs stay_category with the
     * elapsed milliseconds, for example 4200 when it was open for 4.2 s, or 0 when no start was
     * recorded.
     */
    @Override
    public void onAlbumVisibilityChanged(boolean suppressed) {
        if (PatchProxy.isSupport(new Object[]{new Byte(suppressed ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8357,
                new Class[]{boolean.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(suppressed ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8357,
                    new Class[]{boolean.class}, void.class);
            return;
        }
        albumSuppressed = suppressed;
        if (suppressed) {
            albumEnterTime = System.currentTimeMillis();
        } else {
            long stay = 0;
            if (albumEnterTime != 0) {
                stay = System.currentTimeMillis() - albumEnterTime;
            }
            MobClickCombiner.onEvent(context, "stay_category", "video_album",
                    stay, 0);
        }
    }
    /**
     * Jumps the main list between the top and the comment area. Position 4 targets header index 2
     * from the top, but returns to the top when the list is already past the first row and its
     * header area is on screen; other positions target the list's header count. The target sets
     * inVisibleArea and the auto-play flags, tells the activity whether comments are in view and,
     * when love is set, logs which way it went.
     */
    void scrollToPosition(boolean edit, int position, boolean fromHeader, boolean love) {
        if (PatchProxy.isSupport(new Object[]{new Byte(edit ? (byte) 1 : (byte) 0), new Integer(position),
                new Byte(fromHeader ? (byte) 1 : (byte) 0), new Byte(love ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8311,
                new Class[]{boolean.class, int.class, boolean.class, boolean.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(edit ? (byte) 1 : (byte) 0), new Integer(position),
                    new Byte(fromHeader ? (byte) 1 : (byte) 0), new Byte(love ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8311,
                    new Class[]{boolean.class, int.class, boolean.class, boolean.class}, void.class);
            return;
        }
        if (isActivityFinished()) {
            return;
        }

        RelatedPanelController holder = videoViewHolder;
        if (holder == null) {
            return;
        }

        int headerViewCount = holder.mListView.getHeaderViewsCount();

        Article article = getArticle3();
        boolean isNatant = article != null && article.isNatant();
        // Articles for which isNatant is true always use position 2 when the call comes from a
        // header.
        if (isNatant && fromHeader) {
            position = 2;
        }

        switch (position) {
            case 4: {
                headerViewCount = 1;
                if (supportsRelatedFeed()) {
                    headerViewCount = 2;
                }
                break;
            }
        }

        int smoothPosition = 0;
        // Example for position 4: first visible 3 and last visible 6 scroll back to 0; first
        // visible 0 scrolls to 2.
        if (holder.mListView.getFirstVisiblePosition() > 0 &&
                holder.mListView.getLastVisiblePosition() >= headerViewCount &&
                position == 4) {
            smoothPosition = 0;
        } else {
            smoothPosition = headerViewCount;
        }

        // A positive target means the list is scrolled into the comment area
        boolean seeMore = false;
        if (smoothPosition > 0) {
            seeMore = true;
            inVisibleArea = false;
        } else {
            // Returning to the top posts the end-cover re-show event for the player.
            inVisibleArea = true;
            EventCenter.post(IVideoController.RESHOW_END_COVER);
        }

        if (autoPlayManager != null) {
            autoPlayManager.setHoldFlag(seeMore);
        }

        getDetailActivity().onCommentAreaVisible(seeMore);

        if (love) {
            if (seeMore) {
                MobClickCombiner.onEvent(context, "xiangping",
                        "video_detail_enter_comment", currentArticle.mGroupId, 0);
            } else {
                MobClickCombiner.onEvent(context, "xiangping",
                        "video_detail_enter_backtop", currentArticle.mGroupId, 0);
            }
        }

        if (smoothPosition > 0) {
            commentsLoaded = true;
        }

        // The new first position and row offset are saved for the back stack and player
        // visibility.
        if (holder.mListView != null) {
            holder.mListView.setSelection(smoothPosition);
            commentListPosition = holder.mListView.getFirstVisiblePosition();
            if (holder.mListView.getChildAt(0) != null) {
                commentListOffset = holder.mListView.getChildAt(0).getTop();
            }
        }

        if (holder.mSecondaryHelper.ready) {
            holder.mSecondaryHelper.ready = false;
        }

        if (holder != null && autoPlayManager != null) {
            autoPlayManager.setPendingFlag(inVisibleArea);
        }

        // edit logs the drawer-open event; otherwise the holder's hide runs.
        if (edit) {
            onText("handle_open_drawer");
        } else {
            holder.hide();
        }
    }
    @Override
    public boolean getCommentShown(com.ss.android.article.base.feature.detail.model.CommentItem item) {
        if (PatchProxy.isSupport(new Object[]{item}, this, changeQuickRedirect, false, 8402,
                new Class[]{com.ss.android.article.base.feature.detail.model.CommentItem.class}, boolean.class)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{item}, this, changeQuickRedirect, false, 8402,
                    new Class[]{com.ss.android.article.base.feature.detail.model.CommentItem.class}, boolean.class)).booleanValue();
        }
        return detailItems.contains(item);
    }
    /**
     * Comments are reported as showable only while userVisibleHint is set.
     */
    @Override
    public boolean canShowComments() {
        return userVisibleHint;
    }
    /**
     * Uses status position 0.
     */
    @Override
    public boolean shouldShow(Article item) {
        if (PatchProxy.isSupport(new Object[]{item}, this, changeQuickRedirect, false, 8365,
                new Class[]{Article.class}, boolean.class)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{item}, this, changeQuickRedirect, false, 8365,
                    new Class[]{Article.class}, boolean.class)).booleanValue();
        }
        return shouldShow(item, 0);
    }
    /**
     * Validates the item and opens it on the next handler pass through message 15; it returns true
     * once the item is queued and false for a null or invalid item.
     */
    @Override
    public boolean shouldShow(Article item, int statusPosition) {
        if (PatchProxy.isSupport(new Object[]{item, new Integer(statusPosition)}, this, changeQuickRedirect, false, 8366,
                new Class[]{Article.class, int.class}, boolean.class)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{item, new Integer(statusPosition)}, this, changeQuickRedirect, false, 8366,
                    new Class[]{Article.class, int.class}, boolean.class)).booleanValue();
        }
        if (item == null || !FeedListMerger.isFeedCellValid(item)) {
            return false;
        }
        this.awardPosition = statusPosition;
        uiHandler.obtainMessage(15, item).sendToTarget();
        return true;
    }
    /**
     * Pauses through onPause and turns auto-next off.
     */
    public void pausePlayback() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8421, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8421, new Class[0], void.class);
            return;
        }
        onPause();
        setAutoNextEnabled(false);
    }
    /**
     * Turns auto-next on before onResume, so onResume may restart playback; a play deferred by
     * bindVideoContent then starts with action 1.
     */
    public void resumePlayback() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8422, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8422, new Class[0], void.class);
            return;
        }
        setAutoNextEnabled(true);
        onResume();
        if (pendingResume && videoViewHolder != null) {
            pendingResume = false;
            controlPlayback(1, videoViewHolder);
        }
    }
    /**
     * Shows the reward view when the countdown starts, only while active.
     */
    @Override
    public void onCountdownStart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8423, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8423, new Class[0], void.class);
            return;
        }
        if (isActive() && rewardView != null) {
            rewardView.show();
        }
    }
    /**
     * Hides the reward text when the countdown runs out, only while active.
     */
    @Override
    public void onRewardTimeout() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8426, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8426, new Class[0], void.class);
            return;
        }
        if (isActive() && rewardView != null) {
            rewardView.hideText();
        }
    }
        /**
         * Asks controlPlayback for action 1, which starts playback unless it is already playing.
         */
        public void resumeVideo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8265, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8265, new Class[0], void.class);
            return;
        }
        controlPlayback(1, videoViewHolder);
    }
    /**
     * Loads or shows the comments of a tab. The first load of a tab requests its first page and
     * preloads the other tab. For a loaded tab it rebinds when the adapter needs a refresh, shows
     * no-more when exhausted, keeps loading while a request runs, or requests the next page while
     * online.
     */
    void loadComments(int adapterPosition) {
        if (PatchProxy.isSupport(new Object[]{new Integer(adapterPosition)}, this, changeQuickRedirect, false, 8382, new Class[]{int.class},
                void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(adapterPosition)}, this, changeQuickRedirect, false, 8382, new Class[]{int.class},
                    void.class);
            return;
        }
        RelatedPanelController holder = videoViewHolder;
        if (holder == null) {
            return;
        }

        Article method = currentArticle;
        if (method == null) {
            holder.mTracker.showNoMore();
            return;
        }

        // The lock state before this call decides below whether a loaded tab is only rebound;
        // every call leaves the holder locked.
        boolean outer = holder.mLocked;
        holder.mLocked = true;
        CommentPair pair = getOrCreatePlayback(method.mGroupId, holder);

        if (pair.flags[pair.count]) {
            return;
        }

        CommentBucket bucket = pair.buckets[adapterPosition];
        if (!bucket.isInitialized()) {
            if (NetworkUtils.isNetworkAvailable(context)) {
                CommentRequest task = new CommentRequest(pair.buckets[adapterPosition]
                        .incrementCounter(), method, adapterPosition, 0,
                        20, 0);
                adPresenter.loadAdAsync(task.cacheKey(), task);

                //保证不会发送两次
                pair.flags[pair.count] = true;
                holder.mTracker.showLoading();
                // Preloads the other tab: loading tab 1 preloads tab 0, any other tab preloads tab
                // 1.
                int commentCount = adapterPosition == 1 ? 0 : 1;
                reportCommentId(commentCount, 0);
            } else {
                showNoNetworkView();
            }
        } else {
            // A pair from another group shows no-more instead of mixing comments.
            if (method.mGroupId != pair.groupId) {
                holder.mTracker.showNoMore();
            } else if (!outer && (detailConfig.isLegacyMode() ? holder.mSecondaryHelper
                    : holder.mHelper).needsRefresh) {
                // Rebinding counts as entering the comments, logged once per holder.
                bindCommentList(holder, pair);
                if (!holder.enterReported) {
                    holder.enterReported = true;
                    logItemEventWithAd("enter_comment", method, adId);
                }
            } else if (bucket.isExhausted()) {
                holder.mTracker.showNoMore();
            } else if (pair.flags[adapterPosition]) {
                holder.mTracker.showLoading();
            } else if (!NetworkUtils.isNetworkAvailable(context)) {
                showNoNetworkView();
            } else {
                // The next page starts at the bucket's loadCount, for example 20 after the first
                // page, and runs on a CommentLoadTask given uiHandler; finish_comment is logged
                // once per holder.
                MobClickCombiner.onEvent(getContext(), "detail", "comment_loadmore");
                pair.flags[adapterPosition] = true;
                holder.mTracker.showLoading();
                int count = bucket.loadCount;
                int offset = 0;
                CommentRequest task = new CommentRequest(bucket.incrementCounter(), method,
                        adapterPosition, count, 20, offset);
                new CommentLoadTask(context, uiHandler, task).start();
                if (!holder.finishReported) {
                    holder.finishReported = true;
                    logItemEventWithAd("finish_comment", method, adId);
                }
            }
        }
    }
    /**
     * If the timed item differs from the current article, the old stay is reported and timing
     * restarts for the current one; an ongoing stay of the same item keeps its start time.
     */
    void startStayTracking(RelatedPanelController h) {
        if (PatchProxy.isSupport(new Object[]{h}, this, changeQuickRedirect, false, 8300,
                new Class[]{RelatedPanelController.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{h}, this, changeQuickRedirect, false, 8300,
                    new Class[]{RelatedPanelController.class}, void.class);
            return;
        }
        if (h == null) {
            return;
        }
        Article method = currentArticle;
        if (!isActive() || method == null) {
            return;
        }
        if (commentGroup == null || commentGroup.mGroupId != method.mGroupId) {
            reportStayTime();
            stayStartTime = 0;
            commentGroup =
                    new ItemIdentity(method.mGroupId, method.mItemId, method.mAggrType);
        }

        enterItemTime = adId;

        if (stayStartTime <= 0) {
            stayStartTime = System.currentTimeMillis();
        }
    }
    /**
     * Uses cached info when it is under ten minutes old or when offline, passing it, possibly
     * null, straight to onArticleInfoLoaded. Otherwise it requests fresh info with apn or the
     * entry label as source and returns, and the result arrives later.
     */
    void loadArticleInfo(Article method) {
        if (PatchProxy.isSupport(new Object[]{method}, this, changeQuickRedirect, false, 8376,
                new Class[]{Article.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{method}, this, changeQuickRedirect, false, 8376,
                    new Class[]{Article.class}, void.class);
            return;
        }
        if (method == null) {
            return;
        }
        ArticleInfo info = articleInfoCache.get(method.mGroupId);
        long now = System.currentTimeMillis();
        // Cached info older than ten minutes is fetched again when online
        if (info == null || now - info.fetchTime > 600000L) {
            if (NetworkUtils.isNetworkAvailable(context)) {
                adPresenter.loadInfoAsync(method.getItemKey(), method,
                        fromNotification ? "apn" : enterFrom);
                return;
            }
        }

        onArticleInfoLoaded(method, info);
    }
    /**
     * Entry for auto-play: stores the status position and opens the item as an auto-play open.
     */
    @Override
    public void setArticle(Article item, int statusPosition) {
        if (PatchProxy.isSupport(new Object[]{item, new Integer(statusPosition)}, this, changeQuickRedirect, false, 8415,
                new Class[]{Article.class, int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{item, new Integer(statusPosition)}, this, changeQuickRedirect, false, 8415,
                    new Class[]{Article.class, int.class}, void.class);
            return;
        }
        this.awardPosition = statusPosition;
        openDetailItem(item, true);
    }
    /**
     * Stores the new comment and offers a reply to it; ignored without a valid view or item.
     */
    @Override
    public void onItemAdded(CommentItem ad) {
        if (PatchProxy.isSupport(new Object[]{ad}, this, changeQuickRedirect, false, 8318, new Class[]{CommentItem.class},
                void.class)) {
            PatchProxy.accessDispatch(new Object[]{ad}, this, changeQuickRedirect, false, 8318,
                    new Class[]{CommentItem.class}, void.class);
            return;
        }
        if (!isViewValid()) {
            return;
        }
        if (ad == null) {
            return;
        }
        this.baseAd = ad;
        showRepostMenu();
    }
    /**
     * Sends nothing without media info.
     */
    void logMediaEvent(String type) {
        if (PatchProxy.isSupport(new Object[]{type}, this, changeQuickRedirect, false, 8334, new Class[]{String.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{type}, this, changeQuickRedirect, false, 8334, new Class[]{String.class}, void.class);
            return;
        }
        if (currentArticle == null || currentArticle.mediaInfo == null) {
            return;
        }

        String track = type;
        String category = "detail";
        String label = track;

        // The media id is sent as the event value, with the item id in the extra JSON.
        long value = currentArticle.mediaInfo.mediaId;

        JSONObject json = new JSONObject();
        try {
            json.put("item_id", currentArticle.mItemId);
        } catch (Exception e) {

            e.printStackTrace();
        }
        MobClickCombiner.onEvent(context, category, label, value, 0, json);
    }
        public void sendEvent(String tag, JSONObject jsonObject) {
    }
        /**
         * Stores the selection flag only.
         */
        public void setPageSelected(boolean pageSelected) {
        this.pageSelected = pageSelected;
    }
    @Override
    public BaseItem getItem2() {
        return getArticle3();
    }

    @Override
    public long getGroupId2() {
        return getGroupId();
    }

    @Override
    public int getPosition2() {
        return getPosition();
    }

    /**
     * Returns the same flag-level value as getPosition.
     */
    @Override
    public int getFlagLevel() {
        return getPosition();
    }
        /**
         * Shares through the channel at the given index; a negative index does nothing.
         */
        public void onShareItemClick(int position) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 8348, new Class[]{int.class},
                void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 8348, new Class[]{int.class},
                    void.class);
            return;
        }
        if (position >= 0) {
            bottomBarHelper.setPosition("detail_bottom_bar_out");
            bottomBarHelper.shareByChannel(position, currentArticle);
        }
    }
    /**
     * Starts loading the current item into the holder: it clears the error view and footer, loads
     * or binds the detail, marks the article read, starts stay timing when visible, and then
     * requests info and comments. currentArticle must be non-null.
     */
    void bindVideoHolder(RelatedPanelController holder) {
        if (PatchProxy.isSupport(new Object[]{holder}, this, changeQuickRedirect, false, 8375,
                new Class[]{RelatedPanelController.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{holder}, this, changeQuickRedirect, false, 8375,
                    new Class[]{RelatedPanelController.class}, void.class);
            return;
        }
        if (holder == null) {
            return;
        }
        long itemId = currentArticle.mItemId;
        int aggrType = currentArticle.mAggrType;
        long itemGroupId = currentArticle.mGroupId;
        long enterTime = adId;
        holder.mErrorView.setVisibility(View.GONE);
        holder.mTracker.reset();
        // Without a held detail it is requested asynchronously; otherwise the held one is bound
        // now.
        if (articleDetail == null) {
            adPresenter.loadDetailAsync(currentArticle.getItemKey(), currentArticle, currentArticle);
        } else {
            bindDetail(articleDetail);
        }
        // Read marking and stay timing only run while userVisibleHint is set.
        if (userVisibleHint) {
            long now = System.currentTimeMillis();
            // The article is marked read unless its last read was under 60000 ms ago, which
            // is one minute.
            if (currentArticle != null && now - currentArticle.mReadTimestamp >= 60000L) {
                markItemRead(currentArticle);
            }
            if (stayStartTime <= 0) {
                stayStartTime = now;
                commentGroup = new ItemIdentity(itemGroupId, itemId, aggrType);
                enterItemTime = enterTime;
            }
        }
        holder.mDelegate.setMediaInfo(currentArticle);
        loadArticleInfo(currentArticle);
        loadRelated(currentArticle, holder);
    }
    /**
     * Stamps the read time, caches the article and marks it read in the feed; skipped without the
     * database helper.
     */
    void markItemRead(Article method) {
        if (PatchProxy.isSupport(new Object[]{method}, this, changeQuickRedirect, false, 8377,
                new Class[]{Article.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{method}, this, changeQuickRedirect, false, 8377,
                    new Class[]{Article.class}, void.class);
            return;
        }
        if (method == null) {
            return;
        }
        method.mReadTimestamp = System.currentTimeMillis();
        ArticleDBHelper history = feedHelper;
        if (history != null) {
            history.cacheArticle(method);
            markItemRead2(method);
        }
    }
    /**
     * Offers delete confirmation only when the current user may act on the comment's author id;
     * DialogConfirmListener handles the answer.
     */
    @Override
    public void onCommentClick(CommentItem ad) {
        if (PatchProxy.isSupport(new Object[]{ad}, this, changeQuickRedirect, false, 8320, new Class[]{CommentItem.class},
                void.class)) {
            PatchProxy.accessDispatch(new Object[]{ad}, this, changeQuickRedirect, false, 8320,
                    new Class[]{CommentItem.class}, void.class);
            return;
        }
        if (ad != null) {
            autoPlayManager.applyController(getVideoController());
            UpdateItemManager manager = UpdateItemManager.getInstance(getContext());
            boolean hasEditAuth = manager.checkCanOperate(ad.userId);
            if (hasEditAuth) {
                manager.showConfirmDialog(getContext(),
                        new DialogConfirmListener(VideoDetailFragment.this, ad));
            }
        }
    }
    boolean barHiddenByLink;
    private boolean fullscreen;
    public ArticleShareHelper mBottomBarHelper;
    String originalEnterFrom;
    protected int detailType;
    public int slideMode;
    private boolean commentEntered;
    /**
     * Logs a video_slide_detail event with the given label.
     */
    public void logSlideEvent(String label) {
        if (PatchProxy.isSupport(new Object[]{label}, this, changeQuickRedirect, false, 8354, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{label}, this, changeQuickRedirect, false, 8354, new Class[]{String.class}, Void.TYPE);
            return;
        }
        EventLogger.onEvent(getContext(), "video_slide_detail", label);
    }
        public void handleLogin(String event, JSONObject extra) {
    }
        /**
         * Hides the activity's bottom bar while fullscreen and shows it again after; a bar hidden
         * by the link panel is no longer tracked afterwards.
         */
        public void onFullscreenChanged(boolean fullscreen) {
        if (PatchProxy.isSupport(new Object[]{new Byte(fullscreen ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 8417, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(fullscreen ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 8417, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        this.fullscreen = fullscreen;
        NewDetailActivity activity = getDetailActivity();
        if (activity != null) {
            activity.setBottomBarVisible(!fullscreen);
        }
        this.barHiddenByLink = false;
    }
    /**
     * Read by getVideoController, where a non-zero mode with slideEnabled makes the player
     * slide-aware.
     */
    public void setSlideMode(int slideMode) {
        this.slideMode = slideMode;
    }
    /**
     * Logs enter_comment once per controller when the bottom of the comment title has scrolled
     * above the bar. Example: a bar at 1700 and a title bottom at 1650 log it. A hidden title
     * keeps the position at Integer.MAX_VALUE, so nothing is logged. The first time may also show
     * the comment login prompt.
     */
    void checkCommentEnter(RelatedPanelController controller) {
        int barLoc = 0;
        if (PatchProxy.isSupport(new Object[]{controller}, this, changeQuickRedirect, false, 8383, new Class[]{RelatedPanelController.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{controller}, this, changeQuickRedirect, false, 8383, new Class[]{RelatedPanelController.class}, Void.TYPE);
        } else if (controller != null && controller.mDelegate != null && this.userVisibleHint && !controller.commentEnterLogged) {
            Article article = this.currentArticle;
            if (article != null && this.commentEnabled) {
                int[] commentPosition = new int[2];
                if (this.locationArray != null) {
                    barLoc = this.locationArray[1];
                }
                int commentSectionLoc = Integer.MAX_VALUE;
                commentPosition[1] = Integer.MAX_VALUE;
                if (controller.mDelegate.bottomTitle != null && controller.mDelegate.bottomTitle.isShown()) {
                    controller.mDelegate.bottomTitle.getLocationInWindow(commentPosition);
                    commentSectionLoc = commentPosition[1] + controller.mDelegate.bottomTitle.getHeight();
                }
                // The comment section has scrolled above the bar
                if (commentSectionLoc < barLoc) {
                    controller.commentEnterLogged = true;
                    logItemEventWithAd("enter_comment", article, this.adId);
                    if (!this.app.isShowTips()) {
                        showLoginPrompt(this.context, 1);
                    }
                    this.commentEntered = true;
                }
            }
        }
    }
    /**
     * Deletes only comments of the current group.
     */
    @Override
    public void onItemRemoved(CommentItem item) {
        if (item != null && item.groupId == groupId) {
            onCommentDeleted(item);
        }
    }
    /**
     * Removes the comment from tab 1 and refreshes the list and the count when it was found. The
     * delete request to UpdateItemManager is sent either way.
     */
    void onCommentDeleted(CommentItem item) {
        if (PatchProxy.isSupport(new Object[]{item}, this, changeQuickRedirect, false, 8321, new Class[]{CommentItem.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{item}, this, changeQuickRedirect, false, 8321, new Class[]{CommentItem.class}, Void.TYPE);
        } else if (item != null) {
            RelatedPanelController holder = this.videoViewHolder;
            if (holder != null && holder.mPresenter != null) {
                if (holder.mPresenter.removeItem(1, item.commentId)) {
                    CommentListAdapter commentListAdapter = this.detailConfig.isLegacyMode() ? this.videoViewHolder.mSecondaryHelper : this.videoViewHolder.mHelper;
                    commentListAdapter.setItems(holder.mPresenter.buckets[holder.mPresenter.count].items);
                    commentListAdapter.notifyDataSetChanged();
                    this.currentArticle.mCommentCount--;
                    updateActionCounts(this.currentArticle);
                    bindCommentList(this.videoViewHolder, this.videoViewHolder.mPresenter);
                }
                Article article = getArticle3();
                long articleGroupId = article != null ? article.mGroupId : 0L;
                UpdateItemManager.getInstance(getContext()).deleteComment(articleGroupId, item.commentId);
            }
        }
    }
    /**
     * Logs only when the partner data has an open URL, a download URL and a package name; the
     * package name goes in as app_value.
     */
    public void logBannerEvent(String event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, false, 8405, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, false, 8405, new Class[]{String.class}, Void.TYPE);
        } else if (this.thirdPartnerData != null && !TextUtils.isEmpty(this.thirdPartnerData.androidOpenUrl) && !TextUtils.isEmpty(this.thirdPartnerData.androidDownloadUrl) && !TextUtils.isEmpty(this.thirdPartnerData.packageName)) {
            JSONObject extra = new JSONObject();
            try {
                extra.put("app_value", this.thirdPartnerData.packageName);
            } catch (JSONException e) {
            }
            EventLogger.onEvent(getContext(), "video_banner", event, this.groupId, 0, extra);
        }
    }
    /**
     * Tags the share helper with the position and extra JSON used by the next share.
     */
    public void setShareEventParams(String event, JSONObject extra) {
        if (PatchProxy.isSupport(new Object[]{event, extra}, this, changeQuickRedirect, false, 8325, new Class[]{String.class, JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{event, extra}, this, changeQuickRedirect, false, 8325, new Class[]{String.class, JSONObject.class}, Void.TYPE);
        } else if (this.bottomBarHelper != null) {
            this.bottomBarHelper.setPosition(event);
            this.bottomBarHelper.setExtraJson(extra);
        }
    }
    /**
     * Jumps between comments and top without the drawer event, with logging when visible is true.
     */
    void setBarVisible(boolean visible) {
        if (PatchProxy.isSupport(new Object[]{new Byte(visible ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 8305, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(visible ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 8305, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        scrollToPosition(false, 4, false, visible);
    }
    /**
     * Logs every ad model of the info once per controller when the ad container's top lies between
     * 0 and the bottom of the content view. Example: content bottom at 1800 and container top at
     * 1200 log them; a top of 1900 waits for a later scroll.
     */
    void reportExtendLinkAdShow(RelatedPanelController controller) {
        if (PatchProxy.isSupport(new Object[]{controller}, this, changeQuickRedirect, false, 8389, new Class[]{RelatedPanelController.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{controller}, this, changeQuickRedirect, false, 8389, new Class[]{RelatedPanelController.class}, Void.TYPE);
        } else if (controller != null && !controller.extendLinkShowLogged && this.userVisibleHint && controller.mDelegate != null && controller.mDelegate.adContainer != null && controller.mDelegate.adContainer.getVisibility() == View.VISIBLE && controller.mDelegate.articleInfo != null && controller.mDelegate.hasAdContent()) {
            int[] commentPosition = new int[2];
            controller.mContentView.getLocationOnScreen(commentPosition);
            int playerHeight = commentPosition[1] + controller.mContentView.getHeight();
            controller.mDelegate.adContainer.getLocationOnScreen(commentPosition);
            if (commentPosition[1] >= 0 && commentPosition[1] <= playerHeight) {
                sendAdShowEvent(controller.mDelegate.articleInfo.imageModel);
                sendAdShowEvent(controller.mDelegate.articleInfo.appModel);
                sendAdShowEvent(controller.mDelegate.articleInfo.phoneModel);
                sendAdShowEvent(controller.mDelegate.articleInfo.formModel);
                sendAdShowEvent(controller.mDelegate.articleInfo.mixedModel);
                sendAdShowEvent(controller.mDelegate.articleInfo.taobaoModel);
                sendAdShowEvent(controller.mDelegate.articleInfo.bannerModel);
                sendArticleAdShow(controller.mDelegate.articleInfo);
                controller.extendLinkShowLogged = true;
            }
        }
    }
    /**
     * With isExtra the full menu opens: flag levels 1 and 2 use the all-actions menu, and other
     * articles get the detail menu, with a false flag for pure articles and flagged videos.
     * Without isExtra the article is shared directly.
     */
    void sendDetailShow(boolean isExtra) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isExtra ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 8324, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isExtra ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 8324, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        Article article = getArticle3();
        if (this.bottomBarHelper != null && article != null) {
            if (isExtra) {
                ArticleInfo info = (this.videoViewHolder == null || this.videoViewHolder.mDelegate == null) ? null : this.videoViewHolder.mDelegate.articleInfo;
                switch (getPosition()) {
                    case 1:
                    case 2:
                        this.bottomBarHelper.setCategory(this.categoryName);
                        this.bottomBarHelper.showDetailAllMenu(article, info, this.adId);
                        return;
                    default:
                        if (!article.isPureArticle() && !article.isVideoFlagged()) {
                            this.bottomBarHelper.showDetailMenu(article, info, this.adId);
                            return;
                        } else {
                            this.bottomBarHelper.showDetailMenu(article, info, this.adId, false);
                            return;
                        }
                }
            } else {
                this.bottomBarHelper.setCategory(this.categoryName);
                this.bottomBarHelper.shareArticle(article, this.adId, true);
            }
        }
    }
        /**
         * Returns 0 unless a visible player reports its progress.
         */
        public int getVideoPct() {
        int pct = 0;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8412, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8412, new Class[0], Integer.TYPE)).intValue();
        }
        if (this.videoController != null && this.videoController.isVideoVisible()) {
            pct = this.videoController.getPct();
        }
        return pct;
    }
    /**
     * Logs the album show once per controller when the related header's top lies within the
     * content view; nothing is logged while the album panel is open.
     */
    void reportAlbumShow(RelatedPanelController controller) {
        if (PatchProxy.isSupport(new Object[]{controller}, this, changeQuickRedirect, false, 8390, new Class[]{RelatedPanelController.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{controller}, this, changeQuickRedirect, false, 8390, new Class[]{RelatedPanelController.class}, Void.TYPE);
        } else if (controller != null && this.userVisibleHint && controller.mDelegate != null && controller.mDelegate.articleInfo != null && !controller.mDelegate.articleInfo.videoSubjects.isEmpty() && !controller.albumShowLogged) {
            int[] commentPosition = new int[2];
            controller.mContentView.getLocationOnScreen(commentPosition);
            int playerHeight = commentPosition[1] + controller.mContentView.getHeight();
            controller.mDelegate.relatedHeader.getLocationOnScreen(commentPosition);
            if (commentPosition[1] >= 0 && commentPosition[1] < playerHeight) {
                controller.albumShowLogged = true;
                ArticleSummary album = controller.mDelegate.articleInfo.videoSubjects.get(0);
                if (album != null && !this.albumSuppressed) {
                    JSONObject extra = null;
                    if (album.videoSubjectId > 0) {
                        extra = new JSONObject();
                        try {
                            extra.put("video_subject_id", album.videoSubjectId);
                        } catch (JSONException e) {
                        }
                    }
                    EventLogger.onEvent(this.context, "video", "detail_album_show", album.groupId, 0, extra);
                    album.detailState = this;
                }
            }
        }
    }
    /**
     * The flag is the night-mode value passed by refreshNightMode; it recolors the holder, updates
     * the content view and redraws the active list.
     */
    void refreshCurrentItem(boolean fromServer) {
        if (PatchProxy.isSupport(new Object[]{new Byte(fromServer ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 8328, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(fromServer ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 8328, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else if (this.videoViewHolder != null) {
            updateTheme(this.videoViewHolder, fromServer);
            updateBottomBarVisibility();
            ((this.detailConfig.isLegacyMode() ? this.videoViewHolder.mSecondaryHelper : this.videoViewHolder.mHelper)).notifyDataSetChanged();
        }
    }
        /**
         * Back presses are consumed in stages: an open comment drawer closes first, then the
         * extend-link panel, unless its web fragment handles the press. Only after that does the
         * page go to the previous article on the back stack, or close.
         */
        public void onBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8290, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8290, new Class[0], Void.TYPE);
        } else if (!this.detailConfig.isLegacyMode() && this.videoViewHolder != null && this.videoViewHolder.mShown) {
            this.videoViewHolder.mHelper.onPause();
            this.videoViewHolder.startHideAnimation();
            ViewUtils.setViewVisibility(getDetailActivity().getToolBar(), View.VISIBLE);
            getDetailActivity().getToolBar().showAllActions();
        } else if (this.extendLinkView != null && this.extendLinkView.getVisibility() == View.VISIBLE) {
            // When the web fragment's onBackPressed returns true, the press ends there.
            if (this.commentHelper == null || !this.commentHelper.onBackPressed()) {
                hideCommentBar();
                this.extendLinkView.setVisibility(View.GONE);
                ArticleInfo.VideoExtendLink link = (ArticleInfo.VideoExtendLink) this.extendLinkView.getTag();
                if (link != null) {
                    logLandingPageEvent("close", link.id);
                    this.extendLinkView.setTag(null);
                }
                // The bottom bar comes back only if the link panel had hidden it.
                if (this.barHiddenByLink) {
                    this.barHiddenByLink = false;
                    getDetailActivity().setBottomBarVisible(true);
                }
            }
        } else {
            try {
                JSONObject extra = new JSONObject();
                // Back navigation reopens the popped article; isFromBackStack is set false first
                // so openDetailItem does not push it again.
                if (this.historyStack != null && !this.historyStack.empty() && this.backNavigable) {
                    // Go back to the previously opened article
                    Article previous = this.historyStack.pop();
                    this.isFromBackStack = false;
                    extra.put("enter_from", this.enterFrom);
                    extra.put("back_position", "detail");
                    EventLogger.onEvent(this.context, "detail", "page_close_key", this.groupId, 0, extra);
                    openDetailItem(previous, false);
                } else {
                    // Leaving the page restores the entry label from the arguments, since back
                    // navigation may have changed it.
                    if (this.backNavigable) {
                        this.enterFrom = this.originalEnterFrom;
                    }
                    extra.put("enter_from", this.enterFrom);
                    extra.put("back_position", "list");
                    EventLogger.onEvent(this.context, "detail", "page_close_key", this.groupId, 0, extra);
                    onBackPressed3();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Walks the related cards in the visible window and logs each kind once per controller:
     * embedded ads, album cards, related videos, plus ad-list cards once per card. The walk stops
     * at the first card within 45 dp of the bottom of the screen.
     */
    void reportItemsShow(RelatedPanelController controller) {
        if (PatchProxy.isSupport(new Object[]{controller}, this, changeQuickRedirect, false, 8391, new Class[]{RelatedPanelController.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{controller}, this, changeQuickRedirect, false, 8391, new Class[]{RelatedPanelController.class}, Void.TYPE);
        } else if (controller != null && this.userVisibleHint && controller.mDelegate != null && controller.mDelegate.articleInfo != null && !controller.mDelegate.articleInfo.relatedVideoCards.isEmpty() && (!controller.relatedShowLogged || !controller.albumShowLogged || !controller.embeddedAdShowLogged)) {
            int[] commentPosition = new int[2];
            if (controller.mDelegate.relatedContainer != null) {
                controller.mDelegate.relatedContainer.getLocationInWindow(commentPosition);
                int[] itemsPosition = {commentPosition[1], commentPosition[1] + controller.mDelegate.relatedContainer.getHeight()};
                // Nothing is logged unless the related container's span intersects the visible
                // area.
                if (ViewRangeUtils.intersects(itemsPosition, this.locationArray)) {
                    for (int index = 0; index < controller.mDelegate.relatedContainer.getChildCount() && index < controller.mDelegate.articleInfo.relatedVideoCards.size(); index++) {
                        RelatedVideoCard item = controller.mDelegate.articleInfo.relatedVideoCards.get(index);
                        View child = controller.mDelegate.relatedContainer.getChildAt(index);
                        int[] loc = new int[2];
                        child.getLocationOnScreen(loc);
                        // Stop at the first item below the visible area
                        if (loc[1] >= this.paddingSize - ViewUtils.dip2Px(this.context, 45.0f)) {
                            return;
                        }
                        long cellAdId = 0;
                        // A card with a positive ad id reports it; otherwise 0 is sent.
                        if (item.card != null && item.card.adExtra != null && item.card.adExtra.adId > 0) {
                            cellAdId = item.card.adExtra.adId;
                        }
                        if (item.cardType == 2 && !controller.embeddedAdShowLogged) {
                            JSONObject logObj = new JSONObject();
                            if (!StringUtils.isEmpty(item.subtitle)) {
                                try {
                                    logObj.put("log_extra", item.subtitle);
                                } catch (JSONException ex) {
                                    ex.printStackTrace();
                                }
                            } else {
                                try {
                                    logObj.put("log_extra", "{}");
                                } catch (JSONException ex2) {
                                    ex2.printStackTrace();
                                }
                            }
                            EventLogger.onEvent(this.context, "embeded_ad", "show", cellAdId, 0, logObj);
                            controller.embeddedAdShowLogged = true;
                        }
                        if (item.cardType == 1 && !controller.albumShowLogged && !this.albumSuppressed) {
                            JSONObject extra = null;
                            if (item.footer != null && item.footer.videoSubjectId > 0) {
                                extra = new JSONObject();
                                try {
                                    extra.put("video_subject_id", item.footer.videoSubjectId);
                                } catch (JSONException e) {
                                }
                            }
                            EventLogger.onEvent(this.context, "video", "detail_album_show", item.footer != null ? item.footer.groupId : 0, 0, extra);
                            controller.albumShowLogged = true;
                            if (item.footer != null) {
                                item.footer.detailState = this;
                            }
                        }
                        if (item.cardType == 0 && !controller.relatedShowLogged) {
                            EventLogger.onEvent(this.context, "detail", "related_video_show", this.groupId, 0);
                            controller.relatedShowLogged = true;
                        }
                        // Ad-list cards also fire their tracking URLs, and the card's shown flag
                        // makes this happen once per card.
                        if ((item.cardType == 3 || item.cardType == 4) && !item.shown) {
                            if (item.header != null) {
                                try {
                                    JSONObject extra2 = new JSONObject();
                                    extra2.put("is_ad_event", 1);
                                    extra2.put("log_extra", item.header.mLogExtra);
                                    AdEventLogger.onEvent(this.context, "detail_ad_list", "show", item.header.mId, 0, extra2, 1);
                                } catch (JSONException ignored) {
                                }
                                com.ss.android.newmedia.util.AdTrackUtils.sendTrackUrls(item.header.mTrackUrl, this.context);
                            }
                            item.shown = true;
                        }
                    }
                }
            }
        }
    }
    /**
     * Uses only complete partner data. An installed app is opened through its URL and a jump event
     * is logged; otherwise storage permission is requested and VideoDownloadPermissionCallback
     * continues from there.
     */
    void handleAppJump(boolean autoJump) {
        if (PatchProxy.isSupport(new Object[]{new Byte(autoJump ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 8406, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(autoJump ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 8406, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else if (this.thirdPartnerData != null && !TextUtils.isEmpty(this.thirdPartnerData.androidOpenUrl) && !TextUtils.isEmpty(this.thirdPartnerData.androidDownloadUrl) && !TextUtils.isEmpty(this.thirdPartnerData.packageName)) {
            if (AppInstallUtils.isInstalled(getContext(), this.thirdPartnerData.packageName)) {
                logBannerEvent(autoJump ? "player_click_jump" : "subscribe_click_jump");
                AdsAppActivity.openUrl(getContext(), this.thirdPartnerData.androidOpenUrl, this.thirdPartnerData.packageName);
            } else {
                JSONObject extra = new JSONObject();
                PermissionRequester.getInstance().requestPermissions((Activity) this.context, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, new VideoDownloadPermissionCallback(this, autoJump, extra));
            }
        }
    }
    /**
     * Creates the controller on first use once videoContainer exists. It reuses the shared
     * instance when that reports a pause from the list and creates a new one otherwise, then wires
     * the close, fullscreen and progress listeners. Every call makes sure this fragment is the
     * controller's detail-page listener.
     */
    @Override
    public IVideoController getVideoController() {
        boolean detailSlide = false;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8359, new Class[0], IVideoController.class)) {
            return (IVideoController) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8359, new Class[0], IVideoController.class);
        }
        if (this.videoController == null && this.videoContainer != null) {
            if (VideoDependManager.getInstance().getInst().isPauseFromList()) {
                this.videoController = VideoDependManager.getInstance().getInst();
                VideoDependManager.getInstance().getInst().initMediaView(getContext(), this.videoContainer, false, EnumSet.of(IMediaViewLayout.CtrlFlag.hideCloseBtn, IMediaViewLayout.CtrlFlag.alwayShowBackBtn, IMediaViewLayout.CtrlFlag.alwayShowMediaView, IMediaViewLayout.CtrlFlag.fixedSize));
                if (this.slideEnabled) {
                    this.videoController.resetPauseFromList();
                }
            } else {
                this.videoController = VideoDependManager.getInstance().createNew(getContext(), this.videoContainer, false, EnumSet.of(IMediaViewLayout.CtrlFlag.hideCloseBtn, IMediaViewLayout.CtrlFlag.alwayShowBackBtn, IMediaViewLayout.CtrlFlag.alwayShowMediaView, IMediaViewLayout.CtrlFlag.fixedSize));
            }
            this.videoController.setOnCloseListener(this.closeListener);
            this.videoController.setFullScreenListener(this.fullscreenCallback);
            IVideoController iVideoController = this.videoController;
            // The player becomes slide-aware only when sliding is enabled and slideMode is
            // non-zero.
            if (this.slideEnabled && this.slideMode != 0) {
                detailSlide = true;
            }
            iVideoController.setDetailSlide(detailSlide);
            this.videoController.setOnProgressUpdateListener(this.progressListener);
        }
        if (this.videoController != null) {
            DetailControls detailControls = this.videoController.getDetailPageListener();
            if (detailControls == null || detailControls != this) {
                this.videoController.setDetailPageListener(this);
            }
        }
        return this.videoController;
    }
    long lastReadTime;
    ToastDialog adCallback;
    ImageLoader2 avatarLoader;
    /**
     * Picks the next auto-play video: the first related card of type 0 with no positive ad id that
     * has not been played yet. Example: with an auto-play limit of 3 and 2 videos already played,
     * 3 equals 2 + 1, so nothing is picked. When no card fits, or there are no cards, auto-play is
     * ended.
     */
    @Override
 public Article getArticle() {
  RelatedPanelController videoViewHolder = this.videoViewHolder;
  if (NetworkUtils2.getNetworkType(context) != com.bytedance.common.utility.NetworkUtils.NetworkType.WIFI) {
   // 只有在WiFi下才进行自动播放
   return null;
  }

  if (autoPlayManager != null
   && AppData.getInstance().getAbSettings().getVideoAutoPlayCount() == (autoPlayManager.getAutoPlayCount() + 1)) {
   return null;
  }
  if (videoViewHolder != null && videoViewHolder.mDelegate != null &&
   videoViewHolder.mDelegate.articleInfo != null &&
   !videoViewHolder.mDelegate.articleInfo.relatedVideoCards.isEmpty()) {
   List<RelatedVideoCard> cells = videoViewHolder.mDelegate.articleInfo.relatedVideoCards;
   for (int i = 0; i < cells.size(); i++) {
    RelatedVideoCard feedCell = cells.get(i);
    if (feedCell.cardType == 0 &&
     (feedCell.card == null || feedCell.card.adExtra == null || feedCell.card.adExtra.adId <= 0) &&
      ( autoPlayManager.getPlayedGroupIds() == null ||
       feedCell.card == null || !autoPlayManager.getPlayedGroupIds().contains((feedCell.card.getGroupId())))){
     Article data = feedCell.card;
     // A matching card without an article ends auto-play, and null is returned.
     if (data == null) {
      autoPlayManager.endAutoPlay(context);
     }
     return data;
    }
   }
   autoPlayManager.endAutoPlayWithStop(context,false);
   return null;
  }else{
   autoPlayManager.endAutoPlayWithStop(context,false);
   autoPlayManager.endAutoPlay(context);
   return null;
  }
 }
    @Override
 public boolean isStreamTab() {
  return false;
 }
     public void onContentLoaded() {

 }
    @Override
 public void initVideoView() {

 }
    @Override
 public void disableSwipe() {

  // Turns off the swipe gesture once the layout exists.
  if (swipeLayout != null) {
   swipeLayout.setSwipeEnabled(false);
  }
 }
     public long getStayTime() {
  // A start time of 0 or less means no stay is being measured, and -1 is returned instead of an
  // elapsed time.
  if (stayStartTime <= 0) {
   return -1;
  }
  // Elapsed milliseconds since the last resume; onPause resets the start to 0, so a call after
  // pausing returns -1.
  long duration = System.currentTimeMillis() - stayStartTime;// ms
  return duration;
 }
    /**
     * The host must be a NewDetailActivity; during a detach getActivity can be null and this
     * returns null.
     */
    public NewDetailActivity getDetailActivity() {
  return (NewDetailActivity) getActivity();
 }
     /**
      * Height of the header panel's root view, or 0 before it exists.
      */
     public int getContentHeight() {
  if (videoViewHolder != null && videoViewHolder.mStatusPanel != null && videoViewHolder.mStatusPanel.rootView != null)
   return videoViewHolder.mStatusPanel.rootView.getHeight();
  return 0;
 }
    /**
     * On becoming visible: runs the exposure checks, resumes both adapters, restarts the reward
     * tick for non-ad items and tells the player the page resumed.
     */
    @Override
 public void onUserVisible() {
  super.onUserVisible();

  RelatedPanelController videoViewHolder = this.videoViewHolder;

  bindVideoItem(videoViewHolder);

  if (videoViewHolder != null && userVisibleHint) {
   videoViewHolder.mSecondaryHelper.onResume();
   if (videoViewHolder.mHelper != null) {
    videoViewHolder.mHelper.onResume();
   }
  }

  if (awardHelper != null && adId <= 0) {
   awardHelper.scheduleTick();
  }


  if (getVideoController() != null) {
   getVideoController().onPageResume();
  }
 }
    /**
     * Pauses both adapters, stops the reward countdown and tells the player the page paused.
     */
    @Override
 public void onUserInvisible() {
  super.onUserInvisible();

  RelatedPanelController videoViewHolder = this.
  videoViewHolder;
  if (videoViewHolder != null) {
   videoViewHolder.mSecondaryHelper.onPause();
   if (videoViewHolder.mHelper != null) {
    videoViewHolder.mHelper.onPause();
   }
  }

  if (awardHelper != null) {
   awardHelper.stopCountdown();
  }
  if (awardHelper != null) {
   awardHelper.stopCountdown();
  }
  if (getVideoController() != null) {
   getVideoController().onPagePause();
  }
 }
    /**
     * A duplicate-bind result marks the account for an alert on the next resume. Request 1003
     * retries a comment after login. Other codes go first to the share controller; request 100
     * returning RESULT_OK with data removes the returned comment id from the list.
     */
    @Override
 public void onActivityResult(int requestCode, int resultCode, Intent data) {
  if (PlatformAdapter.isRepeatBindError(requestCode, resultCode, data)) {
   accountRefresh = true;
  } else if (requestCode == 1003) {
   commentPresenter.checkLoginAndComment();
  } else {
   if (extraCallback == null ||
    !extraCallback.onMenuAction(requestCode)) {
    super.onActivityResult(requestCode, resultCode, data);

    if (100 == requestCode &&
     -1 == resultCode && null != data) {
     long replyCommentId = data.getLongExtra("comment_id", 0);
     onId(replyCommentId);
    }
   }
  }

 }
    /**
     * Passes the new configuration to the player after the fragment handles it.
     */
    @Override
  public void onConfigurationChanged(Configuration newConfig) {
   super.onConfigurationChanged(newConfig);
   IVideoController videoController = getVideoController();
   if (videoController != null) {
    videoController.onConfigurationChanged(newConfig);
   }

  }
    /**
     * Re-enables auto-play for the new view and inflates the layout chosen by detailConfig.
     */
    @Nullable
 @Override
 public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
  inVisibleArea = true;
  autoPlayManager = AutoPlayManager.getInstance();
  if (autoPlayManager != null) {
   autoPlayManager.setEnabledFlag(true);
  }
  rootView = (ViewGroup) inflater.inflate(detailConfig.getLayoutId(), container, false);
  return rootView;
 }
    /**
     * Clears the saved last video, saves impressions, unregisters the listeners, stops loaders,
     * image loaders and queued messages, and removes this activity from the stack. When
     * startHidden is set and the player was not already released, it is released before
     * super.onDestroy runs.
     */
    @Override
 public void onDestroy() {

  VideoPref.removeLastVideoIdAndPos();
  releaseCachedPlayers();

  if (null != autoPlayManager) {
   autoPlayManager.setAlbumMode(false,videoController);
  }

  AnalyticsLogger.removeListener(BaseAppData.addArticleCommentFromUpdateType, onDetailEventListener);
  AnalyticsLogger.removeListener(BaseAppData.videoSubOrUnsubType, onCommentEventListener);

  app.addPendingItem(currentArticle);

  if (adCallback != null) {
   adCallback.cancel();
  }
  if (adHelper != null) {
   adHelper.release();
  }

  if (coverImage != null) {
   coverImage.pause();
  }

  if (bottomImageLoader != null) {
   bottomImageLoader.pause();
  }

  if (httpHelper != null) {
   httpHelper.cancel();
  }

  VideoDependManager.getInstance().getInst().clearOnCloseListener();
  RelatedPanelController videoViewHolder = this.videoViewHolder;
  if (videoViewHolder != null) {
   videoViewHolder.mSecondaryHelper.onDestroy();
   if (videoViewHolder.mHelper != null) {
    videoViewHolder.mHelper.onDestroy();
   }
  }

  if (adPresenter != null) {
   adPresenter.cancelLoads();
  }

  if (thumbLoader != null) {
   thumbLoader.destroy();
  }
  if (coverLoader != null) {
   coverLoader.destroy();
  }
  if (avatarLoader != null) {
   avatarLoader.release();
  }
  if (avatarLoader2 != null) {
   avatarLoader2.destroy();
  }

  if (commentEntered) {
   app.setLoginCommentFirst(false);
  }

  uiHandler.removeCallbacksAndMessages(null);

  ActivityStackManager.removeActivity(ActivityStackManager.Type.DETAIL_ACTIVITY, getActivity());

  if (startHidden && lastAction != 4) {
   controlPlayback(4, this.videoViewHolder);
  }

  super.onDestroy();

  if (videoController != null) {
   videoController.unRegisterReceiver();
   videoController.setDetailSlide(false);
  }

 }
    /**
     * Marks a playing video as released by the user and pauses it through action 2, so onResume
     * can bring it back. The stay is reported for the current item, and the timing fields are
     * cleared so nothing is counted while paused.
     */
    @Override
 public void onPause() {
  AnalyticsLogger.logEvent(IVideoController.STOP_END_COVER);
  autoPlayManager.applyController(getVideoController());
  if (videoController != null && videoController.isVideoVisible()) {
   if (videoController.isVideoPlaying()){
     releasedByUser = true;
   }
   controlPlayback(2, videoViewHolder);
  }
  RelatedPanelController videoViewHolder = this.videoViewHolder;
  Article article = currentArticle;
  if (videoViewHolder != null && article != null && videoViewHolder.mIsPaused) {
    if (commentGroup != null && article.mGroupId == commentGroup.mGroupId) {
      reportStayTime();
    }
  }
  stayStartTime = 0;
  commentGroup = null;

  enterItemTime = 0l;
  app.handleActivityPause(getActivity());

  super.onPause();
  if (adCallback != null) {
   adCallback.cancel();
  }

  if (videoViewHolder!=null&&videoViewHolder.mDelegate!=null){
   videoViewHolder.mDelegate.onPause();
   if (videoViewHolder.mStatusPanel!=null&&videoViewHolder.mStatusPanel.adController!=null){
    videoViewHolder.mStatusPanel.adController.pauseAdButton();
   }
  }

  app.updateExitVideoCount();
 }
    /**
     * The first resume after setup loads the item, logging the notification open when needed;
     * later resumes only resume the info delegate and ad button. Every resume restores listeners,
     * theme, loaders and stay timing, and the favorite and comment counters.
     */
    @Override
 public void onResume() {
  if (adHelper != null) {
   adHelper.resume();
  }
  super.onResume();
  if (autoPlay) {
   autoPlay = false;
   if (fromNotification) {
    // log event
    JSONObject json = new JSONObject();
    try {
     json.put("item_id", itemId);
     json.put("aggr_type", aggrType);
    } catch (Exception e) {
    }
    AppLog.onEvent(getContext(), "apn", "notice",
       null, groupId, 0, json);
   }
   refreshVideoList();
  } else if (videoViewHolder != null) {
   if (null != videoViewHolder.mDelegate) {
    videoViewHolder.mDelegate.onResume();
    if (videoViewHolder.mStatusPanel!=null&&videoViewHolder.mStatusPanel.adController!=null){
     videoViewHolder.mStatusPanel.adController.resumeAdButton();
    }

   }

  }

  if(getVideoController() != null){
   IVideoController videoController = getVideoController();
   videoController.setPlayCompleteListener(playCompleteListener);
   videoController.setShareListener(shareListener);
  }

  refreshNightMode();

  cacheCount = app.getFontSize();
  if (adPresenter != null) {
   adPresenter.resumeLoads();
  }

  if (avatarLoader != null) {
   avatarLoader.resume();
  }
  if (thumbLoader != null) {
   thumbLoader.resume();
  }
  if (coverLoader != null) {
   coverLoader.resume();
  }
  if (avatarLoader2 != null) {
   avatarLoader2.resume();
  }

  Article article = currentArticle;
  long adIdLocal = adId;
  // Stay timing restarts only when the panel was marked by bindVideoContent; otherwise it stays
  // off.
  if (article != null && videoViewHolder != null && videoViewHolder.mIsPaused) {
   stayStartTime = System.currentTimeMillis();
   commentGroup = new ItemIdentity(article.mGroupId, article.mItemId, article.mAggrType);
   this.enterItemTime = adIdLocal;
  } else {
   stayStartTime = 0;
   commentGroup = null;
   this.enterItemTime = 0;
  }

  if (article != null) {
   updateActionCounts(article);
  }

  if (accountRefresh) {
   SpipeData.showLoginDupAlert(getActivity(), true);
  }
  accountRefresh = false;

  if (coverImage != null) {
   coverImage.resume();
  }

  if (bottomImageLoader != null) {
   bottomImageLoader.resume();
  }

  // A video released at pause comes back: with commentEnabled2 only the cover is shown, otherwise
  // action 3 resumes it. When startHidden is set this happens only with auto-next on.
  if (releasedByUser)
  {
   if (commentEnabled2 && videoController != null)
    videoController.showNewCover(currentArticle);
   else{
    if (startHidden) {
     if (autoNextEnabled) {
      controlPlayback(3, videoViewHolder);
     }
    } else {
     controlPlayback(3, videoViewHolder);
    }
   }

  }
 }
    /**
     * Trims image caches and pauses loaders and adapters while the page is not visible.
     */
    @Override
 public void onStop() {
  super.onStop();
  if (coverImage != null) {
   coverImage.trimMemory();
  }

  if (bottomImageLoader != null) {
   bottomImageLoader.trimMemory();
  }
  if ((null != videoViewHolder) && (null != videoViewHolder.mSecondaryHelper)) {
   videoViewHolder.mSecondaryHelper.onStop();
  }

  if( videoViewHolder != null && videoViewHolder.mHelper != null){
   videoViewHolder.mHelper.onStop();
  }

  if (null != adPresenter) {
   adPresenter.pauseLoads();
  }

  if (avatarLoader != null) {
   avatarLoader.pause();
  }

  if (avatarLoader2 != null) {
   avatarLoader2.pause();
  }

  if (null != thumbLoader) {
   thumbLoader.pause();
  }
  if (null != coverLoader) {
   coverLoader.pause();
  }

  if (detailToolbar!=null) {
   detailToolbar.clearIcon();
  }
 }
    /**
     * Read by bindVideoContent, onResume and reportStayTime; pausePlayback and resumePlayback
     * switch it.
     */
    public void setAutoNextEnabled(boolean autoNextEnabled) {
  this.autoNextEnabled = autoNextEnabled;
 }
    /**
     * Logs ad_video_show once per controller when the ad container's top lies between 0 and the
     * bottom of the list container.
     */
    void reportVideoAdShow(RelatedPanelController videoViewHolder) {
  if (videoViewHolder != null && userVisibleHint &&
   !videoViewHolder.videoAdReported && videoViewHolder.mDelegate != null && videoViewHolder.mDelegate.articleInfo != null &&
   videoViewHolder.mDelegate.articleInfo.appModel != null) {
   int[] locations = new int[2];
   videoViewHolder.mListContainer.getLocationOnScreen(locations);
   int screenHeight = locations[1] + videoViewHolder.mListContainer.getHeight();
   videoViewHolder.mDelegate.adContainer.getLocationOnScreen(locations);
   if (locations[1] >= 0 && locations[1] < screenHeight) {
    videoViewHolder.videoAdReported = true;
    EventLogger2.logEvent(context, "detail", "ad_video_show");
   }
  }
 }
    /**
     * Logs the embedded ad show when its container top lies within the list container. Leaving
     * that range clears the flag, so each new entry into view is logged again.
     */
    void reportEmbedAdShow(RelatedPanelController videoViewHolder) {
  if (videoViewHolder != null && userVisibleHint &&
   videoViewHolder.mStatusPanel != null && videoViewHolder.mStatusPanel.adController != null &&
   videoViewHolder.mStatusPanel.adController.containerLayout != null && videoViewHolder.mStatusPanel.adController.feedAd != null) {
   FormActionData formAction = videoViewHolder.mStatusPanel.adController.feedAd;
   int[] locations = new int[2];
   videoViewHolder.mListContainer.getLocationOnScreen(locations);
   int minScreenHeight = locations[1];
   int screenHeight = videoViewHolder.mListContainer.getHeight() + minScreenHeight;
   videoViewHolder.mStatusPanel.adController.containerLayout.getLocationOnScreen(locations);
   if (locations[1] >= minScreenHeight && locations[1] < screenHeight) {
    if (!videoViewHolder.embedAdReported) {
     videoViewHolder.embedAdReported = true;
     try {
      JSONObject object = new JSONObject();
      if (!com.bytedance.common.utility.StringUtils.isEmpty(formAction.mLogExtra)) {
       object.put("log_extra", formAction.mLogExtra);
      }
      AdEventLogger.logEventWithJson(context, "embeded_ad", "detail_show", formAction.mId, 0, object, 1);
     } catch (Exception e) {

     }
    }
   } else {
    videoViewHolder.embedAdReported = false;
   }
  }
 }
    /**
     * Lets the comment presenter handle the message first. 15 opens the item in obj as a forward
     * step, 16 runs the playback action in arg1 (0 ignored), 1003 and 1004 deliver a
     * CommentRequest as success and failure, and 10001 and 10002 show the digg and bury toasts.
     */
    @Override
 public void handleMsg(Message msg) {
  boolean replyAll = false;
  if (!isViewValid()) {
   return;
  }
  if (commentPresenter != null && commentPresenter.handleMessage(msg)) {
   return;
  }
  boolean isNightMode = app.isNightMode();
  switch (msg.what) {
   case 15:{
    isFromBackStack = true;
    Article article = (Article) msg.obj;
    openDetailItem(article, false);
    return;
   }
   case 16:
    if (msg.arg1 != 0)
     controlPlayback(msg.arg1, videoViewHolder);
    return;
   case 1003:
    replyAll = true;
    break;
   case 1004:
    break;
   case 10001: {
    showToast(ThemeResources.resolveColorId(DetailStringIds.toast_dig_succ, isNightMode), DetailTextIds.detail_dig_succ);
    return;
   }
   case 10002: {
    showToast(ThemeResources.resolveColorId(DetailStringIds.toast_bury_succ, isNightMode), DetailTextIds.detail_bury_succ);
    return;
   }
   default:
    return;
  }
  if (msg.obj instanceof CommentRequest) {
   onCommentRequestDone((CommentRequest) msg.obj, replyAll);
  }
 }
    /**
     * Updates the reward progress while active.
     */
    @Override
 public void onProgress(final int progress) {
  if (isActive() && rewardView != null) {
   rewardView.setProgress(progress);
  }
 }
    boolean isUgcStyle;
    private Runnable delayedRunnable;
    boolean notJumpComment;
    boolean viewSingleId;
    String enterFrom3;
    String defaultEnterFrom;
    EventReporter videoTracker;
    /**
     * Creates the video event reporter only when the new FPS switch is on, then sets up the page.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect6, false, 8272, new Class[]{View.class, Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, changeQuickRedirect6, false, 8272, new Class[]{View.class, Bundle.class}, Void.TYPE);
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        if(videoTracker == null && MonitorReporter.isFpsNewSwitchEnabled()){
            videoTracker = new EventReporter(getContext(), "detail_video");
        }
        initDetailComponents();
    }
    /**
     * True without a host activity or while it finishes; most callbacks check it before touching
     * views.
     */
    public boolean isActivityFinished() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect6, false, 8268, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect6, false, 8268, new Class[0], Boolean.TYPE)).booleanValue();
        }
        NewDetailActivity activity = getDetailActivity();
        return activity == null || activity.isFinishing();
    }
        /**
     * The page's loads run through its own DetailLoader and DetailActionPresenter; the framework
     * presenter only carries the lifecycle calls.
     */
    @NonNull
    @Override
    public MvpPresenter createPresenter(Context context) {
        return new BasePresenter<MvpView>(context) {
        };
    }

    @Override
    public int getLayoutId() {
        return detailConfig.getLayoutId();
    }

    /**
     * Only keeps the root view; the real setup runs in initDetailComponents.
     */
    @Override
    public void initView(View root) {
        rootView = (ViewGroup) root;
    }

    /** Views, arguments and listeners are set up by initDetailComponents after these steps. */
    @Override
    public void restoreView(View root, @Nullable Bundle savedInstanceState) {
    }

    @Override
    public void bindListeners(View root) {
    }

    /** No next video to play: this page leaves the auto-play chain (also the first view step). */
    @Override
    public void clearState() {
        if (autoPlayManager != null) {
            autoPlayManager.setAutoPlayActive(false);
        }
    }

    /**
     * Both setters forward to the host activity and do nothing without one.
     */
    @Override
    public void setHeaderVisible(boolean visible) {
        NewDetailActivity activity = getDetailActivity();
        if (activity != null) {
            activity.setTitleBarVisible(visible);
        }
    }

    @Override
    public void setBottomBarVisible(boolean visible) {
        NewDetailActivity activity = getDetailActivity();
        if (activity != null) {
            activity.setBottomBarVisible(visible);
        }
    }

    /** The album card was opened: the album panel's stay starts as onAlbumVisibilityChanged(true). */
    @Override
    public void setClicked(boolean clicked) {
        onAlbumVisibilityChanged(clicked);
    }

    /** The video page opens no geolocation dialog of its own. */
    @Override
    public void dismissGeolocationDialog() {
    }

    public long getAdId() {
        return this.adId;
    }
    /**
     * When the link panel is visible or the player is fullscreen, the visible bottom bar is hidden
     * and hasAutoPaused records that this was done automatically.
     */
    void autoPauseForComment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect6, false, 8275, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect6, false, 8275, new Class[0], Void.TYPE);
        } else if ((this.extendLinkView != null && this.extendLinkView.getVisibility() == View.VISIBLE) || this.fullscreen) {
            if (getDetailActivity().getToolBarVisibility() == View.VISIBLE) {
                this.hasAutoPaused = true;
                getDetailActivity().setBottomBarVisible(false);
            }
        }
    }
    /**
     * Returns the current article's flag level, or 0 without an article; isInVideoMode and
     * updateDisplayForMode branch on it.
     */
    @Override
    public int getPosition() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect6, false, 8308, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect6, false, 8308, new Class[0], Integer.TYPE)).intValue();
        }
        Article article = getArticle3();
        return article != null ? article.getFlagLevel() : 0;
    }
    /**
     * Hides the visible link panel and plays a slide-down animation created once;
     * ChildFragmentRemover listens to that animation.
     */
    void hideCommentBar() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect6, false, 8279, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect6, false, 8279, new Class[0], Void.TYPE);
        } else if (this.extendLinkView != null && this.extendLinkView.getVisibility() == View.VISIBLE) {
            this.extendLinkView.setVisibility(View.GONE);
            if (hideAnimation == null) {
                this.hideAnimation = new TranslateAnimation(Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f);
                this.hideAnimation.setDuration(300);
                this.hideAnimation.setAnimationListener(new ChildFragmentRemover(this));
            }
            this.extendLinkView.startAnimation(this.hideAnimation);
        }
    }
    /**
     * Reads the launch arguments into fields and returns false when there are none or the activity
     * has no article at itemPosition; initDetailComponents then finishes the activity. It also
     * parses log_pb and the search fields from the extra JSON, chooses the list type by
     * view_single_id, and records the comment jump targets.
     */
    boolean parseArguments() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect6, false, 8280, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect6, false, 8280, new Class[0], Boolean.TYPE)).booleanValue();
        }
        Bundle ad = getArguments();
        if (ad == null) {
            return false;
        }
        // The article comes from the host activity at this fragment's itemPosition rather than
        // from the arguments.
        setCurrentItem(getDetailActivity().getArticleInfo(this.itemPosition));
        this.autoPlayManager.setCurrentModel(this.currentArticle, this.awardPosition);
        this.autoPlayManager.setAutoPlayActive(false);
        if (this.currentArticle == null) {
            return false;
        }
        this.detailModel = getDetailActivity().getDetailModel(this.itemPosition);
        this.fromNotification = ad.getBoolean("from_notification", false);
        this.extraJsonString = ad.getString("gd_ext_json");
        this.categoryName = ad.getString("category");
        // originalEnterFrom keeps the launch label so onBackPressed can restore it after back
        // navigation changed enterFrom.
        this.originalEnterFrom = this.enterFrom = ad.getString("enter_from");
        boolean need = ad.getBoolean("view_comments", false);
        this.hasFooter = ad.getBoolean("is_jump_comment", false);
        this.notJumpComment = !this.hasFooter;
        this.hasAd = ad.getBoolean("show_write_comment_dialog", false);
        this.commentEventParam = ad.getString("growth_from");
        if (ad.containsKey("detail_source")) {
            this.categoryLabel = ad.getString("detail_source");
        } else if (this.fromNotification) {
            this.categoryLabel = "click_apn";
        }
        this.defaultEnterFrom = this.categoryLabel != null ? this.categoryLabel : getCategoryName();
        if (ad.containsKey("stay_tt")) {
            this.entryType = ad.getInt("stay_tt");
            if (this.entryType == 0) {
                this.listPosition = ad.getInt("previous_task_id");
                this.listSource = ad.getString("previous_task_intent");
            }
        }
        this.isUgcStyle = ad.getBoolean("is_ugc_style");
        this.viewSingleId = ad.getBoolean("view_single_id", false);
        this.groupId = this.currentArticle.mGroupId;
        this.itemId = this.currentArticle.mItemId;
        this.aggrType = this.currentArticle.mAggrType;
        this.currentCategoryId = this.currentArticle.groupFlags;
        this.currentBType = this.currentArticle.articleType;
        this.adId = ad.getLong("ad_id", 0);
        this.enterFrom3 = ad.getString("gold_coin", "");
        this.logExtra = ad.getString("bundle_download_app_extra");
        // log_pb comes from its own argument when present, or else from the log_pb object inside
        // the extra JSON; parse errors leave it null.
        String logPbString = ad.getString("log_pb", "");
        JSONObject self_info = null;
        try {
            if (!StringUtils.isEmpty(logPbString)) {
                this.logPb = new JSONObject(logPbString);
            } else if (!StringUtils.isEmpty(this.extraJsonString)) {
                this.logPb = new JSONObject(this.extraJsonString).optJSONObject("log_pb");
            }
        } catch (JSONException e) {
        }
        if (!StringUtils.isEmpty(this.extraJsonString)) {
            try {
                self_info = new JSONObject(this.extraJsonString);
                this.searchSource = self_info.optString("source");
                this.searchQuery = self_info.optString("query");
                this.searchResultId = self_info.optLong("search_result_id");
            } catch (JSONException ignored) {
            }
        }
        if (this.viewSingleId) {
            this.fromGroupId = ad.getLong("from_gid", 0);
            this.categoryType = ad.getInt("list_type_lock_screen", 0);
        } else {
            this.categoryType = ad.getInt("list_type", 0);
            if (!(this.videoViewHolder == null || this.videoViewHolder.mSecondaryHelper == null)) {
                this.videoViewHolder.mSecondaryHelper.groupId = this.adId;
            }
            if (need && this.currentArticle != null) {
                this.commentGroupId = this.currentArticle.mGroupId;
                if (this.currentArticle.comment != null) {
                    this.commentItemId = this.currentArticle.comment.commentId;
                }
            }
        }
        // adShown starts true when the page jumps to comments or has no positive list type, so
        // onArticleInfoLoaded then skips pausing subject videos.
        this.adShown = this.hasFooter || this.categoryType <= 0;
        this.playPosition = ad.getLong("video_play_position");
        this.directPlayInFeed = ad.getBoolean("video_direct_play_in_feed", false);
        this.commentEnabled = this.hasFooter;
        return true;
    }
    /**
     * Builds the player container, swipe layout, image loaders and reward view. The thumbnail
     * width is a third of the screen width minus padding, kept within the thumbnail bounds, and
     * its height is 9/16 of that width. Example: screen 1080 with padding 30 gives 350 wide and
     * 196 high (integer division).
     */
    public void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect6, false, 8282, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect6, false, 8282, new Class[0], Void.TYPE);
            return;
        }
        // commentPresenter must already exist, which is why initDetailComponents creates it before
        // this call.
        this.commentPresenter.initViews();
        this.extraCallback = new ShareController(getContext(), this, this.app, false);
        this.dialogHelper = new TimeFormatter(getContext());
        boolean isDebugMode = this.app.isNightMode();
        // The background colour id depends on the night-mode flag passed to the theme resolver.
        this.rootView.setBackgroundResource(ThemeResources.resolveColorId(R.color.detail_background, isDebugMode));
        this.videoContainer = (FrameLayout) findView(R.id.video_container);
        this.swipeLayout = (SwipeOverlayFrameLayout) findView(R.id.swipe_overlay);
        this.swipeLayout.setVisibility(View.VISIBLE);
        this.swipeLayout.setOnSwipeListener(new BackGestureListener(this));
        Resources res = getResources();
        int iconSize = res.getDimensionPixelSize(R.dimen.avatar_size);
        int listIconSize = res.getDimensionPixelSize(R.dimen.avatar_list_size);
        this.httpHelper = new HttpHelper();
        this.imageManager = new ImageManager(getContext());
        this.coverImage = new AvatarLoader(R.drawable.avatar_placeholder, this.httpHelper, this.imageManager, iconSize, false, listIconSize, false);
        int adLogoSize = res.getDimensionPixelOffset(R.dimen.ad_logo_size);
        this.bottomImageLoader = new AvatarLoader(R.drawable.ad_logo_placeholder, this.httpHelper, this.imageManager, adLogoSize, false, adLogoSize, true);
        this.avatarLoader2 = new ImageLoader(getContext(), this.httpHelper, 4, 8, 2, this.imageManager, this.adSkipCount, 2000, R.drawable.image_placeholder);
        int screenThreeFive = res.getDimensionPixelSize(R.dimen.thumb_max_width);
        int screenThreeNine = res.getDimensionPixelSize(R.dimen.thumb_min_width);
        int adWidth = res.getDisplayMetrics().widthPixels;
        int adRightMargin = res.getDimensionPixelOffset(R.dimen.thumb_horizontal_padding);
        int adBottomMargin = res.getDimensionPixelOffset(R.dimen.cover_horizontal_padding);
        // 缩略图宽度取屏宽的三分之一，并限制在最小与最大宽度之间
        this.adLeftMargin = (adWidth - adRightMargin) / 3;
        if (this.adLeftMargin < screenThreeNine) {
            this.adLeftMargin = screenThreeNine;
        }
        if (this.adLeftMargin > screenThreeFive) {
            this.adLeftMargin = screenThreeFive;
        }
        this.adTopMargin = (this.adLeftMargin * 9) / 16;
        // The cover size is the screen width minus the cover padding, used for both its width and
        // height arguments.
        this.adRightMargin = adWidth - adBottomMargin;
        this.adBottomMargin = this.adRightMargin;
        this.thumbLoader = new ImageLoader(getContext(), this.httpHelper, 16, 20, 2, this.imageManager, this.adLeftMargin, this.adTopMargin);
        this.coverLoader = new ImageLoader(getContext(), this.httpHelper, 4, 8, 2, this.imageManager, this.adRightMargin, this.adBottomMargin, R.drawable.image_placeholder);
        this.adHost = AnimationImageView2.create(this.rootView);
        // The delete view exists only when startHidden is set.
        if (this.startHidden) {
            this.deleteView = (DeleteView) findView(R.id.delete_view);
        }
        this.rewardView = (DetailRewardView) findView(R.id.detail_reward_view);
    }
    /**
     * Removing before posting keeps at most one delayed action queued; pages opened without
     * is_jump_comment never post it.
     */
    void scheduleRunnable() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect6, false, 8287, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect6, false, 8287, new Class[0], Void.TYPE);
        } else if (!this.notJumpComment) {
            this.uiHandler.removeCallbacks(this.delayedAction);
            this.uiHandler.post(this.delayedAction);
        }
    }
    public Article getArticle3() {
        return this.currentArticle;
    }
    public long getGroupId() {
        return this.groupId;
    }
    /**
     * Closes the page. A fullscreen player that consumes the back press ends it here. Otherwise
     * direct play that has not completed pauses at the list and anything else is released,
     * auto-play ends, an open album stay is logged, and the activity closes with the reason
     * back_gesture, page_close_button or page_close_key, in that order of precedence.
     */
    void onBackPressed3() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect6, false, 8291, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect6, false, 8291, new Class[0], Void.TYPE);
            return;
        }
        if (this.videoController != null) {
            if (!this.videoController.isFullScreen() || !this.videoController.backPress(getActivity())) {
                if (!this.videoController.isDirectPlay() || this.videoController.isVideoPlaybackCompleted()) {
                    controlPlayback(4, this.videoViewHolder);
                } else {
                    this.videoController.pauseAtList();
                }
            } else {
                return;
            }
        }
        if (this.autoPlayManager != null) {
            this.autoPlayManager.endAutoPlay(this.context);
        }
        if (this.albumSuppressed) {
            long cost = this.albumEnterTime != 0 ? System.currentTimeMillis() - this.albumEnterTime : 0L;
            EventLogger2.logEvent(this.context, "stay_category", "video_album", cost, 0);
        }
        String reason = this.isBackGesture ? "back_gesture" : this.isCloseButtonClicked ? "page_close_button" : "page_close_key";
        this.isCloseButtonClicked = false;
        if (!isActivityFinished()) {
            getDetailActivity().onCloseDetail(reason);
        }
    }
    /**
     * Reports the stay of commentGroup measured from stayStartTime. The duration is always added
     * to DetailEventManager, but events are logged only above three seconds: for example 2500 ms
     * is recorded and not logged, 4000 ms is logged. The auto-play manager may log it instead;
     * otherwise the old and new formats follow the A/B settings.
     */
    void reportStayTime() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect6, false, 8301, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect6, false, 8301, new Class[0], Void.TYPE);
        } else if (this.commentGroup != null && this.commentGroup.mGroupId > 0 && this.stayStartTime > 0) {
            long stayTime = System.currentTimeMillis() - this.stayStartTime;
            getOrCreatePlayback(stayTime, this.commentGroup);
            // 超过3秒才打点
            if (stayTime > 3000) {
                JSONObject pb = null;
                if (this.enterItemTime > 0) {
                    try {
                        // The ad id is written into the JSON text and parsed, so pb carries it as
                        // a number.
                        String jsonString = "{\"ad_id\":" + this.enterItemTime + "}";
                        pb = new JSONObject(jsonString);
                    } catch (Exception e) {
                    }
                }
                if (this.fromGroupId > 0) {
                    if (pb == null) {
                        pb = new JSONObject();
                    }
                    JsonUtils.putJsonSafely(pb, "from_gid", this.fromGroupId);
                }
                if (!this.autoPlayManager.sendStayPageAutoEvent(context, getClickEventName(), this.commentGroup, stayTime, pb)) {
                    if (!this.startHidden) {
                        if (AppData.getInstance4().getAbSettings().isAppLogOld()) {
                            logDetailEvent("stay_page", this.commentGroup, stayTime, pb);
                        }
                        if (AppData.getInstance4().getAbSettings().isAppLogNew()) {
                            try {
                                if (pb == null) {
                                    pb = new JSONObject();
                                }
                                pb.put("stay_time", stayTime);
                            } catch (Exception ignored) {
                            }
                            sendDetailEvent("stay_page", pb, this.commentGroup, true);
                        }
                        if (this.enterItemTime > 0) {
                            logItemEventWithAd("stay_page2", this.commentGroup, this.enterItemTime);
                        }
                    } else {
                        if (AppData.getInstance4().getAbSettings().isAppLogOld()) {
                            if (this.autoNextEnabled && this.itemPosition == 0) {
                                logDetailEvent("stay_page", this.commentGroup, stayTime, pb);
                            }
                        }
                        if (AppData.getInstance4().getAbSettings().isAppLogNew()) {
                            try {
                                if (pb == null) {
                                    pb = new JSONObject();
                                }
                                pb.put("stay_time", stayTime);
                            } catch (Exception ignored) {
                            }
                            if (this.autoNextEnabled) {
                                if (this.itemPosition == 0) {
                                    sendDetailEvent("stay_page", pb, this.commentGroup, true);
                                } else {
                                    sendDetailEvent("stay_page_draw", pb, this.commentGroup, false);
                                }
                            }
                        }
                        if (this.enterItemTime > 0) {
                            logItemEventWithAd("stay_page2", this.commentGroup, this.enterItemTime);
                        }
                    }
                }
            }
        }

    }
    /**
     * After the content loads: an article with no comments opens the writer, and the first call
     * locks the holder and fills an empty secondary list from the current pair.
     */
    void onDetailContentLoaded() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect6, false, 8312, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect6, false, 8312, new Class[0], Void.TYPE);
        } else if (!isActivityFinished()) {
            RelatedPanelController holder = this.videoViewHolder;
            if (holder != null) {
                if (holder.mSecondaryHelper.ready) {
                    holder.mSecondaryHelper.ready = false;
                }
                if (this.currentArticle != null && this.currentArticle.mCommentCount == 0) {
                    onCommentClick();
                }
                if (!holder.mLocked) {
                    holder.mLocked = true;
                    if (holder.mSecondaryHelper.hasNoItems() && holder.mPresenter != null) {
                        bindCommentList(holder, holder.mPresenter);
                    }
                }
            }
        }
    }
    /**
     * Only moves a list that is not GONE, saving the new first position and row offset.
     */
    void scrollCommentListToTop() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect6, false, 8313, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect6, false, 8313, new Class[0], Void.TYPE);
        } else if (this.videoViewHolder != null && this.videoViewHolder.mListView != null && this.videoViewHolder.mListView.getVisibility() != View.GONE) {
            this.videoViewHolder.mListView.setSelection(0);
            this.commentListPosition = this.videoViewHolder.mListView.getFirstVisiblePosition();
            if (this.videoViewHolder.mListView.getChildAt(0) != null) {
                this.commentListOffset = this.videoViewHolder.mListView.getChildAt(0).getTop();
            }
        }
    }
    /**
     * Share callbacks from the player, holding the fragment weakly so a destroyed page can be
     * collected; both callbacks open the full detail menu, one tagged fullscreen and the other
     * notfullscreen.
     */
    private static class VideoShareListener implements IVideoController.IShareListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        private WeakReference<VideoDetailFragment> fragmentRef;
        public VideoShareListener(VideoDetailFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void onFullScreenMoreClick() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8476, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8476, new Class[0], Void.TYPE);
                return;
            }
            VideoDetailFragment fragment = null;
            if (this.fragmentRef != null) {
                fragment = this.fragmentRef.get();
            }
            if (fragment != null) {
                JSONObject object = new JSONObject();
                try {
                    object.put("source_type", "video");
                    object.put("section", "player_more");
                    object.put("fullscreen", "fullscreen");
                    object.put("icon_seat", "inside");
                } catch (JSONException e) {
                }
                fragment.setShareEventParams("detail", object);
                fragment.sendDetailShow(true);
            }
        }

        @Override
        public void onTopMoreClick() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8475, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8475, new Class[0], Void.TYPE);
                return;
            }
            VideoDetailFragment fragment = null;
            if (this.fragmentRef != null) {
                fragment = this.fragmentRef.get();
            }
            if (fragment != null) {
                JSONObject object = new JSONObject();
                try {
                    object.put("source_type", "video");
                    object.put("section", "player_more");
                    object.put("fullscreen", "notfullscreen");
                    object.put("icon_seat", "inside");
                } catch (JSONException e) {
                }
                fragment.setShareEventParams("detail", object);
                fragment.sendDetailShow(true);
            }
        }
    }
}
