package com.bytedance.common.plugin.interfaces.pushmanager.message;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

/**
 * Base of the app's push message service, and the stand-in of the push channel (the maker's push
 * plugin, not rebuilt): a push message arrives as a start intent carrying "message_type" (int),
 * "message_json" (the message's JSON), "message_from" (the app type, int) and "message_extra" (the
 * broadcast type) and goes to onHandMessage; every other start intent goes to onReceive.
 */
public abstract class MessageReceiverService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.hasExtra("message_json")) {
            onHandMessage(this, intent.getIntExtra("message_type", 0), intent.getStringExtra("message_json"),
                    intent.getIntExtra("message_from", 0), intent.getStringExtra("message_extra"));
        } else if (intent != null) {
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
