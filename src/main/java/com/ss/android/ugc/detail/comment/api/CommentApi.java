/*
 * Builds and sends the comment network requests: posting a comment or reply, deleting one,
 * fetching a page of comments, and adding or withdrawing a like (digg) on one. Each method is
 * static, blocks on its network call and lets request failures escape as exceptions; the fetch
 * tasks call these methods through TaskExecutor. The post, list and digg requests send the group
 * id as both group_id and item_id.
 */
package com.ss.android.ugc.detail.comment.api;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.SpipeData;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.common.util.UrlBuilder;
import com.ss.android.http.legacy.message.NameValuePair;
import com.ss.android.ugc.detail.comment.model.ItemComment;
import com.ss.android.ugc.detail.detail.comment.CommentParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CommentApi {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Returns the parsed comment from the response's data object, or null when the response is
     * empty, has no data object or fails to parse; only errors from the POST itself escape as
     * exceptions.
     */
    public static ItemComment postComment(String groupId, String text, String replyId) throws Exception {
        if (PatchProxy.isSupport(new Object[]{groupId, text, replyId}, null, changeQuickRedirect, true, 20843, new Class[]{String.class, String.class, String.class}, ItemComment.class)) {
            return (ItemComment) PatchProxy.accessDispatch(new Object[]{groupId, text, replyId}, null, changeQuickRedirect, true, 20843, new Class[]{String.class, String.class, String.class}, ItemComment.class);
        }
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("group_id", groupId));
        params.add(new NameValuePair("item_id", groupId));
        params.add(new NameValuePair("text", text));
        // The remaining fields are fixed values sent with every post; only reply_to_comment_id is
        // optional.
        params.add(new NameValuePair("share_tt", "0"));
        params.add(new NameValuePair("zz", "0"));
        params.add(new NameValuePair("read_pct", "100"));
        params.add(new NameValuePair("service_id", "1128"));
        params.add(new NameValuePair("aggr_typ", "1"));
        // A null or empty replyId makes a top-level comment; CommentReplyTask always passes a
        // number here, so its posts always carry a reply id.
        if (!TextUtils.isEmpty(replyId)) {
            params.add(new NameValuePair("reply_to_comment_id", replyId));
        }
        String response = NetworkUtils2.executePost(0, "http://api.example/2/data/v3/post_message/", params);
        if (!TextUtils.isEmpty(response)) {
            // Parsing errors are printed and swallowed, so callers get null instead of an
            // exception.
            try {
                JSONObject data = new JSONObject(response).optJSONObject("data");
                if (data != null) {
                    // The data object goes back to text because CommentParser.parseComment takes a
                    // String.
                    return CommentParser.parseComment(data.toString());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Sends the delete request and returns the id it was given; the response body is ignored, so
     * only a thrown exception signals failure.
     */
    public static String deleteComment(String commentId) throws Exception {
        if (PatchProxy.isSupport(new Object[]{commentId}, null, changeQuickRedirect, true, 20840, new Class[]{String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{commentId}, null, changeQuickRedirect, true, 20840, new Class[]{String.class}, String.class);
        }
        ArrayList<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("id", commentId));
        NetworkUtils2.executePost(0, "http://api.example/2/comment/v1/delete_comment/", params);
        return commentId;
    }

    /**
     * Requests count comments starting at offset and returns the raw response body for the caller
     * to parse; nothing is checked here.
     */
    public static String loadComments(String groupId, long offset, int count) throws Exception {
        if (PatchProxy.isSupport(new Object[]{groupId, new Long(offset), new Integer(count)}, null, changeQuickRedirect, true, 20842, new Class[]{String.class, Long.TYPE, Integer.TYPE}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{groupId, new Long(offset), new Integer(count)}, null, changeQuickRedirect, true, 20842, new Class[]{String.class, Long.TYPE, Integer.TYPE}, String.class);
        }
        UrlBuilder urlBuilder = new UrlBuilder("http://api.example/article/v2/tab_comments/");
        urlBuilder.addParam("count", String.valueOf(count));
        urlBuilder.addParam("group_id", groupId);
        urlBuilder.addParam("item_id", groupId);
        urlBuilder.addParam("group_type", String.valueOf(0));
        urlBuilder.addParam("aggr_type", String.valueOf(0));
        urlBuilder.addParam("offset", String.valueOf(offset));
        urlBuilder.addParam("service_id", "1128");
        urlBuilder.addParam("fold", "0");
        return NetworkUtils2.executeGet(0, urlBuilder.toString());
    }

    /**
     * Adds a like, or withdraws it when reverse is true, and returns the comment id unchanged; as
     * in deleteComment, the response is ignored.
     */
    public static String diggComment(@NonNull String commentId, String groupId, boolean reverse) throws Exception {
        if (PatchProxy.isSupport(new Object[]{commentId, groupId, new Byte(reverse ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 20841, new Class[]{String.class, String.class, Boolean.TYPE}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{commentId, groupId, new Byte(reverse ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 20841, new Class[]{String.class, String.class, Boolean.TYPE}, String.class);
        }
        List<NameValuePair> params = new ArrayList();
        params.add(new NameValuePair("comment_id", commentId));
        // Group and item ids are sent only when a group id is given; otherwise comment_id alone
        // identifies the target.
        if (!TextUtils.isEmpty(groupId)) {
            params.add(new NameValuePair("group_id", groupId));
            params.add(new NameValuePair("item_id", groupId));
        }
        params.add(new NameValuePair("group_type", String.valueOf(2)));
        params.add(new NameValuePair("aggr_type", String.valueOf(1)));
        params.add(new NameValuePair("action", reverse ? "cancel_digg" : "digg"));
        // The current account's user id is read from SpipeData when the request is built.
        params.add(new NameValuePair("user_id", String.valueOf(SpipeData.getInstance().getUserId())));
        NetworkUtils2.executePost(0, "http://api.example/2/data/comment_action/", params);
        return commentId;
    }
}
