package com.bytedance.common.antifraud.functionlality.probe;

/**
 * One probe of ProbeRegistry: its type (1 system property, 2 file, 3 binder method, 4 binder
 * transaction field), whether its content is read, its target and the byte pattern (hex) or null.
 */
public class ProbeEntry {
    public final int type;
    public final boolean readContent;
    public final String target;
    public final String pattern;

    public ProbeEntry(int type, boolean readContent, String target, String pattern) {
        this.type = type;
        this.readContent = readContent;
        this.target = target;
        this.pattern = pattern;
    }
}
