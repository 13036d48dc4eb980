/*
 * Hooks both directions of a network call, and each hook runs the base interceptor's handling
 * first. Outgoing requests whose URL contains "/wenda/v1/" get a wd_version=1 query parameter. For
 * incoming responses, a parsed body that is an ErrorBody with a positive error code is turned into
 * a thrown ApiError.
 */
package com.ss.android.topic.data;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.retrofit2.DataLoader;
import com.bytedance.retrofit2.SsResponse;
import com.bytedance.retrofit2.client.Request;
import com.bytedance.ttnet.d.BaseInterceptor;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.common.http.ApiError;
import com.ss.android.article.common.http.ErrorBody;
import com.ss.android.common.util.UrlBuilder;

public class WendaInterceptor extends BaseInterceptor {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void interceptResponse(Request call, SsResponse response) throws Throwable {
        if (PatchProxy.isSupport(new Object[]{call, response}, this, changeQuickRedirect, false, 20734, new Class[]{Request.class, SsResponse.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{call, response}, this, changeQuickRedirect, false, 20734, new Class[]{Request.class, SsResponse.class}, void.class);
            return;
        }
        super.interceptResponse(call, response);
        if (response != null) {
            Object result = response.body();
            if (result instanceof ErrorBody) {
                int statusCode = ((ErrorBody) result).getErrorCode();
                // Only codes above zero count as errors, so a body reporting 0 or a negative code
                // reaches the caller unchanged. The thrown ApiError carries both the code and the
                // server's tips text.
                if (statusCode > 0) {
                    String tips = ((ErrorBody) result).getErrorTips();
                    throw new ApiError(statusCode, tips);
                }
            }
        }
    }

    @Override
    public void interceptRequest(DataLoader request) {
        if (PatchProxy.isSupport(new Object[]{request}, this, changeQuickRedirect, false, 20735, new Class[]{DataLoader.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{request}, this, changeQuickRedirect, false, 20735, new Class[]{DataLoader.class}, void.class);
            return;
        }
        super.interceptRequest(request);
        if (request != null) {
            String url = request.getUrl();
            // Null or empty URLs and URLs outside that path are left alone. A matching URL is
            // rebuilt by UrlBuilder with the parameter added and written back into the same
            // request object.
            if (!StringUtils.isEmpty(url) && url.contains("/wenda/v1/")) {
                UrlBuilder builder = new UrlBuilder(url);
                builder.addParam("wd_version", "1");
                request.setUrl(builder.build());
            }
        }
    }
}
