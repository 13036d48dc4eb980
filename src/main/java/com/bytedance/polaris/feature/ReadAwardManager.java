/*
 * Singleton that fetches article and video coin awards from READ_AWARD_URL. Each request checks
 * login on the calling thread, then builds the URL and runs the GET on a NamedThread worker. The
 * worker parses the JSON and posts the outcome to a main-looper handler. requestReadAward answers
 * through award tasks that wrap the listener, and requestReward answers through deliver().
 */
package com.bytedance.polaris.feature;

import android.os.Handler;
import android.os.Looper;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.thread.NamedThread;
import com.bytedance.polaris.depend.AwardListener;
import com.bytedance.polaris.depend.Polaris;
import com.bytedance.polaris.depend.PolarisConfig;
import com.bytedance.polaris.depend.RewardCallback;
import com.bytedance.polaris.model.AwardResult;
import com.bytedance.polaris.model.RewardResult;
import com.bytedance.polaris.util.CommonConstants;
import com.bytedance.polaris.util.CommonParams;
import com.bytedance.polaris.util.ErrorUtils;

import java.io.IOException;

import org.json.JSONObject;

/**
 * Requests the coins for reading an article or watching a video. Every answer is delivered on the
 * main looper: 10003 when logged out, 10001 on a network failure, 10002 for an empty or non-success
 * answer, 10000 for anything else.
 */
public class ReadAwardManager {
    /**
     * Volatile so that double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile ReadAwardManager sInstance;
    /**
     * Bound to the main looper, so listeners run on the UI thread whichever worker finished the
     * request.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private ReadAwardManager() {
    }

    public static ReadAwardManager getInstance() {
        if (sInstance == null) {
            synchronized (ReadAwardManager.class) {
                if (sInstance == null) {
                    sInstance = new ReadAwardManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * The article read award; notify asks the server to push a notice of it as well.
     */
    public void requestReadAward(final long groupId, final boolean notify, AwardListener listener) {
        // Created before the login check, but only the worker path uses it; the logged-out path
        // posts with the listener itself.
        final AwardOwner owner = new AwardOwner(listener);
        PolarisConfig config = Polaris.getConfig();
        if (config == null || !config.isLogin()) {
            handler.post(new AwardCallbackTask(this, listener, 10003, null));
            return;
        }
        NamedThread.submitRunnable(new Runnable() {
            @Override
            public void run() {
                String url = buildUrl(CommonConstants.READ_AWARD_URL, groupId, notify ? "&notify=1" : "");
                // 10000 covers anything thrown before the response arrives that is not an
                // IOException.
                int code = 10000;
                JSONObject json = null;
                try {
                    // 5120 is passed as executeGet's maxLength; false leaves out the config's
                    // common params, which buildUrl appends itself.
                    String response = Polaris.getConfig().executeGet(5120, url, false);
                    // Set only after executeGet returns, so from here an empty or unsuccessful
                    // body reports 10002.
                    code = 10002;
                    if (!StringUtils.isEmpty(response)) {
                        json = new JSONObject(response);
                        if (ErrorUtils.isSuccess(json)) {
                            handler.post(new AwardResultTask(owner, AwardResult.parse(json.optJSONObject("data"))));
                            return;
                        }
                    }
                } catch (Throwable t) {
                    // A malformed body throws JSONException after code became 10002 and resets it
                    // to 10000; json then stays null.
                    code = t instanceof IOException ? 10001 : 10000;
                }
                // json is non-null when the server answered without success, so the error tip can
                // use the server's own message.
                handler.post(new AwardCallbackTask(ReadAwardManager.this, owner.listener, code, json));
            }
        });
    }

    /**
     * The reward for an article (video false) or a video (video true) with the given group id.
     */
    public void requestReward(final long groupId, final boolean video, final String source, final RewardCallback callback) {
        PolarisConfig config = Polaris.getConfig();
        if (config == null || !config.isLogin()) {
            deliver(callback, null, 10003, null);
            return;
        }
        NamedThread.submitRunnable(new Runnable() {
            @Override
            public void run() {
                // For example, video true with source "feed" gives "&item_type=video&source=feed";
                // an empty source adds nothing.
                String extra = "&item_type=" + (video ? "video" : "article")
                        + (StringUtils.isEmpty(source) ? "" : "&source=" + source);
                int code = 10000;
                JSONObject json = null;
                try {
                    String response = Polaris.getConfig().executeGet(5120, buildUrl(CommonConstants.READ_AWARD_URL, groupId, extra), false);
                    code = 10002;
                    if (!StringUtils.isEmpty(response)) {
                        json = new JSONObject(response);
                        if (ErrorUtils.isSuccess(json)) {
                            // Code 0 travels only with a result; deliver picks onSuccess from the
                            // result being non-null, not from the code.
                            deliver(callback, RewardResult.parse(json.optJSONObject("data"), groupId), 0, json);
                            return;
                        }
                    }
                } catch (Throwable t) {
                    code = t instanceof IOException ? 10001 : 10000;
                }
                deliver(callback, null, code, json);
            }
        });
    }

    /**
     * A null callback posts nothing, so the request still runs but its outcome is dropped.
     */
    private void deliver(final RewardCallback callback, final RewardResult result, final int code, final JSONObject json) {
        if (callback == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (result != null) {
                    callback.onSuccess(result);
                } else {
                    callback.onFailure(code, ErrorUtils.getErrorTip(code, json));
                }
            }
        });
    }

    /**
     * Appends the common params (CommonParams.appendParams with true), then group_id and extra,
     * e.g. groupId 42 with extra "&notify=1" ends in "&group_id=42&notify=1".
     */
    static String buildUrl(String base, long groupId, String extra) {
        StringBuilder builder = new StringBuilder(base);
        CommonParams.appendParams(builder, true);
        builder.append("&group_id=").append(groupId).append(extra);
        return builder.toString();
    }

    /**
     * Holds the listener of one request until its answer is delivered.
     */
    static class AwardOwner {
        final AwardListener listener;

        AwardOwner(AwardListener listener) {
            this.listener = listener;
        }
    }
}
