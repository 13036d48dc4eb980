package com.ss.android.article.base.app.account;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The state behind the server's login dialog strategy (AppData's "login_dialog_strategy"): a
 * successful login is recorded, so the strategy knows the user has logged in and stops asking.
 */
public class LoginDialogStrategyConfig {
    private static final String SP_NAME = "login_dialog_strategy";

    private final SharedPreferences prefs;

    public LoginDialogStrategyConfig(Context context) {
        this.prefs = context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public void onLoginSuccess() {
        prefs.edit().putBoolean("has_login", true).putLong("login_time", System.currentTimeMillis()).apply();
    }
}
