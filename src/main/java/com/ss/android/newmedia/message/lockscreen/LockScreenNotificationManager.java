/*
 * Decides whether a push message goes to the lock-screen activity and launches that activity. A
 * process-wide instance keeps the application context and the "app_setting" preferences, where an
 * int flag of 1 enables the feature, and parseSettings supplies the keyguard override and the
 * minimum gap between lock-screen pushes. shouldShow asks shouldShowLockScreen only for messages
 * with a non-zero lock style, and that method checks the gap since the last recorded show, the
 * enable flag, the screen state and device security, in that order. showLockScreenNotification
 * packs the texts into an Intent for the activity, or closes any existing one when the feature is
 * off.
 */
package com.ss.android.newmedia.message.lockscreen;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.common.plugin.interfaces.pushmanager.setting.PushSetting;
import com.bytedance.common.utility.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.newmedia.message.PushMessage;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class LockScreenNotificationManager {
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built object.
     */
    private static volatile LockScreenNotificationManager instance;
    private Context context;
    private SharedPreferences sharedPreferences;
    private boolean ignoreKeyguardSecure = false;
    /**
     * This is -1 until parseSettings reads a value. Converted as minutes times 60000, it gives
     * -60000 ms, which any non-negative elapsed time exceeds, so the gap check passes.
     */
    private int lockPushIntervalMinutes = -1;

    private LockScreenNotificationManager(Context context) {
        // Only the application context is kept, so the instance does not hold on to the caller's
        // activity or service.
        this.context = context.getApplicationContext();
        sharedPreferences = this.context.getSharedPreferences("app_setting", Context.MODE_PRIVATE);
    }

    /**
     * Only the first call uses its context; later calls return the existing instance whatever
     * context they pass.
     */
    public static LockScreenNotificationManager getInstance(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, quickRedirect, true, 19487, new Class[]{Context.class}, LockScreenNotificationManager.class)) {
            return (LockScreenNotificationManager) PatchProxy.accessDispatch(new Object[]{context}, null, quickRedirect, true, 19487, new Class[]{Context.class}, LockScreenNotificationManager.class);
        }

        if (instance == null) {
            synchronized (LockScreenNotificationManager.class) {
                if (instance == null) {
                    instance = new LockScreenNotificationManager(context);
                }
            }
        }
        return instance;
    }

    public static void recordLastShowTime(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, quickRedirect, true, 19494, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, null, quickRedirect, true, 19494, new Class[]{Context.class}, Void.TYPE);
        } else {
            Map<String, Long> properties =new HashMap<>();
            // Stored in wall-clock milliseconds, the same unit shouldShowLockScreen subtracts it
            // from.
            properties.put("last_show_lock_push_time",System.currentTimeMillis());
            PushSetting.getInstance().saveMapToProvider(properties);
        }
    }

    public static long getLastShowTime(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, quickRedirect, true, 19495, new Class[]{Context.class}, Long.TYPE)) {
            return ((Long)PatchProxy.accessDispatch(new Object[]{context}, null, quickRedirect, true, 19495, new Class[]{Context.class}, Long.TYPE)).longValue();
        } else {
            // Returns -1 when nothing has been recorded. The elapsed time is then about the
            // current epoch time, so the gap check passes.
            return PushSetting.getInstance().getProviderLong("last_show_lock_push_time",-1);
        }
    }

    public void showNormalNotification() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 19490, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 19490, new Class[0], Void.TYPE);
        } else {
            try {
                // Failures are swallowed so that the caller's notification path continues.
                LockScreenNotificationActivity.finishExisting(context);
            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * Empty or null strings are left out of the Intent, so the activity sees them as absent
     * extras, while lock_style and notification_id are always added. With the feature disabled,
     * the method only closes an existing lock-screen activity and launches nothing. Any exception
     * is printed and dropped.
     */
    public void showLockScreenNotification(final String imageUrl, final String title, final String time, final String text, final int lockStyle, final String openIntent, final int notificationId) {
        if (PatchProxy.isSupport(new Object[]{imageUrl, title, time, text, new Integer(lockStyle), openIntent, new Integer(notificationId)}, this, quickRedirect, false, 19489, new Class[]{String.class, String.class, String.class, String.class, Integer.TYPE, String.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{imageUrl, title, time, text, new Integer(lockStyle), openIntent, new Integer(notificationId)}, this, quickRedirect, false, 19489, new Class[]{String.class, String.class, String.class, String.class, Integer.TYPE, String.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        try {

            Log.e("LockScreenNotificationM", "startLockScreenNotificationActivity: mIsShowLockPush " + isLockPushEnabled());
            if (!isLockPushEnabled()) {
                showNormalNotification();
                return;
            }
            Intent intent = new Intent();
            if (!TextUtils.isEmpty(title)) {
                intent.putExtra("title", title);
            }
            if (!TextUtils.isEmpty(time)) {
                intent.putExtra("time", time);
            }
            if (!TextUtils.isEmpty(text)) {
                intent.putExtra("text", text);
            }
            if (!TextUtils.isEmpty(imageUrl)) {
                intent.putExtra("image_url", imageUrl);
            }
            intent.putExtra("lock_style", lockStyle);
            if (!TextUtils.isEmpty(openIntent)) {
                intent.putExtra("open_intent", openIntent);
            }
            intent.putExtra("notification_id", notificationId);
            LockScreenNotificationActivity.launch(context,intent);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public void parseSettings(JSONObject jsonObject) {
        if (PatchProxy.isSupport(new Object[]{jsonObject}, this, quickRedirect, false, 19488, new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{jsonObject}, this, quickRedirect, false, 19488, new Class[]{JSONObject.class}, Void.TYPE);
            return;
        }
        // A null object keeps the previous values of both settings.
        if (jsonObject != null) {
            // Any positive value turns the override on; 0, a negative value or a missing key turns
            // it off.
            ignoreKeyguardSecure = (jsonObject.optInt("is_lock_push_ignore_keyguard_secure", 0) > 0);
            // A missing key resets the gap to -1, which imposes no minimum.
            lockPushIntervalMinutes = jsonObject.optInt("show_lock_push_interval_minute", -1);
        }
        Log.d("LockScreenNotificationM", "parse: jsonObject - " + jsonObject);
    }

    public boolean shouldShow(Context context, PushMessage pushMessage) {
        if (PatchProxy.isSupport(new Object[]{context, pushMessage}, this, quickRedirect, false, 19493, new Class[]{Context.class, PushMessage.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{context, pushMessage}, this, quickRedirect, false, 19493, new Class[]{Context.class, PushMessage.class}, Boolean.TYPE));
        }

        boolean back = false;
        // Lock style 0 means the message never goes to the lock screen, so the other checks are
        // skipped.
        if (pushMessage.extra.lockStyle != 0) {
            back = shouldShowLockScreen(context);
        }
        return back;
    }

    public boolean isScreenOff() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 19491, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 19491, new Class[0], Boolean.TYPE));
        }

        boolean isScreenOff=false;
        try {
            // isInteractive exists from API 20, and older releases use isScreenOn. If the service
            // call throws, the screen counts as on, and the lock screen is not used.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
                isScreenOff=!((PowerManager)context.getSystemService(Context.POWER_SERVICE)).isInteractive();
            }else{
                isScreenOff=!((PowerManager)context.getSystemService(Context.POWER_SERVICE)).isScreenOn();
            }
        } catch (final Throwable t) {
            t.printStackTrace();
        }
        return isScreenOff;
    }

    public boolean shouldShowLockScreen(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, quickRedirect, false, 19492, new Class[]{Context.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{context}, this, quickRedirect, false, 19492, new Class[]{Context.class}, Boolean.TYPE));
        }

        // Example: with a 30-minute setting the threshold is 30 × 60 × 1000 = 1,800,000 ms, so a
        // lock-screen push shown 20 minutes ago blocks this one.
        if (System.currentTimeMillis() - getLastShowTime(context) >= getLockPushIntervalMinutes() * 60 * 1000) {
            if (Logger.debug()) {
                Logger.d("LockScreenNotificationM", "isKeyguardSecure = " + KeyguardUtils.isDeviceSecure(context));
            }
            // The feature must be enabled and the screen off. After that, either the override or a
            // device that KeyguardUtils.isDeviceSecure reports as not secure is enough to allow
            // the lock screen.
            if (isLockPushEnabled() && isScreenOff()) {
                if (isIgnoreKeyguardSecure()) {
                    return true;
                }
                if (!KeyguardUtils.isDeviceSecure(context)) {
                    return true;
                }
                return false;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    public boolean isLockPushEnabled() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 19496, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 19496, new Class[0], Boolean.TYPE));
        }

        // Only the exact value 1 enables the feature; a missing key reads as 0.
        return sharedPreferences.getInt("tt_lockscreen_notification_enabled", 0) == 1;
    }

    public int getLockPushIntervalMinutes() {
        return lockPushIntervalMinutes;
    }

    public boolean isIgnoreKeyguardSecure() {
        return ignoreKeyguardSecure;
    }
}
