/*
 * Fetches the remote monitoring configuration by trying each URL in MonitorManager.settingUrls in
 * order. It stops at the first URL whose response parses as a JSON object and is passed to the
 * owner's saveConfig. A failure on one URL is printed and the next URL is tried.
 */
package com.bytedance.framwork.core.monitor;

import com.bytedance.frameworks.core.thread.QueuedTask;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

/**
 * 远端配置的读取线程
 */
public class ConfigFetchThread extends QueuedTask {
    public static ChangeQuickRedirect changeQuickRedirect;

    final MonitorManager owner;

    ConfigFetchThread(MonitorManager manager) {
        owner = manager;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 3472, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 3472, new Class[0], Void.TYPE);
        } else {
            try {
                // Without a params provider nothing is fetched, and sConfigLoaded is left as it
                // was.
                if (MonitorManager.paramsProvider == null) {
                    return;
                }

                String[] urls;
                // The URLs are copied to an array first, so the loop walks a fixed snapshot of the
                // collection.
                int count = (urls = MonitorManager.settingUrls.toArray(new String[0])).length;

                for(int i = 0; i < count; ++i) {
                    String url = urls[i];
                    // Common parameters are appended to the URL, and the extra parameter is then
                    // joined with '&'.
                    String requestUrl = this.owner.appendCommonParams(url) + "&encrypt=close";

                    try {
                        byte[] response = MonitorNetUtil.request(requestUrl, null, this.owner.headers);
                        JSONObject settings = new JSONObject(new String(response));
                        this.owner.saveConfig(settings);
                        // The first success ends the loop, so later URLs are only fallbacks.
                        break;
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            } catch (Throwable e) {
                // Only a failure outside the per-URL try, such as reading settingUrls, reaches
                // here. It marks the config as loaded at most once and starts the dispatcher's
                // cache flush.
                if (!MonitorManager.sConfigLoaded) {
                    MonitorManager.sConfigLoaded = true;
                    MonitorDispatcher.getInstance().startCacheFlush();
                }

                e.printStackTrace();
            }

        }
    }
}
