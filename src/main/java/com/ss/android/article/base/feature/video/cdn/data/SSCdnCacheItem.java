/*
 * Holds one round of CDN probe results and answers rank queries from them. extractFields builds
 * the host list, SSCdnTachometerTask fills in each host's IP list and ranks, and log() turns the
 * outcome into report JSON. scoreUrl looks up the rank for a video URL's host. canSocreUrls and
 * isLossEfficacy read flags and a timestamp that are set outside this class, to decide whether
 * ranks may be used and whether a new probe is due.
 */
package com.ss.android.article.base.feature.video.cdn.data;

import android.net.Uri;
import android.text.TextUtils;

import com.ss.android.article.base.feature.video.MediaHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Cdn数据缓存Item
 * 缓存数据结构 SSCdnCacheItem.java->SSCdnHostItem.java->SSCdnIpItem.java
 */
public class SSCdnCacheItem {

    /**
     * 1000 * 60 * 60 * 24 = 86,400,000 ms.
     */
    private static final int CDN_TEST_LIVE_TIME = 1000 * 60 * 60 * 24;// 测速结果有效期 24h

    /**
     * 数据是否成功
     */
    public boolean isSuccess = false;

    /**
     * 是否正在打时效标记
     */
    public boolean isTachometering = false;

    /**
     * 数据唯一标识
     */
    public String identifier = null;

    /**
     * 测试完成时间
     */
    public long lastTachometerTime = 0;

    /**
     * 数据item
     */
    public ArrayList<SSCdnHostItem> hostItemArrayList = null;

    public void extractFields(JSONObject jsonObject) {
        // 使用固定的测速地址，传入的json未被解析
        hostItemArrayList = new ArrayList<SSCdnHostItem>();
        SSCdnHostItem v4 = new SSCdnHostItem();
        v4.parseCdnUrl("http://v4.video-cdn.example/origin/6146/6527705470.mp4");
        hostItemArrayList.add(v4);

        SSCdnHostItem v6 = new SSCdnHostItem();
        v6.parseCdnUrl("http://v6.video-cdn.example/origin/6146/6527705470?KSSAccessKeyId=YOUR_ACCESS_KEY_ID&Expires=3600859576&Signature=YOUR_SIGNATURE");
        hostItemArrayList.add(v6);

        SSCdnHostItem v7 = new SSCdnHostItem();
        v7.parseCdnUrl("http://v7.video-cdn.example/YOUR_SIGNATURE/696cbb36/origin/6146/6527705470.mp4");
        hostItemArrayList.add(v7);
    }

    /**
     * 生成测速结果日志数据
     */
    public JSONObject log() {
        // Null before extractFields has run, and the task then skips the report.
        if (hostItemArrayList == null) {
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            JSONArray jsonArrayHost = new JSONArray();
            JSONArray jsonArrayDns = new JSONArray();
            for (SSCdnHostItem hostItem : hostItemArrayList) {
                // dns
                JSONObject jsonHost = new JSONObject();
                jsonHost.put(hostItem.cdnDomain, hostItem.cdnGetIPCostTime);
                jsonArrayDns.put(jsonHost);

                // speed
                JSONArray jsonArrayIp = new JSONArray();
                for (SSCdnIpItem ipItem : hostItem.cdnIPArrayList) {
                    JSONObject jsonIp = new JSONObject();
                    jsonIp.put(ipItem.ipAddress, ipItem.ipCostTime);
                    jsonArrayIp.put(jsonIp);
                }
                JSONObject jsonObjectTmp = new JSONObject();
                jsonObjectTmp.put(hostItem.cdnDomain, jsonArrayIp);
                jsonArrayHost.put(jsonObjectTmp);
            }
            jsonObject.put("speed", jsonArrayHost);
            jsonObject.put("dns", jsonArrayDns);
            return jsonObject;
        } catch (Exception e) {

        }
        return null;
    }

    /**
     * 判断是否可以评分
     *
     * @return 是否可以评分
     */
    public boolean canSocreUrls() {
        // All three must hold: no probe in progress, a successful round, and a non-empty
        // identifier.
        if (!isTachometering && isSuccess && !TextUtils.isEmpty(identifier)) {
            return true;
        }
        return false;
    }

    /**
     * 判断item是否失效
     */
    public boolean isLossEfficacy() {
        long nowTime = System.currentTimeMillis();
        // Strict greater-than, so at exactly 24 h the item still counts as fresh. While
        // lastTachometerTime is still 0, the difference is the whole epoch time, so an item never
        // probed is always stale.
        if (nowTime - lastTachometerTime > CDN_TEST_LIVE_TIME) {
            return true;
        }
        return false;
    }

    /**
     * 根据url返回评分
     *
     * @param videoUrl 请求URL
     * @return 评分数据
     */
    public int scoreUrl(String videoUrl) {
        if (TextUtils.isEmpty(videoUrl)) {
            return SSCdnIpItem.RANK_BAD_GRADLE;
        }
        // Ranks are looked up by host alone, so every path on one host gets the same score.
        videoUrl = MediaHelper.getVideoSource(videoUrl);
        Uri uri = Uri.parse(videoUrl);
        if (uri == null) {
            return SSCdnIpItem.RANK_BAD_GRADLE;
        }
        String host = uri.getHost();
        SSCdnHostItem targetHostItem = findHostItem(host);
        if (targetHostItem != null) {
            return targetHostItem.cdnRank;
        }
        // Unknown hosts get 500, the same rank as hosts whose every probe failed.
        return SSCdnIpItem.RANK_BAD_GRADLE;
    }

    /**
     * 根据域名返回数据Item
     *
     * @param domain 域名
     * @return 数据Item
     */
    private SSCdnHostItem findHostItem(String domain) {
        if (!TextUtils.isEmpty(domain)) {
            // Expects hostItemArrayList to have been filled by extractFields. Matching is exact,
            // case-sensitive equality on the domain, and the first match wins.
            for (SSCdnHostItem hostItem : hostItemArrayList) {
                if (hostItem.cdnDomain.equals(domain)) {
                    return hostItem;
                }
            }
        }
        return null;
    }


}
