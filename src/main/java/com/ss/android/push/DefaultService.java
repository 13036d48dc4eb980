package com.ss.android.push;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.bytedance.common.utility.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * The service counterpart of DefaultReceiver: start intents that arrive before the push plugin is
 * installed are kept, and sent again to this app's own package once it is.
 */
public class DefaultService extends Service {
    private static final String TAG = "DefaultService";
    private static final List<Intent> sPendingIntentList = new ArrayList<>();
    private static boolean isPluginInstalled = false;

    /**
     * Called on the main thread once the plugin is installed: the kept intents are started again.
     */
    public static void onPluginInstalled(Context context) {
        isPluginInstalled = true;
        Logger.debug(TAG, "onPluginInstalled() called with: sPendingIntentList = [" + sPendingIntentList + "]");
        for (int i = 0; i < sPendingIntentList.size(); i++) {
            try {
                Intent pending = sPendingIntentList.get(i);
                pending.setPackage(context.getPackageName());
                pending.setComponent(null);
                context.startService(pending);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        sPendingIntentList.clear();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && !isPluginInstalled) {
            sPendingIntentList.add(new Intent(intent));
        }
        Context applicationContext = getApplicationContext();
        if (applicationContext instanceof IInstallPluginCallback) {
            ((IInstallPluginCallback) applicationContext).installPlugin();
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
