/*
 * Contract for a login launcher: it builds a login Intent from a platform name, starts the default
 * or red packet login screens with optional extras, and stores the AccountInfo login strategy.
 */
package com.ss.android.account.v2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ss.android.account.v2.model.AccountInfo;

public interface LoginNavigator {
    /**
     * Returns an Intent without starting it; the caller launches it.
     */
    Intent createIntent(Context context, String name);

    /**
     * 默认跳转的登录页面
     */
    void startLogin(Activity activity);

    /**
     * 默认跳转的登录页面,携带额外参数
     */
    void startLogin(Activity activity, Bundle extras);

    /**
     * 默认跳转的登录页面
     */
    void startLogin(Context context);

    /**
     * 默认跳转的登录页面,携带额外参数
     */
    void startLogin(Context context, Bundle extras);

    /**
     * 设置登录策略
     */
    void setLoginStrategy(AccountInfo strategy);

    AccountInfo getLoginStrategy();

    /**
     * 启动红包定制版的账号页面
     */
    void startRedPacketLogin(Context context, Bundle bundle);
}
