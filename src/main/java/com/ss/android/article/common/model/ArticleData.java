package com.ss.android.article.common.model;

import org.json.JSONObject;

/**
 * What the two-line header of a feed card shows (avatar, names, reason and time) and the ids and
 * log values its clicks report.
 */
public class ArticleData {
    public String avatarUrl;
    public String authInfo;
    public String name;
    public String nickName;
    public boolean nameClickable;
    public String reasonText;
    public String time;
    public boolean showResend;
    public boolean resent;
    // Marks a video posted by the signed-in user.
    public boolean selfVideo;
    public boolean isShortVideo;
    public String openUrl;
    public long userId;
    public long groupId;
    public long itemId;
    public long itemGroupId;
    public long extraItemId;
    public int groupSource;
    public int sourceType;
    public String categoryName;
    public String logPb;
    public JSONObject logExtra;
    public JSONObject cellExtra;
}
