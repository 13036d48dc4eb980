package com.ss.android.newmedia.listener;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.bytedance.common.utility.StringUtils;
import com.ss.android.common.app.BaseFragment;
import com.ss.android.common.util.WebViewUtils;
import com.ss.android.newmedia.BaseAppData;
import com.ss.android.newmedia.alert.JsBridge;
import com.ss.android.newmedia.webview.SSWebView;
import com.ss.android.newmedia.webview.WebViewHelper;

/**
 * The web page fragment that detail, search and landing pages embed: one web view with the app's
 * JS bridge. The page given as "bundle_url" in the arguments is loaded once the activity is
 * created; page start, finish and error go to the {@link PageListener}. Subclasses may give their
 * own layout ({@link #getLayoutId()}) and find their web view in it ({@link #createWebView(View)}).
 */
public class DetailHost extends BaseFragment implements BrowserPage {

    /**
     * Told of the page's loading state.
     */
    public interface PageListener {
        void onPageStarted();

        void onPageFinished();

        void onPageError(int errorCode);
    }

    protected SSWebView webView;
    protected JsBridge jsBridge;
    public boolean isLoading;
    private boolean showLoading = true;
    private PageListener pageListener;
    private ProgressBar loadingView;
    private String pendingUrl;
    private boolean clearHistoryPending;

    /** Back goes through the page's own history first. */
    @Override
    public boolean onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    /**
     * The layout of the page; 0 (the default) makes a plain frame holding the web view.
     */
    public int getLayoutId() {
        return 0;
    }

    /**
     * The web view of the content; by default a new one added to the content frame, with the
     * settings the pages need (scripts, DOM storage).
     */
    public SSWebView createWebView(View content) {
        SSWebView view = new SSWebView(getActivity());
        WebViewHelper.getInstance(getActivity()).attach(view);
        ((ViewGroup) content).addView(view, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    /**
     * Sets up jsBridge for the web view; subclasses put their own bridge there.
     */
    public void initJsBridge() {
        if (jsBridge == null) {
            jsBridge = new JsBridge(BaseAppData.getInstance3(), getActivity());
            jsBridge.setFragment(this);
        }
        jsBridge.onWebViewReady(webView);
    }

    public void setPageListener(PageListener listener) {
        this.pageListener = listener;
    }

    /**
     * Whether a progress spinner shows while a page loads (only on the default layout).
     */
    public void setShowLoading(boolean showLoading) {
        this.showLoading = showLoading;
    }

    public void onThemeChanged() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View content;
        int layoutId = getLayoutId();
        if (layoutId != 0) {
            content = inflater.inflate(layoutId, container, false);
        } else {
            content = new FrameLayout(inflater.getContext());
        }
        webView = createWebView(content);
        if (layoutId == 0) {
            loadingView = new ProgressBar(inflater.getContext());
            loadingView.setVisibility(View.GONE);
            ((ViewGroup) content).addView(loadingView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        return content;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (webView == null) {
            return;
        }
        webView.setWebViewClient(new PageClient());
        initJsBridge();
        String url = pendingUrl;
        if (url == null && getArguments() != null) {
            url = getArguments().getString("bundle_url");
        }
        pendingUrl = null;
        if (!StringUtils.isEmpty(url)) {
            WebViewUtils.loadUrl(webView, url);
        }
    }

    /**
     * Loads url now, or once the web view exists; clearHistory drops the pages before it.
     */
    public void loadUrl(String url, boolean clearHistory) {
        if (StringUtils.isEmpty(url)) {
            return;
        }
        if (webView == null) {
            pendingUrl = url;
            return;
        }
        clearHistoryPending = clearHistory;
        WebViewUtils.loadUrl(webView, url);
    }

    @Override
    public void onDestroy() {
        if (jsBridge != null) {
            jsBridge.onDestroy();
        }
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    private void setLoading(boolean loading) {
        isLoading = loading;
        if (loadingView != null) {
            loadingView.setVisibility(loading && showLoading ? View.VISIBLE : View.GONE);
        }
    }

    private class PageClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (jsBridge != null && !StringUtils.isEmpty(url)) {
                Uri uri = Uri.parse(url);
                if (jsBridge.isBytedanceUri(uri)) {
                    jsBridge.handleUri(uri);
                    return true;
                }
            }
            return false;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            setLoading(true);
            if (pageListener != null) {
                pageListener.onPageStarted();
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (clearHistoryPending) {
                clearHistoryPending = false;
                view.clearHistory();
            }
            setLoading(false);
            if (pageListener != null) {
                pageListener.onPageFinished();
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            setLoading(false);
            if (pageListener != null) {
                pageListener.onPageError(errorCode);
            }
        }
    }
}
