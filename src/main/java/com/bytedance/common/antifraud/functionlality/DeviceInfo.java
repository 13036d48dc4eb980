/*
 * Reads identifying Android build properties through one lazily created shared instance. It
 * returns a map of selected Build fields, and a UUID-formatted id built from Build string lengths
 * and the serial. Each method first lets a registered Robust patch supply the result. Failures are
 * caught and give a partial map or an empty id.
 */
package com.bytedance.common.antifraud.functionlality;

import android.os.Build;

import com.bytedance.common.utility.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Locale;
import java.util.UUID;

public class DeviceInfo {
    public static ChangeQuickRedirect patchRedirect;
    private static DeviceInfo instance = null;

    public static DeviceInfo getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, 511, new Class[0], DeviceInfo.class)) {
            return (DeviceInfo) PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, 511, new Class[0], DeviceInfo.class);
        } else {
            // The unlocked test skips locking once the instance exists. The second test inside the
            // lock keeps two racing callers from each constructing one.
            if (instance == null) {
                synchronized (DeviceInfo.class) {
                    if (instance == null) {
                        instance = new DeviceInfo();
                    }
                }
            }

            return instance;
        }
    }

    public HashMap<String, String> getBuildInfo() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 512, new Class[0], HashMap.class)) {
            return (HashMap) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 512, new Class[0], HashMap.class);
        } else {
            HashMap<String, String> buildInfo = new HashMap<>();

            try {
                // field.get(null) reads each declared field as a static value.
                Field[] fields = Build.class.getDeclaredFields();
                int fieldCount = fields.length;

                for (int i = 0; i < fieldCount; ++i) {
                    Field field = fields[i];
                    field.setAccessible(true);
                    String fieldName = field.getName().toLowerCase(Locale.ROOT);
                    // Matching is a substring test against the comma-joined list, not an exact key
                    // lookup. Names are lowercased with Locale.ROOT so the device locale cannot
                    // alter them.
                    if ("board,device,hardware,model,serial,band,brand,display,manufacturer,product,fingerprint,cpu_abi,cpu_abi2".contains(fieldName)) {
                        buildInfo.put(fieldName, field.get((Object) null).toString());
                    }
                }

                buildInfo.put("tags", Build.TAGS);
                buildInfo.put("type", Build.TYPE);
            } catch (Exception e) {
                Logger.log("Build-Info", "get build info failed: " + e.getMessage());
            }

            return buildInfo;
        }
    }

    // Builds a pseudo device id from the lengths of several Build properties.
    public final String getDeviceId() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 513, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 513, new Class[0], String.class);
        } else {
            String deviceId = "";

            try {
                // String concatenation appends each length modulo 10 as one digit: BOARD "msm8998"
                // (7) and BRAND "google" (6) give "3576".
                String seed = "35" + Build.BOARD.length() % 10 + Build.BRAND.length() % 10;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    seed = seed + Build.SUPPORTED_ABIS[0].length() % 10;
                } else {
                    seed = seed + Build.CPU_ABI.length() % 10;
                }

                // The parentheses make this a numeric sum from 0 to 36, appended as one number, so
                // digits 3, 5, 7 and 6 append "21" and the seed length can vary.
                seed = seed + (Build.DEVICE.length() % 10 + Build.MANUFACTURER.length() % 10 + Build.MODEL.length() % 10 + Build.PRODUCT.length() % 10);
                String serial;
                UUID uuid;
                try {
                    // The lookup runs on Build.class. When it throws, the fixed serial below
                    // is used instead, so the id depends only on the seed.
                    serial = Build.class.getField("SERIAL").get((Object) null).toString();
                    // Each int hashCode is sign-extended to long and fills one half of the UUID.
                    uuid = new UUID((long) seed.hashCode(), (long) serial.hashCode());
                    deviceId = uuid.toString();
                } catch (Exception e) {
                    serial = "ESYDV000";
                    uuid = new UUID((long) seed.hashCode(), (long) serial.hashCode());
                    deviceId = uuid.toString();
                }
            } catch (Throwable t) {
                // A null Build value or an empty ABI array lands here, and the method returns an
                // empty id.
                t.printStackTrace();
                deviceId = "";
            }

            return deviceId;
        }
    }
}
