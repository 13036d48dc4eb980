/*
 * Holds the resource ids used as keys for View.setTag(int, Object), which needs ids defined as app
 * resources.
 */
package com.ss.android.n.view;

import com.ss.android.presenter.ResourceIds;

public interface TagKeys {
    public static final int adapterTagKey = ResourceIds.Id.tag_adapter;
    public static final int holderTagKey = ResourceIds.Id.tag_holder;
    public static final int itemTagKey = ResourceIds.Id.tag_item;
    public static final int recycleTagKey = ResourceIds.Id.tag_recycle;
}
