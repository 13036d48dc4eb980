package com.ss.android.lockscreen.cache.task.model;

/**
 * Arguments of one table query, in the order SQLiteDatabase.query takes them: images the columns,
 * headline the selection, keywords its arguments, source the group by, summary the having,
 * category the order by and link the limit. All null means every row and column.
 */
public class ConfigInfo {
    public String[] images;
    public String headline;
    public String[] keywords;
    public String source;
    public String summary;
    public String category;
    public String link;
}
