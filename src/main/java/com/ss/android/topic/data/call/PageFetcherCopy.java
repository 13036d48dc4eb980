/*
 * Hands the source fetcher to its own createLoader during superclass construction through a
 * thread-local, then keeps it in a field. Loader creation and conversion both go to that source,
 * while the inherited execute, enqueue and cancel act on the copy's own new loader.
 */
package com.ss.android.topic.data.call;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.Callback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

/**
 * Copy of a fetcher that delegates loading and conversion to the fetcher it was made from.
 */
public class PageFetcherCopy extends PageFetcher {
    /**
     * Separate patch hook for this class's overrides; the inherited changeQuickRedirect guards
     * only PageFetcher's own methods.
     */
    public static ChangeQuickRedirect changeQuickRedirect17;

    final PageFetcher owner;

    private static final ThreadLocal<PageFetcher> pendingOwner = new ThreadLocal<PageFetcher>();

    /**
     * Java allows no statement before super(...), so the thread-local is set while an argument is
     * being evaluated, and params comes back unchanged.
     */
    private static Map withPendingOwner(PageFetcher owner, Map params) {
        pendingOwner.set(owner);
        return params;
    }

    /**
     * The superclass constructor calls createLoader before owner is assigned, so until then
     * the owner is read from pendingOwner.
     */
    PageFetcherCopy(PageFetcher owner, boolean useCache, String url, Map params, Callback callback) {
        super(useCache, url, withPendingOwner(owner, params), callback);
        this.owner = owner;
        // Clearing the thread-local once construction is done stops it from keeping the source
        // fetcher alive on this thread.
        pendingOwner.remove();
    }

    @Override
    public Call createLoader(boolean useCache, String url, Map params) {
        if (PatchProxy.isSupport(new Object[]{new Byte(useCache ? (byte) 1 : (byte) 0), url, params}, this, changeQuickRedirect17, false, 20750, new Class[]{boolean.class, String.class, Map.class}, Call.class)) {
            return (Call) PatchProxy.accessDispatch(new Object[]{new Byte(useCache ? (byte) 1 : (byte) 0), url, params}, this, changeQuickRedirect17, false, 20750, new Class[]{boolean.class, String.class, Map.class}, Call.class);
        }
        PageFetcher source = owner != null ? owner : pendingOwner.get();
        // The loader is whatever the source fetcher builds for the same arguments, so the copy
        // fetches exactly as its source does.
        return source.createLoader(useCache, url, params);
    }

    @Override
    public Object convert(Object entity) {
        if (PatchProxy.isSupport(new Object[]{entity}, this, changeQuickRedirect17, false, 20751, new Class[]{Object.class}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{entity}, this, changeQuickRedirect17, false, 20751, new Class[]{Object.class}, Object.class);
        }
        return owner.convert(entity);
    }

    @Override
    public Call clone() {
        // Cloning a copy creates a copy whose source is this copy, so convert and createLoader
        // calls pass down the chain to the first fetcher.
        return super.clone();
    }
}
