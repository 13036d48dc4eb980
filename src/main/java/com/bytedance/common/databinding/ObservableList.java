/*
 * Extends List with registration of ListChangeCallback objects. Each callback gets the list and
 * the affected range: start and count for changed, inserted and removed items, two positions and a
 * count for a move, and only the list for a change of unknown extent.
 */
package com.bytedance.common.databinding;

import java.util.List;

/**
 * A list that tells its callbacks about inserted, removed, moved and changed ranges.
 */
public interface ObservableList<T> extends List<T> {
    void addOnListChangedCallback(ListChangeCallback callback);

    void removeOnListChangedCallback(ListChangeCallback callback);

    abstract class ListChangeCallback {
        public abstract void onChanged(ObservableList sender);

        public abstract void onItemRangeChanged(ObservableList sender, int start, int count);

        public abstract void onItemRangeInserted(ObservableList sender, int start, int count);

        public abstract void onItemRangeMoved(ObservableList sender, int fromPosition, int toPosition, int itemCount);

        public abstract void onItemRangeRemoved(ObservableList sender, int start, int count);
    }
}
