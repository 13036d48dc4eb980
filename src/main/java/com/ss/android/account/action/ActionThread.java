package com.ss.android.account.action;

import android.content.Context;
import android.os.Handler;

import com.bytedance.common.utility.StringUtils;
import com.ss.android.account.AccountDelegate;
import com.ss.android.account.SpipeData;
import com.ss.android.account.model.ActionData;
import com.ss.android.account.model.PlatformItem;
import com.ss.android.common.BaseThread;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.http.legacy.NameValuePair;
import com.ss.android.model.BaseItem;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Posts one item action (digg, bury, repin, share ...) with the platforms to share it to, and sends
 * the handler 1005 when the server answered (mSuccess tells whether it took the action, mPostError
 * why not) or 1006 when no answer came, with the {@link ActionData} as obj.
 */
public class ActionThread extends BaseThread {
    private final Context context;
    private final Handler handler;
    private final ActionData actionData;
    private final long adId;
    private final int retryTime;

    public ActionThread(Context context, Handler handler, String action, long timeMillis, BaseItem item,
                        long adId, List<PlatformItem> platforms, int retryTime) {
        super("ActionThread");
        this.context = context.getApplicationContext();
        this.handler = handler;
        this.actionData = new ActionData(action, timeMillis, item, platforms);
        this.adId = adId;
        this.retryTime = retryTime;
    }

    @Override
    public void run() {
        boolean answered = false;
        for (int i = 0; i < Math.max(1, this.retryTime) && !answered; i++) {
            answered = post();
        }
        this.actionData.mMsgValue = answered ? 1005 : 1006;
        if (this.handler != null) {
            this.handler.sendMessage(this.handler.obtainMessage(this.actionData.mMsgValue, this.actionData));
        }
    }

    private boolean post() {
        try {
            BaseItem item = this.actionData.mItem;
            List<NameValuePair> form = new ArrayList<>();
            form.add(new NameValuePair("action", this.actionData.mAction));
            form.add(new NameValuePair("group_id", String.valueOf(item.mGroupId)));
            form.add(new NameValuePair("item_id", String.valueOf(item.mItemId)));
            form.add(new NameValuePair("aggr_type", String.valueOf(item.mAggrType)));
            if (this.adId > 0) {
                form.add(new NameValuePair("ad_id", String.valueOf(this.adId)));
            }
            if (this.actionData.mPlats != null && !this.actionData.mPlats.isEmpty()) {
                StringBuilder names = new StringBuilder();
                for (PlatformItem platform : this.actionData.mPlats) {
                    if (names.length() > 0) {
                        names.append(',');
                    }
                    names.append(platform.mName);
                }
                form.add(new NameValuePair("platform", names.toString()));
            }
            String response = NetworkUtils2.executePost(20480, SpipeData.ITEM_ACTION_URL, form);
            if (StringUtils.isEmpty(response)) {
                return false;
            }
            JSONObject json = new JSONObject(response);
            if ("success".equals(json.optString("message"))) {
                this.actionData.mSuccess = true;
                JSONObject data = json.optJSONObject("data");
                if (data != null) {
                    this.actionData.mDiggCount = data.optInt("digg_count", -1);
                    this.actionData.mBuryCount = data.optInt("bury_count", -1);
                    this.actionData.mRepinCount = data.optInt("repin_count", -1);
                    this.actionData.mCommentCount = data.optInt("comment_count", -1);
                    this.actionData.mLikeCount = data.optInt("like_count", -1);
                }
                return true;
            }
            JSONObject data = json.optJSONObject("data");
            this.actionData.mPostError = 18;
            if (data != null) {
                this.actionData.mExpiredPlatform = data.optString("expired_platform", null);
                if ("session_expired".equals(data.optString("name"))) {
                    this.actionData.mPostError = 105;
                } else if (!StringUtils.isEmpty(this.actionData.mExpiredPlatform)) {
                    this.actionData.mPostError = 108;
                }
            }
            return true;
        } catch (Throwable t) {
            this.actionData.mPostError = AccountDelegate.getInstance().translateErrorCode(this.context, t);
        }
        return false;
    }
}
