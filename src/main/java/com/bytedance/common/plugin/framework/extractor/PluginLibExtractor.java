/*
 * Extracts a plugin APK's native libraries for one CPU ABI into a lib directory. A static
 * initializer fixes the ABI preference order once, from AbiSet or a fallback of armeabi.
 * extractLibs then clears old .so files, groups the APK's lib/<abi>/ entries by ABI and writes the
 * files of the first preferred ABI present. Errors inside extractLibs are logged and swallowed, so
 * PluginExtractor's dex extraction carries on without them.
 */
package com.bytedance.common.plugin.framework.extractor;

import android.annotation.SuppressLint;
import android.util.Log;

import com.bytedance.common.plugin.framework.compat.AbiSet;
import com.bytedance.common.plugin.framework.util.PluginUtil;
import com.bytedance.common.utility.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class PluginLibExtractor {
    public static ChangeQuickRedirect libRedirect;//Patch
    public static final String logTag = PluginLibExtractor.class.getSimpleName();
    /**
     * Read by extractNativeLibs as the ABI preference order; set in the static block below.
     */
    public static Set<String> supportedAbis;

    static {
        Set<String> abis = AbiSet.getSupportedAbis();
        if (Logger.debug()) {
            Logger.d("PluginLibExtractor", String.valueOf(abis));
        }
        // A null or empty result falls back to armeabi alone, so the preference loop has at least
        // one entry to try.
        if (abis == null || abis.size() <= 0) {
            supportedAbis = new LinkedHashSet();
            supportedAbis.add("armeabi");
        } else {
            supportedAbis = abis;
        }
    }

    /**
     * Catches every Exception, including a missing or unreadable APK, and only logs its message,
     * so callers get no signal of failure.
     */
    static void extractLibs(File sourceApk, File libDir) {
        if (PatchProxy.isSupport(new Object[]{sourceApk, libDir}, null, libRedirect, true, 1114, new Class[]{File.class, File.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{sourceApk, libDir}, null, libRedirect, true, 1114, new Class[]{File.class, File.class}, Void.TYPE);
            return;
        }
        try {
            // Old .so files are removed before the APK is opened, so even a failed open leaves
            // libDir without them.
            deleteOldLibs(libDir, ".so");
            ZipFile zipFile = new ZipFile(sourceApk);
            try {
                if (extractNativeLibs(zipFile, libDir)) {
                    Log.i(logTag, "The plugin is contains .so files.");
                } else {
                    Log.i(logTag, "The plugin isn't contain any .so files.");
                }
            } finally {
                zipFile.close();
            }
        } catch (Exception e) {
            Logger.e(logTag, e.getMessage());
        }
    }

    /**
     * Follows the same pattern as the dex cleanup: one mkdir, then each file ending in the suffix
     * is deleted. Files that won't delete are logged and skipped, and it throws only when libDir
     * is not a directory.
     */
    private static void deleteOldLibs(File libDir, String suffix) throws IOException {
        if (PatchProxy.isSupport(new Object[]{libDir, suffix}, null, libRedirect, true, 1113, new Class[]{File.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{libDir, suffix}, null, libRedirect, true, 1113, new Class[]{File.class, String.class}, Void.TYPE);
            return;
        }
        libDir.mkdir();
        if (libDir.isDirectory()) {
            File[] files = libDir.listFiles(new SuffixFileFilter(suffix));
            if (files == null) {
                Log.w(logTag, "Failed to list plugin lib dir content (" + libDir.getPath() + ").");
                return;
            }
            for (File oldFile : files) {
                Log.i(logTag, "Trying to delete old file " + oldFile.getPath() + " of size " + oldFile.length());
                if (oldFile.delete()) {
                    Log.i(logTag, "Deleted old file " + oldFile.getPath());
                } else {
                    Log.w(logTag, "Failed to delete old file " + oldFile.getPath());
                }
            }
            return;
        }
        throw new IOException("Failed to create lib directory " + libDir.getPath());
    }

    @SuppressLint({"DefaultLocale"})
    private static boolean extractNativeLibs(ZipFile apk, File libDir) throws IOException {
        if (PatchProxy.isSupport(new Object[]{apk, libDir}, null, libRedirect, true, 1115, new Class[]{ZipFile.class, File.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{apk, libDir}, null, libRedirect, true, 1115, new Class[]{ZipFile.class, File.class}, Boolean.TYPE)).booleanValue();
        }
        Map<String, List<ZipEntry>> jniMap = new HashMap();
        Enumeration<? extends ZipEntry> entries = apk.entries();
        while (entries.hasMoreElements()) {
            ZipEntry entry = (ZipEntry) entries.nextElement();
            String entryName = entry.getName();
            // The leading slash is dropped, so "/lib/x86/a.so" is grouped like "lib/x86/a.so".
            if (entryName.startsWith("/")) {
                entryName = entryName.substring(1);
            }
            if (entryName.startsWith("lib/") && !entry.isDirectory()) {
                String arch;
                String subEntryName = entryName;
                // Looks for the next '/' (char 47) after "lib/". "lib/arm64-v8a/libfoo.so" gives
                // idx 13 and ABI "arm64-v8a", while "lib/libfoo.so" has no such slash and is filed
                // under armeabi.
                int idx = subEntryName.indexOf(47, 4);
                if (idx > 0) {
                    arch = subEntryName.substring(4, idx).toLowerCase();
                } else {
                    arch = "armeabi";
                }
                List<ZipEntry> entries2 = (List) jniMap.get(arch);
                if (entries2 == null) {
                    entries2 = new LinkedList();
                    jniMap.put(arch, entries2);
                }
                entries2.add(entry);
            }
        }
        List<ZipEntry> zipEntries = null;
        // The first ABI in supportedAbis order that has entries wins, and the rest are ignored.
        for (String arch2 : supportedAbis) {
            if (arch2 != null && jniMap.containsKey(arch2)) {
                if (Logger.debug()) {
                    Logger.d(logTag, "get arch = " + arch2 + " lib so");
                }
                zipEntries = (List) jniMap.get(arch2);
                break;
            }
        }
        // Without a match, armeabi entries are used if present; with none, nothing is written and
        // false is returned.
        if (zipEntries == null) {
            zipEntries = (List) jniMap.get("armeabi");
        }
        if (zipEntries == null) {
            return false;
        }
        if (!libDir.exists()) {
            libDir.mkdirs();
        }
        for (ZipEntry zipEntryForContent : zipEntries) {
            String libName = zipEntryForContent.getName();
            // Only the last path segment is kept, so libraries land flat in libDir:
            // "lib/x86/sub/a.so" becomes a.so.
            File soFile = new File(libDir, libName.substring(libName.lastIndexOf('/') + 1));
            PluginUtil.writeToFile(apk.getInputStream(zipEntryForContent), soFile);
        }
        return true;
    }
}
