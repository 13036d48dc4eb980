/*
 * Builds and caches one OkHttpClient per factory instance, with pooled connections, custom DNS,
 * interceptors, and cookies handled by CookieInterceptor instead of OkHttp's cookie jar. A
 * process-wide protocol mode, set once through setProtocolMode, decides which protocols the client
 * offers. setProtocols applies that mode once and then marks it as used.
 */
package com.bytedance.frameworks.baselib.network.http.client;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.CookieJar;

public class OkHttpClientFactory {
    public static ChangeQuickRedirect quickRedirect;
    /**
     * 0 means no choice yet, 1 to 3 a pending choice, and 4 a choice already applied.
     */
    private static int protocolMode = 0;//Protocol.HTTP2,SPDY
    private static ClientConfigurer customizer;
    private OkHttpClient cachedClient;

    /**
     * Returns a rebuilt copy of the client only while a mode from 1 to 3 is pending.
     */
    private static OkHttpClient applyProtocols(OkHttpClient client) {
        if (PatchProxy.isSupport(new Object[]{client}, null, quickRedirect, true, 2238, new Class[]{OkHttpClient.class}, OkHttpClient.class)) {
            return (OkHttpClient) PatchProxy.accessDispatch(new Object[]{client}, null, quickRedirect, true, 2238, new Class[]{OkHttpClient.class}, OkHttpClient.class);
        }
        if (protocolMode <=0 || protocolMode >= 4 || client == null ) {
            return client;
        }

        OkHttpClient.Builder builder = client.newBuilder();
        setProtocols(builder);
        return builder.build();
    }

    public static void setProtocolMode(int mode) {
        // Only the first positive mode is accepted, and only while protocolMode is 0.
        if (mode<=0 || protocolMode !=0) {
            return;
        }
        protocolMode = mode ;
    }


    private static void setProtocols(OkHttpClient.Builder builder) {
        if (PatchProxy.isSupport(new Object[]{builder}, null, quickRedirect, true, 2239, new Class[]{OkHttpClient.Builder.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{builder}, null, quickRedirect, true, 2239, new Class[]{OkHttpClient.Builder.class}, void.class);
            return;
        }
        if (builder==null) {
            return;
        }
        List<Protocol> protocols = new ArrayList<>();
        // Mode 1 gives [HTTP_2, HTTP_1_1], mode 2 gives [SPDY_3, HTTP_1_1], mode 3 gives
        // [HTTP_1_1] alone, and any other value gives both HTTP_2 and SPDY_3 before HTTP_1_1.
        switch (protocolMode) {
            case 1:
                protocols.add(Protocol.HTTP_2);
                break;
            case 2:
                protocols.add(Protocol.SPDY_3);
                break;
            case 3:
                break;
            default:
                protocols.add(Protocol.HTTP_2);
                protocols.add(Protocol.SPDY_3);
                break;
        }

        // Setting 4 makes later applyProtocols calls return the cached client unchanged, so it is
        // rebuilt at most once.
        protocolMode = 4;
        // OkHttp's builder rejects a protocol list that lacks HTTP/1.1.
        protocols.add(Protocol.HTTP_1_1);
        builder.protocols(Collections.unmodifiableList(protocols));

    }

    public OkHttpClient getClient() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 2240, new Class[0], OkHttpClient.class)) {
            return (OkHttpClient) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 2240, new Class[0], OkHttpClient.class);
        }
        com.bytedance.frameworks.baselib.network.http.HttpSettings.prepare();
        synchronized (com.bytedance.frameworks.baselib.network.http.HttpSettings.class) {
            if (this.cachedClient != null) {
                // A mode set after the first build takes effect here, on the next call.
                this.cachedClient = applyProtocols(cachedClient);
                return this.cachedClient;
            }
            // The pool holds up to 15 idle connections, each kept for 180000 ms, which is three
            // minutes.
            OkHttpClient.Builder builder = new OkHttpClient.Builder().connectionPool(new ConnectionPool(15, 180000, TimeUnit.MILLISECONDS));
            if (protocolMode>0 && protocolMode < 4){
                setProtocols(builder);
            }
            // 15-second timeouts
            builder.connectTimeout(15000, TimeUnit.MILLISECONDS);
            builder.readTimeout(15000, TimeUnit.MILLISECONDS);
            builder.writeTimeout(15000, TimeUnit.MILLISECONDS);
            builder.addNetworkInterceptor(new NetworkInterceptor(this));
            builder.dns(new DnsResolver(this));
            // With OkHttp's own cookie store disabled, cookies pass only through
            // CookieInterceptor.
            builder.cookieJar(CookieJar.NO_COOKIES);
            builder.addInterceptor(new CookieInterceptor());
            // The customizer runs after all defaults, so anything it sets overrides them.
            if (customizer != null) {
                customizer.configure(builder);
            }
            cachedClient = builder.build();
            return cachedClient;
        }
    }

    public interface ClientConfigurer {
        void configure(OkHttpClient.Builder builder);
    }

}
