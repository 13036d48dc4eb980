// Replaces com.bytedance.common.utility.collection.ListenerList of the maker's utility library
// (not served by any registry): a list of distinct listeners, in the order they were added, that
// may be iterated while listeners are added or removed (the iterator walks a snapshot).
package com.bytedance.common.utility.collection;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public class ListenerList<T> implements Iterable<T> {
    private final CopyOnWriteArrayList<T> listeners = new CopyOnWriteArrayList<>();

    public void add(T listener) {
        if (listener != null) {
            listeners.addIfAbsent(listener);
        }
    }

    public void addListener(T listener) {
        add(listener);
    }

    public void remove(T listener) {
        if (listener != null) {
            listeners.remove(listener);
        }
    }

    public void removeListener(T listener) {
        remove(listener);
    }

    public boolean contains(T listener) {
        return listener != null && listeners.contains(listener);
    }

    public void clear() {
        listeners.clear();
    }

    public int size() {
        return listeners.size();
    }

    public boolean isEmpty() {
        return listeners.isEmpty();
    }

    @Override
    public Iterator<T> iterator() {
        return listeners.iterator();
    }
}
