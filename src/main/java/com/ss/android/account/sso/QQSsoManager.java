/*
 * Launches QQ or Qzone for login and sharing through explicit intents and mqqapi URIs, and turns
 * their activity results back into callback calls. Login runs from loginWithQQ through the host
 * activity's onActivityResult to handleLoginResult. Sharing runs through shareToQQ or
 * shareToQzone. These record a rotating request code and a page flag in static fields, and
 * handleShareResult accepts only a result carrying that latest code and flag. shareToQzone checks
 * the installed QQ version and hands older versions to shareToQQ. All state is static, so only one
 * outstanding share can be matched at a time.
 */
package com.ss.android.account.sso;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.bytedance.article.common.pushlog.CommonUtils;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.ss.android.common.util.AppInstallUtils;

import java.util.List;

import org.json.JSONObject;

public class QQSsoManager {

    /**
     * Sent as client_id on login and as share_id and appid on shares; an empty value makes
     * loginWithQQ return false.
     */
    private static String appId = "YOUR_QQ_APP_ID";

    /**
     * Results of handleLoginResult; onError gets -4 when the result is missing or cannot be
     * parsed, otherwise the error code carried by the QQ result.
     */
    public interface AuthCallback {
        void onSuccess(String accessToken, String expiresIn, String openid);
        void onError(int errCode, String errMsg, String errDetail);
        void onCancel();
    }

    public interface ShareCallback {
        void onSuccess();
        void onError(int errCode, String errMsg, String errDetail);
        void onCancel();
    }

    /**
     * Last share request code handed out; it starts at 5656, so the first code used is 5657, and
     * handleShareResult compares incoming codes against it.
     */
    private static int requestCode = 5656;
    /**
     * Whether the latest share went to the Qzone page (true) or was a friend share (false);
     * handleShareResult rejects results whose switchPage differs.
     */
    private static boolean pendingFlag = false;

    // Share request codes cycle within 5656..6656 so their results can be recognized later.
    private static int nextRequestCode(boolean flag) {
        // Wrap example: at 6656 the increment gives 6657, which exceeds the bound and resets to
        // 5656, so codes stay inside the range handleShareResult checks.
        ++requestCode;
        if (requestCode > 6656)
            requestCode = 5656;
        pendingFlag = flag;
        return requestCode;
    }

    public static String getAppId() { return appId; }

    /**
     * Starts the agent activity of the QQ package, or the Qzone package when useQzone is set, for
     * a login; the result reaches the caller's onActivityResult under aRequestCode and should be
     * passed to handleLoginResult. Returns false when there is no app id, nothing resolves the
     * explicit component, or starting fails.
     */
    public static boolean loginWithQQ(Activity activity, int aRequestCode, String scope, boolean useQzone) {
        if (TextUtils.isEmpty(appId))
            return false;
        Bundle extras = new Bundle();
        extras.putString("scope", scope);
        extras.putString("client_id", appId);
        Intent intent = new Intent();
        intent.setClassName(useQzone ? "com.qzone" : "com.tencent.mobileqq", "com.tencent.open.agent.AgentActivity");
        intent.putExtra("key_action", "action_login");
        intent.putExtra("key_params", extras);
        try {
            // Resolving first turns a missing app into a false return instead of a launch error.
            List<ResolveInfo> list = activity.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            if (list == null || list.isEmpty())
                return false;
            activity.startActivityForResult(intent, aRequestCode);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        } catch (Exception e) {
            Log.w("QZone", "try qzone sso exception: " + e);
        }
        return false;
    }

    /**
     * Only RESULT_OK and RESULT_CANCELED reach the callback; any other resultCode returns without
     * a call, and callback is used without a null check.
     */
    public static void handleLoginResult(int resultCode, Intent data, AuthCallback callback) {

        if (resultCode == Activity.RESULT_OK) {
            if (data == null) {
                callback.onError(-4, "unknown", "unknown");
                return;
            }

            // A missing key_error_code reads as 0, which counts as success.
            int errCode = data.getIntExtra("key_error_code", 0);
            if (errCode != 0) {
                String errMsg = data.getStringExtra("key_error_msg");
                String errDetail = data.getStringExtra("key_error_detail");
                callback.onError(errCode, errMsg, errDetail);
                return;
            }

            String jsonResp = null;
            try {
                jsonResp = data.getStringExtra("key_response");
                // A null or malformed key_response, or any missing field, throws here and falls
                // through to the invalid_reponse error below.
                JSONObject json = new JSONObject(jsonResp);
                String accessToken = json.getString("access_token");
                String expires = json.getString("expires_in");
                String openId = json.getString("openid");
                // Fields that parse but are empty also end as invalid_reponse, so onSuccess always
                // receives three non-empty strings.
                if (!TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(expires) && !TextUtils.isEmpty(openId)) {
                    callback.onSuccess(accessToken, expires, openId);
                    return;
                }
            } catch (Exception e) {
                Log.w("QZone", "parse sso reponse exception: " + e);
            }

            callback.onError(-4, "invalid_reponse", "invalid_reponse");

        } else if (resultCode == Activity.RESULT_CANCELED) {
            callback.onCancel();
        }

    }

    public static boolean handleShareResult(int aRequestCode, int resultCode, Intent data, ShareCallback callback) {
        return handleShareResult(aRequestCode, resultCode, data, callback, false);
    }

    /**
     * Returns true when the result belongs to the latest share launched by this class, and false
     * otherwise so the caller can route it elsewhere. switchPage must match that share's page:
     * true for a direct Qzone share, false for a friend share or for a Qzone share passed down to
     * shareToQQ.
     */
    public static boolean handleShareResult(int aRequestCode, int resultCode, Intent data, ShareCallback callback, boolean switchPage) {
        Logger.d("QZone", "shareToQQ result " + requestCode + " " + aRequestCode + " " + resultCode + " " + switchPage);
        // Example: with requestCode 5660, a result for 5659 is in range but stale and returns
        // false; a code of 100 is out of range and also returns false.
        if (aRequestCode >= 5656 && aRequestCode <= 6656) {  // it's a QQ ShareCall
            if (aRequestCode != requestCode) {  // not the last request code
                return false;
            }
        } else {
            return false;
        }
        if (switchPage != pendingFlag) {
            return false;
        }
        // A true return does not promise a callback: RESULT_OK with null data, or any other
        // resultCode, calls nothing.
        if (resultCode == Activity.RESULT_CANCELED) {
            if (callback != null) callback.onCancel();
        } else if (resultCode == Activity.RESULT_OK && data != null) {
            // A missing error code reads as 0; key_response is only logged, and the callback gets
            // no payload.
            int errCode = data.getIntExtra("key_error_code", 0);
            if (errCode == 0) {
                String jsonResp = data.getStringExtra("key_response");
                Logger.d("QZone", "shareToQQ ok " + jsonResp);
                if (callback != null) callback.onSuccess();
            } else {
                String errMsg = data.getStringExtra("key_error_msg");
                String errDetail = data.getStringExtra("key_error_detail");
                Logger.d("QZone", "shareToQQ error " + errMsg + " " + errDetail);
                if (callback != null) callback.onError(errCode, errMsg, errDetail);
            }
        }
        return true;
    }

    /**
     * Compares dot-separated numeric versions part by part, with null ranking below any string.
     * For example, "4.10" vs "4.6" gives 1 because 10 > 6. "4.1" vs "4.1.2" ties on the shared
     * parts, and the shorter one ranks lower, giving -1.
     */
    private static int compareVersions(String ver1, String ver2) {
        if (ver1 == null && ver2 == null)
            return 0;
        if (ver1 != null && ver2 == null)
            return 1;
        if (ver1 == null && ver2 != null)
            return -1;
        String[] parts1 = ver1.split("\\.");
        String[] parts2 = ver2.split("\\.");
        int i = 0;
        try {
            while (i < parts1.length && i < parts2.length) {
                int a1 = Integer.parseInt(parts1[i]);
                int a2 = Integer.parseInt(parts2[i]);
                if (a1 < a2)
                    return -1;
                if (a1 > a2)
                    return 1;
                ++i;
            }
        } catch (NumberFormatException e) {
            return ver1.compareTo(ver2);
        }
        if (parts1.length < parts2.length)
            return -1;
        if (parts1.length > parts2.length)
            return 1;
        return 0;
    }

    /**
     * Returns the versionName of the QQ package, or null when it is not installed or the lookup
     * throws.
     */
    private static String getQQVersion(Context context) {
        try {
            android.content.pm.PackageInfo info = context.getPackageManager().getPackageInfo("com.tencent.mobileqq", 0);
            if (info != null)
                return info.versionName;
        } catch (Exception e) { }
        return null;
    }

    /**
     * True only when QQ is installed with a version of at least 4.1; for example "4.0.9" compares
     * as -1 and gives false.
     */
    public static boolean isQQSupported(Context context) {
        String version = getQQVersion(context);
        if (!StringUtils.isEmpty(version)) {
            int cmp = compareVersions(version, "4.1");
            return (cmp >= 0);
        }
        return false;
    }

    public static boolean shareToQQ(Context context, String aUrl, String title, String description,
                                    String imgPath, String imgPathRemote, String appName,
                                    String audioPathRemote)
    {
        return shareToQQ(context, aUrl, title, description, imgPath, imgPathRemote, appName, audioPathRemote, 1);
    }

    public static boolean shareToQQ(Context context, String aUrl, String title, String description,
                                    String imgPath, String imgPathRemote, String appName,
                                    String audioPathRemote, int reqType)
    {
        return shareToQQ(context, aUrl, title, description, imgPath, imgPathRemote, appName, audioPathRemote, reqType, 0);
    }

    /**
     * Builds an mqqapi friend-share URI and opens it with ACTION_VIEW; every value except share_id
     * is Base64 encoded without line wraps. Returns false when the content check fails or an
     * exception is thrown.
     */
    public static boolean shareToQQ(Context context, String aUrl, String title, String description,
                                    String imgPath, String imgPathRemote, String appName,
                                    String audioPathRemote, int reqType, int cflag)
    {
        // Non-http image paths and URLs are cleared before the content check, so a local file path
        // alone cannot satisfy it.
        if (!StringUtils.isEmpty(imgPath) && !CommonUtils.isHttpUrl(imgPath)) {
            imgPath = "";
        }

        if (!StringUtils.isEmpty(aUrl) && !CommonUtils.isHttpUrl(aUrl)) {
            aUrl = "";
        }

        // Rejects the share when there is neither text nor image, or neither URL nor image.
        // Example: title "News" with an empty URL and no images is rejected, while adding an http
        // imgPath lets it pass.
        if ((StringUtils.isEmpty(title) && StringUtils.isEmpty(description) && StringUtils.isEmpty(imgPath) && StringUtils.isEmpty(imgPathRemote)) ||
                (StringUtils.isEmpty(aUrl) && StringUtils.isEmpty(imgPath) && StringUtils.isEmpty(imgPathRemote)))
        {
            return false;
        }

        // Example: a 50-character title becomes its first 40 characters plus "...", 43 in all;
        // description is capped at 80 and appName at 20 the same way.
        if (!StringUtils.isEmpty(title) && title.length() > 40) {
            title = title.substring(0, 40) + "...";
        }

        if (!StringUtils.isEmpty(description) && description.length() > 80) {
            description = description.substring(0, 80) + "...";
        }

        StringBuilder sb = new StringBuilder("mqqapi://share/to_fri?src_type=app&version=1&file_type=news");
        if (!StringUtils.isEmpty(imgPath))
            sb.append("&image_url=").append(Base64.encodeToString(imgPath.getBytes(), Base64.NO_WRAP));
        if (!StringUtils.isEmpty(imgPathRemote))
            sb.append("&file_data=").append(Base64.encodeToString(imgPathRemote.getBytes(), Base64.NO_WRAP));
        if (!StringUtils.isEmpty(title))
            sb.append("&title=").append(Base64.encodeToString(title.getBytes(), Base64.NO_WRAP));
        if (!StringUtils.isEmpty(description))
            sb.append("&description=").append(Base64.encodeToString(description.getBytes(), Base64.NO_WRAP));
        // share_id is appended raw, unlike the Base64 values around it.
        sb.append("&share_id=").append(appId);
        if (!StringUtils.isEmpty(aUrl))
            sb.append("&url=").append(Base64.encodeToString(aUrl.getBytes(), Base64.NO_WRAP));
        if (!StringUtils.isEmpty(appName)) {
            if (appName.length() > 20)
                appName = appName.substring(0, 20) + "...";
            sb.append("&app_name=").append(Base64.encodeToString(appName.getBytes(), Base64.NO_WRAP));
        }
        sb.append("&req_type=" + Base64.encodeToString(String.valueOf(reqType).getBytes(), Base64.NO_WRAP));
        if (cflag > 0)
            sb.append("&cflag=" + Base64.encodeToString(String.valueOf(cflag).getBytes(), Base64.NO_WRAP));

        String uri = sb.toString();
        Logger.v("shareToQQ", uri);

        Bundle bundle = new Bundle();
        bundle.putString("scheme", uri);

        // A copy of the scheme bundle plus app id and platform keys, sent as key_params.
        Bundle extras = new Bundle(bundle);
        extras.putString("appid", appId);
        extras.putString("platform", "androidqz");
        extras.putString("pf", "openmobile_android");

        try {
            Uri parsedUri = Uri.parse(uri);
            Intent intent = new Intent(Intent.ACTION_VIEW, parsedUri);
            // The request code advances and pendingFlag becomes false before resolution is
            // checked, so this happens even when nothing can open the URI.
            intent.putExtra("key_request_code", nextRequestCode(false));
            // When nothing resolves, the intent is dropped and no activity starts; the method
            // still returns true.
            if (context.getPackageManager().resolveActivity(intent, 0) == null) {
                intent = null;
            }
            if (intent != null) {
                intent.putExtra("key_action", "action_share_qq");
                intent.putExtra("key_params", extras);

                // requestCode here is the value nextRequestCode just set, so the result matches in
                // handleShareResult; a non-Activity context needs FLAG_ACTIVITY_NEW_TASK and gets
                // no result back.
                if (context instanceof Activity) {
                    ((Activity) context).startActivityForResult(intent, requestCode);
                } else {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            }
            return true;
        } catch (Exception e) { }

        return false;
    }

    public static boolean isQQSupported2(Context context) {
        return isQQSupported(context);
    }

    /**
     * Shares to Qzone through QQ and requires QQ to be installed; versions below 4.6.0 go through
     * shareToQQ, so that method's checks and limits also apply.
     */
    public static boolean shareToQzone(Context context, String aUrl, String title, String description,
                                       String imgPath, String imgPathRemote, String appName,
                                       String audioPathRemote)
    {
        String ver = getQQVersion(context);

        if (StringUtils.isEmpty(ver))
            return false;

        // Unlike in shareToQQ, a non-http imgPath is kept here and can satisfy the content check.
        if (!StringUtils.isEmpty(aUrl) && !CommonUtils.isHttpUrl(aUrl)) {
            aUrl = "";
        }

        if ((StringUtils.isEmpty(title) && StringUtils.isEmpty(description) && StringUtils.isEmpty(imgPath) && StringUtils.isEmpty(imgPathRemote)) ||
                (StringUtils.isEmpty(aUrl) && StringUtils.isEmpty(imgPath) && StringUtils.isEmpty(imgPathRemote)))
        {
            return false;
        }

        // Title is capped at 200 and description at 600 characters plus "..."; on the fallback
        // path shareToQQ cuts them again to 40 and 80.
        if (!StringUtils.isEmpty(title) && title.length() > 200) {
            title = title.substring(0, 200) + "...";
        }

        if (!StringUtils.isEmpty(description) && description.length() > 600) {
            description = description.substring(0, 600) + "...";
        }

        // Example: "4.5.2" is below 4.6.0 but at least 4.5.0, giving reqType 1, while "4.2" gives
        // reqType 0; both get cflag 0 from shareToQQ's default.
        if (compareVersions(ver, "4.6.0") < 0) {
            int reqType = 0;
            if (compareVersions(ver, "4.5.0") >= 0)
                reqType = 1;
            return shareToQQ(context, aUrl, title, description, imgPath, imgPathRemote, appName, audioPathRemote, reqType);
        }

        StringBuilder sb = new StringBuilder("mqqapi://share/to_qzone?src_type=app&version=1&file_type=news");
        if (!StringUtils.isEmpty(imgPath))
            sb.append("&image_url=").append(Base64.encodeToString(imgPath.getBytes(), Base64.NO_WRAP));
        if (!StringUtils.isEmpty(imgPathRemote))
            sb.append("&file_data=").append(Base64.encodeToString(imgPathRemote.getBytes(), Base64.NO_WRAP));
        if (!StringUtils.isEmpty(title))
            sb.append("&title=").append(Base64.encodeToString(title.getBytes(), Base64.NO_WRAP));
        if (!StringUtils.isEmpty(description))
            sb.append("&description=").append(Base64.encodeToString(description.getBytes(), Base64.NO_WRAP));
        sb.append("&share_id=").append(appId);
        if (!StringUtils.isEmpty(aUrl))
            sb.append("&url=").append(Base64.encodeToString(aUrl.getBytes(), Base64.NO_WRAP));
        if (!StringUtils.isEmpty(appName)) {
            if (appName.length() > 20)
                appName = appName.substring(0, 20) + "...";
            sb.append("&app_name=").append(Base64.encodeToString(appName.getBytes(), Base64.NO_WRAP));
        }
        // req_type 1 and cflag 0 are fixed for this page.
        sb.append("&req_type=" + Base64.encodeToString(String.valueOf(1).getBytes(), Base64.NO_WRAP));
        sb.append("&cflag=" + Base64.encodeToString(String.valueOf(0).getBytes(), Base64.NO_WRAP));

        String uri = sb.toString();
        Logger.v("shareToQQ", uri);

        try {
            Uri parsedUri = Uri.parse(uri);
            Intent intent = new Intent(Intent.ACTION_VIEW, parsedUri);
            // Returns false before any request code is taken when no app handles the URI.
            if (!AppInstallUtils.canHandleIntent(context, intent))
                return false;

            // The code advances only on this branch, with pendingFlag set to true; a non-Activity
            // launch leaves requestCode and pendingFlag unchanged.
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, nextRequestCode(true));
            } else {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
            return true;
        } catch (Exception e) {
        }

        return false;
    }
}
