package com.ss.android.article.base.app.account;

import com.ss.android.account.v2.model.AccountInfo;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.app.BaseApplication;

import org.json.JSONArray;

/**
 * The article app's login strategy: the third-party login platforms come from the server settings,
 * and the contacts permission is asked after login while the server's upload-contact control is on.
 */
public class ArticleLoginStrategy implements AccountInfo {
    private final BaseApplication application;

    public ArticleLoginStrategy(BaseApplication application) {
        this.application = application;
    }

    @Override
    public boolean isValid() {
        return AppData.getInstance4().getAppSettings().getUploadContactControl() > 0;
    }

    /** The strategy has no account name or token of its own. */
    @Override
    public String getName() {
        return null;
    }

    @Override
    public String getToken() {
        return null;
    }

    @Override
    public JSONArray getPlatforms() {
        return AppData.getInstance4().getAppSettings().getThirdPartyLoginConfig();
    }
}
