/*
 * Holds endpoint URLs and channel name lists as static constants. Each URL is computed once, when
 * the class loads, from a path passed to UrlConfig.
 */
package com.ss.android.newmedia;

import com.ss.android.common.util.UrlConfig;

public class NewMediaConfig extends UrlConfig {


    public static final String FAQ_URL = UrlConfig.buildUrl("/faq/v2/");
    /**
     * Built with buildAltUrl rather than buildUrl, so its base comes from UrlConfig's alternate
     * builder.
     */
    public static final String AD_EVENT_URL = UrlConfig.buildAltUrl("/2/data/ad_event/");
    public static final String REPORT_JSON_URL = UrlConfig.buildUrl("/feedback/1/report_json/");

    public static final String VIDEO_REPORT_URL = UrlConfig.buildUrl("/video_api/report/");

    public static final String REPORT_USER_URL = UrlConfig.buildUrl("/feedback/1/report_user/");

    public static final String COMMAND_FEEDBACK_URL = UrlConfig.buildUrl("/command/feedback/");

    //jssdk init
    public static final String JS_SDK_CONFIG_URL = UrlConfig.buildUrl("/client_auth/js_sdk/config/v1/");

    /**
     * These three channel arrays are plain string lists; nothing in this class reads them.
     */
    public static final String[] CARRIER_CHANNELS = new String[] {"yidong-HUAWEI-M100-TL00", "yidong-HUAWEI-SUR-TL00"};
    public static final String[] PRESET_CHANNELS = new String[] { "wo", "SAMSUNG", "google", "91dingzhi" };
    public static final String[] VENDOR_CHANNELS = new String[] { "com/xiaomi" , "itell", "yusun1", "Coolpad8297N-W00", "Coolpad8713", "Coolpad5313S"};

}
