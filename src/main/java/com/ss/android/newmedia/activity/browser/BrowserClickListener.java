package com.ss.android.newmedia.activity.browser;

import android.view.View;
import android.widget.PopupMenu;

import com.ss.android.common.AppResources;
import com.ss.android.common.R;

/**
 * The browser's buttons: back and close leave the page (onBackBtnClick), and the right ("more") button
 * shows the page menu (open in browser, copy link), whose items BrowserActivity's menuItemListener handles.
 */
class BrowserClickListener implements View.OnClickListener {
    final BrowserActivity activity;

    BrowserClickListener(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.back_button || view.getId() == R.id.close_button) {
            this.activity.onBackBtnClick();
            return;
        }
        PopupMenu menu = new PopupMenu(this.activity, view);
        menu.getMenu().add(0, AppResources.AppId.menuOpenBrowser, 0, "Open in browser");
        menu.getMenu().add(0, AppResources.AppId.menuCopyLink, 1, "Copy link");
        menu.setOnMenuItemClickListener(this.activity.menuItemListener);
        menu.show();
    }
}
