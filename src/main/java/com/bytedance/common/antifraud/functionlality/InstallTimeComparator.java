/*
 * Orders PackageInfo objects by firstInstallTime, most recent install first. compare casts both
 * arguments, so passing anything else throws ClassCastException.
 */
package com.bytedance.common.antifraud.functionlality;

import android.content.pm.PackageInfo;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Comparator;

public class InstallTimeComparator
implements Comparator {
    public static ChangeQuickRedirect quickRedirect;
    final InstallOwner owner;

    InstallTimeComparator(InstallOwner installOwner) {
        this.owner = installOwner;
    }

    /**
     * Negating both times reverses the natural order. Installs at 200 and 100 become -200 and
     * -100, so the one installed at 200 sorts first.
     */
    public int compareInstallTime(PackageInfo first, PackageInfo second) {
        if (PatchProxy.isSupport(new Object[]{first, second}, this, quickRedirect, false, 510, new Class[]{PackageInfo.class, PackageInfo.class}, Integer.TYPE)) {
            return (Integer)PatchProxy.accessDispatch(new Object[]{first, second}, this, quickRedirect, false, 510, new Class[]{PackageInfo.class, PackageInfo.class}, Integer.TYPE);
        }
        // Newest installs first
        return Long.valueOf(- first.firstInstallTime).compareTo(-second.firstInstallTime);
    }

    @Override
    public int compare(Object first, Object second) {
        return this.compareInstallTime((PackageInfo)first, (PackageInfo)second);
    }
}
