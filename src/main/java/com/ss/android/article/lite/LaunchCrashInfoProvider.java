/*
 * Gives the launch-crash recognizer two identifiers: a fixed integer from getAid, the one method
 * here that skips the PatchProxy check, and the device id AppLog reports.
 */
package com.ss.android.article.lite;

import com.bytedance.article.common.launchcrash.LaunchCrashRecognizer;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.applog.AppLog;

public class LaunchCrashInfoProvider implements LaunchCrashRecognizer.AppInfoProvider {
    public static ChangeQuickRedirect changeRedirect;
    final ArticleApplication application;

    LaunchCrashInfoProvider(ArticleApplication application) {
        this.application = application;
    }

    @Override public int getAid() {
        return 1206;
    }

    @Override public String getDeviceId() {
        // The device id is read from AppLog at call time, with no caching in this class.
        return PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 13994, new Class[0], String.class) ? (String) PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 13994, new Class[0], String.class) : AppLog.getDeviceId();
    }
}
