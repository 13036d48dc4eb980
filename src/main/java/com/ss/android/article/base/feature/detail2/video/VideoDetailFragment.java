package com.ss.android.article.base.feature.detail2.video;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.ss.android.article.base.feature.app.cache.BitmapCache;
import com.ss.android.article.base.feature.app.data.AppItemData;
import com.ss.android.article.base.feature.app.helper.AppCacheHelper;
import com.ss.android.article.base.feature.detail.model.ArticleCardInfo;
import com.ss.android.article.base.feature.detail.model.ArticleDetail;
import com.ss.android.article.base.feature.detail.model.ArticleInfo;
import com.ss.android.article.base.feature.detail.model.DetailAction;
import com.ss.android.article.base.feature.detail.presenter.CommentBucket;
import com.ss.android.article.base.feature.detail.presenter.CommentListener;
import com.ss.android.article.base.feature.detail.presenter.CommentPage;
import com.ss.android.article.base.feature.detail.presenter.CommentRequest;
import com.ss.android.article.base.feature.detail.presenter.DetailActionPresenter;
import com.ss.android.article.base.feature.detail.presenter.DetailLoader;
import com.ss.android.article.base.feature.detail2.ArticleDetailCallback;
import com.ss.android.article.base.feature.detail2.ArticleDetailState;
import com.ss.android.article.base.feature.detail2.DetailContentView;
import com.ss.android.article.base.feature.detail2.DetailControls;
import com.ss.android.article.base.feature.detail2.comment.CommentListAdapter;
import com.ss.android.article.base.feature.detail2.tracker.DetailStatTracker;
import com.ss.android.article.base.feature.detail2.video.actions.RelatedPanelController;
import com.ss.android.article.base.feature.detail2.video.actions.VideoInfoLayout;
import com.ss.android.article.base.feature.detail2.view.panel.InfoPanel;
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
import com.ss.android.article.base.stats.detail.DetailStatsManager;
import com.ss.android.article.base.ui.DetailTitleBar;
import com.ss.android.article.base.ui.NoDataView;
import com.ss.android.article.common.helper.ClickLabelHelper;
import com.ss.android.article.common.model.LogParamKeys;
import com.ss.android.article.common.view.DetailRewardView;
import com.ss.android.comment.CommentManager;
import com.ss.android.comment.module.model.CommentEntity;
import com.ss.android.comment.dialog.OnCommentSentListener;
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
import com.ss.android.newmedia.tracker.StayTracker;
import com.ss.android.newmedia.util.InfoLRUCache;
import com.ss.android.theme.ThemeDialogs;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Stack;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoDetailFragment extends VideoBaseFragment implements WeakHandler.MessageCallback,
        CommentListener, DetailActionPresenter.ItemProvider,
        DetailLoader.DetailListener, ArticleDetailState, CommentListAdapter.CommentCallback,
        ArticleDetailCallback, DetailContentView, DetailControls, NewArticleAwardHelper.ProgressListener,
        IVideoControllerContext, OnCommentSentListener, ArticleCallback {

    /**
     * Cached adapter position and app item, keyed by string in pageCache.
     */
    static class CacheEntry {
        int         adapterPosition;
        AppItemData       article;
    }

    /**
     * Footer state for the comment list. Retry re-reports playback stats and reloads the current
     * tab's comments.
     */
    class FooterController extends StateViewController {
        public static ChangeQuickRedirect changeQuickRedirect;

        public FooterController(View view) {
            super(view);
        }

        @Override
        public void onRetry() {
            // Each method first offers its call to the patch dispatcher and runs its own body only
            // when no patch handles it.
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8473, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8473, new Class[0], Void.TYPE);
            } else if (VideoDetailFragment.this.videoViewHolder != null) {
                VideoDetailFragment.this.getOrCreatePlayback(VideoDetailFragment.this.readDuration, VideoDetailFragment.this.videoViewHolder);
                VideoDetailFragment.this.loadComments(VideoDetailFragment.this.videoViewHolder.mPresenter.currentTab);
            }
        }

        @Override
        public void onHide() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8474, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8474, new Class[0], Void.TYPE);
            } else {
                // After the base class hides the footer, the comment footer is refreshed to match
                // the new state.
                super.onHide();
                VideoDetailFragment.this.refreshCommentFooter();
            }
        }
    }

    public static ChangeQuickRedirect changeQuickRedirect;
    private static int maxRetryCount = 10;
    ArticleDetail         detailModel;
    Article               currentArticle;
    SwipeOverlayFrameLayout swipeOverlayFrameLayout;
    AppData app;
    Resources resources;
    AppCacheHelper feedHelper;
    ViewGroup rootView;
    FrameLayout videoContainer;
    NoDataView noDataView;
    DetailRewardView rewardView;
    DetailHost detailHost;
    StatePage statePage;
    CommentManager commentManager;
    StayTracker stayTracker;
    RelatedPanelController videoViewHolder;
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
    int                 dragToDownPx;
    float density;
    InfoLRUCache<Long, ArticleInfo> articleInfoCache;
    InfoLRUCache<Long, CommentPage> commentPageCache;
    DetailLoader adPresenter;
    boolean pageVisible;
    int scrollState;
    ToastDialog toastDialog;
    View footerView;
    boolean footerShown;
    boolean loadingMore;
    int[] location;
    boolean commentDialogShown;
    protected SpipeData spipeData;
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
    private InfoPanel infoPanel;
    boolean infoPanelShown;
    private Animation showAnimation;
    private Animation hideAnimation;
    private boolean isNewItem;
    private long playPosition;
    private boolean hasAutoPaused;
    private int awardPosition;
    private int categoryType;
    private String extraJson;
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
    private boolean commentEnabled;
    public ArticleShareHelper bottomBarHelper;
    ItemIdentity itemIdentity;
    String enterFrom;
    String extraParams;
    boolean fromPush;
    long adId;
    String logExtra;
    public long readDuration;
    long itemId;
    int                 aggrType;
    long fromGroupId;
    String adGoLandingUrl;
    String adMethod;
    private boolean firstResume = true;
    final long refreshIntervalMs;
    final long minStayMs;
    long enterItemTime;
    long stayStartTime;
    boolean isStaying;
    long pauseStartTime;
    long pausedDuration;
    int itemPosition;
    int listPosition;
    boolean hasEnterReported;
    int commentCount;
    int diggCount;
    private boolean bottomBarShown;
    private boolean resumed;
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
    protected String entryType;
    protected long                       enterGroupId;
    protected long                       enterItemId;
    boolean isFavorited;
    boolean isDigged;
    protected boolean hasAlbum;
    protected int commentPosition;
    protected String extraJsonString;
    private boolean accountRefresh;
    private boolean backNavigable;
    boolean         fullScreenFlag;
    final WeakHandler uiHandler;
    DetailStatTracker statTracker;
    public int scrollY;
    final IVideoController.ICloseListener closeListener;
    final VideoInfoLayout.ActionListener videoActionListener;
    private SimpleCallback statusCallback;
    private SimpleCallback actionCallback;
    private int retryCount;
    private CommentEntity lastComment;
    boolean commentSending;
    private boolean adShown;
    private ArrayList<DetailAction> actionItems;
    private Runnable delayedAction;
    private boolean autoPlayPending;
    private int lastScrollPosition;
    private boolean isBackGesture;
    private int lastWidth;
    private IVideoFullscreen fullscreenCallback;
    private IVideoController.IProgressUpdateListener progressListener;
    private IVideoController.IPlayCompleteListener playCompleteListener;
    private IVideoController.IShareListener shareListener;
    boolean netAlertShown;
    private final Map<String, CacheEntry> pageCache;
    private IVideoController.IThirdPartnerListner thirdPartnerListener;

    public VideoDetailFragment() {
        // The refresh interval is 10 minutes (600000 ms) and the minimum stay is 3 seconds.
        refreshIntervalMs = 600000L;
        minStayMs = 3000L;
        enterItemTime = 0L;
        stayStartTime = 0L;
        isStaying = false;
        pauseStartTime = 0L;
        pausedDuration = 0L;
        itemPosition = 0;
        // A list position of -1 and a comment position of -1 mean none.
        listPosition = -1;
        hasEnterReported = false;
        commentCount = 0;
        diggCount = 0;
        bottomBarShown = false;
        resumed = false;
        // A new fragment counts as coming from the back stack until this flag is changed, and that
        // choice selects the bind path in bindVideoContent.
        isFromBackStack = true;
        listSource = null;
        commentButtonEnabled = true;
        showCommentOnEnter = false;
        autoShowComment = false;
        noComment = false;
        fromNotification = false;
        categoryLabel = null;
        commentOrder = 1;
        gdLabel = null;
        entryType = null;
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
        uiHandler = new WeakHandler(this);
        statTracker = new DetailStatTracker();
        scrollY = 0;
        closeListener = new CloseShareListener(this);
        videoActionListener = new VideoActionListener(this);
        statusCallback = new StatusCallback(this);
        actionCallback = new ActionCallback(this);
        retryCount = 0;
        lastComment = null;
        commentSending = false;
        adShown = false;
        actionItems = new ArrayList<>();
        delayedAction = new DelayedAction(this);
        autoPlayPending = false;
        lastScrollPosition = -1;
        isBackGesture = false;
        // Integer.MIN_VALUE marks the width as not yet measured.
        lastWidth = Integer.MIN_VALUE;
        fullscreenCallback = new FullscreenCallback(this);
        progressListener = new ProgressUpdateListener(this);
        playCompleteListener = new PlayCompleteListener(this);
        shareListener = new CloseShareListener(this);
        netAlertShown = false;
        pageCache = new HashMap<>();
        thirdPartnerListener = new ThirdPartnerListener(this);
    }

    private void showToast(int iconId, int textId) {
        if (PatchProxy.isSupport(new Object[]{iconId, textId}, this, changeQuickRedirect, false, 8307, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{iconId, textId}, this, changeQuickRedirect, false, 8307, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
        } else if (!isActivityFinished()) {
            ToastUtils.showToastWithIcon(getContext(), textId, iconId);
        }
    }

    private void reportCommentId(int position, long currentItemId) {
        if (PatchProxy.isSupport(new Object[]{position, currentItemId}, this, changeQuickRedirect, false, 8386, new Class[]{Integer.TYPE, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{position, currentItemId}, this, changeQuickRedirect, false, 8386, new Class[]{Integer.TYPE, Long.TYPE}, Void.TYPE);
        } else if (videoViewHolder != null && videoViewHolder.mPresenter != null && app.isCommentPreloadEnabled()) {
            CommentBucket pair = videoViewHolder.mPresenter.buckets[position];
            // A bucket that is already initialized is not requested again. Its counter is
            // incremented only when a new request is built.
            if(!pair.isInitialized()){
                CommentRequest request =
                        new CommentRequest(pair.incrementCounter(), currentArticle, position, 0, 20, currentItemId);
                adPresenter.loadAdAsync(request.cacheKey(), request);
                // This marks the tab at this position as having a request in flight. It is indexed
                // by the same position as the buckets array, so position must be in range for
                // both.
                videoViewHolder.mPresenter.flags[position] = true;
            }
        }
    }

    private void getOrCreatePlayback(long duration, ItemIdentity itemIdentity) {
        if (PatchProxy.isSupport(new Object[]{duration, itemIdentity}, this, changeQuickRedirect, false, 8302, new Class[]{Long.TYPE, ItemIdentity.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{duration, itemIdentity}, this, changeQuickRedirect, false, 8302, new Class[]{Long.TYPE, ItemIdentity.class}, Void.TYPE);
            return;
        }
        LogParamKeys keys = new LogParamKeys();
        keys.setDuration(duration);
        long id = 0;
        if (itemIdentity != null) {
            id = itemIdentity.mItemId;
        }
        try {
            String enterType = getClickEventName();
            // "click_related" is kept as is. Every other click event name is mapped to an
            // enter-from label, with categoryType 1 choosing the alternate mapping.
            if (!enterType.equals("click_related")) {
                enterType = ClickLabelHelper.getEnterFrom(enterType, categoryType == 1);
            }
            if(logPb!=null) {
                keys.setLogPb(logPb.toString());
            }

            keys.setEnterFrom(enterType);
            keys.setCategoryName(ClickLabelHelper.getCategoryName(getClickEventName()));

            // A missing identity reports 0 for both the group id and the item id.
            keys.setGroupId(itemIdentity != null ? itemIdentity.mGroupId : 0);
            keys.setItemId(id);
        } catch (Exception e) {
        }
        DetailStatsManager.getInstance().report(keys);

    }

    /**
     * Shows the mobile network alert for video playback, at most once.
     */
    private void isBrowserActivity(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, 8362, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, 8362, new Class[]{Context.class}, Void.TYPE);
            return;
        }
        // The alert is shown at most once per fragment, because the flag is set before the dialog
        // is built. A second call while it is open does nothing.
        if (!netAlertShown) {
            netAlertShown = true;
            // Message 16 with arg1 4 is posted to the UI handler before the dialog is built.
            uiHandler.obtainMessage(16, 4, 0).sendToTarget();
            NightModeDialog.Builder builder = ThemeDialogs.createDialogBuilder(context);
            long groupId = getGroupId2();
            // When no article is present, 0 is used as the id.
            long itemId = getArticle3() == null ? 0 : getArticle3().mGroupId;
            builder.setMessage(DetailTextIds.netAlertMessage);
            builder.setPositiveButton(DetailTextIds.netAlertContinue, new NetAlertConfirmListener(this, context, itemId, groupId));
            builder.setNegativeButton(DetailTextIds.netAlertCancel, new NetAlertCancelListener(this, context, itemId, groupId));
            builder.setOnDismissListener(new DialogDismissListener(this));
            EventLogger.onEvent(context, "video", "net_alert_show", itemId, groupId);
            // The dialog cannot be dismissed by back or outside touch. Only the continue and
            // cancel buttons close it.
            builder.setCancelable(false);
            builder.show();
            netAlertShown = true;
        }
    }


    private void showLoginPrompt(Context context, int type) {
        if (PatchProxy.isSupport(new Object[]{context, type}, this, changeQuickRedirect, false, 8322, new Class[]{Context.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, type}, this, changeQuickRedirect, false, 8322, new Class[]{Context.class, Integer.TYPE}, Void.TYPE);
        } else if (type == 1) {
            // Type 1 prompts only a logged-out user, and only when the app's status listener
            // accepts code 5. The last-shown time and the shown count are recorded after the
            // dialog is requested.
            if (!spipeData.isLogin() && app.notifyStatusListener(5)) {
                showLoginDialog(context, type, new PlayClickListener(this));
                app.setLoginDialogLastShown(System.currentTimeMillis());
                app.recordLoginDialogShown(5);
            }
        } else if (type == 2 && !spipeData.isLogin() && app.isLoginTipEnabled()) {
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

    private void showLoginDialog(Context context, int type, View.OnClickListener listener) {
        if (PatchProxy.isSupport(new Object[]{context, type, listener}, this, changeQuickRedirect, false, 8323, new Class[]{Context.class, Integer.TYPE, View.OnClickListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, type, listener}, this, changeQuickRedirect, false, 8323, new Class[]{Context.class, Integer.TYPE, View.OnClickListener.class}, Void.TYPE);
            return;
        }
        PopupDialog loginDialog = null;
        if (type == 1) {
            loginDialog = new PopupDialog(context, "login_detail_comment");
            loginDialog.setContent(0, DetailTextIds.commentLoginTitle, DetailTextIds.commentLoginMessage);
            loginDialog.setButton(DetailTextIds.commentLoginButton, listener);
        } else if (type == 2) {
            loginDialog = new PopupDialog(context, "login_detail_favor");
            loginDialog.setContent(DetailStringIds.favorPopupIcon, DetailTextIds.favorPopupTitle, DetailTextIds.favorPopupMessage);
            loginDialog.setButton(DetailTextIds.favorPopupButton, listener);
        }
        // The dialog is shown only with a context and a valid view. The tip switch is turned off
        // only when it is actually shown. Any other type builds nothing.
        if (loginDialog != null && context != null && isViewValid()) {
            loginDialog.show();
            app.setLoginTipEnabled(false);
        }
    }

    private void fillAdBundle(Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, false, 8274, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect, false, 8274, new Class[]{Bundle.class}, Void.TYPE);
        } else if (currentArticle != null && currentArticle.baseAd != null) {
            BaseAd ad = currentArticle.baseAd;
            // Only app-download ads (type 1) fill the bundle. The cast to FeedAd assumes such ads
            // are FeedAd instances.
            if (ad.mType == 1) {
                bundle.putBoolean("bundle_is_from_app_ad", true);
                bundle.putString("bundle_app_ad_event", "detail_download_ad");
                bundle.putString("bundle_download_url", ad.mDownloadUrl);
                bundle.putString("bundle_download_app_name", ad.mAppName);
                bundle.putString("package_name", ad.mPackage);
                // The ad id travels as a string extra.
                bundle.putString("bundle_download_app_extra", String.valueOf(ad.mId));
                bundle.putInt("bundle_link_mode", ((FeedAd) ad).autoOpen);
                bundle.putString("bundle_deeplink_open_url", ad.mOpenUrl);
                bundle.putString("bundle_deeplink_web_url", ad.mWebUrl);
                bundle.putString("title", ad.mWebTitle);
                bundle.putString("bundle_deeplink_web_title", ad.mWebTitle);
            }
        }
    }

    private void sendAdShowEvent(final BaseAd ad) {
        if (PatchProxy.isSupport(new Object[]{ad}, this, changeQuickRedirect, false, 8343, new Class[]{BaseAd.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{ad}, this, changeQuickRedirect, false, 8343, new Class[]{BaseAd.class}, Void.TYPE);
        } else if (ad != null && ad.isValid() && ad.mIsDataValid) {
            BaseAd.sendShowAdEvent(context, "detail_ad", ad, 1);
        }
    }

    private void sendArticleAdShow(ArticleInfo articleInfo) {
        if (PatchProxy.isSupport(new Object[]{articleInfo}, this, changeQuickRedirect, false, 8346, new Class[]{ArticleInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{articleInfo}, this, changeQuickRedirect, false, 8346, new Class[]{ArticleInfo.class}, Void.TYPE);
        } else if (articleInfo != null && articleInfo.mediaModel != null && articleInfo.mediaModel.isValid()) {
            JSONObject obj = null;
            try {
                obj = new JSONObject();
                obj.put("log_extra", articleInfo.mediaModel.mLogExtra);
                obj.put("item_id", articleInfo.itemId);
                if (articleInfo.mediaInfo != null) {
                    obj.put("media_id", articleInfo.mediaInfo.mediaId);
                }
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
            AdEventLogger.onEvent(context, "detail_ad", "show", articleInfo.mediaModel.mId, 0L, obj, 1);
        }
    }

    private void sendCallAdShow(ArticleCardInfo articleCardInfo) {
        if (PatchProxy.isSupport(new Object[]{articleCardInfo}, this, changeQuickRedirect, false, 8345, new Class[]{ArticleCardInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{articleCardInfo}, this, changeQuickRedirect, false, 8345, new Class[]{ArticleCardInfo.class}, Void.TYPE);
        } else if (articleCardInfo != null && articleCardInfo.isValid() && articleCardInfo.mIsDataValid) {
            BaseAd.sendShowAdEvent(context, "detail_call", articleCardInfo, 1);
        }
    }

    private void showVideoError(RelatedPanelController holder, int errorCode) {
        if (PatchProxy.isSupport(new Object[]{holder, new Integer(errorCode)}, this, changeQuickRedirect, false, 8364, new Class[]{RelatedPanelController.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{holder, new Integer(errorCode)}, this, changeQuickRedirect, false, 8364, new Class[]{RelatedPanelController.class, Integer.TYPE}, Void.TYPE);
        } else if (holder != null && holder.mStatusPanel != null) {
            ensureFooterView(holder);
            ViewUtils.setViewVisibility(holder.mStatusPanel.statusView, View.VISIBLE);
            // The status view is made visible and given the error code. The footer is ensured
            // first, so the status panel's views exist.
            ViewUtils.updateLayout(holder.mStatusPanel.statusView, -3, errorCode);
        }
    }

    private void sendFeedAdShow(FeedAd adItem) {
        if (PatchProxy.isSupport(new Object[]{adItem}, this, changeQuickRedirect, false, 8344, new Class[]{FeedAd.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{adItem}, this, changeQuickRedirect, false, 8344, new Class[]{FeedAd.class}, Void.TYPE);
        } else if (adItem != null && adItem.isValid() && !AppInstallUtils.isInstalled(context, adItem.mPackage) && adItem.mIsDataValid) {
            BaseAd.sendShowAdEvent(context, "detail_ad", adItem, 1);
        }
    }


    private void bindVideoContent(Article article, RelatedPanelController holder, ArticleDetail detailModel) {
        if (PatchProxy.isSupport(new Object[]{article, holder, detailModel}, this, changeQuickRedirect, false, 8373, new Class[]{Article.class, RelatedPanelController.class, ArticleDetail.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{article, holder, detailModel}, this, changeQuickRedirect, false, 8373, new Class[]{Article.class, RelatedPanelController.class, ArticleDetail.class}, Void.TYPE);
            return;
        }
        if (article == null || holder == null || holder.mStatusPanel == null) {
            return;
        }
        holder.mErrorView.dismiss();
        ViewUtils.setViewVisibility(holder.mContentView, View.GONE);
        // isNewItem is consumed here, so the comment list scrolls to the top only once per new
        // item, and only when a list view exists.
        if (isNewItem && holder.mListView != null) {
            isNewItem = false;
            scrollCommentToTop();
        }
        boolean hasCategory = article.directPlay;
        // A deleted article is bound as empty and never plays directly.
        Article playArticle;
        // Deleting clears both the play target and direct play, so the panel binds with a null
        // article.
        if (article.deleted) {
            playArticle = null;
            hasCategory = false;
        } else {
            playArticle = article;
        }
        holder.mStatusPanel.bind(playArticle, detailModel, videoActionListener);
        holder.mStatusPanel.setOriginal(detailModel != null && detailModel.isOriginal);
        // The holder's pause flag gates all playback control on bind.
        if (!holder.mIsPaused) {
            if (isFromBackStack) {
                // On a back-stack return, a page that starts hidden with auto-next off does not
                // autoplay. The resume is parked in pendingResume and the page is bound as paused
                // (mode 4).
                if (startHidden && !autoNextEnabled && hasCategory) {
                    pendingResume = true;
                    hasCategory = false;
                }
                // Mode 1 plays directly and mode 4 shows the paused state. The mode comes from the
                // article's directPlay flag after the deleted and hidden checks above.
                controlPlayback(hasCategory ? 1 : 4, holder);
            } else {
                controlPlayback(4, holder);
                // A page that did not come from the back stack restores the previous video at
                // playPosition. The category label wins over the click event name when it is set.
                getVideoController().showBackwardVideo(playArticle, playPosition, extraJson, relatedCount, relatedIndex, categoryLabel != null ? categoryLabel : getClickEventName(), adGoLandingUrl, adId, logExtra);
            }
            // Any non-empty group source marks the holder paused and refreshes its panel. Because
            // of this, the playback block is skipped on later binds until the flag is cleared.
            if (detailModel != null && !TextUtils.isEmpty(detailModel.groupSource)) {
                holder.mIsPaused = true;
                updatePanel(holder);
            }
        }
    }
}
