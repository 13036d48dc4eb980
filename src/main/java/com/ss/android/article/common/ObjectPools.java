package com.ss.android.article.common;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ObjectPools {
    /**
     * Interface for managing a pool of objects.
     *
     * @param <T> The pooled type.
     */
    public static interface Pool<T> {

        /**
         * @return An instance from the pool if such,
         * null otherwise.
         */
        public T acquire();

        /**
         * Release an instance to the pool.
         *
         * @param instance The instance to release.
         * @return Whether the instance was put in the pool.
         * @throws IllegalStateException If the instance is already in the pool.
         */
        public boolean release(T instance);
    }

    /**
     * Simple (non-synchronized) pool of objects.
     *
     * @param <T> The pooled type.
     */
    public static class SimplePool<T> implements Pool<T> {
        public static ChangeQuickRedirect patchRedirect;

        // Holds the pooled instances.
        private final Object[] items;

        // How many items are in the pool.
        private int size;

        /**
         * Creates a new instance.
         *
         * @param maxPoolSize The max pool size.
         * @throws IllegalArgumentException If the max pool size is not greater than zero.
         */
        public SimplePool(int maxPoolSize) {
            if (maxPoolSize <= 0) {
                throw new IllegalArgumentException("The max pool size must be > 0");
            }
            items = new Object[maxPoolSize];
        }

        @SuppressWarnings("unchecked")
        @Override
        public T acquire() {
            // The pool is LIFO: the most recently released instance is handed out first, and its
            // slot is cleared so the pool holds no stale reference.
            if (size > 0) {
                final int lastPooledIndex = size - 1;
                T instance = (T) items[lastPooledIndex];
                items[lastPooledIndex] = null;
                size--;
                return instance;
            }

            return null;
        }

        @Override
        public boolean release(T instance) {
            // When a patch is installed through patchRedirect, the dispatched result is returned
            // and none of the pool logic below runs.
            if (PatchProxy.isSupport(new Object[]{instance}, this, patchRedirect, false, 13109, new Class[]{Object.class}, Boolean.TYPE)) {
                return ((Boolean) PatchProxy.accessDispatch(new Object[]{instance}, this, patchRedirect, false, 13109, new Class[]{Object.class}, Boolean.TYPE)).booleanValue();
            }
            // Duplicates are rejected by identity, not equals(), so the same object can never sit
            // in two slots and be handed out twice.
            if (contains(instance)) {
                throw new IllegalStateException("Already in the pool!");
            }
            // A full pool drops the instance and returns false instead of growing; the caller
            // keeps ownership of it.
            if (size < items.length) {
                items[size] = instance;
                size++;
                return true;
            }

            return false;
        }

        /**
         * Linear scan over the filled slots only, so release costs O(size) per call.
         */
        private boolean contains(T instance) {
            for (int i = 0; i < size; i++) {
                if (items[i] == instance) {
                    return true;
                }
            }

            return false;
        }
    }
}
