/*
 * Click handler for the lock-screen message card. It logs a click event, cancels the matching
 * system notification tagged app_notify, opens the parsed target intent in a new task, and then
 * closes the lock-screen activity.
 */
package com.ss.android.newmedia.message.lockscreen;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.newmedia.message.MessageStats;

public class NotificationClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The target parsed from the open_intent extra by handleIntent; each click overwrites its
     * flags.
     */
    final Intent intent;
    
    final LockScreenNotificationActivity activity;
    
    NotificationClickListener(LockScreenNotificationActivity activity, Intent intent) {
        
        this.activity = activity;
        this.intent = intent;
    }
    
    @Override
    public void onClick(View v) {
        
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 19482, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 19482, new Class[]{View.class}, Void.TYPE);
            return;
        }
        try {
            MessageStats.onEvent(activity.getApplicationContext(),
                    "lock_push_click", activity.notificationId, -1L, false);
            NotificationManager notificationManager = (NotificationManager) activity
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            // The notification is cancelled by tag and by the activity's current notificationId,
            // so it is removed only if it was posted with that same pair.
            notificationManager.cancel("app_notify", activity.notificationId);
            // setFlags replaces any flags carried in the parsed URI, leaving
            // FLAG_ACTIVITY_NEW_TASK alone.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        }
        catch (Throwable e) {
            e.printStackTrace();
        }
        // This call sits outside the try, so the activity closes even when logging, cancelling or
        // starting the target fails.
        activity.finish();
    }

}
