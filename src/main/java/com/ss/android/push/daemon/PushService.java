/*
 * A service that starts the push daemon when it is created and hands bound clients an IPushService
 * binder. Because onCreate calls LiteProxy.inst().initDaemon, starting or binding the service is
 * enough to bring the daemon up.
 */
package com.ss.android.push.daemon;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import com.bytedance.common.plugin.faces.LiteProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PushService extends Service {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public IBinder onBind(Intent intent) {
        if (PatchProxy.isSupport(new Object[]{intent}, this, changeQuickRedirect, false, 19931, new Class[]{Intent.class}, IBinder.class)) {
            return (IBinder) PatchProxy.accessDispatch(new Object[]{intent}, this, changeQuickRedirect, false, 19931, new Class[]{Intent.class}, IBinder.class);
        }
        // Each onBind call returns a new Stub whose keepAlive does nothing, so a client's call is
        // just a round trip through the binder to this process.
        return new IPushService.Stub() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void keepAlive() throws RemoteException {

            }
        };
    }

    @Override
    public void onCreate() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 19930, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 19930, new Class[0], Void.TYPE);
        } else {
            // The framework's onCreate runs before the daemon is initialised with this service as
            // its context.
            super.onCreate();
            LiteProxy.inst().initDaemon(this);
        }
    }
}
