/*
 * Reads whole files or streams into memory and supplies the buffering and closing helpers that
 * path uses. readFileString calls readFileBytes(String), which checks for an existing regular
 * file; readFileBytes(File) then opens it with openInput and passes the stream to readAllBytes.
 * readAllBytes copies the stream into a ByteArrayOutputStream through copyStream. Because
 * copyStream closes its source, the readers need no extra close. I/O errors after the existence
 * check are logged and become a null result rather than an exception.
 */
package com.ss.android.article.base.utils;

import com.bytedance.common.utility.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StreamUtils {
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Logs and returns null when the file cannot be opened; the caller owns any returned stream
     * and must close it.
     */
    public static FileInputStream openInput(File target) {
        if (PatchProxy.isSupport(new Object[]{target}, null, patchRedirect, true, 12826, new Class[]{File.class}, FileInputStream.class)) {
            return (FileInputStream) PatchProxy.accessDispatch(new Object[]{target}, null, patchRedirect, true, 12826, new Class[]{File.class}, FileInputStream.class);
        }
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(target);
        } catch (FileNotFoundException e) {
            Logger.error("FileUtils", "catch", e);
        }
        return fis;
    }

    /**
     * An existing BufferedInputStream is returned unchanged, so it is not buffered twice; any
     * other stream gets a 524288-byte (512 KiB) buffer.
     */
    public static InputStream wrapBufferedInput(InputStream inputStream) {
        if (PatchProxy.isSupport(new Object[]{inputStream}, null, patchRedirect, true, 12824, new Class[]{InputStream.class}, InputStream.class)) {
            return (InputStream) PatchProxy.accessDispatch(new Object[]{inputStream}, null, patchRedirect, true, 12824, new Class[]{InputStream.class}, InputStream.class);
        } else if (inputStream instanceof BufferedInputStream) {
            return inputStream;
        } else {
            return new BufferedInputStream(inputStream, 524288);
        }
    }

    /**
     * Same rule as wrapBufferedInput, applied to output streams with the same 512 KiB buffer.
     */
    public static OutputStream wrapBufferedOutput(OutputStream outputStream) {
        if (PatchProxy.isSupport(new Object[]{outputStream}, null, patchRedirect, true, 12825, new Class[]{OutputStream.class}, OutputStream.class)) {
            return (OutputStream) PatchProxy.accessDispatch(new Object[]{outputStream}, null, patchRedirect, true, 12825, new Class[]{OutputStream.class}, OutputStream.class);
        } else if (outputStream instanceof BufferedOutputStream) {
            return outputStream;
        } else {
            return new BufferedOutputStream(outputStream, 524288);
        }
    }

    /**
     * Copies all bytes from source to target and closes the source afterwards; the target stays open.
     */
    public static void copyStream(InputStream source, OutputStream target) throws IOException {
        if (!PatchProxy.isSupport(new Object[]{source, target}, null, patchRedirect, true, 12829, new Class[]{InputStream.class, OutputStream.class}, Void.TYPE)) {
            try {
                // Each read fills at most this 524288-byte array, so a 1,200,000-byte source needs
                // at least three reads (524288 + 524288 + 151424) before read returns -1.
                byte[] buffer = new byte[524288];
                source = wrapBufferedInput(source);
                // After rebinding, written bytes sit in the wrapper until flushed. The per-write
                // and final flushes push everything to the caller's stream, which this method
                // never closes.
                target = wrapBufferedOutput(target);
                while (true) {
                    int count = source.read(buffer);
                    if (count == -1) {
                        break;
                    }
                    target.write(buffer, 0, count);
                    target.flush();
                }
                target.flush();
            } catch (IOException e) {
                throw e;
            } finally {
                // Closes the possibly wrapped source on both success and failure; closing a
                // BufferedInputStream also closes the stream it wraps.
                closeQuietly(source);
            }
        } else {
            PatchProxy.accessDispatch(new Object[]{source, target}, null, patchRedirect, true, 12829, new Class[]{InputStream.class, OutputStream.class}, Void.TYPE);
        }
    }

    /**
     * Returns true only when close completes. Null gives false and an IOException is swallowed as
     * false, while unchecked exceptions still propagate.
     */
    public static boolean closeQuietly(Closeable closeable) {
        if (PatchProxy.isSupport(new Object[]{closeable}, null, patchRedirect, true, 12823, new Class[]{Closeable.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{closeable}, null, patchRedirect, true, 12823, new Class[]{Closeable.class}, Boolean.TYPE)).booleanValue();
        }
        if (closeable == null) {
            return false;
        }
        try {
            closeable.close();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * dirPath must name an existing regular file. A missing path or a directory throws
     * FileNotFoundException carrying the absolute path.
     */
    public static byte[] readFileBytes(String dirPath) throws FileNotFoundException {
        if (PatchProxy.isSupport(new Object[]{dirPath}, null, patchRedirect, true, 12832, new Class[]{String.class}, byte[].class)) {
            return (byte[]) PatchProxy.accessDispatch(new Object[]{dirPath}, null, patchRedirect, true, 12832, new Class[]{String.class}, byte[].class);
        }
        File dir = new File(dirPath);
        if (!fileExists(dir) || !dir.isFile()) {
            throw new FileNotFoundException(dir.getAbsolutePath());
        }
        return readFileBytes(dir);
    }

    public static String readFileString(String dirPath) throws FileNotFoundException {
        if (PatchProxy.isSupport(new Object[]{dirPath}, null, patchRedirect, true, 12836, new Class[]{String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{dirPath}, null, patchRedirect, true, 12836, new Class[]{String.class}, String.class);
        }
        // new String(byte[]) decodes the bytes with the platform default charset.
        return new String(readFileBytes(dirPath));
    }

    /**
     * Both a null file and a path that does not exist give false.
     */
    public static boolean fileExists(File file) {
        if (PatchProxy.isSupport(new Object[]{file}, null, patchRedirect, true, 12828, new Class[]{File.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{file}, null, patchRedirect, true, 12828, new Class[]{File.class}, Boolean.TYPE)).booleanValue();
        } else if (file == null || !file.exists()) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * A null stream returns null at once. Otherwise copyStream consumes and closes the stream, and
     * an IOException is logged and also yields null, so null covers both cases.
     */
    public static byte[] readAllBytes(InputStream inputStream) {
        byte[] bArr = null;
        if (PatchProxy.isSupport(new Object[]{inputStream}, null, patchRedirect, true, 12830, new Class[]{InputStream.class}, byte[].class)) {
            bArr = (byte[]) PatchProxy.accessDispatch(new Object[]{inputStream}, null, patchRedirect, true, 12830, new Class[]{InputStream.class}, byte[].class);
        } else if (inputStream == null) {
            return null;
        } else {
            ByteArrayOutputStream baos = null;
            try {
                // 524288 bytes is only the initial capacity; the array grows for larger input.
                // Closing a ByteArrayOutputStream in the finally block does not affect the
                // returned bytes.
                baos = new ByteArrayOutputStream(524288);
                copyStream(inputStream, baos);
                bArr = baos.toByteArray();
            } catch (IOException e) {
                Logger.error("FileUtils", "catch", e);
            } finally {
                closeQuietly(baos);
            }
        }
        return bArr;
    }

    /**
     * Unlike the String overload, this does no existence check and throws no checked exception. A
     * file that cannot be opened yields null through openInput and readAllBytes.
     */
    public static byte[] readFileBytes(File file) {
        if (PatchProxy.isSupport(new Object[]{file}, null, patchRedirect, true, 12831, new Class[]{File.class}, byte[].class)) {
            return (byte[]) PatchProxy.accessDispatch(new Object[]{file}, null, patchRedirect, true, 12831, new Class[]{File.class}, byte[].class);
        }
        return readAllBytes(openInput(file));
    }
}
