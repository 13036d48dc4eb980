/*
 * Sends one item action to the server on a background thread and reports the outcome to a handler,
 * as message 1005 on success or 1006 on failure, with the ActionInfo as payload. A request is
 * retried only after error codes 13 and 14, up to the given number of attempts.
 */
package com.ss.android.article.common.dislike;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.bytedance.article.common.pushlog.CommonUtils;
import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.SpipeData;
import com.ss.android.article.base.feature.app.api.ApiUrls;
import com.ss.android.article.base.feature.model.Article;
import com.ss.android.common.BaseThread;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.common.util.UrlBuilder;

public class ArticleActionThread extends BaseThread {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * The application context is kept, so a running thread never holds an activity.
     */
    private final Context appContext;
    private final Handler handler;
    private final ActionInfo actionInfo;
    /**
     * The constructor always replaces this initial value. A value of zero or less means no attempt
     * is made, and run reports failure.
     */
    private int retryCount = 1;

    public ArticleActionThread(Context context, Handler handler,
                               int actionId, long timeMillis, Article item, long adId, int retryCount) {
        super("ArticleActionThread");
        this.appContext = context.getApplicationContext();
        this.handler = handler;
        this.actionInfo = new ActionInfo(actionId, timeMillis, item, adId);
        this.retryCount = retryCount;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 13200, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 13200, new Class[0], Void.TYPE);
            return;
        }

        boolean success = sendActionRequest(actionInfo, appContext, retryCount);
        int msgId = success ? 1005 : 1006;
        // Without a handler, the result is dropped after sending.
        if (handler != null) {
            Message msg = handler.obtainMessage(msgId, actionInfo);
            handler.sendMessage(msg);
        }
    }

    private static boolean sendActionRequest(ActionInfo info, Context context, int retryCount) {
        if (PatchProxy.isSupport(new Object[]{info, context, new Integer(retryCount)}, null, patchRedirect, true, 13201, new Class[]{ActionInfo.class, Context.class, Integer.TYPE}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{info, context, new Integer(retryCount)}, null, patchRedirect, true, 13201, new Class[]{ActionInfo.class, Context.class, Integer.TYPE}, Boolean.TYPE);
        }

        String result;

        // Each attempt resets status to 18, and a non-retryable error overwrites it with the error
        // code, so status is still 18 once retries run out. For example, with 2 attempts that both
        // fail with code 13, the method returns false and status stays 18.
        for (int i = 0; i < retryCount; i++) {
            info.status = 18;
            try {

                // A missing action name fails at once, without retry.
                if (StringUtils.isEmpty(info.actionName)) {
                    return false;
                } else {
                    UrlBuilder builder = new UrlBuilder();
                    builder.addParam("action", info.actionName);
                    if (info.item != null) {
                        builder.addParam("group_id", info.item.mGroupId);
                        builder.addParam("item_id", info.item.mItemId);
                        builder.addParam("aggr_type", info.item.mAggrType);
                    }
                    if (info.adId > 0) {
                        builder.addParam("ad_id", info.adId);
                    }
                    // item_version and subject_group_id come from the snapshot taken in ActionInfo
                    // and are always sent; ad_id is sent only when positive.
                    builder.addParam("item_version", info.itemVersion);
                    builder.addParam("subject_group_id", info.subjectGroupId);
                    result = NetworkUtils2.executePost(20480, ApiUrls.itemAction, builder.getParams());
                    // Any non-empty response counts as success, and its content is not inspected;
                    // an empty or null one fails without retry.
                    if (result == null || result.length() == 0) {
                        return false;
                    }
                }
                return true;
            } catch (Throwable ex) {
                int errorType = CommonUtils.getErrorCode(context, ex);
                // 只有 13、14 类错误才重试
                boolean retry =
                        (errorType == 13 || errorType == 14);
                if (!retry) {
                    info.status = errorType;
                    return false;
                }
            }
        }

        return false;
    }

    /**
     * Snapshot of one action request, shared between the thread and the result handler. The
     * constructor reads the item's version and subject group, so item must not be null; status is
     * filled in by sendActionRequest.
     */
    public static class ActionInfo {
        public int actionType;
        public String actionName;
        public Article item;
        public int status;
        public long timeMillis;
        public long itemVersion;
        public long adId;
        public long subjectGroupId;

        public ActionInfo(int actionType, long timeMillis, Article item, long adId) {
            this.actionType = actionType;
            this.actionName = SpipeData.getActionName(actionType);
            this.timeMillis = timeMillis;
            this.itemVersion = item.itemVersion;
            this.subjectGroupId = item.subjectGroupId;
            this.adId = adId;
            this.item = item;
        }
    }
}
