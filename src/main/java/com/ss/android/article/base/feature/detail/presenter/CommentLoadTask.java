/*
 * Loads one page of comments for a CommentRequest with an HTTP GET, parses the JSON reply into a
 * new CommentBucket on that request, and reports the outcome through a Handler. run calls
 * loadComments and then posts message 1003 on success or 1004 on failure, with the request as the
 * message object. On failure the request's errorCode holds the reason. loadComments is static, so
 * it can also be called directly. It writes its results only into the request it is given.
 */
package com.ss.android.article.base.feature.detail.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.bytedance.article.common.pushlog.CommonUtils;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.SpipeData;
import com.ss.android.article.base.feature.detail.model.CommentItem;
import com.ss.android.common.JsonUtils;
import com.ss.android.common.util.NetworkUtils2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommentLoadTask extends JsonUtils {
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Holds the application context rather than the one passed in, so the task keeps no reference
     * to a shorter-lived context.
     */
    private Context context;
    private Handler handler;
    private CommentRequest request;

    public CommentLoadTask(Context context, Handler handler, CommentRequest request) {
        this.context = context.getApplicationContext();
        this.handler = handler;
        this.request = request;
    }

    /**
     * A null array is a no-op, and entries that CommentItem.parse returns null for are skipped. A
     * parsed comment whose groupId is 0 or less takes the request's groupId. A non-object element
     * makes getJSONObject throw, and loadComments turns that into an error code.
     */
    private static void parseComments(JSONArray comments, List<CommentItem> list, long groupId) throws JSONException {
        if (PatchProxy.isSupport(new Object[]{comments, list, new Long(groupId)}, null, quickRedirect, true, 7042, new Class[]{JSONArray.class, List.class, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{comments, list, new Long(groupId)}, null, quickRedirect, true, 7042, new Class[]{JSONArray.class, List.class, Long.TYPE}, Void.TYPE);
        } else if (comments != null) {
            int length = comments.length();
            for (int i = 0; i < length; i++) {
                CommentItem parseItem = CommentItem.parse(comments.getJSONObject(i));
                if (parseItem != null) {
                    list.add(parseItem);
                    if (!(parseItem.comment == null || parseItem.comment.groupId > 0)) {
                        parseItem.comment.groupId = groupId;
                    }
                }
            }
        }
    }

    /**
     * Returns true with request.comments set, or false with request.errorCode set. The code is 12
     * when the network is reported unavailable, 18 for an empty or null body or a message other
     * than "success", and otherwise comes from CommonUtils.getErrorCode for any Throwable.
     */
    public static boolean loadComments(Context context, CommentRequest commentRequest) {
        if (PatchProxy.isSupport(new Object[]{context, commentRequest}, null, quickRedirect, true, 7040, new Class[]{Context.class, CommentRequest.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{context, commentRequest}, null, quickRedirect, true, 7040, new Class[]{Context.class, CommentRequest.class}, Boolean.TYPE)).booleanValue();
        }
        String value;
        JSONObject jsonObj;
        String message;
        try {
            try {
                if (!NetworkUtils2.isNetworkAvailable(context)) {
                    commentRequest.errorCode = 12;
                    return false;
                }
            } catch (Exception e) {
                // network state unknown, try the request anyway
            }
            value = SpipeData.TAB_COMMENTS_URL;
            StringBuilder builder = new StringBuilder(value);
            // Example: groupId 100, an article with item id 7 and aggr type 1, count 20, offset 0
            // and tab 0 build "?group_id=100&item_id=7&aggr_type=1&count=20&offset=0&tab_index=0".
            builder.append("?group_id=").append(commentRequest.groupId);
            if (commentRequest.article != null) {
                builder.append("&item_id=").append(commentRequest.article.mItemId).append("&aggr_type=").append(commentRequest.article.mAggrType);
            }
            builder.append("&count=").append(commentRequest.count);
            builder.append("&offset=").append(commentRequest.offset);
            builder.append("&tab_index=").append(commentRequest.tabIndex);
            if (commentRequest.topCommentId > 0) {
                builder.append("&top_comment_id=").append(commentRequest.topCommentId);
            }
            // Joins the commentIds of the non-null digests with commas and trims the trailing
            // comma. For example, ids 11, null and 12 give "&zzids=11,12". If every digest is
            // null, the parameter is sent with an empty value.
            if (commentRequest.digests != null && !commentRequest.digests.isEmpty()) {
                builder.append("&zzids=");
                for (com.ss.android.comment.data.CommentItem digestItem : commentRequest.digests) {
                    if (digestItem != null) {
                        builder.append(digestItem.commentId).append(",");
                    }
                }
                if (',' == builder.charAt(builder.length() - 1)) {
                    builder.deleteCharAt(builder.length() - 1);
                }
            }
            value = NetworkUtils2.executeGet(204800, builder.toString());
            if (value == null) {
                commentRequest.errorCode = 18;
                return false;
            } else if (value.length() == 0) {
                commentRequest.errorCode = 18;
                return false;
            } else {
                jsonObj = new JSONObject(value);
                // getString throws when "message" is missing; the outer catch then sets the error
                // code.
                message = jsonObj.getString("message");
                if ("success".equals(message)) {
                    CommentBucket commentBucket = new CommentBucket();
                    commentRequest.comments = commentBucket;
                    JSONArray optJSONArray = jsonObj.optJSONArray("data");
                    if (optJSONArray != null) {
                        // The count is taken from the raw array, so it can exceed the number of
                        // items that parse successfully.
                        commentRequest.commentCount = optJSONArray.length();
                    } else {
                        commentRequest.commentCount = 0;
                    }
                    parseComments(optJSONArray, commentBucket.items, commentRequest.groupId);
                    commentBucket.hasMore = JsonUtils.getHasMore(jsonObj, false);
                    commentBucket.goTopicDetail = JsonUtils.optBoolean(jsonObj, "go_topic_detail", false);
                    // A missing total_number becomes -1; see CommentBucket.totalNumber.
                    commentBucket.totalNumber = jsonObj.optInt("total_number", -1);
                    commentBucket.banComment = getBanComment(jsonObj, false);
                    commentBucket.noComment = JsonUtils.optBoolean(jsonObj, "detail_no_comment", false);
                    commentBucket.showAddForum = jsonObj.optInt("show_add_forum");
                    JSONObject tabInfo = jsonObj.optJSONObject("tab_info");
                    if (tabInfo != null) {
                        JSONArray tabs = tabInfo.optJSONArray("tabs");
                        // Missing tab info, or fewer than two tabs, still counts as success;
                        // tabTitles is simply left unset.
                        if (tabs == null || tabs.length() < 2) {
                            return true;
                        }
                        List arrayList = new ArrayList();
                        for (int i = 0; i < 2; i++) {
                            value = tabs.getString(i);
                            if (!StringUtils.isEmpty(value)) {
                                arrayList.add(value);
                            }
                        }
                        // Titles are set only when both of the first two entries are non-empty.
                        // Entries after the second are ignored.
                        if (arrayList.size() == 2) {
                            commentRequest.tabTitles = new String[2];
                            commentRequest.tabTitles[0] = (String) arrayList.get(0);
                            commentRequest.tabTitles[1] = (String) arrayList.get(1);
                        }
                    }
                    return true;
                }
                Logger.warn("snssdk", "get_comments status: " + message);
                commentRequest.errorCode = 18;
                return false;
            }
        } catch (Throwable th) {
            commentRequest.errorCode = CommonUtils.getErrorCode(context, th);
            return false;
        }
    }

    /**
     * Reads "ban_comment" and falls back to the given default when the key is absent.
     */
    static boolean getBanComment(JSONObject jSONObject, boolean defaultValue) {
        if (PatchProxy.isSupport(new Object[]{jSONObject, new Byte(defaultValue ? (byte) 1 : (byte) 0)}, null, quickRedirect, true, 7041, new Class[]{JSONObject.class, Boolean.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{jSONObject, new Byte(defaultValue ? (byte) 1 : (byte) 0)}, null, quickRedirect, true, 7041, new Class[]{JSONObject.class, Boolean.TYPE}, Boolean.TYPE)).booleanValue();
        }
        return JsonUtils.optBoolean(jSONObject, "ban_comment", defaultValue);
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 7039, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 7039, new Class[0], Void.TYPE);
            return;
        }
        Message obtainMessage;
        // loadComments runs on the calling thread, and the result is delivered on the Handler's
        // thread.
        if (loadComments(this.context, this.request)) {
            obtainMessage = this.handler.obtainMessage(1003, this.request);
        } else {
            obtainMessage = this.handler.obtainMessage(1004, this.request);
        }
        this.handler.sendMessage(obtainMessage);
    }
}
