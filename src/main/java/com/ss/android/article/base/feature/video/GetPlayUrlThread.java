/*
 * Background request that turns a video id into playback data. The constructor takes the provider
 * selector sp, the video id and context values, and chooses IMMEDIATE priority for foreground work
 * or HIGH otherwise. run() builds a signed URL for the selected provider, fetches it, and parses
 * any response whose code is 0 into a VideoInfoAnswer. It makes at most two attempts and stops at
 * the first success. Unless cancelRequest() was called, the outcome goes to the WeakHandler as a
 * Message with what 10 on success or 11 otherwise, and a Bundle holding the per-attempt errors,
 * the video id and the URL.
 */
package com.ss.android.article.base.feature.video;

import android.os.Bundle;
import android.os.Message;

import com.bytedance.common.utility.HashUtils;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.bytedance.frameworks.baselib.network.dispatcher.IRequest;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.app.api.ApiUrls;
import com.ss.android.common.JsonUtils;
import com.ss.android.common.util.NetworkUtils2;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

import org.json.JSONException;
import org.json.JSONObject;

public class GetPlayUrlThread extends JsonUtils {
    public static final String DATA_ERROR_1 = "data_error1";
    public static final String DATA_ERROR_2 = "data_error2";
    public static final String FIRST_ERROR = "error1";
    public static final String KEY_CODE = "code";
    /**
     * run() also makes up to two attempts, but writes that bound as a literal rather than using
     * this constant.
     */
    public static final int MAX_GET_PLAY_URL_COUNT = 2;
    public static final int PLAYER_TYPE_CHAT = 3;
    public static final int PLAYER_TYPE_CLICK = 1;
    public static final int PLAYER_TYPE_LIVE = 2;
    public static final String SECOND_ERROR = "error2";
    public static final int STATUS_SUCCESS = 0;
    public static final String URL = "url";
    public static ChangeQuickRedirect changeQuickRedirect;
    private long mAdId;
    private String mCategory;
    /**
     * mError1 and mDataError1 record the first attempt, and mError2 and mDataError2 the second.
     * The mError fields hold transport or API failures, while the mDataError fields hold JSON or
     * parse failures.
     */
    private String mDataError1;
    private String mDataError2;
    private String mError1;
    private String mError2;
    private WeakHandler mHandler;
    /**
     * Written by cancelRequest() from another thread and read once at the end of run(); volatile
     * makes that write visible. Cancelling does not stop a request already under way, it only
     * suppresses the result message.
     */
    private volatile boolean mHasCancel;
    private long mItemId;
    /**
     * Holds the URL last requested, and is returned in the Bundle under url.
     */
    private String mPlayUrl = "";
    private int mPlayType;
    private int mSp;
    /**
     * A new instance is created for each response with code 0. If parse() throws, that instance
     * stays here and is still sent as message.obj along with what 11.
     */
    private com.ss.ttvideoengine.b.VideoInfoAnswer mVideoDataContainer;
    private String mVideoId;

    public GetPlayUrlThread(WeakHandler handler, int sp, String vid, long itemId, String category, int playType, long adId, boolean isForeground) {
        super("GetPlayUrlThread", isForeground ? IRequest.Priority.IMMEDIATE : IRequest.Priority.HIGH);
        this.mHandler = handler;
        this.mVideoId = vid;
        this.mSp = sp;
        this.mItemId = itemId;
        this.mCategory = category;
        this.mPlayType = playType;
        this.mAdId = adId;
    }

    private String getLetvPlayUrl(String vid) {
        if (PatchProxy.isSupport(new Object[]{vid}, this, changeQuickRedirect, false, 11832, new Class[]{String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{vid}, this, changeQuickRedirect, false, 11832, new Class[]{String.class}, String.class);
        }
        Map<String, String> params = new HashMap();
        params.put("user", "YOUR_LETV_USER");
        params.put("video", vid);
        params.put("vtype", "mp4");
        // ts is the current time in whole seconds, so for example 90,500 ms gives 90.
        params.put("ts", String.valueOf(new Date().getTime() / 1000));
        // The signature is the MD5 of the sorted key/value pairs followed by the secret
        SortedSet<String> keys = new TreeSet(params.keySet());
        StringBuilder sb = new StringBuilder();
        // TreeSet yields the keys alphabetically: ts, user, video, vtype. Each key is followed
        // directly by its value with no separator, so vid abc at time 90 begins as ts90user and
        // ends videoabcvtypemp4.
        for (String key : keys) {
            sb.append(key);
            sb.append(params.get(key));
        }
        sb.append("YOUR_LETV_SIGN_SECRET");
        // sign is added only after hashing, so it is not part of its own input.
        params.put("sign", HashUtils.md5String(sb.toString()));
        // Query pairs follow HashMap iteration order, not the sorted order used for signing.
        Set<Entry<String, String>> ets = params.entrySet();
        sb.delete(0, sb.length());
        sb.append("http://api.letvcloud.com/getplayurl.php");
        sb.append("?");
        for (Entry<String, String> et : ets) {
            sb.append(et.getKey());
            sb.append("=");
            sb.append(et.getValue());
            sb.append("&");
        }
        // Drops the trailing & that the loop leaves behind.
        return sb.substring(0, sb.length() - 1);
    }

    private String getBytedangcePlayUrl(String vid) {
        if (PatchProxy.isSupport(new Object[]{vid}, this, changeQuickRedirect, false, 11833, new Class[]{String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{vid}, this, changeQuickRedirect, false, 11833, new Class[]{String.class}, String.class);
        }
        Map<String, String> params = new HashMap();
        params.put("version", "1");
        params.put("user", "YOUR_VIDEO_USER");
        params.put("video", vid);
        params.put("vtype", "mp4");
        String time = String.valueOf(new Date().getTime() / 1000);
        params.put("ts", time);
        // The signature is the MD5 of the sorted key/value pairs followed by the secret
        SortedSet<String> keys = new TreeSet(params.keySet());
        StringBuilder sb = new StringBuilder();
        for (String key : keys) {
            sb.append(key);
            sb.append(params.get(key));
        }
        sb.append("YOUR_PLAY_URL_SIGN_SECRET");
        String sign = HashUtils.md5String(sb.toString());
        // The URL carries values only, as path segments in this fixed order: version, user, ts,
        // sign, vtype, video. This order differs from the signing order; for example, it gives
        // ApiUrls.videoPlay followed by 1/user/90/sign/mp4/abc.
        List<String> pValues = new ArrayList();
        pValues.add("1");
        pValues.add("YOUR_VIDEO_USER");
        pValues.add(time);
        pValues.add(sign);
        pValues.add("mp4");
        pValues.add(vid);
        sb.delete(0, sb.length());
        sb.append(ApiUrls.videoPlay);
        for (String value : pValues) {
            sb.append(value);
            sb.append("/");
        }
        // Removes the final slash so that the URL ends with the video id.
        return sb.substring(0, sb.length() - 1);
    }

    public static boolean isApiSuccess(JSONObject jsonData) throws JSONException {
        if (PatchProxy.isSupport(new Object[]{jsonData}, null, changeQuickRedirect, true, 11831, new Class[]{JSONObject.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{jsonData}, null, changeQuickRedirect, true, 11831, new Class[]{JSONObject.class}, Boolean.TYPE)).booleanValue();
        }
        // getInt throws JSONException when code is missing or not numeric, and run() records that
        // as a data extract error.
        return jsonData.getInt("code") == 0;
    }

    public void cancelRequest() {
        this.mHasCancel = true;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11830, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11830, new Class[0], Void.TYPE);
            return;
        }
        // Stays 11 unless an attempt parses successfully, which sets it to 10.
        int statusCode = 11;
        super.run();
        // Each attempt rebuilds the URL, so ts and sign are fresh on the retry.
        for (int i = 0; i < 2; i++) {
            try {
                StringBuilder sb;
                switch (this.mSp) {
                    case 0:
                        // For sp 0 the query follows a question mark: play_type when positive,
                        // then item_id, category and ad_id, each prefixed by & when set. For
                        // example, playType 1, itemId 7, no category and adId 0 give
                        // base?play_type=1&item_id=7.
                        this.mPlayUrl = getBytedangcePlayUrl(this.mVideoId);
                        if (!StringUtils.isEmpty(this.mPlayUrl)) {
                            sb = new StringBuilder();
                            sb.append(this.mPlayUrl);
                            sb.append("?");
                            if (this.mPlayType > 0) {
                                sb.append("play_type");
                                sb.append("=");
                                sb.append(String.valueOf(this.mPlayType));
                            }
                            if (this.mItemId > 0) {
                                sb.append("&");
                                sb.append("item_id");
                                sb.append("=");
                                sb.append(String.valueOf(this.mItemId));
                            }
                            if (!StringUtils.isEmpty(this.mCategory)) {
                                sb.append("&");
                                sb.append("category");
                                sb.append("=");
                                sb.append(this.mCategory);
                            }
                            if (this.mAdId > 0) {
                                sb.append("&");
                                sb.append("ad_id");
                                sb.append("=");
                                sb.append(String.valueOf(this.mAdId));
                            }
                            this.mPlayUrl = sb.toString();
                            break;
                        }
                        break;
                    case 1:
                        this.mPlayUrl = getLetvPlayUrl(this.mVideoId);
                        break;
                }
                // The final flag is true only when sp is 0.
                String response = NetworkUtils2.request(20480, this.mPlayUrl, false, this.mSp == 0);
                if (StringUtils.isEmpty(response)) {
                    // Attempt 0 writes the fields ending in 1 and attempt 1 those ending in 2, so
                    // the receiver can tell which try failed and how.
                    if (i == 0) {
                        this.mError1 = "empty response";
                    } else {
                        this.mError2 = "empty response";
                    }
                } else {
                    JSONObject jsonData = new JSONObject(response);
                    boolean isResponseSuccess = isApiSuccess(jsonData);
                    if (isResponseSuccess) {
                        this.mVideoDataContainer = new com.ss.ttvideoengine.b.VideoInfoAnswer();
                        try {
                            this.mVideoDataContainer.parse(jsonData);
                            statusCode = 10;
                            // This break leaves the for loop, because the switch has already
                            // closed, so retries end at the first parsed response.
                            break;
                        } catch (Exception e) {
                            // A parse failure keeps the unparsed container and lets the loop try
                            // again.
                            if (i == 0) {
                                this.mDataError1 = "data extract error";
                            } else {
                                this.mDataError2 = "data extract error";
                            }
                        }
                    } else if (i == 0) {
                        this.mError1 = "api fail";
                    } else {
                        this.mError2 = "api fail";
                    }
                }
            } catch (Exception e) {
                // Exceptions are sorted into three kinds: socket timeouts become time out, JSON
                // errors become a data error, and anything else becomes net error. The loop then
                // moves on to the next attempt.
                if (e instanceof SocketTimeoutException) {
                    if (i == 0) {
                        this.mError1 = "time out";
                    } else {
                        this.mError2 = "time out";
                    }
                } else if (e instanceof JSONException) {
                    if (i == 0) {
                        this.mDataError1 = "data extract error";
                    } else {
                        this.mDataError2 = "data extract error";
                    }
                } else if (i == 0) {
                    this.mError1 = "net error";
                } else {
                    this.mError2 = "net error";
                }
                e.printStackTrace();
            }
        }
        // A cancelled request sends nothing, but the network work above has already run.
        if (!this.mHasCancel) {
            // statusCode becomes the message's what, so it is 10 or 11.
            Message message = this.mHandler.obtainMessage(statusCode);
            Bundle bundle = new Bundle();
            bundle.putString("video_id", this.mVideoId);
            // Only non-empty strings go into the Bundle, so a missing key means that attempt had
            // no error of that kind or was never made.
            if (!StringUtils.isEmpty(this.mError1)) {
                bundle.putString("error1", this.mError1);
            }
            if (!StringUtils.isEmpty(this.mError2)) {
                bundle.putString("error2", this.mError2);
            }
            if (!StringUtils.isEmpty(this.mDataError1)) {
                bundle.putString(DATA_ERROR_1, this.mDataError1);
            }
            if (!StringUtils.isEmpty(this.mDataError2)) {
                bundle.putString(DATA_ERROR_2, this.mDataError2);
            }
            if (!StringUtils.isEmpty(this.mPlayUrl)) {
                bundle.putString("url", this.mPlayUrl);
            }
            message.setData(bundle);
            // obj is null when no response reached code 0.
            message.obj = this.mVideoDataContainer;
            this.mHandler.sendMessage(message);
        }
    }
}
