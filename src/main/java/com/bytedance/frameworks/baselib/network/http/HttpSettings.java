package com.bytedance.frameworks.baselib.network.http;

import com.ss.android.common.util.NetworkUtils2;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.InetAddress;
import java.util.List;

/**
 * Process-wide settings of the HTTP client: the cookie store its cookie interceptor uses and an
 * optional host resolver that the server's DNS mapping switches on.
 */
public class HttpSettings {
    private static volatile HostResolver sHostResolver;

    public interface HostResolver {
        List<InetAddress> resolve(String host) throws Exception;
    }

    private HttpSettings() {
    }

    /**
     * Called before the client is built: installs a cookie store when the process has none, so
     * cookies set by the servers are sent back.
     */
    public static synchronized void prepare() {
        if (CookieHandler.getDefault() == null) {
            CookieHandler.setDefault(new CookieManager(null, CookiePolicy.ACCEPT_ORIGINAL_SERVER));
        }
    }

    public static void setHostResolver(HostResolver resolver) {
        sHostResolver = resolver;
    }

    public static HostResolver getHostResolver() {
        return sHostResolver;
    }

    public static boolean useCustomDns() {
        return sHostResolver != null && NetworkUtils2.getDnsMapping() > 0;
    }
}
