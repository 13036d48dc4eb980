/*
 * Accepts only directory entries whose names are "cpu" followed by digits, such as cpu0 or cpu12,
 * as a FileFilter held by a CPU info collector. The check first defers to a Robust patch redirect
 * when one is registered.
 */
package com.bytedance.common.antifraud.functionlality;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;
import java.io.FileFilter;

public class CpuDirFilter implements FileFilter {
    public static ChangeQuickRedirect patchRedirect;
    final CpuInfoCollector owner;

    CpuDirFilter(CpuInfoCollector collector) {
        owner = collector;

    }

    // Accepts names of the form "cpu" followed only by digits.
    @Override
    public boolean accept(File file) {
        // When PatchProxy reports a patch for this method, the patched result is returned and the
        // name check below is skipped.
        if (PatchProxy.isSupport(new Object[]{file}, this, patchRedirect, false, 524, new Class[]{File.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{file}, this, patchRedirect, false, 524, new Class[]{File.class}, Boolean.TYPE);
        } else {
            String name = file.getName();
            if (name.startsWith("cpu")) {
                // Scanning starts past the three-letter prefix, so a bare "cpu" has nothing to
                // scan and is accepted, while "cpufreq" fails at 'f'.
                for (int i = 3; i < name.length(); ++i) {
                    if (!Character.isDigit(name.charAt(i))) {
                        return false;
                    }
                }

                return true;
            } else {
                return false;
            }
        }
    }
}
