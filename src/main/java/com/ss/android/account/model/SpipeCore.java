/*
 * Static holder for the app id, which stays null until setAppId is called, plus a comment length
 * limit of 400.
 */
package com.ss.android.account.model;

import com.meituan.robust.ChangeQuickRedirect;

public class SpipeCore {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final int MAX_COMMENT_LENGTH = 400;
    private static String mAppId;
    static final String TAG = "Spipe";

    public SpipeCore() {
    }

    public static String getAppId() {
        return mAppId;
    }

    public static void setAppId(String appId) {
        mAppId = appId;
    }
}
