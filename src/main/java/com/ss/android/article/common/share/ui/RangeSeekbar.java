/*
 * A horizontal step slider: a bar with one labelled mark per text, and a draggable cursor drawable
 * that settles on a mark. The position is held in cursorPosition in mark units, which is
 * fractional during a drag or animation. onMeasure turns the width into stepWidth, the pixels per
 * mark, and onDraw turns the position into bar, label and cursor rectangles. The touch handlers
 * then hit-test against those same rectangles. A released drag or a tap on a label starts a
 * Scroller animation that computeScroll feeds back into cursorPosition. setTextMarks must be
 * called before the first measure, because measuring and drawing read textMarks.
 */
package com.ss.android.article.common.share.ui;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.Scroller;

import com.ss.android.article.common.R;

public class RangeSeekbar extends View {

    private enum DIRECTION {
        LEFT, RIGHT
    }

    private int seekbarColorNormal;//游标控件的进度条未激活时的颜色
    private int seekbarColorSelected;//游标控件的进度条已激活时的颜色
    private int textMarkColorNormal;//游标控件标签文本未激活时的颜色
    private int textMarkColorSelected;//游标控件标签文本已激活时的颜色
    private int textMarkSize;//游标控件标签文本的大小
    private CharSequence[] textMarks;//游标控件标签列表,一般是String类型
    private float[] textWidths;//游标控件标签文本列表的宽度值,使用Pixel来计量
    private int spaceBetween;//标签与进度条的间距
    private Drawable cursorDrawable;//游标控件游标按钮的样式
    private int seekbarHeight;//游标控件进度条的高度
    private Paint paint;//用于绘图的Paint类
    /**
     * For example, 1.25 means a quarter step past mark 1. The bar fill, the label colours and the
     * label fading all read this value.
     */
    private float cursorPosition;//游标控件游标的值,一般是0~textMarks.length-1
    /**
     * The mark the cursor last settled on or was sent to. onMeasure and ACTION_CANCEL put
     * cursorPosition back here.
     */
    private int selectedIndex;//游标控件当前选中标签的值,一般是0~textMarks.length-1
    private int[] pressedState = {android.R.attr.state_pressed};//游标的选中状态

    private float stepWidth;//步长,相邻标签之间的宽度
    /**
     * Right edge of the cursor when it is centred on the last mark. onTouchMove stops drags at
     * this edge.
     */
    private int maxRight;
    private int lastTouchX; //用来记录上一次move时的x
    private boolean tracking; //是否处于拖动状态
    private int activePointerId = -1; //拖动游标的手指ID

    private int scrollDuration;//游标移动动画时长
    private Scroller scroller;//流畅滚动

    /**
     * Copy of the view padding, kept current by setPadding and read by onMeasure and onTouchMove.
     */
    private Rect padding;
    private RectF seekbarRect;//游标控件进度条的矩形
    private RectF backgroundRect;//进度条背景
    private RectF progressRect;//进度条
    private RectF[] tickRects; //刻度线集合
    private Rect[] segmentRects;//标签点击区域
    private int tickHeight;//刻度线高度
    private int touchPaddingX;//标签点击区域X轴的padding值
    private int touchPaddingY;//标签点击区域Y轴的padding值
    /**
     * Set on the first press on the cursor. Once set, onMeasure no longer moves cursorPosition
     * back to selectedIndex.
     */
    boolean dragging;

    /**
     * Filled in by onDraw and read by the touch handlers, so it is an empty rectangle until the
     * first draw.
     */
    private Rect cursorBounds;//游标的矩形

    public RangeSeekbar(Context context) {
        this(context, null);
    }

    public RangeSeekbar(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.rangSeekbarStyle);
    }

    /**
     * Each styled attribute falls back to a dimension resource or a fixed colour. The text size
     * goes into paint here because label widths are measured with it.
     */
    public RangeSeekbar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        Resources res = getResources();
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RangeSeekbar, defStyle, 0);
        touchedIndex = -1;
        seekbarHeight = typedArray.getDimensionPixelSize(R.styleable.RangeSeekbar_seekbarHeight, res
                .getDimensionPixelSize(R.dimen.range_seekbar_height));
        seekbarColorNormal = typedArray.getColor(R.styleable.RangeSeekbar_seekbarColorNormal, Color.GRAY);
        seekbarColorSelected = typedArray
                .getColor(R.styleable.RangeSeekbar_seekbarColorSelected, Color.RED);
        cursorDrawable = typedArray.getDrawable(R.styleable.RangeSeekbar_cursorBackground);
        selectedIndex = 0;
        textMarkSize = typedArray.getDimensionPixelSize(R.styleable.RangeSeekbar_textMarkSize, res
                .getDimensionPixelSize(R.dimen.range_seekbar_text_mark_size));
        textMarkColorNormal = typedArray.getColor(R.styleable.RangeSeekbar_textMarkColorNormal, Color.BLACK);
        textMarkColorSelected = typedArray.getColor(R.styleable.RangeSeekbar_textMarkColorSelected,
                Color.RED);
        spaceBetween = typedArray.getDimensionPixelSize(R.styleable.RangeSeekbar_spaceBetween, res
                .getDimensionPixelSize(R.dimen.range_seekbar_space_between));
        scrollDuration = res.getInteger(R.integer.range_seekbar_scroll_duration);
        // Recycled once all attributes are read, so typedArray must not be used after this line.
        typedArray.recycle();

        seekbarRect = new RectF();
        backgroundRect = new RectF();
        progressRect = new RectF();
        tickRects = new RectF[0];
        segmentRects = new Rect[0];
        padding = new Rect(getPaddingLeft(), getPaddingTop(), getPaddingRight(), getPaddingBottom());

        // OvershootInterpolator makes each snap run slightly past its target mark and then settle
        // back.
        scroller = new Scroller(context, new OvershootInterpolator());

        cursorBounds = new Rect();
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTextSize(textMarkSize);

    }

    /**
     * Widths are cached so onDraw can centre labels without measuring them every frame. textWidths
     * must already be sized to textMarks.
     */
    private void measureTextWidths() {
        if (textMarks != null && textMarks.length > 0) {
            for (int i = 0, length = textMarks.length; i < length; i++) {
                textWidths[i] = paint.measureText(textMarks[i].toString());
            }
        }
    }

    /** 通知游标值改变 */
    private void notifyCursorChange(int position) {
        // position must be a valid index into textMarks, because the listener receives that mark's
        // label text with it.
        if (cursorChangeListener != null)
            cursorChangeListener.onCursorChanged(position, textMarks[position].toString());
    }

    /**
     * 获取当前游标所在的位置
     */
    public int getCursorIndex() {
        // Truncates rather than rounds, so at 2.9 mid-drag it reports 2.
        return (int) cursorPosition;
    }

    //被点中的标签的索引,用于判别是否点中标签

    private int touchedIndex;

    /**
     * Either starts a drag on the cursor or records in touchedIndex a pending tap on a label.
     * touchedIndex stays -1 when neither applies.
     */
    private void onTouchDown(MotionEvent event) {
        // Takes the index of the pointer that caused this down, so a second finger's
        // ACTION_POINTER_DOWN is tested at its own coordinates.
        int actionIndex = (event.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        int actionX = (int) event.getX(actionIndex);
        int actionY = (int) event.getY(actionIndex);
        // A press on the cursor starts a drag. A further finger on the cursor is ignored while a
        // drag is already tracking.
        if (cursorBounds.contains(actionX, actionY)) {
            //如果按下在cursorBounds内
            if (!tracking) {
                dragging = true;
                lastTouchX = actionX;
                cursorDrawable.setState(pressedState);
                activePointerId = event.getPointerId(actionIndex);
                tracking = true;
                invalidate();
            }
        } else {
            // onDraw gives all label touch areas the same top and bottom, so the first one stands
            // for the whole row.
            int top = segmentRects.length > 0 ? segmentRects[0].top : 0;
            int bottom = segmentRects.length > 0 ? segmentRects[0].bottom : 0;
            if (actionY >= top && actionY <= bottom) {
                // Finds the nearest mark from whole steps plus a remainder. With left 40,
                // stepWidth 100 and x 215, result 1 and remainder 75 pick mark 2. At exactly half
                // a step, touchedIndex keeps its previous value.
                int result = (int) ((actionX - seekbarRect.left) / stepWidth);
                int remainder = (int) ((actionX - seekbarRect.left) % stepWidth);
                if (remainder < stepWidth / 2f) { //点击事件发生在左半边
                    touchedIndex = result;
                } else {
                    if (remainder > stepWidth / 2f) { //点击事件发生在右半边
                        touchedIndex = result + 1;
                    }
                }
                if (touchedIndex == cursorPosition) { //用户点击的还是当前游标
                    touchedIndex = -1;
                } else if (touchedIndex < 0 || touchedIndex >= segmentRects.length
                        || !segmentRects[touchedIndex].contains(actionX, actionY)) {
                    //检查用户点中的是否在标签的点击区域内
                    touchedIndex = -1;
                }
            } else {
                touchedIndex = -1;
            }
        }
    }

    private void onTouchUp(MotionEvent event) {
        //如果手指离开屏幕则取消拖动状态
        int upPointerIndex = event.getPointerId((event.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT);
        if (upPointerIndex == activePointerId) {
            if (tracking) {
                // Rounds to the nearest mark. With cursorPosition 2.6 and stepWidth 100, dis 0.6
                // picks mark 3, and the scroll starts at 260 and moves 40 px.
                int floor = (int) Math.floor(cursorPosition);
                int ceil = (int) Math.ceil(cursorPosition);
                float dis = cursorPosition - floor;
                // A cursor already exactly on a mark gets no animation and sends no notification.
                if (dis != 0) {
                    floor = dis >= 0.5f ? ceil : floor;
                    // computeScrollOffset returns false once no animation is running, so releasing
                    // during a running animation starts no second one.
                    if (!scroller.computeScrollOffset()) {
                        int start = (int) (cursorPosition * stepWidth);
                        int dx = (int) (floor * stepWidth - start);
                        scroller.startScroll(start, 0, dx, 0, scrollDuration);
                        notifyCursorChange(floor);
                        selectedIndex = floor;
                    }
                }
                // Drag state is cleared whether or not a snap started.
                lastTouchX = 0;
                activePointerId = -1;
                tracking = false;
                cursorDrawable.setState(new int[0]);
                invalidate();
            }
        } else {
            int actionIndex = event.findPointerIndex(upPointerIndex);
            int actionX = (int) event.getX(actionIndex);
            int actionY = (int) event.getY(actionIndex);
            // A tap counts only if the finger lifts inside the same label area it went down on.
            if (touchedIndex >= 0 && touchedIndex < segmentRects.length) {
                if (segmentRects[touchedIndex].contains(actionX, actionY)) {
                    //用户点击标签
                    if (!scroller.computeScrollOffset()) {
                        int start = (int) (cursorPosition * stepWidth);
                        int dx = (int) (touchedIndex * stepWidth - start);
                        scroller.startScroll(start, 0, dx, 0, scrollDuration);
                        selectedIndex = touchedIndex;
                        notifyCursorChange(touchedIndex);
                        invalidate();
                    }
                }
            }
        }
    }

    /** 如果拖动游标就会不断调用这个方法 */
    private void onTouchMove(MotionEvent event) {
        if (touchedIndex >= 0 && touchedIndex < segmentRects.length) {
            // ACTION_MOVE carries no pointer index in getAction, so this reads the first pointer.
            int actionIndex = (event.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
            int actionX = (int) event.getX(actionIndex);
            int actionY = (int) event.getY(actionIndex);
            //如果坐标不在标签内,取消点击游标的操作
            if (!segmentRects[touchedIndex].contains(actionX, actionY)) {
                touchedIndex = -1;
            }
        }
        if (tracking && activePointerId != -1) {
            // Looks up by id the pointer that grabbed the cursor, because pointer indices shift
            // when other fingers go down or up.
            int pointerIndex = event.findPointerIndex(activePointerId);
            float x = event.getX(pointerIndex);
            // lastTouchX advances on every move, even when the checks below block the step.
            float dx = x - lastTouchX;
            lastTouchX = (int) x;
            DIRECTION direction = dx < 0 ? DIRECTION.LEFT : DIRECTION.RIGHT;
            //已处于最右端时则不可再往右移动
            if (direction == DIRECTION.RIGHT && cursorPosition == (textMarks.length - 1)) return;
            // Clips the step so the cursor's right edge stops at maxRight.
            if (cursorBounds.right + dx > maxRight) {
                dx = maxRight - cursorBounds.right;
            }
            if (direction == DIRECTION.RIGHT && cursorPosition == (textMarks.length - 1)) return;
            if (cursorBounds.left + dx < padding.left) {
                //不可超出进度条的左端的padding值
                dx = 0;
            }
            // Converts pixels to mark units. With stepWidth 100, a 25 px move adds 0.25.
            if (dx != 0) {
                cursorPosition += dx / stepWidth;
                invalidate();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Keeps the parent view from intercepting the gesture once it reaches this view.
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        switch (event.getActionMasked()) {
        case MotionEvent.ACTION_POINTER_DOWN:
        case MotionEvent.ACTION_DOWN:
            onTouchDown(event);
            break;
        // A cancelled gesture drops any pending tap and puts a dragged cursor straight back on
        // selectedIndex, with no animation.
        case MotionEvent.ACTION_CANCEL:
            touchedIndex = -1;
            if (tracking) {
                cursorDrawable.setState(new int[0]);
                cursorPosition = selectedIndex;
                lastTouchX = 0;
                activePointerId = -1;
                tracking = false;
                invalidate();
            }
            break;
        case MotionEvent.ACTION_UP:
            onTouchUp(event);
            // Only the last finger lifting clears the pending tap. ACTION_POINTER_UP leaves it in
            // place.
            touchedIndex = -1;
            break;
        case MotionEvent.ACTION_POINTER_UP:
            onTouchUp(event);
            break;
        case MotionEvent.ACTION_MOVE:
            onTouchMove(event);
            break;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void computeScroll() {
        // Called during drawing. While the Scroller runs, this converts its pixel x back into mark
        // units and redraws, so the animation advances frame by frame.
        if (scroller.computeScrollOffset()) {
            cursorPosition = scroller.getCurrX() / stepWidth;
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Without an exact height, the view takes the taller of bar and cursor, plus the gap, one
        // text row and the vertical padding. A 6 px bar, 30 px cursor, 10 px gap, 14 px text and
        // no padding give 54.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            int cursorSize = cursorDrawable.getIntrinsicHeight();
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(Math.max(seekbarHeight, cursorSize)
                    + spaceBetween + textMarkSize + padding.top + padding.bottom, MeasureSpec.EXACTLY);
        }
        int measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
        // The bar is inset by half the cursor width at each end, so a cursor centred on the first
        // or last mark stays inside the padding.
        seekbarRect.left = padding.left + cursorDrawable.getIntrinsicWidth() / 2;
        // With width 360, no padding and a 40 px cursor, the bar spans 20 to 340, and four marks
        // give a stepWidth of 320 / 3, about 106.7.
        seekbarRect.right = measuredWidth - padding.right - cursorDrawable.getIntrinsicWidth() / 2;
        seekbarRect.top = padding.top + textMarkSize + spaceBetween;
        seekbarRect.bottom = seekbarRect.top + seekbarHeight;

        progressRect.top = seekbarRect.top;
        progressRect.bottom = seekbarRect.bottom;

        //步长为seekbar总宽除以标签间隔数项
        stepWidth = (seekbarRect.right - seekbarRect.left) / (float) (textMarks.length - 1);
        maxRight = (int) (seekbarRect.right + cursorDrawable.getIntrinsicWidth() / 2);
        // Outside a drag, every layout pass puts the cursor back on selectedIndex and drops any
        // fractional position.
        if (!dragging) cursorPosition = selectedIndex;

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = seekbarHeight / 2f;
        // Draws each mark's label, tick and touch area in one pass. Marks at or left of the cursor
        // use the selected colour.
        for (int i = 0, length = textMarks.length; i < length; i++) {
            //draw tab
            if (i <= cursorPosition) {
                paint.setColor(textMarkColorSelected);
            } else {
                paint.setColor(textMarkColorNormal);
            }
            float tempFloat = textWidths[i];
            float textOffset;
            // The last label is right-aligned to the cursor's outer edge at the end of the bar.
            // The other labels are centred on their mark.
            if (i == length - 1) {
                textOffset = seekbarRect.right + cursorDrawable.getIntrinsicWidth() / 2 - tempFloat;
            } else {
                textOffset = seekbarRect.left + i * stepWidth - tempFloat / 2;
            }
            // Only labels less than one step from the cursor are drawn, fading linearly. At
            // distance 0.25, alpha is 255 - 63 = 192, so at rest only the current mark's label
            // shows.
            float dis = Math.abs(i - cursorPosition);
            if (Float.compare(dis, 1) < 0) {
                int alphaValue = Math.min(255 - (int) (dis * 255), 255);
                paint.setAlpha(alphaValue);
                canvas.drawText(textMarks[i].toString(), textOffset, padding.top + textMarkSize, paint);
                paint.setAlpha(255);
            }
            RectF tempRect = tickRects[i];
            // tickRects is sized to the marks by setTextMarks.
            if (tempRect == null) {
                tempRect = new RectF();
                tickRects[i] = tempRect;
            }
            // The tick sits directly above the bar, one bar-height wide and centred on its mark,
            // and is drawn in that label's colour.
            tempRect.bottom = seekbarRect.top;
            tempRect.top = tempRect.bottom - tickHeight;
            tempRect.left = seekbarRect.left + i * stepWidth - radius;
            tempRect.right = tempRect.left + seekbarHeight;
            canvas.drawRect(tempRect, paint);
            Rect touchRect = segmentRects[i];
            if (touchRect == null) {
                touchRect = new Rect();
                segmentRects[i] = touchRect;
            }
            // The touch area covers the text row, the gap and the bar, and spans the label's width
            // plus the touch padding.
            touchRect.top = padding.top;
            touchRect.bottom = touchRect.top + textMarkSize + spaceBetween + seekbarHeight;
            touchRect.left = (int) textOffset;
            touchRect.right = (int) (touchRect.left + tempFloat);
            touchRect.inset(-touchPaddingX, -touchPaddingY);
            // Inner marks are clipped to half a step on each side, so each inner area stays within
            // its own step.
            if (i > 0 && i < length - 1) {
                int left = (int) (seekbarRect.left + i * stepWidth - stepWidth / 2);
                int right = (int) (left + stepWidth);
                touchRect.left = Math.max(left, touchRect.left);
                touchRect.right = Math.min(right, touchRect.right);
            }
        }

        // The fill runs from the first mark to the cursor. The background extends half the bar
        // height past both ends.
        progressRect.left = seekbarRect.left;
        progressRect.right = seekbarRect.left + (stepWidth * cursorPosition);

        backgroundRect.set(seekbarRect.left - radius, seekbarRect.top, seekbarRect.right + radius, seekbarRect.bottom);
        paint.setColor(seekbarColorNormal);
        canvas.drawRect(backgroundRect, paint);
        paint.setColor(seekbarColorSelected);
        canvas.drawRect(progressRect, paint);

        int cursorWidth = cursorDrawable.getIntrinsicWidth();
        int cursorHeight = cursorDrawable.getIntrinsicHeight();
        // Centres the cursor on the end of the fill and on the bar's vertical middle. These bounds
        // are also what onTouchDown hit-tests.
        cursorBounds.left = (int) (progressRect.right - cursorWidth / 2f);
        cursorBounds.top = (int) (radius + progressRect.top - cursorHeight / 2f);
        cursorBounds.right = cursorBounds.left + cursorWidth;
        cursorBounds.bottom = cursorBounds.top + cursorHeight;
        cursorDrawable.setBounds(cursorBounds);
        cursorDrawable.draw(canvas);
    }

    /**
     * 设置所有标签的文本
     * 
     * @param texts 所有标签的文本
     */
    public void setTextMarks(CharSequence... texts) {
        if (texts == null || texts.length == 0) {
            throw new IllegalArgumentException("Text array is null, how can i do...");
        }
        // The parallel arrays are resized to the new mark count, and onDraw creates their
        // rectangles lazily. requestLayout then recomputes stepWidth.
        textMarks = texts;
        textWidths = new float[textMarks.length];
        segmentRects = new Rect[textMarks.length];
        tickRects = new RectF[textMarks.length];
        measureTextWidths();
        requestLayout();
        invalidate();
    }

    /*** 设置游标按钮的样式ID */
    public void setCursorBackground(int cursorBackground) {
        // Only negative ids are rejected. A different cursor size changes the bar insets and the
        // wrap height, hence requestLayout.
        if (cursorBackground < 0) {
            throw new IllegalArgumentException("Do you want to make right cursor invisible?");
        }
        cursorDrawable = getResources().getDrawable(cursorBackground);
        requestLayout();
        invalidate();
    }

    /*** 设置游标按钮Drawable */
    public void setCursorBackground(Drawable cursorBackground) {
        if (cursorBackground == null) {
            throw new IllegalArgumentException("Do you want to make right cursor invisible?");
        }
        cursorDrawable = cursorBackground;
        requestLayout();
        invalidate();
    }

    public void setSelection(int selection) {
        selectedIndex = selection;
        if (selection >= textMarks.length || selection < 0) {
            throw new IllegalArgumentException(
                    "Index should from 0 to size of text array minus 1!");
        }
        // Returns early, with no notification, when the cursor already sits exactly on selection.
        if (selection == cursorPosition) return;
        // Cuts off any running animation, and the new one starts from wherever the cursor is now.
        if (!scroller.isFinished()) {
            scroller.abortAnimation();
        }
        int start = (int) (cursorPosition * stepWidth);
        int dx = (int) (selection * stepWidth - start);
        scroller.startScroll(start, 0, dx, 0, scrollDuration);
        // The listener hears the new index at once, before the animation finishes.
        notifyCursorChange(selection);
        invalidate();
    }

    /**
     * 设置游标控件标签文本的颜色,未激活状态
     */
    public void setTextMarkColorNormal(int color) {
        // Zero is rejected because it is the fully transparent colour value.
        if (color == 0) {
            throw new IllegalArgumentException("Do you want to make text mark invisible?");
        }
        textMarkColorNormal = color;
        invalidate();
    }

    /**
     * 设置游标控件标签文本的颜色,激活状态
     */
    public void setTextMarkColorSelected(int color) {
        if (color == 0) {
            throw new IllegalArgumentException("Do you want to make text mark invisible?");
        }
        textMarkColorSelected = color;
        invalidate();
    }

    /**
     * 设置游标控件标签文本的大小
     */
    public void setTextMarkSize(int size) {
        // Negative sizes are ignored. Label widths are remeasured with the new size.
        if (size >= 0) {
            textMarkSize = size;
            paint.setTextSize(size);
            measureTextWidths();
        }
    }

    /**
     * 设置游标控件标签文本与进度条的间距
     */
    public void setSpaceBetween(int space) {
        if (space < 0) {
            throw new IllegalArgumentException(
                    "Space between text mark and seekbar can not less than 0!");
        }
        // The gap moves the bar down and changes the wrap height, so layout is redone.
        spaceBetween = space;
        requestLayout();
        invalidate();
    }

    /**
     * 设置未激活状态时游标进度条的背景色
     */
    public void setSeekbarColorNormal(int normalColor) {
        if (normalColor == 0) {
            throw new IllegalArgumentException("Do you want to make seekbar invisible?");
        }
        seekbarColorNormal = normalColor;
        invalidate();
    }

    /**
     * 设置激活状态时游标进度条的背景色
     */
    public void setSeekbarColorSelected(int selectedColor) {
        if (selectedColor == 0) {
            throw new IllegalArgumentException("Do you want to make seekbar invisible?");
        }
        seekbarColorSelected = selectedColor;
        invalidate();
    }

    /**
     * 设置游标进度条的高度
     */
    public void setSeekbarHeight(int height) {
        if (height <= 0) {
            throw new IllegalArgumentException("Height of seekbar can not less than 0!");
        }
        seekbarHeight = height;
    }

    private OnCursorChangeListener cursorChangeListener;

    public void setOnCursorChangeListener(OnCursorChangeListener listener) {
        cursorChangeListener = listener;
    }

    /**
     * 设置padding值,单位像素
     */
    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        super.setPadding(left, top, right, bottom);
        // padding may not exist yet when the base constructor calls this; onMeasure reads it.
        if (padding == null) {
            padding = new Rect();
        }
        padding.left = left;
        padding.top = top;
        padding.right = right;
        padding.bottom = bottom;
    }

    /**
     * 游标控件变化的监听器
     */
    public interface OnCursorChangeListener {
        /**
         * Receives the target mark's index and label text, sent when a snap or jump starts, not
         * when it ends.
         */
        void onCursorChanged(int cursor, String text);
    }
}
