package com.ss.android.article.common.model;

/**
 * Start and end have setters only; nothing here checks that start is before end.
 */
public class RangeParams extends ConfigBuilder {
    private long end;
    private long start;

    public RangeParams setEnd(long end) {
        this.end = end;
        return this;
    }

    public RangeParams setStart(long start) {
        this.start = start;
        return this;
    }
}
