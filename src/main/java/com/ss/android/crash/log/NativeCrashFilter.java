/*
 * Selects native crash dump files from a directory listing by the prefix of their file names.
 */
package com.ss.android.crash.log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;
import java.io.FilenameFilter;

public final class NativeCrashFilter implements FilenameFilter {
   public static ChangeQuickRedirect changeQuickRedirect;

   NativeCrashFilter() {
   }

   @Override
   public boolean accept(File dir, String name) {
      // The directory argument is ignored and the match is case-sensitive. ss_native_crash-1.dmp
      // is accepted, while a null name or crash-1.dmp is rejected.
      return PatchProxy.isSupport(new Object[]{dir, name}, this, changeQuickRedirect, false, '\u3c70', new Class[]{File.class, String.class}, Boolean.TYPE)?((Boolean)PatchProxy.accessDispatch(new Object[]{dir, name}, this, changeQuickRedirect, false, '\u3c70', new Class[]{File.class, String.class}, Boolean.TYPE)).booleanValue():name != null && name.startsWith("ss_native_crash-");
   }
}
