/*
 * Measures RAM, internal storage and external storage and keeps each as a formatted size string in
 * a static field. getStorageJson refreshes all three readers and then copies only the total sizes
 * into JSON, so the free-space fields are filled but not sent. A reader that fails leaves its
 * fields at their earlier values, which start as empty strings.
 */
package com.ss.sys.report.device;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.format.Formatter;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

import org.json.JSONObject;

public class StorageInfo {
    public static String ramSize = "";
    public static String romSize = "";
    public static String romFree = "";
    public static String sdSize = "";
    public static String sdFree = "";

    public StorageInfo() {
    }

    /**
     * Reads the first line of /proc/meminfo, e.g. "MemTotal:  3951232 kB". Splitting on whitespace
     * puts 3951232 at index 1; times 1024 gives bytes, which are then formatted. It returns the
     * static field, so a failure returns the previous value.
     */
    public static String readRamSize(Context paramContext) {
        String info = "";
        String load;
        String[] arrayOfString;
        long firstMem;
        try {
            FileReader localFileReader = new FileReader("/proc/meminfo");
            BufferedReader localBufferedReader = new BufferedReader(localFileReader, 8192);
            load = localBufferedReader.readLine();
            arrayOfString = load.split("\\s+");
            int i = Integer.valueOf(arrayOfString[1]).intValue();
            firstMem = Integer.valueOf(arrayOfString[1]).longValue();
            long size = Integer.valueOf(arrayOfString[1]).intValue() * 1024;
            localBufferedReader.close();
            info = Formatter.formatFileSize(paramContext, firstMem * 1024L);
            ramSize = info;
        } catch (Throwable localThrowable2) {
            localThrowable2.printStackTrace();
        }
        return ramSize;
    }

    /**
     * From API 18 the File total and free space are used. Older versions multiply StatFs block
     * counts by the block size, e.g. 1,000,000 blocks × 4096 = 4,096,000,000 bytes.
     */
    public static void readRomSize(Context pContext) {
        try {
            File localFile = Environment.getDataDirectory();
            if (localFile != null) {
                StatFs localStatFs = new StatFs(localFile.getPath());
                int sdkVer = Build.VERSION.SDK_INT;
                if (sdkVer >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    long totalBytes = localFile.getTotalSpace();
                    romSize = Formatter.formatFileSize(pContext, totalBytes);
                    long freeBytes = localFile.getFreeSpace();
                    romFree = Formatter.formatFileSize(pContext, freeBytes);
                } else {
                    long blockSize = localStatFs.getBlockSize();
                    long totalBytes = localStatFs.getBlockCount();
                    long freeBytes = localStatFs.getAvailableBlocks();
                    romSize = Formatter.formatFileSize(pContext, totalBytes * blockSize);
                    romFree = Formatter.formatFileSize(pContext, freeBytes * blockSize);
                }

            }
        } catch (Throwable localThrowable2) {
            localThrowable2.printStackTrace();
        }
    }

    public static void readSdSize(Context pContext) {
        try {
            String state = Environment.getExternalStorageState();
            // Runs only when external storage is mounted; otherwise the sd fields keep their
            // earlier values.
            if (state.equals("mounted")) {
                File localFile = Environment.getExternalStorageDirectory();
                if (localFile != null) {
                    StatFs sf = new StatFs(localFile.getPath());
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                        long totalBytes = localFile.getTotalSpace();
                        sdSize = Formatter.formatFileSize(pContext, totalBytes);
                        long freeBytes = localFile.getFreeSpace();
                        sdFree = Formatter.formatFileSize(pContext, freeBytes);
                    } else {
                        long blockSize = sf.getBlockSize();
                        long totalBytes = sf.getBlockCount();
                        long freeBytes = sf.getAvailableBlocks();
                        sdSize = Formatter.formatFileSize(pContext, totalBytes * blockSize);
                        sdFree = Formatter.formatFileSize(pContext, freeBytes * blockSize);
                    }
                }
            }
        } catch (Throwable localThrowable2) {
            localThrowable2.printStackTrace();
        }
    }

    /**
     * The three readers must run before the fields are read, because the JSON is built from the
     * statics they fill.
     */
    public static JSONObject getStorageJson(Context context) {
        JSONObject memjson = new JSONObject();
        try {
            readRamSize(context);
            readRomSize(context);
            readSdSize(context);
            memjson.put("ram", ramSize);
            memjson.put("rom", romSize);
            memjson.put("sd", sdSize);
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return memjson;
    }
}
