/*
 * Wraps an SSWebView in the pull-to-refresh library so the page can be pulled down to refresh. The
 * library builds the inner view through createRefreshableView, here an OverScrollWebView, and
 * initWebView then attaches the shared static refresh listener and this view's Chrome and page
 * clients. isReadyForPullStart records in atTop whether the page is at the top, and
 * OverScrollWebView reads that flag to pass overscroll to OverscrollHelper. Saved state carries
 * the web view's own state alongside the library's.
 */
package com.ss.android.article.common;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;

import com.handmark.pulltorefresh.library.OverscrollHelper;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.AppResources;
import com.ss.android.article.base.feature.app.browser.BrowserWebViewClient;
import com.ss.android.newmedia.webview.SSWebView;

public class PullToRefreshSSWebView extends PullToRefreshBase {
    /**
     * When a handler is set here, PatchProxy takes over the patched methods and their bodies are
     * skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Field initializers run after the superclass constructor but before each constructor body, so
     * this client is set by the time initWebView runs.
     */
    private final WebChromeClient chromeClient = new RefreshWebChromeClient(this);
    /**
     * Written only by isReadyForPullStart and read by OverScrollWebView.overScrollBy, so it
     * reflects the last readiness check.
     */
    protected boolean atTop;
    private final WebViewClient webViewClient;
    /**
     * Static, so one listener instance is shared by every view of this class.
     */
    private static final PullToRefreshBase.OnRefreshListener<SSWebView> refreshListener = new WebViewRefreshListener();

    public PullToRefreshSSWebView(Context context) {
        super(context);
        this.webViewClient = new BrowserWebViewClient();
        // Must follow the assignment above, or initWebView would hand a null page client to the
        // web view.
        initWebView();
    }

    public PullToRefreshSSWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.webViewClient = new BrowserWebViewClient();
        initWebView();
    }

    public PullToRefreshSSWebView(Context context, com.handmark.pulltorefresh.library.PullToRefreshBase.Mode mode) {
        super(context, mode);
        this.webViewClient = new BrowserWebViewClient();
        initWebView();
    }

    public PullToRefreshSSWebView(Context context, com.handmark.pulltorefresh.library.PullToRefreshBase.Mode mode, PullToRefreshBase.AnimationStyle animStyle) {
        super(context, mode, animStyle);
        this.webViewClient = new BrowserWebViewClient();
        initWebView();
    }

    private void initWebView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13112, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13112, new Class[0], Void.TYPE);
            return;
        }
        setOnRefreshListener(refreshListener);
        ((SSWebView) getRefreshableView()).setWebChromeClient(this.chromeClient);
        ((SSWebView) getRefreshableView()).setWebViewClient(this.webViewClient);
    }

    @Override
    public View createRefreshableView(Context context, AttributeSet attrs) {
        return createWebView(context, attrs);
    }

    @Override
    public boolean isReadyForPullEnd() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13114, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13114, new Class[0], Boolean.TYPE)).booleanValue();
        }
        // Ready when the scroll position reaches the bottom of the scaled content. Example:
        // content height 1000 at scale 1.5 gives 1500; with an 800px view the check passes once
        // scrollY is 700 or more.
        return ((float) ((SSWebView) getRefreshableView()).getScrollY()) >= Math.floor((double) (((float) ((SSWebView) getRefreshableView()).getContentHeight()) * ((SSWebView) getRefreshableView()).getScale())) - ((float) ((SSWebView) getRefreshableView()).getHeight());
    }

    @Override
    public boolean isReadyForPullStart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13115, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13115, new Class[0], Boolean.TYPE)).booleanValue();
        }
        // Caches the result in atTop for the overscroll handling as well as returning it.
        this.atTop = ((SSWebView) getRefreshableView()).getScrollY() == 0;
        return this.atTop;
    }

    @Override
    public PullToRefreshBase.Orientation getPullToRefreshScrollDirection() {
        return PullToRefreshBase.Orientation.VERTICAL;
    }

    @Override
    public void onPtrRestoreInstanceState(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 13116, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 13116, new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onPtrRestoreInstanceState(savedInstanceState);
        ((SSWebView) getRefreshableView()).restoreState(savedInstanceState);
    }

    @Override
    public void onPtrSaveInstanceState(Bundle saveState) {
        if (PatchProxy.isSupport(new Object[]{saveState}, this, changeQuickRedirect, false, 13117, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{saveState}, this, changeQuickRedirect, false, 13117, new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        // The web view's state goes into the same bundle the library uses, so
        // onPtrRestoreInstanceState can rebuild it from there.
        super.onPtrSaveInstanceState(saveState);
        ((SSWebView) getRefreshableView()).saveState(saveState);
    }

    public SSWebView createWebView(Context context, AttributeSet attrs) {
        SSWebView webView;
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, 13113, new Class[]{Context.class, AttributeSet.class}, SSWebView.class)) {
            webView = (SSWebView) PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, 13113, new Class[]{Context.class, AttributeSet.class}, SSWebView.class);
        } else {
            webView = new OverScrollWebView(context, attrs);
            // Gives the web view the fixed id AppResources.Id.webview.
            webView.setId(AppResources.Id.webview);
        }
        return webView;
    }

    /**
     * Targets API 9 because overScrollBy exists on View from that level; being an inner class lets
     * it read the outer view's atTop flag.
     */
    @TargetApi(9)
    final class OverScrollWebView extends SSWebView {
        public static ChangeQuickRedirect changeQuickRedirect;

        public OverScrollWebView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        public boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
            if (PatchProxy.isSupport(new Object[]{new Integer(deltaX), new Integer(deltaY), new Integer(scrollX), new Integer(scrollY), new Integer(scrollRangeX), new Integer(scrollRangeY), new Integer(maxOverScrollX), new Integer(maxOverScrollY), new Byte(isTouchEvent ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 13120, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Boolean.TYPE}, Boolean.TYPE)) {
                return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(deltaX), new Integer(deltaY), new Integer(scrollX), new Integer(scrollY), new Integer(scrollRangeX), new Integer(scrollRangeY), new Integer(maxOverScrollX), new Integer(maxOverScrollY), new Byte(isTouchEvent ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 13120, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Boolean.TYPE}, Boolean.TYPE)).booleanValue();
            }
            // The web view's own overscroll result is always returned; the helper call below only
            // adds the pull-to-refresh effect.
            boolean returnValue = super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
            // Only while the last start check found the page at the top does overscroll move the
            // refresh header through OverscrollHelper, using this view's scroll range.
            if (PullToRefreshSSWebView.this.atTop) {
                OverscrollHelper.overScrollBy(PullToRefreshSSWebView.this, deltaX, scrollX, deltaY, scrollY, getScrollRange(), 2, 1.5f, isTouchEvent);
            }
            return returnValue;
        }

        private int getScrollRange() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13121, new Class[0], Integer.TYPE)) {
                return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13121, new Class[0], Integer.TYPE)).intValue();
            }
            float webViewContentHeight = (float) ((SSWebView) PullToRefreshSSWebView.this.getRefreshableView()).getContentHeight();
            float webViewScale = ((SSWebView) PullToRefreshSSWebView.this.getRefreshableView()).getScale();
            // The range is the scaled content height minus the visible height inside padding,
            // never below 0. Example: 1000 x 1.5 = 1500, minus an 800px view with no padding,
            // gives 700; content shorter than the view gives 0.
            return Math.max(0, ((int) Math.floor((double) (webViewContentHeight * webViewScale))) - (getHeight() - getPaddingBottom() - getPaddingTop()));
        }
    }
}
