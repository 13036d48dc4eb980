package com.bytedance.article.common.launchcrash;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.GZIPOutputStream;

/**
 * The small HTTP client of the launch-crash reporter, usable before the app's network stack is
 * set up: posts a body (optionally gzip'ed and with a signed url) and returns the answer.
 */
public class launchNetUtils {
    public enum CompressType {
        NONE, GZIP
    }

    /**
     * Signs an url for its body; returns the url to post to.
     */
    public interface UrlSigner {
        String sign(String url, byte[] data);
    }

    private static volatile UrlSigner urlSigner;

    private launchNetUtils() {
    }

    public static void init(UrlSigner signer) {
        urlSigner = signer;
    }

    /**
     * Posts the body; returns the answer (at most maxLength bytes) or null when the request
     * fails or the status is not 2xx.
     */
    public static String executePost(long maxLength, String url, byte[] body, CompressType compress, String contentType, boolean sign) {
        HttpURLConnection connection = null;
        try {
            byte[] data = body != null ? body : new byte[0];
            if (compress == CompressType.GZIP) {
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                GZIPOutputStream gzip = new GZIPOutputStream(buffer);
                gzip.write(data);
                gzip.close();
                data = buffer.toByteArray();
            }
            String target = url;
            UrlSigner signer = urlSigner;
            if (sign && signer != null) {
                String signed = signer.sign(url, data);
                if (signed != null && signed.length() > 0) {
                    target = signed;
                }
            }
            connection = (HttpURLConnection) new URL(target).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            if (contentType != null) {
                connection.setRequestProperty("Content-Type", contentType);
            }
            if (compress == CompressType.GZIP) {
                connection.setRequestProperty("Content-Encoding", "gzip");
            }
            OutputStream out = connection.getOutputStream();
            out.write(data);
            out.close();
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                return null;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            int n;
            while ((n = in.read(chunk)) > 0 && answer.size() < maxLength) {
                answer.write(chunk, 0, (int) Math.min(n, maxLength - answer.size()));
            }
            in.close();
            return answer.toString("UTF-8");
        } catch (Throwable e) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
