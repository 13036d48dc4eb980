package com.bytedance.common.plugin.mop;

/**
 * Plain stand-in for the forwarding of proxy calls into a loaded plugin: plugins (code loaded from
 * plugin files) cannot be loaded under this host, so there is never a plugin-side object to call.
 * mopAction does nothing and mopFuncSingle answers null; every proxy method already treats null
 * as "no plugin" and returns its default.
 */
public abstract class MopAdapter {
    /** Forwards a call without a result (types: the parameter types, null for none). */
    protected void mopAction(Class<?>[] types, Object... args) {
    }

    /** Forwards a call and gives the plugin's result; null while no plugin is loaded. */
    protected Object mopFuncSingle(Class<?>[] types, Object... args) {
        return null;
    }
}
