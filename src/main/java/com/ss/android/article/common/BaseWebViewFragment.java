/*
 * Hosts a web page in a DetailHost fragment whose SSWebView sits inside a pull-to-refresh wrapper,
 * and shows a loading animation until the first page finishes. onCreateView finds the cover and
 * loading views and registers with NotifyManager. onActivityCreated then reads the page key, URL
 * and refresh options from the arguments, sets up the cover and pull mode, and calls refreshData,
 * which runs the subclass's fetchData. The page callbacks onPageStarted, onPageFinished and
 * onPageError drive the refresh header and the loading overlay, and a pull down comes back through
 * RefreshListener to refreshData. Theme changes and finished pages push a day or night script into
 * the page.
 */
package com.ss.android.article.common;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.AppResources;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.app.callback.ArticleJsBridge;
import com.ss.android.article.base.ui.LoadingFlashView;
import com.ss.android.article.base.utils.UriParamUtils;
import com.ss.android.article.common.listener.Callback;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.common.util.WebViewUtils;
import com.ss.android.image.loader.ImageGalleryHandler;
import com.ss.android.newmedia.listener.DetailHost;
import com.ss.android.newmedia.webview.SSWebView;
import com.ss.android.notify.NotifyManager;
import com.ss.android.theme.ThemeDialogs;

import java.util.List;

public abstract class BaseWebViewFragment extends DetailHost
        implements Callback, NotifyManager.Listener, DetailHost.PageListener {
    /**
     * When PatchProxy.isSupport reports a replacement through this redirect, each method hands its
     * arguments to accessDispatch and skips its own body.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Page type read from the "key" argument; initJsBridge passes it to the bridge, so it must be
     * set before the bridge is first built.
     */
    protected String key;
    protected String pageUrl;
    /**
     * Filled from the enable_refresh and refresh_min_interval arguments, which give false and 0
     * when absent; this class stores them but does not read them.
     */
    protected boolean refreshEnabled;
    protected int refreshMinInterval;
    /**
     * Wall-clock milliseconds taken just after the last refreshData call's fetchData returned.
     */
    protected long lastRefreshTime;
    /**
     * Pull-down refresh stays on unless the arguments set enable_pull_refresh to false.
     */
    private boolean pullRefreshEnabled = true;
    private boolean coverEnabled = false;
    private View coverView;

    protected PullToRefreshSSWebView refreshView;
    private FrameLayout flashContainer;
    private LoadingFlashView flashView;

    /**
     * loadingPending stays true until the first onPageFinished, and while it holds, each page
     * start shows the loading overlay; headerPending lets only the first onPageStarted start the
     * refresh header.
     */
    private boolean loadingPending = true;
    private boolean pageVisible = false;
    private boolean headerPending = true;

    @Override
    public int getLayoutId() {
        return AppResources.Layout2.web_refresh_fragment;
    }

    /**
     * Looks up the pull-to-refresh wrapper in the inflated layout and returns its inner web view
     * with JavaScript and DOM storage turned on. The cast fails unless refresh_web_view is a
     * PullToRefreshSSWebView. The page callbacks use refreshView without a null check, so they
     * rely on this having run.
     */
    @Override
    public SSWebView createWebView(View content) {
        if (PatchProxy.isSupport(new Object[]{content}, this, patchRedirect, false, 13044, new Class[]{View.class}, SSWebView.class)) {
            return (SSWebView) PatchProxy.accessDispatch(new Object[]{content}, this, patchRedirect, false, 13044, new Class[]{View.class}, SSWebView.class);
        }

        refreshView = (PullToRefreshSSWebView) content.findViewById(AppResources.Id.refresh_web_view);
        // Lets the page keep scrolling while the header shows its refreshing state.
        refreshView.setScrollingWhileRefreshingEnabled(true);

        SSWebView webView = (SSWebView) refreshView.getRefreshableView();
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        return webView;
    }

    @Override
    public void initJsBridge() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 13045, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 13045, new Class[0], Void.TYPE);
            return;
        }

        // The bridge is built only once and then reused, and each later call only tells it again
        // that the web view is ready. The cast to ImageGalleryHandler throws ClassCastException
        // unless the runtime object implements it.
        if (jsBridge == null) {
            ArticleJsBridge bridge = new ArticleJsBridge(AppData.getInstance(), getActivity());
            bridge.setImageHandler((ImageGalleryHandler) this);
            bridge.setFragment((Fragment) this);
            bridge.setPageType(key);
            jsBridge = bridge;
        }
        jsBridge.onWebViewReady(webView);
    }

    @Override
    public void onPageError(int error_code) {
        if (PatchProxy.isSupport(new Object[]{error_code}, this, patchRedirect, false, 13058, new Class[]{int.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{error_code}, this, patchRedirect, false, 13058, new Class[]{int.class}, Void.TYPE);
            return;
        }

        // Ends the header's refreshing state and leaves the loading overlay as it is, since only
        // onPageFinished hides it.
        refreshView.onRefreshComplete();
    }

    @Override
    public void onPageFinished() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 13057, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 13057, new Class[0], Void.TYPE);
            return;
        }
        refreshView.onRefreshComplete();
        // The day-mode flag here follows the night mode, as onThemeChanged does when it picks the
        // same script.
        String js = AppData.getInstance().isNightMode() ?
                "javascript: TouTiao.setDayMode(0)" :
                "javascript: TouTiao.setDayMode(1)";
        WebViewUtils.loadUrl(webView, js);

        // Only the first finished page hides the overlay; clearing the flag also stops later
        // onPageStarted calls from showing it again.
        if (loadingPending) {
            hideLoading();
            loadingPending = false;
        }
        pageVisible = true;
    }

    @Override
    public void onFinish() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 13051, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 13051, new Class[0], Void.TYPE);
            return;
        }
        // Starts the header's refresh display, which onPageFinished or onPageError later end
        // through onRefreshComplete.
        refreshView.refreshNow();
    }

    /**
     * Subclasses load the page's content here; refreshData calls it once during onActivityCreated
     * and again on each pull down that RefreshListener lets through.
     */
    public abstract void fetchData();

    @Override
    public void onThemeChanged() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 13047, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 13047, new Class[0], Void.TYPE);
            return;
        }
        super.onThemeChanged();
        // refreshView stays null until createWebView runs, so an earlier theme change only reaches
        // the superclass.
        if (refreshView != null) {
            boolean isNightMode = ThemeDialogs.isNightMode();
            refreshView.getLoadingLayoutProxy().setTheme(isNightMode);

            String js = isNightMode ?
                    "javascript: TouTiao.setDayMode(0)" :
                    "javascript: TouTiao.setDayMode(1)";
            WebViewUtils.loadUrl(webView, js);
        }
    }

    public boolean isCoverEnabled() {
        return coverEnabled;
    }

    /**
     * Does nothing when pageUrl is null or empty; otherwise it loads the URL with the common
     * request parameters that NetworkUtils2 adds, passing along the app's debug flag.
     */
    public void loadUrl() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 13050, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 13050, new Class[0], Void.TYPE);
            return;
        }
        if (!StringUtils.isEmpty(pageUrl)) {
            boolean isDebug = AppData.getInstance().isDebugMode();
            String url = NetworkUtils2.addCommonParams(pageUrl, isDebug);
            WebViewUtils.loadUrl(webView, url);
        }
    }

    /**
     * Package-private so that RefreshListener can call it; the timestamp is taken after fetchData
     * returns.
     */
    void refreshData() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 13054, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 13054, new Class[0], Void.TYPE);
            return;
        }
        fetchData();
        lastRefreshTime = System.currentTimeMillis();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, patchRedirect, false, 13043, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, patchRedirect, false, 13043, new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        // The arguments are read before the superclass setup runs. When a flag is missing, pull
        // refresh defaults to on and the cover to off.
        setPageListener((DetailHost.PageListener) this);
        if (getArguments() != null) {
            key = getArguments().getString("key");
            pageUrl = getArguments().getString("url");
            refreshEnabled = getArguments().getBoolean("enable_refresh");
            refreshMinInterval = getArguments().getInt("refresh_min_interval");
            pullRefreshEnabled = getArguments().getBoolean("enable_pull_refresh", true);
            coverEnabled = getArguments().getBoolean("user_cover", false);
        }
        super.onActivityCreated(savedInstanceState);

        // coverView was found in onCreateView, which must already have run; the cover stays
        // visible only when user_cover is true.
        if (!isCoverEnabled()) {
            coverView.setVisibility(View.GONE);
        }

        // With pull refresh off, the mode is DISABLED and no RefreshListener is attached, so
        // pulling never reaches refreshData.
        if (pullRefreshEnabled) {
            refreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            refreshView.setOnRefreshListener(new RefreshListener(this));
        } else {
            refreshView.setMode(PullToRefreshBase.Mode.DISABLED);
        }

        refreshData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, patchRedirect, false, 13041, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, patchRedirect, false, 13041, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        }
        // The superclass builds the view first, and the cover and loading views are then looked up
        // in its result. The NotifyManager registration below is removed in onDestroyView and
        // removed again in onDestroy.
        View content = super.onCreateView(inflater, container, savedInstanceState);

        coverView = content.findViewById(AppResources.Id.cover_view);
        flashContainer = (FrameLayout) content.findViewById(AppResources.Id.loading_container);
        flashView = (LoadingFlashView) content.findViewById(AppResources.Id.loading_flash_view);

        NotifyManager.addListener(this);
        return content;
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 13048, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 13048, new Class[0], Void.TYPE);
            return;
        }
        super.onDestroy();
        NotifyManager.removeListener(this);
    }

    @Override
    public void onDestroyView() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 13042, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 13042, new Class[0], Void.TYPE);
            return;
        }
        // Stops notifications before the superclass tears down the view.
        NotifyManager.removeListener(this);
        super.onDestroyView();
    }

    @Override
    public void onPageStarted() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 13056, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 13056, new Class[0], Void.TYPE);
            return;
        }
        // Only the first page start triggers the header, because headerPending is never set back
        // to true.
        if (headerPending) {
            refreshView.refreshNow();
            headerPending = false;
        }
        // Until the first page finishes, each start shows the overlay, with its top margin set to
        // the first header's content size. For example, a header content size of 120 px gives a
        // top margin of 120 and leaves the other margins unchanged; with no header layouts the
        // margin stays as it is.
        if (loadingPending) {
            List<com.handmark.pulltorefresh.library.a.ILoadingLayout> l = refreshView.getHeaderLayoutList();
            if (l != null && l.size() > 0) {
                // keep the loading animation below the pull-to-refresh header
                FrameLayout.MarginLayoutParams lp = (FrameLayout.MarginLayoutParams) flashContainer
                        .getLayoutParams();
                lp.setMargins(lp.leftMargin, l.get(0).getContentSize(), lp.rightMargin, lp.bottomMargin);
            }
            showLoading();
        }
    }

    /**
     * Visibility and the flash animation change together: showLoading resumes the animation and
     * hideLoading pauses it, so a hidden overlay does not keep animating.
     */
    public void showLoading() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 13059, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 13059, new Class[0], Void.TYPE);
            return;
        }
        ViewUtils.setViewVisibility(flashContainer, View.VISIBLE);
        ViewUtils.setViewVisibility(flashView, View.VISIBLE);
        flashView.resumeRefresh();
    }

    public void hideLoading() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 13060, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 13060, new Class[0], Void.TYPE);
            return;
        }
        ViewUtils.setViewVisibility(flashContainer, View.GONE);
        ViewUtils.setViewVisibility(flashView, View.GONE);
        flashView.pauseRefresh();
    }

}
