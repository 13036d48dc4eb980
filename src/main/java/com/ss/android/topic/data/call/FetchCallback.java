package com.ss.android.topic.data.call;

import com.bytedance.retrofit2.Callback;
import com.bytedance.retrofit2.ac;
import com.bytedance.retrofit2.b_2;
import com.bytedance.retrofit2.d;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.utils.JsonParamsBuilder;

/**
 * Converts the entity response before passing it on, so the delegate only ever sees MODEL values.
 */
public class FetchCallback implements d {
    public static ChangeQuickRedirect changeQuickRedirect;

    final PageFetcher owner;
    final Callback delegate;

    FetchCallback(PageFetcher owner, Callback cb) {
        this.owner = owner;
        this.delegate = cb;
    }

    @Override
    public void a(b_2 call, ac resp) {
        if (PatchProxy.isSupport(new Object[]{call, resp}, this, changeQuickRedirect, false, 20748, new Class[]{b_2.class, ac.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{call, resp}, this, changeQuickRedirect, false, 20748, new Class[]{b_2.class, ac.class}, void.class);
            return;
        }
        // convert() is called even when the delegate is null. It must cope with whatever body the
        // response holds, including null.
        ac model = ac.a(owner.convert(resp.e()), resp.a());
        if (delegate != null) {
            // The delegate receives the owning fetcher as the call, not the underlying loader's
            // call.
            delegate.onResponse(owner, model);
        }
    }

    @Override
    public void a(b_2 call, Throwable t) {
        if (PatchProxy.isSupport(new Object[]{call, t}, this, changeQuickRedirect, false, 20749, new Class[]{b_2.class, Throwable.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{call, t}, this, changeQuickRedirect, false, 20749, new Class[]{b_2.class, Throwable.class}, void.class);
            return;
        }
        JsonParamsBuilder paramsBuilder = new JsonParamsBuilder();
        paramsBuilder.put("error_detail", t.getMessage());

        if (delegate != null) {
            // Errors are forwarded unchanged, also with the owner as the call. t must not be null,
            // because getMessage() is read first.
            delegate.onFailure(owner, t);
        }
    }
}
