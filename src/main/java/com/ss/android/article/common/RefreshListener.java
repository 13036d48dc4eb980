/*
 * Links a BaseWebViewFragment's pull-to-refresh header back to the fragment: a pull down calls
 * refreshData unless the fragment's isLoading flag is set, and a pull up does nothing.
 */
package com.ss.android.article.common;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.newmedia.webview.SSWebView;

public class RefreshListener implements PullToRefreshBase.OnPullRefreshListener<SSWebView> {
    public static ChangeQuickRedirect patchRedirect;
    final BaseWebViewFragment owner;

    RefreshListener(BaseWebViewFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<SSWebView> baseSSWebViewPullToRefreshBase) {
        if (PatchProxy.isSupport(new Object[]{baseSSWebViewPullToRefreshBase}, this, patchRedirect, false, 13061, new Class[]{PullToRefreshBase.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{baseSSWebViewPullToRefreshBase}, this, patchRedirect, false, 13061, new Class[]{PullToRefreshBase.class}, Void.TYPE);
            return;
        }
        // Skipping the call while isLoading is true keeps a pull from starting a second fetchData
        // while a load is running.
        if (!owner.isLoading) {
            owner.refreshData();
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<SSWebView> baseSSWebViewPullToRefreshBase) {

    }
}
