/*
 * Deprecated, mutable holder of share fields that implements ShareModel. The constructor sets only
 * width and height, and platform starts as "NULL". The static sequence field is one value shared
 * by every instance.
 */
package com.ss.android.article.common.share.entry;

import com.ss.android.article.share.model.ShareModel;

import org.json.JSONObject;

@Deprecated
public class ShareParams implements ShareModel {
    
    public static int sequence = 0;

    public int shareType;
    public long groupId;
    public long itemId;
    public String title;
    public long timestamp;
    public long userId;
    public long commentId;
    public long replyId;
    public String source;
    public JSONObject extraJson;
    public String platform = "NULL";
    public int width = 0;
    public int height = 0;

    @Deprecated
    public ShareParams(int width, int height){
        this.width = width;
        this.height = height;
    }
    
}
