/*
 * Fetches a red-packet popup from the server, caches its image on external storage, and passes
 * results to a listener on the main thread. load throttles calls and starts a FetchTask, which
 * builds the request URL with the api key and parses the data object. The task posts a red-dot
 * message and a red-packet message to the handler, and handleMsg calls whichever listener
 * interface the caller's listener implements. The red packet is delivered only once its image
 * exists as a local file.
 */
package com.ss.android.polaris.adapter;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.bytedance.article.common.pushlog.CommonUtils;
import com.bytedance.common.utility.HashUtils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.app.setting.RedPacketSettings;
import com.ss.android.article.base.feature.app.api.ApiUrls;
import com.ss.android.article.base.feature.redpacket.model.RedDotInfo;
import com.ss.android.article.base.feature.redpacket.model.RedPacket;
import com.ss.android.article.base.feature.redpacket.utils.AwardResponseChecker;
import com.ss.android.common.JsonUtils;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.image.BitmapUtils;
import com.ss.android.newmedia.util.AppUtil;

import java.io.File;

import org.json.JSONObject;

public class RedPacketLoader implements WeakHandler.IHandler {
    public static ChangeQuickRedirect changeRedirect;
    /**
     * Bound to the main looper, so handleMsg, and with it every listener callback, runs on the
     * main thread whatever thread FetchTask posts from.
     */
    private final WeakHandler handler = new WeakHandler(Looper.getMainLooper(), this);
    private String apiKey;
    /**
     * Typed as the marker Listener; RedPacketListener and Callback are tested with instanceof, so
     * one listener may implement either or both.
     */
    private Listener listener;
    /**
     * Time of the last accepted load call, 0 until then, so the first call always passes the
     * throttle.
     */
    private long lastFetchTime;

    public RedPacketLoader(String apiKey, Listener listener) {
        this.apiKey = apiKey;
        this.listener = listener;
    }

    public void load() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 19911, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 19911, new Class[0], Void.TYPE);
        } else if (System.currentTimeMillis() - this.lastFetchTime >= 60000) {
            // The timestamp is stored before the context, network, setting and key checks, so an
            // attempt that fails those checks still blocks the next 60 seconds.
            this.lastFetchTime = System.currentTimeMillis();
            Application context = AppData.inst().getApplication();
            if (context != null && NetworkUtils2.isNetworkAvailable(context) && RedPacketSettings.getInstance().isRedPacketEnabled() && !TextUtils.isEmpty(this.apiKey)) {
                new FetchTask(context).start();
            }
        }
    }


    /**
     * Does the request and image download in run and reports only through handler messages; any
     * exception ends run without a message, so the listener hears nothing for that fetch.
     */
    private class FetchTask extends JsonUtils {
        /**
         * Separate PatchProxy hook for run, independent of the outer class's.
         */
        public static ChangeQuickRedirect changeRedirect;

        private Context context;

        public FetchTask(Context context) {
            this.context = context;
        }

        @Override
        public void run() {
            if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 19912, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 19912, new Class[0], Void.TYPE);
                return;
            }
            JSONObject jSONObject;
            try {
                StringBuilder stringBuilder = new StringBuilder(ApiUrls.popUpGet);
                AppUtil.appendCommonParams(stringBuilder, true);
                // The api key is appended after the common parameters; load has already rejected
                // an empty key.
                stringBuilder.append("&key=").append(RedPacketLoader.this.apiKey);
                String response = NetworkUtils2.executeGet(20480, stringBuilder.toString());
                jSONObject = new JSONObject(response);
                // Only a response the checker accepts and that carries a non-null data object
                // produces messages.
                if (AwardResponseChecker.isSuccess(jSONObject)) {
                    JSONObject optJSONObject = jSONObject.optJSONObject("data");
                    if (optJSONObject != null) {
                        if (RedPacketLoader.this.listener instanceof Callback) {
                            // The red dot is posted before, and independently of, the red-packet
                            // steps, so it still arrives when the image handling below delivers
                            // nothing.
                            Message dotMessage = RedPacketLoader.this.handler.obtainMessage(10024);
                            dotMessage.obj = RedDotInfo.fromJson(optJSONObject);
                            RedPacketLoader.this.handler.sendMessage(dotMessage);
                        }
                        RedPacket model = RedPacket.fromJson(optJSONObject);
                        // Without an http image url no red packet is delivered.
                        if (CommonUtils.isHttpUrl(model.imageUrl)) {
                            // The extension is everything after the last dot: a url ending
                            // banner.png gives png, and a url with no dot gives the whole url.
                            String extension = model.imageUrl.substring(model.imageUrl.lastIndexOf(".") + 1);
                            BitmapUtils bitmapUtils = new BitmapUtils(this.context);
                            // The cache key is the MD5 hex of the url, so the same url maps to the
                            // same file on every fetch.
                            String key = HashUtils.md5Hex(model.imageUrl);
                            String imagePath = bitmapUtils.getImagePath(key, extension);
                            String fileName = bitmapUtils.getImageFileName(key, extension);
                            String dirPath = bitmapUtils.getImageDir(fileName);
                            // Nothing is delivered when external storage is not writable.
                            if (bitmapUtils.isSdcardWritable()) {
                                File file = new File(imagePath);
                                boolean isFile = file.isFile();
                                // An image already on disk is reused; otherwise it is downloaded,
                                // and a reported success is confirmed by checking that the file
                                // now exists.
                                if (!isFile) {
                                    isFile = AppUtil.downloadImage(this.context, 5120000, model.imageUrl, (String) null, dirPath, null, fileName, null, null, null);
                                    if (isFile) {
                                        isFile = file.isFile();
                                    }
                                }
                                if (isFile) {
                                    // localImagePath is set only here, so a delivered RedPacket
                                    // points at a file that existed when checked.
                                    model.localImagePath = imagePath;
                                    Message message = RedPacketLoader.this.handler.obtainMessage(10023);
                                    message.obj = model;
                                    RedPacketLoader.this.handler.sendMessage(message);
                                }
                            }
                        }
                    }
                }
            } catch (Throwable th) {
            }
        }
    }

    @Override
    public void handleMsg(Message msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, this, changeRedirect, false, 19910, new Class[]{Message.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{msg}, this, changeRedirect, false, 19910, new Class[]{Message.class}, Void.TYPE);
            return;
        }
        // Message 10023 carries a red packet for a RedPacketListener, 10024 the red dot for a Callback.
        switch (msg.what) {
            case 10023:
                if ((msg.obj instanceof RedPacket) && RedPacketLoader.this.listener instanceof RedPacketListener) {
                    ((RedPacketListener) RedPacketLoader.this.listener).onResult((RedPacket) msg.obj);
                    return;
                }
                return;
            case 10024:
                // A red dot with hasRedDot false is dropped here even though FetchTask posted it.
                if ((msg.obj instanceof RedDotInfo) && ((RedDotInfo) msg.obj).hasRedDot && RedPacketLoader.this.listener instanceof Callback) {
                    ((Callback) RedPacketLoader.this.listener).onMineRedDotLoaded((RedDotInfo) msg.obj);
                }
                return;
            default:
                return;
        }
    }

    /**
     * The same fetch as load, as the mine tab names it.
     */
    public void fetchRedPacket() {
        load();
    }

    /**
     * Marker type accepted by the constructor; it declares no methods.
     */
    public interface Listener {
    }

    public interface RedPacketListener extends Listener {
        void onResult(RedPacket redPacket);
    }

    public interface Callback extends Listener {
        void onMineRedDotLoaded(RedDotInfo info);
    }
}
