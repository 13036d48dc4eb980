/*
 * Gson-mapped play, digg and share counts plus the user's own digg flag. createTime has no
 * annotation, so Gson would match it by its field name.
 */
package com.ss.android.ugc.detail.detail.model;

import com.google.gson.annotations.SerializedName;

public class VideoCounters {

    @SerializedName("play_count")
    private int playCount;
    @SerializedName("digg_count")
    private int diggCount;
    @SerializedName("share_count")
    private int shareCount;
    @SerializedName("user_digg")
    private int userDigg;
    long createTime;

    public int getPlayCount() {
        return playCount;
    }

    public void setDiggCount(int diggCount) {
        this.diggCount = diggCount;
    }

    public int getShareCount() {
        return shareCount;
    }

    public void setUserDigg(int userDigg) {
        this.userDigg = userDigg;
    }

    public long getCreateTime() {
        return createTime;
    }
}
