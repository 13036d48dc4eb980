/*
 * Hosts a three-page horizontal layout whose center page is 1 and whose side pages 0 and 2 are
 * reached by scrolling this view by one content width; mode decides which side pages exist. It
 * also tracks upward vertical swipes and reports them to a SwipeReleaseListener.
 * onInterceptTouchEvent records the down point and feeds handleDragMove, which calls onDragStarted
 * once vertical travel passes the slop; from then on the view intercepts and onTouchEvent forwards
 * to handleTouchEvent, which measures velocity and notifies the vertical listener. Page changes go
 * through selectPageWithDuration, which normalizes the page for the mode and either jumps or
 * starts the Scroller; computeScroll steps that animation and reports progress through
 * dispatchScrollOffset and onPageScrolled until completeScroll clears the animation flags. D-pad
 * and Tab keys reach moveFocus, which falls back to movePageLeft or movePageRight when focus
 * cannot move inside the current page.
 */
package com.ss.android.lockscreen.views;

import android.content.Context;
import android.os.Build;
import android.support.v4.view.VelocityTrackerCompat;
import android.support.v4.view.MotionEventCompat;
import android.util.AttributeSet;
import android.view.FocusFinder;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * Every non-trivial method first asks PatchProxy whether a replacement is registered for it; if so
 * the call is forwarded there and the body below is skipped entirely.
 */
public class SwipeView extends RelativeLayout {
   // Redirect hook used by the Robust hot-fix framework
   public static ChangeQuickRedirect quickRedirect;
   /**
    * A tension of 1.5 makes page animations run slightly past the target scroll position before
    * settling back onto it.
    */
   private static final Interpolator scrollInterpolator = new OvershootInterpolator(1.5F);
   /**
    * Despite the name this stores a pointer id taken from getPointerId on ACTION_DOWN in
    * handleTouchEvent; it is turned into an index through findPointerIndex before coordinates are
    * read.
    */
   private int activePointerIndex;
   /**
    * True while a Scroller animation started by smoothScrollTo is running; completeScroll clears
    * it, and while it is set handleTouchEvent ignores every event.
    */
   private boolean isAnimating;
   /**
    * Set once handleTouchEvent sees an upward drag beyond the slop; endDrag clears it at the end
    * of each gesture.
    */
   private boolean isBeingDragged;
   private boolean isPotentialDrag;
   /**
    * Set by onPageScrolled the first time a scroll step lands outside page 0, so onSidePageShown
    * fires once per settle; onDragStarted clears it again.
    */
   boolean isSettling;
   /**
    * Once true, onInterceptTouchEvent returns true and stops adding events to the velocity
    * tracker; it is reset on each permitted ACTION_DOWN.
    */
   private boolean isSwipeStarted;
   private boolean isTouchIntercepted;
   /**
    * lastX and lastY are the reference point for handleDragMove's slop test; they are set on
    * ACTION_DOWN and again when a drag starts.
    */
   private float lastX;
   private float lastY;
   /**
    * Upper bound passed to computeCurrentVelocity, read from ViewConfiguration in init.
    */
   protected int maxFlingVelocity;
   /**
    * True when the last page selection moved to a different page; together with isAnimating it
    * makes isTouchAllowed return false.
    */
   private boolean modeChanged;
   /**
    * touchX and touchY are the reference point for handleTouchEvent's vertical drag test; -1 marks
    * a position that could not be read, and the next move event fills it in.
    */
   private float touchX;
   private float touchY;
   /**
    * The view whose width is one page and whose left edge anchors every page scroll position; init
    * points it at this view until setContent replaces it.
    */
   View content;
   protected int activePointerId;
   private List<View> childViews;
   private int currentPage;
   private float downX;
   private boolean ignoreMotion;
   /**
    * Selects which side pages exist: 0 keeps only page 0, 1 keeps only page 2, 2 keeps both, as
    * enforced by normalizePageIndex and the offset methods.
    */
   private int mode;
   /**
    * Last x passed to scrollTo.
    */
   private float scrollOffset;
   private Scroller scroller;
   private boolean scrollingCacheEnabled;
   private SwipeReleaseListener verticalListener;
   /**
    * Y of the ACTION_DOWN seen in onInterceptTouchEvent; vertical swipe distances are measured
    * from it.
    */
   private float initialY;
   private SwipeListener swipeListener;
   /**
    * Obtained lazily in onInterceptTouchEvent and recycled and nulled by endDrag; handleTouchEvent
    * returns false while it is null.
    */
   protected VelocityTracker velocityTracker;
   private int touchSlop;

   /**
    * Delegates to the two-argument constructor with no attributes.
    */
   public SwipeView(Context context) {
      this(context, (AttributeSet)null);
   }

   public SwipeView(Context context, AttributeSet attrs) {
      super(context, attrs);
      this.activePointerId = -1;
      // Start on the center page.
      this.currentPage = 1;
      this.childViews = new ArrayList();
      this.isTouchIntercepted = false;
      this.ignoreMotion = false;
      this.scrollOffset = 0.0F;
      this.isSettling = false;
      // init runs last so it can read the context and replace content and swipeListener after the
      // defaults above.
      this.init();
   }

   /**
    * Converts a pointer id to an index in this event; when the pointer is no longer present it
    * returns -1 and also clears activePointerId, whichever field the id came from.
    */
   private int findPointerIndex(MotionEvent event, int pointerId) {
      if (PatchProxy.isSupport(new Object[]{event, new Integer(pointerId)}, this, quickRedirect, false, 17795, new Class[]{MotionEvent.class, Integer.TYPE}, Integer.TYPE)) {
         return (Integer)PatchProxy.accessDispatch(new Object[]{event, new Integer(pointerId)}, this, quickRedirect, false, 17795, new Class[]{MotionEvent.class, Integer.TYPE}, Integer.TYPE);
      } else {
         int pointerIndex = MotionEventCompat.findPointerIndex(event, pointerId);
         if (pointerIndex == -1) {
            this.activePointerId = -1;
         }

         return pointerIndex;
      }
   }

   /**
    * Refuses a new gesture only while an animation toward a different page is running; the event
    * argument is not consulted.
    */
   private boolean isTouchAllowed(MotionEvent event) {
      boolean allowed;
      if (this.modeChanged && this.isAnimating) {
         allowed = false;
      } else {
         allowed = true;
      }

      return allowed;
   }

   /**
    * Called for each ACTION_MOVE seen in onInterceptTouchEvent, comparing the finger to
    * lastX/lastY to decide whether a mostly vertical drag has begun.
    */
   private void handleDragMove(MotionEvent event) {
      if (PatchProxy.isSupport(new Object[]{event}, this, quickRedirect, false, 17799, new Class[]{MotionEvent.class}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{event}, this, quickRedirect, false, 17799, new Class[]{MotionEvent.class}, Void.TYPE);
      } else {
         int pointerId = this.activePointerId;
         int pointerIndex = this.findPointerIndex(event, pointerId);
         if (pointerId != -1 && pointerIndex != -1) {
            float x = MotionEventCompat.getX(event, pointerIndex);
            float absDx = Math.abs(x - this.lastX);
            float y = MotionEventCompat.getY(event, pointerIndex);
            float absDy = Math.abs(y - this.lastY);
            int slop = this.touchSlop;
            int dragSlop = this.touchSlop;
            int slopDivisor;
            // Side pages start dragging at half the slop
            if (this.isSidePage()) {
               slopDivisor = 2;
            } else {
               slopDivisor = 1;
            }

            // Example on the center page with slop 50: dy 60 and dx 100 gives 60 > 50 and 60 >=
            // 50, so the drag starts; with dx 130, 60 < 65 fails, and the else branch marks only a
            // potential drag. On a side page the first threshold drops to 25.
            if (absDy > (float)(dragSlop / slopDivisor) && absDy >= absDx * 0.5F) {
               // Sets isSwipeStarted, which makes onInterceptTouchEvent take over the rest of the
               // gesture.
               this.onDragStarted();
               // Moving the reference point means later moves are measured from where the drag
               // began, not from the down point.
               this.lastX = x;
               this.lastY = y;
               this.setScrollingCacheEnabled(true);
            } else if (absDy > (float)slop) {
               this.isPotentialDrag = true;
            }
         }
      }
   }

   // Tracks upward vertical swipes and reports them to the vertical listener
   private boolean handleTouchEvent(MotionEvent event, boolean skipTracking) {
      // Returns true for events it consumes; false when animating, when no tracker exists, or when
      // the active pointer cannot be found on a move.
      boolean handled = false;
      if (PatchProxy.isSupport(new Object[]{event, new Byte(skipTracking ? (byte) 1 : (byte) 0)}, this, SwipeView.quickRedirect, false, 17798, new Class[]{MotionEvent.class, Boolean.TYPE}, Boolean.TYPE)) {
         handled = (Boolean)PatchProxy.accessDispatch(new Object[]{event, new Byte(skipTracking ? (byte) 1 : (byte) 0)}, this, SwipeView.quickRedirect, false, 17798, new Class[]{MotionEvent.class, Boolean.TYPE}, Boolean.TYPE);
         return handled;
      } else if (this.isAnimating) {
         return false;
      } else if (this.velocityTracker == null) {
         return false;
      } else {
         // The flag lets a caller that already fed this event to the tracker avoid counting it
         // twice.
         if (!skipTracking) {
            this.velocityTracker.addMovement(event);
         }

         // Masking with 255 strips the pointer index bits, leaving the plain action code.
         switch (event.getAction() & 255) {
            case 0:
               // ACTION_DOWN: remember the pointer id and its position as the drag reference; if
               // reading it throws, -1 is stored and the next move supplies the value.
               this.activePointerIndex = MotionEventCompat.getPointerId(event, MotionEventCompat.getActionIndex(event));
               if (this.activePointerIndex != -1) {
                  try {
                     this.touchY = MotionEventCompat.getY(event, this.activePointerIndex);
                     this.touchX = MotionEventCompat.getX(event, this.activePointerIndex);
                  } catch(Throwable ignored) {
                     this.touchY = -1.0F;
                     this.touchX = -1.0F;
                  }

                  this.isBeingDragged = false;
               }
            // ACTION_DOWN falls through to here; down, outside and pointer-down events are all
            // reported as handled.
            case 4:
            case 5:
            default:
               handled = true;
               break;
            // ACTION_UP, ACTION_CANCEL and ACTION_POINTER_UP end the gesture; only a gesture that
            // became a vertical drag notifies the listener.
            case 1:
            case 3:
            case 6:
               System.out.println("SwipeView Action_Up_cancel misBeingDraggedVertical " + this.isBeingDragged);
               if (this.isBeingDragged) {
                  VelocityTracker tracker = this.velocityTracker;
                  // Velocity is computed in pixels per second and clamped to maxFlingVelocity.
                  tracker.computeCurrentVelocity(1000, (float)this.maxFlingVelocity);
                  int velocity = (int)VelocityTrackerCompat.getYVelocity(tracker, this.activePointerIndex);
                  int pointerIndex = this.findPointerIndex(event, this.activePointerIndex);
                  if (pointerIndex != -1) {
                     // Negative means the finger ended above where it went down: down at y 800 and
                     // up at 500 gives -300.
                     float deltaY = MotionEventCompat.getY(event, pointerIndex) - this.initialY;
                     boolean flingUp;
                     // Screen y grows downward, so negative velocity is an upward fling.
                     if (velocity < 0) {
                        flingUp = true;
                     } else {
                        flingUp = false;
                     }

                     // Faster than 600 px/s counts as a fling and is reported only while the view
                     // is not scrolled horizontally; slower releases report onSwipeFling(false,
                     // ...) at scrollX 0, or onSwipeRelease(false, 0, false) otherwise.
                     if (Math.abs(velocity) > 600) {
                        if (this.verticalListener != null) {
                           if (this.getScrollX() == 0) {
                              if (this.getScrollX() == 0) {
                                 this.verticalListener.onSwipeFling(true, flingUp, deltaY, false);
                              } else {
                                 this.verticalListener.onSwipeRelease(false, 0, false);
                              }
                           }
                        }
                     } else if (this.verticalListener != null) {
                        if (this.getScrollX() == 0) {
                           this.verticalListener.onSwipeFling(false, flingUp, deltaY, false);
                        } else {
                           this.verticalListener.onSwipeRelease(false, 0, false);
                        }
                     }
                  }
               }

               // Runs on every up or cancel, dragged or not, so the parent may intercept again and
               // the tracker is released; later events return false until the next intercepted
               // down creates a tracker.
               this.endDrag();
               handled = true;
               break;
            // ACTION_MOVE: detect the start of an upward drag, then keep reporting its distance.
            case 2:
               int pointerId = this.activePointerIndex;
               int pointerIndex = this.findPointerIndex(event, pointerId);
               if (pointerId != -1 && pointerIndex != -1) {
                  float y = MotionEventCompat.getY(event, pointerIndex);
                  float x = MotionEventCompat.getX(event, pointerIndex);
                  // Replace the -1 placeholders left by a failed read on ACTION_DOWN.
                  if (this.touchY == -1.0F) {
                     this.touchY = y;
                  }

                  if (this.touchX == -1.0F) {
                     this.touchX = x;
                  }

                  if (!this.isBeingDragged) {
                     float deltaY = y - this.touchY;
                     float absDx = Math.abs(x - this.touchX);
                     float absDy = Math.abs(deltaY);
                     // Only upward movement starts a drag: touchY 800 to y 740 gives deltaY -60,
                     // and with absDx 30 the tests 60 > 50 and 60 >= 15 both pass.
                     if (deltaY < 0.0F && absDy > (float)this.touchSlop && absDy >= 0.5F * absDx) {
                        this.isBeingDragged = true;
                        this.touchX = x;
                        this.touchY = y;
                        // Keeps ancestors from stealing the rest of this vertical drag.
                        this.getParent().requestDisallowInterceptTouchEvent(true);
                     }
                  }

                  // Once dragging, the reference point follows the finger on every move.
                  if (this.isBeingDragged) {
                     this.touchX = x;
                     this.touchY = y;
                  }

                  // While dragging with no vertical scroll, report the distance from initialY,
                  // positive upward (800 - 500 = 300); because isBeingDragged is true here, the
                  // last argument is always false.
                  if (this.isBeingDragged && this.getScrollY() == 0 && this.verticalListener != null) {
                     if (this.getScrollX() == 0) {
                        this.verticalListener.onSwipeRelease(true, (int)(this.initialY - y), true ^ this.isBeingDragged);
                     } else {
                        this.verticalListener.onSwipeRelease(false, 0, true ^ this.isBeingDragged);
                     }
                  }

                  handled = true;
                  break;
               } else {
                  // The active pointer is gone, so the move is not consumed.
                  handled = false;
               }
         }

         return handled;
      }
   }

   /**
    * Splits a horizontal scroll into a page count and a pixel remainder using the current width,
    * which must be nonzero for the division.
    */
   private void dispatchScrollOffset(int scrollX) {
      if (PatchProxy.isSupport(new Object[]{new Integer(scrollX)}, this, quickRedirect, false, 17792, new Class[]{Integer.TYPE}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{new Integer(scrollX)}, this, quickRedirect, false, 17792, new Class[]{Integer.TYPE}, Void.TYPE);
      } else {
         int width = this.getWidth();
         // Java integer division truncates toward zero and % keeps the dividend's sign: with width
         // 1080, scrollX -540 gives page 0 and offsetPixels -540, so progress -0.5; scrollX -1080
         // gives page -1 and offset 0.
         int page = scrollX / width;
         int offsetPixels = scrollX % width;
         this.onPageScrolled(page, (float)offsetPixels / (float)width, offsetPixels);
      }
   }

   /**
    * Ends any running animation at the Scroller's final position, reports final progress, and
    * resets the animation flags in every case.
    */
   private void completeScroll() {
      if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 17794, new Class[0], Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 17794, new Class[0], Void.TYPE);
      } else {
         if (this.isAnimating) {
            this.setScrollingCacheEnabled(false);
            // abortAnimation moves the Scroller's current position to its final one, so the
            // scrollTo below jumps straight to the target.
            this.scroller.abortAnimation();
            int scrollX = this.getScrollX();
            int scrollY = this.getScrollY();
            int currX = this.scroller.getCurrX();
            int currY = this.scroller.getCurrY();
            if (scrollX != currX || scrollY != currY) {
               this.scrollTo(currX, currY);
               // Progress is measured against the content width, for example 540 / 1080 = 0.5.
               float progress = (float)currX / (float)this.content.getWidth();
               if (this.swipeListener != null) {
                  this.swipeListener.onSwipeProgress(progress);
               }
            }

            // onSwipeEnd is announced only when the animation ends on the center page.
            if (this.swipeListener != null && !this.isSidePage()) {
               this.swipeListener.onSwipeEnd();
            }
         }

         // Cleared even when nothing was animating, so isTouchAllowed permits the next gesture.
         this.modeChanged = false;
         this.isAnimating = false;
      }
   }

   /**
    * Left scroll bound derived from the content view through getLeftOffset.
    */
   private int getLeftBound() {
      int bound;
      if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 17781, new Class[0], Integer.TYPE)) {
         bound = (Integer)PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 17781, new Class[0], Integer.TYPE);
      } else {
         bound = this.getLeftOffset(this.content);
      }

      return bound;
   }

   /**
    * Right scroll bound derived from the content view through getRightOffset.
    */
   private int getRightBound() {
      int bound;
      if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 17782, new Class[0], Integer.TYPE)) {
         bound = (Integer)PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 17782, new Class[0], Integer.TYPE);
      } else {
         bound = this.getRightOffset(this.content);
      }

      return bound;
   }

   /**
    * Marks the vertical swipe as started, which makes onInterceptTouchEvent intercept, and resets
    * settling so onSidePageShown can fire again.
    */
   private void onDragStarted() {
      if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 17801, new Class[0], Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 17801, new Class[0], Void.TYPE);
      } else {
         this.isSwipeStarted = true;
         this.isTouchIntercepted = false;
         this.isSettling = false;
         this.getParent().requestDisallowInterceptTouchEvent(true);
         // Side pages do not announce swipe starts, matching completeScroll and smoothScrollTo,
         // which only announce ends on the center page.
         if (this.swipeListener != null && !this.isSidePage()) {
            this.swipeListener.onSwipeStart();
         }

      }
   }

   /**
    * Clears drag state, lets ancestors intercept again, and releases the velocity tracker back to
    * its pool.
    */
   private void endDrag() {
      if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 17802, new Class[0], Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 17802, new Class[0], Void.TYPE);
      } else {
         this.isBeingDragged = false;
         this.getParent().requestDisallowInterceptTouchEvent(false);
         if (this.velocityTracker != null) {
            this.velocityTracker.recycle();
            this.velocityTracker = null;
         }

      }
   }

   /**
    * Only records the requested state; nothing else is changed here.
    */
   private void setScrollingCacheEnabled(boolean enabled) {
      if (this.scrollingCacheEnabled != enabled) {
         this.scrollingCacheEnabled = enabled;
      }

   }

   /**
    * Maps a 0..1 distance ratio onto a sine curve centered at 0.5: progress 0.5 gives 0, 1 gives
    * sin(0.2356) ≈ 0.233, and 0 gives about -0.233.
    */
   float distortProgress(float progress) {
      float distorted;
      if (PatchProxy.isSupport(new Object[]{new Float(progress)}, this, quickRedirect, false, 17778, new Class[]{Float.TYPE}, Float.TYPE)) {
         distorted = (Float)PatchProxy.accessDispatch(new Object[]{new Float(progress)}, this, quickRedirect, false, 17778, new Class[]{Float.TYPE}, Float.TYPE);
      } else {
         distorted = (float)Math.sin((double)((float)((progress - 0.5F) * 0.4712389167638204)));
      }

      return distorted;
   }

   /**
    * In modes 0 and 2 the left edge lies one content width left of the view; in mode 1 it is the
    * view's own left; any other mode yields 0.
    */
   public int getLeftOffset(View view) {
      int offset = 0;
      if (PatchProxy.isSupport(new Object[]{view}, this, quickRedirect, false, 17783, new Class[]{View.class}, Integer.TYPE)) {
         offset = (Integer)PatchProxy.accessDispatch(new Object[]{view}, this, quickRedirect, false, 17783, new Class[]{View.class}, Integer.TYPE);
      } else if (this.mode != 0 && this.mode != 2) {
         if (this.mode == 1) {
            offset = view.getLeft();
         }
      } else {
         int left = view.getLeft();
         int width = this.content.getWidth();
         offset = left - width;
      }

      return offset;
   }

   /**
    * Returns the scroll x that shows a page: page 0 sits one content width left of the view's left
    * and page 2 one width right, but only in modes that keep that side page; otherwise the view's
    * left is used. With left 0 and width 1080, mode 2 page 0 gives -1080 and page 2 gives 1080.
    */
   public int getPageScrollX(View view, int page) {
      int scrollX;
      if (PatchProxy.isSupport(new Object[]{view, new Integer(page)}, this, quickRedirect, false, 17780, new Class[]{View.class, Integer.TYPE}, Integer.TYPE)) {
         scrollX = (Integer)PatchProxy.accessDispatch(new Object[]{view, new Integer(page)}, this, quickRedirect, false, 17780, new Class[]{View.class, Integer.TYPE}, Integer.TYPE);
      } else {
         if (this.mode == 0) {
            switch(page) {
               case 0:
                  scrollX = view.getLeft() - this.content.getWidth();
                  break;
               case 1:
               default:
                  scrollX = view.getLeft();
                  break;
               case 2:
                  scrollX = view.getLeft();
            }
         } else if (this.mode == 1) {
            switch(page) {
               case 0:
                  scrollX = view.getLeft();
                  break;
               case 1:
               default:
                  scrollX = view.getLeft();
                  break;
               case 2:
                  scrollX = this.content.getWidth() + view.getLeft();
            }
         } else if (this.mode == 2) {
            switch(page) {
               case 0:
                  scrollX = view.getLeft() - this.content.getWidth();
                  break;
               case 1:
               default:
                  scrollX = view.getLeft();
                  break;
               case 2:
                  scrollX = view.getLeft() + this.content.getWidth();
            }
         } else {
            scrollX = view.getLeft();
         }
      }

      return scrollX;
   }

   /**
    * Sets up focus handling so children get focus first, builds the Scroller with the overshoot
    * interpolator, and fixes the default content and swipe listener.
    */
   void init() {
      if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 17773, new Class[0], Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 17773, new Class[0], Void.TYPE);
      } else {
         // The view draws nothing itself, so only children are drawn.
         this.setWillNotDraw(true);
         this.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
         this.setFocusable(true);
         Context context = this.getContext();
         this.scroller = new Scroller(context, scrollInterpolator);
         ViewConfiguration configuration = ViewConfiguration.get(context);
         // A fixed slop of 50 pixels is used rather than the value ViewConfiguration offers.
         this.touchSlop = 50;
         this.maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
         // Until setContent is called, page widths and offsets come from this view itself.
         this.content = this;
         // Each view gets its own listener bound to it as the default swipe listener.
         this.swipeListener = new AlphaFadeListener(this);
      }
   }

   /**
    * Page 0 here is dispatchScrollOffset's truncated page count, not currentPage: within it,
    * progress is reported continuously (negative when scrolled left). Any other count (-1, 1 and
    * so on) marks settling once, and onSidePageShown fires only if currentPage is a side page.
    */
   public void onPageScrolled(int page, float offset, int offsetPixels) {
      if (PatchProxy.isSupport(new Object[]{new Integer(page), new Float(offset), new Integer(offsetPixels)}, this, quickRedirect, false, 17793, new Class[]{Integer.TYPE, Float.TYPE, Integer.TYPE}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{new Integer(page), new Float(offset), new Integer(offsetPixels)}, this, quickRedirect, false, 17793, new Class[]{Integer.TYPE, Float.TYPE, Integer.TYPE}, Void.TYPE);
      } else {
         if (page == 0) {
            float progress = (float)offsetPixels / (float)this.content.getWidth();
            if (this.swipeListener != null) {
               this.swipeListener.onSwipeProgress(progress);
            }
         } else if (!this.isSettling) {
            this.isSettling = true;
            if (this.swipeListener != null && this.isSidePage()) {
               this.swipeListener.onSidePageShown();
            }
         }

      }
   }

   /**
    * Animates the scroll to (x, y); a velocity shortens the animation, and the duration never
    * exceeds 600 ms.
    */
   void smoothScrollTo(int x, int y, int velocity) {
      if (PatchProxy.isSupport(new Object[]{new Integer(x), new Integer(y), new Integer(velocity)}, this, quickRedirect, false, 17788, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{new Integer(x), new Integer(y), new Integer(velocity)}, this, quickRedirect, false, 17788, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
      } else {
         int scrollX = this.getScrollX();
         int scrollY = this.getScrollY();
         int dx = x - scrollX;
         int dy = y - scrollY;
         // Already at the target: only flags are reset and the center page announces the end.
         if (dx == 0 && dy == 0) {
            this.completeScroll();
            if (this.swipeListener != null && !this.isSidePage()) {
               this.swipeListener.onSwipeEnd();
            }
         } else {
            this.setScrollingCacheEnabled(true);
            // Set before the animation starts so isTouchAllowed and handleTouchEvent see it on the
            // next event.
            this.isAnimating = true;
            int width = this.content.getWidth();
            int halfWidth = width / 2;
            float distanceRatio = Math.min(1.0F, 1.0F * (float)Math.abs(dx) / (float)width);
            // Example with width 1080 and dx 1080: ratio 1, distance 540 + 540 * 0.233 ≈ 666.
            float distance = (float)halfWidth + (float)halfWidth * this.distortProgress(distanceRatio);
            int absVelocity = Math.abs(velocity);
            int duration;
            if (absVelocity > 0) {
               // Continuing the example, velocity 2000 gives round(333) * 4 = 1332 ms, clamped to
               // 600; velocity 5000 gives 133 * 4 = 532 ms.
               duration = Math.round(1000.0F * Math.abs(distance / (float)absVelocity)) * 4;
            } else {
               float pageDelta = (float)Math.abs(dx) / (float)width;
               // Without a velocity the animation always takes the full 600 ms.
               duration = 600;
            }

            Scroller scroller = this.scroller;
            int clampedDuration = Math.min(duration, 600);
            scroller.startScroll(scrollX, scrollY, dx, dy, clampedDuration);
            // Invalidating schedules a draw, which calls computeScroll to step the animation.
            this.invalidate();
         }
      }
   }

   /**
    * Public entry that animates or jumps to a page and skips the work when already there.
    */
   public void setCurrentPage(int page, boolean smoothScroll) {
      if (PatchProxy.isSupport(new Object[]{new Integer(page), new Byte(smoothScroll ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 17774, new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{new Integer(page), new Byte(smoothScroll ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 17774, new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE);
      } else {
         this.selectPage(page, smoothScroll, false);
      }
   }

   /**
    * Same as selectPageWithDuration with no velocity, so smooth scrolls use the 600 ms default.
    */
   void selectPage(int page, boolean smoothScroll, boolean always) {
      if (PatchProxy.isSupport(new Object[]{new Integer(page), new Byte(smoothScroll ? (byte) 1 : (byte) 0), new Byte(always ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 17775, new Class[]{Integer.TYPE, Boolean.TYPE, Boolean.TYPE}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{new Integer(page), new Byte(smoothScroll ? (byte) 1 : (byte) 0), new Byte(always ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 17775, new Class[]{Integer.TYPE, Boolean.TYPE, Boolean.TYPE}, Void.TYPE);
      } else {
         this.selectPageWithDuration(page, smoothScroll, always, 0);
      }
   }

   /**
    * When always is true the page is reselected and scrolled even if it is already current, which
    * realigns a partly scrolled view.
    */
   void selectPageWithDuration(int page, boolean smoothScroll, boolean always, int velocity) {
      if (PatchProxy.isSupport(new Object[]{new Integer(page), new Byte(smoothScroll ? (byte) 1 : (byte) 0), new Byte(always ? (byte) 1 : (byte) 0), new Integer(velocity)}, this, quickRedirect, false, 17776, new Class[]{Integer.TYPE, Boolean.TYPE, Boolean.TYPE, Integer.TYPE}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{new Integer(page), new Byte(smoothScroll ? (byte) 1 : (byte) 0), new Byte(always ? (byte) 1 : (byte) 0), new Integer(velocity)}, this, quickRedirect, false, 17776, new Class[]{Integer.TYPE, Boolean.TYPE, Boolean.TYPE, Integer.TYPE}, Void.TYPE);
      } else if (!always && this.currentPage == page) {
         this.setScrollingCacheEnabled(false);
      } else {
         // Normalizing first means, for example, a request for page 2 in mode 0 becomes page 0.
         page = this.normalizePageIndex(page);
         boolean changed;
         if (this.currentPage != page) {
            changed = true;
         } else {
            changed = false;
         }

         // Recorded before scrolling so isTouchAllowed blocks new gestures during an animation to
         // a new page.
         this.modeChanged = changed;
         this.currentPage = page;
         int targetScrollX = this.getScrollXForPage(this.currentPage);
         if (this.modeChanged && this.swipeListener != null) {
            // Announced before the scroll begins, with the normalized page.
            this.swipeListener.onSwipeStateChanged(this.currentPage);
         }

         if (smoothScroll) {
            this.smoothScrollTo(targetScrollX, 0, velocity);
         } else {
            // Stop any running animation first so computeScroll does not move the view back off
            // the new position.
            this.completeScroll();
            this.scrollTo(targetScrollX, 0);
         }
      }

   }

   /**
    * Handles only key-down: D-pad left and right (21, 22) move focus left or right, and Tab (61)
    * moves focus forward, or backward with Shift.
    */
   public boolean handleKey(KeyEvent event) {
      boolean handled = false;
      if (PatchProxy.isSupport(new Object[]{event}, this, quickRedirect, false, 17806, new Class[]{KeyEvent.class}, Boolean.TYPE)) {
         handled = (Boolean)PatchProxy.accessDispatch(new Object[]{event}, this, quickRedirect, false, 17806, new Class[]{KeyEvent.class}, Boolean.TYPE);
      } else if (event.getAction() != 0) {
         handled = false;
      } else {
         switch(event.getKeyCode()) {
            case 21:
               handled = this.moveFocus(17);
               break;
            case 22:
               handled = this.moveFocus(66);
               break;
            case 61:
               // hasNoModifiers and hasModifiers exist only from Honeycomb, so Tab is ignored on
               // older releases.
               if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                  if (event.hasNoModifiers()) {
                     handled = this.moveFocus(2);
                     break;
                  }

                  // A Shift-only modifier state moves focus backward.
                  if (event.hasModifiers(1)) {
                     handled = this.moveFocus(1);
                  }
               }
               break;
            default:
               break;
         }
      }

      return handled;
   }

   /**
    * Page 1 maps to the content's left edge; pages 0 and 2 go through getPageScrollX; any other
    * value gives 0.
    */
   public int getScrollXForPage(int page) {
      int scrollX = 0;
      if (PatchProxy.isSupport(new Object[]{new Integer(page)}, this, quickRedirect, false, 17779, new Class[]{Integer.TYPE}, Integer.TYPE)) {
         scrollX = (Integer)PatchProxy.accessDispatch(new Object[]{new Integer(page)}, this, quickRedirect, false, 17779, new Class[]{Integer.TYPE}, Integer.TYPE);
      } else {
         switch(page) {
            case 0:
            case 2:
               scrollX = this.getPageScrollX(this.content, page);
               break;
            case 1:
               scrollX = this.content.getLeft();
            default:
               break;
         }
      }

      return scrollX;
   }

   /**
    * In mode 0 the right edge is the view's own left; modes 1 and 2 add one content width; other
    * modes yield 0.
    */
   public int getRightOffset(View view) {
      int offset;
      if (PatchProxy.isSupport(new Object[]{view}, this, quickRedirect, false, 17784, new Class[]{View.class}, Integer.TYPE)) {
         offset = (Integer)PatchProxy.accessDispatch(new Object[]{view}, this, quickRedirect, false, 17784, new Class[]{View.class}, Integer.TYPE);
      } else if (this.mode == 0) {
         offset = view.getLeft();
      } else {
         if (this.mode == 1 || this.mode == 2) {
            offset = view.getLeft() + this.content.getWidth();
            return offset;
         }

         offset = 0;
      }

      return offset;
   }

   /**
    * Forces an animated return to the center page even when page 1 is already current, then makes
    * the content fully opaque again.
    */
   public void resetPage() {
      if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 17777, new Class[0], Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 17777, new Class[0], Void.TYPE);
      } else {
         this.selectPage(1, true, true);
         if (this.content != null) {
            this.content.setAlpha(1.0F);
         }

      }
   }

   /**
    * Pages 0 and 2 are side pages; page 1 and any other value are not.
    */
   public boolean isSidePage() {
      boolean sidePage;
      if (this.currentPage != 0 && this.currentPage != 2) {
         sidePage = false;
      } else {
         sidePage = true;
      }

      return sidePage;
   }

   /**
    * Moves focus within children via FocusFinder and pages when focus cannot move further; returns
    * true and plays the matching click sound when something happened.
    */
   public boolean moveFocus(int direction) {
      boolean handled = false;
      if (PatchProxy.isSupport(new Object[]{new Integer(direction)}, this, quickRedirect, false, 17807, new Class[]{Integer.TYPE}, Boolean.TYPE)) {
         handled = (Boolean)PatchProxy.accessDispatch(new Object[]{new Integer(direction)}, this, quickRedirect, false, 17807, new Class[]{Integer.TYPE}, Boolean.TYPE);
      } else {
         View currentFocused = this.findFocus();
         // Treat focus on this container as no focus so the search starts from the edge.
         if (currentFocused == this) {
            currentFocused = null;
         }

         View nextFocused = FocusFinder.getInstance().findNextFocus(this, currentFocused, direction);
         if (nextFocused != null && nextFocused != currentFocused) {
            if (direction == 17) {
               handled = nextFocused.requestFocus();
            } else if (direction == 66) {
               // If the next focusable child is not to the right of the current one, focus would
               // wrap, so the page is turned instead.
               if (currentFocused != null && nextFocused.getLeft() <= currentFocused.getLeft()) {
                  handled = this.movePageRight();
               } else {
                  handled = nextFocused.requestFocus();
               }
            } else {
               // Forward or backward moves that found a child are not handled here.
               handled = false;
            }
         } else if (direction != 17 && direction != 1) {
            if (direction != 66 && direction != 2) {
               handled = false;
            } else {
               handled = this.movePageRight();
            }
         } else {
            handled = this.movePageLeft();
         }

         if (handled) {
            int soundEffect = SoundEffectConstants.getContantForFocusDirection(direction);
            this.playSoundEffect(soundEffect);
         }
      }

      return handled;
   }

   /**
    * Called during drawing; while the Scroller runs it applies the new position, reports page
    * progress and requests another frame, and once finished it hands off to completeScroll.
    */
   @Override
   public void computeScroll() {
      if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 17791, new Class[0], Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 17791, new Class[0], Void.TYPE);
      } else if (!this.scroller.isFinished() && this.scroller.computeScrollOffset()) {
         int scrollX = this.getScrollX();
         int scrollY = this.getScrollY();
         int currX = this.scroller.getCurrX();
         int currY = this.scroller.getCurrY();
         if (scrollX != currX || scrollY != currY) {
            this.scrollTo(currX, currY);
            this.dispatchScrollOffset(currX);
         }

         // Keeps frames coming until the Scroller reports it is finished.
         this.invalidate();
      } else {
         this.completeScroll();
      }

   }

   /**
    * Steps one page left with animation; setCurrentPage normalizes, so in mode 1 a step from page
    * 1 to 0 actually lands on page 2.
    */
   boolean movePageLeft() {
      boolean moved = false;
      if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 17808, new Class[0], Boolean.TYPE)) {
         moved = (Boolean)PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 17808, new Class[0], Boolean.TYPE);
      } else if (this.currentPage > 0) {
         this.setCurrentPage(this.currentPage - 1, true);
         moved = true;
      } else {
         moved = false;
      }

      return moved;
   }

   /**
    * Children get the key first; only unhandled keys reach handleKey.
    */
   @Override
   public boolean dispatchKeyEvent(KeyEvent event) {
      boolean handled = false;
      if (PatchProxy.isSupport(new Object[]{event}, this, quickRedirect, false, 17805, new Class[]{KeyEvent.class}, Boolean.TYPE)) {
         handled = (Boolean)PatchProxy.accessDispatch(new Object[]{event}, this, quickRedirect, false, 17805, new Class[]{KeyEvent.class}, Boolean.TYPE);
      } else if (!super.dispatchKeyEvent(event) && !this.handleKey(event)) {
         handled = false;
      } else {
         handled = true;
      }

      return handled;
   }

   /**
    * Steps one page right with animation; in mode 0 a step from page 1 to 2 is normalized to page
    * 0.
    */
   boolean movePageRight() {
      boolean moved = false;
      if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 17809, new Class[0], Boolean.TYPE)) {
         moved = (Boolean)PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 17809, new Class[0], Boolean.TYPE);
      } else if (this.currentPage < 2) {
         this.setCurrentPage(this.currentPage + 1, true);
         moved = true;
      } else {
         moved = false;
      }

      return moved;
   }

   public View getContent() {
      return this.content;
   }

   /**
    * Left edge of the content's padded area.
    */
   public int getContentLeft() {
      int left;
      if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 17785, new Class[0], Integer.TYPE)) {
         left = (Integer)PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 17785, new Class[0], Integer.TYPE);
      } else {
         left = this.content.getLeft() + this.content.getPaddingLeft();
      }

      return left;
   }

   public int getMode() {
      return this.mode;
   }

   /**
    * Records the down point, watches moves for a vertical drag, and intercepts the rest of the
    * gesture once onDragStarted has run.
    */
   @Override
   public boolean onInterceptTouchEvent(MotionEvent event) {
      if (PatchProxy.isSupport(new Object[]{event}, this, quickRedirect, false, 17796, new Class[]{MotionEvent.class}, Boolean.TYPE)) {
         return (Boolean)PatchProxy.accessDispatch(new Object[]{event}, this, quickRedirect, false, 17796, new Class[]{MotionEvent.class}, Boolean.TYPE);
      } else {
         switch (event.getAction() & 255) {
            case 0:
               // Cleared at each down so move events are examined again.
               this.ignoreMotion = false;
               int actionIndex = MotionEventCompat.getActionIndex(event);
               // The same pointer id serves both handleDragMove and handleTouchEvent.
               this.activePointerId = MotionEventCompat.getPointerId(event, actionIndex);
               if (this.activePointerId != -1) {
                  this.downX = MotionEventCompat.getX(event, actionIndex);
                  this.lastX = this.downX;
                  this.lastY = MotionEventCompat.getY(event, actionIndex);
                  // initialY and touchY share the down point so handleTouchEvent measures
                  // distances and drag starts from it.
                  this.initialY = this.lastY;
                  this.touchY = this.initialY;
                  this.touchX = this.lastX;
                  // A gesture that begins while animating to a new page keeps its previous swipe
                  // state.
                  if (this.isTouchAllowed(event)) {
                     this.isSwipeStarted = false;
                     this.isPotentialDrag = false;
                     break;
                  }

                  this.isPotentialDrag = true;
               }
               break;
            case 2:
               if (!this.ignoreMotion) {
                  this.handleDragMove(event);
               }
               break;
            default:
               break;
         }

         // The tracker is created lazily and fed every event until a swipe starts;
         // handleTouchEvent then takes over feeding it.
         if (!this.isSwipeStarted) {
            if (this.velocityTracker == null) {
               this.velocityTracker = VelocityTracker.obtain();
            }

            this.velocityTracker.addMovement(event);
         }

         boolean intercept;
         // Once the drag has started, onTouchEvent receives every following event of the gesture.
         if (!this.isSwipeStarted && !this.isTouchIntercepted) {
            intercept = false;
         } else {
            intercept = true;
         }

         return intercept;
      }
   }

   /**
    * Page scroll positions are measured in content widths, so a width change stops any animation
    * and snaps to the current page's new offset.
    */
   @Override
   public void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
      if (PatchProxy.isSupport(new Object[]{new Integer(width), new Integer(height), new Integer(oldWidth), new Integer(oldHeight)}, this, quickRedirect, false, 17790, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{new Integer(width), new Integer(height), new Integer(oldWidth), new Integer(oldHeight)}, this, quickRedirect, false, 17790, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
      } else {
         super.onSizeChanged(width, height, oldWidth, oldHeight);
         if (width != oldWidth) {
            this.completeScroll();
            this.scrollTo(this.getScrollXForPage(this.currentPage), this.getScrollY());
         }

      }
   }

   /**
    * Routes every touch to handleTouchEvent, letting it add the event to the tracker itself.
    */
   @Override
   public boolean onTouchEvent(MotionEvent event) {
      boolean handled;
      if (PatchProxy.isSupport(new Object[]{event}, this, quickRedirect, false, 17797, new Class[]{MotionEvent.class}, Boolean.TYPE)) {
         handled = (Boolean)PatchProxy.accessDispatch(new Object[]{event}, this, quickRedirect, false, 17797, new Class[]{MotionEvent.class}, Boolean.TYPE);
      } else {
         handled = this.handleTouchEvent(event, false);
      }

      return handled;
   }

   /**
    * Keeps scrollOffset in step with every horizontal scroll, whether from animation or a direct
    * jump.
    */
   @Override
   public void scrollTo(int x, int y) {
      if (PatchProxy.isSupport(new Object[]{new Integer(x), new Integer(y)}, this, quickRedirect, false, 17800, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{new Integer(x), new Integer(y)}, this, quickRedirect, false, 17800, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
      } else {
         super.scrollTo(x, y);
         this.scrollOffset = (float)x;
      }
   }

   /**
    * Replaces the previous content child; from here on page widths and offsets come from the new
    * view.
    */
   public void setContent(View content) {
      if (PatchProxy.isSupport(new Object[]{content}, this, quickRedirect, false, 17789, new Class[]{View.class}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{content}, this, quickRedirect, false, 17789, new Class[]{View.class}, Void.TYPE);
      } else {
         if (this.content != null) {
            this.removeView(this.content);
         }

         this.content = content;
         this.addView(this.content);
      }

   }

   /**
    * The new mode is not applied to the current page; it takes effect at the next page selection
    * or offset calculation.
    */
   public void setMode(int mode) {
      this.mode = mode;
   }

   /**
    * This listener receives the vertical swipe reports from handleTouchEvent.
    */
   public void setSwipeViewVerticalListener(SwipeReleaseListener listener) {
      this.verticalListener = listener;
   }

   // Clamps the page to 0..2 and maps pages the current mode does not allow
   public int normalizePageIndex(int page) {
      // Example: in mode 0 a request for page 5 clamps to 2 and then maps to 0; in mode 1 page -3
      // clamps to 0 and then maps to 2.
      int normalized = page;
      if (page > 1) {
         normalized = 2;
      } else if (page < 1) {
         normalized = 0;
      }

      if (this.mode == 0 && normalized > 1) {
         normalized = 0;
      } else if (this.mode == 1 && normalized < 1) {
         normalized = 2;
      }

      return normalized;
   }
}
