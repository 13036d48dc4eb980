package com.bytedance.common.antifraud.functionlality;

import java.io.File;

/**
 * Counts the CPU cores the kernel lists under /sys/devices/system/cpu (the "cpuN" directories).
 */
public class CpuInfoCollector {
    public int getCoreCount() {
        try {
            File[] cores = new File("/sys/devices/system/cpu/").listFiles(new CpuDirFilter(this));
            if (cores != null && cores.length > 0) {
                return cores.length;
            }
        } catch (Throwable t) {
            // fall back to the runtime's count
        }
        return Runtime.getRuntime().availableProcessors();
    }
}
