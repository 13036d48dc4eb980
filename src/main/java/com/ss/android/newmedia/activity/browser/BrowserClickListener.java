package com.ss.android.newmedia.activity.browser;

import android.view.View;
import android.widget.PopupMenu;

import com.ss.android.common.AppResources;

/**
 * The browser's right ("more") button: shows the page menu (open in browser, copy link), whose
 * items BrowserActivity's menuItemListener handles.
 */
class BrowserClickListener implements View.OnClickListener {
    final BrowserActivity activity;

    BrowserClickListener(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        PopupMenu menu = new PopupMenu(this.activity, view);
        menu.getMenu().add(0, AppResources.AppId.menuOpenBrowser, 0, "Open in browser");
        menu.getMenu().add(0, AppResources.AppId.menuCopyLink, 1, "Copy link");
        menu.setOnMenuItemClickListener(this.activity.menuItemListener);
        menu.show();
    }
}
