/*
 * Unpacks a plugin APK's dex files into single-entry zip files in a dex directory, and its native
 * libraries into a lib directory, reusing earlier output when it can. loadDexFiles drives the flow
 * by comparing the APK's last-modified time and checksum with a record kept in the plugin
 * SharedPreferences under the package name. If they match it reloads the existing zips; otherwise,
 * or when reloading fails, it extracts again, calls PluginLibExtractor and writes a new record.
 * The record is the string "lastModified|crc|dexCount" written by saveExtractionState and read
 * back by isExtractionNeeded and loadExistingDexFiles.
 */
package com.bytedance.common.plugin.framework.extractor;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.bytedance.common.plugin.framework.util.PluginUtil;
import com.bytedance.common.plugin.framework.util.ZipUtil;
import com.bytedance.common.utility.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

public class PluginExtractor {
    /**
     * Patch target checked by every method here; when PatchProxy reports support, the patched
     * result is returned in place of the local body.
     */
    public static ChangeQuickRedirect extractRedirect;//Patch

    private static long lastModifiedOf(File file) {
        if (PatchProxy.isSupport(new Object[]{file}, null, extractRedirect, true, 1105, new Class[]{File.class}, Long.TYPE)) {
            return ((Long) PatchProxy.accessDispatch(new Object[]{file}, null, extractRedirect, true, 1105, new Class[]{File.class}, Long.TYPE)).longValue();
        } else {
            long timestamp = file.lastModified();
            // Shifts -1 to -2 so the stored time is never -1; every other value, including 0,
            // passes through unchanged.
            return timestamp == -1 ? timestamp - 1 : timestamp;
        }
    }

    /**
     * Returns the extracted dex zips paired with libDir as given. isForceReload skips the
     * comparison with the stored record. An IOException from the checksum or from a fresh
     * extraction reaches the caller; only a failed reload of existing files is caught and turned
     * into a new extraction.
     */
    public static Pair<List<File>, File> loadDexFiles(Context context, ApplicationInfo appInfo, File dexDir, File libDir, boolean isForceReload) throws IOException {
        if (PatchProxy.isSupport(new Object[]{context, appInfo, dexDir, libDir, new Byte(isForceReload ? (byte) 1 : (byte) 0)}, null, extractRedirect, true, 1102, new Class[]{Context.class, ApplicationInfo.class, File.class, File.class, Boolean.TYPE}, Pair.class)) {
            return (Pair) PatchProxy.accessDispatch(new Object[]{context, appInfo, dexDir, libDir, new Byte(isForceReload ? (byte) 1 : (byte) 0)}, null, extractRedirect, true, 1102, new Class[]{Context.class, ApplicationInfo.class, File.class, File.class, Boolean.TYPE}, Pair.class);
        } else {
            Log.i("PluginExtractor", "MultiDexExtractor.load(" + appInfo.sourceDir + ", " + isForceReload + ")");
            File sourceApk = new File(appInfo.sourceDir);
            File apkCheckFile = new File(appInfo.sourceDir);
            // Computed once before branching, so the same checksum is compared with the record and
            // then saved in the new one.
            long currentCrc = getZipCrc(apkCheckFile);
            List files;
            String packageName = appInfo.packageName;
            if (Logger.debug()) {
                Logger.d("Plugin", "load package = " + packageName);
            }
            // Reuse needs both no forced reload and a stored time and checksum equal to the
            // current ones; anything else extracts afresh.
            if (!isForceReload && !isExtractionNeeded(context, packageName, apkCheckFile, currentCrc)) {
                try {
                    files = loadExistingDexFiles(context, packageName, sourceApk, dexDir);
                } catch (IOException ioEx) {
                    // Reached when the record matches but a zip is missing or invalid. The record
                    // is rewritten after re-extracting, so its dex count matches the new files.
                    Log.w("PluginExtractor", "Failed to reload existing extracted plugin dex files, falling back to fresh extraction", ioEx);
                    files = extractDexFiles(sourceApk, dexDir);
                    PluginLibExtractor.extractLibs(sourceApk, libDir);
                    saveExtractionState(context, packageName, lastModifiedOf(sourceApk), currentCrc, files.size());
                }
            } else {
                Log.i("PluginExtractor", "Detected that extraction must be performed.");
                files = extractDexFiles(sourceApk, dexDir);
                PluginLibExtractor.extractLibs(sourceApk, libDir);
                // Saved only after extraction returns; if extractDexFiles throws, this line is
                // skipped and the old record stays.
                saveExtractionState(context, packageName, lastModifiedOf(sourceApk), currentCrc, files.size());
            }
            Log.i("PluginExtractor", "load found " + files.size() + " plugin dex files");
            return new Pair(files, libDir);
        }
    }

    /**
     * Rebuilds the file list from names alone, without opening the APK. It expects files named
     * after the APK, from classes1.zip up to classes<N>.zip, in dexDir, where N is the count in
     * the stored record.
     */
    private static List<File> loadExistingDexFiles(Context context, String packageName, File sourceApk, File dexDir) throws IOException {
        if (PatchProxy.isSupport(new Object[]{context, packageName, sourceApk, dexDir}, null, extractRedirect, true, 1103, new Class[]{Context.class, String.class, File.class, File.class}, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[]{context, packageName, sourceApk, dexDir}, null, extractRedirect, true, 1103, new Class[]{Context.class, String.class, File.class, File.class}, List.class);
        } else {
            Log.i("PluginExtractor", "loading existing plugin dex files");
            String extractedFilePrefix = sourceApk.getName() + ".classes";
            String storedInfo = PluginUtil.getPluginPreferences(context).getString(packageName, "");
            // Defaults to one file when the record is missing, has fewer than three fields, or
            // holds a count that does not parse; for example, "1700|42|3" gives 3.
            int totalDexNumber = 1;
            if (!TextUtils.isEmpty(storedInfo)) {
                String[] infoArray = storedInfo.split("\\|");
                try {
                    totalDexNumber = Integer.parseInt(infoArray[2]);
                } catch (Exception e) {
                }
            }
            List<File> files = new ArrayList(totalDexNumber);
            int secondaryNumber = 1;
            while (true) {
                int extractedFileIndex = secondaryNumber;
                // The loop ends after index N, so a stored count of 0 returns an empty list at
                // once.
                if (extractedFileIndex > totalDexNumber) {
                    return files;
                }
                String fileName = extractedFilePrefix + extractedFileIndex + ".zip";
                File extractedFile = new File(dexDir, fileName);
                // A missing or invalid file throws IOException, which loadDexFiles catches to fall
                // back on fresh extraction.
                if (!extractedFile.isFile()) {
                    throw new IOException("Missing extracted plugin dex file '" + extractedFile.getPath() + "'");
                }
                files.add(extractedFile);
                if (ZipUtil.isValidZip(extractedFile)) {
                    secondaryNumber = extractedFileIndex + 1;
                } else {
                    Log.i("PluginExtractor", "Invalid zip file: " + extractedFile);
                    throw new IOException("Invalid ZIP file.");
                }
            }
        }
    }

    /**
     * Copies classes.dex, classes2.dex and so on, each into its own zip; for app.apk these become
     * app.apk.classes1.zip, app.apk.classes2.zip and so on. Numbering stops at the first absent
     * classesN.dex, and an APK without classes.dex yields an empty list.
     */
    private static List<File> extractDexFiles(File sourceApk, File dexDir) throws IOException {
        if (PatchProxy.isSupport(new Object[]{sourceApk, dexDir}, null, extractRedirect, true, 1107, new Class[]{File.class, File.class}, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[]{sourceApk, dexDir}, null, extractRedirect, true, 1107, new Class[]{File.class, File.class}, List.class);
        } else {
            String extractedFilePrefix = sourceApk.getName() + ".classes";
            // Runs before the APK is opened; it also creates dexDir and throws if dexDir cannot be
            // made a directory.
            deleteOldFiles(dexDir, extractedFilePrefix);
            List<File> files = new ArrayList();
            ZipFile apk = new ZipFile(sourceApk);
            try {
                ZipEntry dexFile = apk.getEntry("classes.dex");
                int secondaryNumber = 1;
                while (dexFile != null) {
                    String fileName = extractedFilePrefix + secondaryNumber + ".zip";
                    File zipFile = new File(dexDir, fileName);
                    // The file is added before extraction, but any failure below throws, so the
                    // list is returned only when every entry succeeded.
                    files.add(zipFile);
                    Log.i("PluginExtractor", "Extraction is needed for file " + zipFile);
                    boolean isExtractionSuccessful = false;
                    int numAttempts = 0;
                    // Each entry gets up to three tries, each checked with ZipUtil.isValidZip; an
                    // IOException from extractEntry is not retried and leaves the method at once.
                    while (numAttempts < 3 && !isExtractionSuccessful) {
                        numAttempts++;
                        extractEntry(apk, dexFile, zipFile, extractedFilePrefix);
                        isExtractionSuccessful = ZipUtil.isValidZip(zipFile);
                        StringBuilder stringBuilder = new StringBuilder();
                        stringBuilder.append("Extraction ").append(isExtractionSuccessful ? "success" : "failed");
                        stringBuilder.append(" - length ").append(zipFile.getAbsolutePath()).append(": ").append(zipFile.length());
                        Log.i("PluginExtractor", stringBuilder.toString());
                        if (!isExtractionSuccessful) {
                            // A rejected zip is removed so that neither the next try nor a later
                            // reload sees it.
                            zipFile.delete();
                            if (zipFile.exists()) {
                                stringBuilder = new StringBuilder();
                                stringBuilder.append("Failed to delete corrupted plugin dex '").append(zipFile.getPath());
                                stringBuilder.append("'");
                                Log.w("PluginExtractor", stringBuilder.toString());
                            }
                        }
                    }
                    if (isExtractionSuccessful) {
                        dexFile = apk.getEntry("classes" + (secondaryNumber + 1) + ".dex");
                        secondaryNumber++;
                    } else {
                        StringBuilder stringBuilder = new StringBuilder();
                        stringBuilder.append("Could not create zip file ").append(zipFile.getAbsolutePath()).append(" for plugin dex (").append(secondaryNumber).append(")");
                        throw new IOException(stringBuilder.toString());
                    }
                }
                return files;
            } finally {
                // Close failures are only logged, so they cannot replace an exception already
                // thrown from the try block.
                try {
                    apk.close();
                } catch (IOException e) {
                    Log.w("PluginExtractor", "Failed to close resource", e);
                }
            }
        }
    }

    /**
     * Stores one string per package: time 1700, crc 42 and 2 dex files give "1700|42|2".
     * isExtractionNeeded reads fields 0 and 1, and loadExistingDexFiles reads field 2.
     */
    private static void saveExtractionState(Context context, String packageName, long sourceLastModified, long sourceCrc, int totalDexNumber) {
        if (PatchProxy.isSupport(new Object[]{context, packageName, new Long(sourceLastModified), new Long(sourceCrc), new Integer(totalDexNumber)}, null, extractRedirect, true, 1108, new Class[]{Context.class, String.class, Long.TYPE, Long.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, packageName, new Long(sourceLastModified), new Long(sourceCrc), new Integer(totalDexNumber)}, null, extractRedirect, true, 1108, new Class[]{Context.class, String.class, Long.TYPE, Long.TYPE, Integer.TYPE}, Void.TYPE);
        } else {
            SharedPreferences.Editor edit = PluginUtil.getPluginPreferences(context).edit();
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(sourceLastModified).append("|").append(sourceCrc).append("|").append(totalDexNumber);
            edit.putString(packageName, stringBuilder.toString());
            PluginUtil.apply(edit);
        }
    }

    /**
     * Logs an IOException on close instead of throwing it, so on error paths it cannot hide the
     * exception already in flight.
     */
    private static void closeQuietly(Closeable closeable) {
        if (PatchProxy.isSupport(new Object[]{closeable}, null, extractRedirect, true, 1111, new Class[]{Closeable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{closeable}, null, extractRedirect, true, 1111, new Class[]{Closeable.class}, Void.TYPE);
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            Log.w("PluginExtractor", "Failed to close resource", e);
        }
    }

    /**
     * Makes dexDir with a single mkdir, so its parent must already exist, then deletes each file
     * that PrefixFileFilter accepts for this prefix.
     */
    private static void deleteOldFiles(File dexDir, String extractedFilePrefix) throws IOException {
        if (PatchProxy.isSupport(new Object[]{dexDir, extractedFilePrefix}, null, extractRedirect, true, 1109, new Class[]{File.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dexDir, extractedFilePrefix}, null, extractRedirect, true, 1109, new Class[]{File.class, String.class}, Void.TYPE);
            return;
        }
        dexDir.mkdir();
        if (dexDir.isDirectory()) {
            File[] files = dexDir.listFiles(new PrefixFileFilter(extractedFilePrefix));
            // listFiles returns null on an I/O error; the method then returns without deleting
            // anything and without throwing.
            if (files == null) {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("Failed to list plugin dex dir content (").append(dexDir.getPath()).append(").");
                Log.w("PluginExtractor", stringBuilder.toString());
                return;
            }
            for (File oldFile : files) {
                StringBuilder stringBuilder2 = new StringBuilder();
                stringBuilder2.append("Trying to delete old file ").append(oldFile.getPath()).append(" of size ").append(oldFile.length());
                Log.i("PluginExtractor", stringBuilder2.toString());
                // A file that cannot be deleted is only logged, and extraction still goes on.
                if (oldFile.delete()) {
                    stringBuilder2 = new StringBuilder();
                    stringBuilder2.append("Deleted old file ").append(oldFile.getPath());
                    Log.i("PluginExtractor", stringBuilder2.toString());
                } else {
                    StringBuilder stringBuilder3 = new StringBuilder();
                    stringBuilder3.append("Failed to delete old file ").append(oldFile.getPath());
                    Log.w("PluginExtractor", stringBuilder3.toString());
                }
            }
            return;
        }
        StringBuilder stringBuilder4 = new StringBuilder();
        stringBuilder4.append("Failed to create dex directory ").append(dexDir.getPath());
        // Reached only when dexDir is not a directory after mkdir, for example when a plain file
        // already has that path.
        throw new IOException(stringBuilder4.toString());
    }

    /**
     * Writes the entry's bytes as the sole entry "classes.dex" of a new zip, keeping the source
     * entry's time. The zip is first written to a temp file in dexFile's directory, then renamed
     * onto dexFile after the stream is closed, so dexFile is only reached through the rename.
     */
    private static void extractEntry(ZipFile apk, ZipEntry apkEntry, File dexFile, String extractedFilePrefix) throws IOException {
        if (PatchProxy.isSupport(new Object[]{apk, apkEntry, dexFile, extractedFilePrefix}, null, extractRedirect, true, 1110, new Class[]{ZipFile.class, ZipEntry.class, File.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{apk, apkEntry, dexFile, extractedFilePrefix}, null, extractRedirect, true, 1110, new Class[]{ZipFile.class, ZipEntry.class, File.class, String.class}, Void.TYPE);
            return;
        }
        InputStream in = apk.getInputStream(apkEntry);
        File tmp;
        try {
            tmp = File.createTempFile(extractedFilePrefix, ".zip", dexFile.getParentFile());
        } catch (IOException e) {
            // The input stream is already open, and the finally below does not cover this step, so
            // it is closed here before the error propagates.
            closeQuietly(in);
            throw e;
        }
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("Extracting ").append(tmp.getPath());
        Log.i("PluginExtractor", stringBuilder.toString());
        try {
            ZipOutputStream out = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(tmp)));
            try {
                ZipEntry classesDex = new ZipEntry("classes.dex");
                classesDex.setTime(apkEntry.getTime());
                out.putNextEntry(classesDex);
                // This is a 16 KiB copy buffer; read returns -1 at the end of the entry.
                byte[] buffer = new byte[16384];
                for (int length = in.read(buffer); length != -1; length = in.read(buffer)) {
                    out.write(buffer, 0, length);
                }
                out.closeEntry();
            } finally {
                // Closing the ZipOutputStream finishes the zip, which must happen before the
                // rename.
                out.close();
            }
            stringBuilder = new StringBuilder();
            stringBuilder.append("Renaming to ").append(dexFile.getPath());
            Log.i("PluginExtractor", stringBuilder.toString());
            if (!tmp.renameTo(dexFile)) {
                StringBuilder stringBuilder2 = new StringBuilder();
                stringBuilder2.append("Failed to rename \"");
                stringBuilder2.append(tmp.getAbsolutePath()).append("\" to \"");
                stringBuilder2.append(dexFile.getAbsolutePath()).append("\"");
                throw new IOException(stringBuilder2.toString());
            }
        } finally {
            closeQuietly(in);
            // After a successful rename the temp path no longer exists, so this delete has no
            // effect; it removes the file when writing or renaming failed.
            tmp.delete();
        }
    }

    /**
     * Returns true unless both the stored time and the stored checksum equal the current ones. A
     * missing record leaves both at 0, which only matches a time and checksum of 0.
     */
    private static boolean isExtractionNeeded(Context context, String packageName, File sourceApk, long sourceCrc) {
        if (PatchProxy.isSupport(new Object[]{context, packageName, sourceApk, new Long(sourceCrc)}, null, extractRedirect, true, 1104, new Class[]{Context.class, String.class, File.class, Long.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{context, packageName, sourceApk, new Long(sourceCrc)}, null, extractRedirect, true, 1104, new Class[]{Context.class, String.class, File.class, Long.TYPE}, Boolean.TYPE)).booleanValue();
        } else {
            long saveTime = 0;
            long saveCrc = 0;
            String storedInfo = PluginUtil.getPluginPreferences(context).getString(packageName, "");
            if (!TextUtils.isEmpty(storedInfo)) {
                // Parsing is sequential: if field 0 parses but field 1 does not, saveTime keeps
                // its value and saveCrc stays 0.
                try {
                    String[] infoArray = storedInfo.split("\\|");
                    saveTime = Long.parseLong(infoArray[0]);
                    saveCrc = Long.parseLong(infoArray[1]);
                } catch (Exception e) {
                }
            }
            long currentTime = lastModifiedOf(sourceApk);
            if (Logger.debug()) {
                Logger.d("Plugin", "saveTime = " + saveTime);
                Logger.d("Plugin", "currentTime = " + currentTime);
                Logger.d("Plugin", "saveCrc = " + saveCrc);
                Logger.d("Plugin", "currentCrc = " + sourceCrc);
            }
            return (saveTime == currentTime && saveCrc == sourceCrc) ? false : true;
        }
    }

    /**
     * Takes the checksum of the whole APK through ZipUtil.checksum; a result of -1 is shifted to
     * -2, as in lastModifiedOf.
     */
    private static long getZipCrc(File apk) throws IOException {
        if (PatchProxy.isSupport(new Object[]{apk}, null, extractRedirect, true, 1106, new Class[]{File.class}, Long.TYPE)) {
            return ((Long) PatchProxy.accessDispatch(new Object[]{apk}, null, extractRedirect, true, 1106, new Class[]{File.class}, Long.TYPE)).longValue();
        }
        long computedValue = ZipUtil.checksum(apk);
        return computedValue == -1 ? computedValue - 1 : computedValue;
    }
}
