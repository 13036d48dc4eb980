/*
 * Accepts only directory entries named cpu followed by one or more digits, so a listing of the
 * kernel's CPU directory counts cores and skips any other entries. CpuInfo.countCpuDirs passes it
 * to File.listFiles.
 */
package com.ss.android.device;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;
import java.io.FilenameFilter;
import java.util.regex.Pattern;

/**
 * This filter only permits the occurrence of devices of the format cpu[0-9]+
 */
public final class CpuCoreFilter implements FilenameFilter {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The pattern is anchored at both ends: cpu0 and cpu12 match, while cpufreq, cpuidle or a bare
     * cpu do not.
     */
    private final Pattern cpuDirPattern = Pattern.compile("^cpu[\\d]+$");

    CpuCoreFilter() {
    }

    @Override
    public boolean accept(File dir, String name) {
        if (PatchProxy.isSupport(new Object[]{dir, name}, this, changeQuickRedirect, false, 22380, new Class[]{File.class, String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{dir, name}, this, changeQuickRedirect, false, 22380, new Class[]{File.class, String.class}, Boolean.TYPE)).booleanValue();
        } else {
            return cpuDirPattern.matcher(name).matches();
        }
    }

}
