/*
 * Handles popup menu clicks for a BrowserActivity. It reads the current URL from the fragment's
 * WebView and routes each known item id to an activity action: open externally, copy the link,
 * pause or go back.
 */
package com.ss.android.newmedia.activity.browser;

import android.view.MenuItem;
import android.webkit.WebView;
import android.widget.PopupMenu;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.AppResources;

public class BrowserMenuListener implements PopupMenu.OnMenuItemClickListener {

	public static ChangeQuickRedirect patchRedirect;

	final BrowserActivity activity;

    BrowserMenuListener(BrowserActivity ac) {
        activity = ac;
    }

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		if (PatchProxy.isSupport(new Object[]{item}, this, patchRedirect, false, 18685, new Class[]{MenuItem.class}, Boolean.TYPE)) {
			return ((Boolean) PatchProxy.accessDispatch(new Object[]{item}, this, patchRedirect, false, 18685, new Class[]{MenuItem.class}, Boolean.TYPE)).booleanValue();
		}
		WebView webView = activity.getFragmentWebView();
        // With no WebView there is no URL to act on, so the click is consumed and nothing happens.
        if (webView == null)
            return true;
		int id = item.getItemId();
		String url = webView.getUrl();
		if (id == AppResources.AppId.menuOpenBrowser) { // open browser
			activity.openExternalUrl(url);
		} else if (id == AppResources.AppId.menuCopyLink) { // copy link
			activity.copyToClipboard(url);
		} else if (id == AppResources.AppId.menuPause) {
			activity.pauseFragment();
		} else if (id == AppResources.AppId.menuBack) {
			activity.onFragmentBackClick();
		}
		// True is returned for every item, recognized or not, so each click counts as handled.
		return true;
	}

}
