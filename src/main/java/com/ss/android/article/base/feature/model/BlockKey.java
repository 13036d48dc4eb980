/*
 * Identifies a block by a numeric type and key fixed at construction, plus mutable paging and
 * state fields that callers set directly.
 */
package com.ss.android.article.base.feature.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BlockKey {
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Both type and key are final, so getKey gives the same tag for the life of the object.
     */
    public final long key;
    public final int type;
    public int pageCount;
    public boolean flag;
    public int level;
    public long timestamp;
    public long itemId;
    public int aggrType;

    public BlockKey(int type, long key) {
        this.type = type;
        this.key = key;
    }

    /**
     * Returns the type as decimal text, for example type 3 gives "3".
     */
    public String getTypeText() {
        return !PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 10650, new Class[0], String.class) ? "" + this.type : (String) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 10650, new Class[0], String.class);
    }

    /**
     * Request tag of this key, for example type 3 and key 42 give "3_42".
     */
    public String getKey() {
        return type + "_" + key;
    }
}
