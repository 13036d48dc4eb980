/*
 * Collects video playback diagnostics and sends them as JSON to the monitor under the key
 * video_diagnosis. Run as a low-priority request task, an instance fetches its video URL and
 * records the response headers and the first bytes of the body. It reports them with the error
 * details it was built with. Static helpers report API and no-response errors and keep a small
 * shared buffer of timestamped player log lines; those helpers act only when the video diagnosis
 * setting is enabled. Any report that includes the buffer empties it, so a buffered line is sent
 * once.
 */
package com.ss.android.video.diagnosis;

import android.text.TextUtils;

import com.bytedance.article.common.monitor.MonitorReporter;
import com.bytedance.common.utility.HashUtils;
import com.bytedance.common.utility.Logger;
import com.bytedance.frameworks.baselib.network.dispatcher.IRequest;
import com.bytedance.frameworks.baselib.network.dispatcher.RequestTask;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 视频诊断
 */
public class VideoDiagnosisTask extends RequestTask {

    /**
     * Identifier and address of the video under diagnosis; diagnose does nothing if either is
     * empty.
     */
    private String videoId;
    private String videoUrl;
    /**
     * Filled by captureHeaders and readBody during diagnose, then read by reportPlayerError.
     */
    private String responseHeaders;
    private String responseData;
    /**
     * Caller-supplied error texts, reported as errTip and callBackErrorStr when not empty.
     */
    private String errTip;
    private String callBackError;
    /**
     * Caller-supplied statistics, nested under statisticsObj when not null.
     */
    private JSONObject statisticsObject;

    /**
     * Only stores its arguments; no network work happens until run.
     */
    public VideoDiagnosisTask(String videoId, String videoUrl, String errTip, String callBackError, JSONObject statisticsObject) {
        super("video_diagnosis", IRequest.Priority.LOW);
        this.videoId = videoId;
        this.videoUrl = videoUrl;
        this.errTip = errTip;
        this.callBackError = callBackError;
        this.statisticsObject = statisticsObject;
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Opens an HTTP connection to url and forces the request, returning the connection with its
     * response ready. A pos above 0 adds a Range header from pos to pos + needSize: pos 100 and
     * needSize 1000 request bytes=100-1100. With pos 0, as diagnose passes, no range is sent and
     * needSize is unused. A positive timeout, in milliseconds, sets both the connect and read
     * timeouts.
     */
    private HttpURLConnection openConnection2(final String url, long pos, long needSize,
                                              final int timeout) throws IOException {
        if (PatchProxy.isSupport(new Object[]{url, new Long(pos), new Long(needSize), new Integer(timeout)}, this, changeQuickRedirect, false, 22949, new Class[]{String.class, long.class, long.class, int.class}, HttpURLConnection.class)) {
            return (HttpURLConnection) PatchProxy.accessDispatch(new Object[]{url, new Long(pos), new Long(needSize), new Integer(timeout)}, this, changeQuickRedirect, false, 22949, new Class[]{String.class, long.class, long.class, int.class}, HttpURLConnection.class);
        }
        HttpURLConnection urlConn = null;
        URL url2 = new URL(url);
        urlConn = (HttpURLConnection) url2.openConnection();
        if (pos > 0) {
            urlConn.setRequestProperty("Range", "bytes=" + pos + "-" + (pos + needSize));

        }
        if (timeout > 0) {
                urlConn.setConnectTimeout(timeout);
                urlConn.setReadTimeout(timeout);
        }
        // Caches are bypassed so the response comes from the server, and redirects are followed to
        // the final location.
        urlConn.setUseCaches(false);
        urlConn.setInstanceFollowRedirects(true);

        // forces the request so headers and body are available
        try {
            urlConn.getResponseCode();
        } catch (IOException e) {
            // The connection is released before the exception propagates, so callers never get a
            // connection whose request failed.
            urlConn.disconnect();
            throw e;
        }
        return urlConn;
    }

    /**
     * Runs the check in order: connect, capture headers, read up to 1000 bytes, then report. Any
     * exception, including one from connecting, ends the check silently without a report. The
     * connection is disconnected either way.
     */
    private void diagnose() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 22946, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 22946, new Class[0], void.class);
            return;
        }
        if (TextUtils.isEmpty(videoId) || TextUtils.isEmpty(videoUrl)) {
            return;
        }

        HttpURLConnection connection = null;
        try {
            // Offset 0 means no Range header, and 50000 ms applies to connecting and reading
            // separately.
            connection = openConnection2(videoUrl, 0, 1000, 50000);
            if (connection == null) {
                return;
            }
            captureHeaders(connection);
            // reportPlayerError must come after these two calls because it reads the fields they
            // fill.
            readBody(connection, 1000);
            reportPlayerError();
        } catch (Throwable e) {
        } finally {
            try {
                if (connection != null) {
                    connection.disconnect();
                }
            } catch (Throwable e) {
            }
        }
    }

    /**
     * Reports an API-level failure for videoId with error_type type_api when the diagnosis setting
     * is on. Unlike the other reports, it leaves the player log buffer untouched.
     */
    public static void reportApiError(String videoId) {
        if (PatchProxy.isSupport(new Object[]{videoId}, null, changeQuickRedirect, true, 22951, new Class[]{String.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{videoId}, null, changeQuickRedirect, true, 22951, new Class[]{String.class}, void.class);
            return;
        }
        if (AppData.getInstance4().getAbSettings().isVideoDiagnosisEnabled()) {
            JSONObject errObj = new JSONObject();
            try {
                errObj.put("error_type", "type_api");
                errObj.put("videoId", videoId);
            } catch (Throwable e) {
            }
            if (errObj != null) {
                MonitorReporter.reportJson("video_diagnosis", errObj);
                Logger.log(errObj.toString());
            }
        }
    }

    /**
     * Reports that no response arrived when the diagnosis setting is on, adding videoId and the
     * statistics when present. It drains any buffered player log into playerlog, so those lines
     * are not repeated by a later report.
     */
    public static void reportNoResponse(String videoId, JSONObject statisticsObject) {
        if (PatchProxy.isSupport(new Object[]{videoId, statisticsObject}, null, changeQuickRedirect, true, 22952, new Class[]{String.class, JSONObject.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{videoId, statisticsObject}, null, changeQuickRedirect, true, 22952, new Class[]{String.class, JSONObject.class}, void.class);
            return;
        }
        if (AppData.getInstance4().getAbSettings().isVideoDiagnosisEnabled()) {
            JSONObject errObj = new JSONObject();
            try {
                errObj.put("error_type", "type_no_response");
                if (!TextUtils.isEmpty(videoId)) {
                    errObj.put("videoId", videoId);
                }
                if (statisticsObject != null) {
                    errObj.put("statisticsObj", statisticsObject);
                }
                String logError = drainLog();
                if (!TextUtils.isEmpty(logError)) {
                    errObj.put("playerlog", logError);
                }
            } catch (Throwable e) {
            }
            if (errObj != null) {
                MonitorReporter.reportJson("video_diagnosis", errObj);
                Logger.log(errObj.toString());
            }
        }
    }

    /**
     * Flattens all response headers into responseHeaders as one key:value line each, where the
     * value is the printed list, e.g. Content-Type:[video/mp4]; a null key prints as null.
     */
    private void captureHeaders(URLConnection connection) {
        if (PatchProxy.isSupport(new Object[]{connection}, this, changeQuickRedirect, false, 22947, new Class[]{URLConnection.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{connection}, this, changeQuickRedirect, false, 22947, new Class[]{URLConnection.class}, void.class);
            return;
        }
        if (connection == null) {
            return;
        }
        StringBuilder stringBuilder = new StringBuilder("");
        for (Map.Entry<String, List<String>> entry : connection.getHeaderFields().entrySet()) {
            stringBuilder.append(entry.getKey() + ":" + entry.getValue() + "\n");
        }
        responseHeaders = stringBuilder.toString();
    }

    /**
     * Reads the start of the body with one read call of up to read bytes and stores the result of
     * HashUtils.toHexString in responseData. responseData is first set to the text null. That
     * value stays when the read fails or returns nothing, so the report then carries data null
     * instead of omitting the field.
     */
    private void readBody(URLConnection connection, int read) {
        if (PatchProxy.isSupport(new Object[]{connection, new Integer(read)}, this, changeQuickRedirect, false, 22948, new Class[]{URLConnection.class, int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{connection, new Integer(read)}, this, changeQuickRedirect, false, 22948, new Class[]{URLConnection.class, int.class}, void.class);
            return;
        }
        InputStream in = null;
        try {
            responseData = "null";
            final byte[] bytes = new byte[read];
            in = connection.getInputStream();
            int getLength = in.read(bytes, 0, read);
            if (getLength > 0) {
                responseData = HashUtils.toHexString(bytes, 0, getLength);
            }
        } catch (Throwable th) {
            Logger.d(th.getMessage());
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

  /**
   * Cap on buffered log lines; appendLog drops the oldest line once the cap is reached.
   */
  private static final int MAX_LOG_COUNT = 10;
  /**
   * Shared by all callers; filled by appendLog and emptied by drainLog.
   */
  public static ArrayList<String> logEntries = new ArrayList<String>();

    /**
     * Builds the type_player report from the log buffer and this task's fields. Each string is
     * added only when not empty, and the statistics only when not null. The report is sent to the
     * monitor and the log even if building it stops part-way. The buffer is drained first, so it
     * is cleared even then.
     */
    private void reportPlayerError() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 22950, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 22950, new Class[0], void.class);
            return;
        }
        JSONObject errObj = new JSONObject();
        try {
            errObj.put("error_type", "type_player");
            final String logError = drainLog();
            if (!TextUtils.isEmpty(logError)) {
                errObj.put("playerlog", logError);
            }
            if (!TextUtils.isEmpty(videoId)) {
                errObj.put("videoId", videoId);
            }
            if (!TextUtils.isEmpty(videoUrl)) {
                errObj.put("videoUrl", videoUrl);
            }
            if (!TextUtils.isEmpty(errTip)) {
                errObj.put("errTip", errTip);
            }
            if (!TextUtils.isEmpty(callBackError)) {
                errObj.put("callBackErrorStr", callBackError);
            }
            if (!TextUtils.isEmpty(responseHeaders)) {
                errObj.put("header", responseHeaders);
            }
            if (!TextUtils.isEmpty(responseData)) {
                errObj.put("data", responseData);
            }
            if (statisticsObject != null) {
                errObj.put("statisticsObj", statisticsObject);
            }
        } catch (Throwable e) {
        }
        if (errObj != null) {
            MonitorReporter.reportJson("video_diagnosis", errObj);
            Logger.log(errObj.toString());
        }
    }

    /**
     * Buffers one player log line, prefixed with the current time in milliseconds and a space,
     * when the diagnosis setting is on; empty lines are ignored.
     */
    public static void appendLog(final String log) {
        if (PatchProxy.isSupport(new Object[]{log}, null, changeQuickRedirect, true, 22953, new Class[]{String.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{log}, null, changeQuickRedirect, true, 22953, new Class[]{String.class}, void.class);
            return;
        }
        if (AppData.getInstance4().getAbSettings().isVideoDiagnosisEnabled()) {
            if (TextUtils.isEmpty(log)) {
                return;
            }
            // drop the oldest entry once the log grows past the limit
            if (logEntries.size() >= MAX_LOG_COUNT) {
                // With 10 entries present, index 0 is removed before the add, so the size stays at
                // 10.
                logEntries.remove(0);
            }
            String timeText = System.currentTimeMillis() + " ";
            logEntries.add(timeText + log);
        }
    }

    /**
     * Joins every buffered line, each ending in a newline, in insertion order, then clears the
     * buffer. An empty buffer gives an empty string, which both callers leave out of their
     * reports.
     */
    private static String drainLog() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 22954, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 22954, new Class[0], String.class);
        }
        if (logEntries.size() == 0) {
            return "";
        }
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < logEntries.size(); ++i) {
            sb.append(logEntries.get(i) + "\n");
        }
        logEntries.clear();
        return sb.toString();
    }

    /**
     * The base task runs first, then the diagnosis runs on the same thread before run returns.
     */
    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 22945, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 22945, new Class[0], void.class);
            return;
        }
        super.run();
        diagnose();
    }
}
