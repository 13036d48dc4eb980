/*
 * Sends a content report for an article or video to the server as a compressed JSON POST and
 * reports the outcome through a Handler. The caller supplies the item identity, report type, text,
 * page html, ad id, an optional video id and an optional origin URL, and run performs the request
 * on whatever thread executes it. On success the handler receives message 1034; otherwise it
 * receives message 1035 with an error code in arg1.
 */
package com.ss.android.article.base.feature.share;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.bytedance.article.common.pushlog.CommonUtils;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.NetworkUtils;
import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.JsonUtils;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.model.ItemIdentity;
import com.ss.android.newmedia.NewMediaConfig;

import org.json.JSONObject;

public class ReportTask extends JsonUtils {

    private final Context context;
    private final Handler handler;
    private int reportType;
    private String content,html;
    private long adId;
    private ItemIdentity feed;
    private String videoId;
    private String originUrl;
    public static ChangeQuickRedirect quickRedirect;

    public ReportTask(final Context context, final Handler handler, final int reportType,final String content, final ItemIdentity feed,final String html,final long adId,final String videoId) {
        // Keeps the application context rather than the one passed in, so the task holds no
        // reference to an activity while the request runs.
        this.context = (context != null) ? context.getApplicationContext() : null;
        this.handler = handler;
        this.reportType = reportType;
        this.content = content;
        this.feed = feed;
        this.html=html;
        this.adId=adId;
        this.videoId=videoId;
    }

    /**
     * Same as the other constructor but also takes originUrl, which changes the key the report
     * text is sent under in run.
     */
    public ReportTask(final Context context, final Handler handler, 
            final int reportType,final String content, final ItemIdentity feed,
            final String html,final long adId,final String videoId,final String originUrl) {
        this.context = (context != null) ? context.getApplicationContext() : null;
        this.handler = handler;
        this.reportType = reportType;
        this.content = content;
        this.originUrl = originUrl;
        this.feed = feed;
        this.html=html;
        this.adId=adId;
        this.videoId=videoId;
    }
    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 10963, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 10963, new Class[0], Void.TYPE);
            return;
        }
        // 18 is the default error code, 17 marks a failed request
        int errorCode = 18;
        try {
            // Only items with a positive group id are reported; otherwise no request is made and
            // the failure message still goes out with the initial error code.
            if ((feed != null) && (feed.mGroupId > 0)) {
                final JSONObject json = new JSONObject();
                json.put("group_id", feed.mGroupId);
                json.put("item_id", feed.mItemId);
                json.put("aggr_type", feed.mAggrType);
                json.put("report_type", reportType);
                json.put("ad_id", adId);
                // With an origin URL the text goes under content, without one under
                // report_content; empty text is left out either way.
                if(!StringUtils.isEmpty(originUrl)) {
                    json.put("originurl", originUrl);
                    if(!StringUtils.isEmpty(content)) {
                        json.put("content", content);
                    }
                }else {
                    if(!StringUtils.isEmpty(content))
                        json.put("report_content", content);
                }
                if (!StringUtils.isEmpty(html)){  //将html传回
                    json.put("html", html);
                }
                String reportUrl = NewMediaConfig.REPORT_JSON_URL;
                // A non-empty video id both adds video_id to the body and switches the endpoint to
                // the video report URL.
                if(!StringUtils.isEmpty(videoId)) { //对视频帖子的举报
                    json.put("video_id", videoId);
                    reportUrl = NewMediaConfig.VIDEO_REPORT_URL;
                }          
                // The body is posted with GZIP compression and a JSON content type; an empty
                // response is treated as a failure.
                final String result = NetworkUtils2.executePost(-1, reportUrl, json.toString().getBytes(),
                        NetworkUtils.CompressType.GZIP, "application/json; charset=utf-8");
                if (StringUtils.isEmpty(result)) {
                    errorCode = 17;
                } else {
                    final JSONObject retJson = new JSONObject(result);
                    // Success returns right after message 1034, so the failure message below is
                    // not also sent; with no handler it falls through and nothing is sent at all.
                    if (isApiSuccess(retJson)) {
                        if (handler != null) {
                            handler.sendEmptyMessage(1034);
                            return;
                        }
                    } else {
                        errorCode = 17;

                        Logger.d("ReportThread", "report error " + result);
                    }
                }
            }
        } catch (Throwable e) {
            // Any throwable, such as a JSON or network error, is mapped to an error code by
            // CommonUtils using the application context.
            errorCode = CommonUtils.getErrorCode(context, e);
        }

        if (handler != null) {
            final Message msg = handler.obtainMessage(1035);
            msg.arg1 = errorCode;
            handler.sendMessage(msg);
        }
    }

}
