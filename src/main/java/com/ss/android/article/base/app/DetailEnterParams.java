/*
 * Holds one process-wide Bundle of parameters describing how a detail page is entered; setters
 * fill it, and getBundleWithStats or getVideoJsonList read it back. Values accumulate across
 * calls: a setter given -1, an empty string or an empty list skips the put, so an earlier value
 * for that key remains. getBundleWithStats stamps memory and time figures into the same Bundle,
 * and flushBundle may pass it to DetailMonitorUtils.reportStats. Each guarded method hands the
 * call to PatchProxy.accessDispatch when PatchProxy.isSupport reports a dispatch for it.
 */
package com.ss.android.article.base.app;

import android.os.Bundle;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.setting.ShortVideoRedPacketSettings;
import com.ss.android.article.base.utils.DetailMonitorUtils;

import java.util.ArrayList;

public class DetailEnterParams {

    /**
     * Private, so getInstance is the only way to obtain the object.
     */
    private DetailEnterParams(){

    }

    private static DetailEnterParams instance = null;
    public static DetailEnterParams getInstance(){
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 6179, new Class[0], DetailEnterParams.class)) {
            return (DetailEnterParams) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 6179, new Class[0], DetailEnterParams.class);
        } else {
            // Checked again under the class lock so that two threads racing past the first check
            // create only one instance.
            if(instance == null){
                synchronized (DetailEnterParams.class) {
                    if(instance == null)
                        instance = new DetailEnterParams();
                }
            }

            return instance;
        }
    }

    /**
     * Shared by all setters and returned directly by getBundleWithStats, so callers get this same
     * Bundle object.
     */
    private Bundle params = new Bundle();
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Size of the last non-empty list given to setVideoList; it starts at 0, and null or empty
     * lists leave it unchanged.
     */
    private int videoCount;

    public Bundle getBundleWithStats(){
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6180, new Class[0], Bundle.class)) {
            return (Bundle) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 6180, new Class[0], Bundle.class);
        } else {
            Runtime runtime = Runtime.getRuntime();
            // Free and total JVM heap at this moment, in bytes, overwriting values from any
            // earlier call.
            params.putLong("pre_mem_free", runtime.freeMemory());
            params.putLong("pre_mem_usg", runtime.totalMemory());

            // Wall-clock milliseconds, refreshed on every call.
            params.putLong("go_detail_time", System.currentTimeMillis());
            return params;
        }
    }

    public int getVideoCount() {
        return videoCount;
    }

    public void setOnHotsoonTab(boolean isOnHotsoonTab){
        // The boolean is boxed as a Byte of 1 or 0 for the PatchProxy call; the other boolean
        // setters below do the same.
        if (PatchProxy.isSupport(new Object[]{Byte.valueOf(isOnHotsoonTab ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6182, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Byte.valueOf(isOnHotsoonTab ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6182, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else {
            params.putBoolean("is_on_hotsoon_tab", isOnHotsoonTab);
        }
    }

    public void setHasMore(int hasMore){
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(hasMore)}, this, changeQuickRedirect, false, 6193, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(hasMore)}, this, changeQuickRedirect, false, 6193, new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            // -1 means no value: the key is not written and any earlier has_more stays.
            if(hasMore != -1){
                params.putInt("has_more", hasMore);
            }
        }
    }

    public void setFeedSlideable(boolean feedSlideable){
        if (PatchProxy.isSupport(new Object[]{Byte.valueOf(feedSlideable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6199, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Byte.valueOf(feedSlideable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6199, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else {
            params.putBoolean("is_feed_slideable", feedSlideable);
        }
    }

    public void setFeedCardPreCount(int count){
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(count)}, this, changeQuickRedirect, false, 6195, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(count)}, this, changeQuickRedirect, false, 6195, new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            // Same -1 skip as setHasMore.
            if(count != -1){
                params.putInt("feed_card_pre_count", count);
            }
        }
    }

    public void setEnterDetailType(long enterDetailType){
        if (PatchProxy.isSupport(new Object[]{Long.valueOf(enterDetailType)}, this, changeQuickRedirect, false, 6192, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Long.valueOf(enterDetailType)}, this, changeQuickRedirect, false, 6192, new Class[]{Long.TYPE}, Void.TYPE);
        } else {
            // Written for every value, including -1, unlike the int setters that skip it.
            params.putLong("enter_detail_type", enterDetailType);
        }
    }

    public void setCategoryName(String categoryName){
        if (PatchProxy.isSupport(new Object[]{categoryName}, this, changeQuickRedirect, false, 6198, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{categoryName}, this, changeQuickRedirect, false, 6198, new Class[]{String.class}, Void.TYPE);
        } else {
            // Written even when null or empty, unlike the other string setters, which skip empty
            // values.
            params.putString("category_name", categoryName);
        }
    }

    public void setInfiniteScrolling(int infiniteScrolling){
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(infiniteScrolling)}, this, changeQuickRedirect, false, 6197, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(infiniteScrolling)}, this, changeQuickRedirect, false, 6197, new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            // Same -1 skip as setHasMore.
            if(infiniteScrolling != -1){
                params.putInt("tt_huoshan_detail_infinite_scrolling", infiniteScrolling);
            }
        }
    }

    public void setFeedcardEnterLoadmore(boolean feedcardEnterLoadmore){
        if (PatchProxy.isSupport(new Object[]{Byte.valueOf(feedcardEnterLoadmore ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6183, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Byte.valueOf(feedcardEnterLoadmore ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6183, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else {
            params.putBoolean("feedcard_enter_loadmore", feedcardEnterLoadmore);
        }
    }

    public void setImageInfo(String imageInfo){
        if (PatchProxy.isSupport(new Object[]{imageInfo}, this, changeQuickRedirect, false, 6185, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{imageInfo}, this, changeQuickRedirect, false, 6185, new Class[]{String.class}, Void.TYPE);
        } else {
            // TextUtils.isEmpty treats null and "" alike, so neither replaces an earlier
            // image_info.
            if(!TextUtils.isEmpty(imageInfo)){
                params.putString("image_info", imageInfo);
            }
        }
    }

    public void setVideoInfo(String videoInfo){
        if (PatchProxy.isSupport(new Object[]{videoInfo}, this, changeQuickRedirect, false, 6190, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{videoInfo}, this, changeQuickRedirect, false, 6190, new Class[]{String.class}, Void.TYPE);
        } else {
            if(!TextUtils.isEmpty(videoInfo)){
                params.putString("video_info", videoInfo);
            }
        }
    }

    public void setVideoList(ArrayList<String> videoList){
        if (PatchProxy.isSupport(new Object[]{videoList}, this, changeQuickRedirect, false, 6187, new Class[]{ArrayList.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{videoList}, this, changeQuickRedirect, false, 6187, new Class[]{ArrayList.class}, Void.TYPE);
        } else {
            // A null or empty list changes neither the stored list nor videoCount; a list of three
            // entries is stored and sets videoCount to 3.
            if(videoList != null && videoList.size() > 0){
                params.putStringArrayList("video_list", videoList);
                videoCount = videoList.size();
            }
        }
    }

    /** The video list that setVideoList stored (an empty list when none is set). */
    public ArrayList<String> getVideoJsonList() {
        // Reads the same key that setVideoList writes.
        ArrayList<String> videoList = params.getStringArrayList("video_list");
        return videoList != null ? videoList : new ArrayList<String>();
    }

    public void setHotsoonSubTab(String hotsoonSubTab){
        if (PatchProxy.isSupport(new Object[]{hotsoonSubTab}, this, changeQuickRedirect, false, 6191, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{hotsoonSubTab}, this, changeQuickRedirect, false, 6191, new Class[]{String.class}, Void.TYPE);
        } else {
            if(!TextUtils.isEmpty(hotsoonSubTab)){
                params.putString("hotsoon_sub_tab", hotsoonSubTab);
            }
        }
    }

    public void setViewHeight(int height){
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(height)}, this, changeQuickRedirect, false, 6196, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(height)}, this, changeQuickRedirect, false, 6196, new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            // Same -1 skip as setHasMore.
            if (height != -1) {
                params.putInt("view_height", height);
            }
        }
    }

    public void setMutableField(String filterList){
        if (PatchProxy.isSupport(new Object[]{filterList}, this, changeQuickRedirect, false, 6188, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{filterList}, this, changeQuickRedirect, false, 6188, new Class[]{String.class}, Void.TYPE);
        } else {
            if(!TextUtils.isEmpty(filterList)){
                params.putString("mutable_field", filterList);
            }
        }
    }

    public void setShowComment(int filterList){
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(filterList)}, this, changeQuickRedirect, false, 6194, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(filterList)}, this, changeQuickRedirect, false, 6194, new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            // Same -1 skip as setHasMore.
            if(filterList != -1){
                params.putInt("show_comment", filterList);
            }
        }
    }

    public void flushBundle(){
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6181, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 6181, new Class[0], Void.TYPE);
        } else {
            // The fail flag is read before markShortVideoFailed runs, so this call's own marking
            // does not decide whether params is reported now.
            if (ShortVideoRedPacketSettings.isShortVideoFailFlag()) {
                DetailMonitorUtils.reportStats(params);
            }
            // Marked on every call, whether or not a report was sent.
            ShortVideoRedPacketSettings.markShortVideoFailed();
        }
    }
}
