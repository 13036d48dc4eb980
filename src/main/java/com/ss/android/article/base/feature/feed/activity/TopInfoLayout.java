/*
 * Draws one row of short texts aligned to the right edge: an optional title badge over a
 * background drawable, followed by up to three slot texts. onMeasure measures the badge and then
 * each visible slot, in displayOrder, against the width still left. Any text that does not fit
 * whole is hidden rather than cut. onLayout places the items right to left in that same order with
 * the badge leftmost, and onDraw paints them from the stored bounds. Nothing is sized or drawn
 * while info is null.
 */
package com.ss.android.article.base.feature.feed.activity;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.UIUtils;
import com.ss.android.article.base.R;
import com.ss.android.article.base.app.AppData;
import com.ss.android.theme.ThemeResources;

/** 结构
 *  +---------------------------------+
 *  |                  [title] ...info|
 *  +---------------------------------+
 *      titleTxt--^             ^---commonTxt
 *   bgDrawable--+
 */
public class TopInfoLayout extends ViewGroup
{
    /**
     * Per-item state: text and ellipsized come from measureInfo, and bounds come from onLayout;
     * when ellipsized is true, the item is skipped entirely.
     */
    private static class LineInfo
    {
        Rect bounds = new Rect();
        int textWidth;
        int textHeight;
        String text;
        boolean ellipsized;
        int paddingTop;
        int paddingBottom;
        int paddingLeft;
        int paddingRight;
    }

    /**
     * Pairs a slot's text and visibility with the LineInfo it is measured into; index matches its
     * position in slots.
     */
    private static class LineSlot
    {
        LineInfo info;
        String text;
        int index;
        boolean visible;
        public LineSlot(LineInfo li, int idx)
        {
            info = li;
            index = idx;
        }
    }

    private LineSlot[] slots = new LineSlot[3];
    private LineInfo thirdInfo = new LineInfo();
    private LineInfo firstInfo = new LineInfo();
    private LineInfo secondInfo = new LineInfo();
    private LineInfo badgeInfo = new LineInfo();

    private InfoLayout.FeedInfo info;
    private int commonTxtColorResId;
    private int commonTxtGap;
    private Paint commonTxtPaint;
    private Paint.FontMetricsInt commonFontMetrics;
    private int commonEllipsisWidth;
    private Paint titlePaint;
    private int titleEllipsisWidth;
    private Paint.FontMetricsInt titleFontMetrics;
    private boolean nightMode;
    private AppData settings;

    private GradientDrawable badgeBackground;
    /**
     * Slot indices from right to left: slot 0 sits at the right edge, then slot 2, then slot 1, so
     * slot 1 is measured last and is the first to run out of space.
     */
    private final static int[] displayOrder = { 0, 2, 1 };

    public TopInfoLayout(Context context)
    {
        super(context);
        initView();
    }

    public TopInfoLayout(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        initView();
    }

    public TopInfoLayout(Context context, AttributeSet attributeset)
    {
        super(context, attributeset);
        initView();
    }

    private void initView()
    {
        // ViewGroup skips onDraw by default; without this call the badge and texts would never be
        // painted.
        setWillNotDraw(false);

        settings = AppData.getInstance();
        nightMode = settings.isNightMode();
        commonTxtColorResId = R.color.top_info_common_text;
        commonTxtGap = (int)UIUtils.dip2Px(getContext(), 5f);

        commonTxtPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        commonTxtPaint.setTextSize(UIUtils.sp2Px(getContext(), 12f));
        commonTxtPaint.setColor(ThemeResources.getColor(getContext(), commonTxtColorResId, nightMode));
        commonFontMetrics = commonTxtPaint.getFontMetricsInt();
        commonEllipsisWidth = UIUtils.roundUp(commonTxtPaint.measureText(String.valueOf('\u2026')));

        slots[0] = new LineSlot(firstInfo, 0);
        slots[2] = new LineSlot(thirdInfo, 2);
        slots[1] = new LineSlot(secondInfo, 1);

        badgeBackground = (GradientDrawable)getContext().getResources().getDrawable(R.drawable.top_info_title_bg);

        titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        titlePaint.setTextSize(UIUtils.sp2Px(getContext(), 12f));
        titleFontMetrics = titlePaint.getFontMetricsInt();
        titleEllipsisWidth = UIUtils.roundUp(titlePaint.measureText(String.valueOf('\u2026')));

        // Inset between the badge box and its text: 2dp on each side horizontally and 0.5dp
        // vertically, truncated to whole pixels.
        badgeInfo.paddingLeft = badgeInfo.paddingRight = (int)UIUtils.dip2Px(getContext(), 2f);
        badgeInfo.paddingTop = badgeInfo.paddingBottom = (int)UIUtils.dip2Px(getContext(), 0.5f);
    }

    /**
     * Padding is removed from the available width before truncation and added back into the stored
     * width and height. For example, with 4px padding on each side and text 40px wide, textWidth
     * becomes 48. When the text is dropped, textWidth and textHeight keep their old values, and
     * only ellipsized tells callers to ignore them.
     */
    private static void measureInfo(LineInfo lineinfo, String text, int availableWidth, Paint paint, Paint.FontMetricsInt fontMetrics, int ellipsisWidth)
    {
        availableWidth -= lineinfo.paddingLeft + lineinfo.paddingRight;
        // The result comes back through a shared static buffer in UIUtils, so it must be read
        // right after this call.
        truncateText(text, availableWidth, paint, ellipsisWidth, UIUtils.sTempEllipsisResult);
        lineinfo.text = UIUtils.sTempEllipsisResult.text;
        if (lineinfo.text == null || lineinfo.text.length() == 0) {
            lineinfo.ellipsized = true;
        } else {
            lineinfo.ellipsized = false;
            lineinfo.textWidth = lineinfo.paddingLeft + lineinfo.paddingRight + UIUtils.sTempEllipsisResult.width;
            lineinfo.textHeight = fontMetrics.descent - fontMetrics.ascent + lineinfo.paddingTop + lineinfo.paddingBottom;
        }
    }

    /**
     * Keeps text only if it fits whole; nothing is shortened with an ellipsis. For example, with
     * maxWidth 100 and ellipsisWidth 12, text whose rounded width is 81 is kept with width 81,
     * while a width of 120 gives an empty string and width 0. Any maxWidth of 12 or less gives an
     * empty result.
     */
    public static void truncateText(String text, int maxWidth, Paint paint, int ellipsisWidth, UIUtils.EllipsisMeasureResult outAttrs)
    {
        if (maxWidth > ellipsisWidth && !StringUtils.isEmpty(text)) {
            int dispWidth = UIUtils.roundUp(paint.measureText(text));
            if (dispWidth <= maxWidth) {
                outAttrs.text = text;
                outAttrs.width = dispWidth;
            } else {
                outAttrs.text = "";
                outAttrs.width = 0;
            }
        } else {
            outAttrs.text = "";
            outAttrs.width = 0;
        }
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        if (info != null) {
            if (info.hasTitle() && !badgeInfo.ellipsized && badgeInfo.text != null) {
                badgeBackground.draw(canvas);
                // The baseline is the box top minus the font ascent, which is negative, so the
                // glyph tops sit at the box top plus the padding.
                canvas.drawText(badgeInfo.text, badgeInfo.bounds.left + badgeInfo.paddingLeft, badgeInfo.bounds.top + badgeInfo.paddingTop - titleFontMetrics.ascent, titlePaint);
            }
            for (int j = 0;j < displayOrder.length; ++j) {
                final int k = displayOrder[j];
                LineSlot slot = slots[k];
                if (slot.visible && !slot.info.ellipsized && slot.info.text != null) {
                    canvas.drawText(slot.info.text, slot.info.bounds.left, slot.info.bounds.top - commonFontMetrics.ascent, commonTxtPaint);
                }
            }

        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom)
    {
        if (info != null) {
            final int vheight = bottom - top;
            int x = right - left - getPaddingRight();
            int y = 0;
            for (final int i : displayOrder) {
                LineSlot slot = slots[i];
                if (slot.visible && !slot.info.ellipsized) {
                    // Each item is centered vertically on its own height: in a 40px-high view, a
                    // 20px item gets y 10 and spans 10 to 30.
                    y = (vheight - slot.info.textHeight) / 2;
                    slot.info.bounds.set(x - slot.info.textWidth, y, x, y + slot.info.textHeight);
                    x -= slot.info.textWidth + commonTxtGap;
                }
            }

            // The badge is placed after the slots, so it lands left of all of them; its background
            // drawable gets the same box, and onDraw paints it before the title text.
            if (info.hasTitle() && !badgeInfo.ellipsized) {
                y = (vheight - badgeInfo.textHeight) / 2;
                badgeInfo.bounds.set(x - badgeInfo.textWidth, y, x, y + badgeInfo.textHeight);
                badgeBackground.setBounds(badgeInfo.bounds);
                x -= badgeInfo.textWidth + commonTxtGap;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {

        if (info == null)
            setMeasuredDimension(0, 0);
        else {
            // Only the spec size is used as the width budget; the spec mode is applied by
            // resolveSize at the end.
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int preW = getPaddingLeft() + getPaddingRight();
            int parentAvailableWidth = width - preW;
            int maxHeight = 0;
            int textHeight = getPaddingBottom() + getPaddingTop();

            if (info.hasTitle()) {
                // The badge is measured first against the full inner width, so it takes its space
                // before any slot.
                measureInfo(badgeInfo, info.title, parentAvailableWidth, titlePaint, titleFontMetrics, titleEllipsisWidth);
                if (!badgeInfo.ellipsized) {
                    preW += badgeInfo.textWidth + commonTxtGap;
                    parentAvailableWidth = width - preW;
                    maxHeight = Math.max(badgeInfo.textHeight, maxHeight);
                }
            }

            // Each visible slot gets the width left after everything already accepted. With a
            // 300px view, no padding, a 48px badge and a 10px gap, slot 0 gets 242px; if it uses
            // 60px, the next slot gets 172px.
            for (final int i : displayOrder) {
                LineSlot slot = slots[i];
                if (slot.visible) {
                    measureInfo(slot.info, slot.text, parentAvailableWidth, commonTxtPaint, commonFontMetrics, commonEllipsisWidth);
                    if (!slot.info.ellipsized) {
                        preW += slot.info.textWidth + commonTxtGap;
                        parentAvailableWidth = width - preW;
                        maxHeight = Math.max(slot.info.textHeight, maxHeight);
                    }
                }
            }

            // preW ends with one trailing gap after the last accepted item, so the requested width
            // is slightly wider than the drawn content.
            maxHeight += textHeight;
            // resolveSize applies the parent's EXACTLY and AT_MOST constraints, and neither result
            // drops below the suggested minimum size.
            setMeasuredDimension(
                    Math.max(resolveSize(preW, widthMeasureSpec), getSuggestedMinimumWidth()),
                    Math.max(resolveSize(maxHeight, heightMeasureSpec), getSuggestedMinimumHeight()));
        }
    }

    /**
     * Only stores the resource id; commonTxtPaint keeps the color it was given in initView.
     */
    public void setCommonTxtColorResId(int colorResId)
    {
        commonTxtColorResId = colorResId;
    }

    /**
     * Both onMeasure and onLayout read this value, so a change applies from the next measure pass;
     * this method does not request that pass itself.
     */
    public void setCommonTxtGap(int gap) {
        commonTxtGap = gap;
    }

    public void setCommonTxtPaintTypeFace(Typeface typeface)
    {
        commonTxtPaint.setTypeface(typeface);
    }
}
