/*
 * Rewrites a DataLoader's URL in place at two hooks. onResponse appends request parameters, taken
 * from a RequestContext when the loader's extra info is one and otherwise the common parameters,
 * and then passes secure loaders through HttpConfig.secureUrl. onFinish signs the URL with
 * HttpConfig.signUrl unless the loader is already signed. Both hooks mutate the same URL field, so
 * signing acts on whatever URL the earlier rewrites left. onAttempt does nothing.
 */
package com.bytedance.frameworks.baselib.network.http.dispatch;

import com.bytedance.frameworks.baselib.network.http.HttpConfig;
import com.bytedance.frameworks.baselib.network.http.RequestContext;
import com.bytedance.retrofit2.DataLoader;
import com.bytedance.retrofit2.Demand;
import com.bytedance.retrofit2.EventGroup;
import com.bytedance.retrofit2.SsResponse;
import com.bytedance.retrofit2.client.Request;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ResponseCallback implements Demand, EventGroup {
    public static ChangeQuickRedirect redirect;

    @Override
    public void onAttempt(Request request, SsResponse response) throws Throwable {
    }

    /**
     * Applies HttpConfig.secureUrl with its flag set to true; any Throwable is printed and the URL
     * is left as it was.
     */
    private void deliverBody(DataLoader dataLoader) {
        if (PatchProxy.isSupport(new Object[]{dataLoader}, this, redirect, false, 2311, new Class[]{DataLoader.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dataLoader}, this, redirect, false, 2311, new Class[]{DataLoader.class}, Void.TYPE);
            return;
        }
        try {
            dataLoader.setUrl(HttpConfig.secureUrl(dataLoader.getUrl(), true));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Signs the URL using the loader's secure flag and extra params; on any Throwable the unsigned
     * URL stays in place.
     */
    private void deliverHeaders(DataLoader dataLoader) {
        if (PatchProxy.isSupport(new Object[]{dataLoader}, this, redirect, false, 2312, new Class[]{DataLoader.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dataLoader}, this, redirect, false, 2312, new Class[]{DataLoader.class}, Void.TYPE);
            return;
        }
        try {
            dataLoader.setUrl(HttpConfig.signUrl(dataLoader.getUrl(), dataLoader.isSecure(), dataLoader.getExtraParams()));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResponse(DataLoader dataLoader) {
        if (PatchProxy.isSupport(new Object[]{dataLoader}, this, redirect, false, 2309, new Class[]{DataLoader.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dataLoader}, this, redirect, false, 2309, new Class[]{DataLoader.class}, Void.TYPE);
        } else if (dataLoader != null) {
            String url = dataLoader.getUrl();
            // A RequestContext in the extra info supplies request-specific parameters; any other
            // extra info, or none, falls back to the common parameters.
            dataLoader.setUrl(dataLoader.getExtraInfo() instanceof RequestContext ? HttpConfig.addRequestParams(url, (RequestContext) dataLoader.getExtraInfo()) : HttpConfig.addCommonParams(url));
            // The secure rewrite runs after the parameters are added, so the secured URL already
            // contains them.
            if (dataLoader.isSecure()) {
                deliverBody(dataLoader);
            }
        }
    }

    @Override
    public void onFinish(DataLoader dataLoader) {
        if (PatchProxy.isSupport(new Object[]{dataLoader}, this, redirect, false, 2310, new Class[]{DataLoader.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dataLoader}, this, redirect, false, 2310, new Class[]{DataLoader.class}, Void.TYPE);
        } else if (dataLoader != null && !dataLoader.isSigned()) {
            deliverHeaders(dataLoader);
        }
    }
}
