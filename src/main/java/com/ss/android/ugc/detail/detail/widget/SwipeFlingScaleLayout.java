/*
 * Wraps an activity's content view so that touch gestures can either slide it off to the right or
 * shrink it into a target rectangle. bindActivity moves the decor's first child into this layout,
 * and bindImage records the destination rectangle (LocationRect) and loads the transition image.
 * onInterceptTouchEvent decides from the raw down position, touch slop and fling velocity whether
 * a gesture is a horizontal swipe or a downward drag. onTouchEvent then either scrolls
 * contentParent or scales and translates targetView. On release, a Scroller driven by
 * computeScroll settles the horizontal swipe, while animator sets run the vertical dismiss or
 * restore. dispatchDraw paints the destination background, a dimming layer and the swipe shadow,
 * using the shared fields downRawX, horizontalSwipe, animating and the cached target scales.
 */
package com.ss.android.ugc.detail.detail.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v4.view.animation.PathInterpolatorCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Scroller;

import com.bytedance.article.common.monitor.ExceptionReporter;
import com.bytedance.common.utility.ViewUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;
import com.ss.android.ugc.detail.R;
import com.ss.android.ugc.detail.detail.model.LocationRect;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * 实现快速缩放
 */
public class SwipeFlingScaleLayout extends FrameLayout {
    private static final String TAG = SwipeFlingScaleLayout.class.getSimpleName();
    /**
     * Duration in milliseconds of the dismiss and restore animator sets, and of a full-width
     * settleLeft scroll, which is scaled down for shorter distances.
     */
    static final int SETTLE_DURATION = 230;
    /**
     * Passed to every PatchProxy.isSupport check below; whenever that check succeeds, the method's
     * own body is skipped and the PatchProxy.accessDispatch result is used instead.
     */
    public static ChangeQuickRedirect quickRedirect;
    ScaleListener scaleListener;
    /**
     * Destination rectangle whose location is used as translation and draw coordinates; it is null
     * until bindImage runs, and bindImage never leaves it null.
     */
    LocationRect imageInfo;
    /**
     * Looked up by id on the first bindImage call; animateDismiss dereferences it without a null
     * check.
     */
    private SimpleDraweeView transitionImage;
    private boolean verticalFling;
    /**
     * Recomputed on every intercepted move and read on release and during drawing to choose
     * between the horizontal scroll path and the vertical scale path.
     */
    private boolean horizontalSwipe;
    private boolean dragging;
    /**
     * Set while settleLeft or the dismiss animation runs; it blocks isSwipeReady, forces the
     * dimming alpha to 0, and gates onSwipeFinished in computeScroll.
     */
    private boolean animating;
    /**
     * Set when onInterceptTouchEvent claims a gesture and cleared after the first scaled move, so
     * that onSwipeStart fires once per intercepted drag.
     */
    private boolean interceptedSwipe;
    /**
     * Parent of targetView; its scrollX is what the horizontal swipe moves and what Scroller
     * animates.
     */
    private View contentParent;
    private int shadowWidth = 100;
    private int gradientStartColor = -7829368;
    private int gradientEndColor = -16777216;
    private int backgroundColor = -1;
    private int shadowColor = -1;
    private int statusBarHeight = 0;
    private int touchSlop;
    private Scroller scroller;
    private Paint shadowPaint;
    private Paint gradientPaint;
    private Paint backgroundPaint;
    private List<ViewPager> viewPagers = new LinkedList();
    private VelocityTracker velocityTracker;
    private int maxFlingVelocity;
    private int minFlingVelocity;
    /**
     * Required for a vertical drag to be intercepted; when both this and verticalEnabled are
     * false, both touch methods return false at once.
     */
    private boolean canSwipe = true;
    /**
     * Despite its name, the horizontal swipe requires this flag, and onTouchEvent takes the scale
     * path whenever it is false.
     */
    private boolean verticalEnabled = true;
    private int lastRawX;
    private int lastRawY;
    /**
     * Raw screen coordinates at ACTION_DOWN; dispatchDraw treats downRawX equal to 0 as meaning no
     * gesture has started.
     */
    private int downRawX;
    private int downRawY;
    View targetView;
    /**
     * -1 marks a scale that has not been computed yet; updateTargetScale fills it in once, and
     * nothing here resets it.
     */
    private float targetScaleX = -1.0F;
    private float targetScaleY = -1.0F;
    /**
     * Width taken from the last changed layout; settleLeft and dispatchDraw divide by it, so it
     * must be non-zero before a horizontal swipe.
     */
    private int layoutWidth;
    Activity activity;
    /**
     * When true, dispatchDraw skips the destination rectangle and the dimming layer.
     */
    boolean suppressShadow;

    public SwipeFlingScaleLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Reads the styled attributes, falling back to an 8dp shadow and colour resources, then caches
     * the touch slop, the fling bounds and the three paints.
     */
    public SwipeFlingScaleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray t = context.obtainStyledAttributes(attrs, R.StyleableRes.SwipeFlingScaleLayout);
        this.shadowWidth = t.getDimensionPixelSize(R.StyleableRes.SwipeFlingScaleLayout_shadowWidth, (int)ViewUtils.dip2Px(context, 8.0F));
        this.gradientStartColor = t.getColor(R.StyleableRes.SwipeFlingScaleLayout_gradientStartColor, context.getResources().getColor(R.ColorRes2.swipe_gradient_start));
        this.gradientEndColor = t.getColor(R.StyleableRes.SwipeFlingScaleLayout_gradientEndColor, context.getResources().getColor(R.ColorRes2.swipe_gradient_end));
        this.backgroundColor = t.getColor(R.StyleableRes.SwipeFlingScaleLayout_backgroundColor, -1);
        this.shadowColor = t.getColor(R.StyleableRes.SwipeFlingScaleLayout_shadowColor, context.getResources().getColor(R.ColorRes2.swipe_shadow));
        // The TypedArray has to be recycled once the values are read; it is not used after this
        // point.
        t.recycle();
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        this.scroller = new Scroller(context);
        this.shadowPaint = new Paint();
        this.shadowPaint.setColor(this.shadowColor);
        this.shadowPaint.setAntiAlias(true);
        this.gradientPaint = new Paint();
        this.backgroundPaint = new Paint();
        this.backgroundPaint.setAntiAlias(true);
        this.backgroundPaint.setColor(this.backgroundColor);
        // These bounds are in pixels per second, which matches the computeCurrentVelocity(1000)
        // calls in the touch handlers.
        ViewConfiguration v = ViewConfiguration.get(context);
        this.maxFlingVelocity = v.getScaledMaximumFlingVelocity();
        this.minFlingVelocity = v.getScaledMinimumFlingVelocity();
    }

    /**
     * Maps a vertical drag distance to a scale of 1 - |distance| / targetView height; with a
     * height of 1000, a drag of 200 gives 0.8, and a drag longer than the height gives a negative
     * scale.
     */
    private float scaleForDistance(float distance) {
        return PatchProxy.isSupport(new Object[]{distance}, this, quickRedirect, false, 21795, new Class[]{Float.TYPE}, Float.TYPE)?((Float)PatchProxy.accessDispatch(new Object[]{distance}, this, quickRedirect, false, 21795, new Class[]{Float.TYPE}, Float.TYPE)).floatValue():1.0F - Math.abs(distance) * 1.0F / (float)this.targetView.getHeight();
    }

    /**
     * Divides by 1.2 and truncates toward zero, so 120 becomes 100 and -7 becomes -5; the finger
     * therefore moves slightly faster than the view.
     */
    private int dampen(int distance) {
        return (int)((float)distance / 1.2F);
    }

    /**
     * Returns the first pager whose hit rectangle contains the event's local x and y, or null when
     * the list is null or empty or no pager matches.
     */
    private ViewPager findHitPager(List<ViewPager> pagers, MotionEvent event) {
        if (PatchProxy.isSupport(new Object[]{pagers, event}, this, quickRedirect, false, 21797, new Class[]{List.class, MotionEvent.class}, ViewPager.class)) {
            return (ViewPager)PatchProxy.accessDispatch(new Object[]{pagers, event}, this, quickRedirect, false, 21797, new Class[]{List.class, MotionEvent.class}, ViewPager.class);
        } else if(pagers != null && pagers.size() != 0) {
            Rect r = new Rect();
            Iterator iterator = pagers.iterator();

            ViewPager pager;
            // Walks the pagers in insertion order and stops at the first hit; running out of
            // pagers returns null.
            do {
                if(!iterator.hasNext()) {
                    return null;
                }
                pager = (ViewPager)iterator.next();
                pager.getHitRect(r);
            } while(!r.contains((int)event.getX(), (int)event.getY()));

            return pager;
        } else {
            return null;
        }
    }

    /**
     * Depth-first search that appends each ViewPager it finds and does not descend into a
     * ViewPager's own children.
     */
    private void collectViewPagers(List<ViewPager> pagers, ViewGroup group) {
        if (PatchProxy.isSupport(new Object[]{pagers, group}, this, quickRedirect, false, 21796, new Class[]{List.class, ViewGroup.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{pagers, group}, this, quickRedirect, false, 21796, new Class[]{List.class, ViewGroup.class}, Void.TYPE);
        } else {
            int size = group.getChildCount();

            for (int i = 0; i < size; ++i) {
                View child = group.getChildAt(i);

                if (child instanceof ViewPager) {
                    pagers.add((ViewPager) child);
                } else if (child instanceof ViewGroup) {
                    this.collectViewPagers(pagers, (ViewGroup) child);
                }
            }
        }

    }

    /**
     * Starts the shrink-to-rectangle exit; immediate is true when called from a release in
     * onTouchEvent and false from dismiss, and only the non-immediate path notifies onSwipeStart
     * here.
     */
    private void animateDismiss(final boolean immediate) {
        if(PatchProxy.isSupport(new Object[]{Boolean.valueOf(immediate)}, this, quickRedirect, false, 21794, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Boolean.valueOf(immediate)}, this, quickRedirect, false, 21794, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else {
            ObjectAnimator imageScaleX;
            if(!immediate && this.scaleListener != null) {
                this.scaleListener.onSwipeStart();
            }

            // The transition image first takes the target's current on-screen size: a target 1080
            // wide at scale 0.5 over an image 540 wide gives the image scaleX 1.0.
            this.transitionImage.setVisibility(VISIBLE);
            this.transitionImage.setScaleX(1.0F * (float)this.targetView.getWidth() * this.targetView.getScaleX() / (float)this.transitionImage.getWidth());
            this.transitionImage.setScaleY(1.0F * (float)this.targetView.getHeight() * this.targetView.getScaleY() / (float)this.transitionImage.getHeight());
            int[] location = new int[2];
            this.targetView.getLocationInWindow(location);
            // Views scale about their centre, so the translation is shifted by half the size
            // change; this lines the scaled image's edge up with the target's window position.
            int imageX = (int)((float)location[0] + (float)this.transitionImage.getWidth() * (this.transitionImage.getScaleX() - 1.0F) / 2.0F);
            int imageY = (int)((float)location[1] + (float)this.transitionImage.getHeight() * (this.transitionImage.getScaleY() - 1.0F) / 2.0F);
            this.transitionImage.setTranslationX((float)imageX);
            this.transitionImage.setTranslationY((float)imageY);
            float startTranslationX = this.targetView.getTranslationX();
            float startTranslationY = this.targetView.getTranslationY();
            float startScaleX = this.targetView.getScaleX();
            float startScaleY = this.targetView.getScaleY();
            // Must run before the offsets below, because they read targetScaleX and targetScaleY.
            this.updateTargetScale();
            // After the subtraction, offsetX works out to (targetScaleX - 1) * width / 2; with
            // width 1080 and target scale 0.25, that is -405, which puts the scaled left edge
            // exactly at imageInfo's x.
            float scaleOffsetX = (startScaleX - this.targetScaleX) * (float)this.targetView.getWidth() / 2.0F;
            float scaleOffsetY = (startScaleY - this.targetScaleY) * (float)this.targetView.getHeight() / 2.0F;
            float offsetX = (startScaleX - 1.0F) * (float)this.targetView.getWidth() / 2.0F;
            float offsetY = (startScaleY - 1.0F) * (float)this.targetView.getHeight() / 2.0F;
            offsetX -= scaleOffsetX;
            offsetY -= scaleOffsetY;
            if(this.imageInfo != null) {
                ObjectAnimator contentScaleX = ObjectAnimator.ofFloat(this.targetView, "scaleX", new float[]{startScaleX, this.targetScaleX});
                ObjectAnimator contentScaleY = ObjectAnimator.ofFloat(this.targetView, "scaleY", new float[]{startScaleY, this.targetScaleY});
                ObjectAnimator contentTranslationX = ObjectAnimator.ofFloat(this.targetView, "translationX", new float[]{startTranslationX,
                        (float)this.imageInfo.getLocationX() + offsetX});
                ObjectAnimator contentTranslationY = ObjectAnimator.ofFloat(this.targetView, "translationY", new float[]{startTranslationY,
                        (float)this.imageInfo.getLocationY() + offsetY});
                ObjectAnimator contentAlpha = ObjectAnimator.ofFloat(this.targetView, "alpha", new float[]{1.0F, 0.0F});
                AnimatorSet contentSet = new AnimatorSet();
                contentSet.playTogether(new Animator[]{contentScaleX, contentScaleY, contentTranslationX, contentTranslationY, contentAlpha});
                // Cubic Bezier easing shared with the image set, so the content and the transition
                // image move in step.
                contentSet.setInterpolator(PathInterpolatorCompat.create(0.32F, 0.94F, 0.6F, 1.0F));
                contentSet.setDuration(SETTLE_DURATION);
                // Only the content set has a listener; the image set runs for the same duration
                // without one.
                contentSet.addListener(new ExitAnimatorListener(this, immediate));
                // Set before start so dispatchDraw hides the dimming layer and new swipes are
                // refused while the exit runs.
                this.animating = true;
                contentSet.start();
                // The image animates back to scale 1 at imageInfo's location; since bindImage
                // sized its layout params to imageInfo, scale 1 fills that rectangle.
                imageScaleX = ObjectAnimator.ofFloat(this.transitionImage, "scaleX", new float[]{this.transitionImage.getScaleX(), 1.0F});
                ObjectAnimator imageScaleY = ObjectAnimator.ofFloat(this.transitionImage, "scaleY", new float[]{this.transitionImage.getScaleY(), 1.0F});
                ObjectAnimator imageTranslationX = ObjectAnimator.ofFloat(this.transitionImage, "translationX", new float[]{this.transitionImage.getTranslationX(), (float) this.imageInfo.getLocationX()});
                ObjectAnimator imageTranslationY = ObjectAnimator.ofFloat(this.transitionImage, "translationY", new float[]{this.transitionImage.getTranslationY(), (float) this.imageInfo.getLocationY()});
                AnimatorSet imageSet = new AnimatorSet();
                imageSet.playTogether(new Animator[]{imageTranslationX, imageTranslationY, imageScaleX, imageScaleY});
                imageSet.setInterpolator(PathInterpolatorCompat.create(0.32F, 0.94F, 0.6F, 1.0F));
                imageSet.setDuration(SETTLE_DURATION);
                imageSet.start();
            } else if(this.activity != null) {
                this.activity.finish();
            } else {
                ExceptionReporter.report("mDesImgeInfo == null && mActivity == null");
            }
        }
    }

    /**
     * Computes the scale at which targetView matches imageInfo, once per axis; for example, an
     * imageInfo width of 270 over a target width of 1080 gives 0.25.
     */
    private synchronized void updateTargetScale() {
        if(PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 21791, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 21791, new Class[0], Void.TYPE);
        } else if(this.imageInfo != null) {
            if(this.targetScaleX == -1.0F) {
                this.targetScaleX = 1.0F * (float)this.imageInfo.getWidth() / (float)this.targetView.getWidth();
            }

            if(this.targetScaleY == -1.0F) {
                this.targetScaleY = 1.0F * (float)this.imageInfo.getHeight() / (float)this.targetView.getHeight();
            }
        }
    }

    /**
     * A horizontal swipe is drawn only when no settle or exit animation is running and a content
     * parent exists.
     */
    private boolean isSwipeReady() {
        return !this.animating && this.contentParent != null;
    }

    /**
     * Scrolls contentParent toward a scrollX of -layoutWidth + 1, which moves the content right
     * off the layout. The duration is proportional to the remaining distance: with a width of 1080
     * and scrollX -540, the distance is 540 and the duration 115 ms.
     */
    private void settleLeft() {
        if(PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 21800, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 21800, new Class[0], Void.TYPE);
        } else {
            this.animating = true;
            int distance = this.layoutWidth + this.contentParent.getScrollX();
            int duration = distance * SETTLE_DURATION / this.layoutWidth;
            this.scroller.startScroll(this.contentParent.getScrollX(), 0, -distance + 1, 0, duration);
            // Triggers computeScroll, which applies the Scroller's position frame by frame.
            this.postInvalidate();
        }
    }

    /**
     * Scrolls contentParent back to 0 over |scrollX| milliseconds, so scrollX -300 takes 300 ms.
     * It leaves animating as it is; the caller clears it.
     */
    private void settleBack() {
        if(PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 21801, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 21801, new Class[0], Void.TYPE);
        } else {
            int scrollX = this.contentParent.getScrollX();
            this.scroller.startScroll(this.contentParent.getScrollX(), 0, -scrollX, 0, Math.abs(scrollX));
            this.postInvalidate();
        }
    }

    /**
     * When called from bindActivity, the content has just been added here, so contentParent is
     * this layout.
     */
    private void setContentView(View view) {
        if(PatchProxy.isSupport(new Object[]{view}, this, quickRedirect, false, 21789, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, quickRedirect, false, 21789, new Class[]{View.class}, Void.TYPE);
        } else {
            this.targetView = view;
            this.contentParent = (View)view.getParent();
        }
    }

    /**
     * Does nothing when no rectangle is bound; any exception thrown by the exit animation is
     * swallowed.
     */
    public void dismiss() {
        if(PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 21793, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 21793, new Class[0], Void.TYPE);
        } else {
            try {
                if(this.imageInfo == null) {
                    return;
                }

                this.animateDismiss(false);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Reparents the activity's content into this layout and then binds the destination image.
     */
    public void bindActivity(Activity activity, LocationRect layoutInfo, String url) {
        if(PatchProxy.isSupport(new Object[]{activity, layoutInfo, url}, this, quickRedirect, false, 21787, new Class[]{Activity.class, LocationRect.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity, layoutInfo, url}, this, quickRedirect, false, 21787, new Class[]{Activity.class, LocationRect.class, String.class}, Void.TYPE);
        } else {
            this.activity = activity;
            this.statusBarHeight = ViewUtils.getStatusBarHeight(this.activity);
            // Reads one resource id from the activity theme, defaulting to 0, and applies it as
            // the moved content's background.
            TypedArray array = activity.getTheme().obtainStyledAttributes(new int[]{16842836});
            int backgroundResId = array.getResourceId(0, 0);
            array.recycle();
            View decorView = activity.getWindow().getDecorView();
            if(decorView instanceof ViewGroup) {
                // The first child of the decor is the activity content. It is removed from the
                // decor before being added here, because a view with a parent cannot be added to
                // another.
                View content = ((ViewGroup)decorView).getChildAt(0);
                content.setBackgroundResource(backgroundResId);
                ((ViewGroup)decorView).removeView(content);
                this.addView(content);
                this.setContentView(content);
                ((ViewGroup)decorView).addView(this);
            } else {
                ExceptionReporter.report("SwipeFlingScaleLayout : decor is not instanceof ViewGroup");
            }

            this.bindImage(layoutInfo, url);
        }
    }

    /**
     * Stores the destination rectangle and prepares the transition image. A null rectangle becomes
     * a 1x1 rectangle at the screen centre, so the dismiss animation always has a destination.
     */
    public synchronized void bindImage(LocationRect layoutInfo, final String url) {
        if(PatchProxy.isSupport(new Object[]{layoutInfo, url}, this, quickRedirect, false, 21788, new Class[]{LocationRect.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{layoutInfo, url}, this, quickRedirect, false, 21788, new Class[]{LocationRect.class, String.class}, Void.TYPE);
        } else {
            if(layoutInfo == null) {
                layoutInfo = new LocationRect();
                layoutInfo.setHeight(1);
                layoutInfo.setWidth(1);
                layoutInfo.setLocationX(ViewUtils.getScreenWidth(this.getContext()) / 2);
                layoutInfo.setLocationY(ViewUtils.getScreenHeight(this.getContext()) / 2);
            }

            this.imageInfo = layoutInfo;
            if(this.transitionImage == null) {
                this.transitionImage = (SimpleDraweeView)this.findViewById(R.IdRes2.transition_image);
            }

            if(this.transitionImage != null) {
                // View changes have to happen on the main thread, so off-thread callers only post
                // a task built from this layout and the url.
                if(Looper.myLooper() != Looper.getMainLooper()) {
                    this.transitionImage.post(new DeferredActionTask(this, url));
                } else {
                    // Hidden until animateDismiss shows it; an empty or unparseable url leaves it
                    // with no drawable.
                    this.transitionImage.setVisibility(INVISIBLE);
                    ViewGroup.LayoutParams layoutParams = this.transitionImage.getLayoutParams();
                    if(TextUtils.isEmpty(url)) {
                        this.transitionImage.setImageDrawable(null);
                    } else {
                        Uri uri = null;

                        try {
                            uri = Uri.parse(url);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }

                        if(uri != null) {
                            this.transitionImage.setImageURI(uri);
                        } else {
                            this.transitionImage.setImageDrawable(null);
                        }
                    }

                    if(this.imageInfo != null) {
                        // Sizing the image to the rectangle is what makes scale 1 the final size
                        // in animateDismiss.
                        layoutParams.width = this.imageInfo.getWidth();
                        layoutParams.height = this.imageInfo.getHeight();
                    }
                }
            }

        }
    }

    public void enableSwipe() {
        // Re-enables interception of vertical drags.
        this.canSwipe = true;
    }

    public void disableSwipe() {
        this.canSwipe = false;
    }

    /**
     * Runs on every frame while the Scroller is active and applies its position to contentParent.
     * Scroller returns true once more on its final step with isFinished true, so onSwipeFinished
     * fires once, and only for settleLeft, because settleBack's caller clears animating.
     */
    @Override
    public void computeScroll() {
        if(PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 21802, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 21802, new Class[0], Void.TYPE);
        } else if(this.scroller.computeScrollOffset()) {
            this.contentParent.scrollTo(this.scroller.getCurrX(), this.scroller.getCurrY());
            this.postInvalidate();
            if(this.scroller.isFinished() && this.animating && this.scaleListener != null) {
                this.scaleListener.onSwipeFinished();
            }
        }

    }

    public void enableVerticalScale() {
        // Re-enables the horizontal swipe path.
        this.verticalEnabled = true;
    }

    /**
     * Draws extra layers around the children: the destination rectangle and a dimming layer during
     * a vertical drag, then a shadow and gradient during a horizontal swipe.
     */
    @Override
    public synchronized void dispatchDraw(Canvas canvas) {
        if(PatchProxy.isSupport(new Object[]{canvas}, this, quickRedirect, false, 21799, new Class[]{Canvas.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{canvas}, this, quickRedirect, false, 21799, new Class[]{Canvas.class}, Void.TYPE);
        } else {
            this.shadowPaint.setAlpha(255);
            // The downRawX check keeps these layers off until a touch has been recorded.
            if(!this.suppressShadow && this.contentParent != null && !this.horizontalSwipe && this.imageInfo != null && this.downRawX != 0) {
                if(AppData.getInstance4().isNightMode()) {
                    this.backgroundPaint.setColor(Color.parseColor("#252525"));
                } else {
                    this.backgroundPaint.setColor(-1);
                }

                canvas.drawRect((float)this.imageInfo.getLocationX(), (float)this.imageInfo.getLocationY(), (float)(this.imageInfo.getLocationX() + this.imageInfo.getWidth()), (float)(this.imageInfo.getLocationY() + this.imageInfo.getHeight()), this.backgroundPaint);
                // The dimming alpha follows how far scaleY is from the destination scale. With
                // heights 270 and 1080 (ratio 0.25), scaleY 1 gives 191 and scaleY 0.5 gives 63.
                int alpha = (int)(255.0F * Math.abs(this.targetView.getScaleY() - 1.0F * (float)this.imageInfo.getHeight() / (float)this.targetView.getHeight()));
                if(this.animating) {
                    alpha = 0;
                }

                this.shadowPaint.setAlpha(alpha);
                canvas.drawRect(0.0F, 0.0F, (float)this.contentParent.getWidth(), (float)this.contentParent.getHeight(), this.shadowPaint);
            }

            try {
                // Exceptions thrown while drawing children are logged and swallowed, so the shadow
                // below is still drawn.
                super.dispatchDraw(canvas);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if(this.isSwipeReady() && this.horizontalSwipe) {
                float scrollX = (float)this.contentParent.getScrollX();
                // The shadow fades as the content moves: scrollX -540 with a width of 1080 gives
                // 255 - 127 = 128.
                int alpha = 255 - Math.abs(this.contentParent.getScrollX() * 255 / this.layoutWidth);
                this.shadowPaint.setAlpha(alpha);
                canvas.drawRect(scrollX, (float)this.contentParent.getScrollY(), (float)this.contentParent.getTop(), (float)this.contentParent.getBottom(), this.shadowPaint);
                // A gradient strip shadowWidth pixels wide that ends at x 0 of this canvas, which
                // is the content's left edge.
                LinearGradient gradient = new LinearGradient((float)(-this.shadowWidth), 0.0F, 0.0F, 0.0F, new int[]{this.gradientStartColor, this.gradientEndColor}, (float[])null, Shader.TileMode.CLAMP);
                this.gradientPaint.setShader(gradient);
                canvas.drawRect((float)(-this.shadowWidth), 0.0F, 0.0F, (float)this.contentParent.getHeight(), this.gradientPaint);
            }

        }
    }

    public void disableVerticalScale() {
        // Turns off the horizontal swipe and forces onTouchEvent onto the scale path.
        this.verticalEnabled = false;
    }

    /**
     * Watches the event stream and steals it once a move qualifies as a right swipe or a fast
     * downward drag; it never intercepts on down or up.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if(PatchProxy.isSupport(new Object[]{event}, this, quickRedirect, false, 21790, new Class[]{MotionEvent.class}, Boolean.TYPE)) {
            return ((Boolean)PatchProxy.accessDispatch(new Object[]{event}, this, quickRedirect, false, 21790, new Class[]{MotionEvent.class}, Boolean.TYPE)).booleanValue();
        } else if(!this.canSwipe && !this.verticalEnabled) {
            return false;
        } else {
            ViewPager pager = this.findHitPager(this.viewPagers, event);
            boolean verticalDrag = false;
            boolean flingDetected = false;
            if(this.velocityTracker == null) {
                this.velocityTracker = VelocityTracker.obtain();
            }

            // Every intercepted event is fed to the tracker so that velocities are ready on the
            // first qualifying move.
            this.velocityTracker.addMovement(event);
            this.verticalFling = false;
            switch(event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Both the down and last positions are reset, and moves are measured from the
                    // down position.
                    this.lastRawX = this.downRawX = (int)event.getRawX();
                    this.lastRawY = this.downRawY = (int)event.getRawY();
                    break;
                case MotionEvent.ACTION_UP:
                default:
                    break;
                case MotionEvent.ACTION_MOVE:
                    int rawX = (int)event.getRawX();
                    int rawY = (int)event.getRawY();
                    // A right move qualifies when it passes the slop and its horizontal travel is
                    // more than twice the vertical: dx 40, dy 15 and slop 16 qualify, because 40 >
                    // 16 and 40 > 30.
                    int movedRight = rawX - this.downRawX > this.touchSlop && Math.abs(rawX - this.downRawX) > 2 * Math.abs(rawY - this.downRawY)?1:0;
                    // With no pager under the touch, this is 0, so the horizontal swipe cannot
                    // start.
                    int onFirstPage = pager != null && pager.getCurrentItem() == 0?1:0;
                    this.horizontalSwipe = movedRight != 0 && onFirstPage != 0 && this.verticalEnabled;
                    this.velocityTracker.computeCurrentVelocity(1000);
                    if(!this.verticalFling) {
                        float xVelocity = this.velocityTracker.getXVelocity();
                        float yVelocity = this.velocityTracker.getYVelocity();
                        // Only a downward velocity that exceeds the minimum fling speed and is
                        // larger than the horizontal velocity counts; upward flings never qualify.
                        if(Math.abs(yVelocity) > Math.abs(xVelocity) && yVelocity > (float)this.minFlingVelocity) {
                            flingDetected = true;
                            this.verticalFling = true;
                        }
                    }

                    verticalDrag = rawY - this.downRawY > this.touchSlop && !this.horizontalSwipe && this.canSwipe && flingDetected;
                    // A downward drag only counts when it started below the status bar
                    if(this.horizontalSwipe || verticalDrag && this.downRawY >= ViewUtils.getStatusBarHeight(this.getContext())) {
                        // Marks the gesture so the first scaled move in onTouchEvent reports
                        // onSwipeStart.
                        this.interceptedSwipe = true;
                        return true;
                    }
            }

            return false;
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if(PatchProxy.isSupport(new Object[]{Boolean.valueOf(changed), Integer.valueOf(left), Integer.valueOf(top), Integer.valueOf(right), Integer.valueOf(bottom)}, this, quickRedirect, false, 21798, new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Boolean.valueOf(changed), Integer.valueOf(left), Integer.valueOf(top), Integer.valueOf(right), Integer.valueOf(bottom)}, this, quickRedirect, false, 21798, new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
        } else {
            super.onLayout(changed, left, top, right, bottom);
            if(changed) {
                this.layoutWidth = this.getWidth();
                this.collectViewPagers(this.viewPagers, this);
                android.util.Log.i(TAG, "ViewPager size = " + this.viewPagers.size());
            }

        }
    }

    /**
     * Consumes every event unless both flags are off, so this layout keeps receiving the rest of
     * the gesture.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if(PatchProxy.isSupport(new Object[]{event}, this, quickRedirect, false, 21792, new Class[]{MotionEvent.class}, Boolean.TYPE)) {
            return ((Boolean)PatchProxy.accessDispatch(new Object[]{event}, this, quickRedirect, false, 21792, new Class[]{MotionEvent.class}, Boolean.TYPE)).booleanValue();
        } else {
            if(this.velocityTracker == null) {
                this.velocityTracker = VelocityTracker.obtain();
            }

            if(!this.canSwipe && !this.verticalEnabled) {
                return false;
            } else {
                switch(event.getAction()) {
                    case 0:
                    default:
                        break;
                    case 1:
                        if(this.horizontalSwipe) {
                            VelocityTracker tracker = this.velocityTracker;
                            // The velocity is capped at the maximum fling speed and measured in
                            // pixels per second.
                            tracker.computeCurrentVelocity(1000, (float)this.maxFlingVelocity);
                            int xVelocity = (int)tracker.getXVelocity();
                            int yVelocity = (int)tracker.getYVelocity();
                            this.dragging = false;
                            // A right fling faster than the minimum, and more horizontal than
                            // vertical, settles the content off screen whatever its current
                            // offset.
                            if(xVelocity > Math.abs(yVelocity) && xVelocity > this.minFlingVelocity) {
                                this.settleLeft();
                            } else if(this.contentParent.getScrollX() <= -this.layoutWidth / 2) {
                                this.settleLeft();
                            } else {
                                this.settleBack();
                                // Cleared so computeScroll does not report onSwipeFinished for a
                                // return to 0.
                                this.animating = false;
                            }
                        } else if(this.imageInfo != null) {
                            // A release below 0.9 scale dismisses: with a target height of 1000, a
                            // 150-pixel drag gives 0.85 and dismisses, while an 80-pixel drag
                            // gives 0.92 and restores.
                            if(!(this.targetView.getScaleY() >= 0.9F) && this.imageInfo != null) {
                                this.animateDismiss(true);
                            } else {
                                ObjectAnimator restoreScaleX = ObjectAnimator.ofFloat(this.targetView, "scaleX", new float[]{this.targetView.getScaleX(), 1.0F});
                                ObjectAnimator restoreScaleY = ObjectAnimator.ofFloat(this.targetView, "scaleY", new float[]{this.targetView.getScaleY(), 1.0F});
                                ObjectAnimator restoreTranslationX = ObjectAnimator.ofFloat(this.targetView, "translationX", new float[]{this.targetView.getTranslationX(), 0.0F});
                                ObjectAnimator restoreTranslationY = ObjectAnimator.ofFloat(this.targetView, "translationY", new float[]{this.targetView.getTranslationY(), 0.0F});
                                AnimatorSet restoreSet = new AnimatorSet();
                                restoreSet.playTogether(new Animator[]{restoreScaleX, restoreScaleY, restoreTranslationX, restoreTranslationY});
                                restoreSet.setDuration((long)SETTLE_DURATION);
                                // animating is cleared before the restore starts, so new gestures
                                // are accepted while the view springs back.
                                restoreSet.addListener(new FlingEndListener(this));
                                this.animating = false;
                                restoreSet.start();
                            }
                        }

                        // Dropping the tracker makes the next gesture obtain a fresh one.
                        this.velocityTracker = null;
                        this.verticalFling = false;
                        break;
                    case 2:
                        int rawX = (int)event.getRawX();
                        int rawY = (int)event.getRawY();
                        // Last minus current, so moving the finger right gives a negative delta;
                        // scrollBy with a negative x moves the content right.
                        int deltaX = this.lastRawX - rawX;
                        this.lastRawX = rawX;
                        this.lastRawY = rawY;
                        this.velocityTracker.addMovement(event);
                        // Moves within the slop on both axes from the down point are ignored; a
                        // move left or up also passes this check.
                        if(rawX - this.downRawX <= this.touchSlop && rawY - this.downRawY <= this.touchSlop) {
                            break;
                        }

                        this.dragging = true;
                        // The scale path runs when no horizontal swipe was detected or the
                        // horizontal path is disabled.
                        if(!this.horizontalSwipe || !this.verticalEnabled) {
                            // Scaling applies only while the finger is at or below its down
                            // position; moving back above it freezes the last transform.
                            if(this.imageInfo != null && rawY - this.downRawY >= 0) {
                                this.updateTargetScale();
                                // Translation follows both axes with damping, while the scale for
                                // both axes comes only from the vertical distance.
                                this.targetView.setTranslationX(this.dampen(rawX - this.downRawX));
                                this.targetView.setTranslationY(this.dampen(rawY - this.downRawY));
                                this.targetView.setScaleX(this.scaleForDistance((float) (rawY - this.downRawY)));
                                this.targetView.setScaleY(this.scaleForDistance((float) (rawY - this.downRawY)));
                                this.postInvalidate();
                                // onSwipeStart is reported on the first scaled move after
                                // interception, and interceptedSwipe is then cleared so it fires
                                // only once.
                                if(this.scaleListener != null && this.interceptedSwipe) {
                                    this.scaleListener.onSwipeStart();
                                    this.interceptedSwipe = false;
                                }
                            }
                        } else if(rawX - this.downRawX >= 0) {
                            // The horizontal scroll follows the finger only while it is right of
                            // where it went down.
                            this.contentParent.scrollBy(deltaX, 0);
                        }
                        break;
                    case 3:
                        // A cancel resets only the fling flag; transforms and scroll offsets stay
                        // where they are.
                        this.verticalFling = false;
                }

                return true;
            }
        }
    }

    /**
     * Used by animateDismiss, computeScroll and onTouchEvent, each of which checks it for null
     * before calling.
     */
    public void setScaleListener(ScaleListener listener) {
        this.scaleListener = listener;
    }

    /**
     * Callbacks for swipe and dismiss progress; within this class, onSwipeStart is called when a
     * scaled drag or a non-immediate dismiss begins, and onSwipeFinished when settleLeft's scroll
     * ends.
     */
    public interface ScaleListener {
        void onDismiss(boolean immediate);

        void onSwipeStart();

        void onSwipeMove();

        void onSwipeCancel();

        void onSwipeFinished();

    }
}
