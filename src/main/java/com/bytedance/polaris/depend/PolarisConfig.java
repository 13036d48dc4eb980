package com.bytedance.polaris.depend;

import android.content.Context;
import android.util.Pair;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * What the rewards module asks of the host app for accounts, network and event logging. The app
 * hands an implementation in through PolarisInitConfig.
 */
public interface PolarisConfig {
    boolean isLogin();

    long getUserId();

    int getAid();

    String getVersion();

    boolean isPlatformBound(String platform);

    String executeGet(int maxLength, String url, boolean addCommonParams) throws Throwable;

    String executePost(int maxLength, String url, List<Pair<String, String>> params) throws Exception;

    String executePost(int maxLength, String url, byte[] data, String contentType) throws Exception;

    int getErrorCode(Context context, Exception exception);

    void onEvent(String category, JSONObject extra);

    void putCommonParams(Map<String, String> params, boolean sync);

    String getNetworkConfig(Context context, String property);

    boolean matchSetting(String key, int index, String subKey, String expectValue);
}
