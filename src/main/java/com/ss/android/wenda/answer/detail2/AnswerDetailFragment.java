/*
 * Drives the answer detail page. onCreate reads the arguments and the host's article, detail and
 * api params, then builds the presenter, share helper and loader. onCreateView wires a scroll view
 * that stacks the answer web view over a comment ListView, then renders the content and starts
 * loading. The loader answers through the DetailContentView callbacks, which fill the header
 * panel, the next-answer view and the comment list. Comments load in pages of 20, and
 * commentsLoading keeps a single request in flight. The lifecycle methods resume, pause and cancel
 * the loader and the views in step.
 */
package com.ss.android.wenda.answer.detail2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.bytedance.frameworks.baselib.network.http.util.HttpHelper;
import com.bytedance.frameworks.baselib.network.http.util.HttpRequestBuilder;
import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.Callback;
import com.bytedance.retrofit2.SsResponse;
import com.ss.android.account.SpipeData;
import com.ss.android.action.DiggBuryController;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.detail.model.ArticleDetail;
import com.ss.android.article.base.feature.detail.model.ArticleInfo;
import com.ss.android.article.base.feature.detail.presenter.CommentBucket;
import com.ss.android.article.base.feature.detail.presenter.CommentRequest;
import com.ss.android.article.base.feature.detail.presenter.DetailActionPresenter;
import com.ss.android.article.base.feature.detail.view.DetailScrollView;
import com.ss.android.article.base.feature.detail2.DetailContentView;
import com.ss.android.article.base.feature.detail2.article.bar.ArticleBottomBar;
import com.ss.android.article.base.feature.detail2.article.bar.ArticleExtraPanel;
import com.ss.android.article.base.feature.detail2.bridge.DetailWebBridge;
import com.ss.android.article.base.feature.detail2.comment.CommentListAdapter;
import com.ss.android.article.base.feature.model.Article;
import com.ss.android.article.base.feature.model.BlockKey;
import com.ss.android.article.base.feature.share.ArticleShareHelper;
import com.ss.android.article.base.feature.video.IVideoFullscreen;
import com.ss.android.article.base.ui.ScrollWebView;
import com.ss.android.article.common.model.ActionResponse;
import com.ss.android.comment.data.CommentItem;
import com.ss.android.common.applog.LegacyEventLogger;
import com.ss.android.common.callback.CallbackCenter;
import com.ss.android.common.dialog.NightModeDialog;
import com.ss.android.common.event.EventLogger;
import com.ss.android.detail.res.DetailTextIds;
import com.ss.android.theme.ThemeDialogs;
import com.ss.android.common.util.NetworkStateMonitor;
import com.ss.android.image.BitmapUtils;
import com.ss.android.image.loader.ImageLoader;
import com.ss.android.model.BaseItem;
import com.ss.android.model.ItemType;
import com.ss.android.newmedia.BaseAppData;
import com.ss.android.newmedia.dialog.DownloadResponse;
import com.ss.android.newmedia.listener.StatePage;
import com.ss.android.newmedia.util.AppUtil;
import com.ss.android.resource.detail.ResLayout;
import com.ss.android.ugc.R;
import com.ss.android.wenda.answer.AnswerActions;
import com.ss.android.wenda.ui.NextAnswerView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The page of NewAnswerDetailActivity: one answer in a web view over its comment list, with the
 * detail bars of the host. The activity hands its intent extras in as arguments (group_id,
 * item_id, ad_id, bundle_download_app_extra, gd_ext_json, api_param) and delegates its bar
 * clicks here while this page is shown.
 */
public class AnswerDetailFragment extends Fragment implements DetailContentView {
    public static final String TAG = "AnswerDetailFragment";

    /** How far the answer was read, kept for the stay-page report. */
    public static class ScrollInfo {
        /**
         * Largest scroll height reached; one instance lives for the page through
         * getOrCreatePageInfo.
         */
        public int maxScrollHeight;
    }

    /** Footer state of the comment list; a retry loads the answer's info and comments again. */
    class AnswerActionView extends StatePage {
        AnswerActionView(View view) {
            super(view);
        }

        @Override
        public void onRetry() {
            // A retry reloads the info and the first comment page together, because
            // loadArticleInfo also calls loadComments(0).
            loadArticleInfo();
        }
    }

    AppData app;
    SpipeData accountManager5;
    Context context;
    View container;
    ArticleBottomBar articleHolder;
    ArticleDetail articleDetailInfo;
    Article currentItem;
    long groupId;
    long itemId;
    long adId;
    String downloadAppExtra;
    String apiParam;
    String extraJson;
    NextAnswerView nextAnswerView;
    com.ss.android.article.base.feature.detail.model.WendaNextPage nextPage;
    ProgressBar loadingBar;
    /**
     * Holds the fragment weakly. It is handed to the presenter and the loader, and runs the
     * delayed show and the font refresh.
     */
    final WeakHandler handler6 = new WeakHandler(this);
    /**
     * Shows the page once loading settles; onPageFinished reposts it 100 ms out.
     */
    final Runnable delayedShowTask = new AnswerDelayedShowTask(this);
    DetailActionPresenter commentPresenter;
    /**
     * Passed to the header panel's updateExposure on every content scroll.
     */
    int[] pageOffsets;
    int seriesLinkPosition;
    int commentPosition;
    int overlayHeight;
    boolean overlayShown;
    boolean commentJumpPending;
    boolean mIsDisplayed;
    boolean scrollHandled;
    boolean pgcBarVisible;
    boolean pastHeader;
    boolean listNotified;
    boolean barVisible = true;
    boolean pageFinished;
    /**
     * Time of the latest page activity, either a page finish or a web view scroll.
     */
    long lastTickTime;
    boolean domReady;
    boolean swipeBack;
    /**
     * True between onResume and onPause; isActive also requires it.
     */
    private boolean resumed;
    /**
     * Font level the content was last rendered with; applyFontSize compares the app's level
     * against it.
     */
    private int textSizeLevel;
    /**
     * True while a comment request is in flight; it blocks a second load and makes
     * getCommentPosition return -1.
     */
    private boolean commentsLoading;
    /**
     * Comments gathered so far: a first page replaces it and later pages are merged in.
     */
    private CommentBucket comments;
    private ScrollInfo scrollInfo;
    private AnswerDetailLoader infoLoader;
    private DetailWebBridge webBridge;
    private ArticleShareHelper shareHelper;
    private DiggBuryController diggBuryController;
    private final AnswerEventCallback commentSentCallback = new AnswerEventCallback(this);

    NewAnswerDetailActivity getAnswerActivity() {
        // The cast requires NewAnswerDetailActivity as the host; any other host fails here.
        return (NewAnswerDetailActivity) getActivity();
    }

    boolean isActivityFinishing() {
        FragmentActivity activity = getActivity();
        // A detached fragment counts as finishing.
        return activity == null || activity.isFinishing();
    }

    boolean isViewValid() {
        // Callbacks check this so results that arrive after the view is gone change nothing.
        return isAdded() && getView() != null && !isActivityFinishing();
    }

    boolean isActive() {
        return resumed && isViewValid();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        app = AppData.getInstance();
        accountManager5 = SpipeData.getInstance();
        Bundle args = getArguments();
        // Without arguments, the ids stay 0 and the download extra stays null.
        if (args != null) {
            groupId = args.getLong("group_id", 0L);
            itemId = args.getLong("item_id", 0L);
            adId = args.getLong("ad_id", 0L);
            downloadAppExtra = args.getString("bundle_download_app_extra");
        }
        NewAnswerDetailActivity activity = getAnswerActivity();
        apiParam = activity.apiParam;
        extraJson = activity.extraJson;
        articleDetailInfo = activity.getArticleDetail();
        currentItem = activity.getArticle();
        // When the activity has no article, the detail's item stands in; both may be null, and the
        // loaders then do nothing.
        if (currentItem == null && articleDetailInfo != null) {
            currentItem = articleDetailInfo.item;
        }
        diggBuryController = new DiggBuryController(activity, null, null);
        // The presenter posts to handler6 and is handed to the share helper, so both act through
        // the same presenter.
        commentPresenter = new DetailActionPresenter(activity, ItemType.ARTICLE, handler6, diggBuryController, "detail");
        commentPresenter.initViews();
        shareHelper = new ArticleShareHelper(activity, diggBuryController, commentPresenter, 200, true);
        shareHelper.setDetailView(new ShareActionListener(this));
        shareHelper.setItemCallback(new TimeListener(this));
        shareHelper.setFromAnswer(true);
        infoLoader = new AnswerDetailLoader(this, handler6, activity.enterFrom, activity.apiParam, activity.extraJson);
        // Registered here and removed in onDestroy, so comment-sent events reach the page for as
        // long as it lives.
        CallbackCenter.addCallback(BaseAppData.COMMENT_SENT, commentSentCallback);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        container = inflater.inflate(R.layout.answer_detail_fragment, parent, false);
        // bottomBar holds the answer web view, relatedList the comment list, controller the header
        // panel, tabController the comment adapter and adMenu the footer state.
        ArticleBottomBar holder = new ArticleBottomBar();
        holder.scrollView = (DetailScrollView) container.findViewById(R.id.detail_scroll_view);
        holder.bottomBar = (ScrollWebView) container.findViewById(R.id.detail_web_view);
        holder.relatedList = (ListView) container.findViewById(R.id.detail_list);
        loadingBar = (ProgressBar) container.findViewById(R.id.loading_bar);
        nextAnswerView = (NextAnswerView) container.findViewById(R.id.next_answer_view);
        // INVISIBLE rather than GONE keeps its layout space, so its height can be read for
        // overlayHeight before a next page is bound.
        nextAnswerView.setVisibility(View.INVISIBLE);

        View footer = inflater.inflate(ResLayout.list_footer, holder.relatedList, false);
        holder.adMenu = new AnswerActionView(footer);
        // The footer stays hidden until a comment load shows its loading state.
        holder.adMenu.hide();
        footer.setOnClickListener(new AnswerViewClickListener(this));
        LinearLayout header = (LinearLayout) inflater.inflate(ResLayout.detail_header, holder.relatedList, false);
        View extraHeader = inflater.inflate(ResLayout.detail_extra_header, holder.relatedList, false);
        // Thumbnails are a third of the screen width at 16:9 with integer division; for example,
        // 1080 px gives 360x202.
        int imageWidth = getResources().getDisplayMetrics().widthPixels / 3;
        int imageHeight = imageWidth * 9 / 16;
        ImageLoader imageLoader = new ImageLoader(context, new HttpHelper(), 16, 20, 2, new BitmapUtils(context), imageWidth, imageHeight);
        holder.controller = new ArticleExtraPanel(getActivity(), this, header, extraHeader, inflater,
                new NetworkStateMonitor(context), imageLoader, imageWidth, imageHeight);
        holder.scrollView.bindViews(header, footer);
        // Headers and footer are added before setAdapter and are not selectable (false).
        holder.relatedList.addHeaderView(header, null, false);
        holder.relatedList.addHeaderView(extraHeader, null, false);
        holder.relatedList.addFooterView(footer, null, false);
        holder.tabController = new CommentListAdapter(context, this, null, true, null);
        holder.tabController.groupId = groupId;
        holder.relatedList.setAdapter(holder.tabController);
        holder.relatedList.setOnScrollListener(new AnswerScrollListener2(this));
        holder.relatedList.getViewTreeObserver().addOnGlobalLayoutListener(new GlobalLayoutWatcher(this));
        header.setOnClickListener(new HeaderClickListener(this));
        // The question title is a plain TextView added last to the header; it stays empty until a
        // detail is known.
        TextView questionTitle = new TextView(context);
        if (articleDetailInfo != null) {
            questionTitle.setText(articleDetailInfo.wendaTitle);
            getAnswerActivity().setInfoTitle(articleDetailInfo.wendaTitle);
        }
        header.addView(questionTitle);

        WebView webView = holder.bottomBar;
        WebSettings settings = webView.getSettings();
        // The page's scripts and the bridge need JavaScript and DOM storage.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setDownloadListener(new DownloadStartListener(this));
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // URIs the bridge recognises are handled in the app and the web view does not
                // navigate; anything else loads normally.
                if (webBridge != null && webBridge.isBytedanceUri(Uri.parse(url))) {
                    webBridge.handleUri(Uri.parse(url));
                    return true;
                }
                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                lastTickTime = System.currentTimeMillis();
                // Each finish replaces the pending show, so after several quick loads only the
                // last one shows the page, 100 ms later.
                handler6.removeCallbacks(delayedShowTask);
                handler6.postDelayed(delayedShowTask, 100);
            }
        });
        holder.bottomBar.setOnScrollChangeListener(new ScrollProgressListener(this));
        webBridge = new DetailWebBridge(app, getActivity());
        webBridge.onWebViewReady(webView);
        webBridge.setImageHandler(new DetailWebViewCallback(this));
        holder.scrollView.setMyOnChangedListener(new AnswerScrollListener(this, holder));
        articleHolder = holder;
        // Kept invisible until showContent, so a half-rendered page never shows.
        holder.bottomBar.setVisibility(View.INVISIBLE);
        // The font level must be read before refreshContent, which uses it. The content renders
        // from whatever detail the activity already had while the loader fetches fresh data.
        textSizeLevel = app.getFontSize();
        refreshContent("");
        loadArticleInfo();
        return container;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Set here because the activity's views exist only by this point.
        getAnswerActivity().setSearchListener(new AnswerSearchClickListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        if (articleHolder != null) {
            // The web view and adapter resume with the page, and so do the loader's requests.
            articleHolder.bottomBar.onResume();
            articleHolder.tabController.onResume();
        }
        if (infoLoader != null) {
            infoLoader.resumeAll();
        }
    }

    @Override
    public void onPause() {
        // Cleared first, so isActive turns false before anything else pauses.
        resumed = false;
        if (articleHolder != null) {
            articleHolder.bottomBar.onPause();
            articleHolder.tabController.onPause();
        }
        if (infoLoader != null) {
            infoLoader.stopAll();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Unregistered first so no comment event reaches a dying page; queued tasks and loads are
        // then cancelled before the web view is destroyed.
        CallbackCenter.removeCallback(BaseAppData.COMMENT_SENT, commentSentCallback);
        handler6.removeCallbacksAndMessages(null);
        if (infoLoader != null) {
            infoLoader.cancelAll();
        }
        if (articleHolder != null) {
            articleHolder.tabController.onDestroy();
            articleHolder.bottomBar.destroy();
        }
        super.onDestroy();
    }

    /** Asks for the answer's info (counts, digg state, next answer) and its comments. */
    void loadArticleInfo() {
        Article item = currentItem;
        // Nothing loads without an item or a loader.
        if (item == null || infoLoader == null) {
            return;
        }
        infoLoader.loadArticle(item.getItemKey(), item);
        // Comments always restart from offset 0 here.
        loadComments(0);
    }

    private void loadComments(int offset) {
        // One comment request at a time: a call made while one is in flight is dropped, not
        // queued.
        if (infoLoader == null || currentItem == null || commentsLoading) {
            return;
        }
        commentsLoading = true;
        articleHolder.adMenu.showLoading();
        // Asks for 20 comments starting at offset; for example, once 40 are loaded,
        // getCommentPosition returns 40 for the next page.
        CommentRequest request = new CommentRequest(0, currentItem, 0, offset, 20, 0L);
        infoLoader.loadAnswerStatus(currentItem.getItemKey(), request);
    }

    /**
     * Loads the answer's content under its author into the web view again, styled for the current
     * font size and theme; a non-empty text is a script run once the page is loaded. The page
     * stands under the app's page root, as the article page's does, so its script may use the
     * detail calls of the bridge (page_state_change: digg, bury).
     */
    void refreshContent(String script) {
        if (articleHolder == null || articleDetailInfo == null) {
            return;
        }
        // The flags are reset because a new page load starts over.
        pageFinished = false;
        domReady = false;
        boolean night = app.isNightModeToggled();
        // Font size grows 2 px per level from 14 px; level 2 gives 18 px, and a negative level is
        // held at 14.
        int fontSize = 14 + 2 * Math.max(0, textSizeLevel);
        String html = "<html><head><meta name=\"viewport\" content=\"width=device-width,initial-scale=1\">"
                + "<style>body{font-size:" + fontSize + "px;line-height:1.6;margin:15px;"
                + (night ? "color:#707070;background:#252525;" : "color:#222222;background:#ffffff;")
                + "}img{max-width:100%;height:auto;}</style></head><body>"
                + (articleDetailInfo.user == null || StringUtils.isEmpty(articleDetailInfo.user.mScreenName) ? ""
                        : "<p class=\"author\">" + android.text.TextUtils.htmlEncode(articleDetailInfo.user.mScreenName) + "</p>")
                + (articleDetailInfo.groupSource == null ? "" : articleDetailInfo.groupSource)
                + (StringUtils.isEmpty(script) ? "" : "<script>" + script + "</script>")
                + "</body></html>";
        // The same URL serves as base and history URL and carries groupId as item_id.
        String pageUrl = "file:///android_asset/article/?item_id=" + groupId;
        articleHolder.bottomBar.loadDataWithBaseURL(pageUrl, html, "text/html", "utf-8", pageUrl);
    }

    /** The page has settled: shows it and drops the loading bar. */
    void showContent() {
        // Does nothing when the fragment has lost its view or the activity is finishing.
        if (!isViewValid() || articleHolder == null) {
            return;
        }
        articleHolder.bottomBar.setVisibility(View.VISIBLE);
        hideProgressBar();
        // When the host asked to jump to comments, the list opens as soon as the content shows.
        if (getAnswerActivity().jumpToComment) {
            openCommentList();
        }
    }

    void hideProgressBar() {
        if (loadingBar != null) {
            loadingBar.setVisibility(View.GONE);
        }
    }

    /** The question's answer list this answer belongs to. */
    String getLinkUrl() {
        // Without a detail, the URL carries no qid.
        HttpRequestBuilder builder = new HttpRequestBuilder("sslocal://wenda_list");
        if (articleDetailInfo != null) {
            builder.addParam("qid", articleDetailInfo.qid);
        }
        return builder.build();
    }

    JSONObject buildLogExtras() {
        JSONObject json = null;
        // Empty or malformed extra JSON gives a fresh empty object, so callers can always call
        // optString on the result.
        if (!StringUtils.isEmpty(extraJson)) {
            try {
                json = new JSONObject(extraJson);
            } catch (JSONException e) {
            }
        }
        return json != null ? json : new JSONObject();
    }

    void trackEvent(String label) {
        LegacyEventLogger.onEvent(context, "detail", label);
    }

    void logEvent(String label) {
        LegacyEventLogger.onEventWithExtra(context, "answer_detail", label, groupId, adId, buildLogExtras());
    }

    void sendArticleEvent(String label, Article article) {
        getAnswerActivity().logDetailEvent(label, article);
    }

    void openCommentList() {
        if (articleHolder != null) {
            articleHolder.scrollView.showBottomView();
            trackEvent("click_comment");
        }
    }

    void refreshData() {
        getAnswerActivity().reportClicked();
    }

    public void toggleRepin() {
        getAnswerActivity().toggleRepin();
        if (currentItem != null) {
            getAnswerActivity().setFavorIconSelected(currentItem.mUserRepin);
        }
    }

    /** Diggs (or un-diggs) the answer: the count is changed here and the action posted. */
    void handleLike(boolean like) {
        // The count changes on the page first and cannot go below 0; for example, liking at 5
        // gives 6, and un-liking at 0 stays 0.
        ArticleInfo info = articleHolder.controller.articleInfo;
        info.setUserLiked(like);
        info.likeCount = Math.max(0, info.likeCount + (like ? 1 : -1));
        articleHolder.controller.refreshLikeCount();
        // Falls back to the group id when the info has no answer data.
        String ansId = info.wendaData != null ? info.wendaData.answerId : String.valueOf(groupId);
        if (like) {
            AnswerActions.diggAnswer(ansId, buildLogExtras().optString("enter_from"), apiParam, new Callback<ActionResponse>() {
                @Override
                public void onResponse(Call<ActionResponse> call, SsResponse<ActionResponse> response) {
                }

                @Override
                public void onFailure(Call<ActionResponse> call, Throwable t) {
                }
            });
        }
    }

    void startDownload(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        // Empty URLs and a finishing activity are ignored.
        if (StringUtils.isEmpty(url) || isActivityFinishing()) {
            return;
        }
        try {
            // The URL goes to whichever app handles a view intent for it; a missing handler or a
            // bad URI is caught.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
        }
    }

    /** Leaves fullscreen video: the page's own views come back. */
    void clearState() {
        if (articleHolder != null) {
            articleHolder.scrollView.setVisibility(View.VISIBLE);
        }
        getAnswerActivity().setTitleBarVisible(true);
        getAnswerActivity().setToolBarVisible(true);
    }

    void finishPage() {
        // The close reason depends on whether the page was left with the back swipe.
        getAnswerActivity().closeDetail(swipeBack ? "back_gesture" : "page_close_key");
    }

    /** The web view scrolled (ScrollProgressListener): counts as page activity for the delayed show. */
    void setTextSizeLevel(int scrollTop) {
        lastTickTime = System.currentTimeMillis();
    }

    ScrollInfo getOrCreatePageInfo() {
        // Created on first use and kept afterwards.
        if (scrollInfo == null) {
            scrollInfo = new ScrollInfo();
        }
        return scrollInfo;
    }

    void updateDisplayed(boolean displayed) {
        // The host's title bar visibility follows this flag.
        mIsDisplayed = displayed;
        getAnswerActivity().setInfoTitleBarVisibility(displayed);
    }

    void onContentScrolled(ArticleBottomBar holder) {
        if (holder.controller != null) {
            holder.controller.updateExposure(pageOffsets);
        }
    }

    void handleScrollEnd(ArticleBottomBar holder) {
        // Marks the adapter ready the first time the scroll view reaches the comment area; later
        // calls change nothing.
        if (holder.scrollView.commentAreaReached && !holder.tabController.ready) {
            holder.tabController.ready = true;
        }
    }

    /** The comment offset to load next, or -1 while a load runs or when all are loaded. */
    int getCommentPosition(ArticleBottomBar holder) {
        // For example, 20 comments loaded with more available gives 20; after the last page, or
        // while a load runs, it gives -1.
        if (commentsLoading || comments == null || !comments.hasMore) {
            return -1;
        }
        return comments.items.size();
    }

    void applyFontSize(ArticleBottomBar holder) {
        int level = app.getFontSize();
        // Re-renders only when the level really changed, through a posted task rather than
        // directly.
        if (level != textSizeLevel) {
            textSizeLevel = level;
            handler6.post(new AnswerRefreshTask(this));
        }
    }

    void applyBackgroundColor(ArticleBottomBar holder) {
        // Uses the same dark and light backgrounds as the page's CSS.
        holder.relatedList.setBackgroundColor(app.isNightModeToggled() ? 0xff252525 : 0xffffffff);
    }

    void applyLayoutState(ArticleBottomBar holder) {
        // Passes pastHeader on to the scroll view.
        holder.scrollView.setListScrolled(pastHeader);
    }

    /** The share helper's item callback: shares the answer as the host does (TimeListener). */
    void onIdText(long timeStamp, String source) {
        NewAnswerDetailActivity.access$1800(getAnswerActivity(), timeStamp, source);
    }

    static void access$2300(AnswerDetailFragment fragment, CommentItem item) {
        fragment.commentPresenter.replyComment(item);
    }

    static void access$2900(AnswerDetailFragment fragment, boolean show) {
        fragment.getAnswerActivity().setInfoTitleBarVisibility(show);
    }

    static void access$4900(AnswerDetailFragment fragment, int position) {
        fragment.loadComments(position);
    }

    static void access$5800(AnswerDetailFragment fragment, ArticleBottomBar holder) {
        // Records whether the comment list is visible.
        fragment.barVisible = holder.relatedList.getVisibility() == View.VISIBLE;
    }

    static void access$6100(AnswerDetailFragment fragment, ArticleBottomBar holder) {
        // Measures the overlay once; a height of 0 (not laid out yet) is tried again on the next
        // call.
        if (fragment.nextAnswerView != null && fragment.overlayHeight == 0) {
            fragment.overlayHeight = fragment.nextAnswerView.getHeight();
        }
    }

    // ---- the host's bar clicks ----

    void onBackClicked() {
        getAnswerActivity().closeDetail("page_close_button");
    }

    void handleBackPressed() {
        getAnswerActivity().closeDetail("page_close_key");
    }

    void onShareClicked() {
        if (currentItem != null) {
            shareHelper.setPosition("detail_top_bar");
            shareHelper.showDetailAllMenu(currentItem, articleHolder.controller.articleInfo, adId);
        }
    }

    void onMoreClicked() {
        // The more button opens the same menu as share.
        onShareClicked();
    }

    void onFontClicked() {
        if (currentItem != null) {
            shareHelper.showDetailMenu(currentItem, articleHolder.controller.articleInfo, adId, false);
        }
    }

    void onFavorClick() {
        if (currentItem == null) {
            return;
        }
        // The event label is chosen from the state before the toggle.
        sendArticleEvent(currentItem.mUserRepin ? "unfavorite_button" : "favorite_button", currentItem);
        toggleRepin();
        // A logged-out user who favours is asked once to log in, so favourites follow the account.
        if (currentItem.mUserRepin && !accountManager5.isLogin() && app.isLoginTipEnabled()) {
            // The dialog is built and the event logged even when the view is gone; only the show
            // depends on isViewValid.
            NightModeDialog.Builder builder = ThemeDialogs.createDialogBuilder(getActivity());
            builder.setMessage(DetailTextIds.favorLoginMessage);
            builder.setPositiveButton(DetailTextIds.favorLoginConfirm, new LoginFavorDialogListener(this));
            builder.setNegativeButton(DetailTextIds.favorLoginCancel, new LoginCancelDialogListener(this));
            builder.setCancelable(true);
            EventLogger.onEvent(getActivity(), "auth", "login_detail_favor");
            if (isViewValid()) {
                builder.show();
            }
            // The tip is switched off whether or not the dialog showed, so it is offered at most
            // once.
            app.setLoginTipEnabled(false);
        }
    }

    void onRepinClicked() {
        openCommentList();
    }

    void onDiggClick() {
        // Writing is refused when the item bans comments.
        if (currentItem == null || currentItem.mBanComment) {
            return;
        }
        commentPresenter.writeComment(null, 0L, false);
    }

    void onDownloadClick() {
        if (currentItem != null) {
            shareHelper.setPosition("detail_bottom_bar");
            shareHelper.showDetailMenu(currentItem, articleHolder.controller.articleInfo, adId);
        }
    }

    // ---- DetailContentView ----

    @Override
    public void handleMsg(Message msg) {
        commentPresenter.handleMessage(msg);
    }

    @Override
    public void onCommentSent(CommentItem comment) {
        if (currentItem != null && comment != null) {
            // The count goes up locally, then the list reloads from offset 0 to include the new
            // comment, unless a load is already running.
            currentItem.mCommentCount++;
            getAnswerActivity().setCommentCount(currentItem.mCommentCount);
            loadComments(0);
        }
    }

    @Override
    public BaseItem getItem2() {
        return currentItem;
    }

    @Override
    public long getGroupId2() {
        return adId;
    }

    @Override
    public int getPosition2() {
        return 0;
    }

    @Override
    public long getGroupId() {
        return groupId;
    }

    @Override
    public int getPosition() {
        return commentPosition;
    }

    @Override
    public int getFlagLevel() {
        return currentItem != null ? currentItem.getFlagLevel() : 0;
    }

    @Override
    public boolean shouldShow(Article article) {
        // Matches by group id alone.
        return article != null && currentItem != null && article.mGroupId == currentItem.mGroupId;
    }

    @Override
    public boolean shouldShow(Article article, int position) {
        return shouldShow(article);
    }

    @Override
    public void setVideoFullscreen(IVideoFullscreen fullscreen) {
    }

    @Override
    public void dismissGeolocationDialog() {
    }

    @Override
    public void onCommentRequestDone(CommentRequest request, boolean success) {
        // The flag clears before the view check, so a result that arrives after the view is gone
        // still frees the next load.
        commentsLoading = false;
        if (!isViewValid() || articleHolder == null) {
            return;
        }
        if (!success || request.comments == null) {
            articleHolder.adMenu.showLoadError();
            return;
        }
        // Offset 0 replaces the list (a first load or a reload after sending) and any later offset
        // appends to it.
        if (request.offset == 0 || comments == null) {
            comments = request.comments;
        } else {
            comments.mergeFrom(request.comments);
        }
        // The adapter gets the same list object, so later merges show after the next notify.
        articleHolder.tabController.items = comments.items;
        articleHolder.tabController.notifyDataSetChanged();
        // The footer hides while more pages remain, shows the empty state when there are no
        // comments, and otherwise shows the end of the list.
        if (comments.hasMore) {
            articleHolder.adMenu.hide();
        } else if (comments.items.isEmpty()) {
            articleHolder.adMenu.showEmptyState();
        } else {
            articleHolder.adMenu.showNoMore();
        }
    }

    @Override
    public void onArticleInfoLoaded(Article article, ArticleInfo info) {
        if (!isViewValid() || info == null) {
            return;
        }
        // The like and report clicks come back to this page through the listeners.
        articleHolder.controller.bind(info, groupId, new AnswerLikeClickListener(this), new AnswerReportClickListener(this));
        shareHelper.setArticleInfo(info);
        getAnswerActivity().setCommentCount(info.commentCount);
        nextPage = info.nextWendaPage;
        // The next-answer view is bound only when a next page exists, and it opens the question's
        // answer list.
        if (nextPage != null && nextPage.has_next) {
            nextAnswerView.bindPage(nextPage, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppUtil.startAdsAppActivity(getActivity(), getLinkUrl());
                }
            });
        }
        // Info reaches the page only once its DOM is ready. Backslashes and single quotes are
        // escaped so the JSON fits inside the single-quoted JavaScript string.
        if (domReady && info.wendaData != null) {
            articleHolder.bottomBar.loadUrl("javascript:set_info('" + info.wendaData.rawJson.replace("\\", "\\\\").replace("'", "\\'") + "')");
        }
    }

    @Override
    public void onDetailLoaded(Article article, ArticleDetail detail) {
        onDetailWithModel(article, article, detail);
    }

    @Override
    public void onDetailWithModel(Article article, BaseItem item, ArticleDetail detail) {
        if (detail == null || !isViewValid()) {
            return;
        }
        // A new detail re-renders the page, which also resets pageFinished and domReady.
        articleDetailInfo = detail;
        refreshContent("");
    }

    @Override
    public void onRelatedLoaded(BlockKey blockKey, List<ArticleInfo.RelatedNews> relatedNews) {
    }

    @Override
    public void onMediaLoaded(String requestUrl, long id, DownloadResponse response) {
    }

    @Override
    public void onCachedDetailLoaded(String requestUrl, Article article, BaseItem baseItem, ArticleDetail detail) {
        // A cached detail renders the same way as a fresh one.
        onDetailWithModel(article, baseItem, detail);
    }
}
