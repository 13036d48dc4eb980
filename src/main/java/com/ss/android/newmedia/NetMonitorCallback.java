/*
 * Turns finished HTTP requests into MonitorReporter metrics. Both callbacks build a JSON object of
 * extra fields (retry marker or exception details, connection indexes from the RequestContext,
 * timing from NewMediaApp.fillTimingInfo), take the service id from the error name or the server
 * ip, read the network type, and then report. Download requests are reported only when their
 * monitor switches are on, and failures with a status outside 200 to 399 are also marked in
 * TTNetConfigManager. Exceptions from building or reporting go no further than the callback's
 * catch.
 */
package com.ss.android.newmedia;

import com.bytedance.article.common.monitor.HttpErrorUtil;
import com.bytedance.article.common.monitor.MonitorReporter;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.frameworks.baselib.network.http.HttpConfig;
import com.bytedance.ttnet.config.TTNetConfigManager;
import com.bytedance.ttnet.model.HttpRequestInfo;
import com.bytedance.ttnet.model.RequestContext;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.app.BaseApplication;
import com.ss.android.common.util.NetworkUtils2;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.json.JSONObject;

public class NetMonitorCallback implements HttpConfig.MonitorCallback<HttpRequestInfo> {
    public static ChangeQuickRedirect patchRedirect;

    final NewMediaApp owner;

    NetMonitorCallback(NewMediaApp owner) {
        this.owner = owner;
    }

    @Override
    public void reportSuccess(long beginTime, long duration, String url, String tag, HttpRequestInfo ssResponse) {
        if (PatchProxy.isSupport(new Object[]{Long.valueOf(beginTime), Long.valueOf(duration), url, tag, ssResponse}, this, patchRedirect, false, 18568, new Class[]{Long.TYPE, Long.TYPE, String.class, String.class, HttpRequestInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Long.valueOf(beginTime), Long.valueOf(duration), url, tag, ssResponse}, this, patchRedirect, false, 18568, new Class[]{Long.TYPE, Long.TYPE, String.class, String.class, HttpRequestInfo.class}, Void.TYPE);
            return;
        }
        try {
            // serviceId starts null, so the check below takes the response's remoteIp whenever a
            // response is given; without one it stays null.
            String serviceId = null;
            JSONObject jsonObject = new JSONObject();
            // Success is always reported with status 200; the real response code is not read.
            int httpCode = 200;
            // A url carrying "&config_retry=b" is flagged with log_config_retry = 1; a null url
            // throws here and the catch drops the whole report.
            if (url.contains("&config_retry=b")) {
                jsonObject.put("log_config_retry", 1);
            }
            if (StringUtils.isEmpty(serviceId)) {
                if (null != ssResponse) {
                    serviceId = ssResponse.remoteIp;
                    if (null != ssResponse.requestContext) {
                        // Only positive indexes are recorded, so an index of 0 leaves that key out
                        // of the JSON.
                        if (((RequestContext) ssResponse.requestContext).index > 0) {
                            jsonObject.put("index", ((RequestContext) ssResponse.requestContext).index);
                        }
                        if (((RequestContext) ssResponse.requestContext).httpIndex > 0) {
                            jsonObject.put("httpIndex", ((RequestContext) ssResponse.requestContext).httpIndex);
                        }
                    }
                }
            }
            // Called even when ssResponse is null; any exception from it ends the report silently.
            NewMediaApp.fillTimingInfo(ssResponse, jsonObject);
            int network = NetworkUtils2.getNetworkType(NewMediaApp.getInstance().getApplicationContext()).getValue();

            // Download requests are reported only when the downloadFileSuccess switch is on; every
            // other request is always reported as a timed metric.
            if (null != ssResponse && ssResponse.downloadFile) {
                if (MonitorReporter.isEnabled("downloadFileSuccess")) {
                    MonitorReporter.reportTimedMetric(beginTime, duration, url, serviceId, tag, httpCode, network, jsonObject);
                }

            } else {
                MonitorReporter.reportTimedMetric(beginTime, duration, url, serviceId, tag, httpCode, network, jsonObject);
            }
        } catch (Throwable th) {
        }
    }

    @Override
    public void reportFailure(long beginTime, long duration, String url, String tag, HttpRequestInfo response, Throwable tr) {
        if (PatchProxy.isSupport(new Object[]{Long.valueOf(beginTime), Long.valueOf(duration), url, tag, response, tr}, this, patchRedirect, false, 18567, new Class[]{Long.TYPE, Long.TYPE, String.class, String.class, HttpRequestInfo.class, Throwable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Long.valueOf(beginTime), Long.valueOf(duration), url, tag, response, tr}, this, patchRedirect, false, 18567, new Class[]{Long.TYPE, Long.TYPE, String.class, String.class, HttpRequestInfo.class, Throwable.class}, Void.TYPE);
            return;
        }
        try {
            String[] shortNames = new String[1];
            // The one-slot array lets getStatusCode hand back a name in shortNames[0] besides the
            // returned code; when that name is empty, the response's remoteIp is used below
            // instead, as on success.
            int httpCode = HttpErrorUtil.getStatusCode(tr, shortNames);
            String serviceId = shortNames[0];

            JSONObject jsonObject =new JSONObject();

            String tr_name = "";
            String stack = "";

            if (null != tr && !StringUtils.isEmpty(tr.getClass().getName())) {
                tr_name = tr.getClass().getName();
                jsonObject.put("ex_name", tr_name);

                // The stack text of the throwable and its causes is attached only when the status
                // code is 1 and the ex_message_open switch is on.
                if (httpCode == 1 && MonitorReporter.isEnabled("ex_message_open")) {
                    stack = getDetailStackTrack(tr);
                    if (!StringUtils.isEmpty(stack)) {
                        jsonObject.put("ex_message", stack);
                    }
                }

            }

            if (StringUtils.isEmpty(serviceId)) {
                if (null != response) {
                    serviceId = response.remoteIp;
                    if (null != response.requestContext) {
                        if (((RequestContext) response.requestContext).index > 0) {
                            jsonObject.put("index", ((RequestContext) response.requestContext).index);
                        }
                        if (((RequestContext) response.requestContext).httpIndex > 0) {
                            jsonObject.put("httpIndex", ((RequestContext) response.requestContext).httpIndex);
                        }
                    }
                }
            }

            NewMediaApp.fillTimingInfo(response, jsonObject);
            int network = NetworkUtils2.getNetworkType(NewMediaApp.getInstance().getApplicationContext()).getValue();

            // Codes below 200 or from 400 up mark the url as failed: 404 and 0 do, 302 does not.
            if (httpCode >= 400 || httpCode < 200) {
                if (Logger.isDebug()) {
                    Logger.debug("AppConfig", "status = " + httpCode + " tr = " + (tr != null ? tr.getMessage() : null));
                }
                TTNetConfigManager.getInstance(BaseApplication.getInstance()).markFailedUrl(url);
            }

            // For downloads each metric kind has its own switch, downloadFileError for
            // reportMetric and downloadFileSuccess for reportTimedMetric; other requests always
            // send both.
            if (null != response && response.downloadFile) {
                if (MonitorReporter.isEnabled("downloadFileError")) {
                    MonitorReporter.reportMetric(beginTime, duration, url, serviceId, tag, httpCode, network, jsonObject);
                }
                if (MonitorReporter.isEnabled("downloadFileSuccess")) {
                    MonitorReporter.reportTimedMetric(beginTime, duration, url, serviceId, tag, httpCode, network, jsonObject);
                }

            } else {
                MonitorReporter.reportMetric(beginTime, duration, url, serviceId, tag, httpCode, network, jsonObject);
                MonitorReporter.reportTimedMetric(beginTime, duration, url, serviceId, tag, httpCode, network, jsonObject);
            }

        } catch (Throwable th) {
        }
    }

    // Stack traces of the throwable, its cause and the cause's cause; null if they could not be written.
    private static String getDetailStackTrack(Throwable tr) {
        PrintWriter writer = null;
        try {
            StringWriter stringWriter = new StringWriter();
            writer = new PrintWriter(stringWriter);
            tr.printStackTrace(writer);
            Throwable cause = tr.getCause();
            if (cause != null) {
                cause.printStackTrace(writer);
                Throwable innerCause = cause.getCause();
                if (innerCause != null) {
                    innerCause.printStackTrace(writer);
                }
            }
            return stringWriter.toString();
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        } finally {
            // The writer is closed in finally, also when printing fails and null is returned.
            if (writer != null) {
                writer.close();
            }
        }
    }
}
