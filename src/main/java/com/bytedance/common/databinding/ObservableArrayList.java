/*
 * Each mutating method calls super first and then tells every ListChangeCallback the affected
 * range, so callbacks see the list already changed. Callbacks sit in a lazily created list that is
 * copied under the object lock before each delivery, and they are transient, so they are not
 * serialized with the items.
 */
package com.bytedance.common.databinding;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * An ArrayList whose changes are told to its ListChangeCallbacks.
 */
public class ObservableArrayList<T> extends ArrayList<T> implements ObservableList<T> {
    private transient List<ListChangeCallback> callbacks;

    @Override
    public synchronized void addOnListChangedCallback(ListChangeCallback callback) {
        if (callbacks == null) {
            callbacks = new ArrayList<>();
        }
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    @Override
    public synchronized void removeOnListChangedCallback(ListChangeCallback callback) {
        if (callbacks != null) {
            callbacks.remove(callback);
        }
    }

    @Override
    public boolean add(T object) {
        super.add(object);
        // The new item is last, so adding to a list of 3 reports start 3, count 1.
        notifyAdd(size() - 1, 1);
        return true;
    }

    @Override
    public void add(int index, T object) {
        super.add(index, object);
        notifyAdd(index, 1);
    }

    @Override
    public boolean addAll(Collection<? extends T> collection) {
        int oldSize = size();
        boolean added = super.addAll(collection);
        if (added) {
            // The range comes from the size change: adding 2 items to a list of 5 reports start 5,
            // count 2. An empty collection returns false and reports nothing.
            notifyAdd(oldSize, size() - oldSize);
        }
        return added;
    }

    @Override
    public boolean addAll(int index, Collection<? extends T> collection) {
        boolean added = super.addAll(index, collection);
        if (added) {
            // Here count is the collection's size, e.g. inserting 3 items at index 1 reports start
            // 1, count 3.
            notifyAdd(index, collection.size());
        }
        return added;
    }

    @Override
    public void clear() {
        int oldSize = size();
        super.clear();
        // Clearing a list that is already empty reports nothing.
        if (oldSize != 0) {
            notifyRemove(0, oldSize);
        }
    }

    @Override
    public T remove(int index) {
        T val = super.remove(index);
        notifyRemove(index, 1);
        return val;
    }

    @Override
    public boolean remove(Object object) {
        // Goes through remove(int), so the removal is reported once, at the index of the first
        // equal element; an absent object reports nothing.
        int index = indexOf(object);
        if (index >= 0) {
            remove(index);
            return true;
        }
        return false;
    }

    @Override
    public T set(int index, T object) {
        T val = super.set(index, object);
        for (ListChangeCallback callback : snapshot()) {
            callback.onItemRangeChanged(this, index, 1);
        }
        return val;
    }

    @Override
    protected void removeRange(int fromIndex, int toIndex) {
        super.removeRange(fromIndex, toIndex);
        // The end index is exclusive, so removing 2 to 5 reports start 2, count 3.
        notifyRemove(fromIndex, toIndex - fromIndex);
    }

    private void notifyAdd(int start, int count) {
        for (ListChangeCallback callback : snapshot()) {
            callback.onItemRangeInserted(this, start, count);
        }
    }

    private void notifyRemove(int start, int count) {
        for (ListChangeCallback callback : snapshot()) {
            callback.onItemRangeRemoved(this, start, count);
        }
    }

    /**
     * The copy lets callbacks be added or removed during a delivery without changing the one in
     * progress.
     */
    private synchronized List<ListChangeCallback> snapshot() {
        return callbacks == null ? new ArrayList<ListChangeCallback>() : new ArrayList<>(callbacks);
    }
}
