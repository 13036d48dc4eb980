package com.ss.android.article.base.feature.detail2.article;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;

import com.bytedance.article.common.monitor.MonitorReporter;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.NetworkUtils;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.SpipeData;
import com.ss.android.action.DiggBuryController;
import com.ss.android.comment.data.CommentItem;
import com.ss.android.comment.dialog.CommentInputDialog;
import com.ss.android.article.base.ImageProvider;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.app.BaseApplication;
import com.ss.android.article.base.feature.app.data.AppItemData;
import com.ss.android.article.base.feature.detail.model.ArticleInfo;
import com.ss.android.article.base.feature.detail.presenter.CommentListener;
import com.ss.android.article.base.feature.detail.presenter.CommentPair;
import com.ss.android.article.base.feature.detail.presenter.DetailActionPresenter;
import com.ss.android.article.base.feature.detail2.DetailContentView;
import com.ss.android.article.base.feature.detail2.article.bar.ArticleBottomBar;
import com.ss.android.article.base.feature.detail2.article.callbacks.ArticleDetailPresenter;
import com.ss.android.article.base.feature.detail2.article.view.ArticleDetailView;
import com.ss.android.article.base.feature.detail2.helper.DetailViewBinder;
import com.ss.android.article.base.feature.detail2.comment.CommentListAdapter;
import com.ss.android.article.base.feature.detail2.config.DetailStyleConfig;
import com.ss.android.article.base.feature.detail2.params.DetailParams;
import com.ss.android.article.base.feature.detail2.widget.DetailWidget;
import com.ss.android.article.base.feature.detail2.widget.SerialCatalogView;
import com.ss.android.article.base.feature.model.Article;
import com.ss.android.article.base.feature.redpacket.utils.NewArticleAwardHelper;
import com.ss.android.article.base.feature.subscribe.data.SubscribeManager;
import com.ss.android.article.base.feature.video.IVideoControllerContext;
import com.ss.android.article.base.utils.DebugChannelUtils;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.common.util.WebViewUtils;
import com.ss.android.image.loader.ImageLoadCallback;
import com.ss.android.model.ItemIdentity;
import com.ss.android.newmedia.listener.ArticleCallback;
import com.ss.android.newmedia.listener.StatePage;
import com.ss.android.newmedia.dialog.DownloadResponse;
import com.ss.android.newmedia.util.AppUtil;
import com.ss.android.resource.detail.DetailTextIds;
import com.ss.android.resource.detail.ResColor;
import com.ss.android.resource.detail.ResId;
import com.ss.android.theme.ThemeResources;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewArticleDetailFragment extends AbsDetailFragment implements WeakHandler.IHandler,
        ImageProvider.ImageLoadListener,
        CommentListener,
        DetailActionPresenter.ItemProvider,
        ArticleDetailView,
        CommentListAdapter.CommentCallback,
        DetailContentView,
        DetailWidget,
        NewArticleAwardHelper.ProgressListener,
        IVideoControllerContext,
        CommentInputDialog.OnCommentSentListener,
        ImageLoadCallback,
        ArticleCallback {
    public static ChangeQuickRedirect patchRedirect11;
    public static final String TAG2 = NewArticleDetailFragment.class.getSimpleName();
    String articleKey;
    public long groupId;
    long itemId;
    Article article;
    AppData appData;
    Resources resources;
    SerialCatalogView mCatalogView;
    DiggBuryController actionHelper;
    protected LayoutInflater layoutInflater;
    private boolean isRefreshing;
    int detailCacheSize;
    DetailParams mDetailParams;
    protected SpipeData accountManager2;
    protected Context context;
    ItemIdentity articleFeedItem;
    long readStartTime;
    long adId;
    boolean mIsSwipeEnabled;
    boolean contentLoaded;
    DetailViewBinder detailAdapterSource;
    public int detailIndex;

    /**
     * Holds a page index together with the download info shown for it.
     */
    static class ArticlePageState {
        int index;
        AppItemData downloadInfo;
    }

    /**
     * Records how far a page was scrolled: screens, maximum height and percentage.
     */
    static class ScrollRecord {
        public static ChangeQuickRedirect patchRedirect;
        public String url;
        public int screenCount;
        public int maxScrollHeight;
        public float percentage;
        public int flags = 0;

        private ScrollRecord() {}

        @Override
        public String toString() {
            return PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 7574, new Class[0], String.class)
                    ? (String) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 7574, new Class[0],
                    String.class)
                    : "url = " + url + ", screencount = " + screenCount + ", precentage = " + percentage + ", maxscrollheight = " + maxScrollHeight;
        }
    }

    class ArticleFooterListener extends StatePage {
        public static ChangeQuickRedirect patchRedirect;

        public ArticleFooterListener(View view) {
            super(view);
        }

        @Override
        public void onRetry() {
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 7577, new Class[0], void.class)) {
                // Retrying reloads related items only while the view holder still exists.
                PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 7577, new Class[0], void.class);
            } else if (NewArticleDetailFragment.this.viewHolder != null) {
                NewArticleDetailFragment.this.loadMoreRelated();
            }
        }

        @Override
        public void showLoading() {
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 7578, new Class[0], void.class)) {
                PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 7578, new Class[0], void.class);
            } else {
                super.showLoading();
                NewArticleDetailFragment.this.onFooterLoading();
            }
        }
    }

    void embedContextInfo(ArticleBottomBar bar, ArticleInfo info, boolean insertDiv) {
        boolean scriptInserted = false;
        if (PatchProxy.isSupport(new Object[]{bar, info, new Byte(insertDiv ? (byte) 1 : (byte) 0)}, this, patchRedirect11, false, 7369,
                new Class[]{ArticleBottomBar.class, ArticleInfo.class,
                boolean.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{bar, info, new Byte(insertDiv ? (byte) 1 : (byte) 0)}, this, patchRedirect11, false,
                    7369,
                    new Class[]{ArticleBottomBar.class, ArticleInfo.class,
                    boolean.class}, void.class);
        } else if (info != null && bar != null) {
            String contextJs = info.context;
            boolean divInserted;
            // The context div is inserted only when the caller asks for it and the context is
            // non-empty. The script runs either way when present.
            if (insertDiv && !StringUtils.isEmpty(contextJs)) {
                String js = "javascript:insertDiv(" + contextJs + ")";
                WebViewUtils.loadUrl(bar.bottomBar, js);
                divInserted = true;
            } else {
                divInserted = false;
            }
            // A failure while loading the script is logged, and the div insertion above is kept.
            try {
                if (!StringUtils.isEmpty(info.script)) {
                    scriptInserted = true;
                    String js = "javascript:" + info.script;
                    WebViewUtils.loadUrl(bar.bottomBar, js);
                    scriptInserted = true;
                }
            } catch (Exception exception) {
                Logger.d(TAG2, "load info script exception: " + exception);
            }
            if (Logger.isDebug()) {
                long groupIdValue = groupId;
                Logger.debug(TAG2, "embedContextInfo " + groupIdValue + " " + divInserted + " " + scriptInserted);
            }
        }
    }

    void updateListState(ArticleBottomBar bar, CommentPair pair) {
        boolean showBar = true;
        int visibility = 0;
        if (PatchProxy.isSupport(new Object[]{bar, pair}, this, patchRedirect11, false, 7457,
                new Class[]{ArticleBottomBar.class,
                CommentPair.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{bar, pair}, this, patchRedirect11, false, 7457,
                    new Class[]{ArticleBottomBar.class,
                    CommentPair.class}, void.class);
        } else if (bar != null && pair != null) {
            // The bucket at pair.count is the active list. The footer hides when it is empty or
            // has no more, and shows "more" otherwise.
            if (pair.buckets[pair.count].isEmpty()) {
                bar.adMenu.hide();
            } else {
                bar.adMenu.setText(DetailTextIds.commentFooterText);
                if (pair.buckets[pair.count].hasMore) {
                    bar.adMenu.showMore();
                } else {
                    bar.adMenu.hide();
                }
            }
            int hasItems;
            if (pair.buckets[pair.count].comments.size() > 0) {
                hasItems = 1;
            } else {
                hasItems = 0;
            }
            // In list style the anchor view is GONE when comments exist and VISIBLE when there are
            // none. In tab style the empty view is toggled instead.
            if (!detailAdapterSource.isTabStyle()) {
                ViewUtils.setVisibility(bar.anchorView, hasItems != 0 ? 8 : visibility);
            } else {
                bar.controller.setEmptyVisible(hasItems != 0 ? false : showBar);
            }
            // The loading flag for the active bucket overrides the footer state set above.
            if (pair.flags[pair.count]) {
                bar.adMenu.showLoading();
            }
            CommentListAdapter adapter;
            // Tab and list styles each keep their own adapter, so only the one for the current
            // style gets the comments.
            if (detailAdapterSource.isTabStyle()) {
                adapter = bar.tabController;
            } else {
                adapter = bar.pageController;
            }
            adapter.setComments(pair.buckets[pair.count].comments);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Binds an article to the bar. It either opens the article elsewhere or loads its URL, then
     * refreshes the controller, state and comments. The article argument must not be null.
     */
    void bindArticle(ArticleBottomBar bar, Article article, long sequence, long extraId, boolean useCache) {
        if (PatchProxy.isSupport(new Object[]{bar, article, new Long(sequence), new Long(extraId), new Byte(useCache ? (byte) 1 : (byte) 0)},
                this, patchRedirect11, false, 7440,
                new Class[]{ArticleBottomBar.class,
                Article.class, long.class, long.class, boolean.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{bar, article, new Long(sequence), new Long(extraId),
                    new Byte(useCache ? (byte) 1 : (byte) 0)}, this, patchRedirect11, false, 7440,
                    new Class[]{ArticleBottomBar.class,
                    Article.class, long.class, long.class, boolean.class},
                    void.class);
        } else if (bar != null) {
            // Articles flagged to open in an activity are handed to the detail activity, unless it
            // is finishing, and nothing else is bound. The delayed variant is used while
            // delayedVisible is set.
            if (article.mOpenInActivity) {
                if (!isFinishing2()) {
                    if (delayedVisible) {
                        getDetailActivity().openArticleDelayed(this.article);
                    } else {
                        getDetailActivity().openArticle(this.article);
                    }
                }
            } else {
                String url = null;
                boolean catalogVideo = false;
                int transcodeFlag = 0;
                long mGroupId = article.mGroupId;
                long mItemId = article.mItemId;
                int mAggrType = article.mAggrType;
                if (article.hasArticleUrl()) {
                    url = article.mArticleUrl;
                    catalogVideo = article.isCatalogVideo();
                    // The transcode flag is set only when transcoding is off and no extra id was
                    // passed.
                    transcodeFlag = article.isTranscodeOff() && extraId <= 0L ? 1 : 0;
                }
                if (!StringUtils.isEmpty(url)) {
                    // mIsSwipeEnabled acts as a once-only latch here, so the "transcode_false"
                    // event is sent at most once per fragment.
                    if (transcodeFlag != 0 && !mIsSwipeEnabled) {
                        mIsSwipeEnabled = true;
                        onText("transcode_false");
                    }
                    // A fresh load with no cache and no extra id does not load the URL here. It
                    // shows the scroll view and hands the URL to the presenter, setting progress
                    // to 10.
                    if (!useCache && extraId <= 0L) {
                        bar.scrollView.setVisibility(0);
                        updateToolbarVisibility();
                        ((ArticleDetailPresenter) getPresenter()).updateStatus(url, mGroupId);
                        updateProgress(10);
                        ((ArticleDetailPresenter) getPresenter()).forwardProgress(2);
                    } else {
                        // If the web view already shows this URL, it is cleared to about:blank
                        // first so the load below starts over.
                        if (url.equals(bar.bottomBar.getUrl())) {
                            WebViewUtils.loadUrl(bar.bottomBar, "about:blank");
                        }
                        DownloadResponse response = ((ArticleDetailPresenter) getPresenter())
                                .getShareInfo();
                        // A cached share response replaces the URL only when it is a 200 with
                        // content from the same host.
                        if (response != null && response.statusCode == 200 && !StringUtils.isEmpty(response.content)
                                && AppUtil.isSameHost(response.url, url)) {
                            url = response.url;
                        }
                        if (extraId <= 0L) {
                            ((ArticleDetailPresenter) getPresenter()).onDismiss(url);
                        }
                        String tag = loadArticleUrl(bar, url, catalogVideo);
                        if (useCache) {
                            bar.bottomBar.setTag(ResId.tagUrl, tag);
                        }
                    }
                } else {
                    // An article with no URL is marked refreshing, and an ad-show event is sent in
                    // its place.
                    isRefreshing = true;
                    sendArticleAdShow(mDetailParams.getInnerParamsWithOffset(detailIndex).detailInfo);
                }
                if (bar.isFixed) {
                    // The read state is refreshed only for articles read within the last 60
                    // seconds (60000 ms).
                    long currentTimeMillis = System.currentTimeMillis();
                    if (article != null && currentTimeMillis - article.mReadTimestamp < 60000L) {
                        updateReadState(article);
                    }
                    // The read start time, item identity and ad id are set only on the first fixed
                    // bind. Later binds keep the first values until readStartTime is reset.
                    if (readStartTime <= 0L) {
                        readStartTime = currentTimeMillis;
                        articleFeedItem = new ItemIdentity(mGroupId, mItemId, mAggrType);
                        adId = extraId;
                    }
                }
                bar.controller.bindArticle(article);
                refreshArticleState(article);
                loadComments(article, bar);
            }
        }
    }

    // Builds the article HTML page around the given content and loads it into the web view.
    void bindContent(ArticleBottomBar bar, String content, String extraJson) {
        if (PatchProxy.isSupport(new Object[]{bar, content, extraJson}, this, patchRedirect11, false, 7441,
                new Class[]{ArticleBottomBar.class, String.class, String.class},
                void.class)) {
            PatchProxy.accessDispatch(new Object[]{bar, content, extraJson}, this, patchRedirect11, false, 7441,
                    new Class[]{ArticleBottomBar.class, String.class,
                    String.class}, void.class);
        } else if (bar != null && this.article != null) {
            // Marks the bar as loaded and fixed before the page is built. This is what bindArticle
            // checks before it records read timing.
            bar.loadFailed = false;
            bar.isFixed = true;
            bar.pageIndex++;
            bar.scrollView.setVisibility(0);
            Article article = this.article;
            if (article != null) {
                updateReadState(article);
                prepareWebView(bar);
                // The token is the page counter bumped just above, so every bind of the same item
                // gets a distinct base URL. For example, group 42 on its third bind gives
                // "...?item_id=42&token=3".
                String baseUrl = "file:///android_asset/article/?item_id=" + article.mGroupId + "&token=" + bar.pageIndex;
                String jsDir = appData.getTemplateDir() + "/v55";
                String jsRoot;
                // A missing template directory is reported and the page falls back to the relative
                // "v55/" root, which resolves against the asset base URL.
                if (new File(jsDir).exists()) {
                    jsRoot = "file://" + jsDir + "/";
                } else {
                    try {
                        JSONObject object = new JSONObject();
                        object.put("jsPath", jsDir);
                        MonitorReporter.reportJson("js_load_fail", object);
                    } catch (JSONException e1) {}
                    jsRoot = "v55/";
                }
                // On allowed debug channels a non-empty debug template directory replaces
                // whichever root was chosen above.
                if (DebugChannelUtils.isAllowedChannel(getContext())) {
                    String overrideDir = AppData.getInstance4().getDebugTemplateDir();
                    if (!StringUtils.isEmpty(overrideDir)) {
                        jsRoot = overrideDir;
                    }
                }
                String androidJs = jsRoot + "js/android.js";
                String androidCss = jsRoot + "css/android.css";
                String libJs = jsRoot + "js/lib.js";
                StringBuilder builder = new StringBuilder();
                if (Logger.isDebug()) {
                    Logger.debug(TAG2, "bindContent for " + article.mGroupId + " " + jsRoot);
                }
                int imageMode = appData.getImageMode();
                boolean loadImage4G = appData.getImageSettings().isLoadImage4G();
                NetworkUtils.NetworkType type = NetworkUtils2.getNetworkType(context);
                String loadImageMode = "thumb";
                int showAvatar = 1;
                // Picks the image mode for the page. No network gives "none" with avatars hidden.
                // Wi-Fi, or image mode 1, gives "origin". Other networks give "origin" on 4G when
                // the 4G image setting is on, "none" with avatars hidden when image mode is 2, and
                // "thumb" otherwise.
                if (type == NetworkUtils.NetworkType.NONE) {
                    showAvatar = 0;
                    loadImageMode = "none";
                } else if (type != NetworkUtils.NetworkType.WIFI && imageMode != 1) {
                    if (type == NetworkUtils.NetworkType.MOBILE_4G && loadImage4G) {
                        loadImageMode = "origin";
                    } else if (imageMode == 2) {
                        loadImageMode = "none";
                        showAvatar = 0;
                    }
                } else {
                    loadImageMode = "origin";
                }
                // Content-size detection is switched on only when thumbnails are loaded; "origin"
                // and "none" leave it off.
                bar.scrollView.setEnableDetectContentSizeChange("thumb".equals(loadImageMode));
                int userDigg = 0;
                int userBury = 0;
                if (article.mUserDigg) {
                    userDigg = 1;
                }
                if (article.mUserBury) {
                    userBury = 1;
                }
                String fontSize = getImageSizeTag(detailCacheSize);
                builder.append("<html><head>");
                builder.append("<meta name=\"viewport\" content=\"width=device-width, user-scalable=no, initial-scale=1.0\" >\n");
                if (appData.isNightMode()) {
                    builder.append("<meta name=\"night_mode\" content=\"1\" >\n");
                }
                int showVideo = 0;
                // Video is shown only when a network is available at build time.
                if (NetworkUtils2.isNetworkAvailable(context)) {
                    showVideo = 1;
                }
                String imageProviderPrefix = null;
                int aid = appData.getAppInfo().getAid();
                if (aid != 13 && aid > 0) {
                    imageProviderPrefix = "content://com.ss.android.article.base.ImageProvider" + aid + "1/";
                }
                int syncCount = appData.getSyncCount();
                int closeLazyload = 0;
                // Lazy loading is turned off only when sync count is 2 on 3G or Wi-Fi, or 1 on
                // Wi-Fi. Any other sync count keeps it on.
                if (syncCount == 1 || syncCount == 2) {
                    if (syncCount == 2 && (type == NetworkUtils.NetworkType.MOBILE_3G || type == NetworkUtils.NetworkType.WIFI)) {
                        closeLazyload = 1;
                    }
                    if (syncCount == 1 && type == NetworkUtils.NetworkType.WIFI) {
                        closeLazyload = 1;
                    }
                }
                builder.append("<meta name=\"show_avatar\" content=\"").append(showAvatar).append("\" >\n");
                builder.append("<meta name=\"show_video\" content=\"").append(showVideo).append("\" >\n");
                builder.append("<meta name=\"load_image\" content=\"").append(loadImageMode).append("\" >\n");
                builder.append("<meta name=\"digg_count\" content=\"").append(article.mDiggCount).append("\" >\n");
                builder.append("<meta name=\"bury_count\" content=\"").append(article.mBuryCount).append("\" >\n");
                builder.append("<meta name=\"user_digg\" content=\"").append(userDigg).append("\" >\n");
                builder.append("<meta name=\"user_bury\" content=\"").append(userBury).append("\" >\n");
                builder.append("<meta name=\"font_size\" content=\"").append(fontSize).append("\" >\n");
                builder.append("<meta name=\"group_id\" content=\"").append(article.mGroupId).append("\" >\n");
                builder.append("<link rel=\"stylesheet\" type=\"text/css\" href=\"");
                builder.append(androidCss);
                builder.append("\" />\n");
                if (imageProviderPrefix != null || closeLazyload != 0) {
                    builder.append("<script type=\"text/javascript\">\n");
                    if (imageProviderPrefix != null) {
                        builder.append("  var url_prefix = \"" + imageProviderPrefix + "\";\n");
                    }
                    if (closeLazyload != 0) {
                        builder.append("  var close_lazyload = true;\n");
                    }
                    builder.append("</script>\n");
                }
                builder.append("</head>");
                // The body font class comes from the text before the first underscore of the size
                // tag. For example, "m_big" gives "font_m". A tag with no underscore is used
                // whole.
                String[] fontParts = fontSize.split("_");
                String fontClass = "";
                if (fontParts != null && fontParts.length > 0) {
                    fontClass = "font_" + fontParts[0];
                }
                if (appData.isNightMode()) {
                    builder.append("<body class=\"night ").append(fontClass).append("\">");
                } else {
                    builder.append("<body class=\"").append(fontClass).append("\">");
                }
                builder.append(content);
                if (!StringUtils.isEmpty(extraJson)) {
                    JSONObject object = null;
                    // Adds fields to the extra JSON. If parsing or a put fails, the stack trace is
                    // printed, and the raw string is written as window.h5_extra when the object
                    // was never built. If the object was built, it is written with whatever fields
                    // were added before the failure.
                    try {
                        object = new JSONObject(extraJson);
                        object.put("is_subscribed",
                                SubscribeManager.getInstance().isSubscribed(mDetailParams.getInnerParamsWithOffset(detailIndex).detailInfo.mediaId, this.article.getItemType()));
                        object.put("is_author", accountManager2.isLogin() && accountManager2.getUserId() == mDetailParams.getInnerParamsWithOffset(detailIndex).detailInfo.mediaId);
                        object.put("gid", this.article.mGroupId);
                        object.put("item_id", this.article.mItemId);
                        String h5Settings = appData.getAppSettings().getH5Settings();
                        if (!StringUtils.isEmpty(h5Settings)) {
                            // The settings are parsed and serialized again, so malformed settings
                            // throw here and stop the remaining fields from being added.
                            object.put("h5_settings", new JSONObject(h5Settings).toString());
                        }
                        Context applicationContext = context.getApplicationContext();
                        if (applicationContext instanceof BaseApplication) {
                            object.put("ab_client", ((BaseApplication) applicationContext).getAbClient());
                        }
                        object.put("is_gallery", ((ArticleDetailPresenter) getPresenter()).isDetailEnabled());
                        if (!TextUtils.isEmpty(mDetailParams.getInnerParamsWithOffset(detailIndex).detailInfo.novelData)) {
                            object.put("novel_data", new JSONObject(mDetailParams.getInnerParamsWithOffset(detailIndex).detailInfo.novelData));
                        }
                    } catch (JSONException ex) {
                        ex.printStackTrace();
                    }
                    builder.append("<script type=\"text/javascript\">window.h5_extra = ")
                            .append(object != null ? object.toString() : extraJson).append("; </script>");
                }
                if (!StringUtils.isEmpty(DetailStyleConfig.getConfigJson())) {
                    builder.append("<script type=\"text/javascript\">window.custom_style = ")
                            .append(DetailStyleConfig.getConfigJson()).append("; </script>");
                }
                if (this.article.zzComments != null && !this.article.zzComments.isEmpty()) {
                    JSONArray commentsArray = new JSONArray();
                    for (CommentItem commentItem : this.article.zzComments) {
                        commentsArray.put(commentItem.toJson());
                    }
                    builder.append("<script type=\"text/javascript\">window.zz_comments = ").append(commentsArray.toString())
                            .append("; </script>");
                }
                // lib.js and android.js are appended last, after all the window.* globals, so both
                // scripts can read those values when they run.
                StringBuilder finalBuilder = builder.append("<script type=\"text/javascript\" src=\"").append(libJs)
                        .append("\"></script>").append("<script type=\"text/javascript\" src=\"").append(androidJs)
                        .append("\" ></script>").append("</body></html>");
                // The base URL is also used as the history URL, so the page keeps that asset URL
                // rather than a data URL.
                bar.bottomBar.loadDataWithBaseURL(baseUrl, finalBuilder.toString(), "text/html", "utf-8", baseUrl);
                bar.bottomBar.setTag(ResId.tagContentLoaded, Boolean.TRUE);
                // Clears state left over from any earlier page in this web view and records the
                // new base URL as the current one.
                bar.bottomBar.setTag(ResId.tagPageState, null);
                bar.bottomBar.setTag(ResId.tagPageExtra, null);
                bar.bottomBar.setTag(ResId.tagUrl, baseUrl);
                contentLoaded = true;
                setCurrentUrl(baseUrl);
                if (mDetailParams.getInnerParamsWithOffset(detailIndex).detailInfo.serialData != null) {
                    // The catalog stub is inflated once and kept hidden (INVISIBLE). Later binds
                    // only rebind its data.
                    if (mCatalogView == null) {
                        mCatalogView = (SerialCatalogView) ((ViewStub) findViewInRoot(ResId.serialCatalogStub)).inflate();
                        mCatalogView.setVisibility(4);
                    }
                    mCatalogView.bindData(mDetailParams.getInnerParamsWithOffset(detailIndex).detailInfo.serialData, groupId, itemId);
                }
            }
        }
    }

    void applyNightMode(ArticleBottomBar bar, boolean nightMode) {
        if (PatchProxy.isSupport(new Object[]{bar, new Byte(nightMode ? (byte) 1 : (byte) 0)}, this, patchRedirect11, false, 7410,
                new Class[]{ArticleBottomBar.class, boolean.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{bar, new Byte(nightMode ? (byte) 1 : (byte) 0)}, this, patchRedirect11, false, 7410,
                    new Class[]{ArticleBottomBar.class, boolean.class},
                    void.class);
        } else if (bar != null && bar.isRefreshing != nightMode) {
            bar.isRefreshing = nightMode;
            bar.controller.infoText.setTextColor(resources.getColor(ThemeResources.resolveColorId(ResColor.infoTextColor, nightMode)));
            bar.hintView.setTextColor(getResources().getColor(ThemeResources.resolveColorId(ResColor.hintTextColor, nightMode)));
            bar.hintView.setBackgroundResource(ThemeResources.resolveColorId(ResColor.hintBackground, nightMode));
            int backgroundRes = ThemeResources.resolveColorId(ResColor.dividerColor, nightMode);
            if (bar.adMenu.topDivider != null) {
                bar.adMenu.topDivider.setBackgroundResource(backgroundRes);
            }
            if (bar.adMenu.bottomDivider != null) {
                bar.adMenu.bottomDivider.setBackgroundResource(backgroundRes);
            }
            // Share menu dividers exist only in list style, and any of them may be null.
            if (!detailAdapterSource.isTabStyle() && bar.shareMenu != null) {
                if (bar.shareMenu.topDivider != null) {
                    bar.shareMenu.topDivider.setBackgroundResource(backgroundRes);
                }
                if (bar.shareMenu.bottomDivider != null) {
                    bar.shareMenu.bottomDivider.setBackgroundResource(backgroundRes);
                }
            }
        }
    }

    /**
     * Sends a digg action when digg is true, otherwise a bury action, with the given time. A null
     * article sends nothing.
     */
    void sendItemEvent(Article article, long time, boolean digg) {
        if (PatchProxy.isSupport(new Object[]{article, new Long(time), new Byte(digg ? (byte) 1 : (byte) 0)}, this, patchRedirect11, false,
                7402, new Class[]{Article.class, long.class, boolean.class},
                void.class)) {
            PatchProxy.accessDispatch(new Object[]{article, new Long(time), new Byte(digg ? (byte) 1 : (byte) 0)}, this, patchRedirect11,
                    false, 7402,
                    new Class[]{Article.class, long.class, boolean.class},
                    void.class);
        } else if (article != null) {
            int actionType;
            if (digg) {
                actionType = 18;
            } else {
                actionType = 19;
            }
            if (actionType > -1) {
                actionHelper.sendActionWithTime(actionType, article, time);
            }
        }
    }
}
