/*
 * Extends ConfigBuilder with a count, flags and a timestamp. Its own setters return
 * ExtendedParams, so chains stay on this subclass, while inherited setters return ConfigBuilder.
 */
package com.ss.android.article.common.model;

public class ExtendedParams extends ConfigBuilder {
    private int count;
    private int flags;
    private long timestamp;

    public long getTimestamp() {
        return this.timestamp;
    }

    public ExtendedParams setFlags(int flags) {
        this.flags = flags;
        return this;
    }

    public ExtendedParams setTimestamp(long offset) {
        this.timestamp = offset;
        return this;
    }

    public int getCount() {
        return this.count;
    }

    public ExtendedParams setCount(int count) {
        this.count = count;
        return this;
    }
}
