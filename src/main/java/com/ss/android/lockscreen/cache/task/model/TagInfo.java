package com.ss.android.lockscreen.cache.task.model;

/**
 * Arguments of one table delete: title the where clause and tags its arguments; null deletes
 * every row.
 */
public class TagInfo {
    public String title;
    public String[] tags;
}
