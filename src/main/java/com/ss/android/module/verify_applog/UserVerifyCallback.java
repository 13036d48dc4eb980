/*
 * VerifyCallback that verifyWithRefresh attaches when a demand id, demand name and user are all
 * found in preferences. On success it passes the demand, the events and the stored user name to
 * VerifyManager.saveVerifiedDemand, which persists the demand and turns verification on. On
 * failure it only shows a short Toast. Both handlers read the manager's appContext, which
 * verifyWithRefresh sets before creating this object.
 */
package com.ss.android.module.verify_applog;

import android.widget.Toast;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class UserVerifyCallback implements VerifyManager.VerifyCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    final String userName;
    final VerifyManager manager;

    UserVerifyCallback(VerifyManager manager, String user) {
        this.manager = manager;
        this.userName = user;
    }

    @Override
    public void onEvents(Requirement demand, VerifyRequest event) {
        if (PatchProxy.isSupport(new Object[]{demand, event}, this, changeQuickRedirect, false, 18237, new Class[]{Requirement.class, VerifyRequest.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{demand, event}, this, changeQuickRedirect, false, 18237, new Class[]{Requirement.class, VerifyRequest.class}, Void.TYPE);
        } else {
            VerifyManager.saveVerifiedDemand(manager.appContext, demand, event, userName);
        }
    }

    @Override
    public void onError(Requirement demand, String rec) {
        if (PatchProxy.isSupport(new Object[]{demand, rec}, this, changeQuickRedirect, false, 18238, new Class[]{Requirement.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{demand, rec}, this, changeQuickRedirect, false, 18238, new Class[]{Requirement.class, String.class}, Void.TYPE);
        } else {
            // The failure text rec is not shown; the user sees only a fixed message.
            Toast.makeText(manager.appContext, "GetEventError", Toast.LENGTH_SHORT).show();
        }
    }
}
