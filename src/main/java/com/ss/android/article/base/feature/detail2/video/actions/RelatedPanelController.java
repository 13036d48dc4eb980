/*
 * Controls the slide-in panel of the video detail page and holds the panel's views, comment
 * adapters and per-article load and report flags. showPanel and startHideAnimation load their
 * animations on first use and attach the listeners made by initListeners, so initListeners must
 * run first. mShown turns true only when PanelAnimationListener sees the show animation end, while
 * hide sets it false at once. A hide request that arrives while the panel is being shown waits in
 * mPendingHide and is carried out through the fragment's comment-click handler once the panel is
 * shown. resetFlags clears the readiness, loading and report flags for a new article.
 */
package com.ss.android.article.base.feature.detail2.video.actions;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.detail.presenter.CommentPair;
import com.ss.android.article.base.feature.detail2.comment.CommentListAdapter;
import com.ss.android.article.base.feature.detail2.video.VideoDetailFragment;
import com.ss.android.article.base.feature.detail2.widget.DetailErrorView;
import com.ss.android.article.base.feature.detail2.widget.DetailToolBar;
import com.ss.android.article.base.ui.SwipeBackLayout;
import com.ss.android.newmedia.listener.StatePage;
import com.ss.android.resources.detail.ResAnim;

public class RelatedPanelController {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Animation mHideAnim;
    private Animation mShowAnim;
    private Animation.AnimationListener mShowListener;
    private Animation.AnimationListener mHideListener;
    public View mContentView;
    public VideoDetailHeader mStatusPanel;
    public TextView mHintView;
    public DetailErrorView mErrorView;
    public CommentPair mPresenter;
    public CommentListAdapter mHelper;
    public CommentListAdapter mSecondaryHelper;
    public boolean mLoaded = false;
    public boolean mLocked = false;
    public boolean mIsFullscreen;
    public boolean mIsPaused;
    /**
     * Set by PanelAnimationListener while the show animation runs.
     */
    public boolean mAnimating = false;
    /**
     * Set true by PanelAnimationListener when the show animation ends, and false by hide.
     */
    public boolean mShown = false;
    /**
     * A hide request to be carried out once the panel is shown; it is cleared as soon as it runs.
     */
    public boolean mPendingHide = false;
    public RelativeLayout mTopBar = null;
    public FrameLayout mListContainer;
    public boolean mRelatedReady = false;
    public boolean mAdReady = false;
    public boolean mCommentsReady = false;
    public boolean mDataReady = false;
    public boolean mPendingShow = false;
    public boolean mAdVisible = false;
    public boolean mRecommendReady = false;
    public boolean mHeaderReady = false;
    public boolean mFooterReady = false;
    public boolean mRefreshing = false;
    public boolean mPendingRefresh = false;
    public boolean mLoadingMore = false;
    public boolean mNoMoreData = false;
    public int mRetryCount = 0;
    public TextView mTitleView;
    public RelativeLayout mHeaderLayout;
    public ListView mCommentList;
    public SwipeBackLayout mSwipeLayout;
    public DataLoader mDelegate;
    public StatePage mTracker;
    public ListView mListView;
    /**
     * Package-visible so PanelAnimationListener can call back into the fragment.
     */
    VideoDetailFragment mVideoFragment;
    public DetailToolBar mToolBar;
    /** The theme the panel was last styled for (VideoDetailFragment.updateTheme skips a repeat). */
    public boolean mNightMode;
    /** Per-page report flags of the video page: each event is sent once per article shown. */
    public boolean enterReported;
    public boolean finishReported;
    public boolean commentEnterLogged;
    public boolean extendLinkShowLogged;
    public boolean albumShowLogged;
    public boolean relatedShowLogged;
    public boolean embeddedAdShowLogged;
    public boolean videoAdReported;
    public boolean embedAdReported;

    public RelatedPanelController(VideoDetailFragment videoDetailFragment) {
        this.mVideoFragment = videoDetailFragment;
        // The toolbar is fetched once here and cached, so the fragment's detail activity must
        // already be available when the controller is built.
        this.mToolBar = this.mVideoFragment.getDetailActivity().getToolBar();
    }

    public void resetFlags() {
        // Clears the per-article readiness, loading, lock and report flags; mLoaded, mAnimating,
        // mShown, mPendingHide, mAdVisible, mPendingRefresh, mRetryCount and mNightMode keep their
        // values.
        this.mRelatedReady = false;
        this.mAdReady = false;
        this.mCommentsReady = false;
        this.mDataReady = false;
        this.mPendingShow = false;
        this.mRecommendReady = false;
        this.mHeaderReady = false;
        this.mFooterReady = false;
        this.mRefreshing = false;
        this.mLoadingMore = false;
        this.mNoMoreData = false;
        this.mLocked = false;
        this.mIsFullscreen = false;
        this.mIsPaused = false;
        this.enterReported = false;
        this.finishReported = false;
        this.commentEnterLogged = false;
        this.extendLinkShowLogged = false;
        this.albumShowLogged = false;
        this.relatedShowLogged = false;
        this.embeddedAdShowLogged = false;
        this.videoAdReported = false;
        this.embedAdReported = false;
    }

    public void hide() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8514, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8514, new Class[0], Void.TYPE);
            return;
        }
        // The panel counts as hidden at once, without waiting for any animation.
        this.mShown = false;
        if (this.mSwipeLayout != null) {
            ViewUtils.setViewVisibility(this.mSwipeLayout, View.GONE);
            // The toolbar gets all its actions back only when there is a swipe layout to hide;
            // this reverses the showCommentOnly call in showPanel.
            this.mToolBar.showAllActions();
        }
        if (this.mHelper != null) {
            // The comment adapter is paused while the panel is hidden.
            this.mHelper.onPause();
        }
    }

    public void startHideAnimation() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8515, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8515, new Class[0], Void.TYPE);
            return;
        }
        // The hide animation is loaded on first use and then reused; unlike hide, this method
        // changes no flags itself.
        if (this.mHideAnim == null) {
            this.mHideAnim = AnimationUtils.loadAnimation(this.mVideoFragment.getActivity(), ResAnim.panelOut);
        }
        if (this.mHideAnim != null) {
            this.mHideAnim.setAnimationListener(this.mHideListener);
            // mSwipeLayout must be set before this runs, because it is used here without a null
            // check.
            this.mSwipeLayout.startAnimation(this.mHideAnim);
        }
    }

    public void showPanelIfReady() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8516, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8516, new Class[0], Void.TYPE);
        } else if (this.mVideoFragment != null) {
            showPanel();
        }
    }

    public void showPanel() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8517, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8517, new Class[0], Void.TYPE);
            return;
        }
        if (this.mShowAnim == null) {
            this.mShowAnim = AnimationUtils.loadAnimation(this.mVideoFragment.getActivity(), ResAnim.panelIn);
        }
        // When the panel is not shown, it is made visible, the toolbar switches to comment-only
        // and the slide-in starts; mShown stays false until the animation ends.
        if (!this.mShown) {
            ViewUtils.setViewVisibility(this.mSwipeLayout, View.VISIBLE);
            this.mToolBar.showCommentOnly();
            if (this.mShowAnim != null) {
                this.mShowAnim.setAnimationListener(this.mShowListener);
                this.mSwipeLayout.startAnimation(this.mShowAnim);
            }
        } else if (this.mPendingHide) {
            this.mVideoFragment.onCommentClick();
            this.mPendingHide = false;
        }
    }

    public void initListeners() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8518, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8518, new Class[0], Void.TYPE);
            return;
        }
        // Each listener is created only once, and later calls keep the existing instances; the
        // show listener is a PanelAnimationListener tied to this controller.
        if (this.mShowListener == null) {
            this.mShowListener = new PanelAnimationListener(this);
        }
        if (this.mHideListener == null) {
            this.mHideListener = new AdAnimationListener(this);
        }
    }
}
