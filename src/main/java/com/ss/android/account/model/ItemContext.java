/*
 * Declares one hook, updateItemFields, over two items of a BaseItem subtype.
 */
package com.ss.android.account.model;

import com.ss.android.model.BaseItem;

public interface ItemContext<T extends BaseItem> {
    void updateItemFields(T t, T t2);
}
