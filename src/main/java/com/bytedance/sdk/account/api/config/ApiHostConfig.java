package com.bytedance.sdk.account.api.config;

import com.ss.android.account.AccountUrls;

/** URLs of the account API calls (the app's account host). */
public class ApiHostConfig {
    public static String getBindMobileUrl() {
        return AccountUrls.bindMobileUrl;
    }
}
