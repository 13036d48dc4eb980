/*
 * Turns one comment JSON string into an ItemComment. It copies the author's id, name and avatar
 * into a SpipeUser, along with counts, text and id. When a reply_to_comment object is present, it
 * adds a parent ItemComment that holds only that parent's user. Bad input is printed, not thrown,
 * and the fields set before the failure are returned.
 */
package com.ss.android.ugc.detail.detail.comment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.model.SpipeUser;
import com.ss.android.ugc.detail.comment.model.ItemComment;

import org.json.JSONObject;

public class CommentParser {
    public static ChangeQuickRedirect quickRedirect;

    public static ItemComment parseComment(String str) {
        if (PatchProxy.isSupport(new Object[]{str}, null, quickRedirect, true, 21083, new Class[]{String.class}, ItemComment.class)) {
            return (ItemComment) PatchProxy.accessDispatch(new Object[]{str}, null, quickRedirect, true, 21083, new Class[]{String.class}, ItemComment.class);
        }
        ItemComment tmp_comment = new ItemComment();
        try {
            // A null or malformed str throws here, before any setter runs, so the catch leaves an
            // empty ItemComment to be returned.
            JSONObject json = new JSONObject(str);
            if (json != null) {
                // The opt getters return 0 or an empty string for missing keys, so an absent field
                // never aborts the parse.
                SpipeUser tempUser = new SpipeUser(json.optLong("user_id"));
                tempUser.mScreenName = json.optString("user_name");
                tempUser.mAvatarUrl = json.optString("user_profile_image_url");
                tmp_comment.setUser(tempUser);
                tmp_comment.setGroupId(json.optInt("create_time"));
                tmp_comment.setDiggCount(json.optInt("digg_count"));
                tmp_comment.setStatus(json.optInt("user_digg"));
                tmp_comment.setLevel(json.optInt("user_digg"));
                tmp_comment.setText(json.optString("text"));
                tmp_comment.setIdStr(json.optString("id"));
                JSONObject replyJson = json.optJSONObject("reply_to_comment");
                if (replyJson != null) {
                    ItemComment parent_comment = new ItemComment();
                    SpipeUser parentUser = new SpipeUser(replyJson.optLong("user_id"));
                    parentUser.mScreenName = replyJson.optString("user_name");
                    // is_followed is read only for the parent user. A value of 1 means following;
                    // any other value, or a missing key, means not.
                    parentUser.setIsFollowing(replyJson.optInt("is_followed") == 1);
                    parentUser.mAvatarUrl = replyJson.optString("user_profile_image_url");
                    parent_comment.setUser(parentUser);
                    tmp_comment.setParentComment(parent_comment);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tmp_comment;
    }
}
