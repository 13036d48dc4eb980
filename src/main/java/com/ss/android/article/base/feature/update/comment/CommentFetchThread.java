/*
 * Sends one update action (a digg, a comment or a comment digg, chosen by the record's kind) as a
 * POST request and reports the outcome to an optional Handler. run() calls requestCommentWithRetry
 * with the application context, the retry count and the UpdateRecord. That method changes the
 * record: it writes a status code into position and, for comments, stores the parsed Comment and
 * the forwarded UpdateItem. The same record is then sent as the message object, with what 1005 on
 * success and 1006 on failure. Without a Handler the request is still made but nothing is
 * reported.
 */
package com.ss.android.article.base.feature.update.comment;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.bytedance.article.common.pushlog.CommonUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.app.api.ApiUrls;
import com.ss.android.article.base.feature.update.model.Comment;
import com.ss.android.article.base.feature.update.model.UpdateItem;
import com.ss.android.article.base.feature.update.model.UpdateRecord;
import com.ss.android.common.JsonUtils;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.common.util.UrlBuilder;

import org.json.JSONObject;

public class CommentFetchThread extends JsonUtils {

    public static ChangeQuickRedirect changeQuickRedirect;
    private Handler handler;
    private int retryCount = 3; //default retry count
    /**
     * The receiver of the result message gets this same object, and requestCommentWithRetry writes
     * into it before the message is posted.
     */
    private UpdateRecord action;
    private Context appContext;

    public CommentFetchThread(Context context, UpdateRecord act) {
        this(context, null, act);
    }

    public CommentFetchThread(Context context, Handler handler, UpdateRecord act) {
        this.appContext = context != null ? context.getApplicationContext() : null;
        this.handler = handler;
        action = act;
    }

    private static boolean requestCommentWithRetry(Context context, int retryCount, UpdateRecord action) {
        // When a patch is registered for this method, the call goes to the patch and the body
        // below is skipped; every method in these files opens with the same check.
        if (PatchProxy.isSupport(new Object[]{context, new Integer(retryCount), action}, null, changeQuickRedirect, true, 11416, new Class[]{Context.class, Integer.TYPE, UpdateRecord.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{context, new Integer(retryCount), action}, null, changeQuickRedirect, true, 11416, new Class[]{Context.class, Integer.TYPE, UpdateRecord.class}, Boolean.TYPE)).booleanValue();
        }
        String url;
        UrlBuilder builder;
        int retry = 0;
        while (retry < retryCount) {
            // This is reset on every attempt, so 18 remains after any early false return or after
            // all attempts fail with retryable codes; only a non-retryable exception overwrites
            // it.
            action.position = 18;
            try {
                builder = new UrlBuilder();
                // Kinds 0 and 1 need a positive commentId and kind 4 needs a positive serial; any
                // other kind, or a missing id, fails at once with no request and no retry.
                switch (action.kind) {
                    case 0:
                        if (action.commentId <= 0) {
                            return false;
                        }
                        url = ApiUrls.dongtaiDiggAction;
                        builder.addParam("id", action.commentId);
                        break;
                    case 1:
                        if (action.commentId <= 0) {
                            return false;
                        }
                        url = ApiUrls.dongtaiCommentAction;
                        builder.addParam("id", action.commentId);
                        builder.addParam("content", action.label);
                        builder.addParam("reply_comment_id", action.commentKey);
                        builder.addParam("reply_user_id", action.userId);
                        break;
                    case 4:
                        if (action.serial <= 0) return false;
                        url = ApiUrls.dongtaiCommentDigg;
                        builder.addParam("comment_id", action.serial);
                        break;
                    default:
                        return false;
                }

                String response = NetworkUtils2.executePost(20 * 1024, url, builder.getParams());
                if (response == null) return false;

                JSONObject json = new JSONObject(response);
                // optString gives an empty string for a missing key, so a response without a
                // message fails here instead of throwing.
                if (!json.optString("message").equals("success"))
                    return false;

                JSONObject dataJson = json
                        .optJSONObject("data");
                if (dataJson == null) return false;

                // Only a comment (kind 1) brings data back: the comment object is required and the
                // forward_item is optional.
                switch (action.kind) {
                    case 1: {
                        JSONObject comment = dataJson.optJSONObject("comment");
                        if (comment == null) return false;
                        action.comment = Comment.fromJson(comment);
                        JSONObject forwardItem = dataJson
                                .optJSONObject("forward_item");
                        if (forwardItem != null)
                            action.item = UpdateItem.fromJson(forwardItem);
                    }
                }

                return true;
            } catch (Throwable error) {
                // Any thrown error, including a JSON parse failure, is mapped to a code. Codes 13
                // and 14 fall through to the next attempt; any other code is stored in position
                // and ends the loop. For example, with retryCount 3 and errors 13, 14, 13, three
                // attempts run and false is returned with position 18.
                int errCode = CommonUtils.getErrorCode(context, error);
                // only error codes 13 and 14 are retried
                boolean needRetry = (errCode == 13 ||
                        errCode == 14);
                if (!needRetry) {
                    action.position = errCode;
                    return false;
                }
            }
            retry++;
        }

        return false;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11415, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11415, new Class[0], Void.TYPE);
            return;
        }
        int what = requestCommentWithRetry(appContext, retryCount, action)
                ? 1005
                : 1006;
        if (handler != null) {
            Message msg = handler.obtainMessage(what, action);
            handler.sendMessage(msg);
        }
    }

}
