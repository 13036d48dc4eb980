/*
 * Builds a CommentDetail from a server JSON object through the static parse, which fills every
 * field from named keys and leaves user null when the object has no "user" object. The image list
 * and the forum link are handed to ImageInfo.optImageList and TextLink.fromJson.
 */
package com.ss.android.article.base.feature.detail.model;

import com.ss.android.image.model.ImageInfo;
import com.ss.android.model.TextLink;

import java.util.List;

import org.json.JSONObject;

/**
 * A comment shown as a post (forum thread) in a detail page's comment list.
 */
public class CommentDetail {
    public static class User {
        public String name;
        public String avatarUrl;
    }

    public User user;
    public String content;
    public String extraText;
    public String openUrl;
    public List<ImageInfo> images;
    public TextLink forumLink;
    public long forumId;

    /**
     * Expects a non-null object, since it reads from json straight away. Missing string keys
     * become empty strings and a missing forum_id becomes 0, as org.json's opt getters return.
     */
    public static CommentDetail parse(JSONObject json) {
        CommentDetail detail = new CommentDetail();
        JSONObject user = json.optJSONObject("user");
        if (user != null) {
            detail.user = new User();
            detail.user.name = user.optString("name");
            detail.user.avatarUrl = user.optString("avatar_url");
        }
        detail.content = json.optString("content");
        detail.extraText = json.optString("extra_text");
        detail.openUrl = json.optString("open_url");
        detail.images = ImageInfo.optImageList(json.optJSONArray("images"), false);
        detail.forumLink = TextLink.fromJson(json.optJSONObject("forum_link"));
        detail.forumId = json.optLong("forum_id");
        return detail;
    }
}
