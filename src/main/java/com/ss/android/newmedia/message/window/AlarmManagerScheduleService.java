/*
 * Handles one screen check per start. When the start carries the check action and the screen is
 * interactive, it starts MessageHandler with the two show actions. Whether or not the screen is
 * on, it then calls scheduleCheckScreen on both the cache manager and the toast window provider. A
 * failure in these steps is printed and does not skip stopping the service.
 */
package com.ss.android.newmedia.message.window;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.os.PowerManager;

import com.ss.android.newmedia.message.MessageHandler;
import com.ss.android.newmedia.message.cache.ScreenOnShowPushCacheManager;

/**
 * Woken by the screen-check alarm (where no screen-on broadcast arrives): with the screen on, it has
 * MessageHandler show the cached screen-on messages and the pop window's waiting message; then it sets
 * the next alarm.
 */
public class AlarmManagerScheduleService extends Service {
    public static final String ACTION_CHECK_SCREEN = "com.ss.android.newmedia.message.window.action.CHECK_SCREEN";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Any other intent, or a null one after a restart, only stops the service.
        if (intent != null && ACTION_CHECK_SCREEN.equals(intent.getAction())) {
            try {
                if (isScreenOn()) {
                    startHandler("com.ss.android.newmedia.message.notify.ScreenOnShow.action");
                    startHandler("com.ss.android.newmedia.message.cache.popwindow.action");
                }
                // These run even with the screen off, so the checks keep repeating.
                ScreenOnShowPushCacheManager.getInstance(this).scheduleCheckScreen();
                ToastWindowTypeProvider.getInstance(this).scheduleCheckScreen();
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
        // stopSelf(startId) leaves the service running if a newer start has arrived;
        // START_NOT_STICKY keeps the system from recreating it after it is killed.
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    private boolean isScreenOn() {
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        if (powerManager == null) {
            return false;
        }
        // isInteractive exists from API 20; older versions fall back to isScreenOn.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH ? powerManager.isInteractive() : powerManager.isScreenOn();
    }

    private void startHandler(String action) {
        Intent intent = new Intent(this, MessageHandler.class);
        intent.setAction(action);
        startService(intent);
    }
}
