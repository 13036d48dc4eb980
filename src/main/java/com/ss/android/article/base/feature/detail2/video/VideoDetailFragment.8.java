package com.ss.android.article.base.feature.detail2.video;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.app.data.AppItemData;
import com.ss.android.article.base.feature.app.schema.AdsAppActivity;
import com.ss.android.article.base.feature.detail.model.ArticleInfo;
import com.ss.android.article.base.feature.detail.model.FormAdModel;
import com.ss.android.article.base.feature.detail.presenter.CommentListener;
import com.ss.android.article.base.feature.detail.presenter.DetailActionPresenter;
import com.ss.android.article.base.feature.detail.presenter.DetailLoader;
import com.ss.android.article.base.feature.detail2.ArticleDetailCallback;
import com.ss.android.article.base.feature.detail2.ArticleDetailState;
import com.ss.android.article.base.feature.detail2.DetailContentView;
import com.ss.android.article.base.feature.detail2.DetailControls;
import com.ss.android.article.base.feature.detail2.comment.CommentListAdapter;
import com.ss.android.article.base.feature.detail2.config.DetailConfig;
import com.ss.android.article.base.feature.detail2.video.actions.RelatedPanelController;
import com.ss.android.article.base.feature.detail2.view.NewDetailActivity;
import com.ss.android.article.base.feature.model.Article;
import com.ss.android.article.base.feature.model.ArticleSummary;
import com.ss.android.article.base.feature.model.FeedCell;
import com.ss.android.article.base.feature.redpacket.utils.NewArticleAwardHelper;
import com.ss.android.article.base.feature.share.ArticleShareHelper;
import com.ss.android.article.base.feature.update.comment.UpdateItemManager;
import com.ss.android.article.base.feature.video.IMediaViewLayout;
import com.ss.android.article.base.feature.video.IVideoController;
import com.ss.android.article.base.feature.video.IVideoControllerContext;
import com.ss.android.article.base.feature.video.IVideoFullscreen;
import com.ss.android.article.base.feature.video.ThirdVideoPartnerData;
import com.ss.android.article.base.utils.ViewRangeUtils;
import com.ss.android.article.common.module.VideoDependManager;
import com.ss.android.comment.dialog.CommentInputDialog;
import com.ss.android.comment.data.CommentItem;
import com.ss.android.common.ad.AdEventLogger;
import com.ss.android.common.app.permission.PermissionRequester;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.util.AppInstallUtils;
import com.ss.android.newmedia.listener.ArticleCallback;
import com.ss.android.newmedia.listener.BrowserPage;
import com.ss.android.newmedia.listener.DetailHost;
import com.ss.android.newmedia.listener.StatePage;
import com.ss.android.newmedia.util.AppUtil;
import java.util.EnumSet;
import java.util.Stack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Video detail page. It owns the player controller, the related and comment panel, the article
 * history used on back, and the one-shot show events for the ads and related items.
 */
public class VideoDetailFragment extends VideoBaseFragment implements WeakHandler.IHandler, CommentListener,
        DetailActionPresenter.ItemProvider, DetailLoader.DetailLoadCallback, ArticleDetailCallback,
        CommentListAdapter.CommentCallback, ArticleDetailState, DetailContentView, DetailControls,
        NewArticleAwardHelper.ProgressListener, IVideoControllerContext, CommentInputDialog.OnCommentSentListener,
        ArticleCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    Article currentArticle;
    AppData appData;
    FrameLayout videoContainer;
    DetailHost detailHost;
    RelatedPanelController panelController;
    Stack<Article> mHistoryStack;
    protected Context context;
    BrowserPage browserPage;
    View extendLinkLayout;
    boolean barHiddenByLink;
    int[] locationArray;
    boolean commentEnabled;
    IVideoController video;
    ThirdVideoPartnerData thirdPartnerData;
    private String mCategoryName;
    private boolean fullscreen;
    public ArticleShareHelper mBottomBarHelper;
    long adId;
    String source;
    public long groupId;
    boolean albumSuppressed;
    int savedPosition;
    int savedOffset;
    private boolean historyEnabled;
    private boolean pushToHistory;
    String originalEnterFrom;
    protected String enterFrom;
    protected int detailType;
    DetailConfig detailConfig;
    public int slideMode;
    final IVideoController.ICloseListener closeListener;
    private int screenHeight;
    private boolean commentEntered;
    private IVideoFullscreen fullscreenListener;
    private IVideoController.IProgressUpdateListener progressListener;

    /**
     * Pairs a list position with the app item data shown there.
     */
    static class CacheEntry {
        int position;
        AppItemData category;
    }

    /**
     * The state page for the detail. Retry and loading are routed back to the enclosing fragment.
     */
    class AdViewHolder extends StatePage {
        public static ChangeQuickRedirect changeQuickRedirect;

        public AdViewHolder(View view) {
            super(view);
        }

        @Override
        public void onRetry() {
            // When a patch is registered for this method, the call is dispatched to it and the
            // body is skipped. The same guard starts every method here.
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8473, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8473, new Class[0], Void.TYPE);
            } else if (VideoDetailFragment.this.panelController != null) {
                // Retry reloads both the detail and the comments for the tab currently selected.
                // Nothing happens without a panel controller.
                VideoDetailFragment.this.requestDetail(VideoDetailFragment.this.groupId, VideoDetailFragment.this.panelController);
                VideoDetailFragment.this.loadComments(VideoDetailFragment.this.panelController.commentState.currentTab);
            }
        }

        @Override
        public void showLoading() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8474, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8474, new Class[0], Void.TYPE);
                return;
            }
            super.showLoading();
            // The no-data view is hidden while loading so it does not sit over the loading state.
            VideoDetailFragment.this.hideNoDataView();
        }
    }

    public void logSlideEvent(String label) {
        if (PatchProxy.isSupport(new Object[]{label}, this, changeQuickRedirect, false, 8354, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{label}, this, changeQuickRedirect, false, 8354, new Class[]{String.class}, Void.TYPE);
            return;
        }
        // Logged under video_slide_detail with the given label.
        EventLogger.onEvent(getContext(), "video_slide_detail", label);
    }

    @Override
    public void handleLogin(String event, JSONObject extra) {
    }

    @Override
    public void onFullscreenChanged(boolean fullscreen) {
        if (PatchProxy.isSupport(new Object[]{new Byte(fullscreen ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 8417, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(fullscreen ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 8417, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        // Entering or leaving fullscreen resets barHiddenByLink, so a later extend link close will
        // not re-show the bar on its own.
        this.fullscreen = fullscreen;
        NewDetailActivity activity = getDetailActivity();
        if (activity != null) {
            // The activity flag is the inverse of fullscreen: it is cleared while the video is
            // fullscreen.
            activity.setFragmentFlag(!fullscreen);
        }
        this.barHiddenByLink = false;
    }

    public void setSlideMode(int slideMode) {
        this.slideMode = slideMode;
    }

    void checkCommentEnter(RelatedPanelController controller) {
        // Stays 0 when no location has been recorded.
        int barLoc = 0;
        if (PatchProxy.isSupport(new Object[]{controller}, this, changeQuickRedirect, false, 8383, new Class[]{RelatedPanelController.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{controller}, this, changeQuickRedirect, false, 8383, new Class[]{RelatedPanelController.class}, Void.TYPE);
        } else if (controller != null && controller.header != null && this.pageVisible && !controller.commentEnterLogged) {
            Article article = this.currentArticle;
            if (article != null && this.commentEnabled) {
                int[] commentPosition = new int[2];
                if (this.locationArray != null) {
                    // If locationArray is null, barLoc stays 0, so the comment section counts as
                    // entered only once its bottom edge is above the top of the window.
                    barLoc = this.locationArray[1];
                }
                // Start at Integer.MAX_VALUE so that a hidden or missing comment title can never
                // pass the "commentSectionLoc < barLoc" test, and no enter_comment event is
                // logged.
                int commentSectionLoc = Integer.MAX_VALUE;
                commentPosition[1] = Integer.MAX_VALUE;
                if (controller.header.commentTitleView != null && controller.header.commentTitleView.isShown()) {
                    controller.header.commentTitleView.getLocationInWindow(commentPosition);
                    commentSectionLoc = commentPosition[1] + controller.header.commentTitleView.getHeight();
                }
                // The comment section has scrolled above the bar
                if (commentSectionLoc < barLoc) {
                    // Set the flag before logging so enter_comment is sent at most once per
                    // controller, even though this check runs again on every scroll.
                    controller.commentEnterLogged = true;
                    logItemEventWithAd("enter_comment", article, this.adId);
                    // The login prompt only appears when the app is not already showing tips.
                    if (!this.appData.isShowTips()) {
                        showLoginPrompt(this.context, 1);
                    }
                    this.commentEntered = true;
                }
            }
        }
    }

    void onCommentDeleted(CommentItem item) {
        if (PatchProxy.isSupport(new Object[]{item}, this, changeQuickRedirect, false, 8321, new Class[]{CommentItem.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{item}, this, changeQuickRedirect, false, 8321, new Class[]{CommentItem.class}, Void.TYPE);
        } else if (item != null) {
            RelatedPanelController holder = this.panelController;
            if (holder != null && holder.commentState != null) {
                // Counts, the adapter and the list are updated only when applyAction(1, ...)
                // returns true. The server-side delete below runs whether it did or not.
                if (holder.commentState.applyAction(1, item.commentId)) {
                    // The adapter must match the detail mode. refreshCurrentItem uses the same
                    // choice, so legacy mode uses legacyCommentAdapter and the other mode uses
                    // commentAdapter.
                    CommentListAdapter commentListAdapter = this.detailConfig.isLegacyMode() ? this.panelController.legacyCommentAdapter : this.panelController.commentAdapter;
                    commentListAdapter.setComments(holder.commentState.tabs[holder.commentState.currentTab].comments);
                    commentListAdapter.notifyDataSetChanged();
                    // Kept in step with the removed comment before the action counts are
                    // refreshed.
                    this.currentArticle.mCommentCount--;
                    updateActionCounts(this.currentArticle);
                    bindCommentList(this.panelController, this.panelController.commentState);
                }
                Article article = getArticle();
                // If no article is loaded, 0 is passed as the group id.
                long articleGroupId = article != null ? article.mGroupId : 0L;
                UpdateItemManager.getInstance(getContext()).deleteComment(articleGroupId, item.commentId);
            }
        }
    }

    public void logBannerEvent(String event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, false, 8405, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, false, 8405, new Class[]{String.class}, Void.TYPE);
        } else if (this.thirdPartnerData != null && !TextUtils.isEmpty(this.thirdPartnerData.androidOpenUrl) && !TextUtils.isEmpty(this.thirdPartnerData.androidDownloadUrl) && !TextUtils.isEmpty(this.thirdPartnerData.packageName)) {
            JSONObject obj = new JSONObject();
            try {
                obj.put("app_value", this.thirdPartnerData.packageName);
            } catch (JSONException e) {
            }
            EventLogger.onEvent(getContext(), "video_banner", event, this.groupId, 0, obj);
        }
    }

    public void setShareEventParams(String event, JSONObject extra) {
        if (PatchProxy.isSupport(new Object[]{event, extra}, this, changeQuickRedirect, false, 8325, new Class[]{String.class, JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{event, extra}, this, changeQuickRedirect, false, 8325, new Class[]{String.class, JSONObject.class}, Void.TYPE);
        } else if (this.mBottomBarHelper != null) {
            this.mBottomBarHelper.setPosition(event);
            this.mBottomBarHelper.setExtra(extra);
        }
    }

    void setBarVisible(boolean visible) {
        if (PatchProxy.isSupport(new Object[]{new Byte(visible ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 8305, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(visible ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 8305, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        // Delegates to scrollToPosition with mode 4. Only the visibility argument varies.
        scrollToPosition(false, 4, false, visible);
    }

    void reportExtendLinkAdShow(RelatedPanelController controller) {
        if (PatchProxy.isSupport(new Object[]{controller}, this, changeQuickRedirect, false, 8389, new Class[]{RelatedPanelController.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{controller}, this, changeQuickRedirect, false, 8389, new Class[]{RelatedPanelController.class}, Void.TYPE);
        } else if (controller != null && !controller.extendLinkShowLogged && this.pageVisible && controller.header != null && controller.header.extendLinkView != null && controller.header.extendLinkView.getVisibility() == 0 && controller.header.articleInfo != null && controller.header.isReady()) {
            int[] commentPosition = new int[2];
            controller.contentView.getLocationOnScreen(commentPosition);
            int playerHeight = commentPosition[1] + controller.contentView.getHeight();
            controller.header.extendLinkView.getLocationOnScreen(commentPosition);
            // The link counts as shown when its top edge lies between the screen top and the
            // bottom of contentView, inclusive. For example, content at y=200 with height 1600
            // gives a range of 0 to 1800.
            if (commentPosition[1] >= 0 && commentPosition[1] <= playerHeight) {
                sendAdShowEvent(controller.header.articleInfo.embedAd);
                sendAdShowEvent(controller.header.articleInfo.appAd);
                sendAdShowEvent(controller.header.articleInfo.phoneAd);
                sendAdShowEvent(controller.header.articleInfo.formAd);
                sendAdShowEvent(controller.header.articleInfo.textAd);
                sendAdShowEvent(controller.header.articleInfo.counselAd);
                sendAdShowEvent(controller.header.articleInfo.bannerAd);
                // Runs after the per-type sends and inside the same visibility check.
                sendArticleAdShow(controller.header.articleInfo);
                // Mark the flag only after every ad type has been sent, so each of these ads
                // reports a show at most once per controller.
                controller.extendLinkShowLogged = true;
            }
        }
    }

    void sendDetailShow(boolean isExtra) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isExtra ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 8324, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isExtra ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 8324, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        Article article = getArticle();
        if (this.mBottomBarHelper != null && article != null) {
            if (isExtra) {
                ArticleInfo info = (this.panelController == null || this.panelController.header == null) ? null : this.panelController.header.articleInfo;
                // Positions 1 and 2 get the full menu with the category set. Other positions get
                // the plain detail menu, and pure or video-flagged articles use the four-argument
                // variant passed false.
                switch (getPosition()) {
                    case 1:
                    case 2:
                        this.mBottomBarHelper.setCategory(this.mCategoryName);
                        this.mBottomBarHelper.showDetailAllMenu(article, info, this.adId);
                        return;
                    default:
                        if (!article.isPureArticle() && !article.isVideoFlagged()) {
                            this.mBottomBarHelper.showDetailMenu(article, info, this.adId);
                            return;
                        } else {
                            this.mBottomBarHelper.showDetailMenu(article, info, this.adId, false);
                            return;
                        }
                }
            } else {
                this.mBottomBarHelper.setCategory(this.mCategoryName);
                this.mBottomBarHelper.shareArticle(article, this.adId, true);
            }
        }
    }

    @Override
    public int getVideoPct() {
        // Returns 0 when there is no player or the video is not visible.
        int pct = 0;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8412, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8412, new Class[0], Integer.TYPE)).intValue();
        }
        if (this.video != null && this.video.isVideoVisible()) {
            pct = this.video.getPct();
        }
        return pct;
    }

    void reportAlbumShow(RelatedPanelController controller) {
        if (PatchProxy.isSupport(new Object[]{controller}, this, changeQuickRedirect, false, 8390, new Class[]{RelatedPanelController.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{controller}, this, changeQuickRedirect, false, 8390, new Class[]{RelatedPanelController.class}, Void.TYPE);
        } else if (controller != null && this.pageVisible && controller.header != null && controller.header.articleInfo != null && !controller.header.articleInfo.albums.isEmpty() && !controller.albumShowLogged) {
            int[] commentPosition = new int[2];
            controller.contentView.getLocationOnScreen(commentPosition);
            int playerHeight = commentPosition[1] + controller.contentView.getHeight();
            controller.header.albumView.getLocationOnScreen(commentPosition);
            // This uses a strict upper bound, unlike the extend link check, so an album whose top
            // sits exactly at the bottom of the content view does not count.
            if (commentPosition[1] >= 0 && commentPosition[1] < playerHeight) {
                // Set even when the album is null or albumSuppressed is true, so a suppressed show
                // is never retried later for this controller.
                controller.albumShowLogged = true;
                ArticleSummary album = controller.header.articleInfo.albums.get(0);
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
                    // Register this fragment as the album callback only after its show has been
                    // logged.
                    album.detailState = this;
                }
            }
        }
    }

    void refreshCurrentItem(boolean fromServer) {
        if (PatchProxy.isSupport(new Object[]{new Byte(fromServer ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 8328, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(fromServer ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 8328, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else if (this.panelController != null) {
            refreshDetailView(this.panelController, fromServer);
            updateBottomBarVisibility();
            ((this.detailConfig.isLegacyMode() ? this.panelController.legacyCommentAdapter : this.panelController.commentAdapter)).notifyDataSetChanged();
        }
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8290, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8290, new Class[0], Void.TYPE);
        } else if (!this.detailConfig.isLegacyMode() && this.panelController != null && this.panelController.commentPanelShowing) {
            this.panelController.hideCommentPanel();
            ViewUtils.setViewVisibility(getDetailActivity().getBottomToolbar(), 0);
            getDetailActivity().getBottomToolbar().reset();
        } else if (this.extendLinkLayout != null && this.extendLinkLayout.getVisibility() == 0) {
            // The embedded browser gets the first chance to consume back, for example for its own
            // page history. The link layout closes only when the browser does not handle it.
            if (this.browserPage == null || !this.browserPage.onBackPressed()) {
                onExtendLinkClose();
                this.extendLinkLayout.setVisibility(8);
                ArticleInfo.VideoExtendLink link = (ArticleInfo.VideoExtendLink) this.extendLinkLayout.getTag();
                if (link != null) {
                    logExtendLinkEvent("close", link.id);
                    this.extendLinkLayout.setTag(null);
                }
                // Restore the fragment flag only if the extend link had hidden the bar, so the bar
                // state is not changed when it was never hidden.
                if (this.barHiddenByLink) {
                    this.barHiddenByLink = false;
                    getDetailActivity().setFragmentFlag(true);
                }
            }
        } else {
            try {
                JSONObject extra = new JSONObject();
                if (this.mHistoryStack != null && !this.mHistoryStack.empty() && this.historyEnabled) {
                    // Go back to the previously opened article
                    Article previous = this.mHistoryStack.pop();
                    // Cleared before loadArticle so that returning to the previous article does
                    // not push it back onto the history stack.
                    this.pushToHistory = false;
                    extra.put("enter_from", getEnterFrom());
                    extra.put("back_position", "detail");
                    EventLogger.onEvent(this.context, "detail", "page_close_key", this.groupId, 0, extra);
                    loadArticle(previous, false);
                } else {
                    if (this.historyEnabled) {
                        // When leaving from the first article in the history, log the close with
                        // the original entry source rather than one changed by in-detail
                        // navigation.
                        this.enterFrom = this.originalEnterFrom;
                    }
                    extra.put("enter_from", getEnterFrom());
                    extra.put("back_position", "list");
                    EventLogger.onEvent(this.context, "detail", "page_close_key", this.groupId, 0, extra);
                    finishDetail();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    void reportItemsShow(RelatedPanelController controller) {
        if (PatchProxy.isSupport(new Object[]{controller}, this, changeQuickRedirect, false, 8391, new Class[]{RelatedPanelController.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{controller}, this, changeQuickRedirect, false, 8391, new Class[]{RelatedPanelController.class}, Void.TYPE);
        } else if (controller != null && this.pageVisible && controller.header != null && controller.header.articleInfo != null && !controller.header.articleInfo.relatedItems.isEmpty() && (!controller.relatedShowLogged || !controller.albumShowLogged || !controller.embeddedAdShowLogged)) {
            int[] commentPosition = new int[2];
            if (controller.header.relatedContainer != null) {
                controller.header.relatedContainer.getLocationInWindow(commentPosition);
                int[] itemsPosition = {commentPosition[1], commentPosition[1] + controller.header.relatedContainer.getHeight()};
                // Only scan when the related container overlaps the range held in locationArray.
                if (ViewRangeUtils.intersects(itemsPosition, this.locationArray)) {
                    // Bounded by both the child count and the item count, so a view with no data,
                    // or data with no view, is skipped.
                    for (int index = 0; index < controller.header.relatedContainer.getChildCount() && index < controller.header.articleInfo.relatedItems.size(); index++) {
                        FeedCell item = controller.header.articleInfo.relatedItems.get(index);
                        View child = controller.header.relatedContainer.getChildAt(index);
                        int[] loc = new int[2];
                        child.getLocationOnScreen(loc);
                        // Stop at the first item below the visible area
                        if (loc[1] >= this.screenHeight - ViewUtils.dip2Px(this.context, 45.0f)) {
                            return;
                        }
                        long cellAdId = 0;
                        // Only a positive ad id is reported. Otherwise the embeded_ad show is
                        // logged with 0.
                        if (item.card != null && item.card.adExtra != null && item.card.adExtra.adId > 0) {
                            cellAdId = item.card.adExtra.adId;
                        }
                        if (item.cellType == 2 && !controller.embeddedAdShowLogged) {
                            JSONObject logObj = new JSONObject();
                            if (!StringUtils.isEmpty(item.subtitle)) {
                                try {
                                    logObj.put("log_extra", item.subtitle);
                                } catch (JSONException ex) {
                                    ex.printStackTrace();
                                }
                            } else {
                                try {
                                    // A literal "{}" is sent when the item has no log_extra, so
                                    // the key is always present.
                                    logObj.put("log_extra", "{}");
                                } catch (JSONException ex2) {
                                    ex2.printStackTrace();
                                }
                            }
                            EventLogger.onEvent(this.context, "embeded_ad", "show", cellAdId, 0, logObj);
                            controller.embeddedAdShowLogged = true;
                        }
                        if (item.cellType == 1 && !controller.albumShowLogged && !this.albumSuppressed) {
                            JSONObject extra = null;
                            // The subject id is attached only when it is positive. Otherwise the
                            // extra stays null.
                            if (item.footer.videoSubjectId > 0) {
                                extra = new JSONObject();
                                try {
                                    extra.put("video_subject_id", item.footer.videoSubjectId);
                                } catch (JSONException e) {
                                }
                            }
                            EventLogger.onEvent(this.context, "video", "detail_album_show", item.footer.groupId, 0, extra);
                            controller.albumShowLogged = true;
                            if (item.footer != null) {
                                item.footer.detailState = this;
                            }
                        }
                        if (item.cellType == 0 && !controller.relatedShowLogged) {
                            EventLogger.onEvent(this.context, "detail", "related_video_show", this.groupId, 0);
                            controller.relatedShowLogged = true;
                        }
                        // Unlike the other cell types, each ad list item logs its own show once,
                        // guarded by its own shown flag.
                        if ((item.cellType == 3 || item.cellType == 4) && !item.shown) {
                            if (item.header != null) {
                                try {
                                    JSONObject extra2 = new JSONObject();
                                    extra2.put("is_ad_event", 1);
                                    extra2.put("log_extra", item.header.mLogExtra);
                                    AdEventLogger.onEvent(this.context, "detail_ad_list", "show", item.header.mId, 0, extra2, 1);
                                } catch (JSONException e2) {
                                }
                                // Assumes any ad on a type 3 or 4 cell is a FormAdModel. Another
                                // type would throw here.
                                AppUtil.sendTrackUrl(((FormAdModel) item.header).mTrackUrl, this.context);
                            }
                            // Marked shown even when item.ad is null, so the item is not checked
                            // again.
                            item.shown = true;
                        }
                    }
                }
            }
        }
    }

    void handleAppJump(boolean autoJump) {
        if (PatchProxy.isSupport(new Object[]{new Byte(autoJump ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 8406, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(autoJump ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 8406, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else if (this.thirdPartnerData != null && !TextUtils.isEmpty(this.thirdPartnerData.androidOpenUrl) && !TextUtils.isEmpty(this.thirdPartnerData.androidDownloadUrl) && !TextUtils.isEmpty(this.thirdPartnerData.packageName)) {
            // An installed app is opened directly. Otherwise storage permission is requested
            // first, and the callback continues with the same autoJump value.
            if (AppInstallUtils.isInstalled(getContext(), this.thirdPartnerData.packageName)) {
                // The event label tells a jump from the player apart from one from the subscribe
                // button.
                logBannerEvent(autoJump ? "player_click_jump" : "subscribe_click_jump");
                AdsAppActivity.openApp(getContext(), this.thirdPartnerData.androidOpenUrl, this.thirdPartnerData.packageName);
            } else {
                JSONObject obj = new JSONObject();
                PermissionRequester.getInstance().requestPermissions((Activity) this.context, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, new VideoDownloadPermissionCallback(this, autoJump, obj));
            }
        }
    }

    @Override
    public IVideoController getVideoController() {
        boolean detailSlide = false;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8359, new Class[0], IVideoController.class)) {
            return (IVideoController) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8359, new Class[0], IVideoController.class);
        }
        // The controller is created lazily, and only once videoContainer exists. Until then this
        // method can return null.
        if (this.video == null && this.videoContainer != null) {
            // If the list player was paused for this transition, reuse the shared instance so
            // playback continues instead of starting again.
            if (VideoDependManager.getInstance().getInst().isPauseFromList()) {
                this.video = VideoDependManager.getInstance().getInst();
                VideoDependManager.getInstance().getInst().initMediaView(getContext(), this.videoContainer, false, EnumSet.of(IMediaViewLayout.CtrlFlag.hideCloseBtn, IMediaViewLayout.CtrlFlag.alwayShowBackBtn, IMediaViewLayout.CtrlFlag.alwayShowMediaView, IMediaViewLayout.CtrlFlag.fixedSize));
                // With sliding enabled, the paused-from-list mark is cleared right away so it is
                // not reused a second time.
                if (this.slideEnabled) {
                    this.video.resetPauseFromList();
                }
            } else {
                this.video = VideoDependManager.getInstance().createNew(getContext(), this.videoContainer, false, EnumSet.of(IMediaViewLayout.CtrlFlag.hideCloseBtn, IMediaViewLayout.CtrlFlag.alwayShowBackBtn, IMediaViewLayout.CtrlFlag.alwayShowMediaView, IMediaViewLayout.CtrlFlag.fixedSize));
            }
            this.video.setOnCloseListener(this.closeListener);
            this.video.setFullScreenListener(this.fullscreenListener);
            IVideoController iVideoController = this.video;
            // Detail slide is on only when sliding is enabled and slideMode is nonzero.
            if (this.slideEnabled && this.slideMode != 0) {
                detailSlide = true;
            }
            iVideoController.setDetailSlide(detailSlide);
            this.video.setOnProgressUpdateListener(this.progressListener);
        }
        if (this.video != null) {
            DetailControls detailControls = this.video.getDetailPageListener();
            // Re-register on every call because the controller may be shared and pointing at
            // another page. This keeps detail callbacks routed to this fragment.
            if (detailControls == null || detailControls != this) {
                this.video.setDetailPageListener(this);
            }
        }
        return this.video;
    }
}
