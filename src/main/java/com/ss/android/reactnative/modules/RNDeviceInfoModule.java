/*
 * Gives JavaScript a fixed set of device and app constants and answers whether a package is
 * installed through a callback. The per-app methods only pass fixed package names to
 * isAppInstalled, so they all share its reply format.
 */
package com.ss.android.reactnative.modules;

import android.os.Build;
import android.os.Looper;
import android.os.Message;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.collection.WeakHandler;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.module.annotations.ReactModule;
import com.ss.android.article.base.app.AppData;
import com.ss.android.common.util.IntentUtils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

@ReactModule(name = RNDeviceInfoModule.NAME)
public class RNDeviceInfoModule extends ReactContextBaseJavaModule implements
        WeakHandler.WeakHandlerCallback {
    public static final String NAME = "RNDeviceInfoModule";
    private static final String TAG = "ReactBundleManager";
    /**
     * These are the package names checked by the fixed-target methods below; a name must match the
     * installed package exactly to be reported as present.
     */
    private static final String PKG_NAME_ALIPAY = "com.eg.android.AlipayGphone";
    private static final String PKG_NAME_JD = "com.jingdong.app.mall";
    private static final String PKG_NAME_QQ = "com.tencent.mobileqq";
    private static final String PKG_NAME_SINA = "com.sina.weibo";
    private static final String PKG_NAME_TAOBAO = "com.taobao.taobao";
    private static final String PKG_NAME_TMALL = "com.tmall.wireless";
    private static final String PKG_NAME_WEIXIN = "com.tencent.mm";

    private final WeakHandler mHandler = new WeakHandler(Looper.getMainLooper(), this);

    public RNDeviceInfoModule(ReactApplicationContext reactContext) {
        super(reactContext);
        Logger.d(TAG, "new RNDeviceInfoModule instance");
    }

    @Override
    public Map<String, Object> getConstants() {
        // React Native exposes this map to JavaScript as the module's constants, so each value is
        // a snapshot taken when the map is built.
        HashMap<String, Object> stringObjectHashMap = new HashMap<>();
        stringObjectHashMap.put("systemName", "android");
        // This is the integer API level, for example 23, not a release string.
        stringObjectHashMap.put("systemVersion", Build.VERSION.SDK_INT);
        stringObjectHashMap.put("model", Build.MODEL);
        stringObjectHashMap.put("brand", Build.BRAND);
        stringObjectHashMap.put("bundleId", AppData.getInstance().getBundleId());
        stringObjectHashMap.put("appVersion", AppData.getInstance().getVersionName());
        stringObjectHashMap.put("systemManufacturer", Build.MANUFACTURER);
        // Only the language code is sent, such as "en"; the country part of the locale is dropped.
        stringObjectHashMap.put("deviceLocale", Locale.getDefault().getLanguage());
        return stringObjectHashMap;
    }

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public void handleMsg(Message msg) {

    }

    @ReactMethod
    public void isAlipayInstalled(Callback callback) {
        isAppInstalled(PKG_NAME_ALIPAY, callback);
    }

    @ReactMethod
    public void isAppInstalled(String pkgName, Callback callback) {
        // The check uses the application context, so no activity is needed. The callback gets 1 or
        // 0, not a boolean, so JavaScript compares numbers. With a null callback the check still
        // runs but nothing is reported.
        boolean isInstalled = IntentUtils.isPackageInstalled(getReactApplicationContext().getApplicationContext(), pkgName);
        if (callback != null) {
            callback.invoke(isInstalled ? 1 : 0);
        }
    }

    @ReactMethod
    public void isJDInstalled(Callback callback) {
        isAppInstalled(PKG_NAME_JD, callback);
    }

    @ReactMethod
    public void isQQInstalled(Callback callback) {
        isAppInstalled(PKG_NAME_QQ, callback);
    }

    @ReactMethod
    public void isSinaWeiboInstalled(Callback callback) {
        isAppInstalled(PKG_NAME_SINA, callback);
    }

    @ReactMethod
    public void isTaobaoInstalled(Callback callback) {
        isAppInstalled(PKG_NAME_TAOBAO, callback);
    }

    @ReactMethod
    public void isTmallInstalled(Callback callback) {
        isAppInstalled(PKG_NAME_TMALL, callback);
    }

    @ReactMethod
    public void isWeixinInstalled(Callback callback) {
        isAppInstalled(PKG_NAME_WEIXIN, callback);
    }
}
