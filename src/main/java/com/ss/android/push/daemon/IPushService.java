/*
 * A Binder IPC interface with a single call, keepAlive, written in the usual AIDL stub-and-proxy
 * form. Stub.asInterface returns the local Stub when the binder lives in the same process, and
 * otherwise wraps it in a Proxy. The Proxy writes the interface token into a Parcel and sends the
 * keepAlive transaction code. On the service side, onTransact checks the token, calls the
 * subclass's keepAlive, and writes an empty reply with no exception. Both sides must use the same
 * descriptor, or the call is rejected.
 */
package com.ss.android.push.daemon;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public interface IPushService extends IInterface {

    public abstract class Stub extends Binder implements IPushService {
        /**
         * Serves both as the interface token written by Proxy and as the key that
         * queryLocalInterface looks up.
         */
        private static final String DESCRIPTOR = "com.ss.android.push.daemon.IPushService";

        /**
         * The only transaction code; Proxy.keepAlive and onTransact must agree on this value.
         */
        static final int TRANSACTION_keepAlive = IBinder.FIRST_CALL_TRANSACTION;

        public static ChangeQuickRedirect changeQuickRedirect;

        public Stub() {
            // Registers this object under DESCRIPTOR, so in-process callers of asInterface get it
            // back directly and skip parcel marshalling.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an IPushService interface, generating
         * a proxy if needed.
         */
        public static IPushService asInterface(IBinder obj) {
            if (PatchProxy.isSupport(new Object[]{obj}, null, changeQuickRedirect, true, 19926, new Class[]{IBinder.class}, IPushService.class)) {
                return (IPushService) PatchProxy.accessDispatch(new Object[]{obj}, null, changeQuickRedirect, true, 19926, new Class[]{IBinder.class}, IPushService.class);
            }
            // A null binder, for example when no service is connected, gives null rather than a
            // proxy.
            if ((obj == null)) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // A local hit means the binder is a Stub in this process, so keepAlive becomes a plain
            // method call.
            if (((iin != null) && (iin instanceof IPushService))) {
                return ((IPushService) iin);
            }
            return new IPushService.Stub.Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (PatchProxy.isSupport(new Object[]{new Integer(code), data, reply, new Integer(flags)}, this, changeQuickRedirect, false, 19927, new Class[]{int.class, Parcel.class, Parcel.class, int.class}, Boolean.TYPE)) {
                return (Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(code), data, reply, new Integer(flags)}, this, changeQuickRedirect, false, 19927, new Class[]{int.class, Parcel.class, Parcel.class, int.class}, Boolean.TYPE);
            }
            switch (code) {
                // INTERFACE_TRANSACTION is the framework's descriptor query, and it is answered
                // with DESCRIPTOR.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_keepAlive: {
                    // Reads the token written by Proxy and throws a SecurityException on a
                    // mismatch, before keepAlive runs.
                    data.enforceInterface(DESCRIPTOR);
                    this.keepAlive();
                    // Lets the caller's readException return normally; unknown codes fall through
                    // to Binder's default handling.
                    reply.writeNoException();
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IPushService {
            public static ChangeQuickRedirect changeQuickRedirect;
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void keepAlive() throws RemoteException {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 19928, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 19928, new Class[0], Void.TYPE);
                    return;
                }
                // Both parcels come from the pool and are recycled in the finally block, even when
                // transact throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Flags 0 make this a synchronous call: the calling thread blocks until the
                    // remote side replies.
                    mRemote.transact(Stub.TRANSACTION_keepAlive, _data, _reply, 0);
                    // Rethrows on this side any exception that the remote side wrote into the
                    // reply.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }

    public void keepAlive() throws RemoteException;
}
