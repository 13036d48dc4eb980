/*
 * Keeps CDN measurement results for the current WiFi network and uses them to reorder a video's
 * play URLs. A main-thread handler calls startTachometerCdnList 10 seconds after construction, and
 * again whenever a scoring call finds the cache expired. That method starts a measurement task on
 * the shared cache item, and onTachometerFinish records the outcome. scoreVideoInfoUrls ranks the
 * main and backup URLs by the item's scores, lowest first. The item is replaced when the WiFi SSID
 * changes, so results cover one network at a time.
 */
package com.ss.android.article.base.feature.video.cdn.cdn;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.bytedance.common.utility.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.video.cdn.cdnOptimize.ISSCdnTachometerCallback;
import com.ss.android.article.base.feature.video.cdn.cdnOptimize.SSCdnTachometerTask;
import com.ss.android.article.base.feature.video.cdn.data.SSCdnCacheItem;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.newmedia.NewMediaApp;
import com.ss.android.article.base.feature.video.VideoInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class SSCdnIpConnect implements ISSCdnTachometerCallback {

    public static ChangeQuickRedirect changeQuickRedirect;
    private static volatile SSCdnIpConnect instance = null;
    private Context applicationContext= null;
    /**
     * The single shared measurement state. The scoring methods read it and resetCacheItem swaps it
     * for a new object, so any method may see a different item than an earlier call did.
     */
    private SSCdnCacheItem cacheItem = null;

    /**
     * The delay is in milliseconds, because it is passed to sendEmptyMessageDelayed, so the
     * measurement starts 10 seconds after scheduling.
     */
    private static final int CDN_URL_TEST_START_TIME = 10000;//cdn启动测速延迟
    /**
     * The message what code, not a time; it only sits next to the delay constant in value.
     */
    private static final int CDN_URL_TEST_START = 10001;
    private static final String TAG = "CdnTachometer";

    /**
     * Bound to the main looper, so the measurement always starts on the main thread, whichever
     * thread scheduled it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, 11949, new Class[]{Message.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, false, 11949, new Class[]{Message.class}, Void.TYPE);
                return;
            }
            super.handleMessage(msg);
            if (msg.what == CDN_URL_TEST_START) {
                inst().startTachometerCdnList();
            }
        }
    };

    /**
     * Private, so instances come only from inst(). Constructing the object resets the cache and
     * schedules the first measurement.
     */
    private SSCdnIpConnect(){
        init();
    }

    /**
     * Double-checked lazy singleton; instance is volatile.
     */
    public static SSCdnIpConnect inst() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 11940, new Class[0], SSCdnIpConnect.class)) {
            return (SSCdnIpConnect) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 11940, new Class[0], SSCdnIpConnect.class);
        }
        if (instance == null) {
            synchronized (SSCdnIpConnect.class){
                if (instance == null) {
                    instance = new SSCdnIpConnect();
                }
            }
        }
        return instance;
    }

    /**
     * WiFi环境下返回当前网络的SSID作为网络标识，否则返回null
     */
    private static String getNetIdentifier(Context context){
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, 11948, new Class[]{Context.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, 11948, new Class[]{Context.class}, String.class);
        }
        // Reads the SSID only on WiFi. If WiFi is reported disabled, it is enabled before the
        // connection info is read. Any Exception or Error thrown here falls through to the null
        // return.
        if(NetworkUtils2.isWifi(context)){
            try{
                WifiManager wifiMgr = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                if (!wifiMgr.isWifiEnabled()){
                    wifiMgr.setWifiEnabled(true);
                }
                WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
                return wifiInfo.getSSID();
            }catch (Exception ex){
            }catch (Error err){
            }
        }
        return null;
    }

    private void reSetTachometerCdnList(){
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11945, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11945, new Class[0], Void.TYPE);
            return;
        }
        // The hasMessages check stops repeated calls from queuing several pending starts. While
        // one start is pending, later calls do nothing.
        if (!handler.hasMessages(CDN_URL_TEST_START)) {
            handler.sendEmptyMessageDelayed(CDN_URL_TEST_START, CDN_URL_TEST_START_TIME);
        }
    }

    public void init(){
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11941, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11941, new Class[0], Void.TYPE);
            return;
        }
        resetCacheItem();
        applicationContext = NewMediaApp.getInstance().getApplicationContext();
        handler.sendEmptyMessageDelayed(CDN_URL_TEST_START, CDN_URL_TEST_START_TIME);
    }

    private void sortList(ArrayList<SortItem> list){
        if (PatchProxy.isSupport(new Object[]{list}, this, changeQuickRedirect, false, 11943, new Class[]{ArrayList.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{list}, this, changeQuickRedirect, false, 11943, new Class[]{ArrayList.class}, Void.TYPE);
            return;
        }
        // A null, empty or single-element list needs no ordering.
        if (list == null || list.size() <= 1){
            return;
        }
        // Sorts ascending by rank. Collections.sort is stable, so URLs with equal scores keep
        // their original main-then-backup order.
        Collections.sort(list, new Comparator<SortItem>() {
            @Override
            public int compare(SortItem left, SortItem right) {
                if (left.rank > right.rank) {
                    return 1;
                }
                if (left.rank < right.rank) {
                    return -1;
                }
                return 0;
            }
        });
    }

    public void scoreVideoInfoUrls(VideoInfo videoInfo){
        if (PatchProxy.isSupport(new Object[]{videoInfo}, this, changeQuickRedirect, false, 11942, new Class[]{VideoInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{videoInfo}, this, changeQuickRedirect, false, 11942, new Class[]{VideoInfo.class}, Void.TYPE);
            return;
        }
        String tmpStr = null;
        // Scoring runs only when the AB setting enables it, the device is on WiFi, and the cache
        // item says it can score. Otherwise the URL fields are left untouched.
        if (!AppData.getInstance4().getAbSettings().isOpenVideoIpEnable()){
            return;
        }
        if (videoInfo == null){
            return;
        }
        if (!NetworkUtils2.isWifi(applicationContext)){
            return;
        }
        if (cacheItem == null || !cacheItem.canSocreUrls()){
            return;
        }
        // An expired cache schedules a new measurement and leaves this video's URL order unchanged
        // for now.
        if (cacheItem.isLossEfficacy()) {
            reSetTachometerCdnList();
            return;
        }
        ArrayList<SortItem> list = new ArrayList<SortItem>();
        tmpStr = videoInfo.mMainUrl;
        // If the main URL or the first backup is empty, there is nothing to reorder, and the
        // method returns with all fields unchanged.
        if (!TextUtils.isEmpty(tmpStr)){
            int score = cacheItem.scoreUrl(tmpStr);
            list.add(new SortItem(tmpStr, score));
        } else {
            return;
        }
        tmpStr = videoInfo.mBackupUrl1;
        if (!TextUtils.isEmpty(tmpStr)){
            int score = cacheItem.scoreUrl(tmpStr);
            list.add(new SortItem(tmpStr, score));
        } else {
            return;
        }
        tmpStr = videoInfo.mBackupUrl2;
        if (!TextUtils.isEmpty(tmpStr)){
            int score = cacheItem.scoreUrl(tmpStr);
            list.add(new SortItem(tmpStr, score));
        } else {
            // Only two URLs are present, so the lower score becomes the main URL. For example, if
            // main scores 30 and backup1 scores 10, then mMainUrl becomes the old backup1 and
            // mBackupUrl1 becomes the old main.
            sortList(list);
            videoInfo.mMainUrl = list.get(0).url;
            videoInfo.mBackupUrl1 = list.get(1).url;
            return;
        }
        tmpStr = videoInfo.mBackupUrl3;
        if (!TextUtils.isEmpty(tmpStr)){
            int score = cacheItem.scoreUrl(tmpStr);
            list.add(new SortItem(tmpStr, score));
        } else {
            // With three URLs, each of the first three fields takes the URL at its sorted
            // position, and mBackupUrl3 stays empty.
            sortList(list);
            videoInfo.mMainUrl = list.get(0).url;
            videoInfo.mBackupUrl1 = list.get(1).url;
            videoInfo.mBackupUrl2 = list.get(2).url;
            return;
        }
        // With all four URLs present, each field is rewritten in sorted order, so mMainUrl holds
        // the lowest-scored URL.
        sortList(list);
        videoInfo.mMainUrl = list.get(0).url;
        videoInfo.mBackupUrl1 = list.get(1).url;
        videoInfo.mBackupUrl2 = list.get(2).url;
        videoInfo.mBackupUrl3 = list.get(3).url;
    }

    public String getIpUrl(String url){
        if (PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, false, 11944, new Class[]{String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, false, 11944, new Class[]{String.class}, String.class);
        }
        // Returns null when the cache cannot score or has expired; the expired case also schedules
        // a new measurement.
        if (cacheItem == null || !cacheItem.canSocreUrls()){
            return null;
        }
        if (cacheItem.isLossEfficacy()) {
            reSetTachometerCdnList();
            return null;
        }
        return "";
    }

    public void startTachometerCdnList(){
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11946, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11946, new Class[0], Void.TYPE);
            return;
        }
        // A measurement already in progress blocks a second one. isTachometering is cleared only
        // by onTachometerFinish.
        if (cacheItem == null || cacheItem.isTachometering){
            return;
        }
        Logger.debug(TAG, "startTachometerCdnList()");
        long now = System.currentTimeMillis();
        String identifier = getNetIdentifier(applicationContext);
        boolean change = false;
        // An SSID that differs from the stored one throws away the old results. A null identifier
        // on either side (not on WiFi, or the SSID lookup failed) counts as no change.
        if (cacheItem.identifier != null && identifier != null && !cacheItem.identifier.equals(identifier)){
            change = true;
            resetCacheItem();
        }
        // This check comes after the possible reset, so a network change still replaces the item
        // even when the measurement itself is skipped.
        if (!NetworkUtils2.isWifi(applicationContext)){
            return;
        }
        // Measures when the network changed, when the item has never recorded a measurement time
        // (lastTachometerTime is 0), or when its results have expired. The time, SSID and busy
        // flag are set before the task starts, so a later trigger sees the busy flag and returns.
        if (change || cacheItem.lastTachometerTime == 0 || cacheItem.isLossEfficacy()){
            cacheItem.lastTachometerTime = now;
            cacheItem.identifier = identifier;
            cacheItem.isTachometering = true;
            // The task gets this object as its finish callback, plus the current cache item.
            SSCdnTachometerTask task = new SSCdnTachometerTask(this, cacheItem);
            task.execute(new SSCdnCacheItem[0]);
        }
    }

    @Override
    public void onTachometerFinish(boolean success){
        if (cacheItem == null){
            return;
        }
        cacheItem.isTachometering = false;
        cacheItem.isSuccess = success;
    }

    public void resetCacheItem(){
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11947, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11947, new Class[0], Void.TYPE);
            return;
        }
        // Replaces the shared item with a new object. A task already running keeps the item it was
        // given.
        cacheItem = new SSCdnCacheItem();
        cacheItem.extractFields(null);
    }

    static class SortItem {
        public String url;
        /**
         * The score from cacheItem.scoreUrl; lower values sort first and take the main URL slot.
         */
        public int rank;
        public SortItem(String url, int rank)
        {
            this.url = url;
            this.rank = rank;
        }
    }
}
