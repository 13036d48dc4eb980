/*
 * A low-priority network job that reports a dislike or undislike of an ad by its id. run sends the
 * request with two attempts and drops the result. sendFeedback loops over attempts, returning true
 * on the first non-empty response. A thrown error retries only when its mapped error code is 13 or
 * 14; any other code ends with false.
 */
package com.ss.android.article.base.feature.feed.presenter;

import android.content.Context;

import com.bytedance.article.common.pushlog.CommonUtils;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.frameworks.baselib.network.dispatcher.IRequest;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.app.api.ApiUrls;
import com.ss.android.common.JsonUtils;
import com.ss.android.common.util.HttpUtils;
import com.ss.android.http.legacy.message.NameValuePair;

import java.util.ArrayList;

public class AdFeedbackTask extends JsonUtils {

    public static ChangeQuickRedirect changeQuickRedirect;

    private final long adId;
    private final String action;
    private Context appContext;

    /**
     * Keeps only the application context, and a null context is stored as null and passed on to
     * error-code mapping.
     */
    public AdFeedbackTask(final Context context, final long adId, final String action) {
        super(IRequest.Priority.LOW);

        this.appContext = context != null ? context.getApplicationContext() : null;
        this.adId = adId;
        this.action = action;
    }

    /**
     * An empty response also moves on to the next attempt, so with tryTimes 2 a blank reply
     * followed by a thrown code 13 returns false after both tries.
     */
    private static boolean sendFeedback(final Context context, final long adId, final String action, int tryTimes) {
        if (PatchProxy.isSupport(new Object[]{context, new Long(adId), action, new Integer(tryTimes)}, null, changeQuickRedirect, true, 9984, new Class[]{Context.class, Long.TYPE, String.class, Integer.TYPE}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{context, new Long(adId), action, new Integer(tryTimes)}, null, changeQuickRedirect, true, 9984, new Class[]{Context.class, Long.TYPE, String.class, Integer.TYPE}, Boolean.TYPE);
        }
        // No request is made for a null or empty action.
        if (StringUtils.isEmpty(action)) {
            return false;
        }

        for (int i = 0; i < tryTimes; i++) {
            try {
                final ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
                params.add(new NameValuePair("ad_id", String.valueOf(adId)));
                
                // Every action other than exactly "undislike" goes to the dislike endpoint,
                // including misspelt values.
                String urlStr = ApiUrls.adDislike;
                if("undislike".equals(action)) {
                    urlStr = ApiUrls.adUndislike;
                }

                final String response = HttpUtils.executeRequest(
                        20 * 1024, urlStr, params);
                if (!StringUtils.isEmpty(response)) {
                    return true;
                }
            } catch (Throwable e) {
                int errorCode = CommonUtils.getErrorCode(context, e);
                // Only these two codes lead to another try; any other failure gives up at once.
                boolean IS_RETRY_ERROR_CODE = errorCode == 13 || errorCode == 14;
                if (!IS_RETRY_ERROR_CODE) {
                    return false;
                }
            }
        }

        return false;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9983, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9983, new Class[0], Void.TYPE);
            return;
        }
        // Two attempts at most; the boolean result is not used.
        sendFeedback(appContext, adId, action, 2);
    }
}
