/*
 * Computes a CRC32 over a zip file's central directory and checks whether a file opens as a zip.
 * checksum(File) opens the file read-only and calls findEndOfCentralDirectory, which scans
 * backwards for the end record and reads the directory's size and offset. It then passes those to
 * the stream overload, which feeds that byte range to CRC32, and closes the file in a finally
 * block. isValidZip only opens and closes the file with ZipFile.
 */
package com.bytedance.common.plugin.framework.util;

import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.zip.CRC32;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

/**
 * 提供了一些zip/check summary相关工具方法。
 */
public class ZipUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String TAG = "ZipUtil";

    /**
     * zip文件的校验和
     */
    public static long checksum(File zipFile) throws IOException {
        if (PatchProxy.isSupport(new Object[]{zipFile}, null, changeQuickRedirect, true, 1260, new Class[]{File.class}, Long.TYPE)) {
            return (long) PatchProxy.accessDispatch(new Object[]{zipFile}, null, changeQuickRedirect, true, 1260, new Class[]{File.class}, Long.TYPE);
        } else {
            final RandomAccessFile raf = new RandomAccessFile(zipFile, "r");
            try {
                EndOfCentralDirectory end = findEndOfCentralDirectory(raf);
                return checksum(raf, end);
            } finally {
                raf.close();
            }
        }
    }

    /**
     * 结尾部签名
     */
    static class EndOfCentralDirectory {
        /**
         * Byte length and start offset of the central directory, both unsigned 32-bit values from
         * the end record.
         */
        long centralDirectorySize;
        long centralDirectoryOffset;
    }

    /**
     * 校验和计算
     */
    static long checksum(RandomAccessFile raf, EndOfCentralDirectory directory) throws IOException {
        if (PatchProxy.isSupport(new Object[]{raf, directory}, null, changeQuickRedirect, true, 1262, new Class[]{RandomAccessFile.class, EndOfCentralDirectory.class}, Long.TYPE)) {
            return (long) PatchProxy.accessDispatch(new Object[]{raf, directory}, null, changeQuickRedirect, true, 1262, new Class[]{RandomAccessFile.class, EndOfCentralDirectory.class}, Long.TYPE);
        } else {
            final CRC32 crc32 = new CRC32();
            long remaining = directory.centralDirectorySize;
            raf.seek(directory.centralDirectoryOffset);
            // Reads at most 16 KiB per call and never past the directory end; for example, a
            // 40,000-byte directory is read as 16384, 16384 and 7232 bytes.
            int read = (int) Math.min(16 * 1024, remaining);
            final byte[] buffer = new byte[16 * 1024];
            read = raf.read(buffer, 0, read);
            // The loop stops at end of file (-1) or when remaining reaches zero. A size of 0 leads
            // to a zero-length read that returns 0, so the CRC covers no bytes.
            while (read != -1) {
                crc32.update(buffer, 0, read);
                remaining -= read;
                if (remaining == 0) {
                    break;
                }
                read = raf.read(buffer, 0, (int) Math.min(buffer.length, remaining));
            }
            return crc32.getValue();
        }
    }

    /**
     * 查找结尾部签名
     */
    static EndOfCentralDirectory findEndOfCentralDirectory(RandomAccessFile zipFile)
            throws IOException {
        if (PatchProxy.isSupport(new Object[]{zipFile}, null, changeQuickRedirect, true, 1261, new Class[]{RandomAccessFile.class}, EndOfCentralDirectory.class)) {
            return (EndOfCentralDirectory) PatchProxy.accessDispatch(new Object[]{zipFile}, null, changeQuickRedirect, true, 1261, new Class[]{RandomAccessFile.class}, EndOfCentralDirectory.class);
        } else {
            // The end record is 22 bytes without its trailing comment, so the latest place it can
            // start is length minus 22.
            final int minSize = 22;
            long position = zipFile.length() - minSize;
            if (position < 0) {
                throw new ZipException("File too short to be a zip file: " + zipFile.length());
            }
            // The trailing comment can be up to 0xFFFF bytes, so the search goes back at most
            // 0x10000 positions, clamped at the start of the file.
            long stopSearch = Math.max(0L, position - 0x10000);
            final int EOCD_SIGNATURE = 0x06054b50;
            // readInt is big-endian, so the little-endian signature is byte-reversed before it is
            // compared with the raw int.
            final int tag = Integer.reverseBytes(EOCD_SIGNATURE);
            do {
                zipFile.seek(position);
                if (zipFile.readInt() == tag) {
                    // Skips the four 2-byte count fields to reach the size and offset.
                    zipFile.skipBytes(2); // diskNumber
                    zipFile.skipBytes(2); // diskWithCentralDir
                    zipFile.skipBytes(2); // numEntries
                    zipFile.skipBytes(2); // totalNumEntries
                    final EndOfCentralDirectory eocd = new EndOfCentralDirectory();
                    // zip fields are little endian, RandomAccessFile reads big endian
                    eocd.centralDirectorySize = Integer.reverseBytes(zipFile.readInt()) & 0xFFFFFFFFL;
                    eocd.centralDirectoryOffset = Integer.reverseBytes(zipFile.readInt()) & 0xFFFFFFFFL;
                    return eocd;
                }
                // Steps back one byte per try, so the match nearest the end of the file is the one
                // used.
                --position;
            } while (position >= stopSearch);

            // Reached when the searched range holds no signature, as in a non-zip file of 22 bytes
            // or more.
            throw new ZipException("End Of Central Directory signature not found");
        }
    }

    /**
     * 判断是不是合法的zip文件。
     *
     * @param file 需要判断的文件路径
     * @return 是否合法
     */
    public static boolean isValidZip(File file) {
        if (PatchProxy.isSupport(new Object[]{file}, null, changeQuickRedirect, true, 1263, new Class[]{File.class}, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{file}, null, changeQuickRedirect, true, 1263, new Class[]{File.class}, Boolean.TYPE);
        } else {
            ZipFile zipFile;
            try {
                // A ZipException means the file opened but is not a zip, and other IOExceptions
                // cover files that cannot be read; both log a warning and return false.
                zipFile = new ZipFile(file);
            } catch (ZipException e) {
                Log.w(TAG, "File " + file.getAbsolutePath() + " is not a valid zip file.", e);
                return false;
            } catch (IOException e) {
                Log.w(TAG, "Got an IOException trying to open zip file: " + file.getAbsolutePath(), e);
                return false;
            }

            // A failure to close also counts as not valid.
            try {
                zipFile.close();
            } catch (IOException e) {
                Log.w(TAG, "Failed to close zip file: " + file.getAbsolutePath());
                return false;
            }
            return true;
        }
    }

}
