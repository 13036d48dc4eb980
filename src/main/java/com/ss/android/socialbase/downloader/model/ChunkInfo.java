/*
 * Describes one chunk of a task as fixed start and end offsets plus a current offset, which starts
 * at the start and is moved by setCurrentOffset, as the cache's updateProgress does.
 */
package com.ss.android.socialbase.downloader.model;

/**
 * One byte range (chunk) of a multi-chunk download and how far it got.
 */
public class ChunkInfo {
    private final int downloadId;
    private final int chunkIndex;
    private final long startOffset;
    private final long endOffset;
    private long currentOffset;

    public ChunkInfo(int downloadId, int chunkIndex, long startOffset, long endOffset) {
        this.downloadId = downloadId;
        this.chunkIndex = chunkIndex;
        this.startOffset = startOffset;
        this.endOffset = endOffset;
        this.currentOffset = startOffset;
    }

    public int getDownloadId() {
        return downloadId;
    }

    public int getChunkIndex() {
        return chunkIndex;
    }

    public long getStartOffset() {
        return startOffset;
    }

    /**
     * Same value as getStartOffset.
     */
    public long getStartBytes() {
        return startOffset;
    }

    public long getEndOffset() {
        return endOffset;
    }

    public long getCurrentOffset() {
        return currentOffset;
    }

    public void setCurrentOffset(long currentOffset) {
        this.currentOffset = currentOffset;
    }

    /**
     * Bytes this chunk covers; -1 for an open-ended chunk.
     */
    public long getContentLength() {
        // The end offset is inclusive: start 0 and end 99 give 100 bytes; any negative end gives
        // -1.
        return endOffset < 0 ? -1 : endOffset - startOffset + 1;
    }
}
