/*
 * Posts the plugin and patch configuration request and hands the parsed answer to the owning
 * service's handler. run builds a JSON body from the flags on the DownloadService2 it was given
 * and sends it gzip-compressed through ApiClient. On a successful response it wraps the data's
 * patch and plugin arrays in a PluginResult and sends it as message 1000. At most two attempts are
 * made, and only a thrown exception leads to the second.
 */
package com.ss.android.saveu;

import android.os.Message;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.NetworkUtils;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.frameworks.baselib.network.dispatcher.RequestTask;
import com.bytedance.frameworks.baselib.network.dispatcher.IRequest;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 负责发送插件配置请求
 *
 */
public class PluginConfigRequest extends RequestTask {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared with the owning service, which supplies the context, enable flags, plugin array,
     * build flags and result handler.
     */
    final DownloadService2 config;

    PluginConfigRequest(DownloadService2 config, String url, IRequest.Priority priority) {
        super(url, priority);
        this.config = config;
    }

    @Override
    public void run() {
        // When a Robust patch redirect covers this method, the patched body runs instead and no
        // request is sent.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 19970, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 19970, new Class[0], void.class);
            return;
        }
        int count = 0;
        // 最多尝试2次
        while (count < 2) {
            try {
                // With no network the loop ends at once, with no retry and no message.
                if (!NetworkUtils.isNetworkAvailable(config.context)) {
                    break;
                }

                JSONObject body = new JSONObject();
                if (config.pluginEnabled) {
                    JSONArray plugins = config.getPluginArray();
                    // Keeps the plugin key present, as an empty list, when the service has no
                    // plugin array.
                    if (plugins == null) {
                        plugins = new JSONArray();
                    }
                    body.put("plugin", plugins);
                }
                if (config.patchEnabled) {
                    body.put("patch", new JSONArray());
                }
                // 是不是debug的包
                body.put("debug", config.isDebug() ? 1 : 0);
                //是否是线上包
                body.put("releaseBuild", config.releaseBuild);

                //需要获取的服务器的URL
                String url = ApiClient.getInstance().buildUrl(ArticleAppData.getConfigUrl(), true);
                //获取服务器的返回参数
                String response = ApiClient.getInstance().postData(33554432, url, body.toString().getBytes(), NetworkUtils.CompressType.GZIP, "application/json; charset=utf-8");

                Logger.e("saveu", "server response " + response);
                if (!StringUtils.isEmpty(response)) {
                    JSONObject j2 = new JSONObject(response);
                    if (ApiClient.getInstance().isSuccess(j2)) {
                        // getJSONObject throws when data is missing, which lands in the catch and
                        // starts the second attempt; optJSONArray leaves a field null when its key
                        // is absent.
                        JSONObject data = j2.getJSONObject("data");
                        DownloadService2.PluginResult result = new DownloadService2.PluginResult();
                        result.patches = data.optJSONArray("patch");
                        result.plugins = data.optJSONArray("plugin");

                        if (config.handler != null) {
                            Message msg = config.handler.obtainMessage(1000);
                            msg.obj = result;
                            config.handler.sendMessage(msg);
                        }
                    }

                }
                // Any completed exchange ends run, even an empty or unsuccessful response.
                // Example: attempt one throws, count becomes 1 and attempt two runs; if that
                // throws too, count reaches 2 and the loop ends.
                return;
            } catch (Throwable t) {
                Logger.logException("saveu", "Request plugin config failed!!!", t);
            }

            count++;
        }
    }
}
