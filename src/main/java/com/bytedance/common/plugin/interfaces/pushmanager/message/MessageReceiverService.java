package com.bytedance.common.plugin.interfaces.pushmanager.message;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

/**
 * Base of the app's push message service: each start intent goes to onReceive; a push message
 * (delivered by the push channel) goes to onHandMessage.
 */
public abstract class MessageReceiverService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            onReceive(this, intent);
        }
        return START_NOT_STICKY;
    }

    /** Handles one intent sent to the service; the app's subclass adds its actions. */
    public void onReceive(Context context, Intent intent) {
    }

    /** One push message: type, its JSON content, the app type and the broadcast type. */
    public abstract void onHandMessage(Context context, int type, String content, int appType, String broadcastType);
}
