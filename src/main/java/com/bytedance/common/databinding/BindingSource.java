package com.bytedance.common.databinding;

/**
 * Takes part in a binder's rebind cycle: asked first whether the binder may bind now, then told
 * before and after the pending changes are handed out.
 */
public abstract class BindingSource {
    public boolean canBind(ViewDataBinder binder) {
        return true;
    }

    public void onBind(ViewDataBinder binder) {
    }

    public void onUnbind(ViewDataBinder binder) {
    }
}
