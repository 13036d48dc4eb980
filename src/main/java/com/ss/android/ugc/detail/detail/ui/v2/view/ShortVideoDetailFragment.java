/*
 * Shows one short-video item on the detail page: the player overlay, the title bar, the author,
 * the description, the music row, the labels and the like and comment bar. Most methods read and
 * write the presenter's DetailState through getDetailParams. Its current group id and max count
 * key the shared DetailItemCache. initView finds the views, parseArguments fills the state from
 * the arguments and the cache, and initDetailController then builds the card controller that reads
 * that data. bindDetailData draws the item on each resume and again when a load arrives in
 * showDetailMeta; the comment panels are built on first use. Delayed work goes through
 * mainHandler, and onDestroyView releases the panels, the pending handler work and the shared
 * state.
 */
package com.ss.android.ugc.detail.detail.ui.v2.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.MessageQueue;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.article.common.impression.ImpressionContainer;
import com.bytedance.article.common.monitor.ExceptionReporter;
import com.bytedance.article.dexparty.adapter.JsonParser;
import com.bytedance.article.ui.base.BaseLifecycleFragment;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.UIUtils;
import com.bytedance.frameworks.base.mvp.MvpPresenter;
import com.bytedance.framwork.core.monitor.MonitorReporter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.SpipeData;
import com.ss.android.account.model.SpipeUser;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.feed.model.aweme.UGCVideoEntity;
import com.ss.android.article.base.feature.feed.presenter.FeedRefreshable;
import com.ss.android.article.base.ui.AnimationImageView2;
import com.ss.android.article.base.utils.link.ToggleLinkSpan;
import com.ss.android.common.app.BaseApplication;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.common.util.ToastUtils;
import com.ss.android.image.AsyncImageView;
import com.ss.android.messagebus.MessageBus;
import com.ss.android.notify.NotifyManager;
import com.ss.android.ugc.detail.DetailHelper;
import com.ss.android.ugc.detail.analytics.DetailEventReporter;
import com.ss.android.ugc.detail.analytics.DetailEventReporter2;
import com.ss.android.ugc.detail.analytics.ImageHelper;
import com.ss.android.ugc.detail.data.ActivityRecord;
import com.ss.android.ugc.detail.data.TimedId;
import com.ss.android.ugc.detail.comment.action.CommentCountUtil;
import com.ss.android.ugc.detail.detail.DetailItemCache;
import com.ss.android.ugc.detail.detail.DetailStateHolder;
import com.ss.android.ugc.detail.detail.event.DetailEvent;
import com.ss.android.ugc.detail.detail.event.DetailEventListener;
import com.ss.android.ugc.detail.detail.model.ActionStats;
import com.ss.android.ugc.detail.detail.model.DetailInitDataEntity;
import com.ss.android.ugc.detail.detail.model.DetailIntHolder;
import com.ss.android.ugc.detail.detail.model.DetailItem;
import com.ss.android.ugc.detail.detail.model.TTCoverInfo;
import com.ss.android.ugc.detail.detail.model.VideoCounters;
import com.ss.android.ugc.detail.detail.slideguide.DetailDataHelper;
import com.ss.android.ugc.detail.detail.surface.TikTokDetailViewHolder;
import com.ss.android.ugc.detail.detail.ui.DetailState;
import com.ss.android.ugc.detail.detail.ui.ShortVideoDetailActions;
import com.ss.android.ugc.detail.detail.ui.ShortVideoTitleBar;
import com.ss.android.ugc.detail.detail.ui.StatusIndicatorCallbacks;
import com.ss.android.ugc.detail.detail.ui.v2.CommentPanel;
import com.ss.android.ugc.detail.detail.ui.v2.DetailListPresenter;
import com.ss.android.ugc.detail.detail.ui.v2.presenter.TikTokDetailPresenter;
import com.ss.android.ugc.detail.detail.widget.MarqueeView;
import com.ss.android.ugc.detail.detail.widget.SwipeFlingScaleLayout;
import com.ss.android.ugc.detail.res.DetailResourceIds;
import com.ss.android.ugc.detail.res.DiggResources;
import com.ss.android.ugc.detail.res.DimenRes;
import com.ss.android.ugc.detail.res.IdRes2;
import com.ss.android.ugc.detail.res.LayoutRes2;
import com.ss.android.ugc.detail.video.VideoPlayerManager;

import org.jetbrains.annotations.Nullable;

public class ShortVideoDetailFragment extends BaseLifecycleFragment implements ShortVideoTitleBar.TitleBarCallback, StatusIndicatorCallbacks, FeedRefreshable, NotifyManager.Listener, DetailEventListener, SwipeFlingScaleLayout.ScaleListener, DetailViewCallback {
    /**
     * Every method below first asks PatchProxy, with this field and its own id, whether a
     * replacement is supported. When one is, the call is dispatched there and the method's own
     * body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The overlay over which initDetailController builds the card controller.
     */
    private View overlayView;
    /**
     * The root view, cast in initView. Impressions of the detail data are bound against it.
     */
    protected ImpressionContainer impressionContainer;
    private ViewGroup rootContainer;
    private ShortVideoTitleBar titleBar;
    /**
     * Created in initDetailController over overlayView and also stored as the root view's tag.
     * onDestroyView releases it and sets it to null. showDetailMeta and showRefreshError use it
     * without a check.
     */
    private TikTokDetailViewHolder cardController;
    /**
     * Starts at 0 for each fragment, and only toggleDigg raises it. notifyDetailEvent passes it to
     * sendItemStat.
     */
    protected int diggCount = 0;
    private View contentLayout;
    private MarqueeView musicMarquee;
    private View sidebarView;
    private View headerView;
    protected View rootView;
    /**
     * Either the action bar found in the layout (type 1) or a DetailBottomBarView wrapping the
     * root (other types). It is set in initView, and several callers still check it for null.
     */
    private ShortVideoDetailActions interactionBar;
    private View bottomLayout;
    /**
     * Link toggles are ignored.
     */
    private ToggleLinkSpan.Listener linkListener = new ToggleLinkSpan.Listener() {
        public void onTextClick(String str) {
        }
    };
    /**
     * Read while views are set up in initView and inflateInfoStub, so it only takes effect if it
     * is set before those run.
     */
    private boolean useFakeBold = false;
    private View musicLayout;
    /**
     * Set by newInstance through setUiType to 1, 2, 3 or 4. It picks the layout in getLayoutId,
     * the kind of action bar, the ad tag size and, for type 4, the author prefix in the
     * description. It has to be set before getLayoutId is asked.
     */
    private int controlUiType = 1;
    /**
     * Set from outside through setSavedPosition. setUserVisibleHint hands it to the presenter's
     * onPlayPositionChanged when the page stops being visible.
     */
    private int savedPosition = 0;
    /**
     * This runs after a delay, so it checks the activity and the visibility hint again. By then
     * the page may have been swiped away or detached.
     */
    private final Runnable autoHideRunnable = new Runnable() {
        public void run() {
            if (ShortVideoDetailFragment.this.getDetailActivity() != null && ShortVideoDetailFragment.this.getUserVisibleHint()) {
                ShortVideoDetailFragment.this.getDetailActivity().onDetailReady();
            }
        }
    };
    private TextView descriptionView;
    MessageQueue.IdleHandler idleHandler;
    private int avatarSize;
    private TextView subtitleView;
    private View extraInfoView;
    private AsyncImageView avatarView;
    TextView authorView;
    private TextView titleView;
    /**
     * Built on demand by ensureCommentPanel and returned by getDetailController and
     * getCommentPanel. onDestroyView releases and clears it.
     */
    private DetailListPresenter commentPanel;
    private TextView userNameView;
    private ImageView followBadge;
    /**
     * All delayed work is posted to this main-looper handler, so the single
     * removeCallbacksAndMessages(null) in onDestroyView cancels all of it at once.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Set from settings at the end of parseArguments. bindDetailData reads it to choose between a
     * source-type tag and hiding the tag.
     */
    private boolean showDownloadLogo;
    /**
     * Cleared after the first onResume, so scheduleAutoAction runs only then.
     */
    private boolean firstResume = true;
    /**
     * Built on demand by ensureBottomBar. Its root view is what showCommentList asks the activity
     * to show, and it also owns the comment input dialog.
     */
    private CommentPanel bottomBar;
    private Runnable delayedTask = new Runnable() {
        public void run() {
            // The stats send reads the current group and position when it runs, not when it was
            // posted.
            ShortVideoDetailFragment.this.notifyDetailEvent(ShortVideoDetailFragment.this.getDetailParams().getCurrentGroupId(), ShortVideoDetailFragment.this.getDetailParams().getItemPosition());
        }
    };

    private void updateDetailState() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 21586, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 21586, new Class[0], Void.TYPE);
            return;
        }
        // This is the cached item that parseArguments set, so it is null when the cache had
        // nothing for the group.
        DetailItem detailData = ((TikTokDetailPresenter) getPresenter()).getDetailParams().getDetailData();
        if (detailData == null || !detailData.hasCoverUrl()) {
            // When there is no detail data or no cover, the method returns early without arming
            // the auto-hide timer. An empty group id shows the activity's empty state; any other
            // id starts a load. onDetailLoaded later does the ready and timer work.
            if (((TikTokDetailPresenter) getPresenter()).getDetailParams().getCurrentGroupId() == DetailHelper.altTypeId) {
                ((TikTokDetailActivity) getActivity()).showEmptyDetail();
            } else {
                ((TikTokDetailPresenter) getPresenter()).updateFollowState(((TikTokDetailPresenter) getPresenter()).getDetailParams().getCurrentGroupId());
            }
            return;
        } else if (getDetailActivity() != null && getUserVisibleHint()) {
            // A visible page is marked ready at once. The timer posted below calls onDetailReady
            // again later, if the page is still visible then.
            getDetailActivity().onDetailReady();
        }
        // Any pending auto-hide is removed before a new one is posted. Repeated calls therefore
        // fire onDetailReady once, 1500 ms after the last call, not once per call.
        this.mainHandler.removeCallbacks(this.autoHideRunnable);
        this.mainHandler.postDelayed(this.autoHideRunnable, 1500L);
    }

    private boolean isAdVideo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 21589, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 21589, new Class[0], Boolean.TYPE)).booleanValue();
        }
        DetailState detailParams = getDetailParams();
        // True only when detail data exists and its group source is 16. bindDetailData and
        // refreshTitleViews use this for their ad branches.
        return detailParams.getDetailData() != null && detailParams.getDetailData().getGroupSource() == 16;
    }

    private boolean isMusicVideo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 21590, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 21590, new Class[0], Boolean.TYPE)).booleanValue();
        }
        DetailState detailParams = getDetailParams();
        // The same check with group source 19. It selects the music row and the music tag.
        return detailParams.getDetailData() != null && detailParams.getDetailData().getGroupSource() == 19;
    }

    private void refreshTitleViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 21591, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 21591, new Class[0], Void.TYPE);
            return;
        }
        // Called from restoreView to set the music row and both labels from the current detail
        // data, the same way bindDetailData sets the labels.
        DetailState detailParams = getDetailParams();
        // The music row is shown only for music items. Ads and all other items hide it.
        if (isMusicVideo()) {
            UIUtils.setViewVisibility(this.musicLayout, View.VISIBLE);
        } else if (isAdVideo()) {
            UIUtils.setViewVisibility(this.musicLayout, View.GONE);
        } else {
            UIUtils.setViewVisibility(this.musicLayout, View.GONE);
        }
        // Without detail data only the music row above is touched, and the label views keep
        // whatever they showed.
        DetailItem detailData = detailParams.getDetailData();
        if (detailData != null) {
            if (!TextUtils.isEmpty(detailParams.getDetailData().getLabel())) {
                // The stub is inflated before the view is made visible, because titleView is only
                // found when the stub inflates.
                inflateInfoStub();
                UIUtils.setViewVisibility(this.titleView, View.VISIBLE);
                if (this.titleView != null) {
                    this.titleView.setText(detailData.getLabel());
                }
            } else {
                UIUtils.setViewVisibility(this.titleView, View.GONE);
            }
            // The two labels are set on their own. Each one inflates the stub only when it has
            // text.
            if (!TextUtils.isEmpty(detailParams.getDetailData().getInteractLabel())) {
                inflateInfoStub();
                UIUtils.setViewVisibility(this.subtitleView, View.VISIBLE);
                if (this.subtitleView != null) {
                    this.subtitleView.setText(detailData.getInteractLabel());
                    return;
                }
                return;
            }
            UIUtils.setViewVisibility(this.subtitleView, View.GONE);
        }
    }

    private void inflateInfoStub() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 21594, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 21594, new Class[0], Void.TYPE);
        } else if (this.extraInfoView == null) {
            // The stub can only be inflated once. Afterwards the extra info view is not null, so
            // later calls return early.
            ViewStub infoStub = (ViewStub) this.rootView.findViewById(IdRes2.infoStub);
            // If the layout has no stub, titleView and subtitleView stay null. Callers check them
            // before setting text.
            if (infoStub != null) {
                this.extraInfoView = infoStub.inflate();
                this.titleView = (TextView) this.extraInfoView.findViewById(IdRes2.infoLabel);
                this.subtitleView = (TextView) this.extraInfoView.findViewById(IdRes2.infoInteractLabel);
                // Fake bold is applied here because these two views did not exist yet when
                // initView set it on the other text views.
                if (this.useFakeBold) {
                    if (this.titleView != null) {
                        this.titleView.getPaint().setFakeBoldText(true);
                    }
                    if (this.subtitleView != null) {
                        this.subtitleView.getPaint().setFakeBoldText(true);
                    }
                }
            }
        }
    }

    private void showTitleBar() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 21598, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 21598, new Class[0], Void.TYPE);
            return;
        }
        // Makes the sidebar and the title bar visible again, whatever state onSwipeStart left them
        // in. restoreView calls this.
        UIUtils.setViewVisibility(this.sidebarView, View.VISIBLE);
        if (this.titleBar != null) {
            this.titleBar.setVisibility(View.VISIBLE);
        }
    }

    private void parseArguments() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 21599, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 21599, new Class[0], Void.TYPE);
            return;
        }
        // Fills the presenter's DetailState from the fragment arguments, parses the cover info,
        // checks the ids and takes the item from DetailItemCache. initView calls this before the
        // card controller is built.
        TTCoverInfo info = null;
        Bundle args = getArguments();
        if (args != null) {
            // The init entity is read under the key the companion provides. Without it the
            // presenter's params are not initialised here, and the checks below run on whatever
            // the state already holds.
            DetailInitDataEntity detailInitModel = (DetailInitDataEntity) args.getSerializable(DetailInitDataEntity.Companion.getDETAIL_INIT_DATA());
            if (detailInitModel != null) {
                ((TikTokDetailPresenter) getPresenter()).initParams(detailInitModel);
            }
            // A missing hotsoon_sub_tab key stores null as the sub category name.
            getDetailParams().setSubCategoryName(args.getString("hotsoon_sub_tab"));
        }
        if (args != null) {
            // A malformed image_info JSON is only logged. The page goes on without a cover.
            try {
                // The empty-string default makes a missing key skip parsing.
                String imageInfo = args.getString("image_info", "");
                if (!StringUtils.isEmpty(imageInfo)) {
                    // The parsed cover info is kept only if the cached item below is found. With
                    // no item it is dropped.
                    info = JsonParser.getInstance().fromJson(imageInfo, TTCoverInfo.class);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // A negative group id or max count means the arguments cannot identify an item. The status
        // is reported with code 3 and the activity is closed before any cache lookup runs.
        if (((TikTokDetailPresenter) getPresenter()).getDetailParams().getCurrentGroupId() < 0 || ((TikTokDetailPresenter) getPresenter()).getDetailParams().getMaxCount() < 0) {
            MonitorReporter.reportStatus("tt_short_video_plugin_check_params", 3, null);
            Activity activity = getActivity();
            if (activity != null) {
                activity.finish();
                return;
            }
            return;
        }
        ((TikTokDetailPresenter) getPresenter()).getDetailParams().setDetailData(DetailItemCache.getInstance().getDetailItem(((TikTokDetailPresenter) getPresenter()).getDetailParams().getMaxCount(), ((TikTokDetailPresenter) getPresenter()).getDetailParams().getCurrentGroupId()));
        if (((TikTokDetailPresenter) getPresenter()).getDetailParams().getDetailData() != null) {
            ((TikTokDetailPresenter) getPresenter()).getDetailParams().getDetailData().setCoverInfo(info);
        }
        // The item is put back under the max count after the cover info is set on it.
        DetailItemCache.getInstance().putDetailItem(((TikTokDetailPresenter) getPresenter()).getDetailParams().getMaxCount(), ((TikTokDetailPresenter) getPresenter()).getDetailParams().getDetailData());
        // The download logo is shown for any switch value of 1 or more. Values of 0 or below hide
        // it.
        this.showDownloadLogo = AppData.inst().getAppSettings().getHuoshanDetailDownloadLogoSwitch() >= 1;
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        public void onClick(View v) {
            ShortVideoDetailFragment.this.onBottomBarClick(v);
        }
    };

    private void bindClickListeners() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 21604, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 21604, new Class[0], Void.TYPE);
            return;
        }
        // This needs initView to have run, because the views are used without null checks. The
        // avatar and the author name share clickListener, so both reach onBottomBarClick, which
        // tells them apart by view id.
        this.avatarView.setOnClickListener(this.clickListener);
        this.authorView.setOnClickListener(this.clickListener);
        this.titleBar.setCallback(this);
        // The party name opens through ForumOpenClickListener with the current state.
        this.userNameView.setOnClickListener(new ForumOpenClickListener(this, getDetailParams()));
        // unregisterEventBus undoes this registration in onDestroyView.
        NotifyManager.register(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isVisibleToUser ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 21603, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isVisibleToUser ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 21603, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can change before the presenter exists. In that case only the superclass
        // records it.
        if (getPresenter() != null) {
            // Hiding the page sends the saved play position to the presenter. Showing it marks
            // impressions pending. Both need an impression manager.
            if (!isVisibleToUser && ((TikTokDetailPresenter) getPresenter()).getImpressionManager() != null) {
                ((TikTokDetailPresenter) getPresenter()).onPlayPositionChanged(this.savedPosition);
            } else if (isVisibleToUser && ((TikTokDetailPresenter) getPresenter()).getImpressionManager() != null) {
                ((TikTokDetailPresenter) getPresenter()).getImpressionManager().resumeImpressions();
            }
        }
    }

    private void unregisterEventBus() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 21605, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 21605, new Class[0], Void.TYPE);
        } else {
            NotifyManager.unregister(this);
        }
    }

    final DetailState getDetailParams() {
        // Returns the presenter's state without a null check on the presenter. Every read and
        // write of page state in this class goes through this object or the same presenter getter.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 21612, new Class[0], DetailState.class) ? (DetailState) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 21612, new Class[0], DetailState.class) : ((TikTokDetailPresenter) getPresenter()).getDetailParams();
    }

    private void onCommentButtonClick() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 21614, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 21614, new Class[0], Void.TYPE);
            return;
        }
        // Reports comment_write_button only with an activity, then builds the bottom bar if needed
        // and opens its comment input.
        if (getDetailActivity() != null) {
            DetailState detailParams = getDetailParams();
            // The state's tab name is used as the position. attachLoadingView sets it to
            // detail_bottom_bar before calling here, while the auto action from scheduleAutoAction
            // uses whatever the state holds.
            DetailEventReporter.reportCommentEvent(detailParams.getDetailData(), detailParams, "comment_write_button", detailParams.getTabName());
        }
        // Without a TikTokDetailActivity no bar is built and nothing opens.
        ensureBottomBar();
        if (this.bottomBar != null) {
            this.bottomBar.showCommentDialog();
        }
    }

    final void ensureBottomBar() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 21616, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 21616, new Class[0], Void.TYPE);
        } else if (this.bottomBar == null && getDetailActivity() != null) {
            // Inflated with attachToRoot false: the panel container only supplies layout params.
            // The view is attached later, when the activity shows the panel.
            ViewGroup bottomBarContainer = (ViewGroup) LayoutInflater.from(getActivity()).inflate(LayoutRes2.commentBar, getDetailActivity().getPanelContainer(), false);
            this.bottomBar = new CommentPanel(bottomBarContainer, getDetailActivity(), this, getDetailActivity(), getDetailParams());
        }
    }

    private void scheduleAutoAction() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 21618, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 21618, new Class[0], Void.TYPE);
            return;
        }
        // The position value picks an action to run 500 ms after the first resume: 1 opens the
        // comment input, 2 opens the comment list. Any other value does nothing.
        switch (getDetailParams().getItemPosition()) {
            case 1:
                // postDelayedSafe skips posting while the fragment is being removed or destroyed.
                // onDestroyView clears anything still pending.
                postDelayedSafe(new Runnable() {
                    public void run() {
                        ShortVideoDetailFragment.this.onCommentButtonClick();
                    }
                }, 500);
                return;
            case 2:
                postDelayedSafe(new Runnable() {
                    public void run() {
                        ShortVideoDetailFragment.this.showCommentList();
                    }
                }, 500);
                return;
            default:
                return;
        }
    }

    final void onBottomBarClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 21606, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, 21606, new Class[]{View.class}, Void.TYPE);
            return;
        }
        // Nothing happens without detail data. Avatar ids report click_avatar and any other view
        // reports click_name, both with position detail_bottom_bar. Both then open the author's
        // profile.
        DetailState detailParams = getDetailParams();
        if (detailParams.getDetailData() != null) {
            if (view.getId() == IdRes2.avatarLayout || view.getId() == IdRes2.avatar) {
                DetailEventReporter.reportAvatarClick(detailParams.getDetailData(), detailParams, "detail_bottom_bar");
            } else {
                DetailEventReporter.reportNameClick(detailParams.getDetailData(), detailParams, "detail_bottom_bar");
            }
            openAuthorProfile();
        }
    }

    private void refreshCommentState() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 21620, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 21620, new Class[0], Void.TYPE);
        } else if (getDetailActivity() != null) {
            // onVideoIdChanged acts only when this id equals the detail data's own id, so the
            // refresh does nothing while the data belongs to another id.
            onVideoIdChanged(((TikTokDetailPresenter) getPresenter()).getDetailParams().getCurrentGroupId());
        }
    }

    final void ensureCommentPanel() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 21621, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 21621, new Class[0], Void.TYPE);
        } else if (this.commentPanel == null && getDetailActivity() != null) {
            ViewGroup commentPanelContainer = (ViewGroup) LayoutInflater.from(getActivity()).inflate(LayoutRes2.commentPanel, getDetailActivity().getPanelContainer(), false);
            this.commentPanel = new DetailListPresenter(commentPanelContainer, getDetailActivity(), this, getDetailActivity(), ((TikTokDetailPresenter) getPresenter()).getDetailParams());
        }
    }

    private void requestWritePermission() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 21632, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 21632, new Class[0], Void.TYPE);
        } else if (getActivity() != null) {
            // Request code 0 is the only code that onRequestPermissionsResult handles itself.
            requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 0);
        }
    }

    private void downloadIfPermitted() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 21634, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 21634, new Class[0], Void.TYPE);
        } else if (getDetailActivity() != null && getDetailActivity().isCurrentDetail(((TikTokDetailPresenter) getPresenter()).getDetailParams().getCurrentGroupId())) {
            // Missing detail data is first taken from the cache, with the same max count and group
            // id key that parseArguments uses.
            if (((TikTokDetailPresenter) getPresenter()).getDetailParams().getDetailData() == null) {
                ((TikTokDetailPresenter) getPresenter()).getDetailParams().setDetailData(DetailItemCache.getInstance().getDetailItem(((TikTokDetailPresenter) getPresenter()).getDetailParams().getMaxCount(), ((TikTokDetailPresenter) getPresenter()).getDetailParams().getCurrentGroupId()));
            }
            // The presenter gets the extra info only when both the data and its extra info exist.
            if (!(((TikTokDetailPresenter) getPresenter()).getDetailParams().getDetailData() == null || ((TikTokDetailPresenter) getPresenter()).getDetailParams().getDetailData().getExtraInfo() == null)) {
                ((TikTokDetailPresenter) getPresenter()).playVideo(((TikTokDetailPresenter) getPresenter()).getDetailParams().getDetailData().getExtraInfo());
            }
        }
    }

    private void recordPlayback() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 21638, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 21638, new Class[0], Void.TYPE);
        } else if (((TikTokDetailPresenter) getPresenter()).getDetailParams().getDetailData() != null) {
            DetailDataHelper.Companion.getSingleton().applyMutableFields(((TikTokDetailPresenter) getPresenter()).getDetailParams().getMaxCount(), ((TikTokDetailPresenter) getPresenter()).getDetailParams());
        }
    }

    private void bindDetailData(DetailState detailParams) {
        if (PatchProxy.isSupport(new Object[]{detailParams}, this, changeQuickRedirect, false, 21592, new Class[]{DetailState.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{detailParams}, this, changeQuickRedirect, false, 21592, new Class[]{DetailState.class}, Void.TYPE);
        } else if (detailParams.getDetailData() != null) {
            String description = null;
            // The top-type tag is set only when the state also has a detail model.
            if (detailParams.getDetailData() != null && detailParams.getDetailModel() != null) {
                if (isMusicVideo()) {
                    if (this.titleBar != null) {
                        this.titleBar.setVideoTopTypeImage(DiggResources.musicTypeTag);
                    }
                } else if (isAdVideo()) {
                    if (this.titleBar != null) {
                        // Type 1 uses the small ad tag. All other types use the large one.
                        if (this.controlUiType == 1) {
                            this.titleBar.setVideoTopTypeImage(DiggResources.adTypeTag);
                        } else {
                            this.titleBar.setVideoTopTypeImage(DiggResources.adTypeTagLarge);
                        }
                    }
                } else if (this.titleBar != null) {
                    // Items that are neither music nor ad use state 21 here.
                    this.titleBar.hideVideoTopTypeForState(21);
                }
                // When video types are shown (the download logo switch), the source type replaces
                // the tag chosen above. Otherwise it is hidden.
                if (this.titleBar != null) {
                    if (this.showDownloadLogo) {
                        if (isMusicVideo()) {
                            this.titleBar.hideVideoTopTypeForState(19);
                        } else if (isAdVideo()) {
                            this.titleBar.hideVideoTopTypeForState(16);
                        } else {
                            this.titleBar.hideVideoTopTypeForState(21);
                        }
                    } else {
                        this.titleBar.hideVideoTopType();
                    }
                }
            }
            ActionStats actionStats = detailParams.getDetailData().getStats();
            if (actionStats != null) {
                // When the user has liked the item but the server count is 0 or negative, the
                // count is raised to 1. The bar then never shows zero beside a filled like icon.
                // This changes the shared stats object, not just the display.
                if (actionStats.getDiggCount() <= 0 && detailParams.getDetailData().getUserDigg() == 1) {
                    actionStats.setDiggCount(1);
                }
                // Counts reach the bar only when the item has stats. Without them the bar keeps
                // its previous numbers.
                if (this.interactionBar != null) {
                    this.interactionBar.setLikeNum(actionStats.getDiggCount());
                    this.interactionBar.setCommentNum(actionStats.getCommentCount());
                }
            }
            if (this.interactionBar != null) {
                // The like state is drawn with false as the second argument here. toggleDigg,
                // reacting to the user, passes true.
                this.interactionBar.setInteractionEnabled(detailParams.getDetailData().getUserDigg() == 1, false);
            }
            // Source 19 fills and starts the music marquee, and sources 16 and 21 hide the row.
            // Any other source leaves the row as it already was.
            if (detailParams.getDetailData().getGroupSource() == 19) {
                UGCVideoEntity.Music currentMusic = detailParams.getDetailData().getMusic();
                if (currentMusic == null || StringUtils.isEmpty(currentMusic.title)) {
                    // When the music has no title, the fallback text is built from the
                    // original-sound string and the author name.
                    this.musicMarquee.setText(getResources().getString(DetailResourceIds.musicFallbackFormat, getResources().getString(DetailResourceIds.originalSound), detailParams.getDetailData().getAuthorName()));
                } else {
                    // The title format takes the music's title and author as they are stored.
                    this.musicMarquee.setText(getResources().getString(DetailResourceIds.musicTitleFormat, currentMusic.title, currentMusic.author));
                }
                UIUtils.setViewVisibility(this.musicLayout, View.VISIBLE);
                // onDestroyView stops and drops the marquee.
                this.musicMarquee.start();
            } else if (detailParams.getDetailData().getGroupSource() == 16) {
                UIUtils.setViewVisibility(this.musicLayout, View.GONE);
            } else if (detailParams.getDetailData().getGroupSource() == 21) {
                UIUtils.setViewVisibility(this.musicLayout, View.GONE);
            }
            long userId = detailParams.getDetailData().getUserId();
            // The follow badge is hidden for a missing or non-positive user id and for the
            // signed-in user's own items.
            if (userId <= 0 || userId == SpipeData.instance().getUserId()) {
                UIUtils.setViewVisibility(this.followBadge, View.GONE);
            } else {
                UIUtils.setViewVisibility(this.followBadge, View.VISIBLE);
            }
            // These label steps repeat refreshTitleViews, so a resume or a load also refreshes the
            // labels.
            if (!TextUtils.isEmpty(detailParams.getDetailData().getLabel())) {
                inflateInfoStub();
                UIUtils.setViewVisibility(this.titleView, View.VISIBLE);
                if (this.titleView != null) {
                    this.titleView.setText(detailParams.getDetailData().getLabel());
                }
            } else {
                UIUtils.setViewVisibility(this.titleView, View.GONE);
            }
            if (!TextUtils.isEmpty(detailParams.getDetailData().getInteractLabel())) {
                inflateInfoStub();
                UIUtils.setViewVisibility(this.subtitleView, View.VISIBLE);
                if (this.subtitleView != null) {
                    this.subtitleView.setText(detailParams.getDetailData().getInteractLabel());
                }
            } else {
                UIUtils.setViewVisibility(this.subtitleView, View.GONE);
            }
            ((TikTokDetailPresenter) getPresenter()).loadMediaInfo();
            String content = ((TikTokDetailPresenter) getPresenter()).getMediaTitle();
            // Only layout type 4 puts the author in front of the description.
            boolean needChangeColor = this.controlUiType == 4;
            String prefix = null;
            int length = 0;
            if (needChangeColor) {
                // When the author name is empty, neither a prefix nor a span length is set, and
                // the content is used as it is.
                String authorName = detailParams.getDetailData().getAuthorName();
                // true when the description consists of the author prefix only
                boolean prefixOnly;
                // Both author and content present: the shown text becomes the author plus content
                // format. Author only: it becomes the bare prefix, and prefixOnly remembers that
                // no content follows.
                if (!TextUtils.isEmpty(content) && !TextUtils.isEmpty(authorName)) {
                    content = getResources().getString(DetailResourceIds.authorContentFormat, authorName, content);
                    prefixOnly = false;
                } else if (!TextUtils.isEmpty(authorName)) {
                    content = getResources().getString(DetailResourceIds.authorPrefixFormat, authorName);
                    prefixOnly = true;
                } else {
                    prefixOnly = false;
                }
                // In layout type 4 the author prefix length is measured here. When there is text
                // after the prefix, the length is one more than the prefix, so the span can cover
                // one extra character after the prefix.
                if (!TextUtils.isEmpty(authorName)) {
                    this.descriptionView.getCurrentTextColor();
                    prefix = getResources().getString(DetailResourceIds.authorPrefixFormat, authorName);
                    // The prefix is set on the view first. When there is any content, the full
                    // text set below replaces it.
                    this.descriptionView.setText(prefix);
                    // Example: a prefix string of 6 characters followed by content gives a length
                    // of 7. A prefix on its own gives a length of 6.
                    length = prefix.length();
                    if (!prefixOnly) {
                        length++;
                    }
                }
            }
            if (!TextUtils.isEmpty(content)) {
                // description stays null for empty content, and the visibility check below treats
                // null as empty.
                description = new StringBuilder(content).toString();
            }
            // Text made only of whitespace counts as empty here, so the description view is hidden
            // rather than shown blank.
            if (!StringUtils.isEmpty(!TextUtils.isEmpty(description) ? description.trim() : description)) {
                // The view shows content, which in type 4 already holds the author prefix.
                this.descriptionView.setText(content);
                CharSequence desc = this.descriptionView.getText();
                if (!(0 == 0 || !(desc instanceof SpannableString) || desc.length() < length)) {
                    ((SpannableString) desc).setSpan(null, 0, length, 33);
                }
                UIUtils.setViewVisibility(this.descriptionView, View.VISIBLE);
            } else {
                UIUtils.setViewVisibility(this.descriptionView, View.GONE);
            }
            // The party name row is shown only when the item has a party with a non-empty name.
            if (detailParams.getDetailData().getParty() == null || TextUtils.isEmpty(detailParams.getDetailData().getParty().name)) {
                this.userNameView.setVisibility(View.GONE);
            } else {
                this.userNameView.setVisibility(View.VISIBLE);
                this.userNameView.setText(detailParams.getDetailData().getParty().name);
            }
            // The author name and avatar are bound last.
            bindAuthor(detailParams);
        }
    }

    private void postDelayedSafe(Runnable r, long delayMillis) {
        if (PatchProxy.isSupport(new Object[]{r, new Long(delayMillis)}, this, changeQuickRedirect, false, 21641, new Class[]{Runnable.class, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{r, new Long(delayMillis)}, this, changeQuickRedirect, false, 21641, new Class[]{Runnable.class, Long.TYPE}, Void.TYPE);
        } else if (r != null && delayMillis >= 0 && !isRemoving() && !isDestroyed()) {
            this.mainHandler.postDelayed(r, delayMillis);
        }
    }

    public static ShortVideoDetailFragment newInstance(Bundle args) {
        if (PatchProxy.isSupport(new Object[]{args}, null, changeQuickRedirect, true, 21585, new Class[]{Bundle.class}, ShortVideoDetailFragment.class)) {
            return (ShortVideoDetailFragment) PatchProxy.accessDispatch(new Object[]{args}, null, changeQuickRedirect, true, 21585, new Class[]{Bundle.class}, ShortVideoDetailFragment.class);
        }
        ShortVideoDetailFragment fragment = new ShortVideoDetailFragment();
        fragment.setArguments(args);
        // The UI type is read from settings only once here, so a later change to the setting
        // leaves an existing fragment as it is. buildClickCoordinates reads the setting again on
        // each call.
        int uiType = AppData.inst().getAppSettings().getHuoshanDetailControlUIType();
        int realType = 1;
        // Only settings values 2, 3 and 4 are kept. Anything else, including 0 or unknown values,
        // falls back to type 1.
        if (uiType == 2) {
            realType = 2;
        } else if (uiType == 3) {
            realType = 3;
        } else if (uiType == 4) {
            realType = 4;
        }
        // The type is set right after creation, so getLayoutId already sees it when the view is
        // built.
        fragment.setUiType(realType);
        // For type 1, fake bold is forced off.
        if (realType == 1) {
            fragment.useFakeBold = false;
        }
        return fragment;
    }

    private void bindAuthor(DetailState detailParams) {
        if (PatchProxy.isSupport(new Object[]{detailParams}, this, changeQuickRedirect, false, 21593, new Class[]{DetailState.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{detailParams}, this, changeQuickRedirect, false, 21593, new Class[]{DetailState.class}, Void.TYPE);
        } else if (detailParams.getDetailData() != null) {
            // Binds the author name and avatar. A user id of 0 or less leaves both views
            // untouched.
            long uid = detailParams.getDetailData().getUserId();
            SpipeUser avatarUser = null;
            // Without a positive user id no user object is built, so the author name and avatar
            // keep whatever they showed before.
            if (uid > 0) {
                avatarUser = new SpipeUser(uid);
                // Following is true only for a stored value of 1.
                avatarUser.setIsFollowing(detailParams.getDetailData().getFollowing() == 1);
            }
            if (avatarUser != null) {
                this.authorView.setText(detailParams.getDetailData().getAuthorName());
                // The avatar is only reloaded when the URL in the tag is missing or different. The
                // URL is stored in the tag after loading, so binding the same author again makes
                // no new request.
                if (this.avatarView != null && !TextUtils.isEmpty(detailParams.getDetailData().getAvatarUrl()) && (this.avatarView.getTag() == null || !(this.avatarView.getTag() instanceof String) || ((this.avatarView.getTag() instanceof String) && !detailParams.getDetailData().getAvatarUrl().equals(this.avatarView.getTag())))) {
                    // Example: a first bind with URL A loads it and tags A, and binding A again
                    // loads nothing. Switching to URL B loads B and retags the view. A tag that is
                    // not a String also triggers a load.
                    ImageHelper.setImageUrl(this.avatarView, detailParams.getDetailData().getAvatarUrl(), this.avatarSize, this.avatarSize);
                    this.avatarView.setTag(detailParams.getDetailData().getAvatarUrl());
                }
            }
        }
    }

    /**
     * The layout follows the UI type. Unknown types get the default layout.
     */
    private int getLayoutForType(int uiType) {
        int id = LayoutRes2.detailFragment;
        if (uiType == 2) {
            return LayoutRes2.detailFragmentType2;
        }
        if (uiType == 3) {
            return LayoutRes2.detailFragmentType3;
        }
        if (uiType == 4) {
            return LayoutRes2.detailFragmentType4;
        }
        return id;
    }

    private void initDetailController(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 21610, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, 21610, new Class[]{View.class}, Void.TYPE);
            return;
        }
        ((TikTokDetailPresenter) getPresenter()).initControllers();
        this.cardController = new TikTokDetailViewHolder(this.overlayView, this, ((TikTokDetailPresenter) getPresenter()).getDetailParams());
        this.cardController.onBind();
        recordPlayback();
        // An impression is bound only when the detail data, the impression manager and the tracker
        // all exist. showDetailMeta and showRefreshError repeat this once data arrives.
        if (!(((TikTokDetailPresenter) getPresenter()).getDetailParams().getDetailData() == null || ((TikTokDetailPresenter) getPresenter()).getImpressionManager() == null || ((TikTokDetailPresenter) getPresenter()).getImpressionTracker() == null)) {
            ((TikTokDetailPresenter) getPresenter()).getImpressionManager().bindImpression(((TikTokDetailPresenter) getPresenter()).getImpressionTracker(), ((TikTokDetailPresenter) getPresenter()).getDetailParams().getDetailData(), this.impressionContainer);
        }
        if (view != null) {
            // The root carries the card controller as its tag. showDetailMeta and showRefreshError
            // set it again after new data.
            view.setTag(this.cardController);
        }
    }

    public DetailIntHolder buildClickCoordinates() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 21659, new Class[0], DetailIntHolder.class)) {
            return (DetailIntHolder) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 21659, new Class[0], DetailIntHolder.class);
        }
        // Which path applies is decided by the current settings value, not by controlUiType.
        int controlType = AppData.inst().getAppSettings().getHuoshanDetailControlUIType();
        DetailIntHolder coord = new DetailIntHolder();
        // Types 2 and 4 start from the bar's own coordinates, then add the description top and the
        // title bar bottom. Other types start from an empty holder.
        if (controlType == 4 || controlType == 2) {
            // This needs initView to have run so that interactionBar is set.
            DetailIntHolder coord2 = this.interactionBar.getNotDoubleClickCoordinate();
            if (UIUtils.isViewVisible(this.descriptionView)) {
                Rect descRect = new Rect();
                // getGlobalVisibleRect gives the visible bounds in root-view coordinates, and only
                // the top edge is kept.
                this.descriptionView.getGlobalVisibleRect(descRect);
                // Only visible views add their bounds. A hidden description or title bar leaves
                // that value as it was.
                coord2.setThirdValue(descRect.top);
            }
            if (UIUtils.isViewVisible(this.titleBar)) {
                Rect titleRect = new Rect();
                this.titleBar.getGlobalVisibleRect(titleRect);
                coord2.setFourthValue(titleRect.bottom);
            }
            // The bar's own holder is returned, with the two values updated in place.
            return coord2;
        }
        // Other types start from an empty holder and only set the values whose views are visible.
        if (UIUtils.isViewVisible(this.descriptionView)) {
            Rect descRect2 = new Rect();
            this.descriptionView.getGlobalVisibleRect(descRect2);
            coord.setThirdValue(descRect2.top);
        }
        if (UIUtils.isViewVisible(this.titleBar)) {
            Rect titleRect2 = new Rect();
            this.titleBar.getGlobalVisibleRect(titleRect2);
            coord.setFourthValue(titleRect2.bottom);
        }
        return coord;
    }

    @Override
    public boolean isRefreshing() {
        // This page never reports a refresh in progress.
        return false;
    }

    @Override
    public int getLayoutId() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 21587, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 21587, new Class[0], Integer.TYPE)).intValue();
        }
        // Uses the type that newInstance set. A fragment created without setUiType keeps type 1
        // and the default layout.
        return getLayoutForType(this.controlUiType);
    }

    @Override
    @NonNull
    public MvpPresenter createPresenter(Context context) {
        // Returns a new TikTokDetailPresenter through newPresenter.
        return newPresenter(context);
    }

    public void setUiType(int uiType) {
        this.controlUiType = uiType;
    }

    @Override
    public void onVideoIdChanged(long id) {
        if (PatchProxy.isSupport(new Object[]{new Long(id)}, this, changeQuickRedirect, false, 21615, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(id)}, this, changeQuickRedirect, false, 21615, new Class[]{Long.TYPE}, Void.TYPE);
        } else if (((TikTokDetailPresenter) getPresenter()).getDetailParams().getDetailData() != null && ((TikTokDetailPresenter) getPresenter()).getDetailParams().getDetailData().getId() == id) {
            if (this.bottomBar != null) {
                this.bottomBar.updateCommentCount(id);
            }
            if (this.commentPanel != null) {
                this.commentPanel.reportAction(id, "comment");
            }
        }
    }

    public void notifyDetailEvent(long id, int position) {
        if (PatchProxy.isSupport(new Object[]{new Long(id), new Integer(position)}, this, changeQuickRedirect, false, 21643, new Class[]{Long.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(id), new Integer(position)}, this, changeQuickRedirect, false, 21643, new Class[]{Long.TYPE, Integer.TYPE}, Void.TYPE);
        } else if (getPresenter() != null) {
            ((TikTokDetailPresenter) getPresenter()).sendItemStat(this.diggCount, id, position);
        }
    }

    @Override
    public void initView(View root) {
        if (PatchProxy.isSupport(new Object[]{root}, this, changeQuickRedirect, false, 21584, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{root}, this, changeQuickRedirect, false, 21584, new Class[]{View.class}, Void.TYPE);
            return;
        }
        this.rootView = root;
        // The layout root must implement ImpressionContainer, or this cast throws.
        this.impressionContainer = (ImpressionContainer) root;
        this.overlayView = root.findViewById(IdRes2.overlay);
        this.rootContainer = (ViewGroup) root.findViewById(IdRes2.rootContainer);
        this.bottomLayout = root.findViewById(IdRes2.bottomLayout);
        this.titleBar = (ShortVideoTitleBar) root.findViewById(IdRes2.titleBar);
        this.headerView = root.findViewById(IdRes2.headerLayout);
        // Type 1 uses the action bar from the layout. The other types wrap the root in
        // DetailBottomBarView.
        if (this.controlUiType == 1) {
            this.interactionBar = (ShortVideoDetailActions) root.findViewById(IdRes2.detailActions);
        } else {
            // DetailBottomBarView gets useFakeBold at construction, so the flag must be set before
            // initView.
            this.interactionBar = new DetailBottomBarView(root, this.useFakeBold);
        }
        // The like animation view is attached to the root container, so it draws above the page
        // content.
        this.interactionBar.setDiggAnimationView(AnimationImageView2.attach(this.rootContainer));
        // The fragment is the toolbar's callback, and the bar is shown right away.
        this.interactionBar.setToolBarCallback(this);
        this.interactionBar.showToolBar();
        this.bottomLayout = root.findViewById(IdRes2.bottomLayout);
        this.descriptionView = (TextView) root.findViewById(IdRes2.description);
        this.contentLayout = root.findViewById(IdRes2.contentLayout);
        this.musicMarquee = (MarqueeView) root.findViewById(IdRes2.musicMarquee);
        this.musicLayout = root.findViewById(IdRes2.musicLayout);
        this.headerView = root.findViewById(IdRes2.headerLayout);
        this.sidebarView = root.findViewById(IdRes2.sidebar);
        this.followBadge = (ImageView) root.findViewById(IdRes2.followBadge);
        this.avatarView = (AsyncImageView) root.findViewById(IdRes2.avatar);
        this.authorView = (TextView) root.findViewById(IdRes2.authorName);
        // This pixel size is the width and height requested for avatar loads in bindAuthor.
        this.avatarSize = getResources().getDimensionPixelSize(DimenRes.avatarSize);
        this.userNameView = (TextView) root.findViewById(IdRes2.partyName);
        // Fake bold only applies to layout types other than 1.
        if (this.useFakeBold && this.controlUiType != 1) {
            this.authorView.getPaint().setFakeBoldText(true);
            this.descriptionView.getPaint().setFakeBoldText(true);
            this.userNameView.getPaint().setFakeBoldText(true);
            this.musicMarquee.getPaint().setFakeBoldText(true);
            if (this.titleBar instanceof TikTokTitleBar) {
                ((TikTokTitleBar) this.titleBar).setFakeBoldText(true);
            }
        }
        // Arguments are read after all views are found and before the controller is built, because
        // the controller reads the detail data that parseArguments sets.
        parseArguments();
        initDetailController(root);
    }

    public void setBottomVisibility(int visibility) {
        if (PatchProxy.isSupport(new Object[]{new Integer(visibility)}, this, changeQuickRedirect, false, 21595, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(visibility)}, this, changeQuickRedirect, false, 21595, new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            // Only the bottom layout changes. The action bar and the title bar keep their state.
            UIUtils.setViewVisibility(this.bottomLayout, visibility);
        }
    }

    @Override
    public void onVideoRemoved(long fetchId) {
        if (PatchProxy.isSupport(new Object[]{new Long(fetchId)}, this, changeQuickRedirect, false, 21596, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(fetchId)}, this, changeQuickRedirect, false, 21596, new Class[]{Long.TYPE}, Void.TYPE);
            return;
        }
        // Refreshes only the comment count of the current item. The like count is left alone.
        DetailState detailParams = getDetailParams();
        // Counts for other items do not change this page.
        if (detailParams != null && detailParams.getDetailData() != null && detailParams.getDetailData().getId() == fetchId) {
            ActionStats statsData = detailParams.getDetailData().getStats();
            if (statsData != null && this.interactionBar != null) {
                this.interactionBar.setCommentNum(statsData.getCommentCount());
            }
        }
    }

    @Override
    public void bindListeners(View root) {
        if (PatchProxy.isSupport(new Object[]{root}, this, changeQuickRedirect, false, 21597, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{root}, this, changeQuickRedirect, false, 21597, new Class[]{View.class}, Void.TYPE);
        } else {
            // bindClickListeners needs the views that initView found.
            bindClickListeners();
        }
    }

    @Override
    public void restoreView(View root, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{root, savedInstanceState}, this, changeQuickRedirect, false, 21588, new Class[]{View.class, Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{root, savedInstanceState}, this, changeQuickRedirect, false, 21588, new Class[]{View.class, Bundle.class}, Void.TYPE);
            return;
        }
        // Runs the ready check, shows the title bar and sets the labels. The saved bundle is not
        // read.
        updateDetailState();
        showTitleBar();
        refreshTitleViews();
    }

    @Override
    public void onComment(DetailEvent e) {
        if (PatchProxy.isSupport(new Object[]{e}, this, changeQuickRedirect, false, 21625, new Class[]{DetailEvent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{e}, this, changeQuickRedirect, false, 21625, new Class[]{DetailEvent.class}, Void.TYPE);
        } else {
            ((TikTokDetailPresenter) getPresenter()).onEvent(e);
        }
    }

    @Override
    public void showDetailModel(VideoCounters counters) {
        if (PatchProxy.isSupport(new Object[]{counters}, this, changeQuickRedirect, false, 21655, new Class[]{VideoCounters.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{counters}, this, changeQuickRedirect, false, 21655, new Class[]{VideoCounters.class}, Void.TYPE);
        } else if (isViewValid()) {
        }
    }

    @Override
    public void showDetailMeta(DetailItem model) {
        if (PatchProxy.isSupport(new Object[]{model}, this, changeQuickRedirect, false, 21624, new Class[]{DetailItem.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{model}, this, changeQuickRedirect, false, 21624, new Class[]{DetailItem.class}, Void.TYPE);
            return;
        }
        // A load result that arrives after the view is gone or the activity is detached is
        // dropped. A null model is also ignored.
        if (getActivity() == null || !isViewValid() || model == null) {
            return;
        }
        // The loaded model goes into the cache before it becomes the current data. A DetailEvent
        // of type 14 with its id is posted so other listeners can pick it up.
        DetailItemCache.getInstance().putDetailItem(((TikTokDetailPresenter) getPresenter()).getDetailParams().getMaxCount(), model);
        ((TikTokDetailPresenter) getPresenter()).getDetailParams().setDetailData(model);
        MessageBus.post(new DetailEvent(14, Long.valueOf(model.getId())));
        if (!(((TikTokDetailPresenter) getPresenter()).getDetailParams().getDetailData() == null || ((TikTokDetailPresenter) getPresenter()).getImpressionManager() == null || ((TikTokDetailPresenter) getPresenter()).getImpressionTracker() == null)) {
            ((TikTokDetailPresenter) getPresenter()).getImpressionManager().bindImpression(((TikTokDetailPresenter) getPresenter()).getImpressionTracker(), ((TikTokDetailPresenter) getPresenter()).getDetailParams().getDetailData(), this.impressionContainer);
        }
        // cardController is used without a null check. It is created in initDetailController
        // during initView, and onDestroyView clears it.
        this.cardController.refreshData();
        // The whole page is redrawn from the new data before the mutable fields are copied.
        bindDetailData(getDetailParams());
        recordPlayback();
        if (this.rootView != null) {
            this.rootView.setTag(this.cardController);
        }
        if (getDetailActivity() != null && getUserVisibleHint()) {
            getDetailActivity().onDetailReady();
        }
        // This uses the same remove-then-post as updateDetailState, so a load that finishes after
        // a restore leaves only one auto-hide pending.
        this.mainHandler.removeCallbacks(this.autoHideRunnable);
        this.mainHandler.postDelayed(this.autoHideRunnable, 1500);
    }

    @Override
    public void showLoadError(Exception e) {
        if (PatchProxy.isSupport(new Object[]{e}, this, changeQuickRedirect, false, 21654, new Class[]{Exception.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{e}, this, changeQuickRedirect, false, 21654, new Class[]{Exception.class}, Void.TYPE);
        } else if (isViewValid()) {
            // The toast uses the application context and lasts 2000 ms. It is skipped when the
            // view is gone.
            ToastUtils.showMessageWithDuration(BaseApplication.getInstance(), BaseApplication.getInstance().getResources().getString(DetailResourceIds.loadFailed), 2000);
        }
    }

    @Override
    public void onDismiss(boolean fromPull) {
        if (PatchProxy.isSupport(new Object[]{new Byte(fromPull ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 21628, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(fromPull ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 21628, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else if (fromPull) {
            MessageBus.post(new ActivityRecord("pull", getActivity()));
        } else {
            Activity activity = getActivity();
            if (activity != null) {
                activity.finish();
            } else {
                MonitorReporter.reportStatus("tt_short_video_plugin_check_params", 4, null);
            }
        }
    }

    @NonNull
    public TikTokDetailPresenter newPresenter(Context context) {
        // Each call makes a new presenter, and createPresenter uses it.
        return PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, 21608, new Class[]{Context.class}, TikTokDetailPresenter.class) ? (TikTokDetailPresenter) PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, 21608, new Class[]{Context.class}, TikTokDetailPresenter.class) : new TikTokDetailPresenter(context);
    }

    /** The page keeps no view state of its own to clear before restoring: it lives in the presenter's DetailState. */
    @Override
    public void clearState() {
    }

    @Override
    public void clearDetail() {
    }

    @Override
    public void showRefreshError(Exception e) {
        if (PatchProxy.isSupport(new Object[]{e}, this, changeQuickRedirect, false, 21623, new Class[]{Exception.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{e}, this, changeQuickRedirect, false, 21623, new Class[]{Exception.class}, Void.TYPE);
        } else if (isViewValid() && getActivity() != null) {
            // A failed load is only covered up when the cache still holds JSON for the group. A
            // placeholder item is then built with just the id and source 21, so the page can bind.
            // Without cached JSON the user sees the failure toast.
            if (!TextUtils.isEmpty(DetailItemCache.getInstance().getCachedTitle(((TikTokDetailPresenter) getPresenter()).getDetailParams().getCurrentGroupId()))) {
                // The placeholder is built only when there is no detail data yet. If data is
                // already bound, it is left as it is and nothing is shown.
                if (((TikTokDetailPresenter) getPresenter()).getDetailParams().getDetailData() == null) {
                    DetailItem detailItem = new DetailItem();
                    detailItem.setMediaId(((TikTokDetailPresenter) getPresenter()).getDetailParams().getCurrentGroupId());
                    // The placeholder carries only the group id as media id and group source 21.
                    // Later binds therefore hide the music row and take the non-music, non-ad tag
                    // branch.
                    detailItem.setGroupSource(21);
                    // The placeholder is cached under the max count like a loaded item, so later
                    // lookups by the same key find it.
                    DetailItemCache.getInstance().putDetailItem(((TikTokDetailPresenter) getPresenter()).getDetailParams().getMaxCount(), detailItem);
                    ((TikTokDetailPresenter) getPresenter()).getDetailParams().setDetailData(detailItem);
                    // The same DetailEvent 14 as in showDetailMeta is posted for the placeholder.
                    MessageBus.post(new DetailEvent(14, Long.valueOf(detailItem.getId())));
                    if (!(((TikTokDetailPresenter) getPresenter()).getDetailParams().getDetailData() == null || ((TikTokDetailPresenter) getPresenter()).getImpressionManager() == null || ((TikTokDetailPresenter) getPresenter()).getImpressionTracker() == null)) {
                        ((TikTokDetailPresenter) getPresenter()).getImpressionManager().bindImpression(((TikTokDetailPresenter) getPresenter()).getImpressionTracker(), ((TikTokDetailPresenter) getPresenter()).getDetailParams().getDetailData(), this.impressionContainer);
                    }
                    // Unlike showDetailMeta, this does not call bindDetailData. The text views
                    // keep their earlier content until the next resume binds them.
                    this.cardController.refreshData();
                    recordPlayback();
                    this.rootView.setTag(this.cardController);
                    if (getDetailActivity() != null && getUserVisibleHint()) {
                        getDetailActivity().onDetailReady();
                    }
                    // On this fallback path the timer is only removed and never posted again.
                    // onDetailReady is called directly above instead.
                    this.mainHandler.removeCallbacks(this.autoHideRunnable);
                }
            } else {
                ToastUtils.showMessageWithDuration(BaseApplication.getInstance(), BaseApplication.getInstance().getResources().getString(DetailResourceIds.loadFailed), 2000);
            }
        }
    }

    public void setCardActive(boolean active) {
        if (PatchProxy.isSupport(new Object[]{new Byte(active ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 21640, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(active ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 21640, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else if (this.cardController != null) {
            this.cardController.setVideoViewVisible(active);
        }
    }

    @Override
    public void onBack() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 21642, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 21642, new Class[0], Void.TYPE);
            return;
        }
        // Stats are sent before the close is reported and the exit event is posted.
        notifyDetailEvent(getDetailParams().getCurrentGroupId(), getDetailParams().getItemPosition());
        DetailEventReporter.reportClose(getDetailParams().getDetailData(), getDetailParams(), "btn_close");
        DetailEventReporter2.logEnterDetail(getDetailParams());
        MessageBus.post(new DetailEvent(65));
    }

    public void setSavedPosition(int position) {
        // Stored for setUserVisibleHint, which hands it to the presenter when the page is hidden.
        this.savedPosition = position;
    }

    public void setFromGroupId(long groupId) {
        if (PatchProxy.isSupport(new Object[]{new Long(groupId)}, this, changeQuickRedirect, false, 21635, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(groupId)}, this, changeQuickRedirect, false, 21635, new Class[]{Long.TYPE}, Void.TYPE);
        } else {
            ((TikTokDetailPresenter) getPresenter()).getDetailParams().setMaxCount(groupId);
        }
    }

    @Override
    public void onBack(View redButton) {
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        if (PatchProxy.isSupport(new Object[]{Byte.valueOf(refreshing ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 21660, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Byte.valueOf(refreshing ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 21660, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else {
            // A refresh request here toggles the like state.
            toggleDigg();
        }
    }

    @Override
    public void onShare() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 21645, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 21645, new Class[0], Void.TYPE);
        } else {
            // getDetailActivity is used without a check here, so this needs the page to sit inside
            // a TikTokDetailActivity. DetailEvent 64 is posted after the dialog is asked to show.
            getDetailActivity().showShareDialog(this);
            MessageBus.post(new DetailEvent(64));
        }
    }

    public void updateLikeState(long fetchId) {
        if (PatchProxy.isSupport(new Object[]{new Long(fetchId)}, this, changeQuickRedirect, false, 21636, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(fetchId)}, this, changeQuickRedirect, false, 21636, new Class[]{Long.TYPE}, Void.TYPE);
        } else {
            ((TikTokDetailPresenter) getPresenter()).getDetailParams().setCurrentGroupId(fetchId);
        }
    }

    @Override
    public void onShare(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 21646, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, 21646, new Class[]{View.class}, Void.TYPE);
        } else if (view != null) {
            ((TikTokDetailPresenter) getPresenter()).onClick(view);
        }
    }

    @Override
    public void showLoading() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 21647, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 21647, new Class[0], Void.TYPE);
        } else if (getDetailParams().getDetailData() != null) {
        }
    }

    @Override
    public void attachLoadingView(View loadingView) {
        if (PatchProxy.isSupport(new Object[]{loadingView}, this, changeQuickRedirect, false, 21649, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{loadingView}, this, changeQuickRedirect, false, 21649, new Class[]{View.class}, Void.TYPE);
            return;
        }
        // The tab name is set before the input opens so the comment report carries it.
        getDetailParams().setTabName("detail_bottom_bar");
        // DetailEvent 63 with false is posted before the comment input opens.
        MessageBus.post(new DetailEvent(63, false));
        onCommentButtonClick();
    }

    @Override
    public void showError() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 21648, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 21648, new Class[0], Void.TYPE);
        } else if (getDetailParams().getDetailData() != null) {
        }
    }

    @Override
    public void attachErrorView(View errorView) {
        if (PatchProxy.isSupport(new Object[]{errorView}, this, changeQuickRedirect, false, 21650, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{errorView}, this, changeQuickRedirect, false, 21650, new Class[]{View.class}, Void.TYPE);
            return;
        }
        // Sets the tab name, reports entering comments and posts DetailEvent 63. The list is then
        // shown, but only with an activity.
        getDetailParams().setTabName("detail_bottom_bar");
        ((TikTokDetailPresenter) getPresenter()).reportEnterComment();
        MessageBus.post(new DetailEvent(63, false));
        if (getDetailActivity() != null) {
            showCommentList();
        }
    }

    @Override
    public void showEmpty() {
    }

    @Override
    public void attachEmptyView(View emptyView) {
        if (PatchProxy.isSupport(new Object[]{emptyView}, this, changeQuickRedirect, false, 21651, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{emptyView}, this, changeQuickRedirect, false, 21651, new Class[]{View.class}, Void.TYPE);
        } else {
            // Only posts DetailEvent 66.
            MessageBus.post(new DetailEvent(66));
        }
    }

    @Override
    public TikTokDetailActivity getDetailActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 21611, new Class[0], TikTokDetailActivity.class)) {
            return (TikTokDetailActivity) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 21611, new Class[0], TikTokDetailActivity.class);
        } else if (getActivity() instanceof TikTokDetailActivity) {
            return (TikTokDetailActivity) getActivity();
        } else {
            return null;
        }
    }

    @Override
    public void detachView(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 21652, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 21652, new Class[]{View.class}, Void.TYPE);
            return;
        }
        DetailState detailParams = getDetailParams();
        // A double tap likes the item only when the item exists, is not deleted, the presenter
        // allows sharing and a network is available.
        if (detailParams.getDetailData() != null && !detailParams.getDetailData().isDeleted() && ((TikTokDetailPresenter) getPresenter()).canShare() && NetworkUtils2.isNetworkAvailable(BaseApplication.getInstance())) {
            // getDetailActivity is used without a null check, so this path needs the page to be
            // attached to a TikTokDetailActivity.
            getDetailActivity().showDiggAnimation();
            toggleDigg();
        }
    }

    public void onDownloadClick() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 21631, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 21631, new Class[0], Void.TYPE);
        } else if (getActivity() != null) {
            // A result of 0 means the permission is granted, so the download starts at once.
            if (ActivityCompat.checkSelfPermission(getActivity(), "android.permission.WRITE_EXTERNAL_STORAGE") == 0) {
                downloadIfPermitted();
            } else {
                requestWritePermission();
            }
        }
    }

    /** The page's player surface and overlay, for the activity's playback. */
    public TikTokDetailViewHolder getViewHolder() {
        // Null before initDetailController runs and after onDestroyView.
        return cardController;
    }

    @Override
    @Nullable
    public DetailListPresenter getDetailController() {
        // Null until ensureCommentPanel has built the panel.
        return this.commentPanel;
    }

    public void updateHeaderVisibility() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 21600, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 21600, new Class[0], Void.TYPE);
        } else if (((TikTokDetailPresenter) getPresenter()).canDigg()) {
            UIUtils.setViewVisibility(this.headerView, View.VISIBLE);
            UIUtils.setViewVisibility(this.contentLayout, View.VISIBLE);
            if (this.interactionBar != null) {
                this.interactionBar.setVisible(0);
            }
        } else {
            UIUtils.setViewVisibility(this.headerView, View.GONE);
            UIUtils.setViewVisibility(this.contentLayout, View.GONE);
            if (this.interactionBar != null) {
                this.interactionBar.setVisible(8);
            }
        }
    }

    public void startToolBarAnimation() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 21601, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 21601, new Class[0], Void.TYPE);
        } else if (((TikTokDetailPresenter) getPresenter()).canDigg() && this.interactionBar != null) {
            this.interactionBar.showToolBar();
        }
    }

    public void resetToolBar() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 21602, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 21602, new Class[0], Void.TYPE);
        } else if (this.interactionBar != null) {
            // Hides the toolbar whatever canDigg returns.
            this.interactionBar.hideToolBar();
        }
    }

    public void openAuthorProfile() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 21607, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 21607, new Class[0], Void.TYPE);
            return;
        }
        DetailState detailParams = getDetailParams();
        // The caller must make sure detail data is non-null. onBottomBarClick checks this before
        // calling.
        long userId = detailParams.getDetailData().getUserId();
        // When the max count equals the author's user id, this is reported and the activity is
        // closed instead of opening the profile.
        if (detailParams.getMaxCount() == userId) {
            ExceptionReporter.report("TikTokDetailActivity mDetailParams.getDetailType() == userId");
            // getActivity is used without a check here.
            getActivity().finish();
            return;
        }
        // Opens the profile with the item's group id and two fixed source strings for the
        // short-video detail page.
        DetailHelper.openProfile(getContext(), userId, detailParams.getDetailData().getGroupId(), "detail_short_video", "ies_video");
    }

    public View getBottomBarView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 21617, new Class[0], View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 21617, new Class[0], View.class);
        }
        // This may build the bottom bar. It returns null only when no TikTokDetailActivity hosts
        // the page.
        ensureBottomBar();
        if (this.bottomBar != null) {
            return this.bottomBar.getRootView();
        }
        return null;
    }

    @Override
    public void onDestroyView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 21658, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 21658, new Class[0], Void.TYPE);
            return;
        }
        // Views and panels are released after the super call. The shared state holder and the
        // detail params are cleared last.
        super.onDestroyView();
        // Undoes the NotifyManager registration made in bindClickListeners.
        unregisterEventBus();
        if (this.bottomBar != null) {
            this.bottomBar.release();
            this.bottomBar = null;
        }
        if (this.commentPanel != null) {
            this.commentPanel.release();
            this.commentPanel = null;
        }
        // Passing null removes every pending runnable and message on this handler: the auto-hide,
        // the delayed actions and any other task posted through postDelayedSafe.
        this.mainHandler.removeCallbacksAndMessages(null);
        // The card controller is only released while the activity is still reachable. The release
        // is told whether the activity is already destroyed.
        if (!(this.cardController == null || getDetailActivity() == null)) {
            this.cardController.releaseSurface(getDetailActivity().isDestroyed());
            this.cardController = null;
        }
        // Clears the group id that onResume stored in DetailStateHolder.
        DetailStateHolder.reset();
        if (this.musicMarquee != null) {
            this.musicMarquee.stop();
            this.musicMarquee = null;
        }
        ((TikTokDetailPresenter) getPresenter()).getDetailParams().resetDetailState();
    }

    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 21657, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 21657, new Class[0], Void.TYPE);
            return;
        }
        // Only the superclass runs on pause.
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), permissions, grantResults}, this, changeQuickRedirect, false, 21633, new Class[]{Integer.TYPE, String[].class, int[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), permissions, grantResults}, this, changeQuickRedirect, false, 21633, new Class[]{Integer.TYPE, String[].class, int[].class}, Void.TYPE);
        } else if (requestCode != 0) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        } else if (grantResults.length == 1 && grantResults[0] == 0) {
            downloadIfPermitted();
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 21656, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 21656, new Class[0], Void.TYPE);
            return;
        }
        super.onResume();
        // The current group id is published to DetailStateHolder on each resume and cleared in
        // onDestroyView.
        DetailStateHolder.setGroupId(((TikTokDetailPresenter) getPresenter()).getDetailParams().getCurrentGroupId());
        // Data is bound again on every resume so that counts and like state changed elsewhere show
        // up.
        bindDetailData(((TikTokDetailPresenter) getPresenter()).getDetailParams());
        if (getContext() != null && this.avatarView != null) {
        }
        // firstResume makes the auto action run only once for each fragment instance, even across
        // pause and resume.
        if (this.firstResume) {
            scheduleAutoAction();
            this.firstResume = false;
        }
        if (getDetailActivity() != null && getUserVisibleHint()) {
            // Only the visible page registers as scale listener, so swipe-to-dismiss reaches the
            // page the user sees.
            getDetailActivity().setScaleListener((SwipeFlingScaleLayout.ScaleListener) this);
        }
    }

    public void showCommentList() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 21619, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 21619, new Class[0], Void.TYPE);
            return;
        }
        // The panel shown is the bottom bar view. It may be null if the activity is missing.
        View contentView = getBottomBarView();
        // The comment state is refreshed and the show is reported only when the activity actually
        // opens the panel.
        if (getDetailActivity() != null && getDetailActivity().showPanel(contentView)) {
            refreshCommentState();
            DetailState detailParams = getDetailParams();
            DetailEventReporter.reportCommentEvent(detailParams.getDetailData(), detailParams, "comment_list_show", detailParams.getTabName());
        }
    }

    public View getCommentPanelView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 21622, new Class[0], View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 21622, new Class[0], View.class);
        }
        // Builds the list panel on the first call. It returns null without a TikTokDetailActivity.
        ensureCommentPanel();
        if (this.commentPanel != null) {
            return this.commentPanel.getRootView();
        }
        return null;
    }

    public DetailListPresenter getCommentPanel() {
        return this.commentPanel;
    }

    @Override
    public void onSwipeStart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 21626, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 21626, new Class[0], Void.TYPE);
            return;
        }
        // At swipe start, chrome is made invisible but keeps its space when the toolbar is
        // enabled, and is removed otherwise. The title bar is always made invisible.
        if (((TikTokDetailPresenter) getPresenter()).canDigg()) {
            if (this.interactionBar != null) {
                this.interactionBar.setVisible(4);
            }
            UIUtils.setViewVisibility(this.contentLayout, View.INVISIBLE);
            UIUtils.setViewVisibility(this.sidebarView, View.INVISIBLE);
        } else {
            if (this.interactionBar != null) {
                this.interactionBar.setVisible(8);
            }
            UIUtils.setViewVisibility(this.contentLayout, View.GONE);
            UIUtils.setViewVisibility(this.sidebarView, View.GONE);
        }
        UIUtils.setViewVisibility(this.titleBar, View.INVISIBLE);
    }

    @Override
    public void onSwipeMove() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 21627, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 21627, new Class[0], Void.TYPE);
            return;
        }
        // During a move, the title bar and the enabled chrome come back.
        UIUtils.setViewVisibility(this.titleBar, View.VISIBLE);
        if (((TikTokDetailPresenter) getPresenter()).canDigg()) {
            if (this.interactionBar != null) {
                this.interactionBar.setVisible(0);
            }
            UIUtils.setViewVisibility(this.contentLayout, View.VISIBLE);
            UIUtils.setViewVisibility(this.sidebarView, View.VISIBLE);
        } else {
            if (this.interactionBar != null) {
                this.interactionBar.setVisible(8);
            }
            UIUtils.setViewVisibility(this.contentLayout, View.GONE);
            UIUtils.setViewVisibility(this.sidebarView, View.GONE);
        }
    }

    @Override
    public void onSwipeCancel() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 21629, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 21629, new Class[0], Void.TYPE);
            return;
        }
        // The video view is made visible again in case it was hidden for the gesture.
        if (this.cardController != null) {
            this.cardController.setVideoViewVisible(true);
        }
        // Cancelling a swipe resumes the shared player that was paused for the gesture.
        VideoPlayerManager.getInstance().resume();
    }

    @Override
    public void onSwipeFinished() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 21630, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 21630, new Class[0], Void.TYPE);
            return;
        }
        // The gesture is recorded before finishing. If the activity is already detached, code 5 is
        // reported.
        MessageBus.post(new ActivityRecord("gesture", getActivity()));
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        } else {
            MonitorReporter.reportStatus("tt_short_video_plugin_check_params", 5, null);
        }
    }

    public long getCurrentDetailId() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 21637, new Class[0], Long.TYPE)) {
            return ((Long) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 21637, new Class[0], Long.TYPE)).longValue();
        } else if (getPresenter() == null) {
            // -1 means there is no presenter yet.
            return -1;
        } else {
            return ((TikTokDetailPresenter) getPresenter()).getDetailParams().getCurrentGroupId();
        }
    }

    public boolean isBottomBarShowing() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 21639, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 21639, new Class[0], Boolean.TYPE)).booleanValue();
        }
        // A bar that was never built counts as not showing.
        if (this.bottomBar == null || !this.bottomBar.isCommentDialogShowing()) {
            return false;
        }
        return true;
    }

    public void attachContext() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 21644, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 21644, new Class[0], Void.TYPE);
        } else if (getContext() != null && getPresenter() != null) {
            ((TikTokDetailPresenter) getPresenter()).openShareDialog(getContext());
        }
    }

    boolean toggleDigg() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 21653, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 21653, new Class[0], Boolean.TYPE)).booleanValue();
        }
        DetailState detailParams = getDetailParams();
        // Without detail data nothing changes: the counter, the views and the events are all left
        // alone.
        if (detailParams.getDetailData() == null) {
            return false;
        }
        // The new like state is the opposite of the stored one: a stored userDigg of 1 becomes
        // unliked, and any other value, including 0, becomes liked. The model is changed before
        // any counter or view update, so everything below reads the new state.
        boolean liked = detailParams.getDetailData().getUserDigg() == 1 ? false : true;
        DetailItem detailModel = detailParams.getDetailData();
        detailModel.setUserDigg(liked ? 1 : 0);
        // diggCount counts every toggle in either direction, not the net number of likes. Liking
        // and then unliking leaves it at 2. notifyDetailEvent sends this raw count through
        // sendItemStat.
        this.diggCount++;
        if (detailParams.getDetailData().getStats() != null) {
            // The stored like count is adjusted by CommentCountUtil for the new direction and
            // written back. The bar then shows the same number as the model.
            int likeCount = CommentCountUtil.adjustCount(liked, detailParams.getDetailData().getStats().getDiggCount());
            detailParams.getDetailData().getStats().setDiggCount(likeCount);
            if (this.interactionBar != null) {
                this.interactionBar.setLikeNum(likeCount);
                DetailItem detailResult = detailParams.getDetailData();
                // The presenter is only told about the change when the stats object exists and the
                // bar is bound. Liking calls fetchMediaById and unliking calls onMediaIdChanged,
                // both with the item id.
                if (liked) {
                    ((TikTokDetailPresenter) getPresenter()).fetchMediaById(detailResult.getId());
                } else {
                    ((TikTokDetailPresenter) getPresenter()).onMediaIdChanged(detailResult.getId());
                }
            }
        } else if (this.interactionBar != null) {
            // With no stats object there is no stored total, so the bar shows the toggle counter
            // instead. After two toggles it reads 2 even though the item ends unliked.
            this.interactionBar.setLikeNum(this.diggCount);
        }
        if (this.interactionBar != null) {
            // The like icon follows the new state, with true as the second argument for this user
            // toggle.
            this.interactionBar.setInteractionEnabled(liked, true);
        }
        // A TimedId for the item is posted on every successful toggle, whether the new state is
        // liked or not.
        MessageBus.post(new TimedId(detailParams.getDetailData().getId()));
        // True means the toggle happened. detachView and setRefreshing ignore the value.
        return true;
    }
}
