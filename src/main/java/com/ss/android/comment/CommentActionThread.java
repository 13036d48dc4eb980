/*
 * Sends one comment action as a POST and reports the outcome to a Handler through a single
 * CommentActionState. The request carries the action string and comment id, plus group, item and
 * aggr type when the feed item has a positive group id. run() fills the state from the JSON reply
 * and posts it with what 1011 when isApiSuccess accepts the reply. After that, whenever the
 * handler is non-null, it posts the same state object with what 1012 carrying an error code. The
 * comment itself is held only weakly, so a receiver must expect commentRef.get() to return null.
 */
package com.ss.android.comment;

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
import com.ss.android.model.ItemIdentity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CommentActionThread extends JsonUtils {
    public static ChangeQuickRedirect patchRedirect;
    private final Context appContext;
    private final Handler handler;
    private final CommentActionState actionState;
    private final ItemIdentity feedItem;

    /**
     * The comment must be non-null because its id is read here. Only the comment's id, a weak
     * reference to it and the application context are kept.
     */
    public CommentActionThread(Context context, Handler handler, String action, CommentItem comment, ItemIdentity feedItem) {
        super("CommentActionThread");

        appContext = context.getApplicationContext();
        this.handler = handler;
        this.actionState = new CommentActionState(action, comment.commentId, new WeakReference<>(comment));
        this.feedItem = feedItem;
    }

    @Override
    public void run() {
        // When PatchProxy reports a patch for this method, the call goes to it and none of the
        // body below runs.
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 5300, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 5300, new Class[0], Void.TYPE);
        } else {

            // Reported with 1012; it stays 18 unless an exception replaces it, including after a
            // successful reply.
            int errorCode = 18;

            try {
                // A null or empty action sends nothing to the server, yet the 1012 message below
                // is still posted.
                if (!StringUtils.isEmpty(actionState.action)) {
                    List<NameValuePair> postParams = new ArrayList();
                    postParams.add(new NameValuePair("comment_id", String.valueOf(actionState.commentId)));
                    postParams.add(new NameValuePair("action", actionState.action));
                    // Item fields are added only for a positive group id; a null feedItem or a
                    // group id of 0 sends just comment_id and action.
                    if ((feedItem != null) && (feedItem.mGroupId > 0)) {
                        postParams.add(new NameValuePair("group_id", String.valueOf(feedItem.mGroupId)));
                        postParams.add(new NameValuePair("item_id", String.valueOf(feedItem.mItemId)));
                        postParams.add(new NameValuePair("aggr_type", String.valueOf(feedItem.mAggrType)));
                    }
                    String result = NetworkUtils2.executePost(8192, SpipeData.COMMENT_ACTION_URL, postParams);
                    // A null or empty body leaves success false and every count at -1, and only
                    // 1012 is posted.
                    if ((result != null) && (result.length() != 0)) {

                        JSONObject obj = new JSONObject(result);

                        actionState.success = CommentActionThread.isApiSuccess(obj);
                        if (!actionState.success) {
                            Logger.debug("snssdk", "comment_action error: " + result);
                        } else {
                            actionState.actionExist = obj.optString("action_exist");
                            // A non-empty action_exist clears success, but the counts below are
                            // still read and 1011 is still posted, now with success false.
                            if (!StringUtils.isEmpty(actionState.actionExist)) {
                                actionState.success = false;
                            }
                            // Each count falls back to -1 when absent or not numeric, matching the
                            // field defaults.
                            actionState.diggCount = obj.optInt("digg_count", -1);
                            actionState.buryCount = obj.optInt("bury_count", -1);
                            actionState.userDigg = obj.optInt("user_digg", -1);
                            actionState.userBury = obj.optInt("user_bury", -1);

                            if (handler != null) {
                                Message msg = handler.obtainMessage(1011, actionState);
                                handler.sendMessage(msg);
                            }
                        }
                    }
                }
            } catch (Throwable t) {
                // JSON parsing and network failures land here; the code from CommonUtils replaces
                // 18, and any fields already set on actionState stay set.
                errorCode = CommonUtils.getErrorCode(appContext, t);
            }


            if (handler != null) {

                // Both messages share actionState, so writing errorCode here also changes the
                // object already sent with 1011.
                actionState.errorCode = errorCode;
                Message msg = handler.obtainMessage(1012, actionState);
                handler.sendMessage(msg);
            }
        }
    }
}
