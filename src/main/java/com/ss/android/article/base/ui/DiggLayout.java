/*
 * Custom view group that draws a digg icon, held in an AnimationImageView child, beside, above or
 * below a text label painted straight onto the canvas. init reads size, alignment, padding and
 * layout-mode attributes and adds the icon as a child. setText measures the label into textWidth
 * and textHeight, onMeasure combines these with the icon's measured size and the padding, and
 * onLayout places the icon and computes textX and textY for onDraw. The selected flag drives the
 * text color and background through applyNightMode, which resolves ids for day or night.
 * onDiggClick toggles the selection, starts the icon's hide animation and, when going from
 * unselected to selected with a listener view set, attaches that view at the given offsets.
 */
package com.ss.android.article.base.ui;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.AppResources;
import com.ss.android.theme.ThemeDialogs;
import com.ss.android.theme.ThemeResources;

public class DiggLayout extends ViewGroup {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Icon child created or kept by init. The layout and measure code read its measured width and
     * height.
     */
    protected AnimationImageView animationView;
    /**
     * Metrics of paint at the current text size. Ascent is negative, so subtracting it from a top
     * edge moves a baseline down.
     */
    Paint.FontMetrics fontMetrics;
    protected boolean nightMode;
    protected int selectedColorId;
    protected float textX;
    /**
     * Optional view set by setDiggAnimationView. onDiggClick attaches it to the clicked view, and
     * applyNightMode passes theme changes on to it.
     */
    private AnimationImageView2 listener;
    /**
     * Icon alignment: 1 top, 2 centered (the default), 3 bottom. In layoutMode 0, 4 also centers
     * the icon and text horizontally as a group; in the other modes 4 behaves like 2.
     */
    private int iconVerticalAlign = 2;
    /**
     * Baseline rule, used only in layoutMode 0. A value of 3 puts the baseline a few pixels above
     * the icon's bottom, and any other value centers it on the icon. It is 0 without attributes,
     * which takes the centered branch.
     */
    private int textVerticalAlign;
    private Paint paint;
    private LayoutParams layoutParams;
    /**
     * 0 places icon then text in a row from the left padding, 1 places text then icon as a
     * centered row, 2 puts the icon above the text, and 3 puts the text above the icon. For any
     * other value onLayout places nothing and onMeasure prefers size 0.
     */
    private int layoutMode;
    private int normalColorId;
    private int textColor;
    private float textSize;
    /**
     * textWidth and textHeight are set only by setText and stay 0 until a non-empty label is
     * given.
     */
    private float textWidth;
    private float textHeight;
    private float textY;
    /**
     * Lower bounds applied in onMeasure; both are 0 without attributes.
     */
    private int minHeight;
    private int minWidth;
    private float drawablePadding;
    private int width;
    protected int height;
    /**
     * Preset for text size and drawable padding. A value other than 1 or 2 leaves both at 0 unless
     * the textSize and drawablePadding attributes set them.
     */
    private int sizeMode = 2;
    /**
     * Background id from XML. While it is 0, applyNightMode leaves the view's background
     * untouched.
     */
    private int backgroundResId;
    /**
     * Day or night variant of backgroundResId, as chosen by applyNightMode.
     */
    private int resolvedBackgroundResId;
    private DisplayMetrics displayMetrics = new DisplayMetrics();
    private Resources resources;
    /**
     * When false, onDiggClick ignores taps on a selected item; an unselected item can always be
     * digged.
     */
    private boolean diggEnabled = false;
    /**
     * Starts empty, so onDraw paints nothing until setText supplies a non-empty label.
     */
    private String text = "";
    private boolean selected;

    public DiggLayout(Context context) {
        this(context, null);
    }

    public DiggLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DiggLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    public void performDigg() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 12336, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 12336, new Class[0], Void.TYPE);
        } else {
            // Runs the normal click path as if the icon itself had been tapped, with fixed offsets
            // 4 and 2 for attaching the listener view.
            onDiggClick(this.animationView, 4.0f, 2.0f);
        }
    }

    /** Callers' names for performDigg. */
    public void playDiggAnimation() {
        performDigg();
    }

    public void onDiggClicked() {
        performDigg();
    }

    public boolean isDiggAnimating() {
        return isAnimating();
    }

    /** Selected and normal icon for the given mode (setDiggImagesForMode's order). */
    public void setDrawables(int selectedIcon, int normalIcon, boolean nightMode) {
        setDiggImagesForMode(selectedIcon, normalIcon, nightMode);
    }

    public void setBuryResource(int selectedIcon, int normalIcon, boolean nightMode) {
        setDiggImagesForMode(selectedIcon, normalIcon, nightMode);
    }

    public void setIconResources(int selectedIcon, int normalIcon) {
        setDiggImagesForMode(selectedIcon, normalIcon, this.nightMode);
    }

    public void setTextColors(int selectedColorId, int normalColorId) {
        setColorIds(selectedColorId, normalColorId);
    }

    /** Whether a digged item may be undone by a tap (setDiggEnabled); the selection stays. */
    public void setState(boolean enabled) {
        setDiggEnabled(enabled);
    }

    public void refreshTheme(boolean nightMode) {
        applyNightMode(nightMode);
    }

    /** Stops a running icon animation and shows the item's new state (a like or an unlike was just counted). */
    public void reset() {
        this.animationView.clearAnimation();
        // Flips the selection through setSelected rather than onDiggClick, so no hide animation or
        // listener attachment happens and diggEnabled is not checked.
        setSelected(!this.selected);
    }

    public void setDiggImages(int startedImage, int stoppedImageId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(startedImage), new Integer(stoppedImageId)}, this, changeQuickRedirect, false, 12330, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(startedImage), new Integer(stoppedImageId)}, this, changeQuickRedirect, false, 12330, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Reads the global night flag again instead of using the stored one, and passes
        // stoppedImageId first to setImageIds.
        this.nightMode = ThemeDialogs.isNightMode();
        this.animationView.setImageIds(stoppedImageId, startedImage, this.nightMode);
        invalidate();
    }

    public void setDiggImagesForMode(int startedIconForDay, int startedIconForNight, boolean forNight) {
        if (PatchProxy.isSupport(new Object[]{new Integer(startedIconForDay), new Integer(startedIconForNight), new Byte(forNight ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 12340, new Class[]{Integer.TYPE, Integer.TYPE, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(startedIconForDay), new Integer(startedIconForNight), new Byte(forNight ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 12340, new Class[]{Integer.TYPE, Integer.TYPE, Boolean.TYPE}, Void.TYPE);
        } else if (this.animationView != null) {
            this.animationView.setImageIds(startedIconForDay, startedIconForNight, forNight);
            // Unspecified specs let the icon take its natural size, which onMeasure and
            // onLayout read back through getMeasuredWidth/Height.
            this.animationView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            // The icon's new size changes both the preferred size and the text position, so
            // measure and layout must run again.
            requestLayout();
        }
    }

    public void init(Context context, AttributeSet attrs, int defStyle) {
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyle)}, this, changeQuickRedirect, false, 12329, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyle)}, this, changeQuickRedirect, false, 12329, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Order matters: resources and displayMetrics must be filled before the sizeMode
        // conversions below and before applyNightMode loads colors.
        this.resources = context.getResources();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(this.displayMetrics);
        this.nightMode = ThemeDialogs.isNightMode();
        // Keeps an icon child that already exists and creates one only when the field is still
        // null.
        if (this.animationView == null) {
            this.animationView = new AnimationImageView(context);
        }
        // Clipping is off so the icon child may draw past the padding and the bounds.
        setClipToPadding(false);
        setClipChildren(false);
        // ViewGroup skips onDraw unless this is cleared, and the label is drawn only in onDraw.
        setWillNotDraw(false);
        this.animationView.setImageIds(AppResources.Drawable.digg_icon, AppResources.Drawable.digg_icon_active, this.nightMode);
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, AppResources.Styleable.DiggLayout, defStyle, 0);
            this.sizeMode = a.getInt(AppResources.Styleable.DiggLayout_sizeMode, 2);
            // sizeMode 1 gives 10sp text with a 1dp gap; mode 2 (the default) gives 12sp with 4dp.
            // Explicit textSize and drawablePadding attributes
            // below override these values.
            switch (this.sizeMode) {
                case 1:
                    this.textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10.0f, this.displayMetrics);
                    this.drawablePadding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.0f, this.displayMetrics);
                    break;
                case 2:
                    // For example, with a density and scaled density of 2.0, 12sp becomes 24px of
                    // text and 4dp becomes an 8px gap.
                    this.textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12.0f, this.displayMetrics);
                    this.drawablePadding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4.0f, this.displayMetrics);
                    break;
            }
            this.iconVerticalAlign = a.getInt(AppResources.Styleable.DiggLayout_iconVerticalAlign, 2);
            this.textVerticalAlign = a.getInt(AppResources.Styleable.DiggLayout_textVerticalAlign, 2);
            this.minWidth = (int) a.getDimension(AppResources.Styleable.DiggLayout_minWidth, 0.0f);
            this.minHeight = (int) a.getDimension(AppResources.Styleable.DiggLayout_minHeight, 0.0f);
            this.backgroundResId = a.getResourceId(AppResources.Styleable.DiggLayout_backgroundResource, 0);
            this.layoutMode = a.getInt(AppResources.Styleable.DiggLayout_layoutMode, 0);
            this.textSize = a.getDimension(AppResources.Styleable.DiggLayout_textSize, this.textSize);
            this.drawablePadding = a.getDimension(AppResources.Styleable.DiggLayout_drawablePadding, this.drawablePadding);
            a.recycle();
        } else {
            // Without attributes, sizeMode keeps its default of 2, so this path gives 12sp and
            // 4dp. The alignments keep their field defaults and layoutMode stays 0.
            switch (this.sizeMode) {
                case 1:
                    this.textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10.0f, this.displayMetrics);
                    this.drawablePadding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.0f, this.displayMetrics);
                    break;
                case 2:
                    this.textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12.0f, this.displayMetrics);
                    this.drawablePadding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4.0f, this.displayMetrics);
                    break;
            }
        }
        // The icon is added only after the attributes are read. Measuring it at once gives
        // onMeasure and onLayout a size to read before the first layout pass.
        this.layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        addView(this.animationView, this.layoutParams);
        this.animationView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        this.paint.setTextSize(this.textSize);
        // fontMetrics has to be taken after the text size is set, because setText and onLayout
        // read it.
        this.fontMetrics = this.paint.getFontMetrics();
        // Default color ids. applyNightMode below turns the chosen one into a color for the
        // current mode and also applies the background.
        this.selectedColorId = AppResources.Color.digg_text_selected;
        this.normalColorId = AppResources.Color.digg_text_normal;
        applyNightMode(this.nightMode);
    }

    public void onDiggClick(View digg, float x, float y) {
        boolean nowSelected = false;
        if (PatchProxy.isSupport(new Object[]{digg, new Float(x), new Float(y)}, this, changeQuickRedirect, false, 12337, new Class[]{View.class, Float.TYPE, Float.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{digg, new Float(x), new Float(y)}, this, changeQuickRedirect, false, 12337, new Class[]{View.class, Float.TYPE, Float.TYPE}, Void.TYPE);
        } else if (!isAnimating() && digg != null && (this.diggEnabled || !this.selected)) {
            this.animationView.startHide();
            // The listener view is attached only when going from unselected to selected with a
            // listener set; every other case logs a debug line instead.
            if (this.listener == null || this.selected) {
                Logger.debug("DiggLayout", "onDiggClick, diggAnimationView is null");
            } else {
                this.listener.attachToView(digg, x, y);
            }
            if (!this.selected) {
                nowSelected = true;
            }
            this.selected = nowSelected;
            // The text color follows the selection, so applyNightMode must run after the flag
            // changes. super.setSelected is used, so animationView.setSelected, which this class's
            // setSelected would call, is not reached.
            applyNightMode(this.nightMode);
            super.setSelected(this.selected);
        }
    }

    public void setDiggEnabled(boolean diggEnabled) {
        this.diggEnabled = diggEnabled;
    }

    public void setColorIds(int selectId, int normalId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(selectId), new Integer(normalId)}, this, changeQuickRedirect, false, 12331, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(selectId), new Integer(normalId)}, this, changeQuickRedirect, false, 12331, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        this.selectedColorId = selectId;
        this.normalColorId = normalId;
        applyNightMode(this.nightMode);
    }

    public void applyNightMode(boolean nightMode) {
        if (PatchProxy.isSupport(new Object[]{new Byte(nightMode ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 12341, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(nightMode ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 12341, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        this.nightMode = nightMode;
        // Picks the selected or normal color id and lets ThemeResources.resolveColorId choose the
        // id for the given mode before loading the color into paint.
        this.textColor = ThemeResources.resolveColorId(this.selected ? this.selectedColorId : this.normalColorId, nightMode);
        this.paint.setColor(this.resources.getColor(this.textColor));
        // A background is set only when XML gave one. If the resolved id equals the original, the
        // drawable is loaded and set directly; otherwise the resolved id goes to
        // setBackgroundResource.
        if (this.backgroundResId > 0) {
            this.resolvedBackgroundResId = ThemeResources.resolveColorId(this.backgroundResId, nightMode);
            if (this.resolvedBackgroundResId == this.backgroundResId) {
                setBackgroundDrawable(getResources().getDrawable(this.resolvedBackgroundResId));
            } else {
                setBackgroundResource(this.resolvedBackgroundResId);
            }
        }
        // Theme changes reach the icon and, when one is set, the listener view, so both stay in
        // step with the text.
        this.animationView.setNightMode(nightMode);
        if (this.listener != null) {
            this.listener.setNightMode(nightMode);
        }
        invalidate();
    }

    public boolean isDigged() {
        return this.selected;
    }

    public boolean isAnimating() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 12339, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 12339, new Class[0], Boolean.TYPE)).booleanValue();
        }
        // Reports false when there is no icon child.
        if (this.animationView != null) {
            return this.animationView.isAnimating();
        }
        return false;
    }

    public void onDraw(Canvas canvas) {
        if (PatchProxy.isSupport(new Object[]{canvas}, this, changeQuickRedirect, false, 12344, new Class[]{Canvas.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{canvas}, this, changeQuickRedirect, false, 12344, new Class[]{Canvas.class}, Void.TYPE);
        } else if (!TextUtils.isEmpty(this.text)) {
            canvas.drawText(this.text, this.textX, this.textY, this.paint);
        }
    }

    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (PatchProxy.isSupport(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), new Integer(left), new Integer(top), new Integer(right), new Integer(bottom)}, this, changeQuickRedirect, false, 12343, new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), new Integer(left), new Integer(top), new Integer(right), new Integer(bottom)}, this, changeQuickRedirect, false, 12343, new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        int i;
        // The bounds are kept in fields, and every placement below is computed from them.
        this.height = bottom - top;
        this.width = right - left;
        int l = 0;
        int t = 0;
        // Row mode: the icon starts at l, and the text starts after it plus drawablePadding. For
        // iconVerticalAlign 2 with height 40, no padding and an icon 20 high, t = (40 - 20) / 2 =
        // 10.
        if (this.layoutMode == 0) {
            l = getPaddingLeft();
            switch (this.iconVerticalAlign) {
                case 1:
                    t = getPaddingTop();
                    break;
                case 2:
                    t = getPaddingTop() + ((((this.height - getPaddingBottom()) - getPaddingTop()) - this.animationView.getMeasuredHeight()) / 2);
                    break;
                case 3:
                    t = (this.height - getPaddingBottom()) - this.animationView.getMeasuredHeight();
                    break;
                case 4:
                    // icon and text centered horizontally as a group
                    int contentLength = (int) ((((float) this.animationView.getMeasuredWidth()) + this.drawablePadding) + this.textWidth);
                    l = getPaddingLeft() + ((((this.width - getPaddingLeft()) - getPaddingRight()) - contentLength) / 2);
                    t = getPaddingTop() + ((((this.height - getPaddingBottom()) - getPaddingTop()) - this.animationView.getMeasuredHeight()) / 2);
                    break;
            }
            this.animationView.layout(l, t, this.animationView.getMeasuredWidth() + l, this.animationView.getMeasuredHeight() + t);
            switch (this.textVerticalAlign) {
                case 2:
                    // Centers the baseline on the icon and then adds 2px. With t 10, icon 20,
                    // ascent -11 and descent 3: textY = 10 + 10 + 4 + 2 = 26.
                    this.textY = ((((float) t) + ((float) (this.animationView.getMeasuredHeight() / 2))) - ((this.fontMetrics.ascent + this.fontMetrics.descent) / 2.0f)) + 2.0f;
                    break;
                case 3:
                    // The baseline sits 4px above the icon's bottom, or 6px on screens of 480 dpi
                    // or more.
                    this.textY = (((float) t) + ((float) this.animationView.getMeasuredHeight())) - ((float) (ViewUtils.getDensityDpi(getContext()) >= 480 ? 6 : 4));
                    break;
                default:
                    this.textY = ((((float) t) + ((float) (this.animationView.getMeasuredHeight() / 2))) - ((this.fontMetrics.ascent + this.fontMetrics.descent) / 2.0f)) + 2.0f;
                    break;
            }
            // The text always starts right after the icon and the gap, whatever the vertical
            // alignment.
            this.textX = ((float) l) + ((((float) this.animationView.getMeasuredWidth()) + this.drawablePadding) + 0.0f);
        } else if (this.layoutMode == 2 || this.layoutMode == 3) {
            switch (this.iconVerticalAlign) {
                case 1:
                    t = getPaddingTop();
                    break;
                case 2:
                case 4:
                    // Centers the whole stack of text, gap and icon, ignoring the top padding.
                    // With height 60, text 14, gap 4 and icon 20: t = (60 - 14 - 4 - 20) / 2 = 11.
                    t = ((((this.height - ((int) this.textHeight)) - ((int) this.drawablePadding)) - this.animationView.getMeasuredHeight()) / 2) + 0;
                    break;
                case 3:
                    t = ((((this.height - getPaddingBottom()) - ((int) this.textHeight)) - ((int) this.drawablePadding)) - this.animationView.getMeasuredHeight()) + 0;
                    break;
            }
            // In stacked modes the icon and the text are each centered in the full width, and
            // horizontal padding is not used.
            l = (this.width - this.animationView.getMeasuredWidth()) / 2;
            this.textX = (((float) this.width) - this.textWidth) / 2.0f;
            if (this.layoutMode == 2) {
                this.animationView.layout(l, t, this.animationView.getMeasuredWidth() + l, this.animationView.getMeasuredWidth() + t);
                // Icon on top: the baseline is the icon's bottom plus the gap, minus ascent, so
                // the text's top edge starts just below the gap.
                this.textY = (((((float) t) + this.drawablePadding) + ((float) this.animationView.getMeasuredHeight())) - 0.0f) - this.fontMetrics.ascent;
            } else {
                // Text on top: the baseline is t minus ascent, and the icon starts below the text
                // height plus the gap.
                this.textY = (((float) t) - 0.0f) - this.fontMetrics.ascent;
                i = t + ((int) this.textHeight) + ((int) this.drawablePadding);
                this.animationView.layout(l, i, this.animationView.getMeasuredWidth() + l, this.animationView.getMeasuredWidth() + i);
            }
        } else if (this.layoutMode == 1) {
            // Text then icon, centered as a row. With width 100, text 30, gap 4 and icon 20: textX
            // = (100 - 30 - 4 - 20) / 2 = 23, and the icon's left edge is 23 + 30 + 4 = 57.
            this.textX = (((((float) this.width) - this.textWidth) - this.drawablePadding) - ((float) this.animationView.getMeasuredWidth())) / 2.0f;
            // The taller of text and icon sets the row height; the icon and the text are each
            // centered within that row below t.
            int maxHeight = Math.max((int) this.textHeight, this.animationView.getMeasuredHeight());
            switch (this.iconVerticalAlign) {
                case 1:
                    t = getPaddingTop();
                    break;
                case 2:
                case 4:
                    t = (this.height - maxHeight) / 2;
                    break;
                case 3:
                    t = (this.height - getPaddingBottom()) - maxHeight;
                    break;
            }
            l = (int) ((this.textX + this.textWidth) + this.drawablePadding);
            i = ((maxHeight - this.animationView.getMeasuredHeight()) / 2) + t;
            this.animationView.layout(l, i, this.animationView.getMeasuredWidth() + l, this.animationView.getMeasuredWidth() + i);
            this.textY = ((((float) t) + ((((float) maxHeight) - this.textHeight) / 2.0f)) - 0.0f) - this.fontMetrics.ascent;
        }
    }

    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int preferHeight = 0;
        if (PatchProxy.isSupport(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 12342, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 12342, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int specWidth = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int specHeight = MeasureSpec.getSize(heightMeasureSpec);
        int preferWidth = 0;
        if (this.layoutMode == 0 || this.layoutMode == 1) {
            // Row modes add padding, icon, gap and text widths; the height is the larger of the
            // padded icon height and the text height. With no padding, icon 20, gap 4 and text 30,
            // the preferred width is 54.
            preferWidth = (int) (((((float) (getPaddingLeft() + this.animationView.getMeasuredWidth())) + this.drawablePadding) + this.textWidth) + ((float) getPaddingRight()));
            preferHeight = (int) Math.max((float) (this.animationView.getMeasuredHeight() + getPaddingTop() + getPaddingBottom()), this.textHeight);
        } else if (this.layoutMode == 2 || this.layoutMode == 3) {
            preferWidth = getPaddingLeft() + getPaddingRight();
            // Stacked modes take the wider of icon and text, and add the icon height, the gap and
            // the text height.
            preferWidth = (int) (((float) preferWidth) + Math.max((float) this.animationView.getMeasuredWidth(), this.textWidth));
            preferHeight = 0 + (getPaddingBottom() + getPaddingTop());
            preferHeight = (int) (((float) preferHeight) + ((this.drawablePadding + this.textHeight) + ((float) this.animationView.getMeasuredHeight())));
        }
        // Neither AT_MOST nor UNSPECIFIED, so this branch is EXACTLY; even then
        // the result is the largest of preferred, minimum and spec, never less than the content.
        if (widthMode != MeasureSpec.AT_MOST && widthMode != MeasureSpec.UNSPECIFIED) {
            widthMode = Math.max(Math.max(preferWidth, this.minWidth), specWidth);
        } else if (this.minWidth > preferWidth) {
            widthMode = this.minWidth;
        } else {
            widthMode = preferWidth;
        }
        if (heightMode == MeasureSpec.AT_MOST || heightMode == MeasureSpec.UNSPECIFIED) {
            if (this.minHeight > preferHeight) {
                preferHeight = this.minHeight;
            }
        } else {
            preferHeight = Math.max(Math.max(preferHeight, this.minHeight), specHeight);
        }
        // widthMode now holds the chosen width in pixels, not a measure mode.
        setMeasuredDimension(widthMode, preferHeight);
    }

    public void setDiggAnimationView(AnimationImageView2 listener) {
        // The view is only stored here. It gets night mode on the next applyNightMode and is
        // attached by onDiggClick.
        this.listener = listener;
    }

    public void setDrawablePadding(float drawablePadding) {
        if (PatchProxy.isSupport(new Object[]{new Float(drawablePadding)}, this, changeQuickRedirect, false, 12335, new Class[]{Float.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Float(drawablePadding)}, this, changeQuickRedirect, false, 12335, new Class[]{Float.TYPE}, Void.TYPE);
            return;
        }
        this.drawablePadding = drawablePadding;
        // The gap changes the width in row modes and the height in stacked ones, and it moves the
        // text, so layout must run again.
        requestLayout();
    }

    public void setSelected(boolean selected) {
        if (PatchProxy.isSupport(new Object[]{new Byte(selected ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 12338, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(selected ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 12338, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        // Unlike onDiggClick, this also sets the icon's selected state, and it checks neither
        // diggEnabled nor the animation.
        this.selected = selected;
        this.animationView.setSelected(selected);
        applyNightMode(this.nightMode);
        super.setSelected(selected);
    }

    public void setText(int id) {
        if (PatchProxy.isSupport(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 12332, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 12332, new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            setText(this.resources.getString(id));
        }
    }

    public void setText(String text) {
        if (PatchProxy.isSupport(new Object[]{text}, this, changeQuickRedirect, false, 12333, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{text}, this, changeQuickRedirect, false, 12333, new Class[]{String.class}, Void.TYPE);
        } else if (!TextUtils.isEmpty(text)) {
            // Null or empty text is ignored and the previous label stays. Width and height are
            // measured with the current paint and fontMetrics, so they keep these values until
            // setText runs again.
            this.text = text;
            this.textWidth = this.paint.measureText(text);
            this.textHeight = this.fontMetrics.descent - this.fontMetrics.ascent;
            requestLayout();
        }
    }

    public void setTextSize(float textSize) {
        if (PatchProxy.isSupport(new Object[]{new Float(textSize)}, this, changeQuickRedirect, false, 12334, new Class[]{Float.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Float(textSize)}, this, changeQuickRedirect, false, 12334, new Class[]{Float.TYPE}, Void.TYPE);
        } else if (this.paint != null) {
            this.paint.setTextSize(textSize);
            this.fontMetrics = this.paint.getFontMetrics();
            requestLayout();
        }
    }
}
