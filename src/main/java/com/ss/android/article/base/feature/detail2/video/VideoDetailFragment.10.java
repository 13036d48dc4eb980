package com.ss.android.article.base.feature.detail2.video;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import com.bytedance.article.common.monitor.EventReporter;
import com.bytedance.article.common.monitor.MonitorReporter;
import com.bytedance.common.utility.JsonUtils;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.bytedance.frameworks.baselib.network.http.util.HttpHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.app.data.AppItemData;
import com.ss.android.article.base.feature.detail.model.ArticleDetail;
import com.ss.android.article.base.feature.detail.presenter.CommentListener;
import com.ss.android.article.base.feature.detail.presenter.DetailActionPresenter;
import com.ss.android.article.base.feature.detail.presenter.DetailLoader;
import com.ss.android.article.base.feature.detail2.ArticleDetailCallback;
import com.ss.android.article.base.feature.detail2.ArticleDetailState;
import com.ss.android.article.base.feature.detail2.DetailContentView;
import com.ss.android.article.base.feature.detail2.DetailControls;
import com.ss.android.article.base.feature.detail2.comment.CommentCallback;
import com.ss.android.article.base.feature.detail2.video.actions.RelatedPanelController;
import com.ss.android.article.base.feature.detail2.view.NewDetailActivity;
import com.ss.android.article.base.feature.detail2.view.panel.PanelHelper;
import com.ss.android.article.base.feature.detail2.widget.DeleteView;
import com.ss.android.article.base.feature.model.Article;
import com.ss.android.article.base.feature.redpacket.utils.NewArticleAwardHelper;
import com.ss.android.article.base.feature.share.AutoPlayManager;
import com.ss.android.article.base.feature.video.IVideoController;
import com.ss.android.article.base.feature.video.IVideoControllerContext;
import com.ss.android.article.base.ui.AnimationImageView2;
import com.ss.android.article.common.view.DetailRewardView;
import com.ss.android.comment.dialog.OnCommentSentListener;
import com.ss.android.common.event.EventLogger2;
import com.ss.android.common.ui.view.SwipeOverlayFrameLayout;
import com.ss.android.image.AvatarLoader;
import com.ss.android.image.BitmapUtils;
import com.ss.android.image.loader.ImageLoader;
import com.ss.android.model.ItemIdentity;
import com.ss.android.newmedia.alert.ShareController;
import com.ss.android.newmedia.listener.ArticleCallback;
import com.ss.android.newmedia.listener.StatePage;
import com.ss.android.newmedia.listener.TimeFormatter;
import com.ss.android.resource.R;
import com.ss.android.theme.ThemeResources;

import java.lang.ref.WeakReference;
import java.util.Stack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 视频详情页, 封装视频播放过程中的通用逻辑
 */
public class VideoDetailFragment extends VideoBaseFragment implements WeakHandler.Callback, CommentListener,
        DetailActionPresenter.ItemProvider, DetailLoader.DetailListener, ArticleDetailState, CommentCallback,
        ArticleDetailCallback,
        DetailContentView,
        DetailControls,
        NewArticleAwardHelper.ProgressListener,
        IVideoControllerContext, OnCommentSentListener, ArticleCallback {
    public static ChangeQuickRedirect changeQuickRedirect6;
    protected BitmapUtils imageManager;
    protected HttpHelper httpHelper;
    protected Context context;
    protected String enterFrom;
    protected boolean fromNotification; // 是否来自push或apn的通知
    protected String extraJsonString; // gd_ext_json
    protected String listSource;
    protected int listPosition;
    boolean isUgcStyle;
    private int categoryType; // 前一个列表的类型
    boolean commentEnabled;
    protected String categoryLabel;
    private String categoryName;
    protected int entryType;
    long fromGroupId;
    int firstVisiblePosition; // 列表第一条可见评论的位置，用于保存与恢复评论列表
    int commentListOffset; // 列表第一条可见评论的top值，用于保存与恢复评论列表
    int currentCategoryId;
    public int itemPosition;
    boolean albumSuppressed;
    long albumEnterTime;
    /** 来自搜索， 保存上个界面的关键字和来源 */
    String searchSource;
    String searchQuery;
    long searchResultId;
    private Runnable delayedRunnable;
    RelatedPanelController videoViewHolder;
    ArticleDetail detailModel;
    Article currentArticle;
    protected long commentGroupId;
    protected long commentItemId;
    protected boolean hasFooter;
    boolean notJumpComment;
    protected boolean hasAd;
    long adId;
    String logExtra;
    // 从Article中摘取的信息
    public long groupId;
    long itemId;
    int aggrType;
    boolean viewSingleId;
    private int awardPosition;
    private AvatarLoader bottomImageLoader;
    private AvatarLoader coverImage;
    private AutoPlayManager autoPlayManager;
    private JSONObject logPb;
    int currentBType;
    IVideoController videoController;
    private Animation hideAnimation;
    private boolean fullscreen;
    private long playPosition;
    private boolean directPlayInFeed;
    String enterFrom3; // gold_coin
    boolean hasAutoPaused;
    protected boolean adShown;
    FrameLayout videoContainer;
    SwipeOverlayFrameLayout swipeLayout;
    AppData app;
    private boolean isCloseButtonClicked;
    private DeleteView deleteView;
    boolean isBackGesture;
    private String commentEventParam;
    boolean commentsLoaded;
    String enterFrom2;
    String defaultEnterFrom;
    AnimationImageView2 adHost;
    ImageLoader coverLoader;
    private int adSkipCount;
    private ImageLoader avatarLoader2;
    int adLeftMargin, adTopMargin;
    DetailActionPresenter commentPresenter;
    ImageLoader thumbLoader;
    View extendLinkView;
    ShareController extraCallback;
    int adRightMargin, adBottomMargin;
    DetailRewardView rewardView;
    Stack<Article> historyStack;
    ViewGroup rootView;
    long stayStartTime;
    long enterItemTime; // 广告 id，用于 stay_page2
    ItemIdentity commentGroup;
    boolean autoNextEnabled;
    TimeFormatter dialogHelper;
    private PanelHelper panelHelper;
    EventReporter videoTracker;
    final WeakHandler uiHandler;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Every method first offers the call to the PatchProxy dispatcher; when a redirect is
        // installed it runs instead and the body below is skipped, so state set below is not
        // touched on that path.
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect6, false, 8272, new Class[]{View.class, Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, changeQuickRedirect6, false, 8272, new Class[]{View.class, Bundle.class}, Void.TYPE);
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        // The tracker is created at most once per fragment and only while the FPS switch is on; if
        // the switch is off it stays null and callers must check for null.
        if(videoTracker == null && MonitorReporter.isFpsNewSwitchEnabled()){
            videoTracker = new EventReporter(getContext(), "detail_video");
        }
        // Runs after super.onViewCreated so the base view hierarchy exists before detail
        // components look up their views.
        initDetailComponents();
    }

    public boolean isActivityFinished() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect6, false, 8268, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect6, false, 8268, new Class[0], Boolean.TYPE)).booleanValue();
        }
        NewDetailActivity activity = getDetailActivity();
        // A missing host activity counts as finished, so callers skip any work that needs the
        // activity.
        return activity == null || activity.isFinishing();
    }

    @Override
    public long getAdId() {
        return this.adId;
    }

    void autoPauseForComment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect6, false, 8275, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect6, false, 8275, new Class[0], Void.TYPE);
        } else if ((this.extendLinkView != null && this.extendLinkView.getVisibility() == 0) || this.fullscreen) {
            // The flag is set only while the toolbar is visible, so a later resume can tell the
            // pause came from this path.
            if (getDetailActivity().getToolBarVisibility() == 0) {
                this.hasAutoPaused = true;
                getDetailActivity().setFragmentFlag(false);
            }
        }
    }

    @Override
    public int getPosition2() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect6, false, 8308, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect6, false, 8308, new Class[0], Integer.TYPE)).intValue();
        }
        Article article = getArticle3();
        // Returns 0 when no article is bound.
        return article != null ? article.getFlagLevel() : 0;
    }

    void hideCommentBar() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect6, false, 8279, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect6, false, 8279, new Class[0], Void.TYPE);
        } else if (this.extendLinkView != null && this.extendLinkView.getVisibility() == 0) {
            // The view is set GONE before the slide starts, so it no longer takes layout space
            // while it animates out.
            this.extendLinkView.setVisibility(View.GONE);
            // The animation is built once and reused; it slides the view down by its own full
            // height (0 to 1.0 of self) over 300 ms.
            if (hideAnimation == null) {
                this.hideAnimation = new TranslateAnimation(Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f);
                this.hideAnimation.setDuration(300);
                this.hideAnimation.setAnimationListener(new TimeBroadcastReceiver(this));
            }
            this.extendLinkView.startAnimation(this.hideAnimation);
        }
    }

    boolean parseArguments() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect6, false, 8280, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect6, false, 8280, new Class[0], Boolean.TYPE)).booleanValue();
        }
        // Returns false when there are no arguments or no article at this position; the caller
        // must treat false as a detail that cannot be shown.
        Bundle ad = getArguments();
        if (ad == null) {
            return false;
        }
        // The article comes from the host activity at itemPosition, not from the bundle, so
        // itemPosition must be set before this runs.
        setCurrentArticle(getDetailActivity().getArticleInfo(this.itemPosition));
        // The auto-play manager is updated and deactivated even when the article is null, before
        // the null check below.
        this.autoPlayManager.setCurrentModel(this.currentArticle, this.awardPosition);
        this.autoPlayManager.setAutoPlayActive(false);
        if (this.currentArticle == null) {
            return false;
        }
        this.detailModel = getDetailActivity().getDetailModel(this.itemPosition);
        this.fromNotification = ad.getBoolean("from_notification", false);
        this.extraJsonString = ad.getString("gd_ext_json");
        this.categoryName = ad.getString("category");
        this.enterFrom = ad.getString("enter_from");
        boolean need = ad.getBoolean("view_comments", false);
        this.hasFooter = ad.getBoolean("is_jump_comment", false);
        // notJumpComment is always the inverse of the is_jump_comment argument; commentEnabled is
        // set from the same value at the end.
        this.notJumpComment = !this.hasFooter;
        this.hasAd = ad.getBoolean("show_write_comment_dialog", false);
        this.commentEventParam = ad.getString("growth_from");
        // An explicit detail_source wins; otherwise a notification launch is labelled click_apn;
        // otherwise the label stays as it was.
        if (ad.containsKey("detail_source")) {
            this.categoryLabel = ad.getString("detail_source");
        } else if (this.fromNotification) {
            this.categoryLabel = "click_apn";
        }
        // Falls back to the category name when no label was derived above.
        this.defaultEnterFrom = this.categoryLabel != null ? this.categoryLabel : getCategoryName();
        if (ad.containsKey("stay_tt")) {
            this.entryType = ad.getInt("stay_tt");
            // The previous task extras are read only when stay_tt is present and equal to 0.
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
        // log_pb prefers its own argument; if that is empty it is taken from the log_pb object
        // inside gd_ext_json. Malformed JSON leaves logPb unchanged.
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
        // Search source, query and result id are read from gd_ext_json; missing keys give "" or 0,
        // and malformed JSON leaves the previous values.
        if (!StringUtils.isEmpty(this.extraJsonString)) {
            try {
                self_info = new JSONObject(this.extraJsonString);
                this.searchSource = self_info.optString("source");
                this.searchQuery = self_info.optString("query");
                this.searchResultId = self_info.optLong("search_result_id");
            } catch (JSONException e2) {
            }
        }
        // A single-id view reads the lock-screen list type and the origin group id; otherwise the
        // normal list type is used and comment targets may be set.
        if (this.viewSingleId) {
            this.fromGroupId = ad.getLong("from_gid", 0);
            this.categoryType = ad.getInt("list_type_lock_screen", 0);
        } else {
            this.categoryType = ad.getInt("list_type", 0);
            if (!(this.videoViewHolder == null || this.videoViewHolder.mSecondaryHelper == null)) {
                this.videoViewHolder.mSecondaryHelper.groupId = this.adId;
            }
            // Comment ids are taken only when view_comments was requested; commentItemId stays
            // unchanged when the article has no comment.
            if (need && this.currentArticle != null) {
                this.commentGroupId = this.currentArticle.mGroupId;
                if (this.currentArticle.comment != null) {
                    this.commentItemId = this.currentArticle.comment.commentId;
                }
            }
        }
        // adShown is true when jumping to comments or when the list type is 0 or negative; for
        // example list_type 1 without a jump gives false.
        this.adShown = this.hasFooter || this.categoryType <= 0;
        this.playPosition = ad.getLong("video_play_position");
        this.directPlayInFeed = ad.getBoolean("video_direct_play_in_feed", false);
        this.commentEnabled = this.hasFooter;
        return true;
    }


    public void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect6, false, 8282, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect6, false, 8282, new Class[0], Void.TYPE);
            return;
        }
        this.commentPresenter.initViews();
        this.extraCallback = new ShareController(getContext(), this, this.app, false);
        this.dialogHelper = new TimeFormatter(getContext());
        boolean isDebugMode = this.app.isDebugMode();
        // The background colour id depends on the debug-mode flag passed to the theme resolver.
        this.rootView.setBackgroundResource(ThemeResources.resolveColorId(R.color.detail_background, isDebugMode));
        this.videoContainer = (FrameLayout) findView(R.id.video_container);
        this.swipeLayout = (SwipeOverlayFrameLayout) findView(R.id.swipe_overlay);
        this.swipeLayout.setVisibility(View.VISIBLE);
        this.swipeLayout.setOnSwipeListener(new BackGestureListener(this));
        Resources res = getResources();
        int iconSize = res.getDimensionPixelSize(R.dimen.avatar_size);
        int listIconSize = res.getDimensionPixelSize(R.dimen.avatar_list_size);
        this.httpHelper = new HttpHelper();
        this.imageManager = new BitmapUtils(getContext());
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
        // Height keeps a 16:9 ratio; for example a width of 352 gives 198 with integer division.
        this.adTopMargin = (this.adLeftMargin * 9) / 16;
        // The cover size is the full screen width less cover padding, and the same value is used
        // for its height.
        this.adRightMargin = adWidth - adBottomMargin;
        this.adBottomMargin = this.adRightMargin;
        this.thumbLoader = new ImageLoader(getContext(), this.httpHelper, 16, 20, 2, this.imageManager, this.adLeftMargin, this.adTopMargin);
        this.coverLoader = new ImageLoader(getContext(), this.httpHelper, 4, 8, 2, this.imageManager, this.adRightMargin, this.adBottomMargin, R.drawable.image_placeholder);
        this.adHost = AnimationImageView2.create(this.rootView);
        // The delete view is only looked up when the fragment starts hidden; otherwise deleteView
        // stays null.
        if (this.startHidden) {
            this.deleteView = (DeleteView) findView(R.id.delete_view);
        }
        this.rewardView = (DetailRewardView) findView(R.id.detail_reward_view);
    }

    void scheduleRunnable() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect6, false, 8287, new Class[0], Void.TYPE)) {
            // Runs only when jumping to comments; removing first keeps at most one pending post of
            // the runnable.
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect6, false, 8287, new Class[0], Void.TYPE);
        } else if (!this.notJumpComment) {
            this.uiHandler.removeCallbacks(this.delayedRunnable);
            this.uiHandler.post(this.delayedRunnable);
        }
    }

    public Article getArticle3() {
        return this.currentArticle;
    }

    void onBackPressed3() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect6, false, 8291, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect6, false, 8291, new Class[0], Void.TYPE);
            return;
        }
        if (this.videoController != null) {
            // A fullscreen player that consumes the back press ends handling here, so the page is
            // not closed.
            if (!this.videoController.isFullScreen() || !this.videoController.backPress(getActivity())) {
                // A feed direct-play video that has not finished is paused for the list instead of
                // being stopped through controlPlayback.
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
            // Stay time is 0 when the album enter time was never recorded.
            long cost = this.albumEnterTime != 0 ? System.currentTimeMillis() - this.albumEnterTime : 0L;
            EventLogger2.logEvent(this.context, "stay_category", "video_album", cost, 0);
        }
        // Close reason priority is back gesture, then close button, then hardware key; the button
        // flag is cleared so it does not leak into the next close.
        String reason = this.isBackGesture ? "back_gesture" : this.isCloseButtonClicked ? "page_close_button" : "page_close_key";
        this.isCloseButtonClicked = false;
        if (!isActivityFinished()) {
            getDetailActivity().onPageClose(reason);
        }
    }

    void reportStayTime() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect6, false, 8301, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect6, false, 8301, new Class[0], Void.TYPE);
        } else if (this.commentGroup != null && this.commentGroup.mGroupId > 0 && this.stayStartTime > 0) {
            long stayTime = System.currentTimeMillis() - this.stayStartTime;
            recordStayTime(stayTime, this.commentGroup);
            // 超过3秒才打点
            if (stayTime > 3000) {
                JSONObject pb = null;
                if (this.enterItemTime > 0) {
                    try {
                        // enterItemTime is written as the ad_id of the event payload; it is only
                        // included when positive.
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
                // When the auto-play manager sends the stay event itself, none of the events below
                // are logged.
                if (!this.autoPlayManager.sendStayPageAutoEvent(context, getClickEventName(), this.commentGroup, stayTime, pb)) {
                    // Visible pages log stay_page under the old and/or new log formats as the AB
                    // settings allow; both may fire.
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
                            } catch (Exception e2) {
                            }
                            sendDetailEvent("stay_page", pb, this.commentGroup, true);
                        }
                        if (this.enterItemTime > 0) {
                            logItemEventWithAd("stay_page2", this.commentGroup, this.enterItemTime);
                        }
                    } else {
                        if (AppData.getInstance4().getAbSettings().isAppLogOld()) {
                            // Hidden pages log only with auto-next enabled: the first item reports
                            // stay_page, later items stay_page_draw.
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
                            } catch (Exception e3) {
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


    void onDetailContentLoaded() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect6, false, 8312, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect6, false, 8312, new Class[0], Void.TYPE);
        } else if (!isActivityFinished()) {
            RelatedPanelController holder = this.videoViewHolder;
            if (holder != null) {
                // The ready flag is cleared once the detail content has loaded.
                if (holder.mSecondaryHelper.ready) {
                    holder.mSecondaryHelper.ready = false;
                }
                // An article with no comments opens the comment action straight away.
                if (this.currentArticle != null && this.currentArticle.mCommentCount == 0) {
                    onCommentClick();
                }
                // mLocked makes the comment list bind at most once per holder, and only when it
                // has no items yet.
                if (!holder.mLocked) {
                    holder.mLocked = true;
                    if (holder.mSecondaryHelper.hasNoItems() && holder.mPresenter != null) {
                        bindCommentList(holder, holder.mPresenter);
                    }
                }
            }
        }
    }

    void scrollCommentListToTop() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect6, false, 8313, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect6, false, 8313, new Class[0], Void.TYPE);
        } else if (this.videoViewHolder != null && this.videoViewHolder.mListView != null && this.videoViewHolder.mListView.getVisibility() != 8) {
            this.videoViewHolder.mListView.setSelection(0);
            this.firstVisiblePosition = this.videoViewHolder.mListView.getFirstVisiblePosition();
            // The offset is kept unchanged when the list has no child views.
            if (this.videoViewHolder.mListView.getChildAt(0) != null) {
                this.commentListOffset = this.videoViewHolder.mListView.getChildAt(0).getTop();
            }
        }
    }


    /**
     * Holds the fragment weakly so the player's share callbacks do not keep it alive; callbacks do
     * nothing once it is collected.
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
                    // Only the fullscreen value differs between the two more-button events.
                    object.put("fullscreen", "fullscreen");
                    object.put("icon_seat", "inside");
                } catch (JSONException e) {
                }
                fragment.reportClickEvent("detail", object);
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
                fragment.reportClickEvent("detail", object);
                fragment.sendDetailShow(true);
            }
        }
    }

    static class CacheEntry {
        int position;
        AppItemData category;
    }

    /**
     * Retry reloads playback and article info for the current holder; it does nothing when there
     * is no holder.
     */
    class AdViewHolder extends StatePage {
        public static ChangeQuickRedirect changeQuickRedirect;

        public AdViewHolder(View view) {
            super(view);
        }

        @Override
        public void onRetry() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8473, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8473, new Class[0], Void.TYPE);
            } else if (VideoDetailFragment.this.videoViewHolder != null) {
                VideoDetailFragment.this.getOrCreatePlayback(VideoDetailFragment.this.groupId, VideoDetailFragment.this.videoViewHolder);
                VideoDetailFragment.this.loadArticleInfo(VideoDetailFragment.this.videoViewHolder.mPresenter.article);
            }
        }

        @Override
        public void showLoading() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8474, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8474, new Class[0], Void.TYPE);
                return;
            }
            // The no-data view is hidden after the base loading state is shown so the two do not
            // overlap.
            super.showLoading();
            VideoDetailFragment.this.hideNoDataView();
        }
    }
}
