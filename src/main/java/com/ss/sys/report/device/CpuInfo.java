/*
 * Builds a JSON object describing the CPU: the first supported ABI, the core count the runtime
 * reports, and the Hardware entry of /proc/cpuinfo. An unreadable entry falls back to an empty
 * string instead of failing.
 */
package com.ss.sys.report.device;

import android.content.Context;
import android.os.Build;

import java.io.BufferedReader;
import java.io.FileReader;

import org.json.JSONObject;

/** The CPU of the device: hardware name and ABI from /proc/cpuinfo and Build, core count. */
public class CpuInfo {
    public static JSONObject readCpu(Context context) {
        JSONObject cpu = new JSONObject();
        try {
            // SUPPORTED_ABIS is in preference order, so index 0 is the primary ABI.
            cpu.put("abi", Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "");
            cpu.put("cores", Runtime.getRuntime().availableProcessors());
            cpu.put("hardware", readField("Hardware"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cpu;
    }

    private static String readField(String name) {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/cpuinfo"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                int colon = line.indexOf(':');
                // Compares the trimmed text before the first colon, so the line "Hardware\t: ABC"
                // yields "ABC". The first matching line wins.
                if (colon > 0 && line.substring(0, colon).trim().equals(name)) {
                    return line.substring(colon + 1).trim();
                }
            }
        } catch (Exception ignored) {
        }
        return "";
    }
}
