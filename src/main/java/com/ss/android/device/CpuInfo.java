/*
 * Reports CPU and memory facts for a device summary. getCpuCount finds the core count in the
 * kernel's CPU range files under /sys/devices/system/cpu. If those fail, it counts cpuN
 * directories with CpuCoreFilter, and as a last resort it asks the JVM. getMaxCpuFreq reads each
 * core's maximum frequency file up to that count. Once a result is positive it is kept in a static
 * field, so later calls skip the file system. readCpu packs both values into a JSON object, and
 * getMemoryInfo queries ActivityManager on its own.
 */
package com.ss.android.device;

import android.app.ActivityManager;
import android.content.Context;
import android.util.Pair;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Information about the CPU, read from /sys/devices/system/cpu and java.lang.Runtime.
 */
public class CpuInfo {

    /**
     * Every method first asks PatchProxy whether this redirect handles the call; if so, it returns
     * the dispatched result instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    // Number of CPUs in the current device.
    private static int cachedCpuCount = -1;
    /**
     * Highest core frequency found so far, or -1 while no positive value has been found.
     */
    private static int cachedMaxFreq = -1;

    // Matches cpu ranges of the format "0-#", where # is the highest cpu index.
    private static final Pattern cpuIndexPattern = Pattern.compile("^0-([\\d]+)$");

    /**
     * Get the number of CPUs in the current device.
     */
    public static int getCpuCount() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 22374, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 22374, new Class[0], Integer.TYPE)).intValue();
        } else if (cachedCpuCount > 0) {
            return cachedCpuCount;
        } else {
            int result;
            // Each source is tried in turn and returns -1 on failure: the possible mask, then the
            // present mask, then counting cpuN directories, then the JVM's processor count.
            result = readCpuCountFromFile("/sys/devices/system/cpu/possible");
            if (result < 0) {
                result = readCpuCountFromFile("/sys/devices/system/cpu/present");
            }
            if (result < 0) {
                result = countCpuDirs("/sys/devices/system/cpu/");
            }
            if (result < 0) {
                result = Runtime.getRuntime().availableProcessors();
            }
            // Runtime.availableProcessors never returns less than one, so the value stored here is
            // positive and every later call returns it from the cache.
            cachedCpuCount = result;
            return result;
        }
    }

    /**
     * Reads only the first line of the file and hands it to parseCpuRange; a missing file, an
     * unreadable stream or an empty file gives -1.
     */
    private static int readCpuCountFromFile(String path) {
        if (PatchProxy.isSupport(new Object[]{path}, null, changeQuickRedirect, true, 22375, new Class[]{String.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{path}, null, changeQuickRedirect, true, 22375, new Class[]{String.class}, Integer.TYPE)).intValue();
        }
        BufferedReader bufferedReader = null;
        try {
            bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream(path)));

            String line = bufferedReader.readLine();
            // Expect a line such as 0-7 (possible CPUs), and return the number of CPU cores
            // detected. Otherwise return -1.
            if (line != null) {
                return parseCpuRange(line);
            }

            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e1) {
                    // ignore

                }
            }
            return -1;
        } catch (Throwable th) {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e1) {
                    // ignore

                }
            }
            // Any exception, including a missing sysfs file, is swallowed so that getCpuCount can
            // fall through to its next source.
            return -1;
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e1) {
                    // ignore

                }
            }

        }
    }

    /**
     * Fills an ActivityManager.MemoryInfo snapshot and returns availMem, the available memory in
     * bytes, paired with the system's lowMemory flag.
     */
    public static Pair<Long, Boolean> getMemoryInfo(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, 22379, new Class[]{Context.class}, Pair.class)) {
            return (Pair) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, 22379, new Class[]{Context.class}, Pair.class);
        }
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        return Pair.create(Long.valueOf(memoryInfo.availMem), Boolean.valueOf(memoryInfo.lowMemory));
    }

    public static int getMaxCpuFreq() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 22378, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 22378, new Class[0], Integer.TYPE)).intValue();
        } else if (cachedMaxFreq > 0) {
            return cachedMaxFreq;
        } else {
            // Reads cpuinfo_max_freq for cpu0 up to cpu(count-1), which the kernel reports in kHz,
            // and keeps the largest value. Example: with 4 cores, values 1800000, 1800000 and
            // 2400000, and an unreadable cpu3 file, the result is 2400000.
            int cores = getCpuCount();
            int maxfreq = -1;
            BufferedReader bufferedReader = null;
            for (int i = 0; i < cores; i++) {
                try {
                    String filename = "/sys/devices/system/cpu/cpu" + i + "/cpufreq/cpuinfo_max_freq";
                    bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream(filename)));
                    String line = bufferedReader.readLine();
                    if (line != null) {
                        int freq;
                        try {
                            freq = Integer.parseInt(line);
                        } catch (NumberFormatException e) {
                            // An unparsable line becomes -1, which can never raise maxfreq above a
                            // real reading.
                            freq = -1;
                        }
                        maxfreq = Math.max(maxfreq, freq);
                    }
                    bufferedReader.close();
                } catch (Throwable th) {
                } finally {
                    if (bufferedReader != null) {
                        try {
                            bufferedReader.close();
                        } catch (IOException e1) {
                        }
                    }
                }
            }
            // If no core file could be read, -1 is stored here, and because only positive values
            // are served from the cache, the next call scans again.
            cachedMaxFreq = maxfreq;
            return maxfreq;
        }
    }

    // Calculates the number of CPUs in the format "0-#", where # is the
    // number of cores - 1. Returns -1 if the input is malformed
    private static int parseCpuRange(String cpuRange) {
        if (PatchProxy.isSupport(new Object[]{cpuRange}, null, changeQuickRedirect, true, 22376, new Class[]{String.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{cpuRange}, null, changeQuickRedirect, true, 22376, new Class[]{String.class}, Integer.TYPE)).intValue();
        }
        int result = -1;
        Matcher matcher = cpuIndexPattern.matcher(cpuRange);
        // The range must start at 0 and be a single span: "0-7" gives 7 + 1 = 8, while "0", "1-7"
        // or "0-3,6-7" fail the match and give -1.
        if (matcher.matches()) {
            String group = matcher.group(1);
            try {
                // Digits too large for an int make parseInt throw, which leaves the -1 result.
                result = Integer.parseInt(group) + 1;
            } catch (NumberFormatException e) {
                //ignore
            }
        }

        return result;
    }

    /**
     * Count the directories in the given CPU path that have format "cpu#"
     *
     * @return number of cpu core dirs, or -1 if none were found or the lookup failed
     */
    private static int countCpuDirs(String path) {
        if (PatchProxy.isSupport(new Object[]{path}, null, changeQuickRedirect, true, 22377, new Class[]{String.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{path}, null, changeQuickRedirect, true, 22377, new Class[]{String.class}, Integer.TYPE)).intValue();
        } else {
            try {
                File cpuInfoFolder = new File(path);
                // listFiles returns null when the path is not a readable directory, and an empty
                // array when no entry matches; both cases fall through to -1.
                final File[] files = cpuInfoFolder.listFiles(new CpuCoreFilter());
                if (files != null && files.length > 0) {
                    return files.length;
                }
            } catch (Throwable th) {
                // ignore
            }
            return -1;
        }
    }

    /** The CPU summary for the device report: core count and highest frequency. */
    public static org.json.JSONObject readCpu(Context context) {
        // Both values come from the caching getters, so repeated reports usually reuse earlier
        // sysfs reads; max_freq is -1 when no core frequency file could be read.
        org.json.JSONObject cpu = new org.json.JSONObject();
        try {
            cpu.put("count", getCpuCount());
            cpu.put("max_freq", getMaxCpuFreq());
        } catch (org.json.JSONException e) {
            // both values are plain numbers
        }
        return cpu;
    }
}
