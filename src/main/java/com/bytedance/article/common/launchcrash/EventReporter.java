/*
 * Sends one launch-crash event as a gzip-compressed JSON POST. report builds a shared header once
 * through ensureHeader, which collects package, build, screen, locale, version and channel data,
 * then adds the caller's aid and device id and the launch UUID from DeviceId. The header goes into
 * the body next to a one-element data array and also, through copyToMap and buildUrl, into the
 * query string. The header, the loaded properties and the static context are kept between calls,
 * so the constructor must run before any report. Errors inside the report body are caught and do
 * not propagate back into the crash path.
 */
package com.bytedance.article.common.launchcrash;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventReporter {
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Built once by ensureHeader and then reused, so values put by report (aid, device_id,
     * launch_did) stay in it and are overwritten by the next report.
     */
    private JSONObject header;
    private volatile boolean headerReady;
    private volatile Properties properties;
    /**
     * Static, so constructing a second reporter replaces the context every instance uses.
     */
    private static Context appContext;
    EventReporter(Context context) {
        appContext = context;
    }

    /**
     * A null charset means UTF-8; URLEncoder form-encodes, so a space becomes '+' and '&' becomes
     * %26, which keeps keys and values from breaking the query.
     */
    private static String encodeParam(String param, String charset){
        if (PatchProxy.isSupport(new Object[]{param, charset}, null, quickRedirect, true, 197, new Class[]{String.class, String.class}, String.class)) {
            return (String)PatchProxy.accessDispatch(new Object[]{param, charset}, null, quickRedirect, true, 197, new Class[]{String.class, String.class}, String.class);
        } else {
            try {
                String _charset = charset;
                if (charset == null) {
                    _charset = "UTF-8";
                }
                return URLEncoder.encode(param, _charset);
            } catch (UnsupportedEncodingException e) {
                throw new IllegalArgumentException(e);
            }
        }
    }
    /**
     * Each group of fields sits in its own try, so a failure in one, such as a missing package or
     * resource, keeps the fields already put and lets the next group run.
     */
    private void fillDeviceInfo(JSONObject deviceInfo) {
        if (PatchProxy.isSupport(new Object[]{deviceInfo}, this, quickRedirect, false, 190, new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{deviceInfo}, this, quickRedirect, false, 190, new Class[]{JSONObject.class}, Void.TYPE);
        } else {


            try {
                String packageName = appContext.getPackageName();
                PackageManager packageManager = appContext.getPackageManager();
                ApplicationInfo info = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
                Bundle metaData = info.metaData;

                deviceInfo.put("package", appContext.getPackageName());

                PackageInfo packageInfo = appContext.getPackageManager()
                        .getPackageInfo(packageName, 0);
                if (packageInfo.applicationInfo != null) {
                    int labelRes = packageInfo.applicationInfo.labelRes;
                    if (labelRes > 0) {
                        // Only a positive labelRes is resolved; an app whose label is a literal
                        // string has labelRes 0 and gets no display_name.
                        deviceInfo.put("display_name", appContext.getString(labelRes));
                    }
                }
            } catch (Exception e) {
                //ignore;
            }

            try {
                deviceInfo.put("aid", 13);
                deviceInfo.put("sdk_version", 1);
                deviceInfo.put("os", "Android");
                deviceInfo.put("os_version", Build.VERSION.RELEASE);
                deviceInfo.put("os_api", Build.VERSION.SDK_INT);
                deviceInfo.put("device_model", Build.MODEL);
                deviceInfo.put("device_brand", Build.BRAND);
                deviceInfo.put("device_manufacturer", Build.MANUFACTURER);
            } catch (Exception e) {
                //ignore
            }
            try {
                DisplayMetrics displayMetrics = appContext.getResources()
                        .getDisplayMetrics();
                String display_density = "mdpi";
                // Only 320, 240 and 120 dpi get their own name; 160 and every other density, e.g.
                // 480, keep the default "mdpi".
                switch (displayMetrics.densityDpi) {
                    case DisplayMetrics.DENSITY_XHIGH:
                        display_density = "xhdpi";
                        break;
                    case DisplayMetrics.DENSITY_HIGH:
                        display_density = "hdpi";
                        break;
                    case 120: // DisplayMetrics.DENSITY_LOW
                        display_density = "ldpi";
                        break;
                    case DisplayMetrics.DENSITY_MEDIUM:
                        // do nothing , use default mdpi.
                    default:
                        break;
                }
                deviceInfo.put("display_density", display_density);
                // Height comes first, e.g. "1920x1080" for a portrait screen 1080 pixels wide.
                deviceInfo.put("resolution",
                        displayMetrics.heightPixels + "x" + displayMetrics.widthPixels);
            } catch (Exception e) {
                // ignore
            }
            try {
                String language = appContext.getResources().getConfiguration().locale
                        .getLanguage();
                if (!TextUtils.isEmpty(language)) {
                    deviceInfo.put("language", language);
                }
                // Integer division truncates toward zero and drops half hours: +5:30 is 19800000
                // ms and gives 5, -3:30 gives -3; the result is then clamped to -12..12, so +14 is
                // sent as 12.
                int offset = TimeZone.getDefault().getRawOffset() / 3600000;
                if (offset < -12) {
                    offset = -12;
                }
                deviceInfo.put("timezone", offset > 12 ? 12 : offset);
            } catch (Exception e) {
                // ignore
            }

            try {
                String openudid = Settings.Secure.getString(appContext.getContentResolver(), Settings.Secure.ANDROID_ID);
                if (!TextUtils.isEmpty(openudid)) {
                    // These ids are put on header rather than deviceInfo; they land in the same
                    // object because ensureHeader passes header in.
                    header.put("openudid", openudid);
                }
            } catch (Throwable t) {
                // ignore
            }
            try {
                final String udid = ((TelephonyManager) appContext.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
                if (!TextUtils.isEmpty(udid)) {
                    header.put("udid", udid);
                }
            } catch (Throwable t) {
                //ignore
            }

            // Version and channel data go last, into the same object, each with its own error
            // handling.
            fillVersionInfo(deviceInfo);
            fillChannelInfo(deviceInfo);

        }
    }

    /**
     * Shallow copy of each top-level key; nested values go in as they are and are stringified
     * later by buildUrl. A null or empty json leaves the map untouched.
     */
    private void copyToMap(JSONObject json, Map<String, Object> headerCustomMap) {
        if (PatchProxy.isSupport(new Object[]{json, headerCustomMap}, this, quickRedirect, false, 198, new Class[]{JSONObject.class, Map.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{json, headerCustomMap}, this, quickRedirect, false, 198, new Class[]{JSONObject.class, Map.class}, Void.TYPE);
        } else if (json != null && json.length() != 0 && headerCustomMap != null) {
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                headerCustomMap.put(key, json.opt(key));
            }
        }
    }

    private void fillChannelInfo(JSONObject deviceInfo) {
        if (PatchProxy.isSupport(new Object[]{deviceInfo}, this, quickRedirect, false, 191, new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{deviceInfo}, this, quickRedirect, false, 191, new Class[]{JSONObject.class}, Void.TYPE);
        } else {
            try {
                // The Properties object is created once and kept; loading again on a later header
                // build adds or overwrites keys in it.
                if (properties == null) {
                    properties = new Properties();
                }
                // The stream opened from assets is closed after loading.
                InputStream in = appContext.getApplicationContext().getAssets().open("ss.properties");
                try {
                    properties.load(in);
                } finally {
                    in.close();
                }
                // Absent keys leave the field out of deviceInfo instead of putting null.
                String umeng_channel = properties.containsKey("meta_umeng_channel") ? (String) properties.get("meta_umeng_channel") : null;
                if (umeng_channel != null) {
                    deviceInfo.put("channel", umeng_channel);
                }

                String release_build_string = properties.containsKey("release_build") ? (String) properties.get("release_build") : null;
                if (release_build_string != null) {
                    deviceInfo.put("release_build", release_build_string);
                }
            } catch (Throwable t) {
                //ignore
            }
        }
    }

    private Object getMetaData(Context context, String key) {
        if (PatchProxy.isSupport(new Object[]{context, key}, this, quickRedirect, false, 195, new Class[]{Context.class, String.class}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{context, key}, this, quickRedirect, false, 195, new Class[]{Context.class, String.class}, Object.class);
        } else {
            Object value = null;
            try {
                // A null context gives null directly; a missing package or a null metaData bundle
                // also ends as null, through the caught exception.
                value = context == null ? value : context.getPackageManager().getApplicationInfo(
                        context.getPackageName(), PackageManager.GET_META_DATA).metaData.get(key);
            } catch (Exception e) {
            }
            return value;
        }
    }

    private void fillVersionInfo(JSONObject deviceInfo) {
        if (PatchProxy.isSupport(new Object[]{deviceInfo}, this, quickRedirect, false, 192, new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{deviceInfo}, this, quickRedirect, false, 192, new Class[]{JSONObject.class}, Void.TYPE);
        } else {
            PackageInfo packageInfo = null;
            try {
                packageInfo = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // getMetaDataString casts the stored value; a value that is not a String throws
                // ClassCastException here and app_version is skipped.
                deviceInfo.put("app_version", getMetaDataString(appContext.getApplicationContext(), "SS_VERSION_NAME"));
            } catch (Exception e) {
                // ignore
            }
            try {
                // A missing key gives null, and unboxing it in getMetaDataInt throws, so
                // version_code is left out.
                deviceInfo.put("version_code", getMetaDataInt(appContext.getApplicationContext(), "SS_VERSION_CODE"));
            } catch (Exception e) {
                // ignore
            }
            try {
                deviceInfo.put("update_version_code", getMetaDataInt(appContext.getApplicationContext(), "UPDATE_VERSION_CODE"));
            } catch (Exception e) {
                // ignore
            }


            if (packageInfo != null) {
                try {
                    // Goes to header, which is the deviceInfo object when reached from
                    // ensureHeader.
                    header.put("manifest_version_code", packageInfo.versionCode);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }
    }


    public String getMetaDataString(Context context, String key) {
        return PatchProxy.isSupport(new Object[]{context, key}, this, quickRedirect, false, 193, new Class[]{Context.class, String.class}, String.class) ? (String)PatchProxy.accessDispatch(new Object[]{context, key}, this, quickRedirect, false, 193, new Class[]{Context.class, String.class}, String.class) : (String)getMetaData(context, key);
    }

    /**
     * Appends sdk_version=1 and then each non-null entry of params as an encoded key=value pair,
     * using '?' after a URL that has none and '&' otherwise. Example: a base without '?' and
     * params {aid=13} give base?sdk_version=1&aid=13. A URL made only of digits, or a null or
     * empty map, comes back unchanged. Pair order follows the map's iterator, which for a HashMap
     * is unspecified.
     */
    public String buildUrl(String paramString, Map<String, Object> params) {
        if (PatchProxy.isSupport(new Object[]{paramString, params}, this, quickRedirect, false, 196, new Class[]{String.class, Map.class}, String.class)) {
            return (String)PatchProxy.accessDispatch(new Object[]{paramString, params}, this, quickRedirect, false, 196, new Class[]{String.class, Map.class}, String.class);
        } else if (!TextUtils.isDigitsOnly(paramString) && params != null && !params.isEmpty()) {
            int queryIndex = paramString.indexOf("?");
            if (queryIndex < 0) {
                paramString = paramString + "?";
            }
            if (paramString.endsWith("?")) {
                paramString = paramString + encodeParam("sdk_version", "UTF-8") + "=" + encodeParam(String.valueOf(1), "UTF-8");
            } else {
                paramString = paramString + "&" + encodeParam("sdk_version", "UTF-8") + "=" + encodeParam(String.valueOf(1), "UTF-8");
            }
            // url is what gets returned; inside the loop it is updated from paramString only at
            // the start of each pass.
            String url = paramString;
            if (params != null) {
                url = paramString;
                if (params.size() > 0) {
                    Iterator iterator = params.entrySet().iterator();
                    for (;;) {
                        // On the pass that finds no next entry, this copies the fully built
                        // paramString into url before the break, so every appended pair is in the
                        // result.
                        url = paramString;
                        if (!iterator.hasNext()) {
                            break;
                        }
                        Map.Entry entry = (Map.Entry) iterator.next();
                        // Entries whose value is null are skipped entirely, so neither "key=" nor
                        // "key=null" appears.
                        if (params.get(entry.getKey()) == null) {
                            continue;
                        }
                        if (paramString.endsWith("?")) {
                            paramString = paramString + encodeParam(entry.getKey().toString(), "UTF-8") + "=" + encodeParam(params.get(entry.getKey()).toString(), "UTF-8");
                        } else {
                            paramString = paramString + "&" + encodeParam(entry.getKey().toString(), "UTF-8") + "=" + encodeParam(params.get(entry.getKey()).toString(), "UTF-8");
                        }
                    }
                }
            }
            return url;
        } else {
            return paramString;
        }
    }

    /**
     * Runs fillDeviceInfo only while headerReady is false; the flag is set after filling, so the
     * device fields are collected on the first report and reused afterwards.
     */
    void ensureHeader() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 188, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 188, new Class[0], Void.TYPE);
        } else if (!headerReady) {
            header = new JSONObject();
            fillDeviceInfo(header);
            headerReady = true;
        }
    }

    public void report(org.json.JSONObject event, LaunchCrashRecognizer.AppInfoProvider appInfoProvider) {
        if (PatchProxy.isSupport(new Object[]{event, appInfoProvider}, this, quickRedirect, false, 189, new Class[]{org.json.JSONObject.class, LaunchCrashRecognizer.AppInfoProvider.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{event, appInfoProvider}, this, quickRedirect, false, 189, new Class[]{org.json.JSONObject.class, LaunchCrashRecognizer.AppInfoProvider.class}, Void.TYPE);
        } else {
            // A null or empty event sends nothing.
            if (event == null || event.length() <= 0) {
                return;
            }

            try {


                ensureHeader();

                // With no provider, aid keeps whatever the header already holds (13 after a fresh
                // build) and device_id is not touched.
                if (appInfoProvider != null) {
                    header.put("aid", appInfoProvider.getAid());

                    String deviceId;
                    if (!TextUtils.isEmpty(appInfoProvider.getDeviceId())) {
                        deviceId = appInfoProvider.getDeviceId();
                        header.put("device_id", deviceId);
                    } else {
                        // Fallback: the id stored under "device_id" in the "applog_stats"
                        // preferences file; an empty or missing one adds nothing.
                        SharedPreferences preferences = appContext.getSharedPreferences("applog_stats", Context.MODE_PRIVATE);
                        deviceId = preferences.getString("device_id", null);
                        if (!TextUtils.isEmpty(deviceId)) {
                            header.put("device_id", deviceId);
                        }
                    }
                }

                JSONObject body = new JSONObject();
                JSONArray jsonArray = new JSONArray();
                jsonArray.put(event);
                body.put("data", jsonArray);
                // Set before the header is embedded and copied, so body and query both carry the
                // per-process UUID string from DeviceId.
                header.put("launch_did", DeviceId.getDeviceId2(appContext));
                body.put("header", header);

                Map<String, Object> headerCustomMap = new HashMap<String, Object>();
                // Every header field, the device data included, becomes a query parameter as well
                // as part of the JSON body.
                copyToMap(header, headerCustomMap);

                String log_url = "https://crash-log.example/collect/";

                log_url = buildUrl(log_url, headerCustomMap);


                byte[] bodyBytes = body.toString().getBytes();
                // The body is gzip-compressed and sent as JSON; any exception from building or
                // posting falls into the empty catch below.
                launchNetUtils.executePost(2097152L, log_url, bodyBytes, launchNetUtils.CompressType.GZIP, "application/json; charset=utf-8", true);
            } catch (Throwable t) {
            }
        }
    }

    /**
     * Unboxes the metadata value; a missing key or a non-Integer value throws, and callers rely on
     * their own catch.
     */
    public int getMetaDataInt(Context context, String key) {
        return PatchProxy.isSupport(new Object[]{context, key}, this, quickRedirect, false, 194, new Class[]{Context.class, String.class}, Integer.TYPE) ? ((Integer)PatchProxy.accessDispatch(new Object[]{context, key}, this, quickRedirect, false, 194, new Class[]{Context.class, String.class}, Integer.TYPE)).intValue() : ((Integer)getMetaData(context, key)).intValue();
    }
}
