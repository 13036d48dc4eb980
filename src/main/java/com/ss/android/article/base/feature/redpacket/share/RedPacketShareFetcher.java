/*
 * Fetches per-channel share data for a logged-in user on a task started with start(), and hands
 * the result to one registered callback on the main thread. The task's run builds the request URL
 * and parses a successful response into a map keyed by channel. It then posts that map with code
 * 10020 to the WeakHandler bound to the main Looper. handleMsg receives the map there and passes
 * it to whatever callback is set at delivery time. The callback field is written by setCallback
 * and read only in handleMsg, so it may be set before or after the fetch starts.
 */
package com.ss.android.article.base.feature.redpacket.share;

import android.os.Looper;
import android.os.Message;
import android.support.v4.util.ArrayMap;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.bytedance.frameworks.baselib.network.dispatcher.IRequest;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.SpipeData;
import com.ss.android.article.base.feature.app.api.ApiUrls;
import com.ss.android.article.base.feature.redpacket.model.RedPacketShareModel;
import com.ss.android.article.base.feature.redpacket.utils.AwardResponseChecker;
import com.ss.android.common.JsonUtils;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.newmedia.util.AppUtil;

import java.util.Map;

import org.json.JSONObject;

/**
 * 拉取红包分享数据，并在主线程回调
 */
public class RedPacketShareFetcher implements WeakHandler.IHandler {

    private ShareDataCallback callback;
    /**
     * Bound to the main Looper, so handleMsg, and therefore the callback, runs on the main thread
     * whichever thread sent the message.
     */
    private final WeakHandler handler = new WeakHandler(Looper.getMainLooper(), this);


    private static volatile RedPacketShareFetcher instance;

    private RedPacketShareFetcher() {
    }

    public static synchronized RedPacketShareFetcher getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, 10727, new Class[0], RedPacketShareFetcher.class)) {
            return (RedPacketShareFetcher) PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, 10727, new Class[0], RedPacketShareFetcher.class);
        }
        if (instance == null) {
            synchronized (RedPacketShareFetcher.class) {
                if (instance == null) {
                    instance = new RedPacketShareFetcher();
                }
            }
        }
        return instance;
    }

    /**
     * Replaces any earlier callback; passing null means loaded data is dropped when it arrives.
     */
    public void setCallback(ShareDataCallback callback) {
        this.callback = callback;
    }

    public void fetchShareData() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10728, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10728, new Class[0], Void.TYPE);
            return;
        }
        // Logged-out users get no request and no callback.
        if (SpipeData.getLayoutId().isLogin()) {
            new ShareDataTask().start();
        }
    }

    @Override
    public void handleMsg(Message msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, this, patchRedirect, false, 10726, new Class[]{Message.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{msg}, this, patchRedirect, false, 10726, new Class[]{Message.class}, Void.TYPE);
            return;
        }
        switch (msg.what) {
            case 10020:
                // Only message 10020 with a Map payload reaches the callback; other codes are
                // ignored.
                if (msg.obj instanceof Map) {
                    Map<String, RedPacketShareModel> data = (Map<String, RedPacketShareModel>) msg.obj;
                    if (callback != null) {
                        callback.onShareDataLoaded(data);
                    }
                }
                break;
        }
    }

    public interface ShareDataCallback {
        void onShareDataLoaded(Map<String, RedPacketShareModel> shareModelMap);
    }

    private class ShareDataTask extends JsonUtils {
        public static ChangeQuickRedirect patchRedirect;

        ShareDataTask() {
            super(IRequest.Priority.LOW);
        }

        @Override
        public void run() {
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10729, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10729, new Class[0], Void.TYPE);
                return;
            }
            try {
                // 请求分享信息
                StringBuilder builder = new StringBuilder(ApiUrls.getShareInfo);
                AppUtil.appendCommonParams(builder, true);
                // The URL is the getShareInfo base, then the common parameters added by AppUtil,
                // then a fixed task_id parameter.
                builder.append("&task_id=").append(100);
                String response = NetworkUtils2.requestText(-1, builder.toString());
                if (!StringUtils.isEmpty(response)) {

                    JSONObject jsonObject = new JSONObject(response);
                    if (AwardResponseChecker.isSuccess(jsonObject)) {
                        Map<String, RedPacketShareModel> map = new ArrayMap<>();
                        // The weixin and weixin_moments objects are read from data. A response
                        // without a data object makes the next call throw, and the catch ends the
                        // task with no callback.
                        final JSONObject data = jsonObject.optJSONObject("data");
                        JSONObject json = data.optJSONObject("weixin");
                        if (json != null) {
                            RedPacketShareModel shareModel = RedPacketShareModel.fromJson(json);
                            // The map key differs from the JSON key: weixin is stored as
                            // weixin_friend and weixin_moments as weixin_moment, so callbacks must
                            // look up these names.
                            map.put("weixin_friend", shareModel);
                        }
                        json = data.optJSONObject("weixin_moments");
                        if (json != null) {
                            RedPacketShareModel shareModel = RedPacketShareModel.fromJson(json);
                            map.put("weixin_moment", shareModel);
                        }
                        // An empty map posts nothing, so the callback fires only when at least one
                        // channel was present.
                        if (!map.isEmpty()) {
                            // The 10020 code must match the case in handleMsg, or the map is not
                            // delivered.
                            Message msg = handler.obtainMessage(10020, map);
                            handler.sendMessage(msg);

                        }

                    }

                }
            } catch (Throwable ignored) {
            }
        }
    }

    public static ChangeQuickRedirect patchRedirect;
}
