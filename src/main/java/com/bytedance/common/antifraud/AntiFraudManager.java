/*
 * Collects a JSON object of device information, uploads it at most once a day, and reports the
 * fingerprint that the server returns. startCollectAndUpload hands collection to CollectTask on a
 * background thread. CollectTask stores the result in deviceInfo and calls tryUploadAntiFraudData,
 * which checks a series of gates and submits an UploadTask; that task calls uploadAntiFraudData,
 * which calls postCompressedData. Fingerprint results travel as message 1 to handleMsg on the main
 * looper, which forwards them to the static FingerprintListener. The atomic flags hasCollected,
 * isCollecting and isUploading, along with tryCount, are shared with the task classes so that
 * collection and upload runs do not overlap.
 */
package com.bytedance.common.antifraud;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.bytedance.common.antifraud.model.AntiFraudMapUtils;
import com.bytedance.common.antifraud.model.AppInfo;
import com.bytedance.common.antifraud.model.AppInfoEntry;
import com.bytedance.common.antifraud.model.AppStatusEntry;
import com.bytedance.common.antifraud.util.PermissionHelper;
import com.bytedance.common.antifraud.util.UploadRequest;
import com.bytedance.common.utility.HttpClient;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.NetworkUtils;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.bytedance.common.utility.concurrent.NamedThread;
import com.bytedance.frameworks.core.encrypt.TTEncryptUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.zip.GZIPOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Single shared instance, obtained through getInstance. Uploads stop while the static
 * appInfoProvider is null, so setAppInfoProvider has to be called before an upload can go out.
 */
public class AntiFraudManager implements AntiFraudInfoProvider, WeakHandler.IHandler {
    /**
     * Application context, set by the constructor. CollectTask, DataRequestTask and UploadTask
     * read it directly rather than through getContext.
     */
    static Context appContext = null;
    /**
     * Checked by PatchProxy at the top of every method. When isSupport reports a replacement, the
     * call goes to accessDispatch and the body that follows is skipped.
     */
    public static ChangeQuickRedirect patchHolder;
    @SuppressLint({"StaticFieldLeak"})
    private static volatile AntiFraudManager instance;
    /**
     * Supplies the aid, the device id, the risk dir and event reporting. While it is null, uploads
     * are blocked and getRiskDir returns "unknown".
     */
    private static AntiFraudSource appInfoProvider = null;
    private static FingerprintListener fingerprintListener = null;
    DeviceInfoCollector deviceInfoCollector;
    /**
     * Latest collected payload, written from worker threads by CollectTask or DataRequestTask. It
     * stays null until a collection returns a non-null result, and DataCallback receives this same
     * object.
     */
    JSONObject deviceInfo = null;
    /**
     * Bound to the main looper, so handleMsg and every posted CallbackTask run on the main thread.
     */
    Handler handler = new WeakHandler(Looper.getMainLooper(), this);
    /**
     * Set only after a collection returns a non-null result; from then on, startCollectAndUpload
     * skips collection and reuses deviceInfo.
     */
    AtomicBoolean hasCollected = new AtomicBoolean(false);
    /**
     * True while a CollectTask is queued or running; CollectTask clears it when it finishes.
     */
    AtomicBoolean isCollecting = new AtomicBoolean(false);
    /**
     * Set just before an UploadTask is submitted and cleared when that task ends, so at most one
     * upload is started per pass through the gate.
     */
    AtomicBoolean isUploading = new AtomicBoolean(false);
    /**
     * Upload attempts in this process, incremented by UploadTask after each attempt whether it
     * succeeded or not. Only the first attempt is allowed unless the stored retry flag is set, and
     * even then the limit is three.
     */
    int tryCount = 0;

    /**
     * If an earlier run stored a fingerprint, it is reported at once as message 1 with arg1=1
     * (success) and arg2=0 (not from a request).
     */
    private AntiFraudManager(Context context) {
        appContext = context.getApplicationContext();
        this.deviceInfoCollector = new DeviceInfoCollector();
        AntiFraudConfig.getInstance(appContext);
        if (!StringUtils.isEmpty(AntiFraudConfig.getInstance(appContext).getDeviceFingerprint())) {
            Message message = Message.obtain(this.handler, 1, 1, 0, AntiFraudConfig.getInstance(appContext).getDeviceFingerprint());
            this.handler.sendMessage(message);
        }
    }

    public static Context getContext() {
        return appContext;
    }

    /**
     * Creates the instance from the given context's application context on the first call; later
     * calls ignore their argument.
     */
    public static AntiFraudManager getInstance(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, patchHolder, true, 456, new Class[]{Context.class}, AntiFraudManager.class)) {
            return (AntiFraudManager) PatchProxy.accessDispatch(new Object[]{context}, null, patchHolder, true, 456, new Class[]{Context.class}, AntiFraudManager.class);
        } else if (instance == null) {
            synchronized (AntiFraudManager.class) {
                // The second check inside the lock stops two threads that both saw null from
                // building two instances.
                if (instance == null) {
                    instance = new AntiFraudManager(context);
                }
            }
            return instance;
        } else {
            return instance;
        }
    }

    // gzips the payload, encrypts it and posts it to the given url
    private String postCompressedData(String url, byte[] data) throws Exception {
        boolean encrypted = false;
        if (PatchProxy.isSupport(new Object[]{url, data}, this, patchHolder, false, 464, new Class[]{String.class, byte[].class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{url, data}, this, patchHolder, false, 464, new Class[]{String.class, byte[].class}, String.class);
        } else if (StringUtils.isEmpty(url) || data == null || data.length <= 0) {
            return null;
        } else {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(data.length);
            GZIPOutputStream gZIPOutputStream = new GZIPOutputStream(byteArrayOutputStream);
            // A failed gzip write returns null. The finally block closes both streams on every
            // path, and closing the gzip stream writes its trailer, so toByteArray below sees the
            // complete compressed data.
            try {
                gZIPOutputStream.write(data);
            } catch (Throwable th) {
                Logger.warn("AntiFraudManager", "compress with gzip exception: " + th);
                return null;
            } finally {
                gZIPOutputStream.close();
                byteArrayOutputStream.close();
            }
            byte[] byteArray = byteArrayOutputStream.toByteArray();
            // If encryption returns null, the method throws instead of posting unencrypted data.
            // uploadAntiFraudData catches the exception and reports it as an error event.
            byte[] encryptedData = TTEncryptUtils.encrypt(byteArray, byteArray.length);
            if (encryptedData != null) {
                encrypted = true;
                data = encryptedData;
            }
            UploadRequest uploadRequest = new UploadRequest(url);
            if (encrypted) {
                // The encrypted body is marked in both a query parameter and the Content-Type
                // header; these marks are only added on the encrypted path.
                uploadRequest.addParam("tt_data", "a");
                HashMap hashMap = new HashMap();
                hashMap.put("Content-Type", "application/octet-stream;tt-data=a");
                HttpClient.ResponseCallback responseCallback = new HttpClient.ResponseCallback();
                responseCallback.enabled = true;
                // The value returned by HttpClient.post is handed back as the response text, which
                // uploadAntiFraudData parses as JSON.
                return HttpClient.getInstance().post(uploadRequest.toString(), data, hashMap, responseCallback);
            }
            throw new RuntimeException("encrypt failed");
        }
    }

    public static void setAppInfoProvider(AntiFraudSource provider) {
        appInfoProvider = provider;
    }

    public static void setFingerprintListener(FingerprintListener listener) {
        fingerprintListener = listener;
    }

    public static void setLogEnabled(boolean enabled) {
        if (!PatchProxy.isSupport(new Object[]{new Byte(enabled ? (byte) 1 : 0)}, null, patchHolder, true, 457, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PermissionHelper.setDebug(enabled);
        } else {
            PatchProxy.accessDispatch(new Object[]{new Byte(enabled ? (byte) 1 : 0)}, null, patchHolder, true, 457, new Class[]{Boolean.TYPE}, Void.TYPE);
        }
    }

    /**
     * Applies its gates in order, and each one ends the call with at most a debug log: an upload
     * already running, no network, the config switch off, less than 24 hours (86400000 ms) since
     * the last successful request, retries used up, no provider, or an empty device id. When every
     * gate passes, the current time goes to UploadTask, which saves it as the last request time on
     * success.
     */
    final void tryUploadAntiFraudData(JSONObject data) {
        boolean shouldLog = true;
        if (!PatchProxy.isSupport(new Object[]{data}, this, patchHolder, false, 462, new Class[]{JSONObject.class}, Void.TYPE)) {
            try {
                if (Logger.isDebugEnabled()) {
                    Logger.debug("AntiFraudManager", "tryUploadAntiFraudData");
                }
                if (this.isUploading.get()) {
                    if (Logger.isDebugEnabled()) {
                        Logger.debug("AntiFraudManager", "mIsUploading = false");
                    }
                } else if (!NetworkUtils.isNetworkAvailable(appContext)) {
                    if (Logger.isDebugEnabled()) {
                        Logger.debug("AntiFraudManager", "isNetworkAvailable = false");
                    }
                } else if (!AntiFraudConfig.getInstance(appContext).isDeviceInfoSwitchOn()) {
                    if (Logger.isDebugEnabled()) {
                        Logger.debug("AntiFraudManager", "isDeviceInfoSwitchEnabled = false");
                    }
                } else {
                    long currentTimeMillis = System.currentTimeMillis();
                    long lastRequestTime = AntiFraudConfig.getInstance(appContext).getLastRequestTime();
                    // a last request time in the future counts as one day ago
                    if (currentTimeMillis - (lastRequestTime > currentTimeMillis ? currentTimeMillis - 86400000 : lastRequestTime) < 86400000) {
                        if (Logger.isDebugEnabled()) {
                            Logger.debug("AntiFraudManager", "requestInterval < " + 86400000);
                        }
                    } else {
                        boolean shouldRequestRetry = AntiFraudConfig.getInstance(appContext).getShouldRequestRetry();
                        // After the first attempt, any further attempt needs the stored retry
                        // flag. With the flag set, tryCount values 0, 1 and 2 pass, and 3 stops.
                        if (this.tryCount > 0 && !shouldRequestRetry) {
                            if (Logger.isDebugEnabled()) {
                                Logger.debug("AntiFraudManager", "mTryCount == " + this.tryCount + " shouldRequestRetry = " + shouldRequestRetry);
                            }
                        } else if (this.tryCount >= 3) {
                            if (Logger.isDebugEnabled()) {
                                Logger.debug("AntiFraudManager", "mTryCount >= 3");
                            }
                        } else if (appInfoProvider == null) {
                            if (!Logger.isDebugEnabled()) {
                                shouldLog = false;
                            }
                            if (shouldLog) {
                                Logger.debug("AntiFraudManager", "sDepend == null");
                            }
                        } else if (StringUtils.isEmpty(appInfoProvider.getDeviceId())) {
                            if (Logger.isDebugEnabled()) {
                                Logger.debug("AntiFraudManager", "sDepend.getDeviceId() = null");
                            }
                        } else {
                            // Set before submitting, so a call made while the task is queued finds
                            // it true and returns.
                            this.isUploading.getAndSet(true);
                            NamedThread.submitRunnable(new UploadTask(this, data, currentTimeMillis));
                        }
                    }
                }
            } catch (Throwable th) {
                th.printStackTrace();
            }
        } else {
            PatchProxy.accessDispatch(new Object[]{data}, this, patchHolder, false, 462, new Class[]{JSONObject.class}, Void.TYPE);
        }
    }

    /**
     * Sends platform, aid, did, device_info and the stored fingerprint. Returns true whenever the
     * server answers with parseable JSON and a nonzero errno, or with errno 0 and a data object.
     * Null input, a missing provider, an empty response, a missing data object or any exception
     * gives false.
     */
    final boolean uploadAntiFraudData(JSONObject data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, patchHolder, false, 463, new Class[]{JSONObject.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{data}, this, patchHolder, false, 463, new Class[]{JSONObject.class}, Boolean.TYPE)).booleanValue();
        }
        if (Logger.isDebugEnabled()) {
            Logger.debug("AntiFraudManager", "uploadAntiFraudData start");
        }
        if (data == null || appInfoProvider == null) {
            if (!Logger.isDebugEnabled()) {
                return false;
            }
            Logger.debug("AntiFraudManager", "json == null || sDepend == null");
            return false;
        }
        JSONObject requestJson = new JSONObject();
        try {
            requestJson.put("platform", "android");
            if (appInfoProvider != null) {
                requestJson.put("aid", appInfoProvider.getAid());
                requestJson.put("did", appInfoProvider.getDeviceId());
            }
            requestJson.put("device_info", data);
            // This is the fingerprint from earlier runs, so the first request sends whatever the
            // config holds before any fingerprint has been stored.
            requestJson.put("fingerprint", AntiFraudConfig.getInstance(appContext).getDeviceFingerprint());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            String response = postCompressedData("http://collector.example/rc/device_info/v1/collection/", requestJson.toString().getBytes("UTF-8"));
            if (response == null || response.length() <= 0) {
                if (Logger.isDebugEnabled()) {
                    Logger.debug("AntiFraudManager", "response == null || response.length() <= 0");
                }
                return false;
            }
            if (Logger.isDebugEnabled()) {
                Logger.debug("AntiFraudManager", "response = " + response);
            }
            JSONObject responseJson = new JSONObject(response);
            // optInt yields 0 when errno is absent, so a response without errno takes the success
            // branch.
            int errno = responseJson.optInt("errno");
            if (errno == 0) {
                JSONObject optJSONObject = responseJson.optJSONObject("data");
                if (optJSONObject == null) {
                    return false;
                }
                // optString yields "" when the field is missing, and that value is stored as it
                // is.
                String fingerprint = optJSONObject.optString("fingerprint");
                AntiFraudConfig.getInstance(appContext).setDeviceFingerprint(fingerprint);
                // Reported as success from a request (arg1=1, arg2=1). The fingerprint is read
                // back from the config rather than taken from the local variable.
                Message message = Message.obtain(this.handler, 1, 1, 1, AntiFraudConfig.getInstance(appContext).getDeviceFingerprint());
                this.handler.sendMessage(message);
            } else {
                String errmsg = responseJson.optString("errmsg");
                Logger.error("AntiFraudManager", "errno = " + errno + " errmsg = " + (errmsg == null ? "null" : errmsg));
                // Reported as failure from a request (arg1=0) with an empty fingerprint, which
                // handleMsg replaces with the stored one.
                Message message = Message.obtain(this.handler, 1, 0, 1, "");
                this.handler.sendMessage(message);
            }
            return true;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (Exception e) {
            if (Logger.isDebugEnabled()) {
                Logger.debug("AntiFraudManager", "request exception = " + e.getMessage());
            }
            JSONObject errorJson = new JSONObject();
            try {
                errorJson.put("error", e.getMessage());
            } catch (JSONException jsonException) {
                jsonException.printStackTrace();
            }
            if (appInfoProvider != null) {
                appInfoProvider.onEvent("upload_anti_fraud_error", errorJson);
            }
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns at once; DataRequestTask does the work on a background thread, and the callback
     * later runs on the main thread through CallbackTask.
     */
    public void requestAntiFraudData(DataCallback callback) {
        if (!PatchProxy.isSupport(new Object[]{callback}, this, patchHolder, false, 460, new Class[]{DataCallback.class}, Void.TYPE)) {
            if (Logger.isDebugEnabled()) {
                Logger.debug("AntiFraudManager", "getAntiFraudData");
            }
            try {
                NamedThread.submitRunnable(new DataRequestTask(this, callback));
            } catch (Throwable th) {
                th.printStackTrace();
            }
        } else {
            PatchProxy.accessDispatch(new Object[]{callback}, this, patchHolder, false, 460, new Class[]{DataCallback.class}, Void.TYPE);
        }
    }

    /**
     * Hands server-side settings to AntiFraudConfig, which backs the gates in
     * tryUploadAntiFraudData and the map getters below.
     */
    public void onGetAppData(JSONObject data) {
        if (!PatchProxy.isSupport(new Object[]{data}, this, patchHolder, false, 458, new Class[]{JSONObject.class}, Void.TYPE)) {
            if (Logger.isDebugEnabled()) {
                Logger.debug("AntiFraudManager", "onGetAppData");
            }
            AntiFraudConfig.getInstance(appContext).updateFromJson(data);
            return;
        }
        PatchProxy.accessDispatch(new Object[]{data}, this, patchHolder, false, 458, new Class[]{JSONObject.class}, Void.TYPE);
    }

    /**
     * Returns only the stored value and never starts a request.
     */
    public String getFingerprint() {
        if (PatchProxy.isSupport(new Object[0], this, patchHolder, false, 459, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, patchHolder, false, 459, new Class[0], String.class);
        } else if (Logger.isDebugEnabled()) {
            Logger.debug("AntiFraudManager", "getFingerprint");
            return AntiFraudConfig.getInstance(appContext).getDeviceFingerprint();
        } else {
            return AntiFraudConfig.getInstance(appContext).getDeviceFingerprint();
        }
    }

    /**
     * The first call starts a collection, and its CollectTask then tries the upload. Once
     * collection has succeeded, each call only retries the upload with the cached deviceInfo.
     * While a collection is running, calls do nothing.
     */
    public void startCollectAndUpload() {
        if (!PatchProxy.isSupport(new Object[0], this, patchHolder, false, 461, new Class[0], Void.TYPE)) {
            if (Logger.isDebugEnabled()) {
                Logger.debug("AntiFraudManager", "startCollectAndUpload");
            }
            try {
                if (this.hasCollected.get()) {
                    if (Logger.isDebugEnabled()) {
                        Logger.debug("AntiFraudManager", "mHasCollected = " + this.hasCollected.get());
                    }
                    try {
                        tryUploadAntiFraudData(this.deviceInfo);
                    } catch (Throwable th) {
                        th.printStackTrace();
                    }
                } else if (!this.isCollecting.get()) {
                    this.isCollecting.getAndSet(true);
                    NamedThread.submitRunnable(new CollectTask(this));
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        } else {
            PatchProxy.accessDispatch(new Object[0], this, patchHolder, false, 461, new Class[0], Void.TYPE);
        }
    }

    @Override
    public Map<String, AppInfo> getAppInfoMap() {
        // This and the next two getters convert strings held by AntiFraudConfig into maps through
        // AntiFraudMapUtils. This one uses the config's risk dir, not the provider's.
        return (!PatchProxy.isSupport(new Object[0], this, patchHolder, false, 465, new Class[0], Map.class)) ? AntiFraudMapUtils.toAppInfoMap(AntiFraudConfig.getInstance(appContext).getRiskDir()) : (Map) PatchProxy.accessDispatch(new Object[0], this, patchHolder, false, 465, new Class[0], Map.class);
    }

    @Override
    public Map<String, AppInfoEntry> getWhiteAppMap() {
        return (!PatchProxy.isSupport(new Object[0], this, patchHolder, false, 466, new Class[0], Map.class)) ? AntiFraudMapUtils.toAppInfoEntryMap(AntiFraudConfig.getInstance(appContext).getWhiteApp()) : (Map) PatchProxy.accessDispatch(new Object[0], this, patchHolder, false, 466, new Class[0], Map.class);
    }

    @Override
    public Map<String, AppStatusEntry> getRiskAppMap() {
        return (!PatchProxy.isSupport(new Object[0], this, patchHolder, false, 467, new Class[0], Map.class)) ? AntiFraudMapUtils.toAppStatusEntryMap(AntiFraudConfig.getInstance(appContext).getRiskApp()) : (Map) PatchProxy.accessDispatch(new Object[0], this, patchHolder, false, 467, new Class[0], Map.class);
    }

    @Override
    public String getRiskDir() {
        // Comes from the provider rather than the config, with "unknown" when there is no
        // provider.
        return (!PatchProxy.isSupport(new Object[0], this, patchHolder, false, 468, new Class[0], String.class)) ? appInfoProvider != null ? appInfoProvider.getRiskDir() : "unknown" : (String) PatchProxy.accessDispatch(new Object[0], this, patchHolder, false, 468, new Class[0], String.class);
    }

    @Override
    public void handleMsg(Message message) {
        String fingerprint;
        boolean fromRequest = false;
        if (!PatchProxy.isSupport(new Object[]{message}, this, patchHolder, false, 469, new Class[]{Message.class}, Void.TYPE)) {
            if (message != null) {
                try {
                    switch (message.what) {
                        case 1:
                            if (Logger.isDebugEnabled()) {
                                Logger.debug("AntiFraudManager", "handle msg = 1");
                            }
                            if (fingerprintListener != null) {
                                boolean success = message.arg1 > 0;
                                if (message.arg2 > 0) {
                                    fromRequest = true;
                                }
                                Object obj = message.obj;
                                if (obj instanceof String) {
                                    fingerprint = (String) obj;
                                } else {
                                    fingerprint = "";
                                }
                                if (TextUtils.isEmpty(fingerprint)) {
                                    fingerprint = AntiFraudConfig.getInstance(appContext).getDeviceFingerprint();
                                }
                                fingerprintListener.onFingerprintUpdated(fromRequest, success, fingerprint);
                                return;
                            }
                            return;
                        default:
                            return;
                    }
                } catch (Throwable th) {
                    th.printStackTrace();
                    return;
                }
            } else {
                return;
            }
        } else {
            PatchProxy.accessDispatch(new Object[]{message}, this, patchHolder, false, 469, new Class[]{Message.class}, Void.TYPE);
            return;
        }
    }

    /**
     * Runs on the main thread with the success flag and the manager's shared deviceInfo object,
     * which is null when collection failed.
     */
    public interface DataCallback {
        void onResult(boolean success, JSONObject deviceInfo);
    }

    /**
     * Receives every fingerprint report from handleMsg, both the stored value at start-up and each
     * server answer.
     */
    public interface FingerprintListener {
        void onFingerprintUpdated(boolean fromRequest, boolean success, String fingerprint);
    }
}
