/*
 * Produces one UUID string per process that stays the same across launches: the first computation
 * is saved in private shared preferences and later runs read it back. The constructor fills the
 * static deviceUuid once under a class lock, and getDeviceId2 turns it into a cached string, so
 * callers go through getDeviceId2 rather than the private constructor.
 */
package com.bytedance.article.common.launchcrash;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.UnsupportedEncodingException;
import java.util.UUID;

public class DeviceId {
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Shared by all instances; volatile so the unlocked null check in the constructor sees a value
     * written by another thread.
     */
    protected volatile static UUID deviceUuid = null;

    private DeviceId(Context context) {
        if (deviceUuid == null) {
            synchronized (DeviceId.class) {
                if (deviceUuid == null) {
                    String processName = ProcessUtils.getProcessName(context);
                    // The process name is a prefix of the file name, e.g. a process "app:push"
                    // uses "app:pushdevice_id.xml", so each process keeps its own id; an empty
                    // name falls back to plain "device_id.xml".
                    SharedPreferences preferences = context.getSharedPreferences(TextUtils.isEmpty(processName) ? deviceIdPref
                            : processName + deviceIdPref, Context.MODE_PRIVATE);

                    // if we already have generate deviceId, use it directly
                    String deviceIdValue = preferences.getString(deviceIdKey, null);
                    if (deviceIdValue != null) {
                        // A stored value that is not a valid UUID makes fromString throw
                        // IllegalArgumentException, which is not caught here.
                        deviceUuid = UUID.fromString(deviceIdValue);
                        return;
                    }


                    String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

                    try {
                        // for this one android id value the telephony device id is used instead
                        if (androidId != null && !"9774d56d682e549c".equals(androidId)) {
                            // A null ANDROID_ID takes the telephony branch below.
                            deviceUuid = UUID.nameUUIDFromBytes(androidId.getBytes("utf8"));
                        } else {
                            final String deviceId = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
                            // nameUUIDFromBytes is deterministic, so the same ANDROID_ID or
                            // telephony id gives the same UUID again after the preferences are
                            // cleared; only the random fallback changes.
                            deviceUuid = deviceId != null ? UUID.nameUUIDFromBytes(deviceId.getBytes("utf8")) : UUID.randomUUID();
                        }
                    } catch (UnsupportedEncodingException e) {
                        throw new RuntimeException(e);
                    }

                    // we need to store this deviceId in sp
                    preferences.edit().putString(deviceIdKey, deviceUuid.toString()).commit();
                }
            }
        }
    }

    private static final String deviceIdPref = "device_id.xml";
    private static final String deviceIdKey = "device_id";

    public UUID getUuid() {
        return deviceUuid;
    }

    private static String cachedDeviceId = "";

    /**
     * Builds a DeviceId only while the cache is empty; if no UUID came out, the empty string is
     * returned and the next call tries again.
     */
    public static synchronized String getDeviceId2(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, quickRedirect, true, 187, new Class[]{Context.class}, String.class)) {
            return (String)PatchProxy.accessDispatch(new Object[]{context}, null, quickRedirect, true, 187, new Class[]{Context.class}, String.class);
        } else {
            if (TextUtils.isEmpty(cachedDeviceId)) {
                DeviceId deviceId = new DeviceId(context);
                UUID deviceUUID = deviceId.getUuid();
                if (deviceUUID != null) {
                    cachedDeviceId = deviceUUID.toString();
                }
            }
            return cachedDeviceId;
        }
    }
}
