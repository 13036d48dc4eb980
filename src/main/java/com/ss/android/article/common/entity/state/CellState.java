/*
 * Holds per-item comment and digg counts plus bury and read flags for one group id; counts start
 * at zero and flags at false.
 */
package com.ss.android.article.common.entity.state;

public class CellState {
    public int commentCount;
    public int diggCount;
    public boolean isBuried;
    public boolean isRead;
    public long groupId;

    public CellState(long groupId) {
        this.groupId = groupId;
    }

}
