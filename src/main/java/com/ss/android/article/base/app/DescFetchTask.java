/*
 * Runnable that fetches the push-settings hint text and stores it on AppData. It writes
 * pushInterestText and stamps pushInterestPullLast with the fetch time.
 */
package com.ss.android.article.base.app;

import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.app.api.ApiUrls;
import com.ss.android.common.util.NetworkUtils2;

import org.json.JSONObject;

public class DescFetchTask implements Runnable {
    public static ChangeQuickRedirect quickRedirect;
    final AppData app;

    DescFetchTask(AppData app) {
        this.app = app;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 6100, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 6100, new Class[0], Void.TYPE);
            return;
        }
        try {
            // 20480 is passed to executeGet unchanged. An empty or null response leaves both
            // fields as they were.
            String resp = NetworkUtils2.executeGet(20480, ApiUrls.openPushSettingsHint);
            if (!StringUtils.isEmpty(resp)) {
                // If data is missing, optJSONObject returns null and the optString call throws;
                // the catch prints it and the timestamp is not updated. A missing desc stores an
                // empty string.
                this.app.pushInterestText = new JSONObject(resp).optJSONObject("data").optString("desc");
                this.app.pushInterestPullLast = System.currentTimeMillis();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
