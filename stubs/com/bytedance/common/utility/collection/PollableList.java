// Replaces com.bytedance.common.utility.collection.c of the maker's utility library (the listener
// list under its short name, not served by any registry): add, remove, poll() takes one item
// out (null when empty); iterating walks a snapshot.
package com.bytedance.common.utility.collection;

import java.util.Iterator;

public class PollableList<T> implements Iterable<T> {
    private final ListenerList<T> items = new ListenerList<>();

    public void add(T item) {
        items.add(item);
    }

    public void remove(T item) {
        items.remove(item);
    }

    public synchronized T poll() {
        Iterator<T> it = items.iterator();
        if (!it.hasNext()) {
            return null;
        }
        T item = it.next();
        items.remove(item);
        return item;
    }

    @Override
    public Iterator<T> iterator() {
        return items.iterator();
    }
}
