package com.ss.android.article.base.feature.detail2.article;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import com.bytedance.article.common.monitor.MonitorReporter;
import com.bytedance.article.common.monitor.MonitorSession;
import com.bytedance.common.compat.WebViewPauseCompat;
import com.bytedance.common.utility.JsonUtils;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.bytedance.frameworks.baselib.network.http.util.HttpHelper;
import com.bytedance.polaris.depend.Polaris;
import com.bytedance.polaris.depend.TaskCallback;
import com.bytedance.polaris.model.TaskResult;
import com.ss.android.account.PlatformAdapter;
import com.ss.android.account.SpipeData;
import com.ss.android.account.share.ViewAnimations;
import com.ss.android.article.base.ImageProvider;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.app.model.AppItemData;
import com.ss.android.article.base.feature.detail.presenter.ActivityStackManager;
import com.ss.android.article.base.feature.detail.presenter.CachedArticleDetail;
import com.ss.android.article.base.feature.detail.presenter.CommentListener;
import com.ss.android.article.base.feature.detail.presenter.DetailActionPresenter;
import com.ss.android.article.base.feature.detail2.DetailContentView;
import com.ss.android.article.base.feature.detail2.article.bar.ArticleBottomBar;
import com.ss.android.article.base.feature.detail2.article.view.ArticleDetailView;
import com.ss.android.article.base.feature.detail2.comment.CommentAdapter;
import com.ss.android.article.base.feature.detail2.event.IndexEvent;
import com.ss.android.article.base.feature.detail2.event.ThumbPreviewStatusEvent;
import com.ss.android.article.base.feature.detail2.params.ArticleDetailState;
import com.ss.android.article.base.feature.detail2.params.DetailParams;
import com.ss.android.article.base.feature.detail2.widget.DetailWidget;
import com.ss.android.article.base.feature.model.Article;
import com.ss.android.article.base.feature.redpacket.utils.NewArticleAwardHelper;
import com.ss.android.article.base.feature.update.model.UserProfile;
import com.ss.android.article.base.feature.video.IVideoController;
import com.ss.android.article.base.feature.video.IVideoControllerContext;
import com.ss.android.article.base.ui.IconView;
import com.ss.android.article.common.module.VideoDependManager;
import com.ss.android.comment.dialog.CommentInputDialog;
import com.ss.android.common.app.WebViewHelper;
import com.ss.android.common.applog.AppLog;
import com.ss.android.common.callback.AnalyticsLogger;
import com.ss.android.common.callback.EventListener;
import com.ss.android.common.ui.view.SwipeOverlayFrameLayout;
import com.ss.android.common.util.WebViewUtils;
import com.ss.android.image.loader.DrawableLoadListener;
import com.ss.android.messagebus.MessageBus;
import com.ss.android.messagebus.Subscriber;
import com.ss.android.model.ItemIdentity;
import com.ss.android.newmedia.BaseAppData;
import com.ss.android.newmedia.listener.ArticleCallback;
import com.ss.android.newmedia.util.InfoLRUCache;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Detail page for one article inside a pager of detail pages; detailIndex picks this page's entry
 * from mDetailParams through getInnerParamsWithOffset, and most reporting reads its groupId from
 * that entry.
 */
public class NewArticleDetailFragment extends AbsDetailFragment implements WeakHandler.MessageCallback,
        ImageProvider.ImageLoadListener, CommentListener, DetailActionPresenter.ItemProvider,
        ArticleDetailView,
        CommentAdapter.CommentCallback, DetailContentView,
        DetailWidget,
        NewArticleAwardHelper.ProgressListener,
        IVideoControllerContext,
        CommentInputDialog.OnCommentSentListener,
        DrawableLoadListener, ArticleCallback {

    String articleKey;
    public long groupId;
    long itemId;
    int aggrType;
    Article article;
    String categoryName;
    SwipeOverlayFrameLayout mSwipeOverlay;
    AppData appData;
    ArticleBottomBar viewHolder;
    int lastAdPosition;
    protected HttpHelper httpHelper;
    private FrameLayout mWebContainer;
    private boolean needReattachWebView;
    private DetailActionPresenter commentPresenter;
    long blankTime;
    MonitorSession detailCache;
    MonitorSession commentCache;
    String extraTag;
    int detailCacheSize;
    InfoLRUCache<Long, CachedArticleDetail> detailInfoCache;
    DetailParams mDetailParams;
    private ArticleReadRecorder appSettings;
    private IconView loadingHelper;
    private IconView mErrorDialog;
    private String groupSource;
    private boolean displayed;
    protected SpipeData accountManager2;
    protected IVideoController videoController;
    protected Context context;
    ItemIdentity articleFeedItem;
    final WeakHandler uiHandler;
    private final String logTag;
    private final Map<String, AppItemEntry> appItemEntries;
    protected long groupId2;
    protected long initialTimestamp;
    boolean hasLoadedOnce;
    long readStartTime;
    long adId;
    boolean isInitialized;
    boolean backGesture;
    String extraInfo;
    int pageState;
    private boolean loginPending;
    private boolean backByButton;
    private boolean closeButtonClicked;
    private Map<String, String> eventParams;
    Runnable closeRunnable;
    public int detailIndex;
    private EventListener appLogReceiver;
    private boolean flagUChanged;
    private EventListener mFavoriteDialog;
    final IVideoController.ICloseListener videoCloseListener;
    private TaskCallback<TaskResult> mPolarisCallback;

    static class AppItemEntry {
        int state;
        AppItemData itemData;
    }

    static class ScrollRecord {
        public int flags = 0;
        public float percentage;//当前位置占比例

        public int maxScrollHeight;
        public int screenCount;
        public String url;

        private ScrollRecord() {}

        @Override
        public String toString() {
            return "url = " + url + ", screencount = " + screenCount + ", precentage = " + percentage + ", maxscrollheight = " + maxScrollHeight;
        }
    }

    @Override
    public void initWeixin() {
        //关闭右划滚动效果
        if (mSwipeOverlay != null) {
            mSwipeOverlay.setSwipeEnabled(false);
        }
    }

    @Override
    public long getGroupId() {
        // Despite the name, this returns elapsed reading time in milliseconds: -1 when
        // readStartTime is negative, otherwise now minus the start. With readStartTime reset to 0
        // on pause, the result is the whole epoch time, so callers must not treat it as a duration
        // then.
        return readStartTime < 0 ? -1 : System.currentTimeMillis() - readStartTime;
    }

    void onBackPressed2() {
        // A video controller that consumes back (for example leaving full screen) ends handling
        // here, so no close event is logged for that press.
        if (videoController != null && videoController.backPress(getActivity())) {
            return;
        }
        // When finishing must wait, the web view is first pointed at about:blank and closeRunnable
        // runs 100 ms later; removing earlier posts first keeps repeated back presses from queuing
        // several closes.
        if (shouldDelayFinish()) {
            blankTime = System.currentTimeMillis();
            WebViewUtils.loadUrl(viewHolder.bottomBar, "about:blank");
            uiHandler.removeCallbacks(closeRunnable);
            uiHandler.postDelayed(closeRunnable, 100);
        } else {
            notifyActivityReady();
            String str = null;
            String closeFrom = null;
            // Priority order matters: a gesture wins over the close button, which wins over the
            // page back button; anything else is counted as the hardware back key. The "type"
            // value and the close source differ only for the last two.
            if (backGesture) {
                str = "back_gesture";
                closeFrom = "back_gesture";
            } else if (closeButtonClicked) {
                str = "close_button";
                closeFrom = "close_button";
            } else if (backByButton) {
                str = "page_back_button";
                closeFrom = "page_close_button";
            } else {
                str = "back_key";
                closeFrom = "page_close_key";
            }
            eventParams.put("type", str);
            // Reset so a later back-key press is not reported as a page button press.
            backByButton = false;

            // The close callback and slide-sync notification fire only while the page is not
            // already closing, so a second back press during close does not report twice.
            if (!isClosing()) {
                isAppForeground().onCloseDetail(closeFrom);
                if (delayedVisible) {
                    AnalyticsLogger.notifyCallback(BaseAppData.detailSlideSyncEndType, groupId);
                }
            }
        }
    }

    @Override
    public int getTopOffset() {
        return 0;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A repeated-bind error only sets a flag here; onResume shows the login duplicate alert,
        // once, because it clears the flag right after.
        if (PlatformAdapter.isRepeatBindError(requestCode, resultCode, intent)) {
            loginPending = true;
        } else if (requestCode == 1003) {
            commentPresenter.checkLoginAndReport();
        } else if (100 == requestCode && Activity.RESULT_OK == resultCode && null != intent) {
            long id = intent.getLongExtra("comment_id", 0);
            onId(id);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        IVideoController videoController = getVideoController();
        if (null != videoController) {
            videoController.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The bottom bar holder is created before super.onCreate so that anything the base class
        // sets up during creation already finds viewHolder non-null.
        viewHolder = new ArticleBottomBar(this);
        super.onCreate(savedInstanceState);

    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroyView, so event bus subscriptions follow the
        // view's lifetime, not the fragment's.
        MessageBus.register(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // 存储用户阅读的进度
        if (appData.getAbSettings().isEnableArticleRecord() && viewHolder != null && viewHolder.bottomBar != null && article != null) {
            if (hasArticleInfo()) {
                ArticleDetailState articleInfo = mDetailParams.getInnerParamsWithOffset(detailIndex);
                String inputUrl = articleInfo.articleInfo.pageInfo.getUrl();
                String itemKey = article.getItemKey();
                appSettings.putRecord(inputUrl, itemKey, lastAdPosition);
                appSettings.fetchItemState(article.mItemId, lastAdPosition, null);
            } else {
                appSettings.putArticleState(article.getItemKey(), lastAdPosition);
            }
        }
        saveDownloadState();

        AnalyticsLogger.removeCallback(BaseAppData.addArticleCommentFromUpdateType, appLogReceiver);
        AnalyticsLogger.removeCallback(BaseAppData.articleSubOrUnsubType, mFavoriteDialog);

        // Runs even when article is null, so addPendingItem receives whatever article field holds.
        appData.addPendingItem(article);
        VideoDependManager.getInstance().getInst().clearOnCloseListener();
        ArticleBottomBar viewHolder1 = viewHolder;
        if (viewHolder1 != null) {
            if (viewHolder1.tabController != null) {
                viewHolder1.tabController.onDestroy();
            }
            if (viewHolder1.pageController != null) {
                viewHolder1.pageController.onDestroy();
            }
            if (article != null) {
                // Ad detail end and close are logged with the groupId of this page's entry, only
                // when that entry exists.
                ArticleDetailState articleInfo = mDetailParams.getInnerParamsWithOffset(detailIndex);
                if (articleInfo != null) {
                    long groupId = articleInfo.groupId;
                    viewHolder1.scrollState.logAdDetailEnd(isAppForeground(), groupId, articleKey);
                    viewHolder1.scrollState.logAdDetailClose(isAppForeground(), groupId, articleKey);
                }
            }

            // The web view is destroyed after the close logs above, which still receive it through
            // the holder.
            WebViewHelper.destroyWebView(viewHolder1.bottomBar);
        }
        ImageProvider.removeListener(this);
        // Undoes the app-wide flag only if this fragment set it, leaving it alone for other pages.
        if (flagUChanged) {
            appData.setFlagU(false);
        }

        // Drops every pending message and runnable, including closeRunnable and the delayed 10011
        // and 17 messages, so none run after destruction.
        uiHandler.removeCallbacksAndMessages(null);

        ActivityStackManager.removeActivity(ActivityStackManager.Type.DETAIL_ACTIVITY, getActivity());
        if (videoController != null) {
            videoController.unRegisterReceiver();
        }
        // The same condition that guards registering the task callback must hold here; a removal
        // under a different condition could leave a callback registered.
        if (AppData.getInstance4().getAppSettings().isRedPacketEnable() && AppData.getInstance4().getAbSettings().inviteInDetailTopEnabled() && article != null && article.adId <= 0) {
            Polaris.removeTaskCallback(mPolarisCallback);
        }
    }

    @Override
    public void onDestroyView() {
        if (mWebContainer != null) {
            // Animations on the web container are cancelled before super.onDestroyView detaches
            // the views.
            ViewAnimations.cancelAnimation(mWebContainer);
        }
        super.onDestroyView();
        MessageBus.unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        notifyPageDisappear();

        // A visible video is released and the controller dropped on pause, so onResume finds no
        // controller for it.
        if (null != videoController && videoController.isVideoVisible()) {
            videoController.releaseMedia();
            videoController = null;
            closeVideoNotice();
        }
        ArticleBottomBar viewHolder2 = viewHolder;
        Article article1 = article;
        // Stay time and read percentage are reported only after the article has loaded once; the
        // stay-tracking fields are then cleared so a later pause or preview event cannot report
        // the same stay again.
        if (hasLoadedOnce) {
            if (viewHolder2 != null && article1 != null && viewHolder2.isFixed && articleFeedItem != null && article1.mGroupId == articleFeedItem.mGroupId) {
                reportStayTime();
            }
            //清除停留统计数据...详情阅读id清空..
            readStartTime = 0;
            articleFeedItem = null;
            adId = 0;

            // In delayed-visible mode the read percentage counts only for a page that was actually
            // displayed.
            if (delayedVisible) {
                if (displayed) {
                    reportReadPct(article1);
                }
            } else {
                reportReadPct(article1);
            }
            if (eventParams != null) {
                eventParams.put("read_pct", String.valueOf(getReadPercent()));
                eventParams.put("page_count", String.valueOf(getPageCount()));

                reportEventParams(eventParams);
                // Cleared after sending so the next report starts with only the entries added for
                // it.
                eventParams.clear();
            }
        }
        // Only the first page in the pager pushes settings, so paging through several articles
        // does not upload once per page.
        if (detailIndex == 0) {
            appData.uploadSettingsNow();
        }
        cancelTranscode();

        // The web article stay log is written only while the page is closing.
        if (isClosing() && article1 != null && viewHolder2 != null) {
            if (article1.isWebArticle()) {
                JSONObject extraJson = null;
                try {
                    extraJson = new JSONObject();
                    extraJson.put("article_type", article1.articleType);
                    if (!StringUtils.isEmpty(articleKey)) {
                        extraJson.put("log_extra", articleKey);
                    }
                } catch (JSONException e) {
                    // no op
                }
                ArticleDetailState articleInfo = mDetailParams.getInnerParamsWithOffset(detailIndex);
                long groupId = articleInfo.groupId;
                viewHolder2.scrollState.logWebArticleStay(viewHolder2.bottomBar, article1, groupId, null, extraJson);
            }
        }

        if (null != viewHolder2) {
            if (null != viewHolder2.controller) {
                viewHolder2.controller.onPause();
            }
            WebViewPauseCompat.pause(viewHolder2.bottomBar);
            WebViewHelper.pauseWebView(context, viewHolder2.bottomBar);

            // A closing page turns off JavaScript right away; a page merely paused gets message
            // 10011 after 120 seconds, which onResume cancels if the user comes back first.
            if (isClosing()) {
                viewHolder2.bottomBar.getSettings().setJavaScriptEnabled(false);
            } else {
                uiHandler.sendEmptyMessageDelayed(10011, 120 * 1000);
            }

        }
        updateDownloadProgressBar();
    }


    /**
     * 支付成功
     */
    @Subscriber
    public void onPayCallback(IndexEvent event) {
        // Only index 0 events refresh the bottom bar's user profile, and only for a logged-in
        // account.
        if (event.index == 0 && accountManager2.isLogin()) {
            UserProfile userProfile = new UserProfile(accountManager2.getUserId());
            userProfile.avatarUrl = accountManager2.getAvatarUrl();
            userProfile.verified = accountManager2.isUserVerified();
            viewHolder.controller.updateUserProfile(userProfile);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ArticleBottomBar viewHolder2 = viewHolder;
        if (viewHolder2 != null) {
            uiHandler.removeMessages(10011);
            viewHolder2.bottomBar.getSettings().setBlockNetworkLoads(false);
            // isInitialized marks the first resume after creation: the controller's onResume is
            // skipped then, and the container reattach, notification event and optional
            // bindArticle run once before the flag is cleared.
            if (!isInitialized) {
                if (viewHolder2.controller != null) {
                    viewHolder2.controller.onResume();
                }
            }
        }
        if (isInitialized) {
            isInitialized = false;
            // The scroll view is re-added only if it was detached, since adding a view that still
            // has a parent throws.
            if (needReattachWebView && viewHolder.scrollView.getParent() == null) {
                mWebContainer.addView(viewHolder.scrollView);
            }
            if (mDetailParams.fromNotification) {
                JSONObject ad_extra = new JSONObject();
                try {
                    ad_extra.put("item_id", itemId);
                    ad_extra.put("aggr_type", aggrType);
                } catch (Exception e) {

                }
                AppLog.onEvent(getContext(), "apn", "notice", null, groupId, 0, ad_extra);
            }
            // With fragment preloading disabled, the article is bound on first resume instead of
            // earlier.
            if (appData.getAppSettings().disableDetailFragmentPreload()) {
                bindArticle();
            }


        } else {
            // Later resumes only refresh the already bound article.
            refreshArticleInfo();
        }
        applyNightMode();
        detailCacheSize = appData.getFontSize();
        if (viewHolder2 != null && viewHolder2.tabController != null) {
            WebViewPauseCompat.resume(viewHolder2.bottomBar);
        }
        if (loginPending) {
            SpipeData.showLoginDupAlert(getActivity(), true);
        }
        loginPending = false;

        registerDownloadListener();
    }


    @Override
    public void onStop() {
        super.onStop();
        ArticleBottomBar viewHolder2 = viewHolder;
        if (viewHolder2 != null && viewHolder2.tabController != null) {
            viewHolder2.tabController.onStop();
        }

        if (viewHolder2 != null && viewHolder2.pageController != null) {
            viewHolder2.pageController.onStop();
        }

        if (loadingHelper != null) {
            loadingHelper.clearIcon();
        }
        if (mErrorDialog != null) {
            mErrorDialog.clearIcon();
        }

        if (appSettings != null) {
            appSettings.saveRecords(false);
        }
    }

    @Subscriber
    public void onThumbPreviewStatusChanged(ThumbPreviewStatusEvent event) {
        // Thumb previews are handled only before the article has loaded once; afterwards pause
        // handles stay tracking. Status 0 starts a stay, status 1 ends and reports it.
        if (event == null || hasLoadedOnce)
            return;
        if (event.status == 0) {
            ArticleBottomBar holder = viewHolder;
            Article article1 = article;
            ArticleDetailState articleInfo = mDetailParams.getInnerParamsWithOffset(detailIndex);
            // Despite the local name, the stored adId is this page entry's groupId.
            long adId = articleInfo.groupId;
            if (article1 != null && holder != null && holder.isFixed) {
                readStartTime = System.currentTimeMillis();
                //广告埋点补充
                articleFeedItem = new ItemIdentity(article1.mGroupId, article1.mItemId, article1.mAggrType);
                this.adId = adId;
            }
        } else if (event.status == 1) {
            ArticleBottomBar holder = viewHolder;
            Article article1 = article;
            if (holder != null && article1 != null && holder.isFixed && articleFeedItem != null && article1.mGroupId == articleFeedItem.mGroupId) {
                reportStayTime();
            }
            //清除停留统计数据...详情阅读id清空..
            readStartTime = 0;
            articleFeedItem = null;
            adId = 0;
            reportReadPct(article1);
            if (eventParams != null) {
                eventParams.put("read_pct", String.valueOf(getReadPercent()));
                eventParams.put("page_count", String.valueOf(getPageCount()));

                reportEventParams(eventParams);
                eventParams.clear();
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (null == detailCache && MonitorReporter.isFpsNewSwitchEnabled()) {
            detailCache = new MonitorSession(getContext(), "detail_article");
        }
        if (null == commentCache && MonitorReporter.isFpsNewSwitchEnabled()) {
            commentCache = new MonitorSession(getContext(), "detail_article_comment");
        }
    }

    public void bindArticle() {
        // Returns quietly when params or this page's article are missing, leaving every field from
        // an earlier bind unchanged.
        if (mDetailParams == null || mDetailParams.getInnerParamsWithOffset(detailIndex).article == null) {
            return;
        }
        setArticle(mDetailParams.getInnerParamsWithOffset(detailIndex).article);
        groupId = article.mGroupId;
        itemId = article.mItemId;
        aggrType = article.mAggrType;
        categoryName = mDetailParams.category;
        articleKey = mDetailParams.getInnerParamsWithOffset(detailIndex).url;

        groupSource = mDetailParams.articleUrl;
        groupId2 = mDetailParams.getInnerParamsWithOffset(detailIndex).timeA;
        initialTimestamp = mDetailParams.getInnerParamsWithOffset(detailIndex).timeB;

        if (viewHolder != null && viewHolder.tabController != null) {
            viewHolder.tabController.setArticle(article);
        }
        if (viewHolder != null && viewHolder.pageController != null) {
            viewHolder.pageController.setArticle(article);
        }

        if (viewHolder != null) {
            applyUserAgent(article, viewHolder.bottomBar);
        }

        reportArticleOpen(article);
        // The delayed message 17 is scheduled only outside night mode, for entries with groupId 0
        // or less, and for web articles not opted out of transform when scroll speed is over 1; a
        // speed of 2.5 gives a 2500 ms delay.
        if (!appData.isNightModeOn() && mDetailParams.getInnerParamsWithOffset(detailIndex).groupId <= 0) {
            float scrollspeed = appData.getScrollSpeed();


            if (article != null && article.isWebArticle() && !article.ignoreWebTransform && scrollspeed > 1) {
                uiHandler.sendEmptyMessageDelayed(17, (long) (scrollspeed * 1000));
            }
        }

        //绑定数据
        bindArticleData();

        //刷新数据
        refreshArticleInfo();

    }

    @Override
    public long getGroupId2() {
        return mDetailParams.getInnerParamsWithOffset(detailIndex).groupId;
    }

    void reportStayTime() {
        //埋点
        if (articleFeedItem != null && articleFeedItem.mGroupId > 0 && readStartTime > 0) {
            long stayTime = System.currentTimeMillis() - readStartTime;
            JSONObject extraJson = null;
            if (adId > 0) {
                try {
                    String adIdStr = "{\"ad_id\":" + adId + "}";
                    extraJson = new JSONObject(adIdStr);
                } catch (Exception e) {
                    // json格式错误，不会出现.
                }
            }

            if (mDetailParams.fromGid > 0) {
                if (extraJson == null) {
                    extraJson = new JSONObject();
                }
                JsonUtils.putJsonSafely(extraJson, "from_gid", mDetailParams.fromGid);
            }
            // Without delayed visibility, old and new log formats both fire for every page. With
            // it, only displayed pages log, and only index 0 uses stay_page while later pages use
            // stay_page_draw, and the old format is skipped for them.
            if(!delayedVisible){
                reportDetailDuration(stayTime,articleFeedItem);
                // Only stays over 3000 ms produce stay_page events; the duration report above is
                // sent for any length.
                if(stayTime>3000){
                    if (AppData.getInstance4().getAbSettings().isAppLogOld()) {
                        reportItemEventWithExtra("stay_page", articleFeedItem, stayTime, extraJson);
                    }
                    if (AppData.getInstance4().getAbSettings().isAppLogNew()) {
                        if (null == extraJson) {
                            extraJson = new JSONObject();
                        }
                        try {
                            extraJson.put("stay_time", stayTime);
                        } catch (JSONException e) {
                            // 忽略，照常上报
                        }
                        logEvent("stay_page", extraJson, articleFeedItem, true);
                    }
                }
            }else{
                reportDetailDuration(stayTime,articleFeedItem);
                if(stayTime>3000){
                    if (AppData.getInstance4().getAbSettings().isAppLogOld()) {
                        if(displayed){
                            if(detailIndex==0){
                                reportItemEventWithExtra("stay_page", articleFeedItem, stayTime, extraJson);

                            }
                        }
                    }
                    if (AppData.getInstance4().getAbSettings().isAppLogNew()) {
                        JSONObject params = extraJson;
                        if (null == params) {
                            params = new JSONObject();
                        }

                        try {
                            params.put("stay_time", stayTime);
                        } catch (JSONException e) {
                            // 忽略，照常上报
                        }
                        if(displayed){
                            if(detailIndex==0){
                                logEvent("stay_page", params, articleFeedItem, true);
                            }else{
                                logEvent("stay_page_draw", params, articleFeedItem, false);
                            }
                        }
                    }
                }
            }



            ArticleDetailState articleInfo = mDetailParams.getInnerParamsWithOffset(detailIndex);
            // A separate ad stay log goes out when this page's entry has a positive groupId,
            // tagged with articleKey as log_extra.
            if (viewHolder != null && articleInfo.groupId > 0) {
                JSONObject ad_extra = new JSONObject();
                try {
                    ad_extra.put("log_extra", articleKey);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                viewHolder.scrollState.logStayPage(isAppForeground(), stayTime, articleInfo.groupId, null, ad_extra);
            }
            if (adId > 0) {
                reportItemEventWithId("stay_page2", articleFeedItem, adId);
            }
        }
    }

}
