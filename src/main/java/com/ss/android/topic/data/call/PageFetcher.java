/*
 * Wraps a loader Call that yields ENTITY values as a Call that yields MODEL values; subclasses
 * choose the loader and the ENTITY-to-MODEL conversion. The constructor builds the loader once and
 * wraps the given callback in a FetchCallback. execute converts synchronously, while enqueue and
 * enqueueEntity send asynchronous results through a FetchCallback, which calls convert. cancel and
 * isCanceled forward to the loader. clone makes a PageFetcherCopy that builds its own loader
 * through this fetcher.
 */
package com.ss.android.topic.data.call;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.Callback;
import com.bytedance.retrofit2.HttpResponse;
import com.bytedance.retrofit2.SsResponse;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.IOException;
import java.util.Map;

public abstract class PageFetcher<ENTITY, MODEL> implements Call<MODEL> {
    /**
     * Static hook checked by PatchProxy at the top of each method here. When PatchProxy reports
     * support, the dispatched result is returned and the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    protected boolean useCache;
    protected String url;
    protected Map<String, String> params;
    protected Callback<MODEL> callback;

    /**
     * Null when createLoader returns null. The call methods then do nothing or return a fixed
     * value: null from execute, true from isCanceled.
     */
    private Call<ENTITY> loader;
    /**
     * Wraps the constructor's callback and is used only by enqueueEntity; enqueue wraps the
     * callback it is given instead.
     */
    private Callback<ENTITY> entityCallback;

    public PageFetcher(boolean useCache, String url, Map<String, String> params,
                       Callback<MODEL> callback) {
        this.useCache = useCache;
        this.url = url;
        this.params = params;
        this.callback = callback;
        // createLoader runs inside this constructor, before any subclass constructor body, so an
        // override cannot read fields that the subclass assigns itself. PageFetcherCopy works
        // around this with a thread-local.
        this.loader = createLoader(useCache, url, params);
        this.entityCallback = wrapCallback(callback);
    }

    public abstract MODEL convert(ENTITY entity);

    public abstract Call<ENTITY> createLoader(boolean useCache, String url,
                                             Map<String, String> params);

    @Override
    public HttpResponse<MODEL> execute() throws IOException {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 20740, new Class[0], HttpResponse.class)) {
            return (HttpResponse<MODEL>) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 20740, new Class[0], HttpResponse.class);
        }
        HttpResponse<MODEL> response = null;
        if (loader != null) {
            SsResponse<ENTITY> entityResp = loader.execute();
            // The ENTITY body is converted on the calling thread and paired with the loader's raw
            // response.
            response = SsResponse.success(convert(entityResp.body()), entityResp.raw());
        }
        return response;
    }

    public void enqueueEntity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 20741, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 20741, new Class[0], void.class);
            return;
        }
        if (loader != null) {
            loader.enqueue(entityCallback);
        }
    }

    @Override
    public void enqueue(Callback<MODEL> cb) {
        if (PatchProxy.isSupport(new Object[]{cb}, this, changeQuickRedirect, false, 20742, new Class[]{Callback.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{cb}, this, changeQuickRedirect, false, 20742, new Class[]{Callback.class}, void.class);
            return;
        }
        if (loader != null) {
            // A fresh FetchCallback is made per call, so the callback passed here, not the
            // constructor's, receives the result.
            Callback<ENTITY> entityCb = wrapCallback(cb);
            loader.enqueue(entityCb);
        }
    }

    public Callback<ENTITY> wrapCallback(Callback<MODEL> cb) {
        if (PatchProxy.isSupport(new Object[]{cb}, this, changeQuickRedirect, false, 20738, new Class[]{Callback.class}, Callback.class)) {
            return (Callback<ENTITY>) PatchProxy.accessDispatch(new Object[]{cb}, this, changeQuickRedirect, false, 20738, new Class[]{Callback.class}, Callback.class);
        }
        return new FetchCallback(this, cb);
    }

    @Override
    public void cancel() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 20744, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 20744, new Class[0], void.class);
            return;
        }
        if (loader != null) {
            loader.cancel();
        }
    }

    @Override
    public boolean isCanceled() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 20745, new Class[0], boolean.class)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 20745, new Class[0], boolean.class);
        }
        // With no loader nothing can run, so the fetcher reports itself as canceled.
        return loader != null ? loader.isCanceled() : true;
    }

    @Override
    public Call<MODEL> clone() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 20746, new Class[0], Call.class)) {
            return (Call<MODEL>) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 20746, new Class[0], Call.class);
        }
        // The copy gets the same url and the same params map object, but it receives a new loader
        // from createLoader, so the two fetchers never share a loader.
        return new PageFetcherCopy(this, useCache, url, params, callback);
    }

    public com.bytedance.retrofit2.b.FormUrlEncodedTypedOutput buildParams(Map<String, String> params) {
        if (PatchProxy.isSupport(new Object[]{params}, this, changeQuickRedirect, false, 20747, new Class[]{Map.class}, com.bytedance.retrofit2.b.FormUrlEncodedTypedOutput.class)) {
            return (com.bytedance.retrofit2.b.FormUrlEncodedTypedOutput) PatchProxy.accessDispatch(new Object[]{params}, this, changeQuickRedirect, false, 20747, new Class[]{Map.class}, com.bytedance.retrofit2.b.FormUrlEncodedTypedOutput.class);
        }
        com.bytedance.retrofit2.b.FormUrlEncodedTypedOutput newParamsBuilder = new com.bytedance.retrofit2.b.FormUrlEncodedTypedOutput();
        // A null map yields an empty form body. Otherwise each entry becomes one field, in the
        // map's iteration order.
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                newParamsBuilder.addField(entry.getKey(), entry.getValue());
            }
        }
        return newParamsBuilder;
    }
}
