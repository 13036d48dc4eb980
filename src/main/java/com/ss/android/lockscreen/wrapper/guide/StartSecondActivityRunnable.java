/*
 * Runnable that opens PermissionGuide2SecondActivity from the Context it holds, so the launch can
 * be posted and run later.
 */
package com.ss.android.lockscreen.wrapper.guide;

import android.content.Context;
import android.content.Intent;

import com.meituan.robust.ChangeQuickRedirect;
import com.ss.android.common.util.AppInstallUtils;
import com.meituan.robust.PatchProxy;

public final class StartSecondActivityRunnable implements Runnable {

    public static ChangeQuickRedirect quickRedirect;

    final Context context;

    StartSecondActivityRunnable(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 17975, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 17975, new Class[0], Void.TYPE);
            return;
        }
        Intent intent = new Intent(context, PermissionGuide2SecondActivity.class);
        // FLAG_ACTIVITY_NEW_TASK is needed because the held context may not be an Activity.
        // Starting an activity from a non-Activity context without this flag fails.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Routed through AppInstallUtils.tryStartIntent instead of context.startActivity directly.
        AppInstallUtils.tryStartIntent(context, intent);
    }
}
