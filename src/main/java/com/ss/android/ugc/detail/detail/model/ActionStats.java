/*
 * Plain Gson data holder for one item's counters: item id plus comment, digg, play and share
 * counts, each read from the JSON key in its annotation. DetailItem.updateFromEntity fills one
 * from the entity's action block, and DetailItem.mergeStats combines two of them.
 */
package com.ss.android.ugc.detail.detail.model;

import com.google.gson.annotations.SerializedName;

public class ActionStats {
    /**
     * Filled by DetailItem.updateFromEntity with DetailItem.getId(), and only when the entity has
     * an action block; otherwise it stays 0. mergeStats never changes it.
     */
    @SerializedName("id")
    private long itemId;
    /** number of comment */
    @SerializedName("comment_count")
    private int commentCount;
    /** number of digg */
    @SerializedName("digg_count")
    private int diggCount;
    /** number of played. */
    @SerializedName("play_count")
    private int playCount;
    /** number of share */
    @SerializedName("share_count")
    private int shareCount;

    public long getItemId() {
        return itemId;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public void setItemId(long itemId) {
        this.itemId = itemId;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setDiggCount(int diggCount) {
        this.diggCount = diggCount;
    }

    public int getDiggCount() {
        return diggCount;
    }

    public void setPlayCount(int playCount) {
        this.playCount = playCount;
    }

    public int getPlayCount() {
        return playCount;
    }

    public void setShareCount(int shareCount) {
        this.shareCount = shareCount;
    }

    public int getShareCount() {
        return shareCount;
    }

}
