/*
 * Resolves host names for clients built by OkHttpClientFactory. When HttpSettings enables custom
 * DNS, it asks the configured HostResolver; otherwise, or when that resolver fails or returns
 * nothing, it uses the system resolver.
 */
package com.bytedance.frameworks.baselib.network.http.client;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;

import okhttp3.Dns;

public class DnsResolver implements Dns {
    public static ChangeQuickRedirect quickRedirect;
    final OkHttpClientFactory owner;

    DnsResolver(OkHttpClientFactory client) {
        owner = client;
    }

    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        if (PatchProxy.isSupport(new Object[]{hostname}, this, quickRedirect, false, 2242, new Class[]{String.class}, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[]{hostname}, this, quickRedirect, false, 2242, new Class[]{String.class}, List.class);
        }
        // With custom DNS switched off, the custom resolver is never consulted.
        if (!com.bytedance.frameworks.baselib.network.http.HttpSettings.useCustomDns()) {
            return Dns.SYSTEM.lookup(hostname);
        }
        List list = null;
        try {
            com.bytedance.frameworks.baselib.network.http.HttpSettings.HostResolver resolver = com.bytedance.frameworks.baselib.network.http.HttpSettings.getHostResolver();
            if (resolver != null) {
                list = resolver.resolve(hostname);
            }
        } catch (Exception e) {
            // An exception from the resolver is treated like an empty answer, so the lookup falls
            // back to the system resolver instead of failing.
            list = null;
        }
        // fall back to the system resolver when the custom one gives nothing
        if (list == null || list.isEmpty()) {
            return Dns.SYSTEM.lookup(hostname);
        }
        return list;
    }
}
