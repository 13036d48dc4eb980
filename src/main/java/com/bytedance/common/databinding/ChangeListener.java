package com.bytedance.common.databinding;

/**
 * Told by ViewDataBinder when an object it was bound to has changed; index is the property id (0
 * for a whole object or list).
 */
public interface ChangeListener {
    void onChanged(Object observable, int index);
}
