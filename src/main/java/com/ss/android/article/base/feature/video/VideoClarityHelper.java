/*
 * Chooses which of a video's streams to play. The model's three stream slots go into a SparseArray
 * keyed by clarity code, where 0 is the sharpest and 2 the lightest. All state is static and
 * shared: choosing a known clarity turns auto mode off, auto mode picks only the FAST stream, and
 * the last pick is kept for getCurrentVideoInfo. Definition strings such as "720p" map to a
 * display label and a clarity code.
 */
package com.ss.android.article.base.feature.video;

import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.util.Pair;
import android.util.SparseArray;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.device.CpuInfo;
import com.ss.ttvideoengine.b.VideoStream;
import com.ss.ttvideoengine.b.Video;

public class VideoClarityHelper {
    /**
     * A smaller code means a sharper stream, and manual selection counts upward from the chosen
     * code toward FAST.
     */
    public static final  int VIDEO_CLARITY_UNKNOW  = -1;
    public static final  int VIDEO_CLARITY_HD      = 0;

    public static final  int VIDEO_CLARITY_FLUENCY = 1;
    public static final  int VIDEO_CLARITY_FAST      = 2;

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Stays UNKNOW until setDefaultVideoClarity receives a known value.
     */
    @VideoClarity
    private static       int sVideoClarity = VIDEO_CLARITY_UNKNOW;

    @VideoClarity
    private static int     sDefaultOfflineClarity = VIDEO_CLARITY_UNKNOW;

    /**
     * Last stream returned by getVideoInfoWithClarity, possibly null; one value shared by all
     * callers.
     */
    private static VideoStream sCurrentVideoInfo = null;

    /**
     * True until setDefaultVideoClarity receives a known clarity; nothing in this class sets it
     * back.
     */
    private static boolean isAutoMode = true;

    @IntDef({VIDEO_CLARITY_HD, VIDEO_CLARITY_FLUENCY, VIDEO_CLARITY_UNKNOW, VIDEO_CLARITY_FAST})
    public @interface VideoClarity{

    }

    /**
     * HD needs at least four cores and a maximum frequency of at least 1000000, in the units
     * CpuInfo reports; failing either check returns false.
     */
    public  static boolean canPlayHDVideo(){
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 11902, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 11902, new Class[0], Boolean.TYPE)).booleanValue();
        }
        if (CpuInfo.getCpuCount() < 4){
            return false;
        }
        if (CpuInfo.getMaxCpuFreq() < 1000000){
            return  false;
        }
        return true;
    }

    /**
     * video1 is stored under FAST, video2 under FLUENCY and video3 under HD; missing slots are
     * left out, and a null model gives an empty array rather than null.
     */
    public static    SparseArray<VideoStream> getSupportVideoInfos (Video videoModel){
        if (PatchProxy.isSupport(new Object[]{videoModel}, null, changeQuickRedirect, true, 11903, new Class[]{Video.class}, SparseArray.class)) {
            return (SparseArray) PatchProxy.accessDispatch(new Object[]{videoModel}, null, changeQuickRedirect, true, 11903, new Class[]{Video.class}, SparseArray.class);
        }
        SparseArray<VideoStream> videoInfos = new SparseArray<>();
        if (videoModel != null){
            if (videoModel.video1 != null){
                videoInfos.put(VIDEO_CLARITY_FAST,videoModel.video1);
            }
            if (videoModel.video2 != null){
                videoInfos.put(VIDEO_CLARITY_FLUENCY,videoModel.video2);
            }
            if (videoModel.video3 != null){
                videoInfos.put(VIDEO_CLARITY_HD,videoModel.video3);
            }
        }
        return videoInfos;
    }

    /**
     * Null when the model lacks that clarity or the code is UNKNOW, since nothing is stored under
     * -1.
     */
    public static VideoStream  getVideoInfo(Video videoModel, @VideoClarity int clarity){
        if (PatchProxy.isSupport(new Object[]{videoModel, new Integer(clarity)}, null, changeQuickRedirect, true, 11904, new Class[]{Video.class, Integer.TYPE}, VideoStream.class)) {
            return (VideoStream) PatchProxy.accessDispatch(new Object[]{videoModel, new Integer(clarity)}, null, changeQuickRedirect, true, 11904, new Class[]{Video.class, Integer.TYPE}, VideoStream.class);
        }
        SparseArray<VideoStream> videoInfos = getSupportVideoInfos(videoModel);
        return videoInfos.get(clarity);
    }

    //获取有效的视频信息，如果默认的清晰度没有，则返回最接近的清晰度
    public static VideoStream  getVideoInfoWithClarity(SparseArray<VideoStream> videoInfos){
        if (PatchProxy.isSupport(new Object[]{videoInfos}, null, changeQuickRedirect, true, 11900, new Class[]{SparseArray.class}, VideoStream.class)) {
            return (VideoStream) PatchProxy.accessDispatch(new Object[]{videoInfos}, null, changeQuickRedirect, true, 11900, new Class[]{SparseArray.class}, VideoStream.class);
        }
        // Takes the first stream present at or after the chosen code. Example: chosen HD (0) with
        // only FLUENCY and FAST present returns FLUENCY; chosen FAST with only HD present returns
        // null, since the search never moves to sharper codes. sCurrentVideoInfo is updated on
        // every path, even to null.
        if (!isAutoMode) {
            for (int i = sVideoClarity; i <= VIDEO_CLARITY_FAST; i++) {
                if (videoInfos.get(i) != null) {
                    sCurrentVideoInfo = videoInfos.get(i);
                    return sCurrentVideoInfo;
                }
            }
            sCurrentVideoInfo = videoInfos.get(VIDEO_CLARITY_FAST);
            return sCurrentVideoInfo;
        } else {
            sCurrentVideoInfo = getAutoModeVideoInfo(videoInfos);
            return sCurrentVideoInfo;
        }
    }

    /**
     * Ignores HD and FLUENCY and returns the FAST stream, or null when it is absent or the array
     * is null.
     */
    private static VideoStream getAutoModeVideoInfo(SparseArray<VideoStream> videoInfos){
        if (PatchProxy.isSupport(new Object[]{videoInfos}, null, changeQuickRedirect, true, 11901, new Class[]{SparseArray.class}, VideoStream.class)) {
            return (VideoStream) PatchProxy.accessDispatch(new Object[]{videoInfos}, null, changeQuickRedirect, true, 11901, new Class[]{SparseArray.class}, VideoStream.class);
        }
        if (videoInfos == null) {
            return null;
        }
        return videoInfos.get(VIDEO_CLARITY_FAST) == null ? null : videoInfos.get(VIDEO_CLARITY_FAST);
    }

    public static VideoStream getCurrentVideoInfo(){
        return  sCurrentVideoInfo;
    }

    /**
     * UNKNOW is ignored, leaving both the clarity and the mode unchanged; any other value fixes
     * manual selection from then on.
     */
    public static  void setDefaultVideoClarity(@VideoClarity int clarity)
    {
        if (clarity != VideoClarityHelper.VIDEO_CLARITY_UNKNOW){
            sVideoClarity = clarity;
            isAutoMode = false;
        }
    }

    /**
     * Weak devices get FAST whatever was chosen; otherwise the chosen code, or FAST while none is
     * set. Example: HD chosen on a two-core device returns 2.
     */
    public static  @VideoClarity int getDefaultVideoClarity()
    {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 11899, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 11899, new Class[0], Integer.TYPE)).intValue();
        }
        if (!canPlayHDVideo()){
            return VideoClarityHelper.VIDEO_CLARITY_FAST;
        }
        return sVideoClarity == VideoClarityHelper.VIDEO_CLARITY_UNKNOW ? VideoClarityHelper.VIDEO_CLARITY_FAST : sVideoClarity;
    }

    @NonNull
    public static Pair<String, Integer> convertDefinition(String definition){
        if (PatchProxy.isSupport(new Object[]{definition}, null, changeQuickRedirect, true, 11905, new Class[]{String.class}, Pair.class)) {
            return (Pair) PatchProxy.accessDispatch(new Object[]{definition}, null, changeQuickRedirect, true, 11905, new Class[]{String.class}, Pair.class);
        }
        // Matching is exact and case-sensitive; null or any other string, such as "1080p", gives
        // an empty label with UNKNOW, so a pair is always returned.
        if ("360p".equals(definition)){
            return Pair.create("极速", VideoClarityHelper.VIDEO_CLARITY_FAST);
        } else if ("480p".equals(definition)) {
            return Pair.create("流畅", VideoClarityHelper.VIDEO_CLARITY_FLUENCY);
        }else if ("720p".equals(definition)) {
            return Pair.create("高清", VideoClarityHelper.VIDEO_CLARITY_HD);
        } else {
            return Pair.create("", Integer.valueOf(VideoClarityHelper.VIDEO_CLARITY_UNKNOW));
        }
    }

    /**
     * Display label for a definition string; empty when it is not one of the three known values.
     */
    public static String getDefinitionStr(String definition){
        if (PatchProxy.isSupport(new Object[]{definition}, null, changeQuickRedirect, true, 11907, new Class[]{String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{definition}, null, changeQuickRedirect, true, 11907, new Class[]{String.class}, String.class);
        }
        Pair p = convertDefinition(definition);
        return (String) p.first;
    }

    /**
     * Returns -1 (UNKNOW) for an unrecognised string, which setDefaultVideoClarity then ignores.
     */
    public static @VideoClarity int  getClarity(String definition){
        if (PatchProxy.isSupport(new Object[]{definition}, null, changeQuickRedirect, true, 11906, new Class[]{String.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{definition}, null, changeQuickRedirect, true, 11906, new Class[]{String.class}, Integer.TYPE)).intValue();
        }
        Pair p = convertDefinition(definition);
        return ((Integer)p.second).intValue();
    }

    public static boolean isAutoMode() {
        return isAutoMode;
    }
}
