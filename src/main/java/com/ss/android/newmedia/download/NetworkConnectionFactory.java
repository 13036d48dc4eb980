/*
 * HTTP service that the downloader uses after DownloadHelper.initDownloader. createConnection
 * turns a URL and a header list into a request through the network library's Retrofit interface,
 * runs the request, and wraps the response in a RetrofitDownloadConnection. That connection reads
 * response headers back through findHeaderValue, so both types share this class's header lookup.
 */
package com.ss.android.newmedia.download;

import android.text.TextUtils;
import android.util.Pair;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.frameworks.baselib.network.http.util.UrlUtils;
import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.Response;
import com.bytedance.retrofit2.body.ResponseBody;
import com.bytedance.retrofit2.client.Header;
import com.bytedance.ttnet.INetworkApi;
import com.bytedance.ttnet.utils.RetrofitUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.socialbase.downloader.model.HttpHeader;
import com.ss.android.socialbase.downloader.network.HttpConnection;
import com.ss.android.socialbase.downloader.network.HttpService;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class NetworkConnectionFactory implements HttpService {
    public static ChangeQuickRedirect quickRedirect;

    @Override
    public HttpConnection createConnection(int maxLength, String url, List<HttpHeader> requestHeaders) throws IOException {
        if (PatchProxy.isSupport(new Object[]{new Integer(maxLength), url, requestHeaders}, this, quickRedirect, false, 18973, new Class[]{Integer.TYPE, String.class, List.class}, HttpConnection.class)) {
            return (HttpConnection) PatchProxy.accessDispatch(new Object[]{new Integer(maxLength), url, requestHeaders}, this, quickRedirect, false, 18973, new Class[]{Integer.TYPE, String.class, List.class}, HttpConnection.class);
        }
        // An empty URL, a service that cannot be created, a failure other than an I/O error, or a
        // response without a body each end in a null connection instead of an exception.
        if (StringUtils.isEmpty(url)) {
            return null;
        }
        List<Header> headers = new ArrayList<>();
        String userAgent = NetworkUtils2.getUserAgent();
        // The system agent is used only when the fetched agent is empty.
        String userAgentValue = TextUtils.isEmpty(userAgent) ? System.getProperty("http.agent", "") : userAgent;
        // Headers go in this order: User-Agent first, then each caller header in its given order,
        // then Accept-Encoding.
        headers.add(new Header("User-Agent", userAgentValue));
        if (requestHeaders != null) {
            for (HttpHeader header : requestHeaders) {
                headers.add(new Header(header.getName(), header.getValue()));
            }
        }
        // "identity" asks the server not to compress the body, so the bytes read are the file's
        // own bytes.
        headers.add(new Header("Accept-Encoding", "identity"));
        LinkedHashMap<String, String> queryMap = new LinkedHashMap<>();
        // UrlUtils.parseUrl splits the URL. Its first part serves as the Retrofit base URL and its
        // second as the request path, and queryMap goes to the call as its query map in insertion
        // order.
        Pair urlParts = UrlUtils.parseUrl(url, queryMap);
        String baseUrl = (String) urlParts.first;
        String path = (String) urlParts.second;
        INetworkApi api = RetrofitUtils.createService(baseUrl, INetworkApi.class);
        if (api == null) {
            return null;
        }
        Call<ResponseBody> call = api.downloadFile(false, maxLength, path, queryMap, headers, null);
        Response<ResponseBody> response;
        // I/O errors from the call propagate; any other exception is logged and turned into a null connection.
        try {
            // The call runs synchronously on the calling thread.
            response = call.execute();
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            e.printStackTrace();
            response = null;
        }
        if (response == null) {
            return null;
        }
        ResponseBody body = response.body();
        if (body == null) {
            return null;
        }
        // The stream is not read here; the returned connection hands it to the downloader to read
        // the file from.
        InputStream inputStream = body.getInputStream();
        return new RetrofitDownloadConnection(this, inputStream, response, call);
    }

    public String findHeaderValue(List<Header> list, String key) {
        if (PatchProxy.isSupport(new Object[]{list, key}, this, quickRedirect, false, 18974, new Class[]{List.class, String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{list, key}, this, quickRedirect, false, 18974, new Class[]{List.class, String.class}, String.class);
        } else if (list == null || TextUtils.isEmpty(key)) {
            return null;
        } else {
            for (Header header : list) {
                if (key.equalsIgnoreCase(header.getName())) {
                    return header.getValue();
                }
            }
            return null;
        }
    }
}
