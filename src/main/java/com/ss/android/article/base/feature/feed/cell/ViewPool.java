package com.ss.android.article.base.feature.feed.cell;

import android.util.SparseArray;
import android.view.View;

import com.bytedance.common.utility.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import android.support.v4.util.Pools.Pool;
import android.support.v4.util.Pools.SimplePool;

/**
 * A class to implement object pools for CardViews.
 */
public class ViewPool<T extends View> {
    /**
     * Keeps one pool per view type, each created lazily on first release and capped at the same
     * capacity.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private SparseArray<Pool<T>> pools;
    private int capacity;

    public ViewPool(int capacity) {
        this.pools = new SparseArray<>();
        this.capacity = capacity;
        // The field is assigned before the check, but a non-positive capacity still throws, so no
        // pool is ever built with it.
        if (this.capacity <= 0) {
            throw new IllegalArgumentException("The ViewPool capacity must more than 0.");
        }
    }

    /**
     * Gets instance of the given type from its pool if available or null
     * otherwise.
     **/
    @SuppressWarnings("unchecked")
    public T acquire(int type) {
        if (PatchProxy.isSupport(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, 9761, new Class[]{Integer.TYPE}, View.class)) {
            return (T) PatchProxy.accessDispatch(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, 9761, new Class[]{Integer.TYPE}, View.class);
        }
        // A type that has never been released has no pool, so null is returned and the caller must
        // inflate a new view.
        Pool<T> pool = pools.get(type);
        T result = pool == null ? null : pool.acquire();
        if (Logger.debug()) {
            Logger.d("CardViewPools", "CardViewPools.acquire: type = " + type + ", result = " + result);
        }
        return result;
    }

    /**
     * Releases the given instance for the given type.
     * <p>
     * This method is not thread safe so you should use synchronization wisely.
     *
     * @param instance The instance to add.
     * @return True if the instance was added to the pool.
     * @see #acquire(int)
     */
    public boolean release(int type, T instance) {
        if (PatchProxy.isSupport(new Object[]{new Integer(type), instance}, this, changeQuickRedirect, false, 9762, new Class[]{Integer.TYPE, View.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(type), instance}, this, changeQuickRedirect, false, 9762, new Class[]{Integer.TYPE, View.class}, Boolean.TYPE)).booleanValue();
        }
        Pool<T> pool = pools.get(type);
        if (pool == null) {
            // Pools are created only on release, so an acquire before any release of that type
            // always yields null.
            pool = new SimplePool<>(capacity);
            pools.put(type, pool);
        }
        // Returns the pool's answer, so the caller learns when an instance was not added.
        boolean result = pool.release(instance);
        if (Logger.debug()) {
            Logger.d("CardViewPools", "CardViewPools.release: type = " + type + ", result = " + result);
        }
        return result;
    }

}
