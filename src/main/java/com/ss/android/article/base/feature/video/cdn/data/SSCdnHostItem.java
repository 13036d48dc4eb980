/*
 * Groups one CDN URL, its host name and the per-address probe results. It folds those results into
 * the host rank that SSCdnCacheItem.scoreUrl returns, where lower is better.
 */
package com.ss.android.article.base.feature.video.cdn.data;

import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;

/**
 * 域名(host)评分
 * 具体评分请参考SSCdnIpItem.java
 */
public class SSCdnHostItem {

    /**
     * 评分数据，分数低为高时效
     */
    public int cdnRank = SSCdnIpItem.RANK_BAD_GRADLE;

    /**
     * 请求URL
     */
    public String cdnUrl = null;

    /**
     * 域名地址，作为查找标识
     */
    public String cdnDomain = null;

    /**
     * 获取IP列表时效
     */
    public long cdnGetIPCostTime = 0;

    /**
     * 域名下IP数据
     */
    public ArrayList<SSCdnIpItem> cdnIPArrayList = null;

    /**
     * 根据CDN地址获取域名
     *
     * @param uri 请求URI
     */
    public void parseCdnUrl(String uri) {
        // An empty argument leaves every field unchanged.
        if (!TextUtils.isEmpty(uri)) {
            cdnUrl = uri;
            Uri tmp = Uri.parse(uri);
            cdnDomain = tmp.getHost();
        }
    }

    /**
     * 根据子IP计算Host时效
     */
    public void setHostRank() {
        if (cdnIPArrayList == null || cdnIPArrayList.size() == 0) {
            cdnRank = SSCdnIpItem.RANK_BAD_GRADLE;
        } else {
            int totalRank = 0;
            for (SSCdnIpItem ipItem : cdnIPArrayList) {
                totalRank += ipItem.ipRank;
            }
            // Integer mean of the address ranks, rounded down. Ranks 10, 25 and 500 give 535 / 3 =
            // 178, so one failed address pushes the host far above its fast addresses.
            cdnRank = totalRank / cdnIPArrayList.size();
        }
    }

}
