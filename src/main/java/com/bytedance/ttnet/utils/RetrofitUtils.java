package com.bytedance.ttnet.utils;

import android.text.TextUtils;

import com.bytedance.frameworks.baselib.network.http.client.OkHttpClientFactory;
import com.bytedance.frameworks.baselib.network.http.dispatch.PriorityExecutor;
import com.bytedance.frameworks.baselib.network.http.dispatch.ResponseCallback;
import com.bytedance.frameworks.baselib.network.http.gson.GsonConverterFactory;
import com.bytedance.retrofit2.Converter;
import com.bytedance.retrofit2.EventGroup;
import com.bytedance.retrofit2.Retrofit;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Builds the app's retrofit services: the app's okhttp client, the gson converter, the request hook
 * that adds the common parameters and signs URLs (dispatch.ResponseCallback) and the priority
 * executor. One Retrofit is kept per base URL (and one per base URL for the retrying services).
 */
public class RetrofitUtils {
    private static final OkHttpClientFactory CLIENT_FACTORY = new OkHttpClientFactory();
    private static final ResponseCallback REQUEST_HOOK = new ResponseCallback();
    private static final Map<String, Retrofit> RETROFITS = new ConcurrentHashMap<String, Retrofit>();
    private static final Map<String, Retrofit> RETRY_RETROFITS = new ConcurrentHashMap<String, Retrofit>();
    private static volatile OkHttpClient retryClient;

    private RetrofitUtils() {
    }

    /** Null for an empty base URL; extra request hooks and converter are optional. */
    public static Retrofit createRetrofit(String baseUrl, List<EventGroup> requestHooks, Converter.Factory converterFactory) {
        return createRetrofit(baseUrl, requestHooks, converterFactory, CLIENT_FACTORY.getClient());
    }

    private static Retrofit createRetrofit(String baseUrl, List<EventGroup> requestHooks,
                                           Converter.Factory converterFactory, OkHttpClient client) {
        if (TextUtils.isEmpty(baseUrl)) {
            return null;
        }
        Retrofit.Builder builder = new Retrofit.Builder().baseUrl(baseUrl).client(client)
                .addConverterFactory(converterFactory != null ? converterFactory : GsonConverterFactory.create())
                .addRequestHook(REQUEST_HOOK).addResponseHook(REQUEST_HOOK).httpExecutor(new PriorityExecutor());
        if (requestHooks != null) {
            for (EventGroup hook : requestHooks) {
                builder.addRequestHook(hook);
            }
        }
        return builder.build();
    }

    public static <S> S createService(Retrofit retrofit, Class<S> service) {
        return retrofit == null || service == null ? null : retrofit.create(service);
    }

    public static <S> S createService(String baseUrl, Class<S> service) {
        if (TextUtils.isEmpty(baseUrl)) {
            return null;
        }
        Retrofit retrofit = RETROFITS.get(baseUrl);
        if (retrofit == null) {
            retrofit = createRetrofit(baseUrl, null, null);
            RETROFITS.put(baseUrl, retrofit);
        }
        return createService(retrofit, service);
    }

    /** A service whose requests are sent once more when the first try fails with an I/O error. */
    public static <S> S createRetryService(String baseUrl, Class<S> service) {
        if (TextUtils.isEmpty(baseUrl)) {
            return null;
        }
        Retrofit retrofit = RETRY_RETROFITS.get(baseUrl);
        if (retrofit == null) {
            retrofit = createRetrofit(baseUrl, null, null, getRetryClient());
            RETRY_RETROFITS.put(baseUrl, retrofit);
        }
        return createService(retrofit, service);
    }

    /**
     * Downloads url into dirPath/fileName (through a ".tmp" file in tempDirPath, or dirPath when
     * that is empty) and returns whether the whole file arrived. The type and the further options
     * are passed on by callers as they have them; the download does not depend on them.
     */
    public static boolean downloadFile(int type, String url, String dirPath, String tempDirPath, String fileName,
                                       Object... options) throws IOException {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(dirPath) || TextUtils.isEmpty(fileName)) {
            return false;
        }
        File dir = new File(dirPath);
        File tempDir = TextUtils.isEmpty(tempDirPath) ? dir : new File(tempDirPath);
        if ((!dir.exists() && !dir.mkdirs()) || (!tempDir.exists() && !tempDir.mkdirs())) {
            return false;
        }
        File temp = new File(tempDir, fileName + ".tmp");
        Response response = CLIENT_FACTORY.getClient().newCall(new Request.Builder().url(url).build()).execute();
        try {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                return false;
            }
            InputStream in = body.byteStream();
            OutputStream out = new FileOutputStream(temp);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            } finally {
                out.close();
                in.close();
            }
            long expected = body.contentLength();
            if (expected >= 0 && temp.length() != expected) {
                temp.delete();
                return false;
            }
            File target = new File(dir, fileName);
            target.delete();
            return temp.renameTo(target);
        } finally {
            response.close();
        }
    }

    private static OkHttpClient getRetryClient() {
        if (retryClient == null) {
            retryClient = CLIENT_FACTORY.getClient().newBuilder().addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    try {
                        return chain.proceed(chain.request());
                    } catch (IOException first) {
                        return chain.proceed(chain.request());
                    }
                }
            }).build();
        }
        return retryClient;
    }
}
