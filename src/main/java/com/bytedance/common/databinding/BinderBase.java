package com.bytedance.common.databinding;

/**
 * Base of the view binders: unbind() drops every listener the binder holds.
 */
public abstract class BinderBase {
    public abstract void releaseListeners();

    public void unbind() {
        releaseListeners();
    }
}
