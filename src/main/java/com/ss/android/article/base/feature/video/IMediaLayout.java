/*
 * Declares the operations a video controller drives on the player's view layer: showing and
 * releasing the player and its surface, entering and leaving full screen, and toggling the
 * toolbar. It also covers the loading, retry, cover and end-cover states, reflecting seek
 * progress, time, volume and clarity, and presenting ad patch panels and buttons. Boolean queries
 * such as isFullScreen, isSurfaceViewValid and isEndCoverLayoutVisible let a caller check state
 * before acting, and setCallback links the layout to an IMediaCallback.
 * IVideoController.getMediaViewLayout exposes an object of this type, and
 * handleFullScreenBackClick receives one.
 */
package com.ss.android.article.base.feature.video;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ss.android.ad.model.AdModel2;
import com.ss.android.ad.model.BaseAd;
import com.ss.android.article.base.feature.model.Article;
import com.ss.android.article.base.feature.model.CellRef;
import com.ss.android.image.model.ImageInfo;
import com.ss.ttvideoengine.b.VideoStream;

import java.lang.ref.WeakReference;

/**
 * MediaView 在外面被关联时，和MediaView的事件通信接口
 *
 */
public interface IMediaLayout {

    /**
     * 释放全屏代码
     */
    void exitFullScreen(ViewGroup originParent);

    /**
     * 关联callback
     */
    void setCallback(IMediaCallback callback);

    /**
     * 移除关联的view
     */
    void removeMediaView();


    /**
     * 发送隐藏工具栏的延时消息
     */
    void sendDismissToolBarMsg();

    /**
     * 清除倒计时消息
     */
    void removeDismissToolBarMsg();

    /**
     * 对外回调用。 隐藏volume
     */
    boolean dismissVolume();

    /**
     * 设置进度条进度
     */
    void setSeekProgress(int progress);

    /**
     * 根据当前播放位置，更新位置描述
     *
     * @param currentPosition
     * @param duration
     */
    void setTimeDesc(long currentPosition, long duration);

    /**
     * 对外回调，滑动进度更新
     */
    boolean showTouchProgress(Context context, boolean isLeft, long dX, long curPosition);

    /**
     * 对外接口 隐藏进度条
     */
    boolean dismissTouchProgress();

    /**
     * 对外回调，手势操作音量
     */
    boolean showVolume(Context context, int v);

    /**
     * 显示全屏状态
     */
    void enterFullScreen(ViewGroup container);


    /**
     * @param container 设置播放器承载view
     */
    void showMediaPlayer(ViewGroup container);

    void dismissMediaPlayer();

    void dismissToolBar();

    /**
     * Two-flag form of dismissToolBar; the no-argument form above passes neither flag, so its
     * defaults are left to the implementing class.
     */
    void dismissToolBar(boolean animation, boolean outside);

    void showToolBar(boolean animation);

    /**
     * Three-flag form of showToolBar; the single-flag form above omits outside and userShow.
     */
    void showToolBar(boolean animation, boolean outside, boolean userShow);

    /**
     * 显示loading
     */
    void showLoading();

    /**
     * Typed as FrameLayout.LayoutParams rather than ViewGroup.LayoutParams, so callers must build
     * that subclass; getLayoutParams returns the same type, allowing a read, adjust and write
     * cycle.
     */
    void setLayoutParams(FrameLayout.LayoutParams layoutParams);

    FrameLayout.LayoutParams getLayoutParams();

    /**
     * 显示新封面
     */
    void showNewCover(Article article);

    /**
     * 隐藏loading框
     */
    void dismissLoading();

    void dismissNewCover();

    /**
     * 设置选中的清晰度
     */
    void setSelectClarityItem(VideoStream defaultResolution, View anchor);

    /**
     * 重置清晰度选择按钮
     */
    void resetClaritySelectors();

    /**
     * Same signature as View.setVisibility, so View.VISIBLE, View.INVISIBLE and View.GONE are the
     * natural arguments; getVisibility further down is its query counterpart.
     */
    void setVisibility(int visibility);

    /**
     * 重置容器尺寸
     */
    void setContainerSize(int width, int height);

    /**
     * @param visibility 修改surfaceView显示状态
     */
    void setSurfaceViewVisible(int visibility);

    /**
     * Grouped with setSurfaceViewVisible, isSurfaceViewValid and clearView, which per their docs
     * act on the player's surface; isSurfaceViewValid lets a caller test the surface before
     * reattaching.
     */
    void reattachSurface();

    /**
     * 释放掉mediaplayer
     */
    void releaseMediaPlayer();

    /**
     * SurfaceView是否有效
     */
    boolean isSurfaceViewValid();

    /**
     * 设置播放器view尺寸
     */
    void setVideoSize(int videoWidth, int videoHeight);

    /**
     * 展示非wifi提示dialog
     *
     * @return 返回提示dialog是否展示dialog
     */
    boolean showNoWifiNoticeDialog(Context context);

    /**
     * 隐藏非wifi提示dialog
     */
    boolean dismissNoWifiNoticeDialog();

    void showRetry();

    void dismissRetry();

    /**
     * 尝试设置标题是否可见
     */
    void trySetTitleVisiable(boolean visible);

    /**
     * 设置头部标题
     */
    void setTitle(String title);

    void setTheme(boolean nightMode);

    void onPagePause();

    void onPageResume();

    void dismissCover();

    /**
     * 设置按钮广告信息
     */
    void setBtnAdInfo(BaseAd ad, WeakReference<Context> mContextWeakRef);

    /**
     * 显示或隐藏广告按钮
     */
    void handleBtnAdShowOrHide(Boolean isVisible);


    /**
     * Query companion to showEndCover, showEndCoverOnResume, reshowEndCover, stopAutoPlayEndCover
     * and dismissAllEndCover.
     */
    boolean isEndCoverLayoutVisible();

    void showEndCover(CellRef cellRef, Article article);

    void showEndCoverOnResume(Article article);

    void reshowEndCover();

    void stopAutoPlayEndCover();


    boolean isAutoRotateEnabled();

    void enableAutoRotate();

    void disableAutoRotate();

    void setIsLiveVideo(boolean isLiveVideo);

    void showLiveError(String errMsg, boolean isError);

    int getVisibility();

    /**
     * [详情页自动播放时是否保持全屏]
     */
    void setDetailAutoPlayKeepFullScreen(boolean keepFullScreen);

    /**
     * [设置播放器SurfaceView尺寸]
     */
    void setPlayerSurfaceViewSize(boolean full);

    /**
     * [重设容器尺寸]
     */
    void setContainerLayoutParams(int width, int height);

    /**
     * [设置是否可滑动]
     */
    void setSlide(boolean slide);

    /**
     * 清空surface view
     */
    void clearView();

    boolean isFullScreen();

    /**
     * 显示或隐藏底部布局
     *
     * @param hideOrShowBottomLayout 是否展示
     */
    void showHideBottomLayout(boolean hideOrShowBottomLayout);

    int getContainerHeight();


    boolean isCellType();

    boolean isNoWifiDialogShowing();

    boolean isEndPatchADShowing();

    void removeEndPatchADIfNeed();

    void setDirectPlay(boolean isDirectPlay);

    void onAccountRefresh(boolean isLogin);

    void setEngineType(int engineType);

    void useNewUi(int style);

    void setAdGoLanding(boolean AdGoLanding);

    void onEndPatchRenderStart();

    /**
     * Receives a load percentage and answers with a boolean; MediaHelper.timeToPercent shows one
     * way to form a percent on this scale, e.g. 30 of 120 gives 25.
     */
    boolean outOfBuffer(int loadPercent);

    void setIsPatchVideo(boolean mIsPatchVideo, boolean isPatchAutoPlayAdModel);

    void updateAdPatchVideoPanel(boolean isMute);

    void updateAdLeftTime(int currentTime, int totalTime);

    void setOuterVideoCellType(int cellType);

    void showAwardToast(String text);

    void showPatchRelativeView(boolean isVisible);

    void resumePatchTimer();

    /**
     * The Context arrives inside a WeakReference, so holding it does not stop the Context from
     * being garbage collected, and get() may return null. setBtnAdInfo takes its Context the same
     * way.
     */
    void showEndPatchIfNeed(AdModel2 patchModel, final boolean isFullScreen, WeakReference<Context> mContextWeakRef);

    void setKeepScreenOn(boolean keep);

    /**
     * Reads back the clarity that setSelectClarityItem and resetClaritySelectors act on per their
     * docs; getClarityCount reports how many are available.
     */
    VideoStream getSelectClarity();

    int getClarityCount();

    void showPlayBtn(boolean animate);

    /**
     * The cache is an Android SparseArray, an int-keyed map, holding VideoStream values; the
     * category string is passed alongside it.
     */
    void restoreClaritySelectByCache(String category, SparseArray<VideoStream> sparseArray);

    void setPlayIcon(boolean isPlay, boolean isEndCover);

    /**
     * Secondary progress is given as a percent, while setSeekProgress takes a plain progress
     * value.
     */
    void setSeekSecondaryProgress(int percent);

    void showOrHideWatermark(boolean isShow);

    void setThirdImageUrl(String url);

    void showRelatedVideo(Object object, View anchor);

    void showCover(ImageInfo coverInfo, boolean animate);

    void setTitleTextSize(int size);

    void dismissAllEndCover();

    void dismissLoadingCover();

    void showLoadingCover(ImageInfo coverInfo);
}
