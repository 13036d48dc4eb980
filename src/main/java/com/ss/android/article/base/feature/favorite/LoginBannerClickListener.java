/*
 * Handles a tap on the favorites login banner: it reports the click, sets the activity's
 * loginTipPending flag, and starts login through the registered LoginNavigator with extras built
 * from "title_favor" and "favor_bottom".
 */
package com.ss.android.article.base.feature.favorite;

import android.os.Bundle;
import android.view.View;

import com.bytedance.frameworks.registry.SingletonRegistry;
import com.ss.android.account.v2.LoginNavigator;
import com.ss.android.article.base.app.account.AccountArgs;

public class LoginBannerClickListener implements View.OnClickListener {
    
    final FavoriteActivity activity;
    
    LoginBannerClickListener(FavoriteActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        activity.reportTab("login_tip_banner_click");
        activity.loginTipPending = true;
        Bundle bundle = AccountArgs.buildExtras("title_favor", "favor_bottom");
        SingletonRegistry.getInstance(LoginNavigator.class).startLogin(activity, bundle);
    }
}
