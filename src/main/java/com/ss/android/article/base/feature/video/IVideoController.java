/*
 * Defines the entry point other screens use to drive embedded video. It offers three play
 * overloads (by routing URL, by URL list with patch options, or by CellRef), and pause, resume and
 * release calls tied to page and Activity lifecycle. Listener setters report close, progress,
 * completion, sharing and third-party guides, and queries report position, full screen, patch mode
 * and playing state. Player-type codes, negative toast codes and two analytics cursor callbacks
 * are interface fields, hence static and shared by every implementer. initMediaView takes the
 * context, container and CtrlFlag set, and getMediaViewLayout exposes the IMediaLayout the
 * controller works with.
 */
package com.ss.android.article.base.feature.video;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;

import com.ss.android.article.base.feature.detail2.DetailControls;
import com.ss.android.article.base.feature.model.Article;
import com.ss.android.article.base.feature.model.CellRef;
import com.ss.android.common.analytics.AnalyticsLogger;

import java.util.EnumSet;
import java.util.List;

import org.json.JSONObject;

/**
 * 对外接口
 *
 */
public interface IVideoController {
    /**
     * 播放器类型
     * -1 Auto, 0 AndroidPlayer,1 IjkPlayer,2 SS
     */
    int TYPE_MEDIA_PLAYER_AUTO = -1;

    /*
      Toast 提示类型
     */
    /*
    播放地址错误
     */
    int TOAST_INFO_VIDEO_ADDRESS_FAIL = -976;
    /*
     移动端解码错误
     */
    int TOAST_INFO_VIDEO_MOBILE_CODEC_ERROR = -975;

    /*
      网络不可用
     */
    int TOAST_INFO_VIDEO_NETWORK_UNAVAILABLE = -977;

    /*
    获取视频url失败
     */
    int TOAST_INFO_VIDEO_FETCH_URL_FAIL = -978;

    /*
    服务器返回为空
     */
    int TOAST_INFO_VIDEO_EMPTY_RESPONSE = -979;

    /*
    接口错误
     */
    int TOAST_INFO_VIDEO_API_FAIL = -980;

    /*
    请求超时
     */
    int TOAST_INFO_VIDEO_TIME_OUT = -981;

    /**
     * Player-type codes, with TYPE_MEDIA_PLAYER_AUTO (-1) above and the TTVideoEngine codes 21 and
     * 22 below; code switching on a player type meets six values: -1, 0, 1, 2, 21 and 22.
     */
    int TYPE_MEDIA_PLAYER_ANDROID = 0;
    int TYPE_MEDIA_PLAYER_IJK = 1;
    int TYPE_MEDIA_PLAYER_SS = 2;

    //TTVideoEngine
    int TYPE_MEDIA_PLAYER_TT_IP = 22;
    //TTVideoEngine
    int TYPE_MEDIA_PLAYER_TT_OWN = 21;
    /**
     * 停止自动播放结束封面
     */
    AnalyticsLogger.CursorCallback STOP_END_COVER = new AnalyticsLogger.CursorCallback(
            "auto_play_next_stop_end_cover");
    /**
     * 重新显示自动播放结束封面
     */
    AnalyticsLogger.CursorCallback RESHOW_END_COVER = new AnalyticsLogger.CursorCallback(
            "auto_play_next_reshow_end_cover");

    /**
     * Registered through setShareListener.
     */
    interface IShareListener {

        /**
         * 全屏更多按钮点击
         */
        void onFullScreenMoreClick();

        /**
         * 顶部更多按钮点击
         */
        void onTopMoreClick();

    }

    /**
     * Set with setOnCloseListener and dropped with clearOnCloseListener.
     */
    interface ICloseListener {
        /**
         * 关闭回调
         *
         * @param showOrHideTab
         */
        void onClose(boolean showOrHideTab);
    }

    /**
     * Set with setOnProgressUpdateListener; progress arrives as an int named seconds.
     */
    interface IProgressUpdateListener {
        void onProgressUpdate(int seconds);
    }

    /**
     * Set with setPlayCompleteListener; onItemShare carries the index of the tapped share item.
     */
    interface IPlayCompleteListener {
        /**
         * 重播
         */
        void onReplay();

        /**
         * 点击更多分享
         */
        void onShare();

        /**
         * 点击分享项
         */
        void onItemShare(int index);
    }

    /**
     * Passed together with ThirdVideoPartnerData to showThirdPartnerGuide; onShowEvent carries an
     * event name as a String.
     */
    interface IThirdPartnerListner {
        void onShowEvent(String event);

        void onClick();
    }


    /**
     * **************************开放接口 **************************
     */
    void continuePlay(boolean play);

    void handlePatchRootViewClick();

    void handleFullScreenBackClick(IMediaLayout mediaLayout, View view, boolean isDirectPlay);

    /**
     * 释放视频
     */
    void releaseMedia();

    /**
     * 释放媒体
     */
    void releaseWhenOnPause();

    /**
     * 清空点击恢复标志
     */
    void resetPauseFromList();

    /**
     * 收起视频
     *
     * @param animation
     */
    void dismiss(boolean animation);

    void resumeVideo();

    void pauseVideo();

    void pauseAtList();

    void resumeMedia(View anchor, View endCover);

    /**
     * 根据路由进入播放
     *
     * @param refererUrl
     * @param json
     */
    boolean play(String video_id, String title, String videoType, long groupId, Article article, String categoryTag,
                 int width, int height, int sourceType,
                 List<String> urls, long mGroupFlags, String keyPb, boolean isSyncPlay, String eventGroup,
                 String refererUrl, JSONObject json);


    /**
     * 根据url播放
     */
    boolean play(String video_id, String title, String videoType, long groupId, Article article, String categoryTag,
                 int width, int height, int sourceType,
                 List<String> urls, long mGroupFlags, String keyPb, boolean isSyncPlay, String eventGroup,
                 boolean isPatch, String patchAdLabel, JSONObject json);

    /**
     * 根据cellRef播放
     *
     * @param autoPlay
     */
    boolean play(CellRef cellRef, int target, int playSource, View anchor, View endCover, boolean autoPlay);

    void tryPlay(String videoId, String title, int playSource);

    void setDetailSlide(boolean slide);

    boolean isVideoPaused();

    boolean isVideoPlaying();

    boolean isVideoVisible();

    boolean isVideoPlaybackCompleted();

    boolean showBackwardVideo(Article article, long groupId, String videoId, int totalDuration,
                              int VideoSource, String videoType,
                              String categoryTag, long itemId, String logPb);

    /**
     * 显示第三方合作方引导
     *
     * @param data
     */
    void showThirdPartnerGuide(ThirdVideoPartnerData data, IThirdPartnerListner listener);

    void setOnCloseListener(ICloseListener closeListener);

    void setOnProgressUpdateListener(IProgressUpdateListener progressUpdateListener);

    void setPlayCompleteListener(IPlayCompleteListener listener);

    void clearOnCloseListener();

    void showNewCover(Article mArticle);

    void setShareListener(IShareListener listener);

    void setFullScreenListener(IVideoFullscreen fullScreenViewHook);

    void setDetailPageListener(DetailControls detailPageListener);

    DetailControls getDetailPageListener();

    void onConfigurationChanged(Configuration newConfig);


    /**
     * Position comes back as a long; with a total it can become a percent via
     * MediaHelper.timeToPercent, e.g. 45000 of 120000 gives 37.
     */
    long getCurrentPlayPosition();

    String getVideoId();

    boolean isPauseFromList();

    void syncPosition(boolean isHost);

    int getPct();

    void stopAutoPlayAnimation();

    IMediaLayout getMediaViewLayout();

    /**
     * flags is an EnumSet of IMediaViewLayout.CtrlFlag: EnumSet.noneOf gives an empty set when no
     * option applies, and EnumSet.of combines several, e.g. fixedSize with alwayShowBackBtn.
     */
    void initMediaView(Context context, ViewGroup container, boolean syncPlay, EnumSet<IMediaViewLayout.CtrlFlag> flags);

    int getContainerHeight();

    boolean backPress(Activity activity);

    Context getContext();

    /**
     * 展示广告跳转蒙层
     */
    void showAdGoLanding(String category);

    /**
     * Object-typed, so a caller reading it back has to cast to whatever type it stored with
     * setBindedTag.
     */
    Object getBindedTag();

    void setBindedTag(Object bindedTag);

    boolean isDirectPlay();

    boolean isPatch();

    boolean isPatchVideo();

    void onActivityDestroy();

    void onPagePause();

    void onPageResume();

    boolean isFullScreen();

    void onEnterDetailEvent();

    String getCategory();

    void unRegisterReceiver();
}
