package com.ss.android.common.util;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;

/**
 * Reads values that the packaging step stores by id in the apk's signing block (the block before
 * the zip central directory that starts with its size and ends with "APK Sig Block 42").
 */
public class ApkUtil {
    private static final long MAGIC_LO = 0x20676953204b5041L; // "APK Sig "
    private static final long MAGIC_HI = 0x3234206b636f6c42L; // "Block 42"

    /** The value stored under id as UTF-8 text, or null. */
    public static String readValue(String apkPath, int id) {
        try {
            byte[] value = readBlockValue(apkPath, id);
            return value == null ? null : new String(value, Charset.forName("UTF-8"));
        } catch (Exception e) {
            return null;
        }
    }

    public static String getApkBlockValue(String apkPath, int id) {
        return readValue(apkPath, id);
    }

    private static byte[] readBlockValue(String apkPath, int id) throws IOException {
        if (apkPath == null) {
            return null;
        }
        RandomAccessFile file = new RandomAccessFile(apkPath, "r");
        try {
            long centralDirOffset = findCentralDirectoryOffset(file);
            if (centralDirOffset < 32) {
                return null;
            }
            ByteBuffer footer = read(file, centralDirOffset - 24, 24);
            if (footer.getLong(8) != MAGIC_LO || footer.getLong(16) != MAGIC_HI) {
                return null;
            }
            long blockSize = footer.getLong(0);
            long blockStart = centralDirOffset - blockSize - 8;
            if (blockSize < 24 || blockStart < 0 || blockSize > Integer.MAX_VALUE) {
                return null;
            }
            // the id-value pairs lie between the leading size and the footer
            ByteBuffer pairs = read(file, blockStart + 8, (int) (blockSize - 24));
            while (pairs.remaining() >= 12) {
                long length = pairs.getLong();
                if (length < 4 || length > pairs.remaining()) {
                    return null;
                }
                int pairId = pairs.getInt();
                if (pairId == id) {
                    byte[] value = new byte[(int) length - 4];
                    pairs.get(value);
                    return value;
                }
                pairs.position(pairs.position() + (int) length - 4);
            }
            return null;
        } finally {
            file.close();
        }
    }

    /** The central directory offset from the end-of-central-directory record, or -1. */
    private static long findCentralDirectoryOffset(RandomAccessFile file) throws IOException {
        long length = file.length();
        int maxScan = (int) Math.min(length, 22 + 0xffff);
        ByteBuffer tail = read(file, length - maxScan, maxScan);
        for (int i = maxScan - 22; i >= 0; i--) {
            if (tail.getInt(i) == 0x06054b50) {
                return tail.getInt(i + 16) & 0xffffffffL;
            }
        }
        return -1;
    }

    private static ByteBuffer read(RandomAccessFile file, long offset, int size) throws IOException {
        byte[] bytes = new byte[size];
        file.seek(offset);
        file.readFully(bytes);
        return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
    }
}
