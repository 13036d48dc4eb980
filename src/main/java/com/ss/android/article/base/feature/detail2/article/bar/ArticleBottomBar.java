/*
 * Holds the view references and state flags of an article detail page and drives the slide-in and
 * slide-out of the bar container, swipeBackLayout. initListeners must run before showBar or
 * startHideAnimation, because both attach the cached listeners to their animations.
 * BarShowListener and BarHideListener then update isShowing, isHidden and hasPendingWork on this
 * object when an animation ends. A queued request for the comment input (hasPendingWork) is served
 * either at once by showBar, when isHidden is already true, or at the end of the show animation.
 */
package com.ss.android.article.base.feature.detail2.article.bar;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.detail.presenter.CommentPair;
import com.ss.android.article.base.feature.detail.view.DetailScrollView;
import com.ss.android.article.base.feature.detail2.article.NewArticleDetailFragment;
import com.ss.android.article.base.feature.detail2.comment.CommentListAdapter;
import com.ss.android.article.base.feature.model.Article;
import com.ss.android.article.base.ui.ScrollWebView;
import com.ss.android.article.base.ui.SwipeBackLayout;
import com.ss.android.resource.values.AnimRes;
import com.ss.android.resource.values.ResId;
import com.ss.android.newmedia.alert.WapStatHelper;
import com.ss.android.newmedia.listener.StatePage;

public class ArticleBottomBar {
    /**
     * When set and it supports a method's id, each method here forwards its call through
     * PatchProxy.accessDispatch and skips its own body.
     */
    public static ChangeQuickRedirect patchRedirect;
    public ScrollWebView bottomBar;
    public TextView countView;
    public SwipeBackLayout swipeBackLayout;
    public CommentPair presenter = null;
    public TextView hintView = null;
    public TextView titleView = null;
    public ArticleExtraPanel controller = null;
    public ListView relatedList = null;
    public DetailScrollView scrollView = null;
    public ListView commentList = null;
    public View overlayView = null;
    /** Covers the page while the related panel is open; a tap on it closes the panel. */
    public View relatedMaskView = null;
    public CommentListAdapter pageController = null;
    public CommentListAdapter tabController = null;
    public StatePage adMenu = null;
    public StatePage shareMenu = null;
    public RelativeLayout toolbar = null;
    public boolean isLocked = false;
    public boolean isReady = false;
    public boolean isPlaying = false;
    public boolean isRelatedShown = false;
    public boolean isShown = false;
    public boolean isAdShown = false;
    public boolean isRewardShown = false;
    public WapStatHelper scrollState = new WapStatHelper();
    public int pageIndex = 0;
    /**
     * Created once by initListeners; while null, the animations run without callbacks, so
     * isShowing, isHidden and hasPendingWork are not updated.
     */
    private Animation.AnimationListener showListener = null;
    private Animation.AnimationListener hideListener = null;
    /**
     * Loaded from resources on first use and reused by later calls.
     */
    private Animation showAnimation = null;
    private Animation hideAnimation = null;
    /**
     * True from the start to the end of a show or hide animation, set by the two listeners.
     */
    public boolean isShowing = false;
    /**
     * Set true by BarShowListener when the show animation ends and false by hideBarImmediately;
     * showBar animates only while it is false.
     */
    public boolean isHidden = false;
    public boolean isFixed = false;
    /**
     * A request to open the comment input once the bar is up; cleared right after showCommentInput
     * is called, by showBar or by BarShowListener.
     */
    public boolean hasPendingWork = false;
    public View anchorView = null;
    public boolean isInitialized = false;
    public boolean isRefreshing = false;
    public boolean isPaused = false;
    /** The article body was handed to the web view; image results are passed on to the page from then on. */
    public boolean webContentLoaded = false;
    public boolean loadFailed = false;
    /** One-shot report flags of this page: comments shown, comment area entered, comment area read to the end. */
    public boolean commentsShown = false;
    public boolean enterCommentReported = false;
    public boolean finishCommentReported = false;
    NewArticleDetailFragment fragment;

    public ArticleBottomBar(NewArticleDetailFragment fragment) {
        this.fragment = fragment;
    }

    public ArticleBottomBar() {
    }

    public boolean isBarEnabled() {
        // Only a tag that is the Boolean.TRUE instance counts, so an unset tag (null) reads as
        // false.
        return PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 7589, new Class[0], Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 7589, new Class[0], Boolean.TYPE)).booleanValue() : this.bottomBar.getTag(ResId.bar_enabled_tag) == Boolean.TRUE;
    }

    public boolean shouldShowBar(Article article) {
        // True only when the suppressed tag is not Boolean.TRUE, the article is non-null and it is
        // a web article; an unset tag with a web article gives true, while a null article gives
        // false without calling isWebArticle.
        return PatchProxy.isSupport(new Object[]{article}, this, patchRedirect, false, 7588, new Class[]{Article.class}, Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[]{article}, this, patchRedirect, false, 7588, new Class[]{Article.class}, Boolean.TYPE)).booleanValue() : (this.bottomBar.getTag(ResId.bar_suppressed_tag) == Boolean.TRUE || article == null || !article.isWebArticle()) ? false : true;
    }

    public void hideBarImmediately() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 7591, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 7591, new Class[0], Void.TYPE);
            return;
        }
        // Clearing isHidden lets the next showBar animate the bar in again; both views are
        // null-checked, so this also runs before they are attached.
        this.isHidden = false;
        if (this.swipeBackLayout != null) {
            ViewUtils.setViewVisibility(this.swipeBackLayout, View.GONE);
        }
        if (this.pageController != null) {
            // The comment list adapter is paused together with the hidden bar.
            this.pageController.onPause();
        }
    }

    public void startHideAnimation() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 7592, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 7592, new Class[0], Void.TYPE);
        } else if (this.fragment != null) {
            if (this.hideAnimation == null) {
                this.hideAnimation = AnimationUtils.loadAnimation(this.fragment.getActivity(), AnimRes.bar_hide);
            }
            if (this.hideAnimation != null) {
                // BarHideListener calls hideBarImmediately when the animation ends, so the layout
                // is gone only after the slide-out finishes; without initListeners first the
                // listener is null and the layout stays visible.
                this.hideAnimation.setAnimationListener(this.hideListener);
                this.swipeBackLayout.startAnimation(this.hideAnimation);
            }
        }
    }

    /**
     * The host tool bar switches to its comment-only state before the bar is shown. Does nothing without a fragment.
     */
    public void refreshAndShow() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 7593, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 7593, new Class[0], Void.TYPE);
        } else if (this.fragment != null) {
            this.fragment.getDetailActivity().getToolBar().showCommentOnly();
            showBar();
        }
    }

    public void showBar() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 7594, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 7594, new Class[0], Void.TYPE);
            return;
        }
        if (this.showAnimation == null) {
            this.showAnimation = AnimationUtils.loadAnimation(this.fragment.getActivity(), AnimRes.bar_show);
        }
        // When isHidden is false, the layout is made visible before the animation starts so the
        // slide-in can be seen; when it is true, no animation runs and only a pending
        // comment-input request is served.
        if (!this.isHidden) {
            ViewUtils.setViewVisibility(this.swipeBackLayout, View.VISIBLE);
            if (this.showAnimation != null) {
                this.showAnimation.setAnimationListener(this.showListener);
                this.swipeBackLayout.startAnimation(this.showAnimation);
            }
        } else if (this.hasPendingWork) {
            this.fragment.showCommentInput();
            this.hasPendingWork = false;
        }
    }

    /**
     * Creates each listener once, and a repeat call keeps the existing instances; it must precede
     * showBar and startHideAnimation for their callbacks to fire.
     */
    public void initListeners() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 7595, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 7595, new Class[0], Void.TYPE);
            return;
        }
        if (this.showListener == null) {
            this.showListener = new BarShowListener(this);
        }
        if (this.hideListener == null) {
            this.hideListener = new BarHideListener(this);
        }
    }
}
