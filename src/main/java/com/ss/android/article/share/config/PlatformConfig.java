/*
 * Pairs a share action with the app id used for it; appId starts null.
 */
package com.ss.android.article.share.config;

import com.ss.android.article.share.entity.ShareAction;

public class PlatformConfig {

    public ShareAction action;
    public String appId;

    public PlatformConfig(ShareAction action) {
        this.action = action;
    }

}
