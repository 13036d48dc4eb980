/*
 * Network delegate that the splash SDK calls on worker threads to fetch ad data, download creative
 * files and probe URLs. fetchSplashAd appends the last known location, encodes the URL through
 * SplashAdManager and runs a blocking Retrofit call via ISplashAdApi. The other two methods use
 * OkHttp through a single client that is created lazily and shared by the instance. Failures are
 * reported to MonitorReporter or printed rather than thrown, and callers get null or false
 * instead.
 */
package com.ss.android.newmedia.splash;

import android.location.Address;
import android.support.annotation.NonNull;
import android.support.annotation.WorkerThread;

import com.bytedance.article.common.monitor.MonitorReporter;
import com.bytedance.ttnet.utils.RetrofitUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.ad.splash.SplashAdResponse;
import com.ss.android.ad.splash.SplashNetworkDelegate;
import com.bytedance.common.utility.StringUtils;
import com.ss.android.common.app.BaseApplication;
import com.ss.android.common.location.LocationHelper;
import com.ss.android.newmedia.MediaAppData;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Be responsible for sending the url action.
 * <p/>
 */

public final class SplashAdNetwork implements SplashNetworkDelegate {

    public static ChangeQuickRedirect patchRedirect;
    /**
     * Created on first use by downloadFile or isUrlReachable and reused afterwards; volatile so
     * that a client written by one worker thread is visible to the others.
     */
    private volatile OkHttpClient httpClient = null;

    SplashAdNetwork() {
    }

    @WorkerThread
    @Override
    public SplashAdResponse fetchSplashAd(@NonNull String url) {
        if (PatchProxy.isSupport(new Object[]{url}, this, patchRedirect, false, 19654, new Class[]{String.class}, SplashAdResponse.class)) {
            return (SplashAdResponse) PatchProxy.accessDispatch(new Object[]{url}, this, patchRedirect, false, 19654, new Class[]{String.class}, SplashAdResponse.class);
        }
        // An empty or null URL yields null without any network access.
        if (StringUtils.isEmpty(url)) {
            return null;
        }
        try {
            StringBuilder urlBuilder = new StringBuilder(url);
            Address address = LocationHelper.getInstance(BaseApplication.getInstance()).getLastAddress();
            // Added as extra query parameters, so url is expected to carry a query already, e.g.
            // "...?a=1" becomes "...?a=1&latitude=39.9&longitude=116.4".
            urlBuilder.append("&latitude=").append(String.valueOf(address.getLatitude()))
                    .append("&longitude=").append(String.valueOf(address.getLongitude()));
            // The whole encoded URL is given as the service base and getSplashAd receives an empty
            // @Url, so the request targets that URL; execute blocks this thread.
            com.bytedance.retrofit2.Response<String> result = RetrofitUtils.createService(SplashAdManager.encodeUrl(urlBuilder.toString()), ISplashAdApi.class).getSplashAd("").execute();
            // A non-success status is reported but parsing still proceeds; if the body is not
            // valid JSON, the catch below reports again and returns null.
            if (!result.isSuccessful()) {
                MonitorReporter.reportEvent("ad_screen_error", 0, null);
            }
            JSONObject json = new JSONObject(result.body());
            return new SplashAdResponse(new SplashAdResponse.Builder().setSuccess(result.isSuccessful()).setData(json));
        } catch (Exception e) {
            MonitorReporter.reportEvent("ad_screen_error", 0, null);
            e.printStackTrace();
        }
        return null;
    }

    @WorkerThread
    @Override
    public boolean downloadFile(@NonNull String url, @NonNull String filePath, int type) {
        if (PatchProxy.isSupport(new Object[]{url, filePath, new Integer(type)}, this, patchRedirect, false, 19655, new Class[]{String.class, String.class, Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{url, filePath, new Integer(type)}, this, patchRedirect, false, 19655, new Class[]{String.class, String.class, Integer.TYPE}, Boolean.TYPE)).booleanValue();
        }
        if (StringUtils.isEmpty(url)) {
            return false;
        }
        File file = new File(filePath);
        // An existing file counts as already downloaded, so repeated preloads to the same path
        // skip the network.
        if (file.exists()) {
            return true;
        }
        // Bytes go to a sibling file first, e.g. /cache/a.png is written as /cache/a.png.tmp, so a
        // partial download never appears under the final name.
        File tempFile = new File(filePath + ".tmp");

        Request request = new Request.Builder()
                .url(url)
                .build();

        Response response = null;
        InputStream stream = null;
        FileOutputStream fileOut = null;
        try {
            if (httpClient == null) {
                httpClient = new OkHttpClient();
            }
            response = httpClient.newCall(request).execute();
            if (response.isSuccessful() || response.isSuccessful()) {
                stream = response.body().byteStream();

                // Copies in 2048-byte chunks; the streams are closed here before the rename and
                // again by closeQuietly in finally, which ignores the second close.
                fileOut = new FileOutputStream(tempFile);
                int read = -1;
                byte[] buffer = new byte[2048];
                while ((read = stream.read(buffer)) != -1) {
                    fileOut.write(buffer, 0, read);
                }
                fileOut.flush();
                fileOut.close();
                stream.close();
                // If the rename fails, the temp file is removed and the method falls through to
                // return false.
                if (tempFile.renameTo(file)) {
                    return true;
                } else if (tempFile.exists()) {
                    tempFile.delete();
                }
            } else {
                JSONObject extJson = new JSONObject();
                extJson.putOpt("status_code", response.code());
                extJson.putOpt("url", url);

                // type 1 reports under the image event name and 2 under the video one; any other
                // type fails without a report.
                if (type == 1) {
                    MonitorReporter.reportEvent("ad_splashpreload_imagefailure", 0, extJson);
                } else if (type == 2) {
                    MonitorReporter.reportEvent("ad_splashpreload_videofailure", 0, extJson);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A failure mid-transfer leaves no temp file behind, so the next attempt starts clean.
            if (tempFile.exists()) {
                tempFile.delete();
            }
        } finally {
            closeQuietly(fileOut);
            closeQuietly(stream);
            // The body is closed even when the status was not successful, which releases the
            // response.
            if (response != null) {
                closeQuietly(response.body());
            }
        }

        return false;
    }

    @WorkerThread
    @Override
    public boolean isUrlReachable(@NonNull String url) {
        if (PatchProxy.isSupport(new Object[]{url}, this, patchRedirect, false, 19656, new Class[]{String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{url}, this, patchRedirect, false, 19656, new Class[]{String.class}, Boolean.TYPE)).booleanValue();
        }
        Request request = new Request.Builder()
                .url(url)
                .addHeader("User-Agent", MediaAppData.getInstance().getHttpAgent())
                .build();
        try {
            if (httpClient == null) {
                httpClient = new OkHttpClient();
            }
            // Only the status matters, so the body is closed unread and the result is whether the
            // code was in the 2xx range.
            Response response = httpClient.newCall(request).execute();
            closeQuietly(response.body());
            return response.isSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Swallows close failures so that cleanup in finally blocks cannot replace the method's own
     * result; null is ignored.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignored) {
            }
        }
    }
}
