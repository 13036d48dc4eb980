package com.ss.android.account.action2;

import android.os.Message;

import com.bytedance.common.utility.StringUtils;
import com.ss.android.account.SpipeData;
import com.ss.android.account.model.BaseUser;
import com.ss.android.common.BaseThread;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.http.legacy.NameValuePair;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Follows (action 1) or unfollows (action 2) a user, then sends UserActionManager's message with
 * the user as obj and the result in arg1: 1009 on success, 105 for an expired session, else 18 (0
 * would read as success to the listeners that take 0 or 1009 as done).
 */
public class UserActionThread extends BaseThread {
    private final int action;
    private final Message msg;
    private final BaseUser user;
    private final String category;

    public UserActionThread(int action, Message msg, BaseUser user, String category) {
        super("UserActionThread");
        this.action = action;
        this.msg = msg;
        this.user = user;
        this.category = category;
    }

    @Override
    public void run() {
        int result = 18;
        try {
            List<NameValuePair> form = new ArrayList<>();
            form.add(new NameValuePair("user_id", String.valueOf(user.mUserId)));
            if (!StringUtils.isEmpty(category)) {
                form.add(new NameValuePair("source", category));
            }
            String url = action == 1 ? SpipeData.FOLLOW_URL : SpipeData.UNFOLLOW_URL;
            String response = NetworkUtils2.executePost(20480, url, form);
            if (!StringUtils.isEmpty(response)) {
                JSONObject json = new JSONObject(response);
                JSONObject data = json.optJSONObject("data");
                if ("success".equals(json.optString("message"))) {
                    result = 1009;
                    JSONObject userJson = data != null ? data.optJSONObject("user") : null;
                    if (userJson != null) {
                        user.extractFields(userJson);
                    } else {
                        user.setIsFollowing(action == 1);
                    }
                } else if (data != null) {
                    if ("session_expired".equals(data.optString("name"))) {
                        result = 105;
                    }
                    user.mFailReason = data.optString("description", null);
                }
            }
        } catch (Throwable ignored) {
            // The message still goes out, reporting a failure.
        }
        msg.arg1 = result;
        msg.obj = user;
        msg.sendToTarget();
    }
}
