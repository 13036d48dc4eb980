/*
 * Holds the state for a QQ share started from an activity: it keeps the activity and the app-wide
 * AppData instance, and preloads the share title from string resources only when an activity is
 * given, leaving it empty otherwise.
 */
package com.ss.android.article.base.feature.share;

import android.app.Activity;

import com.ss.android.article.base.AppResources;
import com.ss.android.article.base.app.AppData;

public class QQShareHelper {
    public static String logTag = "CommonQQShareHelper";

    private long timestamp = 0;

    private String title = "";
    private boolean isSharing = false;

    private Activity activity;
    private AppData app;

    public QQShareHelper(Activity activity) {
        this.activity = activity;
        app = AppData.inst();
        if (this.activity != null) {
            title = this.activity.getString(AppResources.ArticleStrings.shareTitle);
        }
    }
}
