/*
 * Fetches the app list from the server through the host's network adapter and parses it into a
 * package-to-score map, which is stored in PackageVersionCache. If the cached map then holds a
 * non-null entry for this app's own package name, it asks LockScreenManager to start the daemon.
 * An empty body or an empty map stores nothing and starts nothing, and thrown errors are caught
 * and printed.
 */
package com.ss.android.lockscreen.activity.lock;

import android.content.Context;
import android.support.v4.util.ArrayMap;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.lockscreen.LockScreen;
import com.ss.android.lockscreen.LockScreenManager;
import com.ss.android.lockscreen.PackageVersionCache;
import com.ss.android.lockscreen.http.api.ApiUrlBuilder;
import com.ss.android.lockscreen.http.data.AppListParser;
import com.ss.android.lockscreen.utils.StringUtils;

import org.json.JSONObject;

public class PackageConfigLoader implements Runnable {
    public static    ChangeQuickRedirect patchRedirect;
    final LockScreenLoader loader;
    final Context context;

    PackageConfigLoader(LockScreenLoader loader, Context context) {
        this.loader = loader;
        this.context = context;
    }

    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 17431, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 17431, new Class[0], Void.TYPE);
        } else {
            LockScreen.NetworkAdapter adapter = LockScreenManager.getInstance().getNetworkAdapter();
            if (adapter != null) {
                String body = adapter.resolveUrl(ApiUrlBuilder.appListUrl(this.context));
                if (!StringUtils.isEmptyString(body)) {
                    try {
                        ArrayMap<String, Integer> appList = AppListParser.parseAppList(new JSONObject(body));
                        // Skipping a null or empty map keeps whatever map was cached before.
                        if (appList != null && !appList.isEmpty()) {
                            PackageVersionCache.setPackageScoreMap(appList);
                            // The lookup key is this app's package name. A key mapped to a null
                            // value counts as absent, because only a non-null get result sets
                            // included.
                            String processName = this.context.getPackageName();
                            boolean included = false;
                            if (PackageVersionCache.getPackageScoreMap().get(processName) != null) {
                                included = true;
                            }
                            // Start the daemon only when this app is on the served list
                            if (included) {
                                LockScreenManager.getInstance().startDaemon();
                            }
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
