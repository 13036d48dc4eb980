package com.ss.android.article.base.feature.app.browser;

import android.os.Bundle;
import android.webkit.WebView;

import com.bytedance.common.utility.StringUtils;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.app.browser.bridge.BrowserMenuBridge;
import com.ss.android.article.base.feature.app.callback.ShareListener;
import com.ss.android.newmedia.activity.browser.BrowserActivity;
import com.ss.android.newmedia.activity.browser.BrowserCallbacks;
import com.ss.android.newmedia.activity.browser.BrowserEvent;
import com.ss.android.newmedia.alert.JsBridge;
import com.ss.android.newmedia.listener.DetailHost;

import org.json.JSONObject;

/**
 * The app's browser page: the web page fragment that BrowserActivity, the search screens and the
 * profile tabs embed. The page given as "bundle_url" loads through {@link #loadPage()} and
 * {@link #loadUrl(String, boolean)}, so a subclass may rewrite the url; its JS bridge is the
 * browser bridge, whose menu and status-bar calls reach the hosting activity when that is a
 * {@link BrowserCallbacks}, and whose "search" / "searchParams" calls reach the {@link Callback}
 * given to {@link #setSearchCallback(Callback)}.
 */
public class BrowserCallbackImpl extends DetailHost implements BrowserEvent, BrowserActivity.FragmentCallback {

    /**
     * Told of the search page's picks: a suggestion tapped in the page and the tab info it sends.
     */
    public interface Callback {
        void onSuggestionPicked(String keyword, String schema);

        void onTabInfoReceived(JSONObject extra);
    }

    /**
     * The page this fragment shows (scripts run through loadUrl are not kept here).
     */
    protected String url;
    private Callback searchCallback;
    /**
     * The bridge holds its listener weakly; this keeps it alive as long as the page.
     */
    private ShareListener searchListener;
    private boolean navigationEnabled;

    public void setSearchCallback(Callback callback) {
        this.searchCallback = callback;
    }

    public JsBridge getJsBridge() {
        return jsBridge;
    }

    @Override
    public WebView getWebView() {
        return webView;
    }

    /**
     * Whether a spinner shows while the page loads.
     */
    public boolean shouldShowProgress() {
        return true;
    }

    @Override
    public void initJsBridge() {
        if (jsBridge != null) {
            jsBridge.onWebViewReady(webView);
            return;
        }
        BrowserMenuBridge bridge = new BrowserMenuBridge(AppData.getInstance(), getActivity());
        if (getActivity() instanceof BrowserCallbacks) {
            bridge.setBrowserController((BrowserCallbacks) getActivity());
        }
        if (searchCallback != null) {
            searchListener = new SearchListener(searchCallback);
            bridge.setPanel(searchListener);
        }
        bridge.onWebViewReady(webView);
        bridge.setFragment(this);
        jsBridge = bridge;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The base would load "bundle_url" on its own; it is held back for that call so that the
        // page loads once, through loadPage().
        Bundle args = getArguments();
        if (args != null && args.containsKey("bundle_url")) {
            if (url == null) {
                url = args.getString("bundle_url");
            }
            String argUrl = args.getString("bundle_url");
            args.remove("bundle_url");
            super.onActivityCreated(savedInstanceState);
            args.putString("bundle_url", argUrl);
        } else {
            // the profile's tab pages (ProfileFragment.createTab) name their page "url"
            if (url == null && args != null) {
                url = args.getString("url");
            }
            super.onActivityCreated(savedInstanceState);
        }
        setShowLoading(shouldShowProgress());
        loadPage();
    }

    /**
     * Loads the page of this fragment.
     */
    public void loadPage() {
        loadUrl(url, false);
    }

    /**
     * Loads the page again from its url.
     */
    public void refresh() {
        loadPage();
    }

    /**
     * Reloads what the web view shows now.
     */
    public void reloadPage() {
        if (webView != null) {
            webView.reload();
        }
    }

    @Override
    public void loadUrl(String url, boolean clearHistory) {
        if (StringUtils.isEmpty(url)) {
            return;
        }
        if (!url.startsWith("javascript:")) {
            this.url = url;
        }
        // Before the web view exists the url is only kept; onActivityCreated loads it.
        if (webView != null) {
            super.loadUrl(url, clearHistory);
        }
    }

    @Override
    public void loadUrl(String url) {
        loadUrl(url, false);
    }

    public boolean canGoBack() {
        return webView != null && webView.canGoBack();
    }

    @Override
    public boolean canGoBackInWeb() {
        return navigationEnabled && canGoBack();
    }

    @Override
    public void onBackIconClick() {
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    @Override
    public void reload() {
        reloadPage();
    }

    @Override
    public void stopLoading() {
        if (webView != null) {
            webView.stopLoading();
        }
    }

    /**
     * Whether the back key walks the page's web history.
     */
    @Override
    public void setNavigationEnabled(boolean enabled) {
        this.navigationEnabled = enabled;
    }

    /**
     * Hands the bridge's search calls to the search callback.
     */
    private static class SearchListener extends ShareListener.EmptyShareListener {
        private final Callback callback;

        SearchListener(Callback callback) {
            this.callback = callback;
        }

        @Override
        public void onTextPair(String keyword, String type) {
            callback.onSuggestionPicked(keyword, type);
        }

        @Override
        public void onJson(JSONObject params) {
            callback.onTabInfoReceived(params);
        }
    }
}
