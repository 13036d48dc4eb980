/*
 * Android service that connects to the executor factory: onCreate records the app context and
 * hands the factory a weak reference to the service, start commands go to the factory, and
 * destruction is reported to it before the service stops.
 */
package com.ss.android.socialbase.downloader.downloader;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import java.lang.ref.WeakReference;

/**
 * Keeps the process alive while downloads run; the executor factory starts the queued tasks once
 * the start command arrives.
 */
public class DownloadService extends Service {
    /**
     * A null context does nothing; a failed start is printed, not thrown.
     */
    public static void wakeUp(Context context) {
        if (context == null) {
            return;
        }
        try {
            context.startService(new Intent(context, DownloadService.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        DownloadComponents.setAppContext(this);
        DownloadComponents.getExecutorFactory().setService(new WeakReference<>(this));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        DownloadComponents.getExecutorFactory().onStartCommand(intent, flags, startId);
        // Not sticky: a service the system kills is not recreated until it is started again.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        DownloadComponents.getExecutorFactory().onServiceDestroy();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
