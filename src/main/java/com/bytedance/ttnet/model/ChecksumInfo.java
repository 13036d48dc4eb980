package com.bytedance.ttnet.model;

/**
 * The result of checking a response's checksum.
 */
public class ChecksumInfo {
    public String computedChecksum;
    public String expectedChecksum;
    public boolean jsonValid;
    public long checksumCostMs;
}
