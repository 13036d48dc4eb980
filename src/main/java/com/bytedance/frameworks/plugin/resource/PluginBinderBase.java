package com.bytedance.frameworks.plugin.resource;

import android.os.Binder;
import android.os.Parcel;

/** Server side of a plugin manager connection: each transaction is handed to onTransact(code, data, reply). */
public abstract class PluginBinderBase extends Binder {
    public abstract void onTransact(int code, Parcel data, Parcel reply) throws Exception;

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
        try {
            onTransact(code, data, reply);
        } catch (Exception e) {
            reply.setDataPosition(0);
            reply.writeException(e instanceof RuntimeException ? (RuntimeException) e : new IllegalStateException(e));
        }
        return true;
    }
}
