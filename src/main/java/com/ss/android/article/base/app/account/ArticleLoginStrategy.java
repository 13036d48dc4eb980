package com.ss.android.article.base.app.account;

import com.ss.android.account.v2.model.AccountInfo;
import com.ss.android.article.base.R;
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

    /** The login button's text (the same default text as the mobile login page's button). */
    @Override
    public String getName() {
        return application.getString(R.string.default_button_text);
    }

    /** The strategy has no phone number of its own. */
    @Override
    public String getToken() {
        return null;
    }

    @Override
    public JSONArray getPlatforms() {
        return AppData.getInstance4().getAppSettings().getThirdPartyLoginConfig();
    }
}
