/*
 * Writes bytes into a file at chosen positions through a RandomAccessFile, used as seek, write,
 * flush and close in that order.
 */
package com.ss.android.socialbase.downloader.model;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Writes downloaded bytes into the target file at a position (a random access file).
 */
public class ChunkWriter {
    private final RandomAccessFile file;

    public ChunkWriter(File target) throws IOException {
        File parent = target.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        // Mode rw creates a missing file and does not truncate an existing one.
        this.file = new RandomAccessFile(target, "rw");
    }

    public void seek(long position) throws IOException {
        file.seek(position);
    }

    public void write(byte[] buffer, int offset, int length) throws IOException {
        file.write(buffer, offset, length);
    }

    public void flush() throws IOException {
        // RandomAccessFile does not buffer, so this syncs the file descriptor to push written
        // bytes to the storage device.
        file.getFD().sync();
    }

    public void close() throws IOException {
        file.close();
    }
}
