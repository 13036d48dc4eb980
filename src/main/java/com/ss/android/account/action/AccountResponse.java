/*
 * Runs one account request on its own thread and reports the outcome to a Handler. A login, made
 * by either login constructor, posts a form built from the platform, token, session and optional
 * fields to the SSO callback URL. The info refresh does a GET of the user info URL instead. A
 * reply whose "message" is "success" and that has a "data" object is parsed into LoginInfo and
 * sent as message 1001. Any other reply, including an empty one or a thrown error, is sent as
 * 1002, with the request id in arg2 in both cases.
 */
package com.ss.android.account.action;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.bytedance.common.utility.StringUtils;
import com.ss.android.account.AccountDelegate;
import com.ss.android.account.SpipeData;
import com.ss.android.account.model.PlatformItem;
import com.ss.android.common.BaseThread;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.common.util.UrlBuilder;
import com.ss.android.http.legacy.NameValuePair;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Fetches the account state (user info, or a login with a platform token or session) off the main
 * thread. The handler gets message 1001 with a {@link LoginInfo} and the action in arg1, or 1002
 * with the error code in arg1 (105 session expired, 111 platform bound to another account, with
 * "bundle_error_tip" in the data).
 */
public class AccountResponse extends BaseThread {
    private final Context context;
    private final Handler handler;
    private final int requestId;
    private final int action;
    private final String platform;
    private final String token;
    private final String screenName;
    private final String avatarUrl;
    private final int bindingMask;
    private final String session;
    private final boolean phoneLoginNew;
    /**
     * Extra form fields for the login post. Keys and values are turned into text with
     * String.valueOf, so a null value is sent as "null".
     */
    private final Map params;
    /**
     * Decides between postLogin and the user-info GET; only the two public login constructors set
     * it to true.
     */
    private final boolean login;

    /** Refresh of the current user's info. */
    public AccountResponse(Context context, Handler handler, int requestId, int action) {
        // Passes login as false and keeps the caller's action, with every login field left empty,
        // so run does the GET and postLogin is not called.
        this(context, handler, requestId, action, null, null, null, null, 0, null, false, null, false);
    }

    /** Login with a session or auth token of a platform. */
    public AccountResponse(Context context, Handler handler, int requestId, String platform, String authToken,
                           String screenName, String avatarUrl, int bindingMask, String session,
                           boolean phoneLoginNew, Map params) {
        // Both login forms pass 0 as the action, so the arg1 of a 1001 reply to a login is 0.
        this(context, handler, requestId, 0, platform, authToken, screenName, avatarUrl, bindingMask, session,
                phoneLoginNew, params, true);
    }

    /** Login with a platform's access token or code. */
    public AccountResponse(Context context, Handler handler, int requestId, String platform, String token,
                           int bindingMask, String screenName, boolean phoneLoginNew) {
        // The token goes into the same field as authToken above and is sent as access_token;
        // avatar, session and params stay unset.
        this(context, handler, requestId, 0, platform, token, screenName, null, bindingMask, null, phoneLoginNew,
                null, true);
    }

    private AccountResponse(Context context, Handler handler, int requestId, int action, String platform,
                            String token, String screenName, String avatarUrl, int bindingMask, String session,
                            boolean phoneLoginNew, Map params, boolean login) {
        super("AccountResponse");
        // Keeps the application context, so the thread does not hold an activity alive while the
        // request runs.
        this.context = context.getApplicationContext();
        this.handler = handler;
        this.requestId = requestId;
        this.action = action;
        this.platform = platform;
        this.token = token;
        this.screenName = screenName;
        this.avatarUrl = avatarUrl;
        this.bindingMask = bindingMask;
        this.session = session;
        this.phoneLoginNew = phoneLoginNew;
        this.params = params;
        this.login = login;
    }

    @Override
    public void run() {
        // This code is kept when the reply is empty, or is not a success and has no recognised
        // error name. Only 105, 111 or a translated exception code replaces it.
        int errorCode = 18;
        Bundle data = null;
        try {
            String response = this.login ? postLogin() : NetworkUtils2.executeGet(20480, SpipeData.USER_INFO_URL);
            if (!StringUtils.isEmpty(response)) {
                JSONObject json = new JSONObject(response);
                JSONObject body = json.optJSONObject("data");
                // The reply needs both the success message and a data object; a success without
                // data falls through to the 1002 path with the default code.
                if ("success".equals(json.optString("message")) && body != null) {
                    LoginInfo info = LoginInfo.parse(body);
                    Message msg = this.handler.obtainMessage(1001, info);
                    msg.arg1 = this.action;
                    // The request id travels in arg2 on both messages, so the receiver can match a
                    // reply to its request.
                    msg.arg2 = this.requestId;
                    this.handler.sendMessage(msg);
                    // Returning here keeps the 1002 message below from also being sent after a
                    // success.
                    return;
                }
                if (body != null) {
                    String name = body.optString("name");
                    if ("session_expired".equals(name)) {
                        errorCode = 105;
                    } else if ("connect_switch".equals(name) || "connect_exist".equals(name)) {
                        errorCode = 111;
                        data = new Bundle();
                        // The server's description text rides along in the message data, so the
                        // receiver can show it for the 111 case.
                        data.putString("bundle_error_tip", body.optString("description"));
                    }
                }
            }
        } catch (Throwable t) {
            // Catching Throwable turns every failure, including a malformed JSON reply or a parse
            // error in LoginInfo, into a 1002 message instead of ending the thread silently.
            errorCode = AccountDelegate.getInstance().translateErrorCode(this.context, t);
        }
        Message msg = this.handler.obtainMessage(1002);
        msg.arg1 = errorCode;
        msg.arg2 = this.requestId;
        if (data != null) {
            msg.setData(data);
        }
        this.handler.sendMessage(msg);
    }

    private String postLogin() throws Exception {
        List<NameValuePair> form = new ArrayList<>();
        // The platform is always the first form field, even when it is null; the fields after it
        // are added only when they are set, so empty values are left out.
        form.add(new NameValuePair("platform", this.platform));
        if (!StringUtils.isEmpty(this.token)) {
            form.add(new NameValuePair("access_token", this.token));
        }
        if (!StringUtils.isEmpty(this.session)) {
            form.add(new NameValuePair("session", this.session));
        }
        if (!StringUtils.isEmpty(this.screenName)) {
            form.add(new NameValuePair("screen_name", this.screenName));
        }
        if (!StringUtils.isEmpty(this.avatarUrl)) {
            form.add(new NameValuePair("avatar_url", this.avatarUrl));
        }
        // Only a positive mask is sent as unbind_exist; 0 or a negative value leaves the field
        // out.
        if (this.bindingMask > 0) {
            form.add(new NameValuePair("unbind_exist", String.valueOf(this.bindingMask)));
        }
        if (this.phoneLoginNew) {
            form.add(new NameValuePair("mobile_login_new", "1"));
        }
        // The caller's params go last and can repeat a name already in the form; both pairs are
        // then sent.
        if (this.params != null) {
            for (Object key : this.params.keySet()) {
                form.add(new NameValuePair(String.valueOf(key), String.valueOf(this.params.get(key))));
            }
        }
        return NetworkUtils2.executePost(20480, new UrlBuilder(SpipeData.SSO_CALLBACK_URL).build(), form);
    }

    /** The account as the server reports it; SpipeData copies it into its own state. */
    public static class LoginInfo {
        public long userId;
        public String userName = "";
        public String screenName = "";
        public int gender;
        public String description = "";
        public String avatarUrl = "";
        public boolean userVerified;
        public String pgcAvatarUrl = "";
        public String pgcName = "";
        public long pgcMediaId;
        public boolean recommendAllowed;
        public String recommendHintMessage;
        public String sessionKey = "";
        public long mediaId;
        public boolean bindFlag;
        public boolean needProfileSettings;
        public final Map<String, PlatformItem> platforms = new HashMap<>();

        /**
         * Missing keys fall back to the optX defaults of 0, false or an empty string, so a partial
         * data object still yields a LoginInfo.
         */
        public static LoginInfo parse(JSONObject data) {
            LoginInfo info = new LoginInfo();
            info.userId = data.optLong("user_id");
            info.userName = data.optString("name");
            info.screenName = data.optString("screen_name");
            info.gender = data.optInt("gender");
            info.description = data.optString("description");
            info.avatarUrl = data.optString("avatar_url");
            info.userVerified = data.optBoolean("user_verified");
            info.sessionKey = data.optString("session_key");
            info.mediaId = data.optLong("media_id");
            // The flag arrives as a number; any value above 0 counts as allowed.
            info.recommendAllowed = data.optInt("is_recommend_allowed") > 0;
            info.recommendHintMessage = data.optString("recommend_hint_message");
            // bindFlag is set when either is_new_user is true or new_user is positive, while
            // needProfileSettings follows new_user only. For example, {"is_new_user":true} sets
            // bindFlag but not needProfileSettings.
            info.bindFlag = data.optBoolean("is_new_user") || data.optInt("new_user") > 0;
            info.needProfileSettings = data.optInt("new_user") > 0;
            // The media object is optional; without it the pgc fields keep their defaults of 0 and
            // empty strings.
            JSONObject media = data.optJSONObject("media");
            if (media != null) {
                info.pgcMediaId = media.optLong("id");
                info.pgcName = media.optString("name");
                info.pgcAvatarUrl = media.optString("avatar_url");
            }
            JSONArray connects = data.optJSONArray("connects");
            if (connects != null) {
                for (int i = 0; i < connects.length(); i++) {
                    JSONObject connect = connects.optJSONObject(i);
                    if (connect == null) {
                        continue;
                    }
                    String name = connect.optString("platform");
                    // A connect whose platform name PlatformItem does not know is skipped.
                    PlatformItem known = PlatformItem.getByName(name);
                    if (known == null) {
                        continue;
                    }
                    // A new item is built, taking only mVerbose from the known item, so the known
                    // item itself is not changed.
                    PlatformItem item = new PlatformItem(name, known.mVerbose);
                    item.mExpire = connect.optLong("expired_time");
                    item.mExpireIn = connect.optLong("expires_in");
                    item.mNickname = connect.optString("platform_screen_name");
                    item.mAvatar = connect.optString("profile_image_url");
                    item.mPlatformUid = connect.optString("platform_uid");
                    // Items are keyed by platform name, so a later connect for the same platform
                    // replaces an earlier one.
                    info.platforms.put(name, item);
                }
            }
            return info;
        }
    }
}
