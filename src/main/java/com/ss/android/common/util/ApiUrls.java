package com.ss.android.common.util;

/**
 * Urls of the API that the common code builds requests for.
 */
public class ApiUrls {
    /** Reward (gold coins) for reading an article. */
    public static final String rewardUrl = UrlConfig.buildUrl("/score_task/v1/task/get_read_bonus/");
}
