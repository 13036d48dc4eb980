/*
 * Turns a callback for raw ENTITY responses into one for converted models. Each success converts
 * the body through the owning PageFetcher, and both success and failure are forwarded to the
 * wrapped callback with that fetcher as the call.
 */
package com.ss.android.topic.data.call;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.Callback;
import com.bytedance.retrofit2.SsResponse;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.utils.JsonParamsBuilder;

public class FetchCallback implements Callback {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The fetcher that created this callback; it converts response bodies and is handed to the
     * delegate in place of the underlying loader call.
     */
    final PageFetcher owner;
    final Callback delegate;

    FetchCallback(PageFetcher owner, Callback cb) {
        this.owner = owner;
        this.delegate = cb;
    }

    @Override
    public void onResponse(Call call, SsResponse resp) {
        if (PatchProxy.isSupport(new Object[]{call, resp}, this, changeQuickRedirect, false, 20748, new Class[]{Call.class, SsResponse.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{call, resp}, this, changeQuickRedirect, false, 20748, new Class[]{Call.class, SsResponse.class}, void.class);
            return;
        }
        // The converted model is paired with the original raw response, so the delegate sees a
        // MODEL body while keeping the underlying raw response.
        SsResponse model = SsResponse.success(owner.convert(resp.body()), resp.raw());
        if (delegate != null) {
            // Passing the owner rather than the loader's call lets the delegate treat the
            // PageFetcher itself as the call it started.
            delegate.onResponse(owner, model);
        }
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        if (PatchProxy.isSupport(new Object[]{call, t}, this, changeQuickRedirect, false, 20749, new Class[]{Call.class, Throwable.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{call, t}, this, changeQuickRedirect, false, 20749, new Class[]{Call.class, Throwable.class}, void.class);
            return;
        }
        JsonParamsBuilder paramsBuilder = new JsonParamsBuilder();
        paramsBuilder.put("error_detail", t.getMessage());

        // With a null delegate, both outcomes end here and nothing is reported.
        if (delegate != null) {
            delegate.onFailure(owner, t);
        }
    }
}
