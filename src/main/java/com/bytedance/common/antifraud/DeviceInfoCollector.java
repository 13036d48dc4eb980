/*
 * Builds one JSON object of device facts from the collector helpers. collect() fills a map section
 * by section, each inside its own try, so a failing helper drops only the keys its section had not
 * yet put. The provider's server lists are checked last: the white and risk app maps by whether
 * each package is installed, through InstallOwner, and the directory map by whether each file
 * exists under external storage. The orientation read blocks for up to ORIENTATION_TIMEOUT_MS, so
 * the call belongs off the main thread.
 */
package com.bytedance.common.antifraud;

import android.content.Context;
import android.os.Environment;

import com.bytedance.common.antifraud.functionlality.AntiTamper;
import com.bytedance.common.antifraud.functionlality.CpuInfoCollector;
import com.bytedance.common.antifraud.functionlality.DeviceInfo;
import com.bytedance.common.antifraud.functionlality.DeviceSettings;
import com.bytedance.common.antifraud.functionlality.GpsInfoProvider;
import com.bytedance.common.antifraud.functionlality.Gyroscope;
import com.bytedance.common.antifraud.functionlality.InstallOwner;
import com.bytedance.common.antifraud.functionlality.TelephonyHelper;
import com.bytedance.common.antifraud.model.AppInfo;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Gathers the device facts the anti-fraud upload sends: build info, settings, telephony, location,
 * cpu, orientation, the native collector's result, and which of the server's white/risk apps and
 * risk directories are present. Each part that fails is left out. Runs on a worker thread.
 */
public class DeviceInfoCollector {
    /**
     * Longest time, in milliseconds, that Gyroscope.readOrientation waits for the sensors; on
     * timeout it gives null and no "orientation" key is put.
     */
    private static final long ORIENTATION_TIMEOUT_MS = 500;

    public JSONObject collect(Context context, AntiFraudInfoProvider provider, int flags) {
        // A null context gives null, not an empty object; any other input gives an object, which
        // is empty when every section fails.
        if (context == null) {
            return null;
        }
        Map<String, Object> info = new HashMap<String, Object>();
        try {
            info.putAll(DeviceInfo.getInstance().getBuildInfo());
        } catch (Throwable t) {
            // left out
        }
        try {
            DeviceSettings settings = DeviceSettings.getInstance(context);
            info.put("android_id", settings.getAndroidId());
            info.put("boot_time", settings.getBootTime());
            info.put("process_name", settings.getProcessName());
            info.put("screen", settings.getScreenInfo());
            info.put("brightness", settings.getScreenBrightness());
        } catch (Throwable t) {
            // left out
        }
        try {
            TelephonyHelper telephony = TelephonyHelper.getInstance(context);
            info.put("carrier", telephony.getOperatorName());
            info.put("sim_state", telephony.getSimState());
        } catch (Throwable t) {
            // left out
        }
        // gps, cpu_count and orientation share one try: if the gps read throws, neither the core
        // count nor the orientation is tried.
        try {
            info.put("gps", GpsInfoProvider.getInstance(context).getGpsInfo());
            info.put("cpu_count", new CpuInfoCollector().getCoreCount());
            float[] orientation = Gyroscope.readOrientation(context, ORIENTATION_TIMEOUT_MS);
            if (orientation != null) {
                info.put("orientation", new JSONArray().put(orientation[0]).put(orientation[1]).put(orientation[2]));
            }
        } catch (Throwable t) {
            // left out
        }
        try {
            AntiTamper antiTamper = AntiTamper.getInstance(context);
            // Bit 0 of flags is handed to the native collector as its boolean, e.g. flags 3 gives
            // true and flags 2 gives false.
            antiTamper.putAntiFraudInfo(info, "native_info", (flags & 1) != 0);
            info.put("xposed", antiTamper.isXposedInstalled());
        } catch (Throwable t) {
            // left out
        }
        // With no provider the three list keys are absent, whereas a provider with empty maps
        // gives empty arrays.
        if (provider != null) {
            try {
                InstallOwner owner = new InstallOwner(context);
                info.put("white_app", installed(owner, provider.getWhiteAppMap()));
                info.put("risk_app", installed(owner, provider.getRiskAppMap()));
                JSONArray dirs = new JSONArray();
                File root = Environment.getExternalStorageDirectory();
                // Each directory name is resolved against the external storage root and listed
                // only if that file or directory exists.
                for (AppInfo dir : provider.getAppInfoMap().values()) {
                    if (new File(root, dir.name).exists()) {
                        dirs.put(dir.name);
                    }
                }
                info.put("risk_dir", dirs);
            } catch (Throwable t) {
                // left out
            }
        }
        return new JSONObject(info);
    }

    /**
     * Lists the keys of packages that InstallOwner reports installed, in the map's iteration
     * order, ignoring the values; a null map gives an empty array.
     */
    private static JSONArray installed(InstallOwner owner, Map<String, ?> packages) {
        JSONArray result = new JSONArray();
        if (packages != null) {
            for (String packageName : packages.keySet()) {
                if (owner.isInstalled(packageName)) {
                    result.put(packageName);
                }
            }
        }
        return result;
    }
}
