/*
 * Collects hardware details and device identifiers into two JSON objects for the report payload.
 * Most system properties are found by reading /system/build.prop first, then by parsing the output
 * of the getprop command, and some then fall back to android.os.Build fields. Each getter catches
 * its own failures and returns an empty string or zero instead of null. The Android ID is cached
 * in a static field after the first non-empty lookup. The JSON builders stop at the first failing
 * step and return the keys filled so far.
 */
package com.ss.sys.report.device;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.ss.sys.report.PayloadCodec;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

import org.json.JSONObject;

public class DeviceInfo {
    /**
     * Cache for getAndroidId; it stays empty until a usable value has been read.
     */
    private static String android_id = "";
    private static String prop_value = "";
    private static String board = "";

    /**
     * Looks in build.prop, then getprop output, then Build.MODEL; the result is never null.
     */
    public static String getModel() {
        String model = readBuildProp("ro.product.model");
        if (TextUtils.isEmpty(model))
            model = getPropFromShell("ro.product.model");
        if (TextUtils.isEmpty(model))
            model = android.os.Build.MODEL;
        if (model == null) {
            model = "";
        }
        return model;
    }

    public static String getImei(Context paramContext) {
        String imei = "";
        try {
            imei = ((TelephonyManager) paramContext.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
            if (imei == null) {
                imei = "";
            }
        } catch (Throwable t) {
        }
        return imei;
    }

    /**
     * Parses getprop lines shaped like "[ro.product.model]: [X1]". The prefix includes the closing
     * bracket, so a longer key such as "ro.product.model2" does not match.
     */
    public static String getPropFromShell(String propParam) {
        String value = "";
        String build_prop = "[" + propParam + "]";
        BufferedReader buff = null;
        Process p = null;
        try {
            ProcessBuilder pb = new ProcessBuilder("getprop");
            pb.redirectErrorStream(true);
            p = pb.start();
            buff = new BufferedReader(new InputStreamReader(p.getInputStream()));
            String line;
            while ((line = buff.readLine()) != null) {
                if (line.startsWith(build_prop)) {
                    // The last bracket pair holds the value. For "[k]: [X1]", i points just past
                    // the final '[' and j at the final ']', giving "X1". i != 0 rejects lines with
                    // no '['. An empty "[]" gives i == j and so an empty string.
                    int i = line.lastIndexOf("[") + 1;
                    int j = line.lastIndexOf("]");
                    if (i <= j && i != 0 && -1 != j) {
                        value = line.substring(i, j);
                        break;
                    }
                }
            }
            if (value != null) {
                value = value.trim();
            }
            // 进程尚未结束时将其销毁
            if (p != null) {
                try {
                    // exitValue throws while the process is still running, which can happen after
                    // the early break. Only then is the process destroyed.
                    p.exitValue();
                } catch (IllegalThreadStateException localIllegalThreadStateException) {
                    p.destroy();
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        } finally {
            try {
                if (buff != null) {
                    buff.close();
                }
            } catch (IOException localIOException2) {
            }
        }
        if (value == null) {
            value = "";
        }

        return value;
    }

    /**
     * Same lookup order as getModel, ending with Build.BRAND.
     */
    public static String getBrand() {
        String brand = readBuildProp("ro.product.brand");
        if (TextUtils.isEmpty(brand))
            brand = getPropFromShell("ro.product.brand");
        if (TextUtils.isEmpty(brand))
            brand = android.os.Build.BRAND;
        if (brand == null) {
            brand = "";
        }
        return brand;
    }

    public static String getImsi(Context paramContext) {
        String imsi = "";
        try {
            imsi = ((TelephonyManager) paramContext.getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId();
        } catch (Throwable e) {
        }
        if (imsi == null) {
            imsi = "";
        }
        return imsi;
    }

    /**
     * Matches lines shaped "key=value". The '=' in the prefix keeps longer keys from matching. The
     * value is trimmed, and an unreadable file gives an empty string.
     */
    private static String readBuildProp(String search) {
        String value = "";
        FileInputStream fs = null;
        InputStreamReader ir = null;
        BufferedReader buffer = null;
        try {
            String build_prip = search.trim() + "=";
            fs = new FileInputStream("/system/build.prop");
            ir = new InputStreamReader(fs);
            buffer = new BufferedReader(ir);

            String line;
            while ((line = buffer.readLine()) != null) {
                if (line.startsWith(build_prip)) {
                    value = line.substring(build_prip.length());
                    break;
                }
            }
            if (value != null) {
                value = value.trim();
            }
        } catch (Throwable e) {
        } finally {
            try {
                if (buffer != null) {
                    buffer.close();
                }
            } catch (IOException ignore) {
            }
            try {
                if (ir != null) {
                    ir.close();
                }
            } catch (IOException e) {
            }
            try {
                if (fs != null) {
                    fs.close();
                }
            } catch (IOException e) {
            }
        }
        if (value == null) {
            value = "";
        }

        return value;
    }

    /**
     * Returns Build.BOARD, and falls back to getprop "ro.board.platform" only when that is empty.
     */
    public static String getPlatform() {
        String build_plat_value = readBuildProp("ro.board.platform");
        String build_board = android.os.Build.BOARD;
        if (TextUtils.isEmpty(build_board))
            build_board = getPropFromShell("ro.board.platform");
        if (TextUtils.isEmpty(build_board))
            build_board = android.os.Build.BOARD;
        if (build_board == null) {
            build_board = "";
        }
        return build_board;
    }

    public static String getAndroidId(Context paramContext) {
        try {
            if (TextUtils.isEmpty(android_id)) {
                android_id = Settings.Secure.getString(paramContext.getContentResolver(), Settings.Secure.ANDROID_ID);
                // A null result and this one fixed value are both treated as absent. The cache
                // stays empty, so the lookup is tried again on the next call.
                if (android_id == null || "9774d56d682e549c".equals(android_id)) {
                    android_id = "";
                }
            }
        } catch (Exception localException) {
            android_id = "";
        }
        if (android_id == null) {
            android_id = "";
        } else {
            android_id = android_id.trim();
        }

        return android_id;
    }


    /**
     * Unlike model and brand, there is no Build fallback here; if both lookups fail, an empty
     * string is returned.
     */
    public static String getFingerprint() {
        String value = "";
        try {
            value = readBuildProp("ro.build.fingerprint");
            if (TextUtils.isEmpty(value)) {
                value = getPropFromShell("ro.build.fingerprint");
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        if (value == null) {
            value = "";
        }
        return value;
    }

    public static String getMacAddress2(Context context) {
        try {
            if (TextUtils.isEmpty("")) {
                // The codec's MAC source is tried first, then the Wi-Fi connection info. The
                // result is lowercased, and null or an exception gives an empty string.
                String macStr = PayloadCodec.getMacSource();
                if (TextUtils.isEmpty(macStr)) {
                    macStr = ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getMacAddress();
                }
                if (macStr != null) {
                    return macStr.toLowerCase();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static JSONObject getDeviceJson(Context context) {
        JSONObject hwjson = new JSONObject();
        try {
            hwjson.put("brand", getBrand());
            hwjson.put("model", getModel());
            hwjson.put("board", getPlatform());
            hwjson.put("device", android.os.Build.DEVICE);
            hwjson.put("product", android.os.Build.PRODUCT);
            hwjson.put("bt", android.os.Build.BOOTLOADER);
            // readScreen must run first, because the three screen values below are read from
            // ScreenInfo's static fields. The display is written as width*height, e.g.
            // "1080*1920".
            ScreenInfo.readScreen(context);
            hwjson.put("display", ScreenInfo.width + "*" + ScreenInfo.height);
            hwjson.put("dpi", ScreenInfo.dpi);
            // Capacity is 0 when the reflective lookup fails; intValue truncates, so 3000.0
            // becomes 3000.
            hwjson.put("bat", getBatteryCapacity(context).intValue());
            hwjson.put("cpu", CpuInfo.readCpu(context));
            hwjson.put("mem", StorageInfo.getStorageJson(context));
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return hwjson;
    }

    public static JSONObject getIdJson(Context context) {
        JSONObject idjson = new JSONObject();
        try {
            idjson.put("imei", getImei(context));
            idjson.put("imsi", getImsi(context));
            idjson.put("adid", getAndroidId(context));
            idjson.put("mac", getMacAddress2(context));
            idjson.put("serial", android.os.Build.SERIAL);
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return idjson;
    }

    /**
     * Builds the internal PowerProfile class by reflection and asks for the average power of
     * "battery.capacity". Any failure, such as a missing class or method or denied access, leaves
     * the result at 0.
     */
    private static Double getBatteryCapacity(Context context) {
        double capacity = 0;
        try {
            Object mPowerProfile_ = null;
            String POWER_PROFILE_CLASS = "com.android.internal.os.PowerProfile";
            Class<?> powerProfileClass = Class.forName(POWER_PROFILE_CLASS);
            Constructor<?> constructor = powerProfileClass.getConstructor(Context.class);
            mPowerProfile_ = constructor.newInstance(context);

            Method method = powerProfileClass.getDeclaredMethod("getAveragePower", String.class);
            method.setAccessible(true);
            capacity = (Double) method.invoke(mPowerProfile_, "battery.capacity");
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return capacity;
    }
}
