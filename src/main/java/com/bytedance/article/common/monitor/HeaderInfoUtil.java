/*
 * Builds the device and app header JSON for monitoring requests: fillHeaderInfo reads the manifest
 * meta-data, an optional AppInfoProvider and static overrides, then adds OS, display, locale,
 * network and time-zone fields. It then calls prepareUDID, which adds telephony fields, a ROM
 * string and two persistent identifiers. getOpenUdid and getClientUdid keep those identifiers in a
 * private SharedPreferences file and mirror them to a locked file on external storage, so a value
 * written there is reused when preferences hold none. isValidUdid checks each value read from
 * preferences or that file. The static setters must run before fillHeaderInfo for their values to
 * appear, and fillHeaderInfo stores the Context the helpers use.
 */
package com.bytedance.article.common.monitor;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.NetworkUtils;
import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.util.AppInstallUtils;

import java.io.File;
import java.io.RandomAccessFile;
import java.math.BigInteger;
import java.nio.channels.FileLock;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用于填充请求中的 HeaderInfo
 * 负责获取 udid 及应用、设备信息等参数
 */
public class HeaderInfoUtil {

    /**
     * Passed to every PatchProxy guard in this class.
     */
    public static ChangeQuickRedirect patchRedirect;
    public static final int SDK_VERSION = 1;
    /**
     * Set by fillHeaderInfo on each call and read by prepareUDID and the user-agent lookup, so
     * those paths rely on fillHeaderInfo having run first.
     */
    private static Context appContext;
    /**
     * Optional; when null, app_version and version_code keep their previous static values
     * (initially "" and 1), and the update and manifest version codes are left out.
     */
    private static AppInfoProvider appInfoProvider;

    /**
     * Holds the ROM string from the most recent prepareUDID call that produced a non-empty one.
     */
    static String romInfo = null;
    static String channelName = null;
    /**
     * Persists between calls, and the initial empty string makes fillHeaderInfo return false when
     * neither a provider nor an override supplies a version.
     */
    static String appVersion = "";
    /**
     * When non-empty, replaces whatever the provider returned for app_version.
     */
    static String appVersionOverride = null;
    static int versionCode = 1;
    /**
     * Written to the header as aid on every call that gets past the first block; set through
     * setAid.
     */
    static int aid = 0;
    /**
     * Written as release_build, or as an empty string when null or empty.
     */
    static String releaseBuild = null;

    /**
     * 从应用中获得UDID和user_agent等信息, 并填充至header中.
     */
    public static boolean fillHeaderInfo(JSONObject header, Context context) {
        // When PatchProxy.isSupport reports a redirect for this method, the boxed arguments go to
        // accessDispatch and its result is returned without running the body; the private helpers
        // below open with the same guard.
        if (PatchProxy.isSupport(new Object[]{header, context}, null, patchRedirect, true, 229, new Class[]{JSONObject.class, Context.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{header, context}, null, patchRedirect, true, 229, new Class[]{JSONObject.class, Context.class}, Boolean.TYPE)).booleanValue();
        }
        // Stored first because prepareUDID and the user-agent read below use this static rather
        // than the parameter.
        appContext = context;
        Map<String, String> metadata = new HashMap<String, String>();
        String packageName;
        try {
            packageName = context.getPackageName();
            // The meta-data Bundle is null when the application declares none; the getString calls
            // then throw, the catch returns false, and no required tag is written.
            Bundle metaData = context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_META_DATA).metaData;
            // A channel set through setChannel wins; a null or empty one falls back to the
            // manifest channel value.
            if (channelName == null || channelName.length() <= 0) {
                metadata.put("channel", metaData.getString("UMENG_CHANNEL"));
            } else {
                metadata.put("channel", channelName);
            }
            metadata.put("appkey", metaData.getString("UMENG_APPKEY"));
            metadata.put("package", context.getPackageName());
            if (appInfoProvider != null)
                appVersion = appInfoProvider.getVersion();
            // Precedence for app_version is the override, then the provider, then whatever value
            // an earlier call left behind.
            if (!StringUtils.isEmpty(appVersionOverride))
                appVersion = appVersionOverride;
            metadata.put("app_version", appVersion);
            if (appInfoProvider != null)
                versionCode = appInfoProvider.getVersionCode();

            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            ApplicationInfo applicationInfo = packageInfo.applicationInfo;
            // display_name is added only when the application label has a resource id; a zero id
            // skips it.
            int labelRes = applicationInfo != null ? applicationInfo.labelRes : 0;
            if (labelRes > 0) {
                header.put("display_name", context.getString(labelRes));
            }
            // Both codes are written only when positive, so a provider returning 0 leaves those
            // keys out.
            if (appInfoProvider != null) {
                int token = appInfoProvider.getUpdateVersionCode();
                if (token > 0) {
                    header.put("update_version_code", token);
                }
                token = appInfoProvider.getPackageVersionCode();
                if (token > 0) {
                    header.put("manifest_version_code", token);
                }
            }
        } catch (Exception e) {
            // Any failure in the block above aborts with false; fields already put into header,
            // such as display_name, stay in it.
            return false;
        }
        // These four are mandatory: each must be non-empty, and they are checked in this order.
        String[] tags = new String[]{"channel", "appkey", "package", "app_version"};
        try {
            // aid goes in before the check, so a false return still leaves aid and any tags
            // written before the empty one in header.
            header.put("aid", aid);
            for (String tag : tags) {
                String value = metadata.get(tag);
                // Example: with no provider and no override, app_version is "" and the loop
                // returns false after writing channel, appkey and package.
                if (StringUtils.isEmpty(value)) {
                    return false;
                } else {
                    header.put(tag, value);
                }
            }
            header.put("version_code", versionCode);
            header.put("sdk_version", SDK_VERSION);
            header.put("os", "Android");
            header.put("os_version", Build.VERSION.RELEASE);
            header.put("os_api", Build.VERSION.SDK_INT);
            header.put("device_model", Build.MODEL);
            header.put("device_brand", Build.BRAND);
            header.put("device_manufacturer", Build.MANUFACTURER);
            header.put("release_build", StringUtils.isEmpty(releaseBuild) ? "" : releaseBuild);
        } catch (Exception e) {
        }

        // Failures in this block and the next are swallowed, so those fields are simply absent and
        // the method still returns true.
        try {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            String density;
            // Only 120, 240 and 320 dpi get their own bucket; every other value, including 160 and
            // 480, is reported as mdpi.
            switch(dm.densityDpi){
                case 120:
                    density = "ldpi";
                    break;
                case 240:
                    density = "hdpi";
                    break;
                case 320:
                    density = "xhdpi";
                    break;
                default:
                    density = "mdpi";
                    break;
            }
            header.put("display_density",density);
            // Height comes first, so a 1080-wide, 1920-high portrait screen gives 1920x1080.
            header.put("resolution", dm.heightPixels + "x" + dm.widthPixels);
        } catch (Exception e) {
        }

        try {
            String language = context.getResources().getConfiguration().locale.getLanguage();
            if (!StringUtils.isEmpty(language)) {
                header.put("language", language);
            }
            String mc = NetworkUtils.getMacAddress(context);
            if (!StringUtils.isEmpty(mc)) {
                header.put("mc", mc);
            }
            // The raw offset in milliseconds excludes daylight saving and is divided to whole
            // hours, truncating toward zero: +5:30 gives 5 and -3:30 gives -3. The result is then
            // clamped to -12..12, so +13 becomes 12.
            int timezone = TimeZone.getDefault().getRawOffset() / (1000 * 60 * 60);
            if (timezone < -12) {
                timezone = -12;
            }
            if (timezone > 12) {
                timezone = 12;
            }
            header.put("timezone", timezone);
            String access = NetworkUtils.getNetworkAccessType(context);
            if (access != null) {
                header.put("access", access);
            }
        } catch (Exception e) {
        }

        // Runs only after the required tags passed, and its own failures never change the true
        // result.
        prepareUDID(header);

        String userAgent = null;
        try {
            // This class only reads this preference, so user_agent appears only when the key
            // already holds a non-empty value.
            userAgent = appContext.getSharedPreferences("applog_stats", Context.MODE_PRIVATE).getString("user_agent", null);
            if (!StringUtils.isEmpty(userAgent)) {
                header.put("user_agent", userAgent);
            }
        } catch (Exception e) {
        }
        return true;
    }

    /**
     * Each key is written only when its value is non-empty, so a missing permission or absent
     * telephony service just leaves fields out.
     */
    private static void prepareUDID(JSONObject header) {
        if (PatchProxy.isSupport(new Object[]{header}, null, patchRedirect, true, 230, new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{header}, null, patchRedirect, true, 230, new Class[]{JSONObject.class}, Void.TYPE);
            return;
        }
        String udid = null;
        String carrier = null;
        String mcc_mnc = null;
        // A SecurityException or a null service is caught here and leaves udid, carrier and
        // mcc_mnc null.
        try {
            TelephonyManager tm = (TelephonyManager) appContext.getSystemService(Context.TELEPHONY_SERVICE);
            udid = tm.getDeviceId();
            carrier = tm.getNetworkOperatorName();
            mcc_mnc = tm.getNetworkOperator();
        } catch (Exception e) {
        }
        StringBuilder r = new StringBuilder();
        try {
            // ROM string shape: one fixed prefix in the first branch; otherwise an optional prefix
            // plus the vendor info and a dash; then Build.VERSION.INCREMENTAL. For example, info
            // "X" with the prefix gives the prefix, then "X-", then the incremental.
            if (AppInstallUtils.isMiui()) {
                r.append("MIUI-");
            } else {
                String emui = AppInstallUtils.getEmuiInfo();
                if (AppInstallUtils.isEmui(emui)) {
                    r.append("EMUI-");
                }
                if (!TextUtils.isEmpty(emui)) {
                    r.append(emui).append("-");
                }
            }
            // Throwable is caught so an error in the vendor checks keeps whatever was appended so
            // far, possibly nothing.
            r.append(Build.VERSION.INCREMENTAL);
        } catch (Throwable t) {
        }
        // true lets a newly generated open id be checked against the external-storage file.
        String openUdid = getOpenUdid(appContext, true);
        String clientUdid = getClientUdid(appContext);
        try {
            if (!StringUtils.isEmpty(udid)) {
                header.put("udid", udid);
            }
            if (!StringUtils.isEmpty(carrier)) {
                header.put("carrier", carrier);
            }
            if (!StringUtils.isEmpty(mcc_mnc)) {
                header.put("mcc_mnc", mcc_mnc);
            }
            if (!StringUtils.isEmpty(clientUdid)) {
                header.put("clientudid", clientUdid);
            }
            if (!StringUtils.isEmpty(openUdid)) {
                header.put("openudid", openUdid);
            }
            // romInfo is updated only when something was built, so an empty result keeps the
            // previous static value.
            if (r.length() > 0) {
                romInfo = r.toString();
                header.put("rom", romInfo);
            }
        } catch (JSONException e) {
            Logger.d("com.bytedance.article.common.monitor.MonitorHeaderInfoUtil", "prepareUDID exception: " + e);
        }
    }

    /**
     * Returns the UUID stored under clientudid in preferences. Otherwise a fresh UUID is offered
     * to the external file, which may hand back an earlier valid id instead, and the result is
     * saved to preferences. It is synchronized on the class, as is getOpenUdid, and both write the
     * same preferences file.
     */
    private static synchronized String getClientUdid(final Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, patchRedirect, true, 234, new Class[]{Context.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context}, null, patchRedirect, true, 234, new Class[]{Context.class}, String.class);
        }
        String KEY = "clientudid";
        String serial;
        try {
            SharedPreferences preference = context.getSharedPreferences("snssdk_openudid", Context.MODE_PRIVATE);
            serial = preference.getString(KEY, null);
            if (!isValidUdid(serial)) {
                // A random UUID string is 36 characters of lowercase hex digits and dashes, so it
                // always passes isValidUdid.
                serial = UUID.randomUUID().toString();
                final String new_serial = serial;
                serial = readOrWriteUdidFile("clientudid.dat", new_serial);
                if (!isValidUdid(serial)) {
                    serial = new_serial;
                }
                SharedPreferences.Editor editor = preference.edit();
                editor.putString(KEY, serial);
                editor.commit();
            }
        } catch (Exception e) {
            Logger.d("com.bytedance.article.common.monitor.MonitorHeaderInfoUtil", "exception when making client_udid: " + e);
            // On any exception the caller gets an empty string, which prepareUDID then leaves out.
            serial = "";
        }
        return serial;
    }

    /**
     * Prefers the system android_id. Only when that is null, equal to one fixed value, or shorter
     * than 13 characters does it fall back to an id kept in preferences or generated here.
     */
    private static synchronized String getOpenUdid(final Context context, final boolean uploadIfGenerate) {
        if (PatchProxy.isSupport(new Object[]{context, new Byte(uploadIfGenerate ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, 231, new Class[]{Context.class, Boolean.TYPE}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context, new Byte(uploadIfGenerate ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, 231, new Class[]{Context.class, Boolean.TYPE}, String.class);
        }
        String androidId = null;
        String serial;
        try {
            androidId = Settings.Secure.getString(context.getContentResolver(), "android_id");
        } catch (Exception e) {
            androidId = null;
            Logger.d("com.bytedance.article.common.monitor.MonitorHeaderInfoUtil", "exception when getting ANDROID_ID: " + e);
        }
        try {
            // android_id itself never goes through isValidUdid; only the null, fixed-value and
            // length checks apply to it.
            if ((androidId == null) || androidId.equals("9774d56d682e549c") ||
                androidId.length() < 13) {
                String KEY = "openudid";
                SharedPreferences preferences = context.getSharedPreferences("snssdk_openudid", Context.MODE_PRIVATE);
                serial = preferences.getString(KEY, null);
                if (!isValidUdid(serial)) {
                    SecureRandom secureRandom = new SecureRandom();
                    // A random non-negative 64-bit value in hex: at most 16 digits, fewer when
                    // leading bits are zero.
                    String new_serial = new BigInteger(64, secureRandom).toString(16);
                    if (new_serial.charAt(0) == '-') {
                        new_serial = new_serial.substring(1);
                    }
                    // Left-pads with F up to the 13-character minimum that isValidUdid demands;
                    // e.g. "a3f" gets ten Fs, giving FFFFFFFFFFa3f.
                    int len = 13 - new_serial.length();
                    if (len > 0) {
                        StringBuilder sb = new StringBuilder();
                        while (len-- > 0) {
                            sb.append('F');
                        }
                        sb.append(new_serial);
                        new_serial = sb.toString();
                    }// 前补F
                    // When uploadIfGenerate is false the file is skipped; either way the chosen id
                    // is committed to preferences, so later calls return it without generating
                    // again.
                    serial = uploadIfGenerate ? readOrWriteUdidFile("openudid.dat", new_serial) : new_serial;
                    if (!isValidUdid(serial)) {
                        serial = new_serial;
                    }
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putString(KEY, serial);
                    editor.commit();
                }
            } else {
                serial = androidId;
            }
        } catch (Exception e) {
            Logger.d("com.bytedance.article.common.monitor.MonitorHeaderInfoUtil", "exception when making openudid: " + e);
            // On failure the raw android_id is returned even though it failed the checks above,
            // and it may be null.
            serial = androidId;
        }
        return serial;
    }

    // 长度 13~128，只允许十六进制字符和 '-'
    private static boolean isValidUdid(String udid) {
        // valid is never changed, so reaching the end means every character passed.
        boolean valid = true;
        if (PatchProxy.isSupport(new Object[]{udid}, null, patchRedirect, true, 232, new Class[]{String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{udid}, null, patchRedirect, true, 232, new Class[]{String.class}, Boolean.TYPE)).booleanValue();
        } else if (udid == null) {
            return false;
        } else {
            int len = udid.length();
            // Example: a 12-character hex string fails here, and so does one of 129 characters,
            // matching the 129-byte read limit in readOrWriteUdidFile.
            if (len < 13 || len > 128) {
                return false;
            }
            for (int i = 0; i < len; i++) {
                char c = udid.charAt(i);
                // Accepts 0-9, a-f, A-F and '-'; a single other character, such as 'g' or a space,
                // rejects the whole id.
                if ((c < '0' || c > '9') && ((c < 'a' || c > 'f') && ((c < 'A' || c > 'F') && c != '-'))) {
                    return false;
                }
            }
            return valid;
        }
    }

    // 读取外部存储中保存的 udid，没有有效值时写入传入的 udid
    private static String readOrWriteUdidFile(String uuidFileName, String udid) {
        if (PatchProxy.isSupport(new Object[]{uuidFileName, udid}, null, patchRedirect, true, 233, new Class[]{String.class, String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{uuidFileName, udid}, null, patchRedirect, true, 233, new Class[]{String.class, String.class}, String.class);
        } else if ("mounted".equals(Environment.getExternalStorageState())) {
            String KEY = "/Android/data/com.snssdk.api/cache";
            String dirPath = Environment.getExternalStorageDirectory().getPath() + KEY;
            String udidFile = dirPath + "/" + uuidFileName;
            FileLock lock = null;
            RandomAccessFile rand = null;
            try {
                File dir = new File(dirPath);
                // If the directory is missing and cannot be created, the candidate is returned
                // without touching any file.
                if (!(dir.exists() || dir.mkdirs())) {
                    return udid;
                }
                File udfile = new File(udidFile);
                // Mode "rwd" creates the file when absent and writes each content change
                // synchronously to the storage device.
                rand = new RandomAccessFile(udfile, "rwd");
                // Blocking exclusive lock on the whole file, held for this process, so the
                // read-then-write below is not interleaved with another holder of the same lock.
                lock = rand.getChannel().lock();
                if (udfile.isFile()) {
                    byte[] udidBytes = new byte[129];
                    int nbRead = rand.read(udidBytes, 0, 129);
                    // A 129-byte read means the content is longer than any valid id, and 0 or -1
                    // means nothing was read, so both cases go straight to overwriting.
                    if (nbRead > 0 && nbRead < 129) {
                        String readUdid = new String(udidBytes, 0, nbRead, "UTF-8");
                        // A valid stored id wins over the caller's candidate, which is how a
                        // previously written id gets reused.
                        if (isValidUdid(readUdid)) {
                            return readUdid;
                        }
                    }
                }
                byte[] b = udid.getBytes("UTF-8");
                // Truncating first drops any old content that would otherwise remain past the new
                // bytes.
                rand.setLength(0);
                rand.write(b);
                return udid;
            } catch (Exception e) {
                // After an exception the method falls through to return the caller's candidate.
                Logger.log("com.bytedance.article.common.monitor.MonitorHeaderInfoUtil", "load openudid exception " + e);
            } finally {
                // The lock is released before the file is closed, and each step ignores its own
                // errors.
                if (lock != null) {
                    try {
                        lock.release();
                    } catch (Exception e) {
                    }
                }
                if (rand != null) {
                    try {
                        rand.close();
                    } catch (Exception e) {
                    }
                }
            }
        }
        return udid;
    }

    /**
     * Read on the next fillHeaderInfo call; the default is 0.
     */
    public static void setAid(int aid) {
        HeaderInfoUtil.aid = aid;
    }

    /**
     * Takes effect on the next fillHeaderInfo; null makes the version fields keep their static
     * values.
     */
    public static void setAppInfoProvider(AppInfoProvider appInfoProvider) {
        HeaderInfoUtil.appInfoProvider = appInfoProvider;
    }

    /**
     * A null or empty channel restores the manifest fallback.
     */
    public static void setChannel(String channel) {
        HeaderInfoUtil.channelName = channel;
    }

    public static void setReleaseBuild(String releaseBuild) {
        HeaderInfoUtil.releaseBuild = releaseBuild;
    }
}
