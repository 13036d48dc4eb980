/*
 * Turns strings and org.json arrays into ints, longs and primitive arrays, returning a
 * caller-supplied default or null instead of throwing. It also answers device and build questions:
 * whether the ROM reports an EMUI version, whether the brand is Coolpad, and whether the app runs
 * in debug or on a local build channel. The two ROM checks run once and keep their answer in
 * static Boolean caches, where null means not yet computed. The channel check reads its sources on
 * every call, and parseInt, parseLong and isTestChannel simply forward to the longer-named
 * methods.
 */
package com.ss.android.common.util;

import android.os.Build;
import android.text.TextUtils;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.app.BaseApplication;

import java.lang.reflect.Method;

import org.json.JSONArray;

public class ParseUtils {
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Null until isEmui first runs; after that it holds the answer for the life of the process,
     * including false when the lookup failed.
     */
    private static Boolean emuiCache;
    private static Boolean coolpadCache;

    public ParseUtils() {
    }

    /**
     * Returns defaultValue for null, empty or unparsable input, because defaultValue is only
     * replaced after Integer.parseInt succeeds. For example, "42" gives 42, while " 7", "4.2" and
     * "3000000000" (beyond int range) all give the default.
     */
    public static int parseIntOrDefault(String value, int defaultValue) {
        if (PatchProxy.isSupport(new Object[]{value, defaultValue}, (Object)null, quickRedirect, true, 15188, new Class[]{String.class, Integer.TYPE}, Integer.TYPE)) {
            return ((Integer)PatchProxy.accessDispatch(new Object[]{value, defaultValue}, (Object)null, quickRedirect, true, 15188, new Class[]{String.class, Integer.TYPE}, Integer.TYPE)).intValue();
        } else {
            try {
                if (value != null) {
                    if (value.length() == 0) {
                        return defaultValue;
                    }

                    defaultValue = Integer.parseInt(value);
                }
            } catch (Exception e) {
                ;
            }

            return defaultValue;
        }
    }

    /**
     * Same rules as parseIntOrDefault but with Long.parseLong, so "3000000000" now parses to
     * 3000000000, while "1e3" still falls back to the default.
     */
    public static long parseLongOrDefault(String value, long defaultValue) {
        if (PatchProxy.isSupport(new Object[]{value, defaultValue}, (Object)null, quickRedirect, true, 15187, new Class[]{String.class, Long.TYPE}, Long.TYPE)) {
            return ((Long)PatchProxy.accessDispatch(new Object[]{value, defaultValue}, (Object)null, quickRedirect, true, 15187, new Class[]{String.class, Long.TYPE}, Long.TYPE)).longValue();
        } else {
            try {
                if (value != null) {
                    if (value.length() == 0) {
                        return defaultValue;
                    }

                    defaultValue = Long.parseLong(value);
                }
            } catch (Exception e) {
                ;
            }

            return defaultValue;
        }
    }

    public static boolean isEmui() {
        if (PatchProxy.isSupport(new Object[0], (Object)null, quickRedirect, true, 15189, new Class[0], Boolean.TYPE)) {
            return ((Boolean)PatchProxy.accessDispatch(new Object[0], (Object)null, quickRedirect, true, 15189, new Class[0], Boolean.TYPE)).booleanValue();
        } else if (emuiCache != null) {
            return emuiCache.booleanValue();
        } else {
            boolean flag = false;

            try {
                // Build's declared static getString(String) is called through reflection with
                // setAccessible so that the system property can be read; any failure along the way
                // leaves flag false.
                Method method = Build.class.getDeclaredMethod("getString", new Class[]{String.class});
                method.setAccessible(true);
                Object emuiObj = method.invoke((Object)null, new Object[]{"ro.build.version.emui"});
                if (emuiObj instanceof String) {
                    String cs = (String)emuiObj;
                    // An empty value and the literal "unknown" both mean that no EMUI version is
                    // reported.
                    if (!StringUtils.isEmpty(cs) && !"unknown".equals(cs)) {
                        flag = true;
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }

            emuiCache = flag;
            return flag;
        }
    }

    /**
     * Null, empty or non-JSON text gives null; valid JSON goes to the JSONArray overload, so
     * "[1,2,3]" gives {1, 2, 3}.
     */
    public static int[] parseIntArray(String list) {
        if (PatchProxy.isSupport(new Object[]{list}, (Object)null, quickRedirect, true, 15183, new Class[]{String.class}, int[].class)) {
            return (int[])PatchProxy.accessDispatch(new Object[]{list}, (Object)null, quickRedirect, true, 15183, new Class[]{String.class}, int[].class);
        } else if (!StringUtils.isEmpty(list)) {
            try {
                JSONArray jsonArray = new JSONArray(list);
                return parseIntArray(jsonArray);
            } catch (Exception e) {
                return null;
            }
        } else {
            return null;
        }
    }

    public static int[] parseIntArray(JSONArray jsonArray) {
        if (PatchProxy.isSupport(new Object[]{jsonArray}, (Object)null, quickRedirect, true, 15184, new Class[]{JSONArray.class}, int[].class)) {
            return (int[])PatchProxy.accessDispatch(new Object[]{jsonArray}, (Object)null, quickRedirect, true, 15184, new Class[]{JSONArray.class}, int[].class);
        } else if (jsonArray != null && jsonArray.length() > 0) {
            try {
                int len = jsonArray.length();
                int[] result = new int[len];

                // A single element that getInt cannot convert, such as "a" in [1,"a"], makes the
                // whole result null rather than a partial array.
                for(int i = 0; i < len; ++i) {
                    result[i] = jsonArray.getInt(i);
                }

                return result;
            } catch (Exception e) {
                return null;
            }
        } else {
            return null;
        }
    }

    public static boolean isCoolpad() {
        if (PatchProxy.isSupport(new Object[0], (Object)null, quickRedirect, true, 15190, new Class[0], Boolean.TYPE)) {
            return ((Boolean)PatchProxy.accessDispatch(new Object[0], (Object)null, quickRedirect, true, 15190, new Class[0], Boolean.TYPE)).booleanValue();
        } else if (coolpadCache != null) {
            return coolpadCache.booleanValue();
        } else {
            // The brand is lowercased before matching, so "Coolpad" and "COOLPAD" both count; an
            // empty or null brand caches false.
            String brand = Build.BRAND;
            if (!TextUtils.isEmpty(brand)) {
                coolpadCache = brand.toLowerCase().contains("coolpad");
            } else {
                coolpadCache = false;
            }

            return coolpadCache.booleanValue();
        }
    }

    /**
     * Same rules as the int-array overload: null or empty input, or any element that cannot be
     * converted, gives null.
     */
    public static long[] parseLongArray(JSONArray jsonArray) {
        if (PatchProxy.isSupport(new Object[]{jsonArray}, (Object)null, quickRedirect, true, 15185, new Class[]{JSONArray.class}, long[].class)) {
            return (long[])PatchProxy.accessDispatch(new Object[]{jsonArray}, (Object)null, quickRedirect, true, 15185, new Class[]{JSONArray.class}, long[].class);
        } else if (jsonArray != null && jsonArray.length() > 0) {
            try {
                int len = jsonArray.length();
                long[] result = new long[len];

                for(int i = 0; i < len; ++i) {
                    result[i] = jsonArray.getLong(i);
                }

                return result;
            } catch (Exception e) {
                return null;
            }
        } else {
            return null;
        }
    }

    public static boolean isAllowedDevice() {
        // Debug logging alone is enough to allow the device; the build channel is read only when
        // Logger.debug() is false.
        return PatchProxy.isSupport(new Object[0], (Object)null, quickRedirect, true, 15191, new Class[0], Boolean.TYPE)?((Boolean)PatchProxy.accessDispatch(new Object[0], (Object)null, quickRedirect, true, 15191, new Class[0], Boolean.TYPE)).booleanValue():(Logger.debug()?true:isLocalBuildChannel());
    }

    public static boolean isLocalBuildChannel() {
        if (PatchProxy.isSupport(new Object[0], (Object)null, quickRedirect, true, 15192, new Class[0], Boolean.TYPE)) {
            return ((Boolean)PatchProxy.accessDispatch(new Object[0], (Object)null, quickRedirect, true, 15192, new Class[0], Boolean.TYPE)).booleanValue();
        } else {
            try {
                // The application's own channel comes first; only when it is empty is the channel
                // meta-data read, and its empty-string default matches neither name below.
                String channel = BaseApplication.getInstance().getChannel();
                if (TextUtils.isEmpty(channel)) {
                    channel = MetaDataUtils.getInstance(BaseApplication.getInstance()).getString("meta_umeng_channel", "");
                }

                if ("local_test".equals(channel)) {
                    return true;
                }

                if ("local_dev".equals(channel)) {
                    return true;
                }
            } catch (Throwable e) {
                // Any throwable while reading either source, such as no application instance yet,
                // is discarded, and the method returns false.
                ;
            }

            return false;
        }
    }

    public static long parseLong(String value, long defaultValue) {
        return parseLongOrDefault(value, defaultValue);
    }

    public static int parseInt(String value, int defaultValue) {
        return parseIntOrDefault(value, defaultValue);
    }

    /** Whether this build runs on a local test channel. */
    public static boolean isTestChannel() {
        return isLocalBuildChannel();
    }
}
