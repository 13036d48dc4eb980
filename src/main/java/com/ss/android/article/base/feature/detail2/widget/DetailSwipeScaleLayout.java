/*
 * Wraps an activity's root content so that a touch gesture can dismiss the page in one of two
 * ways. A mostly rightward drag that starts on the first page of a ViewPager slides the content
 * sideways with a Scroller. A downward drag shrinks and shifts the content toward a source image
 * rectangle. attach moves the root view under this layout and hands the rect and image URL to
 * setSourceInfo, and onLayout records the width and collects ViewPagers. onInterceptTouchEvent
 * decides from raw positions and velocity whether a gesture belongs here, onTouchEvent moves or
 * scales the content and on release restores it or runs the exit, and computeScroll plus
 * dispatchDraw render the slide, mask and shadow. Touch state such as the down and last raw
 * positions, the velocity tracker and the swipe flags is shared across these callbacks, and it is
 * only meaningful within one gesture started by ACTION_DOWN.
 */
package com.ss.android.article.base.feature.detail2.widget;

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
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Scroller;

import com.bytedance.article.common.monitor.ExceptionReporter;
import com.bytedance.common.utility.ViewUtils;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.detail2.params.ImageRect;
import com.ss.android.common.res.ResId;
import com.facebook.drawee.view.SimpleDraweeView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class DetailSwipeScaleLayout extends FrameLayout {
  /**
   * Every non-trivial method first calls PatchProxy.isSupport with this field and a fixed method
   * index. When that returns true, the arguments go to PatchProxy.accessDispatch and the method's
   * own body is skipped.
   */
  public static ChangeQuickRedirect patchRedirect;
  private static final String TAG = DetailSwipeScaleLayout.class.getSimpleName();
  Activity activity;
  private int backgroundColor;
  private Paint backgroundPaint;
  boolean isLocked;
  private boolean isVerticalFling;
  private int layoutWidth;
  private Scroller scroller;
  ScaleListener scaleListener;
  /**
   * Raw screen position of the last ACTION_DOWN seen in onInterceptTouchEvent. All slop and
   * direction tests measure from here, and dispatchDraw treats downRawX == 0 as no gesture yet.
   */
  private int downRawX;
  private int downRawY;
  private boolean interceptEnabled;
  private boolean isAnimating;
  private boolean isDragging;
  /**
   * True while the current gesture counts as a sideways slide. It is recomputed on each
   * intercepted move and read by onTouchEvent and dispatchDraw.
   */
  private boolean isHorizontalSwipe;
  /**
   * Set when interception takes over a gesture and cleared after the first scaling move, so
   * onSwipeStart fires once per vertical drag.
   */
  private boolean isSwipeStarted;
  /**
   * Raw position of the previous move. onTouchEvent scrolls by the difference from it, so it must
   * be updated on every move.
   */
  private int lastRawX;
  private int lastRawY;
  private int maskColor;
  private Paint maskPaint;
  /**
   * Final scale of the content at the end of the exit, equal to the image rect size over the
   * content size. A value of -1 means not computed yet; see initScaleRatios.
   */
  private float minScaleX;
  private float minScaleY;
  private int shadowEndColor;
  private int shadowStartColor;
  private Paint shadowPaint;
  private int shadowWidth;
  private int statusBarHeight;
  /**
   * View whose scroll offset moves the content sideways. It is set to the content's parent, which
   * after attach is this layout itself, so scrolling it shifts every child.
   */
  private View scrollTarget;
  private boolean swipeEnabled;
  /**
   * Image view with the transition_image id that stands in for the content during the exit
   * animation. It is looked up lazily in setSourceInfo.
   */
  private SimpleDraweeView transitionImage;
  private int touchSlop;
  
  private VelocityTracker velocityTracker;
  /**
   * ViewPagers found under this layout at the last changed layout. Horizontal swipes are only
   * allowed on the first page of one of these.
   */
  private List<ViewPager> viewPagers;
  
  View contentView;
  /**
   * Target rect for the exit animation and the scale-down drag. setSourceInfo never leaves it
   * null, because it substitutes a 1x1 centered rect.
   */
  ImageRect imageInfo;
  private int minFlingVelocity;
  private int maxFlingVelocity;
  
  public DetailSwipeScaleLayout(Context context, AttributeSet attrs) { this(context, attrs, 0); }
  
  public DetailSwipeScaleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    viewPagers = new LinkedList<ViewPager>();
    interceptEnabled = false;
    swipeEnabled = true;
    minScaleX = -1.0F;
    minScaleY = -1.0F;
    shadowWidth = 100;
    shadowStartColor = 0;
    shadowEndColor = 0;
    backgroundColor = -1;
    maskColor = -1;
    statusBarHeight = 0;
    // The 8dp value replaces the 100 set above, so the earlier width never reaches drawing.
    shadowWidth = (int)ViewUtils.dipToPx(context, 8.0F);
    
    shadowStartColor = 0;
    
    shadowEndColor = 1023410176;
    
    maskColor = 1291845632;
    
    // Touch slop scaled for the display. A move shorter than this in the wanted direction is not
    // treated as a swipe.
    touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    scroller = new Scroller(context);
    maskPaint = new Paint();
    maskPaint.setColor(maskColor);
    maskPaint.setAntiAlias(true);
    shadowPaint = new Paint();
    
    backgroundPaint = new Paint();
    backgroundPaint.setAntiAlias(true);
    backgroundPaint.setColor(backgroundColor);
    // These fling limits bound the release test: the velocity computation is capped at the
    // maximum, and a sideways fling must exceed the minimum.
    ViewConfiguration configuration = ViewConfiguration.get(context);
    maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
  }
  
  /**
   * Maps a vertical drag distance to a scale that shrinks linearly over the content height. A
   * height of 2000 and an offset of 200 give 1 - 200/2000 = 0.9. The sign of the offset is
   * dropped.
   */
  private float getScaleForOffset(float paramFloat) { return (PatchProxy.isSupport(new Object[] { new Float(paramFloat) }, this, patchRedirect, false, 8832, new Class[] { Float.TYPE }, Float.TYPE)) ? ((Float)PatchProxy.accessDispatch(new Object[] { new Float(paramFloat) }, this, patchRedirect, false, 8832, new Class[] { Float.TYPE }, Float.TYPE)).floatValue() : (1.0F - Math.abs(paramFloat) * 1.0F / contentView.getHeight()); }
  
  /**
   * The content follows the finger at 1/1.2 of the drag, truncated to an int: a drag of 250 px
   * moves it 208 px.
   */
  private int getDampedOffset(int offset) { return (int)(offset / 1.2F); }
  
  /**
   * Returns the first collected pager whose hit rect contains the event point, or null for an
   * empty list or no hit. The hit rect is in the pager's parent's coordinates, while event.getX
   * and getY are in this layout's coordinates.
   */
  private ViewPager findPagerAt(List<ViewPager> pagers, MotionEvent event) {
    if (PatchProxy.isSupport(new Object[] { pagers, event }, this, patchRedirect, false, 8834, new Class[] { List.class, MotionEvent.class }, ViewPager.class)) {
      return (ViewPager)PatchProxy.accessDispatch(new Object[] { pagers, event }, this, patchRedirect, false, 8834, new Class[] { List.class, MotionEvent.class }, ViewPager.class);
    }
    if (pagers == null || pagers.size() == 0)
      return null; 
    Rect rect = new Rect();
    Iterator<ViewPager> iterator = pagers.iterator();
    while (true) {
      if (iterator.hasNext()) {
        ViewPager viewPager = iterator.next();
        viewPager.getHitRect(rect);
        if (rect.contains((int)event.getX(), (int)event.getY()))
          return viewPager; 
        continue;
      } 
      return null;
    } 
  }
  
  /**
   * Depth-first walk that appends each ViewPager below parent to pagers. It does not descend into
   * a ViewPager, so a pager nested inside another pager is not collected. Callers clear the list
   * first, because entries would otherwise be added again.
   */
  private void collectViewPagers(List<ViewPager> pagers, ViewGroup parent) {
    if (PatchProxy.isSupport(new Object[] { pagers, parent }, this, patchRedirect, false, 8833, new Class[] { List.class, ViewGroup.class }, void.class)) {
      PatchProxy.accessDispatch(new Object[] { pagers, parent }, this, patchRedirect, false, 8833, new Class[] { List.class, ViewGroup.class }, void.class);
    } else {
      int childCount = parent.getChildCount();
      for (int index = 0; index < childCount; index++) {
        View view = parent.getChildAt(index);
        if (view instanceof ViewPager) {
          pagers.add((ViewPager)view);
        } else if (view instanceof ViewGroup) {
          collectViewPagers(pagers, (ViewGroup)view);
        } 
      } 
    } 
  }
  
  /**
   * Plays the exit. The content shrinks to minScaleX and minScaleY, moves over imageInfo and fades
   * out. At the same time transitionImage, laid over the content at its current on-screen size,
   * shrinks back to scale 1 at the image rect. Both sets use the same 230 ms curve so they stay in
   * step. When the flag is false, onSwipeStart is reported first, and the flag is passed to
   * SwipeScaleAnimListener. Without imageInfo the activity is finished at once.
   */
  private void animateExit(boolean paramBoolean) {
    if (PatchProxy.isSupport(new Object[] { new Byte(paramBoolean ? (byte) 1 : (byte) 0) }, this, patchRedirect, false, 8831, new Class[] { boolean.class }, void.class)) {
      PatchProxy.accessDispatch(new Object[] { new Byte(paramBoolean ? (byte) 1 : (byte) 0) }, this, patchRedirect, false, 8831, new Class[] { boolean.class }, void.class);
      return;
    } 
    if (!paramBoolean && scaleListener != null)
      scaleListener.onSwipeStart(); 
    transitionImage.setVisibility(View.VISIBLE);
    // setSourceInfo sizes transitionImage to the rect, so this scale makes it cover the content as
    // currently scaled. A 1080 px content at scale 0.9 over a 300 px image gives 972/300 = 3.24.
    transitionImage.setScaleX(contentView.getWidth() * contentView.getScaleX() * 1.0F / transitionImage.getWidth());
    transitionImage.setScaleY(contentView.getHeight() * contentView.getScaleY() * 1.0F / transitionImage.getHeight());
    int[] location = new int[2];
    contentView.getLocationInWindow(location);
    // A view scales about its center unless its pivot is changed, so the image's left and top
    // edges shift by half its growth. Adding that back puts the scaled image's corner on the
    // content's window location. f1 is reused below for the vertical target offset.
    float f1 = (int)(location[0] + transitionImage.getWidth() * (transitionImage.getScaleX() - 1.0F) / 2.0F);
    float f2 = (int)(location[1] + transitionImage.getHeight() * (transitionImage.getScaleY() - 1.0F) / 2.0F);
    transitionImage.setTranslationX(f1);
    transitionImage.setTranslationY(f2);
    float startTranslationX = contentView.getTranslationX();
    float startTranslationY = contentView.getTranslationY();
    float startScaleX = contentView.getScaleX();
    float startScaleY = contentView.getScaleY();
    // Must run before the offsets below, which read minScaleX and minScaleY.
    initScaleRatios();
    float f3 = contentView.getWidth() * (startScaleX - minScaleX) / 2.0F;
    float f5 = contentView.getHeight() * (startScaleY - minScaleY) / 2.0F;
    // f6 reduces to width * (minScaleX - 1) / 2. That is the translation that puts the left edge
    // of a view scaled to minScaleX about its center at x = 0, so adding imageInfo X lands that
    // edge on the image. f1 does the same with the height and Y.
    float f6 = contentView.getWidth() * (startScaleX - 1.0F) / 2.0F - f3;
    f1 = contentView.getHeight() * (startScaleY - 1.0F) / 2.0F - f5;
    if (imageInfo != null) {
      // Shrink and fade the content towards the source image rect while the transition image grows back to it
      ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(contentView, "scaleX", new float[] { startScaleX, minScaleX });
      ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(contentView, "scaleY", new float[] { startScaleY, minScaleY });
      ObjectAnimator objectAnimator3 = ObjectAnimator.ofFloat(contentView, "translationX", new float[] { startTranslationX, imageInfo.getX() + f6 });
      ObjectAnimator objectAnimator4 = ObjectAnimator.ofFloat(contentView, "translationY", new float[] { startTranslationY, imageInfo.getY() + f1 });
      ObjectAnimator objectAnimator5 = ObjectAnimator.ofFloat(contentView, "alpha", new float[] { 1.0F, 0.0F });
      AnimatorSet animatorSet1 = new AnimatorSet();
      animatorSet1.playTogether(new Animator[] { objectAnimator1, objectAnimator2, objectAnimator3, objectAnimator4, objectAnimator5 });
      animatorSet1.setInterpolator(PathInterpolatorCompat.create(0.32F, 0.94F, 0.6F, 1.0F));
      animatorSet1.setDuration(230L);
      animatorSet1.addListener(new SwipeScaleAnimListener(this, paramBoolean));
      // Set before starting, so canScrollContent and dispatchDraw treat the content as animating
      // from the first frame.
      this.isAnimating = true;
      animatorSet1.start();
      // This second set has no listener, so only the content set reports the end of the exit.
      objectAnimator1 = ObjectAnimator.ofFloat(transitionImage, "scaleX", new float[] { transitionImage.getScaleX(), 1.0F });
      objectAnimator2 = ObjectAnimator.ofFloat(transitionImage, "scaleY", new float[] { transitionImage.getScaleY(), 1.0F });
      ObjectAnimator objectAnimator6 = ObjectAnimator.ofFloat(transitionImage, "translationX", new float[] { transitionImage.getTranslationX(), imageInfo.getX() });
      objectAnimator5 = ObjectAnimator.ofFloat(transitionImage, "translationY", new float[] { transitionImage.getTranslationY(), imageInfo.getY() });
      AnimatorSet animatorSet2 = new AnimatorSet();
      animatorSet2.playTogether(new Animator[] { objectAnimator6, objectAnimator5, objectAnimator1, objectAnimator2 });
      animatorSet2.setInterpolator(PathInterpolatorCompat.create(0.32F, 0.94F, 0.6F, 1.0F));
      animatorSet2.setDuration(230L);
      animatorSet2.start();
    } else if (activity != null) {
      activity.finish();
    } else {
      // With neither a target rect nor an activity there is nothing to animate or close, so the
      // state is only reported.
      ExceptionReporter.report("mDesImgeInfo == null && mActivity == null");
    } 
  }
  
  /**
   * Computes the exit scales from imageInfo and the content size. The -1 marker means each value
   * is taken only once and then stays fixed. A 300x200 rect over 1080x1920 content gives about
   * 0.278 and 0.104. Without imageInfo it leaves the markers at -1, and the content must already
   * be laid out so that its width and height are not zero.
   */
  private synchronized void initScaleRatios() {
    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 8828, new Class[0], void.class)) {
      PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 8828, new Class[0], void.class);
    } else {
      if (imageInfo == null)
        return; 
      if (minScaleX == -1.0F)
        minScaleX = imageInfo.getWidth() * 1.0F / contentView.getWidth(); 
      if (minScaleY == -1.0F)
        minScaleY = imageInfo.getHeight() * 1.0F / contentView.getHeight(); 
    } 
  }
  
  /**
   * Sideways drawing needs a scroll target and no exit animation in progress.
   */
  private boolean canScrollContent() { return (!isAnimating && scrollTarget != null); }
  
  /**
   * Scrolls the target from its current offset to one pixel short of a full width to the right,
   * over a time proportional to the distance left. With width 1080 and scrollX -540, 540 px
   * remain, so 540 * 230 / 1080 = 115 ms, ending at scrollX -1079. computeScroll then drives the
   * frames.
   */
  private void flingToDismiss() {
    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 8837, new Class[0], void.class)) {
      PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 8837, new Class[0], void.class);
    } else {
      this.isAnimating = true;
      int remaining = layoutWidth + scrollTarget.getScrollX();
      int duration = remaining * 230 / layoutWidth;
      scroller.startScroll(scrollTarget.getScrollX(), 0, -remaining + 1, 0, duration);
      postInvalidate();
    } 
  }
  
  /**
   * Scrolls back to offset 0 at one millisecond per pixel, so scrollX -300 takes 300 ms.
   */
  private void settleBack() {
    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 8838, new Class[0], void.class)) {
      PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 8838, new Class[0], void.class);
    } else {
      int scrollX = scrollTarget.getScrollX();
      scroller.startScroll(scrollTarget.getScrollX(), 0, -scrollX, 0, Math.abs(scrollX));
      postInvalidate();
    } 
  }
  
  /**
   * The content is the moved root view. Its parent, which is this layout once attach has added it,
   * becomes the scroll target.
   */
  private void setContentView(View paramView) {
    if (PatchProxy.isSupport(new Object[] { paramView }, this, patchRedirect, false, 8826, new Class[] { View.class }, void.class)) {
      PatchProxy.accessDispatch(new Object[] { paramView }, this, patchRedirect, false, 8826, new Class[] { View.class }, void.class);
    } else {
      contentView = paramView;
      scrollTarget = (View)paramView.getParent();
    } 
  }
  
  public void enableSwipe() { this.swipeEnabled = true; }
  
  /**
   * The decor view must already hold the activity's content when this is called. The decor's first
   * child is moved under this layout, so this layout ends up between the decor and the original
   * content. The moved view takes the theme's windowBackground as its own background.
   */
  public void attach(Activity hostActivity, ImageRect imageRect, String imageUrl) {
    if (PatchProxy.isSupport(new Object[] { hostActivity, imageRect, imageUrl }, this, patchRedirect, false, 8824, new Class[] { Activity.class, ImageRect.class, String.class }, void.class)) {
      PatchProxy.accessDispatch(new Object[] { hostActivity, imageRect, imageUrl }, this, patchRedirect, false, 8824, new Class[] { Activity.class, ImageRect.class, String.class }, void.class);
    } else {
      activity = hostActivity;
      statusBarHeight = ViewUtils.getStatusBarHeight(activity);
      TypedArray typedArray = hostActivity.getTheme().obtainStyledAttributes(new int[] { android.R.attr.windowBackground });
      int windowBackgroundId = typedArray.getResourceId(0, 0);
      typedArray.recycle();
      // Move the activity's content view under this layout, which then takes its place in the decor view
      View decorView = hostActivity.getWindow().getDecorView();
      if (decorView instanceof ViewGroup) {
        View view = ((ViewGroup)decorView).getChildAt(0);
        view.setBackgroundResource(windowBackgroundId);
        ((ViewGroup)decorView).removeView(view);
        addView(view);
        setContentView(view);
        ((ViewGroup)decorView).addView(this);
      } else {
        ExceptionReporter.report("SwipeFlingScaleLayout : decor is not instanceof ViewGroup");
      } 
      // Source info is set last because setSourceInfo looks up transition_image among this
      // layout's descendants, which now include the moved content.
      setSourceInfo(imageRect, imageUrl);
    } 
  }
  
  /**
   * Stores the exit target rect and prepares transitionImage. On the main thread it hides the
   * image, loads imageUrl, or clears the drawable for an empty or unparsable URL, and sizes the
   * view to the rect. From any other thread the view work is posted through ScaleLayoutRunnable
   * instead. If there is no transition_image view, only the rect is stored.
   */
  public synchronized void setSourceInfo(ImageRect imageRect, String imageUrl) {
    if (PatchProxy.isSupport(new Object[] { imageRect, imageUrl }, this, patchRedirect, false, 8825, new Class[] { ImageRect.class, String.class }, void.class)) {
      PatchProxy.accessDispatch(new Object[] { imageRect, imageUrl }, this, patchRedirect, false, 8825, new Class[] { ImageRect.class, String.class }, void.class);
      return;
    } 
    if (imageRect == null) {
      // Without a source rect, collapse into a 1x1 rect at the screen center
      imageRect = new ImageRect();
      imageRect.setHeight(1);
      imageRect.setWidth(1);
      imageRect.setX(ViewUtils.getScreenWidth(getContext()) / 2);
      imageRect.setY(ViewUtils.getScreenHeight(getContext()) / 2);
    } 
    imageInfo = imageRect;
    if (transitionImage == null)
      transitionImage = (SimpleDraweeView)findViewById(ResId.transition_image); 
    if (transitionImage == null)
      return; 
    // The rect is already stored before the view work is handed to the main thread.
    if (Looper.myLooper() != Looper.getMainLooper()) {
      transitionImage.post(new ScaleLayoutRunnable(this, imageUrl));
    } else {
      Uri uri;
      // Kept invisible until animateExit shows it.
      transitionImage.setVisibility(View.INVISIBLE);
      ViewGroup.LayoutParams layoutParams = transitionImage.getLayoutParams();
      if (TextUtils.isEmpty(imageUrl)) {
        transitionImage.setImageDrawable(null);
      } else {
        try {
          uri = Uri.parse(imageUrl);
        } catch (Throwable throwable) {
          throwable.printStackTrace();
          uri = null;
        } 
        if (uri != null) {
          transitionImage.setImageURI(uri);
        } else {
          transitionImage.setImageDrawable(null);
        } 
      } 
      // Sizing the view to the rect is what lets animateExit compute its scale as content size
      // over image size.
      if (imageInfo != null) {
        layoutParams.width = imageInfo.getWidth();
        layoutParams.height = imageInfo.getHeight();
      } 
    } 
  }
  
  public void disableSwipe() { this.swipeEnabled = false; }
  
  /**
   * Called during drawing. While the Scroller runs, it applies the current offset to the scroll
   * target and requests another frame. onSwipeFinished is sent once the scroller finishes while
   * isAnimating is set, as it is after flingToDismiss.
   */
  public void computeScroll() {
    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 8839, new Class[0], void.class)) {
      PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 8839, new Class[0], void.class);
    } else if (scroller.computeScrollOffset()) {
      scrollTarget.scrollTo(scroller.getCurrX(), scroller.getCurrY());
      postInvalidate();
      if (scroller.isFinished() && this.isAnimating && scaleListener != null) {
        this.scaleListener.onSwipeFinished();
      } 
    } 
  }
  
  /**
   * Draws in layers. For a gesture that is not sideways and has a source rect, it first fills that
   * rect with the day or night background color. The children are drawn next. For a sideways slide
   * it then draws a dim mask and a shadow strip at the content's left edge. Exceptions from child
   * drawing are caught and printed, so one failing child does not abort the frame.
   */
  public synchronized void dispatchDraw(Canvas canvas) {
    if (PatchProxy.isSupport(new Object[] { canvas }, this, patchRedirect, false, 8836, new Class[] { Canvas.class }, void.class)) {
      PatchProxy.accessDispatch(new Object[] { canvas }, this, patchRedirect, false, 8836, new Class[] { Canvas.class }, void.class);
    } else {
      // Alpha is reset each frame, and the branches below lower it.
      this.maskPaint.setAlpha(255);
      if (!this.isLocked && scrollTarget != null && !this.isHorizontalSwipe && imageInfo != null && this.downRawX != 0) {
        int maskAlpha;
        if (AppData.getInstance4().isNightMode()) {
          this.backgroundPaint.setColor(Color.parseColor("#252525"));
        } else {
          this.backgroundPaint.setColor(Color.WHITE);
        } 
        canvas.drawRect(imageInfo.getX(), imageInfo.getY(), imageInfo.getX() + imageInfo.getWidth(), imageInfo.getY() + imageInfo.getHeight(), this.backgroundPaint);
        // Turns the distance between the current scale and the scale at which the content height
        // equals the rect height into an alpha. scaleY 0.9 with a 200 px rect over 2000 px content
        // gives 0.8 * 255 = 204.
        int scaleAlpha = (int)(255.0F * Math.abs(contentView.getScaleY() - imageInfo.getHeight() * 1.0F / contentView.getHeight()));
        if (this.isAnimating) {
          maskAlpha = 0;
        } else {
          maskAlpha = scaleAlpha;
        } 
        this.maskPaint.setAlpha(maskAlpha);
      } 
      try {
        super.dispatchDraw(canvas);
      } catch (Exception exception) {
        exception.printStackTrace();
      } 
      if (canScrollContent() && this.isHorizontalSwipe) {
        // Dim the uncovered area and draw an edge shadow left of the sliding content
        int scrollX = scrollTarget.getScrollX();
        // The mask fades as the content slides away. scrollX -540 on a width of 1080 gives 255 -
        // 127 = 128.
        int maskAlpha = 255 - Math.abs(scrollTarget.getScrollX() * 255 / layoutWidth);
        this.maskPaint.setAlpha(maskAlpha);
        canvas.drawRect(scrollX, scrollTarget.getScrollY(), scrollTarget.getTop(), scrollTarget.getBottom(), this.maskPaint);
        // The canvas is already offset by the scroll, so x from -shadowWidth to 0 is the strip
        // just left of the content. The gradient runs from shadowStartColor to shadowEndColor
        // toward the content edge, and a new shader is built each frame.
        LinearGradient linearGradient = new LinearGradient(-shadowWidth, 0.0F, 0.0F, 0.0F, new int[] { shadowStartColor, shadowEndColor }, null, Shader.TileMode.CLAMP);
        this.shadowPaint.setShader(linearGradient);
        canvas.drawRect(-shadowWidth, scrollTarget.getScrollY(), 0.0F, scrollTarget.getHeight(), this.shadowPaint);
      } 
    } 
  }
  
  /**
   * Decides for each event whether this layout takes over the gesture. ACTION_DOWN only records
   * the start positions and returns false. Each move re-runs the sideways and vertical tests and
   * returns true as soon as either holds, marking isSwipeStarted. When both interceptEnabled and
   * swipeEnabled are off, it always returns false.
   */
  public boolean onInterceptTouchEvent(MotionEvent event) {
    if (PatchProxy.isSupport(new Object[] { event }, this, patchRedirect, false, 8827, new Class[] { MotionEvent.class }, boolean.class))
      return ((Boolean)PatchProxy.accessDispatch(new Object[] { event }, this, patchRedirect, false, 8827, new Class[] { MotionEvent.class }, boolean.class)).booleanValue(); 
    if (this.interceptEnabled || this.swipeEnabled) {
      ViewPager viewPager = findPagerAt(this.viewPagers, event);
      if (this.velocityTracker == null)
        this.velocityTracker = VelocityTracker.obtain(); 
      // The tracker collects intercepted events. Once onTouchEvent takes over, it keeps adding
      // moves and recycles the tracker on ACTION_UP.
      this.velocityTracker.addMovement(event);
      this.isVerticalFling = false;
      switch (event.getAction()) {
        case MotionEvent.ACTION_MOVE:
          int rawX = (int)event.getRawX();
          int rawY = (int)event.getRawY();
          // Horizontal swipe: mostly sideways to the right, only on the first page of a pager
          boolean isHorizontalMove = rawX - this.downRawX > this.touchSlop && Math.abs(rawX - this.downRawX) > Math.abs(rawY - this.downRawY) * 2;
          // A touch outside every collected pager gives a null pager and therefore no sideways
          // swipe.
          boolean onFirstPage = viewPager != null && viewPager.getCurrentItem() == 0;
          this.isHorizontalSwipe = isHorizontalMove && onFirstPage && this.swipeEnabled;
          this.velocityTracker.computeCurrentVelocity(1000);
          boolean flungDown = false;
          if (!this.isVerticalFling) {
            float velocityX = this.velocityTracker.getXVelocity();
            float velocityY = this.velocityTracker.getYVelocity();
            // Counts as a downward fling only when vertical speed dominates and exceeds the
            // minimum fling velocity in pixels per second. An upward fling has a negative Y
            // velocity and fails.
            if (Math.abs(velocityY) > Math.abs(velocityX) && velocityY > this.minFlingVelocity) {
              this.isVerticalFling = true;
              flungDown = true;
            } 
          } 
          boolean isVerticalDrag = rawY - this.downRawY > this.touchSlop && !this.isHorizontalSwipe && this.interceptEnabled && flungDown;
          // Vertical takeover also needs the drag past the slop, interceptEnabled and a downward
          // fling. The gesture must also start below the status bar height, so drags from that
          // area pass through.
          if (!this.isHorizontalSwipe && (!isVerticalDrag || this.downRawY < ViewUtils.getStatusBarHeight(getContext())))
            break; 
          this.isSwipeStarted = true;
          return true;
        case MotionEvent.ACTION_DOWN:
          this.lastRawX = (int)event.getRawX();
          this.downRawX = this.lastRawX;
          this.lastRawY = (int)event.getRawY();
          this.downRawY = this.lastRawY;
          break;
      } 
    } 
    return false;
  }
  
  /**
   * On a change of size or position, the width used for swipe distances is refreshed and the pager
   * list is rebuilt.
   */
  public void onLayout(boolean changed, int left, int top, int right, int bottom) {
    if (PatchProxy.isSupport(new Object[] { new Byte(changed ? (byte) 1 : (byte) 0), new Integer(left), new Integer(top), new Integer(right), new Integer(bottom) }, this, patchRedirect, false, 8835, new Class[] { boolean.class, int.class, int.class, int.class, int.class }, void.class)) {
      PatchProxy.accessDispatch(new Object[] { new Byte(changed ? (byte) 1 : (byte) 0), new Integer(left), new Integer(top), new Integer(right), new Integer(bottom) }, this, patchRedirect, false, 8835, new Class[] { boolean.class, int.class, int.class, int.class, int.class }, void.class);
      return;
    } 
    super.onLayout(changed, left, top, right, bottom);
    if (changed) {
      this.layoutWidth = getWidth();
      this.viewPagers.clear();
      collectViewPagers(this.viewPagers, this);
    } 
  }
  
  /**
   * Handles gestures this layout has taken. A move either scrolls the target sideways or
   * translates and scales the content. On ACTION_UP the gesture ends in a fling off, a settle
   * back, a restore to full size or the exit animation, and the velocity tracker is released.
   * Returns true for every event while swiping or intercepting is enabled.
   */
  public boolean onTouchEvent(MotionEvent event) {
    if (PatchProxy.isSupport(new Object[] { event }, this, patchRedirect, false, 8829, new Class[] { MotionEvent.class }, boolean.class)) {
      return ((Boolean)PatchProxy.accessDispatch(new Object[] { event }, this, patchRedirect, false, 8829, new Class[] { MotionEvent.class }, boolean.class)).booleanValue();
    } 
    if (this.velocityTracker == null)
      this.velocityTracker = VelocityTracker.obtain(); 
    if (!this.interceptEnabled && !this.swipeEnabled)
      return false; 
    switch (event.getAction()) {
      case MotionEvent.ACTION_UP:
        if (this.isHorizontalSwipe) {
          VelocityTracker velocityTracker = this.velocityTracker;
          velocityTracker.computeCurrentVelocity(1000, this.maxFlingVelocity);
          int velocityX = (int)velocityTracker.getXVelocity();
          int velocityY = (int)velocityTracker.getYVelocity();
          this.isDragging = false;
          // Dismisses on a rightward fling faster than both the vertical speed and the minimum, or
          // when the content has moved at least half the width. For a width of 1080 that means
          // scrollX -540 or less.
          if (velocityX > Math.abs(velocityY) && velocityX > this.minFlingVelocity) {
            flingToDismiss();
          } else if (scrollTarget.getScrollX() <= -layoutWidth / 2) {
            flingToDismiss();
          } else {
            settleBack();
            this.isAnimating = false;
          } 
        } else if (imageInfo != null) {
          // Releasing before the scale drops below 0.9 restores the content. With the linear
          // mapping in getScaleForOffset, that is a drag of less than a tenth of the content
          // height, 200 px on 2000 px.
          if (contentView.getScaleY() >= 0.9F || imageInfo == null) {
            ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(contentView, "scaleX", new float[] { contentView.getScaleX(), 1.0F });
            ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(contentView, "scaleY", new float[] { contentView.getScaleY(), 1.0F });
            ObjectAnimator objectAnimator3 = ObjectAnimator.ofFloat(contentView, "translationX", new float[] { contentView.getTranslationX(), 0.0F });
            ObjectAnimator objectAnimator4 = ObjectAnimator.ofFloat(contentView, "translationY", new float[] { contentView.getTranslationY(), 0.0F });
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(new Animator[] { objectAnimator1, objectAnimator2, objectAnimator3, objectAnimator4 });
            animatorSet.setDuration(230L);
            animatorSet.addListener(new SwipeScaleEndListener(this));
            this.isAnimating = false;
            animatorSet.start();
          } else {
            animateExit(true);
          } 
        } 
        // The tracker is recycled and cleared on every release, and the next event obtains a new
        // one.
        this.velocityTracker.recycle();
        this.velocityTracker = null;
        this.isVerticalFling = false;
        break;
      case MotionEvent.ACTION_MOVE:
        int rawX = (int)event.getRawX();
        int rawY = (int)event.getRawY();
        // Positive when the finger moves left. scrollBy with a negative delta shifts the content
        // right, so it follows the finger.
        int deltaX = this.lastRawX - rawX;
        this.lastRawX = rawX;
        this.lastRawY = rawY;
        this.velocityTracker.addMovement(event);
        // Only rightward or downward movement past the slop counts; movement the other way leaves
        // the content untouched.
        if (rawX - this.downRawX > this.touchSlop || rawY - this.downRawY > this.touchSlop) {
          this.isDragging = true;
          if (this.isHorizontalSwipe && this.swipeEnabled) {
            // Once the finger is back left of its start, scrolling stops following it.
            if (rawX - this.downRawX >= 0)
              scrollTarget.scrollBy(deltaX, 0); 
          } else if (imageInfo != null && rawY - this.downRawY >= 0) {
            // initScaleRatios runs here so the exit scales are fixed by the time a release
            // triggers animateExit.
            initScaleRatios();
            contentView.setTranslationX(getDampedOffset(rawX - this.downRawX));
            // X and Y both follow the finger at the damped rate, but the scale depends only on the
            // vertical distance.
            contentView.setTranslationY(getDampedOffset(rawY - this.downRawY));
            contentView.setScaleX(getScaleForOffset((rawY - this.downRawY)));
            contentView.setScaleY(getScaleForOffset((rawY - this.downRawY)));
            postInvalidate();
            if (scaleListener != null && this.isSwipeStarted) {
              this.scaleListener.onSwipeStart();
              this.isSwipeStarted = false;
            } 
          } 
        } 
        break;
      case MotionEvent.ACTION_CANCEL:
        this.isVerticalFling = false;
        break;
    } 
    return true;
  }
  
  public void setScaleListener(ScaleListener listener) { this.scaleListener = listener; }
  
  /**
   * Callbacks for gesture progress. In this class's own code, onSwipeStart is sent at the first
   * scaling move and from animateExit(false), and onSwipeFinished is sent when the sideways scroll
   * completes.
   */
  public static interface ScaleListener {
    void onSwipeCancel();
    
    void onSwipeExit(boolean param1Boolean);
    
    void onSwipeFinished();
    
    void onSwipeReset();
    
    void onSwipeStart();

    /** The exit animation (back onto the source image) starts. */
    void onExitAnimationStart();
  }
}
