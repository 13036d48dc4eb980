package com.ss.android.wenda.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;

/**
 * Draws question text in one paint, followed by an answer count in a second paint. The count goes
 * either after the last question line or on a line of its own below.
 */
public class MultiStyleTextView extends View {
    public static ChangeQuickRedirect changeQuickRedirect;
    Paint answerCountPaint;
    Paint.FontMetrics answerCountFontMetrics;
    float answerCountLineHeight;
    String answerCountText;
    /**
     * -1 means not computed yet. getLineCount reuses the cached value only when it is above 0 and
     * the text has not changed.
     */
    int cachedLineCount = -1;
    ArrayList<String> lines;
    int lineSpacing;
    int multiLineVerticalPadding;
    Paint questionPaint;
    Paint.FontMetrics questionFontMetrics;
    float questionLineHeight;
    int questionPadding;
    String questionText;
    Resources resources;
    boolean textChanged = false;
    private boolean answerCountOnNewLine = false;
    private boolean alignRight = false;
    private int maxLines;

    public MultiStyleTextView(Context paramContext) {
        super(paramContext);
        initPaints();
    }

    public MultiStyleTextView(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
        initPaints();
    }

    public MultiStyleTextView(Context paramContext, AttributeSet paramAttributeSet, int paramInt) {
        super(paramContext, paramAttributeSet, paramInt);
        initPaints();
    }

    /**
     * Splits questionText greedily into pieces that fit the measured width using breakText. The
     * last piece is the first one that breakText fits whole.
     */
    private void wrapQuestionText() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23957, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23957, new Class[0], Void.TYPE);
            return;
        }
        int i = getMeasuredWidth();
        String str = this.questionText;
        this.lines.clear();
        while (true) {
            int j = this.questionPaint.breakText(str, 0, str.length(), true, i, null);
            if (j == str.length()) {
                this.lines.add(str);
                return;
            }
            this.lines.add(str.substring(0, j));
            str = str.substring(j);
        }
    }

    /**
     * Returns the number of question lines. As a side effect it sets answerCountOnNewLine and,
     * when the text wraps, fills lines. Returns 0 without caching for empty text or a zero width.
     */
    private int getLineCount() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23958, new Class[0], Integer.TYPE))
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23958, new Class[0], Integer.TYPE)).intValue();
        if (TextUtils.isEmpty(this.questionText))
            return 0;
        if ((this.cachedLineCount > 0) && (!this.textChanged))
            return this.cachedLineCount;
        normalizeTexts();
        int i = getMeasuredWidth();
        if (i == 0)
            return 0;
        this.textChanged = false;
        int j = 1;
        // Widths are rounded up: adding 0.999 before truncating turns 120.2 into 121 but keeps
        // 120.0 at 120.
        int k = (int) (this.questionPaint.measureText(this.questionText) + 0.999F);
        int m = (int) (this.answerCountPaint.measureText(this.answerCountText) + 0.999F);
        // Question, gap and count all fit on one line.
        if (k + m + this.questionPadding <= i) {
            this.answerCountOnNewLine = false;
        } else if ((k < i) && (k + m + this.questionPadding > i)) {
            this.answerCountOnNewLine = true;
        } else {
            // The question itself wraps; check whether the count still fits after its last line
            wrapQuestionText();
            // Past maxLines the text is cut and its last kept line shortened so the count still
            // follows it.
            if (this.maxLines > 0 && this.lines.size() > this.maxLines) {
                while (this.lines.size() > this.maxLines) {
                    this.lines.remove(this.lines.size() - 1);
                }
                String last = this.lines.get(this.maxLines - 1);
                float room = i - m - this.questionPadding - this.questionPaint.measureText("\u2026");
                int keep = this.questionPaint.breakText(last, true, Math.max(0f, room), null);
                this.lines.set(this.maxLines - 1, last.substring(0, keep) + "\u2026");
            }
            String str = this.lines.get(this.lines.size() - 1);
            float lastLineWidth = (int) (this.questionPaint.measureText(str) + 0.999F);
            j = this.lines.size();
            // The count drops below only if it cannot follow the last wrapped line plus the gap.
            this.answerCountOnNewLine = (m + lastLineWidth + this.questionPadding > i);
        }
        this.cachedLineCount = j;
        return this.cachedLineCount;
    }

    public void initPaints() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23949, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23949, new Class[0], Void.TYPE);
            return;
        }
        this.resources = getResources();
        DisplayMetrics localDisplayMetrics = this.resources.getDisplayMetrics();
        // Unit 1 in applyDimension is dip; the text sizes below use unit 2, which is sp.
        this.questionPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8.0F, localDisplayMetrics);
        this.multiLineVerticalPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 17.0F, localDisplayMetrics);
        this.lineSpacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3.0F, localDisplayMetrics);
        int i = this.resources.getColor(com.ss.android.ugc.R.color.question_text);
        int j = this.resources.getColor(com.ss.android.ugc.R.color.answer_count_text);
        float f1 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16.0F, localDisplayMetrics);
        float f2 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12.0F, localDisplayMetrics);
        this.questionPaint = new Paint();
        this.questionPaint.setAntiAlias(true);
        this.questionPaint.setTextAlign(Paint.Align.LEFT);
        this.questionPaint.setColor(i);
        this.questionPaint.setTextSize(f1);
        this.answerCountPaint = new Paint();
        this.answerCountPaint.setAntiAlias(true);
        this.answerCountPaint.setTextAlign(Paint.Align.LEFT);
        this.answerCountPaint.setColor(j);
        this.answerCountPaint.setTextSize(f2);
        this.questionFontMetrics = this.questionPaint.getFontMetrics();
        this.answerCountFontMetrics = this.answerCountPaint.getFontMetrics();
        // Ascent is negative, so descent minus ascent gives the full line height.
        this.questionLineHeight = (this.questionFontMetrics.descent - this.questionFontMetrics.ascent);
        this.answerCountLineHeight = (this.answerCountFontMetrics.descent - this.answerCountFontMetrics.ascent);
        this.lines = new ArrayList<>();
    }

    /**
     * Setting textChanged forces the next getLineCount to recompute instead of reusing the cache.
     */
    public void setTexts(String paramString1, String paramString2) {
        if (PatchProxy.isSupport(new Object[]{paramString1, paramString2}, this, changeQuickRedirect, false, 23956, new Class[]{String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{paramString1, paramString2}, this, changeQuickRedirect, false, 23956, new Class[]{String.class, String.class}, Void.TYPE);
            return;
        }
        this.questionText = paramString1;
        this.answerCountText = paramString2;
        this.textChanged = true;
        // With no count text the gap is dropped. It stays 0 until setPadding is called again.
        if (TextUtils.isEmpty(this.answerCountText))
            this.questionPadding = 0;
        invalidate();
        requestLayout();
    }

    /**
     * Replaces null texts with empty strings so that measureText and breakText always receive a
     * string.
     */
    public void normalizeTexts() {
        if (this.questionText == null)
            this.questionText = "";
        if (this.answerCountText == null)
            this.answerCountText = "";
    }

    @Override
    public void onDraw(Canvas paramCanvas) {
        if (PatchProxy.isSupport(new Object[]{paramCanvas}, this, changeQuickRedirect, false, 23959, new Class[]{Canvas.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{paramCanvas}, this, changeQuickRedirect, false, 23959, new Class[]{Canvas.class}, Void.TYPE);
            return;
        }
        super.onDraw(paramCanvas);
        if (TextUtils.isEmpty(this.questionText))
            return;
        normalizeTexts();
        int i = getMeasuredWidth();
        int j = getMeasuredHeight();
        int k = (int) (this.questionPaint.measureText(this.questionText) + 0.999F);
        int m = (int) (this.answerCountPaint.measureText(this.answerCountText) + 0.999F);
        int n = getLineCount();
        String str;
        if (n == 1 && k >= i) {
            // A single line kept from a wrapped question is the shortened one in lines.
            str = this.lines.get(0);
            k = (int) (this.questionPaint.measureText(str) + 0.999F);
        } else {
            str = this.questionText;
        }
        if (n > 0)
            if (n == 1)
                if (this.answerCountOnNewLine) {
                    // Baseline at the top padding minus ascent puts the glyph tops exactly at the
                    // padding.
                    float f7 = this.multiLineVerticalPadding - this.questionFontMetrics.ascent;
                    float f8 = 0.0F;
                    paramCanvas.drawText(str, f8, f7, this.questionPaint);
                    float f9 = this.multiLineVerticalPadding + this.questionLineHeight + this.lineSpacing - this.answerCountFontMetrics.ascent;
                    paramCanvas.drawText(this.answerCountText, 0.0F, f9, this.answerCountPaint);
                } else {
                    // Centres the baseline vertically: (height − ascent − descent) / 2. For
                    // example, height 60, ascent −15 and descent 4 give 35.5.
                    float f1 = (j - this.questionFontMetrics.ascent - this.questionFontMetrics.descent) / 2.0F;
                    paramCanvas.drawText(str, 0.0F, f1, this.questionPaint);
                    float f2;
                    // alignRight pins the count to the right edge; otherwise it follows the
                    // question after the gap.
                    if (this.alignRight)
                        f2 = i - m;
                    else
                        f2 = k + this.questionPadding;
                    float f3 = (j - this.answerCountFontMetrics.ascent - this.answerCountFontMetrics.descent) / 2.0F;
                    paramCanvas.drawText(this.answerCountText, f2, f3, this.answerCountPaint);
                }
            else if (this.answerCountOnNewLine) {
                ArrayList<String> localArrayList = this.lines;
                int i1 = this.lines.size();
                int i2 = 0;
                for (; i2 < i1; i2++) {
                    str = localArrayList.get(i2);
                    float f6 = 0.0F;
                    // Each line moves down by one line height plus lineSpacing.
                    float f5 = this.multiLineVerticalPadding - this.questionFontMetrics.ascent + i2 * (this.questionLineHeight + this.lineSpacing);
                    paramCanvas.drawText(str, f6, f5, this.questionPaint);
                    if (i2 == i1 - 1) {
                        // The count sits one full line step below the last question line.
                        float f4 = this.multiLineVerticalPadding + (i2 + 1) * (this.questionLineHeight + this.lineSpacing) - this.answerCountFontMetrics.ascent;
                        paramCanvas.drawText(this.answerCountText, 0.0F, f4, this.answerCountPaint);
                    }
                }
            } else {
                ArrayList<String> localArrayList = this.lines;
                int i3 = this.lines.size();
                for (int i4 = 0; i4 < i3; i4++) {
                    str = localArrayList.get(i4);
                    float f11 = 0.0F;
                    float f10 = this.multiLineVerticalPadding - this.questionFontMetrics.ascent + i4 * (this.questionLineHeight + this.lineSpacing);
                    paramCanvas.drawText(str, f11, f10, this.questionPaint);
                    if (i4 == i3 - 1) {
                        float f12 = (int) (this.questionPaint.measureText(str) + 0.999F);
                        float f13;
                        if (this.alignRight)
                            f13 = i - m;
                        else
                            f13 = f12 + this.questionPadding;
                        // Centres the count text within the height of the last question line.
                        float f14 = this.multiLineVerticalPadding + i4 * (this.questionLineHeight + this.lineSpacing) + (this.questionLineHeight - this.answerCountFontMetrics.ascent - this.answerCountFontMetrics.descent) / 2.0F;
                        paramCanvas.drawText(this.answerCountText, f13, f14, this.answerCountPaint);
                    }
                }
            }
    }

    @Override
    public void onMeasure(int paramInt1, int paramInt2) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(paramInt1), Integer.valueOf(paramInt2)}, this, changeQuickRedirect, false, 23955, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(paramInt1), Integer.valueOf(paramInt2)}, this, changeQuickRedirect, false, 23955, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        // For non-empty text the height is forced exactly (1073741824 is MeasureSpec.EXACTLY),
        // while the width spec passes through unchanged.
        if (!TextUtils.isEmpty(this.questionText)) {
            // The lines wrap to the measured width, which this measure gives first (a view not
            // measured before has none, and would count no lines).
            super.onMeasure(paramInt1, paramInt2);
            this.textChanged = true;
            int i = getLineCount();
            int height;
            // Height is top and bottom padding plus all question lines plus the gaps between them.
            // When the count is on its own line, one more gap and the count's line height are
            // added.
            float f = this.multiLineVerticalPadding * 2 + this.questionLineHeight * i;
            if (this.answerCountOnNewLine)
                height = (int) (i * this.lineSpacing + f + this.answerCountLineHeight + 0.999F);
            else
                height = (int) ((i - 1) * this.lineSpacing + f + 0.999F);
            paramInt2 = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);
        }
        super.onMeasure(paramInt1, paramInt2);
    }

    /** At most this many lines of the main text (0: no limit). */
    public void setMaxLines(int maxLines) {
        this.maxLines = maxLines;
        this.textChanged = true;
        requestLayout();
    }

    /**
     * The answer list's names: content is the main text, suffix the trailing label; sizes are in
     * sp, as TextView.setTextSize takes them.
     */
    public void setContentTextSize(float sp) {
        setQuestionTextSize(android.util.TypedValue.applyDimension(android.util.TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics()));
    }

    public void setSuffixTextSize(float sp) {
        setAnswerCountTextSize(android.util.TypedValue.applyDimension(android.util.TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics()));
    }

    public void setContentTextColor(int color) {
        setQuestionTextColor(color);
    }

    public void setSuffixTextColor(int color) {
        setAnswerCountTextColor(color);
    }

    public void setAlignRight(boolean paramBoolean) {
        this.alignRight = paramBoolean;
    }

    public void setAnswerCountTextColor(int paramInt) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(paramInt)}, this, changeQuickRedirect, false, 23952, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(paramInt)}, this, changeQuickRedirect, false, 23952, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        this.answerCountPaint.setColor(paramInt);
    }

    public void setAnswerCountTextSize(float paramFloat) {
        if (PatchProxy.isSupport(new Object[]{Float.valueOf(paramFloat)}, this, changeQuickRedirect, false, 23954, new Class[]{Float.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Float.valueOf(paramFloat)}, this, changeQuickRedirect, false, 23954, new Class[]{Float.TYPE}, Void.TYPE);
            return;
        }
        // Refreshes the font metrics and line height so that layout and drawing use the new size.
        this.answerCountPaint.setTextSize(paramFloat);
        this.answerCountFontMetrics = this.answerCountPaint.getFontMetrics();
        this.answerCountLineHeight = (this.answerCountFontMetrics.descent - this.answerCountFontMetrics.ascent);
        requestLayout();
    }

    public void setLineSpacing(int paramInt) {
        this.lineSpacing = paramInt;
    }

    public void setMultiLineVerticalPadding(int paramInt) {
        this.multiLineVerticalPadding = paramInt;
    }

    /**
     * Sets the gap between the question and the count, not the View's own padding.
     */
    public void setPadding(int paramInt) {
        this.questionPadding = paramInt;
    }

    public void setQuestionTextColor(int paramInt) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(paramInt)}, this, changeQuickRedirect, false, 23951, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(paramInt)}, this, changeQuickRedirect, false, 23951, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        this.questionPaint.setColor(paramInt);
    }

    public void setQuestionTextSize(float paramFloat) {
        if (PatchProxy.isSupport(new Object[]{Float.valueOf(paramFloat)}, this, changeQuickRedirect, false, 23950, new Class[]{Float.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Float.valueOf(paramFloat)}, this, changeQuickRedirect, false, 23950, new Class[]{Float.TYPE}, Void.TYPE);
            return;
        }
        // Refreshes the font metrics and line height so that layout and drawing use the new size.
        this.questionPaint.setTextSize(paramFloat);
        this.questionFontMetrics = this.questionPaint.getFontMetrics();
        this.questionLineHeight = (this.questionFontMetrics.descent - this.questionFontMetrics.ascent);
        requestLayout();
    }

    public void setQuestionTextType(Typeface paramTypeface) {
        if (PatchProxy.isSupport(new Object[]{paramTypeface}, this, changeQuickRedirect, false, 23953, new Class[]{Typeface.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{paramTypeface}, this, changeQuickRedirect, false, 23953, new Class[]{Typeface.class}, Void.TYPE);
            return;
        }
        this.questionPaint.setTypeface(paramTypeface);
    }
}
