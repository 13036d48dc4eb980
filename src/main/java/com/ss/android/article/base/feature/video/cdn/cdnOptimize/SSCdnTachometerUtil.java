/*
 * Measures how fast a single CDN address serves the start of a video. fetchVideoResponseData makes
 * two attempts. Each attempt calls openConnectionByIp, which sends a byte-range request through
 * the given IP used as an HTTP proxy on port 80. parseResponseData then reads up to 512 bytes and
 * checks them for the expected header. Results are written into the passed SSCdnIpItem, and each
 * opened connection is disconnected in a finally block.
 */
package com.ss.android.article.base.feature.video.cdn.cdnOptimize;

import android.text.TextUtils;

import com.bytedance.common.utility.HashUtils;
import com.ss.android.article.base.feature.video.cdn.data.SSCdnIpItem;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;

/**
 * cdn请求结果测试Util
 * 通过发送请求判断Cdn记录时效
 */
public class SSCdnTachometerUtil {

    /**
     * Used as both the connect and the read timeout, in milliseconds.
     */
    private static final int HTTP_TACGOMETER_TIMEOUT = 3000;
    /**
     * Both the read buffer size and the range length requested.
     */
    private static final int HTTP_REPONSE_LENGTH = 512;

    /**
     * 通过给定IP去请求数据，以确定时效
     *
     * @param ipItem IP数据
     */
    public static void fetchVideoResponseData(SSCdnIpItem ipItem) {
        if (ipItem == null || TextUtils.isEmpty(ipItem.ipAddress)) {
            return;
        }

        // Exactly two attempts run: the null-connection path increments and continues, and every
        // other path increments once at the loop end. A success does not stop the loop, so a
        // successful second attempt overwrites ipCostTime with its own time, while a failing
        // second attempt leaves the first attempt's values in place.
        int retryCount = 0;
        while (retryCount < 2) {
            HttpURLConnection httpConnection = null;
            // Timing starts before the connection opens, so ipCostTime covers connecting, the
            // response headers and the first read.
            long startTime = System.currentTimeMillis();
            // Any Throwable thrown while opening or reading only ends this attempt; it is ignored,
            // and isSuccess keeps its prior value.
            try {
                httpConnection = openConnectionByIp(ipItem.ipAddress, ipItem.ipCdnUrl, 0, HTTP_REPONSE_LENGTH, HTTP_TACGOMETER_TIMEOUT);
                if (httpConnection == null) {
                    if (httpConnection != null) {
                        try {
                            httpConnection.disconnect();
                        } catch (Throwable t) {

                        }
                    }
                    retryCount++;
                    continue;
                }

                if (parseResponseData(httpConnection, HTTP_REPONSE_LENGTH)) {
                    ipItem.isSuccess = true;
                    ipItem.ipCostTime = System.currentTimeMillis() - startTime;
                }
            } catch (Throwable throwable) {

            } finally {
                if (httpConnection != null) {
                    try {
                        httpConnection.disconnect();
                    } catch (Throwable t) {

                    }
                }
            }
            retryCount++;
        }
    }

    /**
     * 请求返回数据是否正确的解析
     *
     * @param connection http请求
     * @param length     返回预期长度
     * @return 是否符合预期
     */
    private static boolean parseResponseData(URLConnection connection, int length) {
        InputStream inputStream = null;
        try {
            String hexString = "";
            // A single read call may return fewer than length bytes, and only the bytes actually
            // read are hex-encoded. A read of -1 or 0 leaves hexString empty, so the header check
            // fails.
            byte[] data = new byte[length];
            inputStream = connection.getInputStream();
            int readLen = inputStream.read(data, 0, length);
            if (readLen > 0) {
                hexString = HashUtils.toHexString(data, 0, readLen);
            }
            // 校验返回数据是否以MP4文件头(ftyp box)开始
            if (!TextUtils.isEmpty(hexString) && hexString.startsWith("667479", 8)) {
                return true;
            }
        } catch (Throwable throwable) {
            // Any failure while reading counts as a bad response instead of propagating.
            return false;
        } finally {
            if(inputStream != null){
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    /**
     * 按照IP地址发送http请求
     *
     * @param httpDnsIp           ip地址
     * @param originUrl           请求地址
     * @param range_start         请求开始位置
     * @param range_length        请求长度
     * @param http_connect_timout 请求超时时间
     * @return http请求
     * @throws IOException
     */
    private static HttpURLConnection openConnectionByIp(String httpDnsIp, String originUrl, long range_start, long range_length, int http_connect_timout) throws IOException {
        if (TextUtils.isEmpty(httpDnsIp) || TextUtils.isEmpty(originUrl)) {
            return null;
        }
        // The address text is split on dots and each part is parsed as decimal. The byte cast
        // wraps 128..255 to negatives (200 becomes -56), which is the signed form
        // InetAddress.getByAddress takes. Text that is not dotted decimal throws here, and the
        // caller counts that as a failed attempt.
        String[] hosts = httpDnsIp.split("\\.");
        byte[] newhoststring = new byte[hosts.length];
        for (int i = 0; i < hosts.length; i++) {
            newhoststring[i] = (byte) Integer.parseInt(hosts[i], 10);
        }
        // Using the IP as a proxy sends the request to that address while the original URL, host
        // included, stays in the request. This lets each resolved address of one domain be tested
        // separately.
        Proxy proxy = new Proxy(Proxy.Type.HTTP,
                new InetSocketAddress(InetAddress.getByAddress(newhoststring), 80));
        URL url = new URL(originUrl);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection(proxy);

        if (range_length > 0) {
            // With the caller's values 0 and 512, the header reads "bytes=0-512"; HTTP ranges
            // include both ends.
            connection.setRequestProperty("Range", "bytes=" + range_start + "-" + (range_start + range_length));
        }
        if (http_connect_timout > 0) {
            connection.setConnectTimeout(http_connect_timout);
            connection.setReadTimeout(http_connect_timout);
        }
        connection.setUseCaches(false);
        connection.setInstanceFollowRedirects(true);
        // A 200 or a 206 partial-content reply is returned to the caller; any other response is
        // disconnected and rejected.
        int responseCode = connection.getResponseCode();
        if (responseCode != 200 && responseCode != HttpURLConnection.HTTP_PARTIAL) {
            connection.disconnect();
            return null;
        }
        return connection;
    }

}
