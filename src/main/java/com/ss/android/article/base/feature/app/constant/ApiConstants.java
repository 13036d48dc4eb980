package com.ss.android.article.base.feature.app.constant;

import com.ss.android.article.base.feature.app.api.ApiUrls;

/**
 * Endpoints of the article information request; both are the information endpoints ApiUrls
 * already builds, the full form being the newer version.
 */
public class ApiConstants {
    public static final String ARTICLE_INFO_URL = ApiUrls.informationV14;
    public static final String ARTICLE_FULL_INFO_URL = ApiUrls.informationV17;
}
