/*
 * Four counts that BaseItem.applyStatsRefresh reads to update an item.
 */
package com.ss.android.model;

public class StatsSnapshot {
    public int diggCount;
    public int buryCount;
    public int likeCount;
    public int commentCount;
}
