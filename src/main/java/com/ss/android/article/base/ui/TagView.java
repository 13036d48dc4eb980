/*
 * Draws a small rounded badge holding a count or a three-character label. Its size comes from
 * fixed dp widths chosen by the text's kind and length, not from measuring the text. init computes
 * those sizes and the paints, then applies type 3. setNumber and setDrawText replace the text,
 * after which measureTag recomputes tagRect, the text origin and the size onMeasure reports, and
 * applyColors refreshes the paints. setTagType chooses the colour set, and for type -1 it adds a
 * 1dp padding that shows as a border ring. setCustomBgColor only stores a colour, which takes
 * effect at the next colour update.
 */
package com.ss.android.article.base.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.AppResources;

public class TagView extends View {
    public static ChangeQuickRedirect quickRedirect;
    int tagType;//标签类型：-1 带边框，3 默认，4 另一配色
    //底色
    Paint bgPaint;
    //文字颜色
    Paint textPaint;
    String text = "";
    /**
     * These sizes exclude padding. getTagHeight, getTagWidth and onMeasure add tagPadding on both
     * sides.
     */
    public float tagHeight = 0;
    public float tagWidth = 0;
    public float cornerRadius = 0;

    /**
     * Pixel sizes computed once in init from 14, 20, 24 and 30 dp. singleDigitSize is also the
     * badge height for every text, so a single digit gets a square rect and, with radius half the
     * height, is drawn as a circle.
     */
    public float singleDigitSize = 0;
    public float doubleDigitSize = 0;
    public float tripleDigitSize = 0;
    public float wideTextWidth = 0;
    public float textSize = 0;

    Context context;
    Resources resources;

    public RectF tagRect;

    //内边距
    int tagPadding;

    //边框颜色
    int borderColor;

    public float textX = 0;
    public float textY = 0;

    /**
     * Colour resource ids, resolved with resources.getColor at each colour update. Type 4 uses its
     * own resources directly instead of these fields.
     */
    int defaultBgColorRes = AppResources.Color.tag_background;

    int primaryColorRes = AppResources.Color.tag_text;

    int alternateColorRes = AppResources.Color.tag_text_with_border;

    int borderColorRes = AppResources.Color.tag_border;

    /**
     * Integer.MIN_VALUE means no custom colour. Any other value replaces the type's background
     * colour for types -1, 3 and 4.
     */
    int customBgColor = Integer.MIN_VALUE;

    public int bgColor = 0;
    public int textColor = 0;

    /**
     * Only -1, 3 and 4 are accepted. setTagType ignores any other value and keeps the previous
     * type, colours and padding.
     */
    private boolean isValidTagType(int tagType) {
        return (tagType == 3 || tagType == 4
                || tagType == -1);
    }

    /**
     * Filled in only for type -1, as tagRect grown by tagPadding on every side.
     */
    RectF borderRect = new RectF();//边框

    public TagView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    /**
     * 设置内部数值和文本，生成drawText
     *
     * @param number 小于等于0 显示 0，1-99 显示数字，100及以上 显示 99+
     */
    public void setNumber(int number) {
        if (PatchProxy.isSupport(new Object[]{number}, this, quickRedirect, false, 12717, new Class[]{int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{number}, this, quickRedirect, false, 12717, new Class[]{int.class}, void.class);
        } else {
            // The result is always numeric, so measureTag picks a digit width. "7" has length 1
            // and gets 14dp. "42" gets 20dp. "99+" starts with a digit, has length 3 and gets
            // 24dp.
            if (number <= 0) {
                text = "0";
            } else if (number > 0 && number < 100) {
                text = number + "";
            } else {
                text = "99+";
            }
            // measureTag runs before requestLayout so onMeasure sees the new width. applyColors
            // then sets the paints and invalidates, which redraws the new text.
            measureTag();
            requestLayout();
            applyColors();
        }
    }

    /**
     * 设置内容
     */
    public void setDrawText(String s) {
        if (PatchProxy.isSupport(new Object[]{s}, this, quickRedirect, false, 12718, new Class[]{String.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{s}, this, quickRedirect, false, 12718, new Class[]{String.class}, void.class);
        } else {
            // Null text, or text whose length is not exactly 3, is ignored and the previous text
            // stays. Three characters is the only non-numeric length that measureTag gives a width
            // to.
            if (s == null || s.length() != 3) {
                return;
            }
            text = s;
            measureTag();
            requestLayout();
            applyColors();
        }

    }

    /**
     * 计算 宽，圆角
     * textX/Y
     * tagRect
     */
    public void measureTag() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 12719, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 12719, new Class[0], void.class);
        } else if (!TextUtils.isEmpty(text)) {
            // Only the first character decides whether the text is numeric, so "9ab" is sized as a
            // three-digit number.
            boolean nums = Character.isDigit(text.charAt(0));
            int textLength = text.length();
            if (nums) {
                switch (textLength) {
                    case 1:
                        tagWidth = singleDigitSize;
                        break;
                    case 2:
                        tagWidth = doubleDigitSize;
                        break;
                    case 3:
                    // Numeric text longer than three characters falls through to the triple-digit
                    // width.
                    default:
                        tagWidth = tripleDigitSize;
                        break;
                }
            } else {
                if (textLength == 3) {
                    // width would be fixed
                    tagWidth = wideTextWidth;
                } else {
                    // Non-numeric text of any other length gets zero width, so only its padding is
                    // measured.
                    tagWidth = 0;
                }
            }
            tagHeight = singleDigitSize;
            cornerRadius = tagHeight / 2.0F;
            // The rect is offset by tagPadding so the padding stays free on both sides. For
            // example, type -1 at density 2 has 2px padding, and a two-digit tag (40 x 28 px)
            // gives rect (2, 2, 42, 30) inside a 44 x 32 view.
            tagRect = new RectF(tagPadding, tagPadding, tagWidth + tagPadding, tagHeight + tagPadding);

            if (tagType == -1) {
                borderRect.set(tagRect);
                // A negative inset grows the rect, so borderRect covers the whole view, from (0,
                // 0) to (width + 2p, height + 2p).
                borderRect.inset(-tagPadding, -tagPadding);
            }
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            // textX is the view's horizontal centre, which matches Align.CENTER from init. textY
            // shifts the baseline by half of (ascent + descent); ascent is negative, so the glyphs
            // are centred vertically.
            textX = (tagWidth + tagPadding * 2) / 2;
            textY = (tagHeight + tagPadding * 2) / 2 - (fm.ascent + fm.descent) / 2;
        }
    }

    /**
     * Runs from the three-argument constructor. bgPaint, textPaint and resources must exist before
     * setTagType, because that method sets their colours and calls measureTag.
     */
    public void init(Context context, AttributeSet attrs, int defStyleAttr) {
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, quickRedirect, false, 12720, new Class[]{Context.class, AttributeSet.class, int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, quickRedirect, false, 12720, new Class[]{Context.class, AttributeSet.class, int.class}, void.class);
        } else {
            this.context = context;
            resources = context.getResources();
            DisplayMetrics outMetrics = new DisplayMetrics();
            bgPaint = new Paint();
            textPaint = new Paint();

            bgPaint.setAntiAlias(true);
            textPaint.setAntiAlias(true);

            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            // Sizes use the default display's metrics, not the view's own resources.
            windowManager.getDefaultDisplay().getMetrics(outMetrics);

            // This local shadows the field, which is assigned a few lines later.
            float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, outMetrics);
            singleDigitSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, outMetrics);
            doubleDigitSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, outMetrics);
            tripleDigitSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, outMetrics);
            wideTextWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, outMetrics);

            setTagType(3);

            this.textSize = textSize;
            textPaint.setTextSize(this.textSize);
            textPaint.setStrokeWidth(4.0F);
            textPaint.setTextAlign(Paint.Align.CENTER);
            // Measured again here because the setTagType call above measured while the paint still
            // had its default text size.
            measureTag();
        }
    }

    /**
     * Resolves the background and text colours again for the current type, picking up any custom
     * background colour stored since the last update, then redraws. Unlike setTagType, it changes
     * neither the padding nor the measurement. It reloads borderColor for every type.
     */
    public void applyColors() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 12723, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 12723, new Class[0], void.class);
        } else {
            switch (tagType) {

                case -1: {
                    bgColor = customBgColor == Integer.MIN_VALUE ? resources.getColor(defaultBgColorRes) : customBgColor;
                    textColor = resources.getColor(alternateColorRes);
                    break;
                }
                case 3: {
                    bgColor = customBgColor == Integer.MIN_VALUE ? resources.getColor(defaultBgColorRes) : customBgColor;
                    textColor = resources.getColor(primaryColorRes);
                    break;
                }

                case 4: {
                    bgColor = customBgColor == Integer.MIN_VALUE ? resources.getColor(AppResources.Color.tag_background_secondary) : customBgColor;
                    textColor = resources.getColor(AppResources.Color.tag_text_secondary);
                    break;
                }
                default: {
                    break;
                }
            }
            borderColor = resources.getColor(borderColorRes);
            bgPaint.setColor(bgColor);
            textPaint.setColor(textColor);
            invalidate();
        }
    }

    public float getTagHeight() {
        // For example, a 28px height with 2px padding reports 32.
        return tagHeight + tagPadding * 2;
    }

    public float getTagWidth() {
        return tagWidth + tagPadding * 2;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.isSupport(new Object[]{canvas}, this, quickRedirect, false, 12722, new Class[]{Canvas.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{canvas}, this, quickRedirect, false, 12722, new Class[]{Canvas.class}, void.class);
        } else {
            super.onDraw(canvas);
            // Nothing is drawn while the text is empty, which includes the initial "" before
            // setNumber or setDrawText succeeds.
            if (StringUtils.isEmpty(text)) {
                return;
            }
            // For type -1, the enlarged rect is filled with the border colour using a radius grown
            // by the padding, and the badge is painted on top, so a padding-wide ring shows.
            // bgPaint is shared, so its colour is set back to bgColor before the second fill.
            if (tagType == -1) {
                bgPaint.setColor(borderColor);
                canvas.drawRoundRect(borderRect, cornerRadius + tagPadding, cornerRadius + tagPadding, bgPaint);
                bgPaint.setColor(bgColor);
                canvas.drawRoundRect(tagRect, cornerRadius, cornerRadius, bgPaint);

            } else
                canvas.drawRoundRect(tagRect, cornerRadius, cornerRadius, bgPaint);
            canvas.drawText(text, textX, textY, textPaint);

        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.isSupport(new Object[]{widthMeasureSpec, heightMeasureSpec}, this, quickRedirect, false, 12721, new Class[]{int.class, int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{widthMeasureSpec, heightMeasureSpec}, this, quickRedirect, false, 12721, new Class[]{int.class, int.class}, void.class);
        } else if (tagWidth >= 0 && tagHeight >= 0) {
            setMeasuredDimension((int) tagWidth + 2 * tagPadding, (int) tagHeight + 2 * tagPadding);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * tagPadding is assigned only for type -1. Switching to 3 or 4 keeps whatever padding was set
     * before, which is 0 at first.
     */
    public void setTagType(int tagType) {
        if (PatchProxy.isSupport(new Object[]{tagType}, this, quickRedirect, false, 12716, new Class[]{int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{tagType}, this, quickRedirect, false, 12716, new Class[]{int.class}, void.class);
        } else if (isValidTagType(tagType)) {
            this.tagType = tagType;
            switch (tagType) {
                case -1: {
                    bgColor = customBgColor == Integer.MIN_VALUE ? resources.getColor(defaultBgColorRes) : customBgColor;
                    textColor = resources.getColor(alternateColorRes);
                    borderColor = resources.getColor(borderColorRes);
                    // dip2Px returns a float that is truncated here, so a density of 1.5 gives 1px
                    // of padding.
                    tagPadding = (int) ViewUtils.dip2Px(getContext(), 1.f);

                    break;
                }
                case 3: {
                    bgColor = customBgColor == Integer.MIN_VALUE ? resources.getColor(defaultBgColorRes) : customBgColor;
                    textColor = resources.getColor(primaryColorRes);
                    break;
                }

                case 4: {
                    bgColor = customBgColor == Integer.MIN_VALUE ? resources.getColor(AppResources.Color.tag_background_secondary) : customBgColor;
                    textColor = resources.getColor(AppResources.Color.tag_text_secondary);
                    break;
                }
                default: {
                    break;
                }
            }
            bgPaint.setColor(bgColor);
            textPaint.setColor(textColor);
            // Measured again because the padding may have changed. requestLayout makes the parent
            // call onMeasure again.
            measureTag();
            requestLayout();
            invalidate();
        }

    }

    /**
     * Only stores the value. No redraw happens until setTagType, setNumber, setDrawText or
     * applyColors runs.
     */
    public void setCustomBgColor(int customBgColor) {
        this.customBgColor = customBgColor;
    }
}
