/*
 * Contract for anything that takes a whole replacement list of items.
 */
package com.ss.android.n.adapter;

import java.util.List;

public interface ListDataSetter<T> {
    void setData(List<T> list);
}
