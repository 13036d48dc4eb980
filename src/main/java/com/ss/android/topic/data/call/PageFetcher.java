package com.ss.android.topic.data.call;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.Callback;
import com.bytedance.retrofit2.ac;
import com.bytedance.retrofit2.b_2;
import com.bytedance.retrofit2.d;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.IOException;
import java.util.Map;

/**
 * Wraps an entity-level call and converts each ENTITY result to MODEL through convert().
 */
public abstract class PageFetcher<ENTITY, MODEL> implements Call<MODEL> {
    public static ChangeQuickRedirect changeQuickRedirect;

    protected boolean useCache;
    protected String url;
    protected Map<String, String> params;
    protected Callback<MODEL> callback;

    private b_2<ENTITY> loader;
    private d<ENTITY> entityCallback;

    public PageFetcher(boolean useCache, String url, Map<String, String> params,
                       Callback<MODEL> callback) {
        this.useCache = useCache;
        this.url = url;
        this.params = params;
        this.callback = callback;
        // createLoader runs inside this constructor. An override therefore executes before the
        // subclass's own fields are assigned.
        this.loader = createLoader(useCache, url, params);
        this.entityCallback = wrapCallback(callback);
    }

    public abstract MODEL convert(ENTITY entity);

    public abstract b_2<ENTITY> createLoader(boolean useCache, String url,
                                             Map<String, String> params);

    @Override
    public ac<MODEL> a() throws IOException {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 20740, new Class[0], ac.class)) {
            return (ac<MODEL>) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 20740, new Class[0], ac.class);
        }
        ac<MODEL> response = null;
        // Without a loader this returns null instead of a response.
        if (loader != null) {
            ac<ENTITY> entityResp = loader.a();
            // Only the body is converted. The second value of the loader's response is carried
            // over as-is.
            response = ac.a(convert(entityResp.e()), entityResp.a());
        }
        return response;
    }

    public void enqueueEntity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 20741, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 20741, new Class[0], void.class);
            return;
        }
        if (loader != null) {
            loader.a(entityCallback);
        }
    }

    @Override
    public void a(d<MODEL> cb) {
        if (PatchProxy.isSupport(new Object[]{cb}, this, changeQuickRedirect, false, 20742, new Class[]{d.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{cb}, this, changeQuickRedirect, false, 20742, new Class[]{d.class}, void.class);
            return;
        }
        if (loader != null) {
            // A fresh wrapper is built for the callback passed in here. The one stored by the
            // constructor is used only by enqueueEntity.
            d<ENTITY> entityCb = wrapCallback(cb);
            loader.a(entityCb);
        }
    }

    public d<ENTITY> wrapCallback(Callback<MODEL> cb) {
        if (PatchProxy.isSupport(new Object[]{cb}, this, changeQuickRedirect, false, 20738, new Class[]{Callback.class}, d.class)) {
            return (d<ENTITY>) PatchProxy.accessDispatch(new Object[]{cb}, this, changeQuickRedirect, false, 20738, new Class[]{Callback.class}, d.class);
        }
        return new FetchCallback(this, cb);
    }

    @Override
    public void b() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 20744, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 20744, new Class[0], void.class);
            return;
        }
        if (loader != null) {
            loader.b();
        }
    }

    @Override
    public boolean c() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 20745, new Class[0], boolean.class)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 20745, new Class[0], boolean.class);
        }
        // With no loader this always reports true.
        return loader != null ? loader.c() : true;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return d();
    }

    @Override
    public b_2<MODEL> d() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 20746, new Class[0], b_2.class)) {
            return (b_2<MODEL>) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 20746, new Class[0], b_2.class);
        }
        // The copy is built from this fetcher's fields and delegates loading and conversion back
        // to this instance.
        return new PageFetcherCopy(this, useCache, url, params, callback);
    }

    public com.bytedance.retrofit2.b.FormUrlEncodedTypedOutput buildParams(Map<String, String> params) {
        if (PatchProxy.isSupport(new Object[]{params}, this, changeQuickRedirect, false, 20747, new Class[]{Map.class}, com.bytedance.retrofit2.b.FormUrlEncodedTypedOutput.class)) {
            return (com.bytedance.retrofit2.b.FormUrlEncodedTypedOutput) PatchProxy.accessDispatch(new Object[]{params}, this, changeQuickRedirect, false, 20747, new Class[]{Map.class}, com.bytedance.retrofit2.b.FormUrlEncodedTypedOutput.class);
        }
        com.bytedance.retrofit2.b.FormUrlEncodedTypedOutput newParamsBuilder = new com.bytedance.retrofit2.b.FormUrlEncodedTypedOutput();
        // A null map yields an empty builder. Entries are added in the map's iteration order.
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                newParamsBuilder.addField(entry.getKey(), entry.getValue());
            }
        }
        return newParamsBuilder;
    }
}
