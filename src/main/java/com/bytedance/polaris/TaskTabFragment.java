/*
 * Creates a JavaScript-enabled WebView for each view lifecycle and lets the app's PolarisDepend
 * configure it. Two flags drive loading: selected, set by the host's tab callbacks, and loaded,
 * which keeps a selection from reloading a page already shown.
 */
package com.bytedance.polaris;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bytedance.polaris.depend.Polaris;
import com.bytedance.polaris.depend.PolarisDepend;
import com.bytedance.polaris.util.WebViewHelper;
import com.bytedance.polaris.util.WebViewUtils;

/**
 * The main screen's task tab: the rewards task page (argument "url") in a web view. The page is
 * loaded the first time the tab is selected and reloaded by refreshPage; while the tab is selected
 * the page's tasks are refreshed on each selection.
 */
public class TaskTabFragment extends Fragment {
    private WebView webView;
    private String pageUrl;
    private boolean loaded;
    private boolean selected;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Without arguments pageUrl stays null, and loadPage never loads anything.
        pageUrl = args != null ? args.getString("url") : null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        webView = new WebView(inflater.getContext());
        webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        PolarisDepend depend = Polaris.getDepend();
        if (depend != null) {
            depend.configureWebView(webView);
        }
        // Each new view gets a fresh web view, so the page counts as not loaded. It loads at once
        // only if the tab is already selected or the fragment is visible.
        loaded = false;
        if (selected || getUserVisibleHint()) {
            loadPage();
        }
        return webView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }
    }

    @Override
    public void onPause() {
        if (webView != null) {
            webView.onPause();
        }
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // Clearing the field makes later tab callbacks skip the destroyed view until onCreateView
        // builds another.
        WebViewUtils.destroyWebView(webView);
        webView = null;
        super.onDestroyView();
    }

    public void onTabSelected() {
        selected = true;
        if (!loaded) {
            loadPage();
        }
        // Every selection asks for a non-forced task refresh with no callback, even when the page
        // was already loaded.
        Polaris.refreshTasks(false, null);
    }

    public void onTabUnselected() {
        selected = false;
    }

    public void refreshPage() {
        loaded = false;
        loadPage();
    }

    private void loadPage() {
        // Without a view or a url, loaded stays false, so the next selection or view creation
        // tries again.
        if (webView == null || TextUtils.isEmpty(pageUrl)) {
            return;
        }
        WebViewHelper.loadUrl(webView, pageUrl);
        loaded = true;
    }
}
