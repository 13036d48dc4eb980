/*
 * Holds one comment as parsed from a server JSON object, including the user's counts, block flags,
 * media info, badges and nested replies. It can also write a small subset back out as JSON.
 * parseFromJson fills the fields in place, recursing for each reply_list entry. From the parsed
 * values it derives formattedTime, mediaUrl and a SpipeUser. buildReplyText and getReplyText build
 * a quoted "@name: text" string. isBlocked reads block flags only after a parse has created user.
 */
package com.ss.android.comment.data;

import android.text.TextUtils;

import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.SpipeData;
import com.ss.android.account.model.SpipeUser;
import com.ss.android.common.JsonUtils;
import com.ss.android.image.model.ImageInfo;
import com.ss.android.model.TextLink;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommentItem {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Shared by every instance; the pattern has no year and uses the device's default time zone
     * and locale.
     */
    private static SimpleDateFormat timeFormat = new SimpleDateFormat("MM-dd HH:mm");

    public long commentId;

    public long groupId;

    public long itemId;

    public int aggrType;

    /**
     * Seconds since the epoch, since parseFromJson multiplies it by 1000 before formatting.
     */
    public long createTime;

    /**
     * Stays empty until parseFromJson sets it from createTime.
     */
    public String formattedTime = "";

    public String userName;

    public String text;

    public String userAvatarUrl;

    public String platform;

    public boolean userVerified;

    public String verifiedReason;

    public long userId;

    public String userProfileUrl;

    public int replyCount;

    public int diggCount;

    public int buryCount;

    /**
     * True only when user_digg in the parsed JSON is a positive integer; userBuried follows
     * user_bury the same way.
     */
    public boolean userDigged;

    public boolean userBuried;
    public boolean flagged;

    public String openUrl;

    public String additionalInfo;

    // Text the feed cell puts before a listed comment instead of the user name (see
    // FeedCellViewHolder); nothing parses one yet, so the cell shows the user name.
    public String actionPrefix;

    /**
     * Null unless the parsed JSON had a reply_list array; replies that fail to parse are left out,
     * so the list can be shorter than that array.
     */
    public List<CommentItem> replies;

    public List<ImageInfo> authorBadges;

    public TextLink forumLink;

    public int isPgcAuthor;

    /**
     * The raw media_info object kept as text; toJson rebuilds a JSONObject from it.
     */
    public String mediaInfoJson;
    public String mediaName;
    public String mediaId;
    /**
     * Set only when media_id is non-empty, by appending "m", the id and a slash to a fixed site
     * address; otherwise it keeps its previous value.
     */
    public String mediaUrl;

    /**
     * parseFromJson never sets this; PostCommentThread copies the reply's expired_platform here.
     */
    public String expiredPlatform;

    /**
     * Each parseFromJson call replaces this with a new SpipeUser built from userId; isBlocked
     * treats null as not blocked.
     */
    public SpipeUser user;
    /**
     * Set by PostCommentThread from the posted item; parseFromJson leaves it alone.
     */
    public String itemKey;
    /** The comment's log_pb (the feed cell's featured comment), sent with the comment's events. */
    public JSONObject logPb;

    public static String buildReplyText(SpipeData data, String userName, String text) {
        if (PatchProxy.isSupport(new Object[]{data, userName, text}, null, patchRedirect, true, 5307, new Class[]{SpipeData.class, String.class, String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{data, userName, text}, null, patchRedirect, true, 5307, new Class[]{SpipeData.class, String.class, String.class}, String.class);

        }
        if (StringUtils.isEmpty(userName) && StringUtils.isEmpty(text)) {
            return "";
        }


        StringBuilder textBuilder = new StringBuilder(" ");
        if (data.isPlatformLoggedIn("qq_weibo")) {
            textBuilder.append("|| ");
        } else {
            textBuilder.append("// ");
        }
        if (!StringUtils.isEmpty(userName)) {
            textBuilder.append("@").append(userName).append(": ");
        }
        if (!StringUtils.isEmpty(text)) {
            textBuilder.append(text);
        }
        return textBuilder.toString();
    }

    public String getReplyText(SpipeData data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, patchRedirect, false, 5306, new Class[]{SpipeData.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{data}, this, patchRedirect, false, 5306, new Class[]{SpipeData.class}, String.class);
        }
        return buildReplyText(data, userName, text);
    }

    /**
     * Fields are assigned one by one in place. A missing text therefore throws after the id,
     * group, item, time and name fields of this object have already been overwritten.
     */
    public void parseFromJson(JSONObject json) throws JSONException {
        if (PatchProxy.isSupport(new Object[]{json}, this, patchRedirect, false, 5305, new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{json}, this, patchRedirect, false, 5305, new Class[]{JSONObject.class}, Void.TYPE);
        } else {
            // id wins over comment_id; having neither throws before anything is assigned.
            if (json.has("id")) {
                commentId = json.getLong("id");
            } else if (json.has("comment_id")) {
                commentId = json.getLong("comment_id");
            } else {
                throw new JSONException("must have comment id");
            }


            groupId = json.optLong("group_id");
            itemId = json.optLong("item_id");
            aggrType = json.optInt("aggr_type");

            createTime = json.optLong("create_time");
            userName = json.optString("user_name");
            // An absent or empty user_name falls back to screen_name; the avatar URL falls back to
            // avatar_url the same way below.
            if (StringUtils.isEmpty(userName)) {
                userName = json.optString("screen_name");
            }
            isPgcAuthor = json.optInt("is_pgc_author", 0);
            // After the id, text is the only required field: getString throws when it is missing,
            // and the exception reaches the caller.
            text = json.getString("text");
            userAvatarUrl = json.optString("user_profile_image_url");
            if (StringUtils.isEmpty(userAvatarUrl)) {
                userAvatarUrl = json.optString("avatar_url");
            }
            platform = json.optString("platform");
            userVerified = json.optBoolean("user_verified");
            verifiedReason = json.optString("verified_reason");
            userId = json.optLong("user_id");
            userProfileUrl = json.optString("user_profile_url");
            replyCount = json.optInt("reply_count");
            diggCount = json.optInt("digg_count");
            buryCount = json.optInt("bury_count");
            openUrl = json.optString("open_url");
            userDigged = (json.optInt("user_digg") > 0);
            userBuried = (json.optInt("user_bury") > 0);
            additionalInfo = json.optString("additional_info");
            forumLink = TextLink.fromJson(json.optJSONObject("forum_link"));


            // Example: createTime 60 gives a Date 60000 ms after the epoch, which formats as 01-01
            // 00:01 in a UTC default zone; a missing create_time gives 0 and the epoch's own date.
            formattedTime = timeFormat.format(new Date(createTime * 1000L));

            user = new SpipeUser(userId);
            // The block flags are set only when their keys are present, so absent keys keep
            // whatever the new SpipeUser starts with.
            if (json.has("is_blocked")) {
                user.setIsBlocked(JsonUtils.optBoolean(json, "is_blocked", false));
            }
            if (json.has("is_blocking")) {
                user.setIsBlocking(JsonUtils.optBoolean(json, "is_blocking", false));
            }

            if (json.has("reply_list")) {
                JSONArray replyArray = json.optJSONArray("reply_list");
                if (replyArray != null) {
                    int n = replyArray.length();

                    // A fresh list replaces any earlier replies. Each reply is parsed by this same
                    // method, so nested reply_list entries recurse; a reply that throws
                    // JSONException is printed and skipped.
                    this.replies = new ArrayList(n);
                    for (int i = 0; i < n; i++) {
                        JSONObject replyObj = replyArray.optJSONObject(i);
                        CommentItem replyItem = new CommentItem();
                        try {
                            replyItem.parseFromJson(replyObj);
                            this.replies.add(replyItem);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }


            JSONObject mediaInfo = json.optJSONObject("media_info");
            if (mediaInfo != null) {
                mediaInfoJson = mediaInfo.toString();
                mediaName = mediaInfo.optString("name");
                mediaId = mediaInfo.optString("media_id");
                if (!StringUtils.isEmpty(mediaId)) {
                    mediaUrl = ("http://www.news-portal.example/m" + mediaId + "/");
                }
            }


            authorBadges = ImageInfo.optImageList(json, "author_badge", true);
        }
    }

    public boolean isBlocked() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 5304, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 5304, new Class[0], Boolean.TYPE)).booleanValue();
        }
        // Blocking in either direction counts; before any parse user is null and the result is
        // false.
        return (this.user != null) && ((this.user.isBlocking()) || (this.user.isBlocked()));
    }

    /**
     * Writes only comment_id, text, user_id, user_name, media_info and avatar_url. parseFromJson
     * reads these back through its comment_id and avatar_url fallbacks, while counts, replies and
     * flags are lost. A JSONException, such as from unparsable mediaInfoJson, is printed and the
     * object built so far is returned.
     */
    public JSONObject toJson() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 5308, new Class[0], JSONObject.class)) {
            return (JSONObject) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 5308, new Class[0], JSONObject.class);
        }
        JSONObject object = new JSONObject();
        try {
            object.put("comment_id", commentId);
            object.put("text", text);
            object.put("user_id", userId);
            object.put("user_name", userName);
            if (!TextUtils.isEmpty(mediaInfoJson)) {
                object.put("media_info", new JSONObject(mediaInfoJson));
            }
            object.put("avatar_url", userAvatarUrl);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }
}
