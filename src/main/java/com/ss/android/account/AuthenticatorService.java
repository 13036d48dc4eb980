/*
 * Service that creates an AccountAuthenticator in onCreate and hands its binder to clients in
 * onBind.
 */
package com.ss.android.account;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AuthenticatorService extends Service {
    public static ChangeQuickRedirect patchRedirect;
    private AccountAuthenticator authenticator;

    @Override
    public void onCreate() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 4606, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 4606, new Class[0], Void.TYPE);
        } else {
            // Each service instance gets its own authenticator, created before any onBind call on
            // that instance.
            this.authenticator = new AccountAuthenticator(this);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returns the authenticator's binder. This depends on onCreate having set the field.
        return PatchProxy.isSupport(new Object[]{intent}, this, patchRedirect, false, 4607, new Class[]{Intent.class}, IBinder.class) ? (IBinder) PatchProxy.accessDispatch(new Object[]{intent}, this, patchRedirect, false, 4607, new Class[]{Intent.class}, IBinder.class) : this.authenticator.getIBinder();
    }
}
