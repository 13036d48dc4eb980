/*
 * Closes the favorites login banner: it hides the banner view, reports the close and turns the
 * stored login-tip setting off.
 */
package com.ss.android.article.base.feature.favorite;

import android.view.View;

public class LoginBannerCloseListener implements View.OnClickListener {
    
    final FavoriteActivity activity;
    
    LoginBannerCloseListener(FavoriteActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        activity.bannerLayout.setVisibility(View.GONE);
        activity.reportTab("login_tip_banner_close");
        activity.settings.setShowLoginTip(false);
    }
}
