/*
 * Records one address's probe outcome and turns it into a rank. setIpRank reads isSuccess and
 * ipCostTime, so it must run after fetchVideoResponseData has set them.
 */
package com.ss.android.article.base.feature.video.cdn.data;

/**
 * IP地址请求结果
 * 通过HttpConnect请求判断请求结果
 */
public class SSCdnIpItem {

    /**
     * 评分最高值，请求失败时评分为500
     */
    public static final int RANK_BAD_GRADLE = 500;

    /**
     * 评分，小于200ms，评分为10
     */
    public static final int RANK_FINE_GRADLE = 10;

    /**
     * 评分，小于1500ms，大于200ms，评分为25
     */
    public static final int RANK_MIDDLE_GRADLE = 25;

    /**
     * 评分，大于1500ms，评分为100
     */
    public static final int RANK_SLOW_GRADLE = 100;

    /**
     * 是否成功请求
     */
    public boolean isSuccess = false;

    /**
     * 请求IP地址
     */
    public String ipAddress = "";

    /**
     * IP地址域名
     */
    public String ipHostName = "";

    /**
     * 请求url
     */
    public String ipCdnUrl = "";

    /**
     * 请求时效，单位ms
     */
    public long ipCostTime = 0;

    /**
     * 评分，越低时效越短
     */
    public int ipRank = RANK_BAD_GRADLE;


    /**
     * 根据测试结果评分
     * 时效评分，具体评分请参考 RANK_FINE_GRADLE, RANK_MIDDLE_GRADLE, RANK_SLOW_GRADLE, RANK_BAD_GRADLE
     */
    public void setIpRank() {
        // Failure gives 500 whatever the time. Otherwise 199 ms gives 10, 200 ms and 1499 ms give
        // 25, and 1500 ms or more gives 100; lower is better.
        if (!isSuccess) {
            ipRank = RANK_BAD_GRADLE;
        }else if (ipCostTime < 200) {
            ipRank = RANK_FINE_GRADLE;
        } else if (ipCostTime >= 200 && ipCostTime < 1500) {
            ipRank = RANK_MIDDLE_GRADLE;
        } else {
            ipRank = RANK_SLOW_GRADLE;
        }
    }

}
