/*
 * Inflates a guide overlay that holds a slide view and a cover image, and animates it when its
 * owner reports the result of a swipe. When a swipe ends without moving to the next item,
 * onSwipeFinished slides slideView back in from the right screen edge. onSwipeFinishedWithFade
 * instead fades swipeRightRootView out and records the time in SlideGuidePrefs. A main-looper
 * WeakHandler also fades the root out when it receives message 16. release removes that handler's
 * pending messages and drops it.
 */
package com.ss.android.ugc.detail.detail.widget.guide;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.animation.PathInterpolatorCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

import com.bytedance.common.utility.ViewUtils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.image.AsyncImageView;
import com.ss.android.ugc.detail.R;
import com.ss.android.ugc.detail.analytics.ImageHelper;
import com.ss.android.ugc.detail.detail.model.ImageInfo2;
import com.ss.android.ugc.detail.detail.slideguide.SlideGuidePrefs;

public class SlideRightGuideLayout extends RelativeLayout implements WeakHandler.IHandler {
    /**
     * Static hook checked by PatchProxy in each guarded method; when it routes a call elsewhere,
     * the local body is skipped.
     */
    public static ChangeQuickRedirect patchRedirect;
    View swipeRightRootView;
    private View slideView;
    private AsyncImageView coverImage;
    /**
     * Translation of slideView right after inflation; slideBackToOrigin animates back to this
     * value.
     */
    private float initialTranslationX;

    /**
     * Bound to the main looper, so handleMsg runs on the UI thread; the field is null after
     * release.
     */
    WeakHandler messageHandler = new WeakHandler(Looper.getMainLooper(), this);

    public SlideRightGuideLayout(Context context) {
        this(context, null);
    }

    public SlideRightGuideLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideRightGuideLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Runs in the constructor, so the view fields are set before any other method can be
        // called.
        initViews();
    }

    private void fadeOutSwipeRightRootView(boolean doFadeAway) {
        if (PatchProxy.isSupport(new Object[]{new Byte(doFadeAway ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 21860, new Class[]{boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(doFadeAway ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 21860, new Class[]{boolean.class}, Void.TYPE);
            return;
        }

        // The current time is stored before the fade starts, so it is recorded even if the
        // animation does not finish.
        SlideGuidePrefs.setSlideRightInterval(System.currentTimeMillis());

        // Alpha goes from 1 to 0 over 100 ms at a constant rate.
        ObjectAnimator slidBackAnimator = ObjectAnimator.ofFloat(swipeRightRootView, View.ALPHA, 1f, 0f);
        final Interpolator interpolator = new LinearInterpolator();
        slidBackAnimator.setInterpolator(interpolator);
        slidBackAnimator.setDuration(100);
        slidBackAnimator.addListener(new SlideRightGuideHideListener(this));
        slidBackAnimator.start();
    }

    private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 21855, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 21855, new Class[0], Void.TYPE);
            return;
        }

        final View root = inflate(getContext(), R.layout.slide_right_guide_layout, this);
        swipeRightRootView = root.findViewById(R.id.swipe_right_root_view);
        slideView = root.findViewById(R.id.slide_view);
        coverImage = (AsyncImageView) root.findViewById(R.id.cover_image);
        // Read once after inflation, before any animation has moved the view.
        initialTranslationX = slideView.getTranslationX();

    }

    private void slideBackToOrigin() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 21859, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 21859, new Class[0], Void.TYPE);
            return;
        }

        // Starts at the screen width, fully past the right edge, and ends at initialTranslationX.
        // Example: on a 1080 px wide screen with an initial value of 0, the view travels from 1080
        // to 0.
        ObjectAnimator slidBackAnimator = ObjectAnimator.ofFloat(slideView, View.TRANSLATION_X,
                ViewUtils.getScreenWidth(getContext()), initialTranslationX);
        // Cubic Bézier with control points (0.14, 1) and (0.34, 1); it rises steeply and then
        // flattens, so most of the 600 ms movement happens early.
        final Interpolator interpolator = PathInterpolatorCompat.create(0.14f, 1f, 0.34f, 1f);
        slidBackAnimator.setInterpolator(interpolator);
        slidBackAnimator.setDuration(600);
        slidBackAnimator.addListener(new SlideRightGuideShowListener(this));
        slidBackAnimator.start();
    }

    public void onSlideStart() {
    }

    public void bindData(ImageInfo2 imageInfo) {
        if (PatchProxy.isSupport(new Object[]{imageInfo}, this, patchRedirect, false, 21856, new Class[]{ImageInfo2.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{imageInfo}, this, patchRedirect, false, 21856, new Class[]{ImageInfo2.class}, Void.TYPE);
            return;
        }

        if (coverImage != null)
            ImageHelper.setImage(coverImage, imageInfo);
    }

    public void onSwipeFinished(boolean willScrollToNext) {
        if (PatchProxy.isSupport(new Object[]{new Byte(willScrollToNext ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 21857, new Class[]{boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(willScrollToNext ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 21857, new Class[]{boolean.class}, Void.TYPE);
            return;
        }

        // The view slides back only when the swipe does not move on to the next item; a move to
        // the next item leaves it untouched.
        if (!willScrollToNext) {
            slideBackToOrigin();
        }
    }

    public void onSwipeFinishedWithFade(boolean willScrollToNext, boolean doFade) {
        if (PatchProxy.isSupport(new Object[]{new Byte(willScrollToNext ? (byte) 1 : (byte) 0), new Byte(doFade ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 21858, new Class[]{boolean.class, boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(willScrollToNext ? (byte) 1 : (byte) 0), new Byte(doFade ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 21858, new Class[]{boolean.class, boolean.class}, Void.TYPE);
            return;
        }

        // Same rule as onSwipeFinished, but the root fades out instead of the view sliding back.
        if (!willScrollToNext) {
            fadeOutSwipeRightRootView(doFade);
        }
    }

    public void release() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 21861, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 21861, new Class[0], Void.TYPE);
            return;
        }

        // The null check turns a second call into a no-op.
        if (messageHandler != null) {
            // A null token removes every pending message and callback, so a queued message 16
            // cannot start a fade after release.
            messageHandler.removeCallbacksAndMessages(null);
            messageHandler = null;
        }
    }

    public View getSwipeRightRootView() {
        return swipeRightRootView;
    }

    @Override
    public void handleMsg(Message msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, this, patchRedirect, false, 21854, new Class[]{Message.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{msg}, this, patchRedirect, false, 21854, new Class[]{Message.class}, Void.TYPE);
            return;
        }

        // Message 16 fades the root out; other codes are ignored.
        switch (msg.what) {
            case 16:
                fadeOutSwipeRightRootView(false);
                break;
        }
    }
}
