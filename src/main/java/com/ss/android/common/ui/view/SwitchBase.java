/*
 * Draws a two-state slider, a track with a movable thumb, at the right edge of a CompoundButton,
 * and turns taps, drags and flings into checked-state changes. onMeasure takes the switch size
 * from the track and thumb drawables. onLayout places the switch rectangle and resets
 * thumbPosition from the checked state. onDraw paints the track, then the thumb clipped to the
 * track's inner area. onTouchEvent steps through touchMode states, moves thumbPosition while
 * dragging and hands the release to stopDrag, which picks the final state from fling velocity or
 * thumb position; most methods first ask PatchProxy.isSupport and, when it agrees, return
 * accessDispatch's result instead of running their own body.
 */
package com.ss.android.common.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.widget.CompoundButton;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.AppResources;

public class SwitchBase extends CompoundButton {

    /**
     * Shared by every instance; each guarded method passes it to PatchProxy.isSupport before
     * deciding whether to run its own body.
     */
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Single-entry state set merged into the drawable state whenever the button is checked.
     */
    private static final int[] CHECKED_STATE_SET = {android.R.attr.state_checked};

    private Drawable thumbDrawable;
    private Drawable trackDrawable;

    private int switchMinWidth;
    private int switchPadding;

    /**
     * Thumb offset in pixels from the left of the track's inner area, kept within
     * 0..getThumbScrollRange(); it is rounded to the nearest pixel before hit testing and drawing.
     */
    private float thumbPosition;
    /**
     * Set in onMeasure; getThumbScrollRange and the compound paddings read it, so it must be
     * measured before those give sensible values.
     */
    private int switchWidth;
    private int switchHeight;
    private int thumbWidth;
    /**
     * The switch rectangle from onLayout, in view coordinates, shared by hitThumb and onDraw.
     */
    private int switchLeft;
    private int switchTop;
    private int switchRight;
    private int switchBottom;

    // 0: idle, 1: pressed on the thumb, 2: dragging the thumb, 3: pressed outside the thumb
    private int touchMode;
    private int touchSlop;
    private float downX;
    private float downY;

    @SuppressLint({"Recycle"})
    private VelocityTracker velocityTracker = VelocityTracker.obtain();
    private int minFlingVelocity;


    /**
     * Scratch rectangle reused for drawable padding; each getPadding call overwrites it, so read
     * it right after filling it.
     */
    private final Rect tempRect = new Rect();

    public SwitchBase(Context context) {
        this(context, null);
    }

    public SwitchBase(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Reads the thumb, track, minimum width and padding from the switch attributes; the
        // dimensions default to 0 when unset.
        TypedArray styledAttributes = context.obtainStyledAttributes(attrs, AppResources.Styleable.SWITCH_ATTRS, defStyle, 0);
        this.thumbDrawable = styledAttributes.getDrawable(AppResources.Styleable.SWITCH_ATTRS_THUMB);
        this.trackDrawable = styledAttributes.getDrawable(AppResources.Styleable.SWITCH_ATTRS_TRACK);
        this.switchMinWidth = styledAttributes.getDimensionPixelSize(AppResources.Styleable.SWITCH_ATTRS_MIN_WIDTH, 0);
        this.switchPadding = styledAttributes.getDimensionPixelSize(AppResources.Styleable.SWITCH_ATTRS_PADDING, 0);
        styledAttributes.recycle();

        ViewConfiguration config = ViewConfiguration.get(context);
        this.touchSlop = config.getScaledTouchSlop();
        this.minFlingVelocity = config.getScaledMinimumFlingVelocity();

        refreshDrawableState();
        // Runs setThumbPosition before any measure, so the thumb position here is only
        // provisional; onLayout recomputes it once sizes are known.
        setChecked(isChecked());
    }

    /**
     * Sends the base class a copy of the event marked ACTION_CANCEL, so CompoundButton ends its
     * press without treating the finished drag as a click that would toggle a second time.
     */
    private void cancelTouch(MotionEvent event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, patchRedirect, false, 14946, new Class[]{MotionEvent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{event}, this, patchRedirect, false, 14946, new Class[]{MotionEvent.class}, Void.TYPE);
            return;
        }
        MotionEvent cancelEvent = MotionEvent.obtain(event);
        cancelEvent.setAction(MotionEvent.ACTION_CANCEL);
        super.onTouchEvent(cancelEvent);
        cancelEvent.recycle();
    }

    private boolean hitThumb(float x, float y) {
        if (PatchProxy.isSupport(new Object[]{new Float(x), new Float(y)}, this, patchRedirect, false, 14944, new Class[]{Float.TYPE, Float.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Float(x), new Float(y)}, this, patchRedirect, false, 14944, new Class[]{Float.TYPE, Float.TYPE}, Boolean.TYPE)).booleanValue();
        }
        // Thumb padding widens the hit zone by the same amounts that onDraw adds around the thumb
        // body.
        this.thumbDrawable.getPadding(this.tempRect);
        int top = this.switchTop - this.touchSlop;
        // Example: switchLeft 100, thumbPosition 20.4 (rounds to 20) and touchSlop 8 give
        // thumbLeft 112; thumbWidth 30 and thumb padding 2 and 2 then give thumbRight 112 + 30 + 2
        // + 2 + 8 = 154.
        int thumbLeft = (this.switchLeft + ((int) (this.thumbPosition + 0.5f))) - this.touchSlop;
        int thumbRight = ((this.thumbWidth + thumbLeft) + this.tempRect.left) + this.tempRect.right + this.touchSlop;
        int bottom = this.switchBottom + this.touchSlop;
        // The bounds are exclusive, so a touch at exactly x = 112 in the example misses the thumb.
        if (x <= thumbLeft || x >= thumbRight || y <= top || y >= bottom) {
            return false;
        }
        return true;
    }

    /**
     * Ends a drag (touchMode 2). Only an ACTION_UP on an enabled view commits a new state; an
     * ACTION_CANCEL, or a release while disabled, reapplies the current state so the thumb snaps
     * back.
     */
    private void stopDrag(MotionEvent event) {
        boolean commitChange;
        boolean checked;
        if (PatchProxy.isSupport(new Object[]{event}, this, patchRedirect, false, 14947, new Class[]{MotionEvent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{event}, this, patchRedirect, false, 14947, new Class[]{MotionEvent.class}, Void.TYPE);
            return;
        }
        this.touchMode = 0;
        if (event.getAction() == MotionEvent.ACTION_UP && isEnabled()) {
            commitChange = true;
        } else {
            commitChange = false;
        }
        cancelTouch(event);
        if (commitChange) {
            // Units of 1000 give pixels per second, to compare against the scaled minimum fling
            // velocity.
            this.velocityTracker.computeCurrentVelocity(1000);
            float xVel = this.velocityTracker.getXVelocity();
            // A fast enough horizontal fling wins over position: with minFlingVelocity 50, a
            // velocity of -300 unchecks even if the thumb sits past halfway.
            if (Math.abs(xVel) > ((float) this.minFlingVelocity)) {
                checked = xVel > 0.0f;
            } else {
                checked = getTargetCheckedState();
            }
            setCheckedAnimated(checked);
            return;
        }
        setCheckedAnimated(isChecked());
    }

    /**
     * Decides the state of a slow release from where the thumb sits. The halfway point uses
     * integer division: a range of 41 gives 20, so thumbPosition 20.0 already counts as checked.
     */
    private boolean getTargetCheckedState() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 14949, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 14949, new Class[0], Boolean.TYPE)).booleanValue();
        } else if (this.thumbPosition >= ((float) (getThumbScrollRange() / 2))) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * Width the thumb can travel inside the track padding: switchWidth 80, thumbWidth 40 and track
     * padding 2 and 2 give 36. It is 0 when no track drawable is set.
     */
    private int getThumbScrollRange() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 14956, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 14956, new Class[0], Integer.TYPE)).intValue();
        } else if (this.trackDrawable == null) {
            return 0;
        } else {
            this.trackDrawable.getPadding(this.tempRect);
            return this.switchWidth - this.thumbWidth - this.tempRect.left - this.tempRect.right;
        }
    }

    /**
     * Snaps the thumb to the far right when checked and to 0 when unchecked.
     */
    private void setThumbPosition(boolean checked) {
        if (PatchProxy.isSupport(new Object[]{new Byte(checked ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 14950, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(checked ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 14950, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else {
            this.thumbPosition = checked ? (float) getThumbScrollRange() : 0.0f;
        }
    }

    /**
     * Here it only sets the state, with the thumb jumping straight to its end; subclasses override
     * it to route state changes elsewhere.
     */
    public void setCheckedAnimated(boolean checked) {
        if (PatchProxy.isSupport(new Object[]{new Byte(checked ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 14948, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(checked ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 14948, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else {
            setChecked(checked);
        }
    }

    @Override
    public void drawableStateChanged() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 14958, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 14958, new Class[0], Void.TYPE);
            return;
        }
        // Pushes the view's state, including checked and pressed, into both drawables so that
        // state-dependent images match, then redraws.
        super.drawableStateChanged();
        int[] myDrawableState = getDrawableState();
        if (this.thumbDrawable != null) {
            this.thumbDrawable.setState(myDrawableState);
        }
        if (this.trackDrawable != null) {
            this.trackDrawable.setState(myDrawableState);
        }
        invalidate();
    }

    @Override
    public int getCompoundPaddingLeft() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 14954, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 14954, new Class[0], Integer.TYPE)).intValue();
        }
        // The switch width is added on both sides; switchPadding is added only when there is text
        // to keep apart from the switch.
        int padding = super.getCompoundPaddingLeft() + this.switchWidth;
        if (TextUtils.isEmpty(getText())) {
            return padding;
        }
        return padding + this.switchPadding;
    }

    @Override
    public int getCompoundPaddingRight() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 14955, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 14955, new Class[0], Integer.TYPE)).intValue();
        }
        int padding = super.getCompoundPaddingRight() + this.switchWidth;
        if (TextUtils.isEmpty(getText())) {
            return padding;
        }
        return padding + this.switchPadding;
    }

    public Drawable getThumbDrawable() {
        return this.thumbDrawable;
    }

    public Drawable getTrackDrawable() {
        return this.trackDrawable;
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        if (PatchProxy.isSupport(new Object[]{new Integer(extraSpace)}, this, patchRedirect, false, 14957, new Class[]{Integer.TYPE}, int[].class)) {
            return (int[]) PatchProxy.accessDispatch(new Object[]{new Integer(extraSpace)}, this, patchRedirect, false, 14957, new Class[]{Integer.TYPE}, int[].class);
        }
        // Asks for one spare slot so that mergeDrawableStates has room to add the checked state.
        int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (isChecked()) {
            mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        }
        return drawableState;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.isSupport(new Object[]{canvas}, this, patchRedirect, false, 14953, new Class[]{Canvas.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{canvas}, this, patchRedirect, false, 14953, new Class[]{Canvas.class}, Void.TYPE);
            return;
        }
        super.onDraw(canvas);
        int left = this.switchLeft;
        int top = this.switchTop;
        int right = this.switchRight;
        int bottom = this.switchBottom;
        // The track fills the whole switch rectangle computed in onLayout.
        this.trackDrawable.setBounds(left, top, right, bottom);
        this.trackDrawable.draw(canvas);
        canvas.save();
        this.trackDrawable.getPadding(this.tempRect);
        int switchL = this.tempRect.left + left;
        // Clips to the track's area inside its padding, so the thumb cannot be painted outside
        // that area.
        canvas.clipRect(switchL, top, right - this.tempRect.right, bottom);
        this.thumbDrawable.getPadding(this.tempRect);
        int switchPosition = (int) (this.thumbPosition + 0.5f);
        // Thumb bounds start thumb-padding-left before its body and end thumb-padding-right after
        // it. Example: switchL 102, position 20, thumbWidth 30, padding 2 and 2 give left 120 and
        // right 154.
        this.thumbDrawable.setBounds((switchL - this.tempRect.left) + switchPosition, top, (switchL + switchPosition) + this.thumbWidth + this.tempRect.right, bottom);
        this.thumbDrawable.draw(canvas);
        // Restores the canvas so the clip does not affect later drawing.
        canvas.restore();
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (PatchProxy.isSupport(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), new Integer(left), new Integer(top), new Integer(right), new Integer(bottom)}, this, patchRedirect, false, 14952, new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), new Integer(left), new Integer(top), new Integer(right), new Integer(bottom)}, this, patchRedirect, false, 14952, new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        super.onLayout(changed, left, top, right, bottom);
        // Re-snaps the thumb here because its end position depends on switchWidth, which is only
        // known after measuring.
        setThumbPosition(isChecked());
        // The switch is pinned to the right edge, inside the right padding.
        int right2 = getWidth() - getPaddingRight();
        int left2 = right2 - this.switchWidth;
        int bottom2;
        // The vertical gravity bits choose the switch's placement: centred between the paddings,
        // against the bottom padding, or against the top padding by default.
        switch (getGravity() & 112) {
            case 16:
                // Example: height 100, paddings 10 and 10, switchHeight 30 give top 110 / 2 - 15 =
                // 40 and bottom 70.
                top = ((((getPaddingTop() + getHeight()) - getPaddingBottom()) / 2) - (this.switchHeight / 2));
                bottom2 = top + this.switchHeight;
                break;
            case 80:
                bottom2 = getHeight() - getPaddingBottom();
                top = bottom2 - this.switchHeight;
                break;
            default:
                top = getPaddingTop();
                bottom2 = top + this.switchHeight;
                break;
        }
        this.switchLeft = left2;
        this.switchTop = top;
        this.switchBottom = bottom2;
        this.switchRight = right2;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.isSupport(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, patchRedirect, false, 14943, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, patchRedirect, false, 14943, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        // The width is at least switchMinWidth and grows to the track's intrinsic width; the
        // height comes from the track alone.
        int switchWidth = Math.max(this.switchMinWidth, this.trackDrawable.getIntrinsicWidth());
        int switchHeight = this.trackDrawable.getIntrinsicHeight();
        this.thumbWidth = this.thumbDrawable.getIntrinsicWidth();
        this.switchWidth = switchWidth;
        this.switchHeight = switchHeight;
        // Reports the switch size as the view size, without consulting the given measure specs.
        setMeasuredDimension(switchWidth, this.switchHeight);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, patchRedirect, false, 14945, new Class[]{MotionEvent.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{event}, this, patchRedirect, false, 14945, new Class[]{MotionEvent.class}, Boolean.TYPE)).booleanValue();
        }
        // Every event goes to the tracker, so stopDrag sees the motion of the whole gesture.
        this.velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Stops parent views from intercepting the gesture, so a horizontal drag is not
                // taken over by an enclosing scroller.
                getParent().requestDisallowInterceptTouchEvent(true);
                float x = event.getX();
                float y = event.getY();
                // When disabled, touchMode stays 0, so the method returns false and no further
                // events of this gesture arrive.
                if (isEnabled()) {
                    if (hitThumb(x, y)) {
                        this.touchMode = 1;
                    } else {
                        this.touchMode = 3;
                    }
                    this.downX = x;
                    this.downY = y;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A drag, whether released or cancelled, is settled by stopDrag.
                if (this.touchMode == 2) {
                    stopDrag(event);
                    return true;
                }
                // A press that never passed the slop toggles only on ACTION_UP; a press
                // outside the thumb (mode 3) also toggles.
                if ((this.touchMode == 1 || this.touchMode == 3) && event.getActionMasked() == MotionEvent.ACTION_UP) {
                    this.touchMode = 0;
                    this.velocityTracker.clear();
                    toggle();
                    return true;
                }
                // A cancelled tap, or a gesture that began while disabled, simply resets without
                // changing state.
                this.touchMode = 0;
                this.velocityTracker.clear();
                break;
            case MotionEvent.ACTION_MOVE:
                switch (this.touchMode) {
                    case 1:
                        float x2 = event.getX();
                        float y2 = event.getY();
                        // A move past touchSlop on either axis turns a press on the thumb into a
                        // drag. downX and downY restart from this point, so the thumb does not
                        // jump by the slop distance.
                        if (Math.abs(x2 - this.downX) > ((float) this.touchSlop) || Math.abs(y2 - this.downY) > ((float) this.touchSlop)) {
                            this.touchMode = 2;
                            this.downX = x2;
                            this.downY = y2;
                            return true;
                        }
                        break;
                    case 2:
                        float x3 = event.getX();
                        // Clamps the thumb to 0..range. downX only advances when the position
                        // changes: with range 40, thumb at 40 and downX 200, a finger at 220 or
                        // 210 leaves the thumb at 40, and the thumb moves back only once the
                        // finger passes 200, reaching 35 at 195.
                        float newPos = Math.max(0.0f, Math.min((x3 - this.downX) + this.thumbPosition, (float) getThumbScrollRange()));
                        if (newPos != this.thumbPosition) {
                            this.thumbPosition = newPos;
                            this.downX = x3;
                            invalidate();
                        }
                        return true;
                    default:
                        break;
                }
                break;
            default:
                break;
        }

        // A non-zero touchMode claims the gesture, so later moves and the release come back here.
        return this.touchMode != 0;
    }

    @Override
    public void setChecked(boolean checked) {
        if (PatchProxy.isSupport(new Object[]{new Byte(checked ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 14951, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(checked ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 14951, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        // Lets CompoundButton update the checked state first, then moves the thumb to that state's
        // end and redraws.
        super.setChecked(checked);
        setThumbPosition(isChecked());
        invalidate();
    }

    public void setSwitchPadding(int pixels) {
        if (PatchProxy.isSupport(new Object[]{new Integer(pixels)}, this, patchRedirect, false, 14938, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(pixels)}, this, patchRedirect, false, 14938, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        this.switchPadding = pixels;
        // Layout is requested because switchPadding feeds the compound paddings.
        requestLayout();
    }

    public void setThumbDrawable(Drawable thumb) {
        if (PatchProxy.isSupport(new Object[]{thumb}, this, patchRedirect, false, 14941, new Class[]{Drawable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{thumb}, this, patchRedirect, false, 14941, new Class[]{Drawable.class}, Void.TYPE);
            return;
        }
        this.thumbDrawable = thumb;
        // Layout is requested so that onMeasure rereads thumbWidth from the new drawable.
        requestLayout();
    }

    public void setThumbResource(int resId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(resId)}, this, patchRedirect, false, 14942, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(resId)}, this, patchRedirect, false, 14942, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        setThumbDrawable(getContext().getResources().getDrawable(resId));
    }

    public void setTrackDrawable(Drawable track) {
        if (PatchProxy.isSupport(new Object[]{track}, this, patchRedirect, false, 14939, new Class[]{Drawable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{track}, this, patchRedirect, false, 14939, new Class[]{Drawable.class}, Void.TYPE);
            return;
        }
        this.trackDrawable = track;
        // Layout is requested because the switch width, height and scroll range all come from the
        // track drawable.
        requestLayout();
    }

    public void setTrackResource(int resId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(resId)}, this, patchRedirect, false, 14940, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(resId)}, this, patchRedirect, false, 14940, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        setTrackDrawable(getContext().getResources().getDrawable(resId));
    }

    @Override
    public boolean verifyDrawable(Drawable who) {
        if (PatchProxy.isSupport(new Object[]{who}, this, patchRedirect, false, 14959, new Class[]{Drawable.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{who}, this, patchRedirect, false, 14959, new Class[]{Drawable.class}, Boolean.TYPE)).booleanValue();
        } else if (super.verifyDrawable(who) || who == this.thumbDrawable || who == this.trackDrawable) {
            return true;
        } else {
            return false;
        }
    }
}
