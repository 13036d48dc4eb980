/*
 * Posts a new comment or reply for an item and reports the result to a Handler. The constructor
 * and setters fix the request values; run() turns them into POST parameters, sends them and reads
 * the reply's message field. A success status yields a parsed CommentItem with what 1009. An error
 * status, an unknown status, an empty body or any exception yields what 1010 with an error code in
 * arg1. In every message arg2 holds the caller's position.
 */
package com.ss.android.comment.post;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.bytedance.article.common.pushlog.CommonUtils;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.SpipeData;
import com.ss.android.comment.data.CommentItem;
import com.ss.android.common.JsonUtils;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.http.legacy.message.NameValuePair;
import com.ss.android.model.BaseItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class PostCommentThread extends JsonUtils {
    public static ChangeQuickRedirect patchRedirect;
    final Context context;
    final Handler handler;
    final String action;
    final String platform;
    final String text;
    final BaseItem itemInfo;
    final long replyToCommentId;
    final long adId;
    final boolean isComment;
    final int position;
    /**
     * forumId 0 is still sent as forum_id, while readPct or stayTimeMs left at -1 keep their
     * parameters out of the request.
     */
    long forumId = 0;
    int readPct = -1;
    long stayTimeMs = -1;
    private boolean flagged;
    /**
     * Sent only when positive, so at its default 0 dongtai_comment_id is omitted.
     */
    long dongtaiCommentId;
    /**
     * Stores its arguments without checks; itemInfo and handler must be non-null because run()
     * dereferences both.
     */
    public PostCommentThread(Context context, Handler handler, List<String> platforms, String text, BaseItem itemInfo, long adId, String action, boolean isComment, int position, long replyToCommentId) {
        this.handler = handler;
        this.context = context.getApplicationContext();
        this.platform = joinPlatforms(platforms);
        this.action = action;
        this.text = text;

        this.isComment = isComment;
        this.position = position;
        this.replyToCommentId = replyToCommentId;

        this.itemInfo = itemInfo;
        this.adId = adId;

    }

    /**
     * Joins with commas and no spaces: [a, b] gives a,b. A null or empty list gives an empty
     * string, which run() treats as no platform parameter.
     */
    private static String joinPlatforms(List<String> platforms) {
        if (PatchProxy.isSupport(new Object[]{platforms}, null, patchRedirect, true, 5309, new Class[]{List.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{platforms}, null, patchRedirect, true, 5309, new Class[]{List.class}, String.class);
        }
        StringBuilder builder = new StringBuilder();
        boolean first = true;
        if (platforms != null) {
            for (String p : platforms) {
                if (!first) {
                    builder.append(",");

                }
                builder.append(p);
                first = false;
            }
        }
        return builder.toString();
    }

    /**
     * These setters take effect only if called before run() builds the parameters.
     */
    public void setReadProgress(int readPct, long stayTimeMs) {
        this.readPct = readPct;
        this.stayTimeMs = stayTimeMs;
    }

    public void setForumId(long forumId) {
        this.forumId = forumId;
    }

    public void setFlagged(boolean flagged) {
        this.flagged = flagged;

    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 5310, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 5310, new Class[0], Void.TYPE);
        } else {

            String url = SpipeData.POST_MESSAGE_URL;
            List<NameValuePair> postParams = new ArrayList();
            if (!StringUtils.isEmpty(platform)) {
                postParams.add(new NameValuePair("platform", platform));
            }
            postParams.add(new NameValuePair("group_id", String.valueOf(itemInfo.mGroupId)));
            postParams.add(new NameValuePair("item_id", String.valueOf(itemInfo.mItemId)));
            postParams.add(new NameValuePair("aggr_type", String.valueOf(itemInfo.mAggrType)));
            postParams.add(new NameValuePair("forum_id", String.valueOf(forumId)));
            if (this.adId > 0L) {
                postParams.add(new NameValuePair("ad_id", String.valueOf(adId)));
            }
            String tag = itemInfo.mTag;
            if (!StringUtils.isEmpty(tag)) {

                postParams.add(new NameValuePair("tag", tag));
            }

            if (!StringUtils.isEmpty(text)) {
                postParams.add(new NameValuePair("text", text));
            }
            // The value is the opposite of the flag: isComment true posts is_comment=0, false
            // posts 1.
            if (isComment) {
                postParams.add(new NameValuePair("is_comment", "0"));
            } else {
                postParams.add(new NameValuePair("is_comment", "1"));
            }
            if (dongtaiCommentId > 0L) {
                postParams.add(new NameValuePair("dongtai_comment_id", String.valueOf(dongtaiCommentId)));
            }


            if (!StringUtils.isEmpty(action)) {
                postParams.add(new NameValuePair("action", action));
            }
            if (replyToCommentId > 0L) {
                postParams.add(new NameValuePair("reply_to_comment_id", String.valueOf(replyToCommentId)));
            }


            if (readPct > -1) {
                postParams.add(new NameValuePair("read_pct", String.valueOf(readPct)));
            }
            if (stayTimeMs > -1L) {
                postParams.add(new NameValuePair("staytime_ms", String.valueOf(stayTimeMs)));
            }
            // When flagged is false, zz is absent rather than sent as 0.
            if (flagged) {
                postParams.add(new NameValuePair("zz", String.valueOf(1)));
            }

            // Reported for an empty body, an unknown status or an error other than
            // session_expired; an exception replaces it.
            int errorCode = 18;
            try {
                String result = NetworkUtils2.executePost(1024, url, postParams);
                if ((result != null) && (result.length() != 0)) {

                    JSONObject obj = new JSONObject(result);
                    // getString throws when message is missing, so such a reply goes to the catch
                    // and ends in 1010 with CommonUtils' code.
                    String apiStatus = obj.getString("message");
                    // Null rather than empty when absent, so the null checks below tell whether
                    // the server named an expired platform.
                    String expiredPlatform = obj.optString("expired_platform", null);
                    if ("error".equals(apiStatus)) {
                        JSONObject dataObj = obj.getJSONObject("data");
                        String errorName = dataObj.optString("name");

                        // An expired session gives 108 when an expired platform is named, 105
                        // otherwise. Example: message error, data.name session_expired and no
                        // expired_platform give arg1 105 and obj null.
                        if ("session_expired".equals(errorName)) {
                            if (expiredPlatform != null) {
                                errorCode = 108;
                            } else {
                                errorCode = 105;
                            }
                        } else {

                            Logger.error("snssdk", "post_message error: " + result);
                        }
                        Message msg = handler.obtainMessage(1010);
                        msg.arg1 = errorCode;
                        msg.arg2 = position;
                        msg.obj = expiredPlatform;
                        handler.sendMessage(msg);
                        // Returning here skips the fallback send at the end, so this path posts
                        // exactly one message.
                        return;
                    } else if ("success".equals(apiStatus)) {
                        JSONObject dataJp = obj.getJSONObject("data");
                        CommentItem comment = new CommentItem();
                        // A data object without id, comment_id or text throws here and ends in the
                        // 1010 fallback instead of 1009.
                        comment.parseFromJson(dataJp);

                        // The reply's group id is kept when positive; otherwise the posted item's
                        // group id is used.
                        if (comment.groupId <= 0L) {
                            comment.groupId = itemInfo.mGroupId;
                        }
                        comment.itemKey = itemInfo.getItemKey();
                        Message msg = handler.obtainMessage(1009, comment);
                        // A success can still name an expired platform: arg1 becomes 108 and the
                        // name is stored on the comment; otherwise arg1 stays 0 from
                        // obtainMessage.
                        if (expiredPlatform != null) {
                            comment.expiredPlatform = expiredPlatform;
                            msg.arg1 = 108;
                        }
                        msg.arg2 = position;
                        handler.sendMessage(msg);
                        return;
                    } else {


                        Logger.error("snssdk", "post_message fail: " + result);
                    }
                }
            } catch (Throwable t) {
                // Network, JSON and parse failures land here; the code from CommonUtils replaces
                // 18 before the fallback message.
                errorCode = CommonUtils.getErrorCode(context, t);
            }

            // Empty response, unknown status or exception: report the failure
            Message msg = handler.obtainMessage(1010);
            // Unlike the error-status branch, obj stays null here, so no expired platform reaches
            // the receiver.
            msg.arg1 = errorCode;
            msg.arg2 = position;
            handler.sendMessage(msg);
        }
    }
}
