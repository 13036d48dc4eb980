/*
 * Reads device and process attributes from Android system services, returning fallback values
 * instead of throwing. One process-wide instance, created by getInstance, holds the application
 * context that every getter except getBootTime reads. When that context is missing, the string
 * getters return "" and getScreenBrightness returns -1. Each public method first offers its call
 * to the Robust patch dispatcher and runs its own body only when no patch claims it.
 */
package com.bytedance.common.antifraud.functionlality;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.DisplayMetrics;

import com.bytedance.common.utility.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Locale;

public class DeviceSettings {
  /**
   * Volatile, so that a thread passing the unsynchronized null check in getInstance sees a fully
   * constructed object.
   */
  private static volatile DeviceSettings instance = null;
  public static ChangeQuickRedirect patchRedirect;
  /**
   * Stays null only when getApplicationContext threw in the constructor; every getter that reads
   * it checks for that.
   */
  private Context appContext = null;

  private DeviceSettings(Context context) {
    try {
      // The application context lives as long as the process, so the singleton does not keep the
      // caller's own component alive.
      this.appContext = context.getApplicationContext();
    } catch (Exception ex) {
      Logger.e("Settings", "create Settings failed: " + ex.getMessage());
    }
  }

  public static DeviceSettings getInstance(Context context) {
      // If an installed Robust patch supports this method, the patched result is returned and the
      // body below is skipped.
      if (PatchProxy.isSupport(new Object[]{context}, (Object) null, patchRedirect, true, 565, new Class[]{Context.class}, DeviceSettings.class)) {
          return (DeviceSettings) PatchProxy.accessDispatch(new Object[]{context}, (Object) null, patchRedirect, true, 565, new Class[]{Context.class}, DeviceSettings.class);
      }
    // Double-checked creation: only the context passed on the very first call is kept, and
    // contexts passed later are ignored.
    if (instance == null) {
      synchronized (DeviceSettings.class) {
        if (instance == null) {
          instance = new DeviceSettings(context);
        }
      }
    }
    return instance;
  }

    public String getAndroidId() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 566, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 566, new Class[0], String.class);
        }
        String androidId = "";
        try {
            if (this.appContext != null) {
                // Reads the secure "android_id" setting; a null result becomes "", and any
                // exception is logged and also yields "".
                String androidId2 = Settings.Secure.getString(this.appContext.getContentResolver(), "android_id");
                if (androidId2 != null) {
                    return androidId2;
                }
                return "";
            }
            return androidId;
        } catch (Exception ex) {
            Logger.e("Settings", "Settings.Secure.android_id get failed: " + ex.getMessage());
            return androidId;
        }
    }

    // Wall-clock time at which the device booted.
    public long getBootTime() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 567, new Class[0], Long.TYPE)) {
            return ((Long) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 567, new Class[0], Long.TYPE)).longValue();
        }
        // elapsedRealtime counts milliseconds since boot, including deep sleep. For example,
        // 1,700,000,000,000 minus 3,600,000 gives a boot moment one hour before now. The result
        // shifts if the wall clock is changed.
        return System.currentTimeMillis() - SystemClock.elapsedRealtime();
    }

    public String getProcessName() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 568, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 568, new Class[0], String.class);
        }
        String processName = "";
        try {
            int pid = Process.myPid();
            if (this.appContext != null) {
                // Scans every running process for one whose pid equals ours. If none matches, or
                // the lookup throws, the name stays "".
                for (ActivityManager.RunningAppProcessInfo info : ((ActivityManager) this.appContext.getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses()) {
                    if (info.pid == pid) {
                        processName = info.processName;
                        if (processName == null) {
                            processName = "";
                        }
                    }
                }
            }
        } catch (Exception e) {
            Logger.e("Settings", "getProcessName failed: " + e.getMessage());
        }
        return processName;
    }

    public String getScreenInfo() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 569, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 569, new Class[0], String.class);
        } else if (this.appContext == null) {
            return "";
        } else {
            int width = 0;
            int height = 0;
            int density = 0;
            try {
                DisplayMetrics dm = this.appContext.getResources().getDisplayMetrics();
                width = dm.widthPixels;
                height = dm.heightPixels;
                density = dm.densityDpi;
            } catch (Exception ex) {
                Logger.logThrowable("Settings", "get screen error", ex);
            }
            // Locale.CHINA fixes ASCII digit formatting whatever the device locale. A 1080x2340
            // screen at 440 dpi gives "1080,2340,440", and a metrics failure gives "0,0,0".
            return String.format(Locale.CHINA, "%d,%d,%d", Integer.valueOf(width), Integer.valueOf(height), Integer.valueOf(density));
        }
    }

    public int getScreenBrightness() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 570, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 570, new Class[0], Integer.TYPE)).intValue();
        }
        // -1 is returned when there is no context or the brightness setting does not exist.
        int value = -1;
        if (this.appContext != null) {
            try {
                // Only SettingNotFoundException is caught here, so any other exception from this
                // lookup reaches the caller.
                value = Settings.System.getInt(this.appContext.getContentResolver(), "screen_brightness");
            } catch (Settings.SettingNotFoundException e) {
                Logger.e("Settings", "get brightness failed: " + e);
            }
        }
        return value;
    }
}
