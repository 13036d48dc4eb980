/*
 * Deletes one item by id and reports a DeleteResult to an optional Handler. The constructor's type
 * picks the endpoint (4, 5 or 6). run() posts the id, tries once more on a retryable error when
 * retry is set, and on success lets collectIds copy the ids named in the response data into the
 * result. Success and failure both send message 10001 with the DeleteResult as obj; they differ
 * only in errorCode, which stays 0 on success. For any other type, run() returns before any
 * request and no message is sent.
 */
package com.ss.android.article.base.feature.update.comment;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Pair;

import com.bytedance.article.common.pushlog.CommonUtils;
import com.bytedance.common.utility.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.app.api.ApiUrls;
import com.ss.android.common.JsonUtils;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.common.util.UrlBuilder;
import com.ss.android.http.legacy.NameValuePair;
import com.ss.android.newmedia.util.AppUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DeleteCommentThread extends JsonUtils {

    public static ChangeQuickRedirect changeQuickRedirect;
    private final Handler handler;
    private final Context appContext;
    private long dongtaiId;
    private final boolean retry;
    private int type;

    /**
     * Carried to the Handler: the requested id and type, an error code (0 unless the request
     * failed), the server's error name if one was returned, and the ids the server reported as
     * affected.
     */
    public static class DeleteResult {
        public int errorCode;
        public String errorMessage;
        public long dongtaiId;
        public int type;
        public List<Long> dongtaiIds = new ArrayList();
        public List<Pair<Long, Long>> replyPairs = new ArrayList();
    }

    /**
     * @param type selects the delete endpoint: 4, 5 or 6; any other value does nothing
     */
    public DeleteCommentThread(Context context, Handler handler, long dongtaiId,
                               int type, boolean retry) {
        super("DeleteCommentThread");
        this.appContext = context == null ? null : context.getApplicationContext();
        this.handler = handler;
        this.dongtaiId = dongtaiId;
        this.type = type;
        this.retry = retry;
    }

    private void collectIds(JSONObject data, DeleteResult result) throws JSONException {
        if (PatchProxy.isSupport(new Object[]{data, result}, this, changeQuickRedirect, false, 11418, new Class[]{JSONObject.class, DeleteResult.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data, result}, this, changeQuickRedirect, false, 11418, new Class[]{JSONObject.class, DeleteResult.class}, Void.TYPE);
            return;
        }
        // Missing keys read as 0 and are skipped. For data {dongtai_id: 7, dongtai_comment_id: 9,
        // reply_dongtai_id: 3}, dongtaiIds gets 7 and replyPairs gets (3, 9). The pair's first
        // element is the reply_dongtai_id value and the second is the dongtai_comment_id value,
        // and both must be positive.
        if (data == null) return;
        try {
            long dongtaiId = data.optLong("dongtai_id", 0);
            if (dongtaiId > 0) {
                result.dongtaiIds.add(dongtaiId);
            }
            long replyId = data.optLong("dongtai_comment_id", 0);
            long dongtaiCommentId = data.optLong("reply_dongtai_id", 0);
            if (dongtaiCommentId > 0 && replyId > 0) {
                result.replyPairs.add(new Pair(dongtaiCommentId, replyId));
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11417, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11417, new Class[0], Void.TYPE);
            return;
        }

        DeleteResult result = new DeleteResult();
        result.dongtaiId = dongtaiId;
        result.type = type;
        UrlBuilder urlBuilder = new UrlBuilder();
        if (type == 5) {
            urlBuilder.setUrl(ApiUrls.dongtaiDelete);
        } else if (type == 6) {
            urlBuilder.setUrl(ApiUrls.dongtaiCommentDelete);
        } else if (type != 4) {
            return;
        } else {
            urlBuilder.setUrl(ApiUrls.dongtaiGroupCommentDelete);
        }

        urlBuilder.addParam("id", dongtaiId);
        String url = urlBuilder.build();
        List<NameValuePair> params = urlBuilder.getParams();
        // This failure code applies when no exception supplies one: an empty response or a message
        // of error leaves 18, and any other message sets 17.
        int result1 = 18;

        // With retry set, at most two attempts run; otherwise one. Only an exception whose code
        // AppUtil.isRetryableError accepts leads to a second attempt; any server reply ends the
        // loop.
        int retryCount = retry ? 2 : 1;
        for (int retry = 0; retry < retryCount; ++retry) {
            try {
                String response = NetworkUtils2.executePost(8 * 1024, url, params);
                if (response == null || response.length() == 0) {
                    result1 = 18;
                    break;
                }

                JSONObject json = new JSONObject(response);
                // getString throws if message is absent, which lands in the catch and is handled
                // like a network error.
                String msg = json.getString("message");
                if ("success".equals(msg)) {
                    JSONObject data = json.optJSONObject("data");
                    collectIds(data, result);
                    // errorCode is never set on this path, so it keeps its default of 0.
                    if (handler != null) {
                        Message message = handler.obtainMessage(10001);
                        message.obj = result;
                        handler.sendMessage(message);
                    }
                    return;
                }
                if ("error".equals(msg)) {
                    JSONObject data = json.optJSONObject("data");
                    if (data != null) {
                        result.errorMessage = data.optString("name");
                    }
                    result1 = 18;
                } else {
                    result1 = 17;
                }

                Logger.d("snssdk", "update_delete error: " + response);
                break;
            } catch (Throwable e) {
                int errorResult = CommonUtils.getErrorCode(appContext, e);
                // the last error code is reported if all retries fail
                result1 = errorResult;
                // A retryable code moves on to the next attempt, or leaves the loop when none
                // remain; any other code stops at once.
                if (AppUtil.isRetryableError(errorResult)) {
                    continue;
                }
                break;
            }
        }

        // Every failure arrives here with the last code recorded; a null Handler drops the result
        // without notice.
        if (handler != null) {
            Message message = handler.obtainMessage(10001);
            result.errorCode = result1;
            message.obj = result;
            handler.sendMessage(message);
        }
    }
}
