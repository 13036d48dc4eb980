/*
 * Downloads a patch file to a local path, trying a list of mirror URLs in turn. The first call,
 * with the index at 0, decodes its argument as a URL-encoded JSON array and keeps it. Each failed
 * attempt bumps the shared index and recurses into the next entry, until one succeeds or the list
 * runs out and the exception reaches the caller. Subclasses supply the HTTP client, and callers
 * reset the index to 0 before each new download.
 */
package com.bytedance.ies.patch;

import android.text.TextUtils;

import com.bytedance.common.utility.io.IoUtils;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URLDecoder;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;

public abstract class PatchDownloader {

    private String savePath;

    /**
     * Position in urls for the next request; it is kept across the recursive retries and changed
     * from outside only through setUrlIndex.
     */
    private int urlIndex = 0;
    private JSONArray urls;

    protected abstract OkHttpClient createClient();

    public void setUrlIndex(int urlIndex) {
        this.urlIndex = urlIndex;
    }

    public void downloadFile(String url, String savePath) throws Exception {
        if (!TextUtils.isEmpty(url)) {
            this.savePath = savePath;

            // the first call gets a URL-encoded JSON array of mirror URLs
            if (urlIndex == 0) {
                urls = new JSONArray(URLDecoder.decode(url, "UTF-8"));
                if (urls == null || urls.length() == 0) {
                    throw new Exception("network error");
                }
            }

            // On retries the url argument only passes the emptiness check and the stored list is
            // used; e.g. for ["a","b"] a failure on "a" moves the index to 1 and requests "b".
            Request request = new Request.Builder().url(urls.getString(urlIndex)).build();

            InputStream inputStream = null;
            FileOutputStream outputStream = null;
            try {
                Response response = createClient().newCall(request).execute();
                if (response.isSuccessful()) {
                    inputStream = response.body().byteStream();

                    File file = new File(savePath);
                    // Creates missing parent directories so the FileOutputStream below can open
                    // the file.
                    if (!file.getParentFile().exists()) {
                        //noinspection ResultOfMethodCallIgnored
                        file.getParentFile().mkdirs();
                    }

                    outputStream = new FileOutputStream(file);
                    int len;
                    byte[] buffer = new byte[4096];
                    while ((len = inputStream.read(buffer)) != -1) {
                        outputStream.write(buffer, 0, len);
                    }
                    outputStream.flush();
                } else {
                    response.close();
                    urlIndex ++;
                    if (urls.length() > urlIndex) {
                        downloadFile(urls.getString(urlIndex), savePath);
                    } else {
                        throw new Exception("network error");
                    }
                }
            } catch (Exception e) {
                // retry with the next URL, rethrow when none is left
                urlIndex ++;
                if (urls.length() > urlIndex) {
                    downloadFile(urls.getString(urlIndex), savePath);
                } else {
                    throw e;
                }
            } finally {
                IoUtils.closeQuietly(outputStream);
                IoUtils.closeQuietly(inputStream);
            }
        }
    }
}
