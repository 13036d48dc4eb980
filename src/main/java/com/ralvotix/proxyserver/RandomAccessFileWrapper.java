package com.ralvotix.proxyserver;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * A cache file opened for random access, whose failures are {@link FileException}s, so that a broken
 * cache file can be told apart from a network error (the proxy then goes on without the cache).
 */
public class RandomAccessFileWrapper {
    private final RandomAccessFile file;

    public RandomAccessFileWrapper(File file, String mode) throws FileException {
        try {
            this.file = new RandomAccessFile(file, mode);
        } catch (IOException e) {
            throw new FileException(e);
        }
    }

    public void seek(long position) throws FileException {
        try {
            file.seek(position);
        } catch (IOException e) {
            throw new FileException(e);
        }
    }

    public int read(byte[] buffer) throws FileException {
        try {
            return file.read(buffer);
        } catch (IOException e) {
            throw new FileException(e);
        }
    }

    public void write(byte[] buffer, int offset, int length) throws FileException {
        try {
            file.write(buffer, offset, length);
        } catch (IOException e) {
            throw new FileException(e);
        }
    }

    public void close() {
        try {
            file.close();
        } catch (IOException ignored) {
        }
    }

    public static class FileException extends Exception {
        FileException(Throwable cause) {
            super(cause);
        }
    }
}
