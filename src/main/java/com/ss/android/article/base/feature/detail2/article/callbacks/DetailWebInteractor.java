/*
 * Connects the article detail WebView to the presenter's ArticleDetailPageView. It receives page
 * lifecycle callbacks (start, progress, finish, error), decides which navigations the page may
 * perform, and handles custom-scheme messages from page scripts, such as image taps, video
 * playback, search keywords and author links. Per-article data is read from DetailParams at the
 * offset dataIndex, and most results go to the attached view or to the bottom bar's scrollState.
 * onRestoreState builds the JS bridge, the web client and the activity-result helper, so it must
 * run before the lifecycle and dispatch methods that use them. When a page finishes loading,
 * cached or freshly requested article info is injected back into the page.
 */
package com.ss.android.article.base.feature.detail2.article.callbacks;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.bytedance.article.common.pushlog.CommonUtils;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.frameworks.base.mvp.PresenterComponent;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.ad.AdJumpChecker;
import com.ss.android.article.base.detail.ArticleLauncher;
import com.ss.android.article.base.feature.app.api.SchemeChecker;
import com.ss.android.article.base.feature.app.cache.FeedCacheManager;
import com.ss.android.article.base.feature.app.callback.ArticleJsBridge;
import com.ss.android.article.base.feature.detail.model.ArticleInfo;
import com.ss.android.article.base.feature.detail.view.CacheWebViewClient;
import com.ss.android.article.base.feature.detail.view.DetailActivityWebHelper;
import com.ss.android.article.base.feature.detail.view.DetailWebViewClient;
import com.ss.android.article.base.feature.detail2.DetailWebChromeHandler;
import com.ss.android.article.base.feature.detail2.article.NewArticleDetailFragment;
import com.ss.android.article.base.feature.detail2.article.bar.ArticleBottomBar;
import com.ss.android.article.base.feature.detail2.article.view.ArticleDetailPageView;
import com.ss.android.article.base.feature.detail2.bridge.DetailWebBridge;
import com.ss.android.article.base.feature.detail2.params.DetailLoadManager;
import com.ss.android.article.base.feature.detail2.params.DetailParams;
import com.ss.android.article.base.feature.model.Article;
import com.ss.android.article.base.feature.video.MediaHelper;
import com.ss.android.article.base.utils.UriParamUtils;
import com.ss.android.common.event.EventLogger2;
import com.ss.android.common.dialog.NightModeDialog;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.common.util.ParseUtils;
import com.ss.android.common.util.ToastUtils;
import com.ss.android.common.util.WebViewUtils;
import com.ss.android.res.ids.DetailStringIds;
import com.ss.android.res.ids.DetailTextIds;
import com.ss.android.res.ids.ResId;
import com.ss.android.image.model.ImageInfo;
import com.ss.android.model.BaseItem;
import com.ss.android.newmedia.alert.JsBridge;
import com.ss.android.newmedia.opener.WebUrlHandler;
import com.ss.android.newmedia.opener.WebUrlHandlerFactory;
import com.ss.android.newmedia.dialog.DownloadResponse;
import com.ss.android.newmedia.listener.LocalSchemeHelper;
import com.ss.android.newmedia.util.AppUtil;
import com.ss.android.newmedia.webview.WebViewHelper;
import com.ss.android.theme.ThemeDialogs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Web交互模块
 */
public class DetailWebInteractor extends PresenterComponent<ArticleDetailPageView> implements DetailWebChromeHandler,
        JsBridge.JsHandler, JsBridge.GalleryCallback {

    /**
     * Shared by all instances. Most methods below first ask PatchProxy.isSupport whether a
     * replacement is registered here for their signature. If one is, they forward their arguments
     * through accessDispatch, return the dispatched value where there is one, and skip their own
     * body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private final static String TAG = DetailWebInteractor.class.getName();

    /**
     * Source of per-article params. Every read goes through getInnerParamsWithOffset(dataIndex),
     * so this interactor always works on the article at its own offset.
     */
    DetailParams dataProvider;
    /**
     * Holds the WebView (bottomBar) that scripts are loaded into and the scrollState that receives
     * page start, finish, error and redirect events. Its isReady flag is cleared on page start and
     * set on finish for asset or http pages.
     */
    ArticleBottomBar articleViewHolder;
    /**
     * Compared against loaded urls in onText and onPageFinished; each of those uses checks it for
     * null first.
     */
    DownloadResponse webAppInfo;

    /**
     * Loads items and article info, and keeps ArticleInfo by group id, which onPageFinished
     * consults before requesting it again.
     */
    private DetailLoadManager articleRequester;
    /**
     * Created in onRestoreState and null until then.
     */
    private DetailWebBridge jsBridge;

    AppData settings;
    private FeedCacheManager feedCache;

    /**
     * Created in onRestoreState as a CacheWebViewClient bound to this interactor; setTitleText
     * does nothing while it is null.
     */
    DetailWebViewClient titleController;

    /**
     * Created in onRestoreState from the host fragment when there is one, otherwise from the
     * activity context; dispatchActivityResult forwards results to it.
     */
    private DetailActivityWebHelper resultDispatcher;

    /**
     * Notified when the page signals domReady, and also installed as the bridge's image handler.
     */
    private DetailWebBridge.WebCallback domReadyListener;

    int pageIndex = 0;
    /**
     * Offset passed to DetailParams.getInnerParamsWithOffset to select this page's article params.
     */
    int dataIndex;

    /**
     * Only stores collaborators. The bridge, web client and result helper are built later in
     * onRestoreState, which reads the host fragment from the attached view.
     */
    public DetailWebInteractor(Context ctx, DetailParams dataProvider, ArticleBottomBar articleViewHolder,
                               DetailLoadManager articleRequester,
                               DetailWebBridge.WebCallback domReadyListener, int dataIndex) {
        super(ctx);
        this.dataProvider = dataProvider;
        settings = AppData.getInstance4();
        feedCache = FeedCacheManager.getInstance(ctx);
        this.domReadyListener = domReadyListener;
        this.articleViewHolder = articleViewHolder;
        this.articleRequester = articleRequester;
        this.dataIndex = dataIndex;
    }

    /**
     * Offers url to main-tab openers first and falls back to an external browser. open_origin_url
     * passes canBackFinish as true; when it is false, the tab openers are skipped. Any exception
     * is caught and printed, so a failed open leaves the page as it was.
     */
    private void openUrlExternally(WebView webView, String url, boolean canBackFinish) {
        if (PatchProxy.isSupport(new Object[]{webView, url, new Byte(canBackFinish ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 7699, new Class[]{WebView.class, String.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{webView, url, new Byte(canBackFinish ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 7699, new Class[]{WebView.class, String.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        try {
            if (Logger.debug()) {
                Logger.v(TAG, webView.getUrl() + " " + url);
            }
            // check tabs
            int[] indexes = settings.getColumnWidths();
            boolean handledByMainTab = false;
            // Each value from getColumnWidths is used as an opener type for WebUrlHandlerFactory.
            // The first handler whose open returns true consumes the url, and the remaining types
            // are not tried. A null or empty array goes straight to the browser.
            if (canBackFinish && indexes != null && indexes.length > 0) {
                for (int index : indexes) {
                    WebUrlHandler handler = WebUrlHandlerFactory.createOpener(index);
                    if (handler != null && handler.open(getContext(), url)) {
                        handledByMainTab = true;
                        break;
                    }
                }
            }

            if (!handledByMainTab) {
                String referer = webView.getUrl();
                if (!CommonUtils.isHttpUrl(referer)) {
                    referer = null;
                }
                UriParamUtils.openBrowserWithReferer(getContext(), url, true, referer);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * load article info into the web view of the view holder
     * @param viewHolder viewholder
     * @param info article info
     * @param loadInfoScript whether to insert the author div
     */
    private void embedArticleInfo(ArticleBottomBar viewHolder, ArticleInfo info, boolean loadInfoScript) {
        if (PatchProxy.isSupport(new Object[]{viewHolder, info, new Byte(loadInfoScript ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 7700, new Class[]{ArticleBottomBar.class, ArticleInfo.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{viewHolder, info, new Byte(loadInfoScript ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 7700, new Class[]{ArticleBottomBar.class, ArticleInfo.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        if (info == null || viewHolder == null) {
            return;
        }

        boolean loadAuthor = false;
        boolean loadScript = false;

        // info.context is spliced as-is into a javascript: url as the argument of insertDiv, so it
        // must already be a valid JS expression such as a JSON object literal. It is inserted only
        // when loadInfoScript is true, which onPageFinished passes for bundled asset pages.
        String authorJson = info.context;

        if(loadInfoScript && !StringUtils.isEmpty(authorJson)) {

            String url = "javascript:insertDiv(" + authorJson + ")";
            WebViewUtils.loadUrl(viewHolder.bottomBar, url);
            loadAuthor = true;
        }
        // execute script of info data
        try {
            // The info script runs whenever it is non-empty, regardless of loadInfoScript. A
            // failure is only logged, and the method still reaches its debug log.
            if (!StringUtils.isEmpty(info.script)) {
                loadScript = true;

                String url = "javascript:" + info.script;
                WebViewUtils.loadUrl(viewHolder.bottomBar, url);
            }
        } catch (Exception e) {
            Logger.w(TAG, "load info script exception: " + e);
        }

        if (Logger.debug()) {
            Logger.i(TAG, "embedContextInfo " + dataProvider.getInnerParamsWithOffset(dataIndex).groupId
                    + " " + loadAuthor + " " + loadScript);
        }
    }

    /**
     * show large image
     * @param url image url
     */
    private void showLargeImage(String url, int index) {
        if (PatchProxy.isSupport(new Object[]{url, new Integer(index)}, this, changeQuickRedirect, false, 7698, new Class[]{String.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{url, new Integer(index)}, this, changeQuickRedirect, false, 7698, new Class[]{String.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        if (!StringUtils.isEmpty(url)) {
            // Prefers the article's full image list so the viewer can page through all images,
            // with index choosing the starting one. Only when that list is missing or empty does a
            // single http url become a one-image list; a non-http url with no article images shows
            // nothing.
            List<ImageInfo> largeImages = new ArrayList<>();
            if (dataProvider.getInnerParamsWithOffset(dataIndex).articleInfo != null && dataProvider.getInnerParamsWithOffset(dataIndex).articleInfo.imageList != null) {
                largeImages.addAll(dataProvider.getInnerParamsWithOffset(dataIndex).articleInfo.imageList);
            }
            if (largeImages.isEmpty() && CommonUtils.isHttpUrl(url)) {
                largeImages.add(new ImageInfo(url, null));
            }

            if (!largeImages.isEmpty()) {
                // The image event is logged even when the view is detached; only the display waits
                // for isAttached.
                EventLogger2.logEvent(getContext(), "image", "enter_detail");
                if(isAttached()) {
                    getView().showImages(largeImages, index);
                }
            }
        }
    }

    /**
     * Returns true to block a non-http navigation. Pages without an ad (adId <= 0), or not hosted
     * in NewArticleDetailFragment, are never blocked. For ad pages, AdJumpChecker decides using
     * the fragment's tap tracker, and a denied jump means blocked.
     */
    private boolean shouldInterceptNavigation(String url, String scheme) {
        if (PatchProxy.isSupport(new Object[]{url, scheme}, this, changeQuickRedirect, false, 7705, new Class[]{String.class, String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{url, scheme}, this, changeQuickRedirect, false, 7705, new Class[]{String.class, String.class}, Boolean.TYPE)).booleanValue();
        }
        // Reached only from shouldInterceptUrl after its isAttached check, so getView is attached
        // here.
        Fragment fragment = getView().getHostFragment();
        if (dataProvider.getInnerParamsWithOffset(dataIndex).adId <= 0 || fragment == null || !(fragment instanceof NewArticleDetailFragment)) { //如果不是广告页，就直接可以跳
            return false;
        } else {
            return !AdJumpChecker.canJump(getContext(), ((NewArticleDetailFragment) fragment).getTapTracker(), url, scheme);
        }
    }

    /**
     * Handles custom-scheme messages from the page by dispatching on the uri host. Hosts not
     * listed below go to the JS bridge when it recognizes the uri; anything else is dropped. An
     * unparsable url is ignored.
     */
    private void handleBridgeUri(WebView view, String url) {
        if (PatchProxy.isSupport(new Object[]{view, url}, this, changeQuickRedirect, false, 7697, new Class[]{WebView.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, url}, this, changeQuickRedirect, false, 7697, new Class[]{WebView.class, String.class}, Void.TYPE);
            return;
        }
        Uri uri = null;
        try {
            uri = Uri.parse(url);
        } catch (Exception e) {
            // ignore
        }
        if (uri == null) {
            return;
        }
        String host = uri.getHost();
        // May be null. Branches that need ids either fall back to DetailParams fields or skip
        // their work.
        Article article = dataProvider.getInnerParamsWithOffset(dataIndex).article;

        if ("domReady".equals(host)) {
            if (domReadyListener != null) {
                domReadyListener.onDomReady(view);
            }
        } else if ("large_image".equals(host)) {
            String imageUrl = uri.getQueryParameter("url");
            String indexStr = uri.getQueryParameter("index");

            // A missing or non-numeric index becomes 0. Integer.parseInt(null) also throws
            // NumberFormatException, which is caught here.
            int index = 0;
            try {
                index = Integer.parseInt(indexStr);
            } catch (NumberFormatException e) {
                // ignore
            }
            showLargeImage(imageUrl, index);
        } else if ("show_image".equals(host)) {
            // nothing to do
        } else if ("video".equals(host)) {
            String playUrl = uri.getQueryParameter("play_url");
            String params = uri.getQueryParameter("json");
            String referer = view.getUrl();
            // Ids come from the loaded Article when there is one, otherwise from DetailParams. For
            // example, with no article and a params groupId of 0, the bundle stays null and the
            // player starts without ids.
            long groupId = article != null ? article.mGroupId : dataProvider.getInnerParamsWithOffset(dataIndex).groupId;
            long itemId  = article != null ? article.mItemId : dataProvider.getInnerParamsWithOffset(dataIndex).itemId;
            int aggrType = article != null ? article.mAggrType : dataProvider.getInnerParamsWithOffset(dataIndex).aggrType;
            Bundle bundle = null;
            if (groupId > 0) {
                bundle = new Bundle();
                bundle.putLong("group_id", groupId);
                bundle.putLong("item_id", itemId);
                bundle.putInt("aggr_type", aggrType);
            }
            // The player receives a screenshot of the WebView, with the current page url as
            // referer.
            MediaHelper.startActivity(getContext(), playUrl, params, referer,
                    AppUtil.takeScreenshot(getContext(), view), bundle);

            JSONObject extra = new JSONObject();
            try {
                extra.put("item_id", itemId);
                extra.put("aggr_type", aggrType);
            } catch (JSONException e) {
                // ignore
            }
            // log video play
            EventLogger2.logEvent(getContext(), "video", "play", groupId, 0L, extra);
        } else if ("contentchanged".equals(host)) {
            // Heights are only logged; nothing else reacts to content changes.
            int current = view.getHeight();
            int content = view.getContentHeight();
            if (Logger.debug()) {
                Logger.v(TAG, "content changed " + url + " " + current + " " + content);
            }
        } else if ("toggle_image".equals(host) || "origin_image".equals(host)) {
            boolean largeImageDialogRepeatEnabled = settings.getAppSettings().isLargeImageDialogRepeatEnabled();
            int maxShowCount;
            if (largeImageDialogRepeatEnabled) {
                maxShowCount = 49;
            } else {
                maxShowCount = 1;
            }
            // Counts taps on toggle_image and origin_image in persisted settings. Because && binds
            // tighter than ||, the dialog shows when repeat is on and the count is 1, 4, 9 or 19,
            // or whenever the count equals maxShowCount. With repeat on (max 49): count 4 shows
            // the dialog and becomes 5, count 5 silently becomes 6, count 49 shows and becomes 50,
            // and from 50 nothing changes. With repeat off (max 1): count 0 becomes 1, count 1
            // shows and becomes 2, then it stops.
            int showCount = settings.getLargeImageDialogShowCount();
            if (largeImageDialogRepeatEnabled && (showCount == 1 || showCount == 4 || showCount == 9 || showCount == 19)
                    || showCount == maxShowCount) {
                settings.setLargeImageDialogShowCount(showCount + 1);
                NightModeDialog.Builder builder = ThemeDialogs.createDialogBuilder(getContext());
                builder.setTitle(DetailTextIds.large_image_dialog_title);
                builder.setMessage(DetailTextIds.large_image_dialog_message);
                // The confirm button is handled by a DialogClickListener holding this interactor;
                // cancel only dismisses the dialog.
                builder.setPositiveButton(getContext().getString(DetailTextIds.large_image_dialog_confirm),
                        new DialogClickListener(this));
                builder.setNegativeButton(getContext().getString(DetailTextIds.large_image_dialog_cancel), null);
                builder.show();
            } else if (showCount < maxShowCount) {
                settings.setLargeImageDialogShowCount(showCount + 1);
            }
        } else if ("user_profile".equals(host)) {
            try {
                // A missing or non-numeric user_id throws inside the try and is logged. Ids of 0
                // or below are ignored.
                String userIdstr = uri.getQueryParameter("user_id");
                long userId = Long.parseLong(userIdstr);
                if (userId > 0) {
                    settings.onStatsEvent(getContext(), userId,
                            "", "", "com", true);
                }
            } catch (Exception e) {
                Logger.w(TAG, "url user_profile exception: " + url + " " + e);
            }
        } else if ("keywords".equals(host)) {
            try {
                String keyword = uri.getQueryParameter("keyword");
                if (!StringUtils.isEmpty(keyword)) {
                    // Starts the search screen by class name with the tapped keyword, tagged
                    // from=content. It also passes the current article's ids, which are all 0 when
                    // no article is loaded.
                    Intent intent = new Intent();
                    intent.setClassName(getContext(), "com.ss.android.article.base.feature.search.SearchActivity");
                    intent.putExtra("keyword", keyword);
                    intent.putExtra("from", "content");
                    BaseItem item = dataProvider.getInnerParamsWithOffset(dataIndex).article;
                    long groupId = 0;
                    long itemId = 0;
                    int aggrType = 0;
                    if (item != null) {
                        groupId = item.mGroupId;
                        itemId = item.mItemId;
                        aggrType = item.mAggrType;
                    }
                    intent.putExtra("group_id", groupId);
                    intent.putExtra("item_id", itemId);
                    intent.putExtra("aggr_type", aggrType);
                    if(isAttached()) {
                        getView().startActivity(intent);
                    }
                }
            } catch (Exception e) {
                Logger.w(TAG, "url search excepton: " + url + " " + e);
            }
        } else if ("media_account".equals(host)) {
            try {
                // Long.parseLong throws on a missing media_id; the exception is caught and logged
                // below.
                Long id = Long.parseLong(uri.getQueryParameter("media_id"));

                String locStr = uri.getQueryParameter("loc");
                String key = "article_top_author";
                int loc = 0;
                // loc picks the event key. Absent, empty or 0 means the top author block, and any
                // positive value means the bottom one; for example, loc=2 gives
                // article_bottom_author.
                if (!StringUtils.isEmpty(locStr)) {
                    loc = Integer.parseInt(locStr);
                }
                if (loc > 0) {
                    key = "article_bottom_author";
                }
                ArticleLauncher.getInstance()
                        .showNotificationDefault(getContext(), id, key);
            } catch (Exception e) {
                Logger.w(TAG, "url pgc's media_account excepton: " + url + " " + e);
            }

        } else if ("open_origin_url".equals(host)) {
            try {
                String originalUrl = uri.getQueryParameter("url");
                // Only http(s) origin urls are opened, and tab openers are allowed to take them.
                if (CommonUtils.isHttpUrl(originalUrl)) {
                    openUrlExternally(view, originalUrl, true);
                }
            } catch (Exception e) {
                Logger.w(TAG, "open_origin_url exception: " + url + " " + e);
            }
        } else if ("article_impression".equals(host)) {
            try {
                // Sent only when both the current article's group id and the reported groupid are
                // positive. Unparsable values default to 0 and are therefore skipped, and any
                // other error is swallowed.
                long groupId = ParseUtils.parseLongOrDefault(uri.getQueryParameter("groupid"), 0);
                long itemId = ParseUtils.parseLongOrDefault(uri.getQueryParameter("item_id"), 0);
                int aggrType = ParseUtils.parseIntOrDefault(uri.getQueryParameter("aggr_type"), 0);
                if (article != null && article.mGroupId > 0 && groupId > 0) {
                    settings.sendSubjectItem(article.mGroupId, groupId, itemId, aggrType);
                }
            } catch (Exception e) {
            }
        } else if ("transcode_error".equals(host)) {
            ArticleBottomBar vh = articleViewHolder;
            // Acts only for a live, transcoded article. It shows a toast, then clears the
            // WebView's content, load and extra tags, the same tags shouldInterceptUrl clears
            // before an http navigation.
            if (vh != null && article != null && !article.deleted && article.isTranscoded()) {
                ToastUtils.showToastWithIcon(getContext(), DetailTextIds.transcode_error_toast, DetailStringIds.transcode_error_icon);
                vh.bottomBar.setTag(ResId.webview_content_tag, null);
                vh.bottomBar.setTag(ResId.webview_load_tag, null);
                vh.bottomBar.setTag(ResId.webview_extra_tag, null);
            }
        } else {
            // Unknown hosts go to the bridge only when it accepts the uri. Before onRestoreState
            // the bridge is null, and these messages are dropped.
            if (jsBridge != null && jsBridge.isBytedanceUri(uri)) {
                try {
                     jsBridge.handleUri(uri);
                } catch (Exception e) {
                    Logger.w(TAG, "TTAndroidObj handleUri exception: " + e);
                }
            }
        }
    }

    /**
     * Returns webAppInfo only when url matches its url under AppUtil.isUrlMatch. It returns null
     * otherwise, including when either side is null.
     */
    @Override
    public DownloadResponse onText(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, false, 7696, new Class[]{String.class}, DownloadResponse.class)) {
            return (DownloadResponse) PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, false, 7696, new Class[]{String.class}, DownloadResponse.class);
        }
        DownloadResponse respInfo = webAppInfo;
        if (url == null || respInfo == null || respInfo.url == null) {
            return null;
        }
        if (AppUtil.isUrlMatch(url, respInfo.url)) {
            return respInfo;
        }
        return null;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    /**
     * Forwards to the helper built in onRestoreState; results that arrive before then are dropped.
     */
    public void dispatchActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 7684, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 7684, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE);
            return;
        }
        if (resultDispatcher != null) {
            resultDispatcher.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Passes a comment id event to the page. jsBridge is used without a null check, so this needs
     * onRestoreState to have run.
     */
    public void dispatchJsEvent(int type, long value) {
        if (PatchProxy.isSupport(new Object[]{new Integer(type), new Long(value)}, this, changeQuickRedirect, false, 7687, new Class[]{Integer.TYPE, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(type), new Long(value)}, this, changeQuickRedirect, false, 7687, new Class[]{Integer.TYPE, Long.TYPE}, Void.TYPE);
        } else {
            jsBridge.reportCommentId(type, value);
        }
    }

    /**
     * Builds the web-side collaborators. The bridge is created first and then bound to the bottom
     * bar's WebView, with this interactor as gallery callback and JS handler and domReadyListener
     * as image handler. articleViewHolder must be non-null here because it is dereferenced
     * directly.
     */
    @Override
    public void onRestoreState(Bundle savedInstanceState, Bundle viewState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState, viewState}, this, changeQuickRedirect, false, 7680, new Class[]{Bundle.class, Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState, viewState}, this, changeQuickRedirect, false, 7680, new Class[]{Bundle.class, Bundle.class}, Void.TYPE);
            return;
        }
        super.onRestoreState(savedInstanceState, viewState);

        titleController = new CacheWebViewClient(this);
        // The helper prefers the host fragment so that results route through it. A plain Activity
        // context is the fallback, and any other context fails fast with a RuntimeException.
        if (getView().getHostFragment() != null) {
            resultDispatcher = new DetailActivityWebHelper(getView().getHostFragment(), this);
        } else if (getContext() instanceof Activity) {
            resultDispatcher = new DetailActivityWebHelper((Activity) getContext(), this);
        } else {
            throw new RuntimeException("DetailWebInteractor's context must be Activity for now.");
        }
        jsBridge = new DetailWebBridge(settings, getContext());
        jsBridge.onWebViewReady(articleViewHolder.bottomBar);
        jsBridge.setGalleryCallback(this);
        jsBridge.setJsHandler(this);
        jsBridge.setImageHandler(domReadyListener);
    }

    @Override
    public void onShowCustomView(View view, WebChromeClient.CustomViewCallback cb) {
        if (PatchProxy.isSupport(new Object[]{view, cb}, this, changeQuickRedirect, false, 7689, new Class[]{View.class, WebChromeClient.CustomViewCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, cb}, this, changeQuickRedirect, false, 7689, new Class[]{View.class, WebChromeClient.CustomViewCallback.class}, Void.TYPE);
        } else if (isAttached()) {
            getView().onShowCustomView(view, cb);
        }
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (PatchProxy.isSupport(new Object[]{view, new Integer(newProgress)}, this, changeQuickRedirect, false, 7688, new Class[]{WebView.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, new Integer(newProgress)}, this, changeQuickRedirect, false, 7688, new Class[]{WebView.class, Integer.TYPE}, Void.TYPE);
        } else if (isAttached()) {
            getView().onWebProgressChanged(view, newProgress);
        }
    }

    /**
     * Errors are passed to scrollState together with the failing url. They are dropped when
     * detached or when there is no holder.
     */
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        if (PatchProxy.isSupport(new Object[]{view, new Integer(errorCode), description, failingUrl}, this, changeQuickRedirect, false, 7694, new Class[]{WebView.class, Integer.TYPE, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, new Integer(errorCode), description, failingUrl}, this, changeQuickRedirect, false, 7694, new Class[]{WebView.class, Integer.TYPE, String.class, String.class}, Void.TYPE);
        } else {
            if (Logger.debug()) {
                Logger.i(TAG, "onReceivedError " + errorCode + " " + description);
            }
            if (isAttached() && articleViewHolder != null) {
                articleViewHolder.scrollState.onReceivedError(view, errorCode, failingUrl);
            }
        }
    }

    /**
     * Clears isReady first, so it stays false until onPageFinished marks the new page ready. For
     * bundled asset pages, scrollState gets the asset url as the page url; for any other url it
     * gets the article's own articleUrl. Nothing after the reset happens when no article is
     * loaded.
     */
    @Override
    public void onPageStarted(WebView view, String url) {
        if (PatchProxy.isSupport(new Object[]{view, url}, this, changeQuickRedirect, false, 7691, new Class[]{WebView.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, url}, this, changeQuickRedirect, false, 7691, new Class[]{WebView.class, String.class}, Void.TYPE);
            return;
        }
        if (Logger.debug()) {
            Logger.i(TAG, "onPageStarted " + url + " " + view.getOriginalUrl());
        }
        if (articleViewHolder != null) {
            articleViewHolder.isReady = false;
        }
        if (articleViewHolder != null && dataProvider.getInnerParamsWithOffset(dataIndex).article != null) {
            boolean hideBarIfNoComment = !articleViewHolder.isBarEnabled();
            if (url.startsWith("file:///android_asset/article/")) {
                articleViewHolder.scrollState.onPageStarted(view, url, hideBarIfNoComment, url);
            } else {
                articleViewHolder.scrollState.onPageStarted(view, url, hideBarIfNoComment, dataProvider.getInnerParamsWithOffset(dataIndex).article.articleUrl);
            }
            if (isAttached()) {
                getView().onPageStarted(view, url);
            }
        }
    }

    /**
     * Reports page finish to scrollState from this path only for ad articles. A missing article or
     * adId <= 0 returns early, as does a detached view or a missing holder.
     */
    @Override
    public void onPageLoad(WebView view, String url, boolean progressFull, boolean init) {
        if (PatchProxy.isSupport(new Object[]{view, url, new Byte(progressFull ? (byte) 1 : (byte) 0), new Byte(init ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 7695, new Class[]{WebView.class, String.class, Boolean.TYPE, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, url, new Byte(progressFull ? (byte) 1 : (byte) 0), new Byte(init ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 7695, new Class[]{WebView.class, String.class, Boolean.TYPE, Boolean.TYPE}, Void.TYPE);
        } else if (isAttached() && articleViewHolder != null) {
            if (dataProvider.getInnerParamsWithOffset(dataIndex).article == null || dataProvider.getInnerParamsWithOffset(dataIndex).adId <= 0) {
                return;
            }
            articleViewHolder.scrollState.onPageFinished(view, url);
        }
    }

    /**
     * Forwards a video height report to the bridge; this needs jsBridge from onRestoreState.
     */
    public void dispatchJsEventWithData(String url, int code, String reqData) {
        if (PatchProxy.isSupport(new Object[]{url, new Integer(code), reqData}, this, changeQuickRedirect, false, 7685, new Class[]{String.class, Integer.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{url, new Integer(code), reqData}, this, changeQuickRedirect, false, 7685, new Class[]{String.class, Integer.TYPE, String.class}, Void.TYPE);
        } else {
            jsBridge.reportVideoHeight(url, code, reqData);
        }
    }

    /**
     * Loads the item at url and groupId; the result arrives in an ArticleLoadCallback that holds
     * this interactor.
     */
    public void requestArticleInfo(String url, long groupId) {
        if (PatchProxy.isSupport(new Object[]{url, new Long(groupId)}, this, changeQuickRedirect, false, 7702, new Class[]{String.class, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{url, new Long(groupId)}, this, changeQuickRedirect, false, 7702, new Class[]{String.class, Long.TYPE}, Void.TYPE);
        } else {
            articleRequester.loadItem(url, groupId, new ArticleLoadCallback(this));
        }
    }

    /**
     * Answers bridge queries by key: cid gets the ad id and log_extra gets the ad log extra. Any
     * other key leaves result unchanged.
     */
    @Override
    public void dispatchHandle(String url, Object[] args, HashMap<String, Object> result) {
        if (PatchProxy.isSupport(new Object[]{url, args, result}, this, changeQuickRedirect, false, 7703, new Class[]{String.class, Object[].class, HashMap.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{url, args, result}, this, changeQuickRedirect, false, 7703, new Class[]{String.class, Object[].class, HashMap.class}, Void.TYPE);
            return;
        }
        if ("cid".equals(url)) {
            result.put(url, dataProvider.getInnerParamsWithOffset(dataIndex).adId);
        } else if ("log_extra".equals(url)) {
            result.put(url, dataProvider.getInnerParamsWithOffset(dataIndex).logExtra);
        }
    }

    /**
     * Gallery callback from the bridge. A null list or a detached view shows nothing.
     */
    @Override
    public void showImages(List<ImageInfo> images, int index) {
        if (PatchProxy.isSupport(new Object[]{images, new Integer(index)}, this, changeQuickRedirect, false, 7704, new Class[]{List.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{images, new Integer(index)}, this, changeQuickRedirect, false, 7704, new Class[]{List.class, Integer.TYPE}, Void.TYPE);
        } else if (images != null && isAttached()) {
            getView().showImages(images, index);
        }
    }

    /**
     * Returns false, so console messages are not consumed here.
     */
    @Override
    public boolean onConsoleMessage(ConsoleMessage message) {
        return false;
    }

    /**
     * Resetting state only shows the loading indicator, and only on an attached view.
     */
    @Override
    public void clearState() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7690, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7690, new Class[0], Void.TYPE);
        } else if (isAttached()) {
            getView().showLoading();
        }
    }

    /**
     * Finishes page setup once a page has loaded: marks the holder ready, refreshes cache
     * timestamps for the article's own page, injects ad and tab data, embeds article info, and
     * sets original-url globals. Detached views, null or about:blank urls, and pages with no
     * loaded article are skipped.
     */
    @Override
    public void onPageFinished(WebView view, String url) {
        if (PatchProxy.isSupport(new Object[]{view, url}, this, changeQuickRedirect, false, 7692, new Class[]{WebView.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, url}, this, changeQuickRedirect, false, 7692, new Class[]{WebView.class, String.class}, Void.TYPE);
            return;
        }
        if (isAttached()) {
            if (Logger.debug()) {
                Logger.i(TAG, "onPageFinished " + url);
            }
            if (url == null || url.equals("about:blank")) {
                return;
            }
            ArticleBottomBar vh = articleViewHolder;
            boolean isAssert = false;
            boolean appJS = false;
            if (vh != null) {
                Article article = dataProvider.getInnerParamsWithOffset(dataIndex).article;
                if (article == null) {
                    return;
                }
                // Bundled template pages get both the author div and the info script. http pages
                // count only when they are the article's own page.
                if (url.startsWith("file:///android_asset/article/")) {
                    isAssert = true;
                    appJS = true;
                    vh.isReady = true;
                } else if (CommonUtils.isHttpUrl(url)) {
                    vh.isReady = true;
                    if (article.isWebArticle()) {
                        String originUrl = view.getOriginalUrl();
                        // The page counts as the article when the loaded url or the WebView's
                        // original url matches articleUrl, or when webAppInfo.charset matches the
                        // loaded url. In that case pendingDownload and updatedAt get the same
                        // timestamp, and both feed cache variants (true and false) are updated
                        // with it.
                        if (AppUtil.isUrlMatch(article.articleUrl, url)
                                || AppUtil.isUrlMatch(article.articleUrl, originUrl)
                                || (webAppInfo != null && AppUtil
                                .isUrlMatch(webAppInfo.charset, url))) {
                            long now;
                            article.pendingDownload = now = System.currentTimeMillis();
                            article.updatedAt = now;
                            feedCache.updateCache(article.mGroupId, article.mItemId, now, true);
                            feedCache.updateCache(article.mGroupId, article.mItemId, now, false);
                            appJS = true;
                        }
                    }
                }
                // For ad pages, a cid script built from the platform tag and the ad id is loaded
                // into the page; non-ad pages skip it.
                if (dataProvider.getInnerParamsWithOffset(dataIndex).adId <= 0 || view == null || settings == null) {
                    // nothing to inject
                } else {
                    String cidUrl = WebViewHelper.buildCidUrl(settings.getPlatformTag(),
                            dataProvider.getInnerParamsWithOffset(dataIndex).adId);
                    if (!StringUtils.isEmpty(cidUrl)) {
                        WebViewUtils.loadUrl(view, cidUrl);
                    }
                }
                // Tab name and the web-article flag are injected on every finished page that has
                // an article, whether it is an ad or not.
                WebViewHelper.injectWebViewData(view,
                        settings.getHomeTabName(),
                        dataProvider.getInnerParamsWithOffset(dataIndex).article.isWebArticle());

                vh.scrollState.onPageFinished(view, url);
                // Cached article info younger than 600 * 1000 ms (10 minutes) is reused; info
                // fetched 5 minutes ago gives 300000 < 600000, so it is embedded at once. Older or
                // missing info is requested again only when the network is up, with category apn
                // for pages opened from a notification. Offline, nothing is embedded.
                if (isAssert || appJS) {
                    ArticleInfo info = articleRequester.getArticleInfo(article.mGroupId);
                    long now = System.currentTimeMillis();
                    // 10分钟内使用缓存的文章信息
                    if (info != null && now - info.fetchTime < 600 * 1000) {
                        embedArticleInfo(vh, info, isAssert);
                    } else {
                        if (NetworkUtils2.isNetworkAvailable(getContext())) {
                            ArticleInfoCallback2 callback = new ArticleInfoCallback2(this);
                            articleRequester.loadArticleInfo(article.getItemKey(), article,
                                    dataProvider.fromNotification ? "apn" : dataProvider.category, callback);
                        }
                    }
                }
                if (isAttached()) {
                    getView().onWebPageFinished(view, url);
                }
                // Runs when webAppInfo has a non-empty charset and the detail 302 check is not
                // disabled. It sets the original url as a page global, quoted with
                // JSONObject.quote so it forms a valid JS string, followed by the group id and
                // item id as plain numbers.
                if (webAppInfo != null && !TextUtils.isEmpty(webAppInfo.charset)
                        && !settings.getAppSettings().disableDetail302Check()) {
                    WebViewUtils.loadUrl(articleViewHolder.bottomBar, "javascript:window._toutiao_param_originUrl="
                            + JSONObject.quote(webAppInfo.url));
                    WebViewUtils.loadUrl(articleViewHolder.bottomBar, "javascript:window._toutiao_param_groupid="
                            + dataProvider.getInnerParamsWithOffset(dataIndex).groupId);
                    WebViewUtils.loadUrl(articleViewHolder.bottomBar, "javascript:window._toutiao_param_itemid="
                            + dataProvider.getInnerParamsWithOffset(dataIndex).itemId);
                }
            }
        }
    }

    /**
     * Passes the origin url to the web client; it is ignored before onRestoreState.
     */
    public void setTitleText(String originUrl) {
        if (PatchProxy.isSupport(new Object[]{originUrl}, this, changeQuickRedirect, false, 7701, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{originUrl}, this, changeQuickRedirect, false, 7701, new Class[]{String.class}, Void.TYPE);
        } else  if (titleController != null) {
            titleController.setCurrentUrl(originUrl);
        }
    }

    /** Hands a bridge call (a bytedance:// url) to the page's JS bridge. */
    public void dispatchJsCall(String data) {
        if (jsBridge != null) {
            jsBridge.dispatchBridgeUrl(data);
        }
    }

    /**
     * Sends an image height report to the bridge; this needs onRestoreState to have run.
     */
    public void dispatchJsCallback(String url, int code, String reqData) {
        if (PatchProxy.isSupport(new Object[]{url, new Integer(code), reqData}, this, changeQuickRedirect, false, 7686, new Class[]{String.class, Integer.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{url, new Integer(code), reqData}, this, changeQuickRedirect, false, 7686, new Class[]{String.class, Integer.TYPE, String.class}, Void.TYPE);
        } else {
            jsBridge.reportImageHeight(url, code, reqData);
        }
    }

    /**
     * Decides what happens to a navigation. It returns true when the url is consumed or dropped
     * here: an empty url, a detached view, an unparsable url or one without a scheme, a
     * custom-scheme message, or any other non-http scheme. It returns false for http(s) and about
     * urls.
     */
    @Override
    public boolean shouldInterceptUrl(final WebView view, String url) {
        if (PatchProxy.isSupport(new Object[]{view, url}, this, changeQuickRedirect, false, 7693, new Class[]{WebView.class, String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{view, url}, this, changeQuickRedirect, false, 7693, new Class[]{WebView.class, String.class}, Boolean.TYPE)).booleanValue();
        }
        if (StringUtils.isEmpty(url) || !isAttached()) {
            return true;
        }
        if (Logger.debug()) {
            Logger.i(TAG, "check url: " + System.currentTimeMillis() + " " + url);
        }
        Uri uri = null;
        String scheme = null;
        try {
            uri = Uri.parse(url);
            scheme = uri.getScheme();
        } catch (Exception e) {
            // do nothing
        }
        // The custom scheme goes to handleBridgeUri and is never navigated to.
        if (uri != null && scheme != null) {
            if (scheme.equals("bytedance")) {
                handleBridgeUri(view, url);
                return true;  // no need to handle outside .
            }
        } else {
            return true;
        }
        // Before an http(s) navigation, the three WebView tags are cleared, the menu is refreshed,
        // the view is told a page is starting, and scrollState is told about the redirect.
        if (CommonUtils.isHttpUrl(url)) {
            view.setTag(ResId.webview_load_tag, null);
            view.setTag(ResId.webview_content_tag, null);
            view.setTag(ResId.webview_extra_tag, null);
            if (isAttached()) {
                getView().refreshMenu();
                getView().onPageStarted(url);
            }
            ArticleBottomBar vh = articleViewHolder;
            if (vh != null) {
                vh.scrollState.onClickToRedirect(view, url);
            }
            return false;
        } else if (scheme.equals("about") || "about:blank".equals(url)) {
            view.setTag(ResId.webview_content_tag, null);
            return false;
        } else {
            // For other schemes, sslocal and localsdk urls are converted first, then SchemeChecker
            // and the ad jump check may block the url. Otherwise AppUtil.isSchemeSupported is
            // called with it. Every outcome, including an exception, returns true.
            try {
                if (scheme.equals("sslocal") || scheme.equals("localsdk")) {
                    url = LocalSchemeHelper.convertScheme(url);
                }
                if (SchemeChecker.isAdJumpBlocked(dataProvider.getInnerParamsWithOffset(dataIndex).adId, url)) {
                    return true;
                }
                if (shouldInterceptNavigation(url, scheme)) {
                    return true;
                }
                AppUtil.isSchemeSupported(getContext(), url);
                return true;
            } catch (Exception e) {
                return true;
            }
        }
    }

    /**
     * onResume, onPause and onHostDestroy forward host lifecycle events to the bridge, and each
     * assumes onRestoreState has already created it.
     */
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7681, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7681, new Class[0], Void.TYPE);
        } else {
            jsBridge.resumeAuth();
        }
    }

    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7682, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7682, new Class[0], Void.TYPE);
        } else {
            jsBridge.onPause2();
        }
    }

    public void onHostDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7683, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7683, new Class[0], Void.TYPE);
        } else {
            jsBridge.onDestroy();
        }
    }

    /**
     * Returns the bridge, which is null before onRestoreState.
     */
    @Override
    public ArticleJsBridge getArticle() {
        return jsBridge;
    }

    public DownloadResponse getWebAppInfo() {
        return webAppInfo;
    }

    public DetailWebViewClient getTitleController() {
        return titleController;
    }

    public DetailActivityWebHelper getResultDispatcher() {
        return resultDispatcher;
    }
}
