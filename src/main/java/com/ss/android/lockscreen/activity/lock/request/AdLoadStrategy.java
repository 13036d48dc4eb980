/*
 * Describes the cached feed table of ScreenCell rows to AbsDbTable. The constructor names the
 * table and adds three columns, fillValues maps a cell to a row, and configureQuery and
 * configureDelete fill in the clauses used to read and delete rows. Every row is written with
 * category "all", and both clauses match exactly that value, so they cover all rows this class
 * writes.
 */
package com.ss.android.lockscreen.activity.lock.request;

import android.content.ContentValues;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.lockscreen.cache.task.AbsDbTable;
import com.ss.android.lockscreen.cache.task.model.ConfigInfo;
import com.ss.android.lockscreen.cache.task.model.TagInfo;
import com.ss.android.lockscreen.cache.task.util.StringArrays;
import com.ss.android.lockscreen.http.data.ScreenCell;

/**
 * Table of cached feed cells.
 */
public class AdLoadStrategy extends AbsDbTable<ScreenCell> {

    public static ChangeQuickRedirect patchRedirect;

    public AdLoadStrategy() {
        super("feed", ScreenCell.class);
        // category is NOT NULL without a default, so every insert must supply it, which fillValues
        // does.
        addColumn("category", "VARCHAR NOT NULL");
        // group_id and behot_time default to 0 when a row omits them.
        addColumn("group_id", "INTEGER NOT NULL DEFAULT 0");
        addColumn("behot_time", "INTEGER NOT NULL DEFAULT 0");

    }

    @Override
    public void fillValues(ContentValues values, ScreenCell ad) {
        if (PatchProxy.isSupport(new Object[]{values, ad}, this, patchRedirect, false, 17517,
                new Class[]{ContentValues.class, ScreenCell.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{values, ad}, this, patchRedirect, false, 17517,
                    new Class[]{ContentValues.class, ScreenCell.class}, void.class);
            return;
        }
        // The base mapping runs first; the puts below then set these three keys, replacing any
        // values the base stored under the same names.
        super.fillValues(values, ad);
        // The category is always the constant "all", which is the value the query and delete
        // arguments match.
        values.put("category", "all");
        values.put("group_id", Long.valueOf(ad.groupId));
        values.put("behot_time", Long.valueOf(ad.behotTime));


    }

    @Override
    public void configureQuery(ConfigInfo info) {
        if (PatchProxy.isSupport(new Object[]{info}, this, patchRedirect, false, 17518,
                new Class[]{ConfigInfo.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{info}, this, patchRedirect, false, 17518,
                    new Class[]{ConfigInfo.class}, void.class);
            return;
        }
        // The clause's single placeholder is filled from keywords, and category here holds the
        // ordering, so reads return rows with the oldest behot time first.
        info.headline = "category=?";
        info.keywords = StringArrays
                .singletonArray("all");
        info.category = "behot_time ASC";

    }

    @Override
    public void configureDelete(TagInfo info) {
        if (PatchProxy.isSupport(new Object[]{info}, this, patchRedirect, false, 17519,
                new Class[]{TagInfo.class}, void.class)) {
            PatchProxy
                    .accessDispatch(new Object[]{info}, this, patchRedirect, false, 17519,
                            new Class[]{TagInfo.class}, void.class);
            return;
        }
        // Same clause and argument as the query, so a delete targets every row fillValues wrote.
        info.title = "category=?";
        info.tags = StringArrays.singletonArray("all");
    }

}
