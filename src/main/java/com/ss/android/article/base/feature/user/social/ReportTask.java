/*
 * Background job that posts a user report to NewMediaConfig.REPORT_USER_URL and sends the result
 * to a Handler. The constructor fixes the user, report type and free text. Callers set the public
 * groupId, commentId, updateId and postId fields before run(), and each of them is sent only when
 * it is positive. run() builds the form pairs, sends them through NetworkUtils2.request and parses
 * the JSON reply. It posts message 1034 on success, or message 1035 with an error code in arg1
 * otherwise.
 */
package com.ss.android.article.base.feature.user.social;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.bytedance.article.common.pushlog.CommonUtils;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.JsonUtils;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.newmedia.NewMediaConfig;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ReportTask extends JsonUtils {
    public static ChangeQuickRedirect changeQuickRedirect;
    public long commentId;
    public long groupId;
    public long postId;
    public long updateId;
    /**
     * Holds the application context of the one passed in, or null if none was passed, so the task
     * keeps no reference to the caller's own context. It is only used to turn a caught exception
     * into an error code.
     */
    private final Context context;
    private String content;
    private final Handler handler;
    private int reportType;
    private long userId;

    public ReportTask(Context context, Handler handler, int reportType, String content, long userId) {
        this.context = context != null ? context.getApplicationContext() : null;
        this.handler = handler;
        this.reportType = reportType;
        this.content = content;
        this.userId = userId;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11817, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11817, new Class[0], Void.TYPE);
            return;
        }
        // This default is kept when userId is not positive: no request is made, and message 1035
        // goes out with arg1 18.
        int errorCode = 18;
        try {
            List<com.ss.android.http.legacy.params.NameValuePair> list = new ArrayList();
            // A non-positive userId skips the whole request, including the optional ids.
            if (this.userId > 0) {
                list.add(new com.ss.android.http.legacy.params.NameValuePair("user_id", String.valueOf(this.userId)));
                if (this.groupId > 0) {
                    list.add(new com.ss.android.http.legacy.params.NameValuePair("group_id", String.valueOf(this.groupId)));
                }
                if (this.commentId > 0) {
                    list.add(new com.ss.android.http.legacy.params.NameValuePair("comment_id", String.valueOf(this.commentId)));
                }
                if (this.updateId > 0) {
                    list.add(new com.ss.android.http.legacy.params.NameValuePair("update_id", String.valueOf(this.updateId)));
                }
                if (this.postId > 0) {
                    list.add(new com.ss.android.http.legacy.params.NameValuePair("post_id", String.valueOf(this.postId)));
                }
                // Once userId passes, report_type is always sent, while content is added only when
                // it is non-empty.
                list.add(new com.ss.android.http.legacy.params.NameValuePair("report_type", String.valueOf(this.reportType)));
                if (!StringUtils.isEmpty(this.content)) {
                    list.add(new com.ss.android.http.legacy.params.NameValuePair("content", this.content));
                }
                // An empty reply gives error code 17, and so does a reply that parses but fails
                // isApiSuccess.
                String response = NetworkUtils2.request(-1, NewMediaConfig.REPORT_USER_URL, list);
                if (StringUtils.isEmpty(response)) {
                    errorCode = 17;
                } else {
                    JSONObject obj = new JSONObject(response);
                    if (isApiSuccess(obj)) {
                        // With no handler the success is silent, and the method returns on both
                        // branches so the failure message below is never sent after success.
                        if (this.handler != null) {
                            this.handler.sendEmptyMessage(1034);
                            return;
                        }
                        return;
                    }
                    errorCode = 17;
                    Logger.d("ReportThread", "report error " + response);
                }
            }
        } catch (Throwable ex) {
            // Any throwable, including a JSONException from a malformed reply, becomes an error
            // code through CommonUtils using the stored context.
            errorCode = CommonUtils.getErrorCode(this.context, ex);
        }
        // Reached on every path except API success, with the error code carried in arg1.
        if (this.handler != null) {
            Message msg = this.handler.obtainMessage(1035);
            msg.arg1 = errorCode;
            this.handler.sendMessage(msg);
        }
    }
}
