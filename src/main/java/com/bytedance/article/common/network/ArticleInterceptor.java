package com.bytedance.article.common.network;

import com.bytedance.common.utility.HttpClient;
import com.ss.android.common.util.NetworkUtils2;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The app's interceptor on HttpClient's requests: a request whose options ask for the common
 * parameters (HttpClient.ResponseCallback.addCommonParams) gets them added to its URL.
 */
public class ArticleInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        HttpClient.ResponseCallback options = request.tag(HttpClient.ResponseCallback.class);
        if (options != null && options.addCommonParams) {
            String url = NetworkUtils2.addCommonParams(request.url().toString(), true);
            if (url != null) {
                request = request.newBuilder().url(url).build();
            }
        }
        return chain.proceed(request);
    }
}
