/*
 * Holder for an id with text, title, total, offset, times and a status; only the id is set on
 * construction.
 */
package com.ss.android.article.base.feature.update.model;

public class UpdateRef {
    public long id;
    public String text;
    public long total;
    public long offset;
    public long timestamp;
    public String title;
    public long displayTime;
    public int status;

    public UpdateRef(long id) {
        this.id = id;
    }
}
