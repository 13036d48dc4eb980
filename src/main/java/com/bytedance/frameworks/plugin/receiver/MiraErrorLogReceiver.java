/*
 * Carries error logs within the host app: sendLogToMainProcess packs a message and a throwable
 * into a broadcast limited to the host package, and onReceive, wherever this receiver is
 * registered, unpacks them and passes them to LogDispatcher.logError.
 */
package com.bytedance.frameworks.plugin.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.bytedance.frameworks.plugin.HostContext;
import com.bytedance.frameworks.plugin.util.LogDispatcher;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MiraErrorLogReceiver extends BroadcastReceiver {
    /**
     * Sender and receiver both match on this action, so changing it on one side stops delivery.
     */
    private static final String ACTION_SEND_LOG_TO_MAIN_PROCESS = "com.bytedance.frameworks.plugin.ACTION_SEND_LOG_TO_MAIN_PROCESS";
    public static ChangeQuickRedirect redirect;

    public static void sendLogToMainProcess(String message, Throwable throwable) {
        if (PatchProxy.isSupport(new Object[]{message, throwable}, null, redirect, true, 3076, new Class[]{String.class, Throwable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{message, throwable}, null, redirect, true, 3076, new Class[]{String.class, Throwable.class}, Void.TYPE);
            return;
        }
        Intent intent = new Intent(ACTION_SEND_LOG_TO_MAIN_PROCESS);
        intent.putExtra("EXTRA_MESSAGE", message);
        // Throwable is Serializable, so this uses the Serializable overload; the throwable and
        // everything it references must serialize for the extra to be written.
        intent.putExtra("EXTRA_THROWABLE", throwable);
        Context appContext = HostContext.getAppContext();
        // setPackage limits delivery to receivers inside the host package.
        intent.setPackage(appContext.getPackageName());
        appContext.sendBroadcast(intent);
    }

    @Override // android.content.BroadcastReceiver
    public void onReceive(Context context, Intent intent) {
        if (PatchProxy.isSupport(new Object[]{context, intent}, this, redirect, false, 3077, new Class[]{Context.class, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, intent}, this, redirect, false, 3077, new Class[]{Context.class, Intent.class}, Void.TYPE);
        } else if (context != null && intent != null) {
            String action = intent.getAction();
            if (ACTION_SEND_LOG_TO_MAIN_PROCESS.equals(action)) {
                String message = intent.getStringExtra("EXTRA_MESSAGE");
                // Either extra may be absent; a null message or throwable is passed to logError as
                // it is.
                Throwable throwable = (Throwable) intent.getSerializableExtra("EXTRA_THROWABLE");
                LogDispatcher.logError(message, throwable);
            }
        }
    }
}
