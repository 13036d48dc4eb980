package com.bytedance.frameworks.plugin.resource;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The far end of a plugin manager connection: a transaction goes to the binder; a failed call
 * leaves the reply with the exception written, so the caller's readException rethrows it.
 */
public class BinderWrapper {
    private final IBinder binder;

    public BinderWrapper(IBinder binder) {
        this.binder = binder;
    }

    public IBinder getBinder() {
        return binder;
    }

    public void transact(int code, Parcel data, Parcel reply) {
        try {
            binder.transact(code, data, reply, 0);
        } catch (RemoteException e) {
            reply.setDataPosition(0);
            reply.writeException(new IllegalStateException("plugin manager not reachable", e));
            reply.setDataPosition(0);
        } finally {
            data.recycle();
        }
    }
}
