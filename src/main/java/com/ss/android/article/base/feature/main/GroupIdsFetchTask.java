/*
 * Fetches cold-start info for a new user and feeds the first step of the top-cell chain.
 * TopCellPresenter.requestGroupIds starts this task. The task stores the returned style on the
 * presenter, then posts the first group id to the presenter's handler as message 10022. The
 * presenter then asks TopCellFetchTask for that article.
 */
package com.ss.android.article.base.feature.main;

import android.os.Message;

import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.app.api.ApiUrls;
import com.ss.android.article.base.feature.redpacket.utils.AwardResponseChecker;
import com.ss.android.common.JsonUtils;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.newmedia.util.AppUtil;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * This task fetches group_ids and the top cell style for new users.
 * <p>
 * The first group id is handed to the presenter, which then loads the article.
 */
public class GroupIdsFetchTask extends JsonUtils {

    public static ChangeQuickRedirect redirectPatch;
    final TopCellPresenter presenter;

    GroupIdsFetchTask(TopCellPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        // When a hot patch is registered for this method, PatchProxy runs it and the body is
        // skipped; every method in these classes opens with the same guard.
        if (PatchProxy.isSupport(new Object[0], this, redirectPatch, false, 10337, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, redirectPatch, false, 10337, new Class[0], void.class);
            return;
        }
        // Any failure from the request or the JSON parsing is caught below and ends the task with
        // no message sent.
        try {
            StringBuilder url = new StringBuilder(ApiUrls.coldStartInfo);
            // The common request parameters are appended to the builder in place, before the URL
            // string is taken.
            AppUtil.appendCommonParams(url, true);
            String resp = NetworkUtils2.executeGet(1024, url.toString());
            // A null or empty body ends the task without a message, so no top cell appears.
            if (StringUtils.isEmpty(resp)) return;
            JSONObject object = new JSONObject(resp);
            if (!AwardResponseChecker.isSuccess(object)) return;
            JSONObject data = object.optJSONObject("data");
            if (data != null) {
                JSONArray jsonArray = data.optJSONArray("group_ids");
                // Style falls back to 2 when the key is missing, which makes showTopCell use the
                // dialog. It is written before the message is sent, so the presenter sees it when
                // the article arrives.
                presenter.style = data.optInt("style", 2);
                // Send the first group id to the presenter
                if (jsonArray != null && jsonArray.length() > 0) {
                    // A non-numeric first entry yields 0, which requestTopCell drops because it
                    // only accepts ids above 0.
                    long groupId = jsonArray.optLong(0, 0);
                    Message message = Message.obtain();
                    message.what = 10022;
                    message.obj = groupId;
                    presenter.handler.sendMessage(message);
                }
            }
        } catch (Throwable e) {
            //ignore
        }
    }
}
