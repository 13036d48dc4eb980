/*
 * Holds CtrlFlag, whose values are combined in an EnumSet and passed to
 * IVideoController.initMediaView to adjust the close button, back button, visibility and sizing of
 * the media view.
 */
package com.ss.android.article.base.feature.video;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 外部接入的view接口
 *
 */
public interface IMediaViewLayout {
    enum CtrlFlag {
        hideCloseBtn,
        /**
         * 一直显示返回按钮
         */
        alwayShowBackBtn,

        /**
         * 总是显示mediaView
         */
        alwayShowMediaView,

        /**
         * 固定尺寸，不修改layoutParam的size
         */
        fixedSize;

        public static ChangeQuickRedirect changeQuickRedirect;
    }

}
