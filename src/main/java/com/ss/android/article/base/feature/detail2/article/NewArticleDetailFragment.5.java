package com.ss.android.article.base.feature.detail2.article;

import android.animation.Animator;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.LinearInterpolator;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.bytedance.article.common.monitor.ArticleMonitor;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.bytedance.frameworks.baselib.network.http.util.HttpHelper;
import com.bytedance.polaris.model.AwardResult;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.SpipeData;
import com.ss.android.account.share.ViewAnimations;
import com.ss.android.article.base.ImageProvider;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.app.cache.AppCacheHelper;
import com.ss.android.article.base.feature.app.download.AppItemData;
import com.ss.android.article.base.feature.detail.model.ArticleDetail;
import com.ss.android.article.base.feature.detail.presenter.CommentBucket;
import com.ss.android.article.base.feature.detail.presenter.CommentListener;
import com.ss.android.article.base.feature.detail.presenter.CommentPair;
import com.ss.android.article.base.feature.detail.presenter.CommentRequest;
import com.ss.android.article.base.feature.detail.presenter.DetailActionPresenter;
import com.ss.android.article.base.feature.detail.view.DetailScrollView;
import com.ss.android.article.base.feature.detail2.DetailContentView;
import com.ss.android.article.base.feature.detail2.article.bar.ArticleBottomBar;
import com.ss.android.article.base.feature.detail2.article.bar.ArticleExtraPanel;
import com.ss.android.article.base.feature.detail2.article.callbacks.ArticleDetailPresenter;
import com.ss.android.article.base.feature.detail2.article.view.ArticleDetailView;
import com.ss.android.article.base.feature.detail2.helper.DetailViewBinder;
import com.ss.android.article.base.feature.detail2.comment.CommentListAdapter;
import com.ss.android.article.base.feature.detail2.config.DetailStyleApplier;
import com.ss.android.article.base.feature.detail2.params.DetailParams;
import com.ss.android.article.base.feature.detail2.widget.DeleteView;
import com.ss.android.article.base.feature.detail2.widget.DetailWidget;
import com.ss.android.article.base.feature.model.Article;
import com.ss.android.article.base.feature.redpacket.utils.NewArticleAwardHelper;
import com.ss.android.article.base.feature.video.IVideoControllerContext;
import com.ss.android.article.base.ui.AnimationImageView2;
import com.ss.android.article.base.ui.ScrollWebView;
import com.ss.android.article.common.view.DetailRewardView;
import com.ss.android.comment.dialog.CommentInputDialog;
import com.ss.android.common.app.PageTracker;
import com.ss.android.common.applog.AppLog;
import com.ss.android.common.ui.view.FullscreenVideoFrame;
import com.ss.android.common.ui.view.SwipeOverlayFrameLayout;
import com.ss.android.common.util.NetworkStateMonitor;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.image.BitmapUtils;
import com.ss.android.image.loader.ImageDisplayCallback;
import com.ss.android.image.loader.ImageLoader;
import com.ss.android.model.ItemIdentity;
import com.ss.android.newmedia.listener.ArticleCallback;
import com.ss.android.newmedia.listener.StatePage;
import com.ss.android.newmedia.util.AppUtil;
import com.ss.android.newmedia.util.InfoLRUCache;
import com.ss.android.newmedia.webview.WebViewHelper;
import com.ss.android.resource.detail.DetailTextIds;
import com.ss.android.resource.detail.ResColor;
import com.ss.android.resource.detail.ResDimen;
import com.ss.android.resource.detail.ResId;
import com.ss.android.resource.detail.ResLayout;
import java.util.ArrayList;

/**
 * Detail page for Article data
 */
public class NewArticleDetailFragment extends AbsDetailFragment
implements WeakHandler.MessageHandler, ImageProvider.ImageLoadListener, CommentListener,
DetailActionPresenter.ItemProvider, ArticleDetailView, CommentListAdapter.CommentCallback, 
DetailContentView, DetailWidget, NewArticleAwardHelper.ProgressListener, IVideoControllerContext,
CommentInputDialog.OnCommentSentListener, ImageDisplayCallback, ArticleCallback {

    public static ChangeQuickRedirect patchRedirect11;
    public static final String TAG2 = NewArticleDetailFragment.class.getSimpleName();

    Article article;
    SwipeOverlayFrameLayout mSwipeOverlay;
    AppData appData;
    Resources resources;
    ViewGroup mContentContainer;
    ProgressBar progressBar;
    DetailRewardView rewardView;
    FrameLayout mFullscreenContainer;
    AnimationImageView2 animationImageView;
    View mExtraView;
    LinearLayout mExtraLayout;
    ArticleBottomBar viewHolder;
    int mContentState;
    protected LayoutInflater layoutInflater;
    FullscreenVideoFrame fullscreenVideoFrame;
    View customView;
    WebChromeClient.CustomViewCallback mCustomViewCallback;
    ArticleMonitor articleMonitor;
    String articleUrl2;
    InfoLRUCache<Long, CommentPair> detailCache;
    boolean disableInfoLayer;
    DetailParams mDetailParams;
    protected SpipeData spipeData;
    protected Context context;
    ItemIdentity articleFeedItem;
    long readStartTime;
    long adId;
    boolean mStateFlag;
    boolean ignoreScroll;
    String closeSource;
    boolean mReadFlag;
    int mScrollState;
    DetailViewBinder mViewBinder;
    public int detailIndex;

    private boolean isRefreshing;
    private FrameLayout mWebContainer;
    private boolean disablePreload;
    

    private NetworkStateMonitor mNetworkMonitor; 
    protected HttpHelper httpHelper;

 
    protected BitmapUtils imageConfig;
    private int imageWidth;
    private int imageHeight;
    private ImageLoader imageLoaderConfig;
    
    int mCurrentPage;

    private boolean isInitialLoadDone;

  
    private String groupSource;

    
    private final String mFirstKey;

    private final String mItemIdKey;
    
    private ViewStub deleteStub;
    private DeleteView deleteView;

    private ArrayList<com.ss.android.article.base.feature.detail.model.CommentItem> commentItems;
    

    private DetailActionPresenter commentPresenter;
    
    class ArticleFooterListener extends StatePage {
        
        public static ChangeQuickRedirect patchRedirect;

        public ArticleFooterListener(View stateView) {
            super(stateView);
        }

        @Override
        public void onRetry() {
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 7577, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 7577, new Class[0], Void.TYPE);
            } else if (viewHolder != null) {
                loadMoreRelated();
            }
        }

        @Override
        public void showLoading() {
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 7578, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 7578, new Class[0], Void.TYPE);
                return;
            }
            super.showLoading();
            // The parent's loading state is shown first, then the fragment's own loading state.
            showLoadingState();
        }
    }

    @Override
    public void initView(View rootView) {
        if (PatchProxy.isSupport(new Object[] { rootView }, this, patchRedirect11, false, 7335, new Class[] { View.class }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { rootView }, this, patchRedirect11, false, 7335, new Class[] { View.class }, Void.TYPE);
            return;
        }
        context = getContext();
        mContentContainer = (ViewGroup) rootView;
        fullscreenVideoFrame = (FullscreenVideoFrame)findViewInRoot(ResId.fullscreen_video_frame);
        mFullscreenContainer = (FrameLayout)findViewInRoot(ResId.fullscreen_container);
        progressBar = (ProgressBar) findViewInRoot(ResId.progress_bar);
        mSwipeOverlay = (SwipeOverlayFrameLayout) findViewInRoot(ResId.swipe_overlay);
        mWebContainer = (FrameLayout) findViewInRoot(ResId.web_container);
        rewardView = (DetailRewardView) findViewInRoot(ResId.reward_view);
        viewHolder.scrollView = (DetailScrollView)findViewInRoot(ResId.detail_scroll_view);
        viewHolder.scrollView.setVerticalScrollBarEnabled(true);
        viewHolder.bottomBar = (ScrollWebView)findViewInRoot(ResId.detail_web_view);
        viewHolder.relatedList = (ListView)findViewInRoot(ResId.detail_list);
        viewHolder.toolbar = (RelativeLayout)findViewInRoot(ResId.detail_toolbar);
        viewHolder.overlayView = findViewInRoot(ResId.overlay_view);

        LayoutInflater inflater = LayoutInflater.from(getContext());

        View relatedFooter = inflater.inflate(ResLayout.list_footer, viewHolder.relatedList, false);
        View relatedFooterView = relatedFooter.findViewById(ResId.footer_state);
        viewHolder.adMenu = new ArticleHeaderListener(relatedFooterView);
        viewHolder.adMenu.hide();
        viewHolder.hintView = (TextView) relatedFooter.findViewById(ResId.footer_text);
        
        // The binder must run before the branches below, which use views it fills into viewHolder,
        // such as commentList.
        mViewBinder.bind(mContentContainer, viewHolder, context);
        
        // In legacy mode the related footer goes under the related list. Otherwise it goes under
        // the comment list, and a second footer, driven by ArticleFooterListener, is added to the
        // related list.
        if (mViewBinder.usesLegacyStrategy()) {
            viewHolder.relatedList.addFooterView(relatedFooter, null, false);
        } else {
            viewHolder.commentList.addFooterView(relatedFooter, null, false);
            View commentFooter = inflater.inflate(ResLayout.list_footer, viewHolder.commentList, false);
            View footerView = commentFooter.findViewById(ResId.footer_state);
            viewHolder.shareMenu = new ArticleFooterListener(footerView);
            viewHolder.countView = (TextView) commentFooter.findViewById(ResId.footer_text);
            viewHolder.relatedList.addFooterView(commentFooter, null, false);
            // With no network at setup, the related footer starts in its hint state and the empty
            // related view is shown.
            if (!NetworkUtils2.isNetworkAvailable(context)) {
                viewHolder.shareMenu.showHintState();
                showRelatedNoData();
            } else {
                viewHolder.shareMenu.hide();
            }
        }

        int maxImageWidth = context.getResources().getDimensionPixelSize(ResDimen.image_max_width);
        int newImageWidth = context.getResources().getDimensionPixelSize(ResDimen.image_min_width);
        // Thumbnail width is a third of the screen width minus the horizontal margin, clamped
        // between image_min_width and image_max_width. Example: 1080 px screen, 60 px margin gives
        // 340 px; the height is then 340 * 9 / 16 = 191 px.
        int screenImageWidth = (context.getResources().getDisplayMetrics().widthPixels - context.getResources().getDimensionPixelOffset(ResDimen.image_horizontal_margin)) / 3;
        screenImageWidth = screenImageWidth >= newImageWidth ? screenImageWidth : newImageWidth;
        screenImageWidth = screenImageWidth <= maxImageWidth ? screenImageWidth : maxImageWidth;
        imageWidth = screenImageWidth;
        // Height keeps a 16:9 ratio; integer division rounds down.
        imageHeight = screenImageWidth * 9 / 16;

        imageConfig = new BitmapUtils(context);
        httpHelper = new HttpHelper();
        layoutInflater = LayoutInflater.from(context);
        mNetworkMonitor=new NetworkStateMonitor(context);
        // The image loader and ArticleExtraPanel both receive the clamped size, so it must be
        // computed before either is built.
        imageLoaderConfig = new ImageLoader(getContext(), httpHelper,16,20,2,imageConfig,imageWidth,imageHeight);
        LinearLayout headerTop = (LinearLayout) inflater.inflate(ResLayout.detail_header, viewHolder.relatedList, false);
        View bottom = inflater.inflate(ResLayout.detail_extra_header, viewHolder.relatedList, false);
        viewHolder.scrollView.bindViews(headerTop, relatedFooter);
        viewHolder.controller = new ArticleExtraPanel(getActivity(), this, headerTop, bottom, layoutInflater, 
                mNetworkMonitor, imageLoaderConfig, imageWidth, imageHeight);
        viewHolder.relatedList.addHeaderView(headerTop, null, false);
        // The extra header is a separate list header only in legacy mode.
        if (mViewBinder.usesLegacyStrategy()) {
            viewHolder.relatedList.addHeaderView(bottom, null, false);
        }

        if (delayedVisible) {
            deleteStub = (ViewStub)findViewInRoot(ResId.delete_stub);
            deleteView = (DeleteView)findViewInRoot(ResId.delete_view);
        }

    }

    @Override
    public void restoreView(View container, Bundle savedInstanceState) { 
        if (PatchProxy.isSupport(new Object[] { container, savedInstanceState }, this, patchRedirect11, false, 7337, new Class[] { View.class, Bundle.class }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { container, savedInstanceState }, this, patchRedirect11, false, 7337, new Class[] { View.class, Bundle.class }, Void.TYPE);
            return;
        }
        final boolean isSwipeSwitchOff = appData.getAbSettings().isNormalShare();
        if (isSwipeSwitchOff) {
            isAppForeground().setSwipeEnabled(false);
        }
        mSwipeOverlay.setVisibility(View.VISIBLE);
        animationImageView = AnimationImageView2.create(mContentContainer);
        DetailStyleApplier.setBackgroundColorByType(1, mContentContainer, resources.getColor(ResColor.detail_background));
        viewHolder.bottomBar.setBackgroundColor(resources.getColor(ResColor.detail_background));
        
        registerScrollListener();

        // Hardware layers are used only from API 16 on and only when the detail params do not turn
        // them off.
        boolean enableHWAccelerated = Build.VERSION.SDK_INT >= 16 && !mDetailParams.noHwAcceleration;
        
        WebViewHelper.getInstance(getContext()).setLayerEnabled(enableHWAccelerated).attach(viewHolder.bottomBar);
        viewHolder.bottomBar.setWebViewClient(((ArticleDetailPresenter)getPresenter()).getBottomBar());
        viewHolder.bottomBar.setWebChromeClient(((ArticleDetailPresenter)getPresenter()).getHeaderView());
        // The WebView's user agent is passed to AppLog only when it is not empty.
        String ua = viewHolder.bottomBar.getSettings().getUserAgentString();
        if (!StringUtils.isEmpty(ua))
            AppLog.setUserAgent(ua);
        
        closeSource = appData.buildUserAgent(getContext(), viewHolder.bottomBar);
        articleUrl2 = AppUtil.buildUserAgentString(getContext(), viewHolder.bottomBar);
        applyUserAgent(article, viewHolder.bottomBar);
        viewHolder.scrollView.setDisableInfoLayer(disableInfoLayer);
        findViewInRoot(ResId.detail_holder_root).setTag(viewHolder);
        PageTracker.track(appData.getTrackCategory(), appData.getTrackLabel(), appData.getTrackExtra());
        rebuildWebClients(viewHolder);
        // With preload turned off, the scroll view is taken out of the web container after the
        // clients are set up.
        if (disablePreload) {
            mWebContainer.removeView(viewHolder.scrollView);
        }
    }
    
    @Override
    public void onShowCustomView(final View custom, final WebChromeClient.CustomViewCallback callback) {
        if (PatchProxy.isSupport(new Object[] { custom, callback }, this, patchRedirect11, false, 7478, new Class[] { View.class, WebChromeClient.CustomViewCallback.class }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { custom, callback }, this, patchRedirect11, false, 7478, new Class[] { View.class, WebChromeClient.CustomViewCallback.class }, Void.TYPE);
        } else if(!ignoreScroll){
            return;
        } else {
            try {
                // If a custom view is already showing, the new one is refused at once through its
                // callback and the current one stays.
                if (customView != null) {
                    callback.onCustomViewHidden();
                } else {          
                   
                    mCustomViewCallback = callback;
                    fullscreenVideoFrame.addView(custom);
                    ViewUtils.setVisible(isAppForeground(), true);
                        customView = custom;
                    if (!isFinishing2() && customView != null) {
                        // The title bar is hidden only at position 0; the toolbar is hidden at any
                        // position.
                        if (getPosition2() == 0) {
                            isAppForeground().setTitleBarVisible(false);
                        }
                        isAppForeground().setToolbarVisible(false);
                    }
                    fullscreenVideoFrame.setVisibility(View.VISIBLE);
                    fullscreenVideoFrame.requestFocus();
                }
            } catch (Throwable e) {
                Logger.error(TAG2, "exception in : client_onHideCustomView : " + e.toString());
            }
        }
    }

    @Override
    public void onWebViewReady(WebView webview) {
    }
    
    @Override
    public void onWebProgressChanged(WebView webview, int progress) {
        if (PatchProxy.isSupport(new Object[] { webview, new Integer(progress) }, this, patchRedirect11, false, 7477, new Class[] { WebView.class, Integer.TYPE }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { webview, new Integer(progress) }, this, patchRedirect11, false, 7477, new Class[] { WebView.class, Integer.TYPE }, Void.TYPE);
        } else {
            if (isFinishing2()) {
                return;
            }
            // Progress from any WebView other than the current holder's is ignored.
            if (viewHolder == null || viewHolder.bottomBar != webview) {
                return;
            }
      
            // While refreshing, the loading state is cleared at once, and content is revealed or
            // the error hidden only at 100.
            if (isRefreshing) {
                hideLoading();
                if (progress >= 100) {
                    if (delayedVisible) {
                        getErrorView().hide();
                    } else {
                        mContentContainer.setVisibility(View.VISIBLE);
                        isAppForeground().getLoadingCover().hide();
                    }
                }
            } else {                  
    
                if (progress >= 100) {
                    hideLoading();
                } else {
                    updateProgress(progress);
                }
            }
               
        }
    }

    @Override
    public void onWebPageFinished(WebView webview, String url) {
        if (PatchProxy.isSupport(new Object[] { webview, url }, this, patchRedirect11, false, 7470, new Class[] { WebView.class, String.class }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { webview, url }, this, patchRedirect11, false, 7470, new Class[] { WebView.class, String.class }, Void.TYPE);
            return;
        }
        // fade the web content in on the first page
        if(Build.VERSION.SDK_INT != 19 && !appData.getAppSettings().disableDetailWebViewAnimation()){
            if (mCurrentPage == 0 && mWebContainer != null) {
                mWebContainer.setAlpha(0.f);
                Animator animator = ViewAnimations.fadeIn(mWebContainer, new TitleBarAnimatorListener(this));
                animator.setInterpolator(new LinearInterpolator());
                animator.setStartDelay(400);
                animator.setDuration(100);
                animator.start();
            }
        }

        // While refreshing, a DelayedLoadRunnable is posted to run 5000 ms after the page
        // finishes.
        if (isRefreshing) {
            webview.postDelayed(new DelayedLoadRunnable(this), 5000);
        }
    }

    @Override
    public void onReward(AwardResult result) {
        if (PatchProxy.isSupport(new Object[] { result }, this, patchRedirect11, false, 7526, new Class[] { AwardResult.class }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { result }, this, patchRedirect11, false, 7526, new Class[] { AwardResult.class }, Void.TYPE);
            return;
        }
        // The reward text is shown only when the fragment is active and both the view and the
        // result exist.
        if (isActive() && rewardView != null && result != null) {
            rewardView.setRewardText("金币+" + result.amount);
            rewardView.showReward();
        }
    }
    @Override
    public void setImageHandler(ArticleDetail ad) {
        if (PatchProxy.isSupport(new Object[] { ad }, this, patchRedirect11, false, 7497, new Class[] { ArticleDetail.class }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { ad }, this, patchRedirect11, false, 7497, new Class[] { ArticleDetail.class }, Void.TYPE);
            return;
        }
        // A null detail is ignored.
        if (ad == null) {
            return;
        }
        // A detail with hasImage goes to the host activity; a finishing fragment skips it.
        if (ad.hasImage) {
            if (!isFinishing2()) {     
                if (delayedVisible) {                   
                    isAppForeground().handleArticleDelayed(article);
                } else {                  
                    isAppForeground().handleArticle(article);
                }
            }
        } else {
            if (isRefreshing) {
                if (delayedVisible) {
                    showError();
                } else {
                    isAppForeground().getLoadingCover().show();
                    mContentContainer.setVisibility(View.INVISIBLE);
                }
                hideLoading();
            }
            String ng = ad.groupSource;
            String h5Extra = ad.h5Extra;
            // The detail is stored in the inner params for this index before the later steps read
            // them.
            mDetailParams.getInnerParamsWithOffset(detailIndex).articleDetail = ad;
            
            sendPlatformAction(ad.mediaName, ad.mediaAvatarUrl, ad.mediaId, true);
            // For an ad (adId > 0), a non-empty groupSource replaces the article URL before the
            // user agent is applied.
            if (mDetailParams.getInnerParamsWithOffset(detailIndex).adId > 0 && !StringUtils.isEmpty(groupSource)) {
                article.articleUrl = groupSource;
            }
            if (viewHolder != null) {
                applyUserAgent(article, viewHolder.bottomBar);
            }
            
            reportArticleOpen(article);
            boolean noNgUrl = StringUtils.isEmpty(ng);
            boolean isNetworkAvaliable = NetworkUtils2.isNetworkAvailable(context);
            bindContent(viewHolder, ng, h5Extra);
            long now = System.currentTimeMillis();
            // The starting interval comes from appData and is replaced by the detail's own
            // behotTime when that is positive.
            long refreshInterval = appData.getMaxTabs();
            if (ad.behotTime > 0) {
                refreshInterval = ad.behotTime;
            }
            // A configured interval that is zero, negative or above 3600 falls back to 600; after
            // this the value always lies in 1..3600 and is compared as seconds.
            if (refreshInterval <= 0 || refreshInterval > 3600) {
                refreshInterval = 600;
            }
            // Both times are in milliseconds, so the interval is scaled by 1000 below. Example: an
            // interval of 600 means a refresh once the detail is more than 600000 ms old.
            long freshLength = now - ad.publishTime;
            if (Logger.isDebug()) {
                Logger.debug(TAG2, "check refresh: " + now + " - " + ad.publishTime + " = " +
                            freshLength + "  " + refreshInterval * 1000);
            }
           
            // start re-load if refresh condition match
            if (freshLength > refreshInterval * 1000 && isNetworkAvaliable) {
                String absTitle = ad.abstractText;
                if (Logger.isDebug()) {
                    Logger.info(TAG2, "try refresh detail: " + article.mGroupId + " " + absTitle);
                }
                String key = article.getItemKey();
                ((ArticleDetailPresenter) getPresenter()).loadPreviousArticle(key, article, absTitle);
                isInitialLoadDone = true;
            }
           
            updateScrollOverState(viewHolder, article);

            reloadContent();
            // update read counter
            if (viewHolder.isFixed) {
                readStartTime = System.currentTimeMillis();
                articleFeedItem = new ItemIdentity(article.mGroupId, article.mItemId, article.mAggrType);
                adId = mDetailParams.getInnerParamsWithOffset(detailIndex).adId;
            }
            boolean isReadStats = mDetailParams.getInnerParamsWithOffset(detailIndex).readStats;
            // Read stats are updated only when enabled and the detail has a non-empty groupSource.
            if(isReadStats && !noNgUrl)
                updateReadStats();    
            cancelTranscode();
        }        
    }
    @Override
    public void addDetailItem(com.ss.android.article.base.feature.detail.model.CommentItem item, boolean request) {
        if (PatchProxy.isSupport(new Object[] { item, new Byte(request ? (byte) 1 : (byte) 0) }, this, patchRedirect11, false, 7501, new Class[] { com.ss.android.article.base.feature.detail.model.CommentItem.class, Boolean.TYPE }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { item, new Byte(request ? (byte) 1 : (byte) 0) }, this, patchRedirect11, false, 7501, new Class[] { com.ss.android.article.base.feature.detail.model.CommentItem.class, Boolean.TYPE }, Void.TYPE);
            return;
        }
        commentItems.add(item);        
    }

    @Override
    public void onAdStatus(CommentRequest req, boolean success) {
        if (PatchProxy.isSupport(new Object[] { req, new Byte(success ? (byte) 1 : (byte) 0) }, this, patchRedirect11, false, 7499, new Class[] { CommentRequest.class, Boolean.TYPE }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { req, new Byte(success ? (byte) 1 : (byte) 0) }, this, patchRedirect11, false, 7499, new Class[] { CommentRequest.class, Boolean.TYPE }, Void.TYPE);
            return;
        }
        if (isFinishing2()) {
            return;
        }

        // A reply is dropped when its counter no longer matches its bucket's current counter, so
        // only the most recent request for a tab updates the list.
        if (req == null || req.article == null 
                || req.type != viewHolder.presenter.buckets[req.tabIndex].getCounter()) {
            return;
        }
        // Only the tab that is showing, outside web mode, changes footer and adapter views; other
        // tabs just get their bucket data merged.
        final boolean isCurrentTab = req.tabIndex == viewHolder.presenter.count && !isInWebMode();

        final long groupId = req.article.mGroupId;
        final long itemId = req.article.mItemId;
        
        if (Logger.isDebug()) {
            Logger.info(TAG2, "onCommentLoaded " + groupId + " " + req.tabIndex + " " + req.offset + " " + success);
        }
        
        ArticleBottomBar currentHolder = viewHolder;
        // Clears the in-flight flag for this tab before any early exit below, so a later load for
        // the same tab is not blocked.
        currentHolder.presenter.flags[req.tabIndex] = false;
        
        if (!success) {
            if (currentHolder != null && isCurrentTab) {
                // Error code 12 is shown as an empty list; every other failure shows the
                // no-network footer.
                if (req.errorCode == 12) {
                    showBottomNoData();
                } else {
                    currentHolder.adMenu.showNoNetwork();
                }
            }
        } else {
            ArticleBottomBar holder = currentHolder;
            final CommentBucket bucket = viewHolder.presenter.buckets[req.tabIndex];
            // The bucket timestamp is set only on the first successful load and kept after that.
            if (bucket.timestamp <= 0) {
                bucket.timestamp = System.currentTimeMillis();
            }
            bucket.mergeFrom(req.comments, 1);
            addProtectedMethods(bucket.items);
            bucket.loadCount += req.commentCount;
            
            // An empty merged list ends paging for this bucket, so the footer no longer offers
            // more.
            if (bucket.items.isEmpty()) {
                bucket.hasMore = false;
            }
            
            if (commentPresenter != null) {
                boolean canAddForum = bucket.showAddForum == 1;
                commentPresenter.onUserStateChanged(canAddForum);
            }
            
            boolean noComment = bucket.items.size() == 0;
            if (noComment) {
                if (isCurrentTab) {
                    holder.adMenu.hide();               
                    boolean banComment = bucket.banComment || req.article.mBanComment;
                    holder.controller.setTipVisible(!banComment);
                }
            } else if (isCurrentTab) {
                // When the bucket is marked as having no comments and the holder is not paused,
                // the empty hint is shown instead of the list.
                boolean noNetwork = bucket.noComment && !holder.isPaused;
                if (noNetwork) {
                    holder.adMenu.setHint(DetailTextIds.comment_footer_empty_hint);
                    holder.adMenu.showHintState();
                } else {
                    holder.adMenu.setHint(DetailTextIds.comment_footer_hint);
                    if (bucket.hasMore) {
                        holder.adMenu.showHintState();                        
                    } else {
                        holder.adMenu.hide();
                    }
                }
            }            

            if (!mViewBinder.usesLegacyStrategy()) {
                ViewUtils.setVisibility(holder.anchorView, noComment ? View.VISIBLE : View.GONE);
            } else {
                viewHolder.controller.setTipVisible(noComment);
            }
            
            if (isCurrentTab) {
                boolean moveToTop = false;
                CommentListAdapter adapter = mViewBinder.usesLegacyStrategy() ? holder.tabController : holder.pageController;
                // The same condition clears the adapter, so stale items are not shown together
                // with the empty hint.
                if (bucket.noComment && !holder.isPaused) {
                    adapter.setItems(null);
                } else {
                    adapter.setItems(bucket.items);
                    if (req.topCommentId > 0) {
                        moveToTop = true;
                    }
                }
                adapter.setUpdateMode(bucket.goTopicDetail);

                adapter.notifyDataSetChanged();

                // After a request for a top comment, the list jumps to the first row after its
                // headers; any exception from setSelection is swallowed.
                if (moveToTop) {
                    int offset = holder.relatedList.getHeaderViewsCount();
                    try {                        
                        holder.relatedList.setSelection(offset);
                    } catch (Exception e) {
                    }
                }

            }

            // A negative total means the count is unknown and is left alone. A total below the
            // number of loaded items is raised to that number before it is stored.
            if (bucket.totalNumber >= 0 && req.article != null) {
                if (bucket.totalNumber < bucket.items.size()) {
                    bucket.totalNumber = bucket.items.size();
                }
                // Cache and article are written only when the count changed; the visible count is
                // refreshed only when this reply belongs to the article on screen.
                if (req.article.mCommentCount != bucket.totalNumber) {
                    req.article.mCommentCount = bucket.totalNumber;
                    AppCacheHelper.getInstance(context).setCommentCount(groupId, itemId, bucket.totalNumber);                    
                    currentHolder = viewHolder;
                    Article article1 = article;
                    if (currentHolder != null && article1 != null && article1 == req.article) {
                        if (bucket.banComment) {
                            req.article.mBanComment = true;
                        }
                        if (isCurrentTab) {
                            updateCommentCount(article1);
                        }
                    }
                }
            }

            if (isCurrentTab) {
                handleCommentEntry();
            }
            
            // shall we trigger web-load?
            handlePendingWebLoad();
        }
    }

/**
 * Remembers an index together with its download item data.
 */
static class ArticlePageState {
    int index;
    AppItemData downloadInfo;
}

/**
 * Scroll figures for one URL; flags start at 0 and the constructor is private.
 */
static class ScrollRecord {
    public static ChangeQuickRedirect patchRedirect;
    @Override
    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 7574, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 7574, new Class[0], String.class);
        }
        return "url = " + url + ", screencount = " + screenCount + ", precentage = " + percentage + ", maxscrollheight = " + maxScrollHeight;
    }

    public int screenCount;
    public float percentage;
    public int maxScrollHeight;
    public int flags = 0;
    public String url;
    
    private ScrollRecord(){
        
    }
    
    
}

}
