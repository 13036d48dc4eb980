/*
 * Draws a main text in one paint and a trailing label in a second paint (16 sp and 12 sp by
 * default), putting the label after the text's last line when it fits and on its own line below
 * otherwise. onMeasure takes the parent's width, then getLineCount counts the lines, wrapping the
 * text into lines and cutting it to maxLines with an ellipsis, and sets answerCountOnNewLine.
 * onMeasure turns the count and flag into an exact height, and onDraw reads the same count, flag
 * and lines to place each piece. Text, size and limit setters mark the text changed so the next
 * count is recomputed.
 */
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

public class MultiStyleTextView extends View {
    public static ChangeQuickRedirect changeQuickRedirect;
    Paint answerCountPaint;
    Paint.FontMetrics answerCountFontMetrics;
    float answerCountLineHeight;
    String answerCountText;
    /**
     * Last computed line count. It is -1 until getLineCount first finishes with a nonzero width,
     * and it is reused only while textChanged is false and the count is above zero.
     */
    int cachedLineCount = -1;
    /**
     * Wrapped pieces of the main text, filled by wrapQuestionText. They are current only after a
     * count that took the wrapping branch, and onDraw reads them for multi-line drawing and for a
     * text cut to one line.
     */
    ArrayList<String> lines;
    int lineSpacing;
    int multiLineVerticalPadding;
    Paint questionPaint;
    Paint.FontMetrics questionFontMetrics;
    float questionLineHeight;
    int questionPadding;
    String questionText;
    Resources resources;
    /**
     * Set by setTexts, setMaxLines and each onMeasure, and cleared when getLineCount recomputes;
     * while it is set, the cached count is skipped.
     */
    boolean textChanged = false;
    /**
     * Written by getLineCount and read by onMeasure and onDraw; true when the label goes on its
     * own line below the text.
     */
    private boolean answerCountOnNewLine = false;
    private boolean alignRight = false;
    /**
     * Line limit for the main text. A value of 0 or less means no limit, because getLineCount cuts
     * only when it is above zero.
     */
    private int maxLines;

    public MultiStyleTextView(Context context) {
        super(context);
        initPaints();
    }

    public MultiStyleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public MultiStyleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    /**
     * Splits questionText with breakText into lines that each fit the measured width, replacing
     * the previous contents of lines. Callers must ensure the width is above zero and the text is
     * non-null, and getLineCount checks both before calling it.
     */
    private void wrapQuestionText() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23957, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23957, new Class[0], Void.TYPE);
            return;
        }
        int width = getMeasuredWidth();
        String remaining = this.questionText;
        this.lines.clear();
        while (true) {
            // breakText returns how many characters from the start fit within width. For example,
            // a 25-character text with 10 fitting per line gives pieces of 10, 10 and 5.
            int fitCount = this.questionPaint.breakText(remaining, 0, remaining.length(), true, width, null);
            // The remainder fits whole, so it becomes the last line and wrapping stops.
            if (fitCount == remaining.length()) {
                this.lines.add(remaining);
                return;
            }
            this.lines.add(remaining.substring(0, fitCount));
            remaining = remaining.substring(fitCount);
        }
    }

    /**
     * Returns how many lines the main text takes at the measured width and sets
     * answerCountOnNewLine. The result is 0 for empty text or zero width, and 1 whenever the text
     * fits on one line, even when the label moves below it.
     */
    private int getLineCount() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23958, new Class[0], Integer.TYPE))
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23958, new Class[0], Integer.TYPE)).intValue();
        if (TextUtils.isEmpty(this.questionText))
            return 0;
        // Counts of zero return early and are never stored, so only a real count above zero is
        // reused from the cache.
        if ((this.cachedLineCount > 0) && (!this.textChanged))
            return this.cachedLineCount;
        // Null texts become empty strings here so the measureText calls below never receive null.
        normalizeTexts();
        int width = getMeasuredWidth();
        // Before the first measure the width is 0. Returning here leaves textChanged set, so the
        // next call tries again.
        if (width == 0)
            return 0;
        this.textChanged = false;
        int lineCount = 1;
        // Adding 0.999 before truncating rounds fractional widths up: 120.3 becomes 121, while
        // 120.0 stays 120.
        int questionWidth = (int) (this.questionPaint.measureText(this.questionText) + 0.999F);
        int answerCountWidth = (int) (this.answerCountPaint.measureText(this.answerCountText) + 0.999F);
        // Worked case with width 300, label 60 and padding 8: a 200-pixel text gives 268, so the
        // text and label share one line.
        if (questionWidth + answerCountWidth + this.questionPadding <= width) {
            this.answerCountOnNewLine = false;
        } else if ((questionWidth < width) && (questionWidth + answerCountWidth + this.questionPadding > width)) {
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
                // The last kept line is shortened to leave room for the ellipsis, the padding and
                // the label. With width 300, label 60, padding 8 and an ellipsis of 16, breakText
                // keeps the characters that fit in 216 pixels. A negative room is clamped to 0,
                // which keeps no characters and leaves only the ellipsis.
                String last = this.lines.get(this.maxLines - 1);
                float room = width - answerCountWidth - this.questionPadding - this.questionPaint.measureText("\u2026");
                int keep = this.questionPaint.breakText(last, true, Math.max(0f, room), null);
                this.lines.set(this.maxLines - 1, last.substring(0, keep) + "\u2026");
            }
            // The label's placement depends only on the last line's width. For example, a last
            // line of 180 with label 60 and padding 8 gives 248, so at width 300 the label stays
            // on that line.
            String lastLine = this.lines.get(this.lines.size() - 1);
            float lastLineWidth = (int) (this.questionPaint.measureText(lastLine) + 0.999F);
            // The count is the number of wrapped lines, after any cut to maxLines.
            lineCount = this.lines.size();
            this.answerCountOnNewLine = (answerCountWidth + lastLineWidth + this.questionPadding > width);
        }
        // Stored so that onDraw can reuse the count without wrapping again while the texts stay
        // unchanged.
        this.cachedLineCount = lineCount;
        return this.cachedLineCount;
    }

    /**
     * Sets default paddings, spacing, colors and text sizes from the display metrics and builds
     * both paints. Every constructor calls it, so the paints and the lines list exist before any
     * setter or measure runs.
     */
    public void initPaints() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23949, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23949, new Class[0], Void.TYPE);
            return;
        }
        this.resources = getResources();
        DisplayMetrics displayMetrics = this.resources.getDisplayMetrics();
        // Dip values scale with density: at a density of 3, 8 dip gives 24 pixels, 17 gives 51 and
        // 3 gives 9.
        this.questionPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8.0F, displayMetrics);
        this.multiLineVerticalPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 17.0F, displayMetrics);
        this.lineSpacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3.0F, displayMetrics);
        int questionColor = this.resources.getColor(com.ss.android.ugc.R.color.question_text);
        int answerCountColor = this.resources.getColor(com.ss.android.ugc.R.color.answer_count_text);
        float questionTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16.0F, displayMetrics);
        float answerCountTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12.0F, displayMetrics);
        this.questionPaint = new Paint();
        this.questionPaint.setAntiAlias(true);
        this.questionPaint.setTextAlign(Paint.Align.LEFT);
        this.questionPaint.setColor(questionColor);
        this.questionPaint.setTextSize(questionTextSize);
        this.answerCountPaint = new Paint();
        this.answerCountPaint.setAntiAlias(true);
        this.answerCountPaint.setTextAlign(Paint.Align.LEFT);
        this.answerCountPaint.setColor(answerCountColor);
        this.answerCountPaint.setTextSize(answerCountTextSize);
        this.questionFontMetrics = this.questionPaint.getFontMetrics();
        this.answerCountFontMetrics = this.answerCountPaint.getFontMetrics();
        // Line heights are descent minus ascent, and ascent is negative; for example, ascent -15
        // and descent 4 give 19 pixels.
        this.questionLineHeight = (this.questionFontMetrics.descent - this.questionFontMetrics.ascent);
        this.answerCountLineHeight = (this.answerCountFontMetrics.descent - this.answerCountFontMetrics.ascent);
        this.lines = new ArrayList<>();
    }

    public void setTexts(String questionText, String answerCountText) {
        if (PatchProxy.isSupport(new Object[]{questionText, answerCountText}, this, changeQuickRedirect, false, 23956, new Class[]{String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{questionText, answerCountText}, this, changeQuickRedirect, false, 23956, new Class[]{String.class, String.class}, Void.TYPE);
            return;
        }
        // Stores both texts and flags them as changed, then asks for a new measure and draw, which
        // recount the lines.
        this.questionText = questionText;
        this.answerCountText = answerCountText;
        this.textChanged = true;
        // With no label, the gap before it is set to 0 so the text can use the full width. It
        // stays 0 for later texts until setPadding sets it again.
        if (TextUtils.isEmpty(this.answerCountText))
            this.questionPadding = 0;
        invalidate();
        requestLayout();
    }

    /**
     * Turns null texts into empty strings; it is called before either text is measured.
     */
    public void normalizeTexts() {
        if (this.questionText == null)
            this.questionText = "";
        if (this.answerCountText == null)
            this.answerCountText = "";
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.isSupport(new Object[]{canvas}, this, changeQuickRedirect, false, 23959, new Class[]{Canvas.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{canvas}, this, changeQuickRedirect, false, 23959, new Class[]{Canvas.class}, Void.TYPE);
            return;
        }
        super.onDraw(canvas);
        if (TextUtils.isEmpty(this.questionText))
            return;
        normalizeTexts();
        // The height is the exact value onMeasure set, so the vertical placement below matches the
        // space it reserved.
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        int questionWidth = (int) (this.questionPaint.measureText(this.questionText) + 0.999F);
        int answerCountWidth = (int) (this.answerCountPaint.measureText(this.answerCountText) + 0.999F);
        // Usually returns the count cached during measure, and recomputes only if the texts
        // changed since then.
        int lineCount = getLineCount();
        String line;
        if (lineCount == 1 && questionWidth >= width) {
            // A single line kept from a wrapped question is the shortened one in lines.
            line = this.lines.get(0);
            // The width is measured again so that the label placement below follows the shortened
            // line.
            questionWidth = (int) (this.questionPaint.measureText(line) + 0.999F);
        } else {
            line = this.questionText;
        }
        // Zero lines draws nothing. One line has two layouts and several lines have two more,
        // chosen by answerCountOnNewLine.
        if (lineCount > 0)
            if (lineCount == 1)
                if (this.answerCountOnNewLine) {
                    // With the label below, the text's top sits multiLineVerticalPadding from the
                    // view's top. Subtracting the negative ascent moves the baseline down by the
                    // text's height above it.
                    float questionBaseline = this.multiLineVerticalPadding - this.questionFontMetrics.ascent;
                    float questionX = 0.0F;
                    canvas.drawText(line, questionX, questionBaseline, this.questionPaint);
                    // The label's top starts one text line and one spacing below the text's top.
                    float answerCountBaseline = this.multiLineVerticalPadding + this.questionLineHeight + this.lineSpacing - this.answerCountFontMetrics.ascent;
                    canvas.drawText(this.answerCountText, 0.0F, answerCountBaseline, this.answerCountPaint);
                } else {
                    // Centers the text vertically. With height 60, ascent -15 and descent 4, the
                    // baseline is (60 + 15 - 4) / 2 = 35.5, so the glyphs span 20.5 to 39.5 around
                    // the middle at 30.
                    float questionBaseline = (height - this.questionFontMetrics.ascent - this.questionFontMetrics.descent) / 2.0F;
                    canvas.drawText(line, 0.0F, questionBaseline, this.questionPaint);
                    float answerCountX;
                    // Right alignment pins the label's right edge to the view's right edge;
                    // otherwise the label follows the text after the padding gap.
                    if (this.alignRight)
                        answerCountX = width - answerCountWidth;
                    else
                        answerCountX = questionWidth + this.questionPadding;
                    float answerCountBaseline = (height - this.answerCountFontMetrics.ascent - this.answerCountFontMetrics.descent) / 2.0F;
                    canvas.drawText(this.answerCountText, answerCountX, answerCountBaseline, this.answerCountPaint);
                }
            else if (this.answerCountOnNewLine) {
                ArrayList<String> lineList = this.lines;
                int size = this.lines.size();
                int index = 0;
                for (; index < size; index++) {
                    line = lineList.get(index);
                    float questionX = 0.0F;
                    // Each line sits one line height plus one spacing lower than the one before.
                    // Padding 17, ascent -15, line height 19 and spacing 3 give baselines 32, 54
                    // and 76.
                    float questionBaseline = this.multiLineVerticalPadding - this.questionFontMetrics.ascent + index * (this.questionLineHeight + this.lineSpacing);
                    canvas.drawText(line, questionX, questionBaseline, this.questionPaint);
                    if (index == size - 1) {
                        // The label starts one full line step below the last text line, at the
                        // same offset a further text line would take.
                        float answerCountBaseline = this.multiLineVerticalPadding + (index + 1) * (this.questionLineHeight + this.lineSpacing) - this.answerCountFontMetrics.ascent;
                        canvas.drawText(this.answerCountText, 0.0F, answerCountBaseline, this.answerCountPaint);
                    }
                }
            } else {
                ArrayList<String> lineList = this.lines;
                int size = this.lines.size();
                for (int index = 0; index < size; index++) {
                    line = lineList.get(index);
                    float questionX = 0.0F;
                    float questionBaseline = this.multiLineVerticalPadding - this.questionFontMetrics.ascent + index * (this.questionLineHeight + this.lineSpacing);
                    canvas.drawText(line, questionX, questionBaseline, this.questionPaint);
                    if (index == size - 1) {
                        // The width of the last line, not of the whole text, places the label
                        // after it.
                        float lastLineWidth = (int) (this.questionPaint.measureText(line) + 0.999F);
                        float answerCountX;
                        if (this.alignRight)
                            answerCountX = width - answerCountWidth;
                        else
                            answerCountX = lastLineWidth + this.questionPadding;
                        // Centers the label within the band of the last text line. The band's top
                        // is that line's top, and half of the line height minus the label's ascent
                        // plus descent is added, as in the one-line case.
                        float answerCountBaseline = this.multiLineVerticalPadding + index * (this.questionLineHeight + this.lineSpacing) + (this.questionLineHeight - this.answerCountFontMetrics.ascent - this.answerCountFontMetrics.descent) / 2.0F;
                        canvas.drawText(this.answerCountText, answerCountX, answerCountBaseline, this.answerCountPaint);
                    }
                }
            }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(widthMeasureSpec), Integer.valueOf(heightMeasureSpec)}, this, changeQuickRedirect, false, 23955, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(widthMeasureSpec), Integer.valueOf(heightMeasureSpec)}, this, changeQuickRedirect, false, 23955, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Reserves an exact height for the counted lines; an empty text leaves the parent's
        // measure as it is.
        if (!TextUtils.isEmpty(this.questionText)) {
            // The lines wrap to the measured width, which this measure gives first (a view not
            // measured before has none, and would count no lines).
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            // Forces a recount for the width just measured instead of reusing a count from an
            // earlier width.
            this.textChanged = true;
            int lineCount = getLineCount();
            int height;
            // Example with padding 51, line height 57, spacing 9 and 2 lines: the lines take 102 +
            // 114 = 216. A label on the last line adds one spacing for 225, while a label below
            // adds two spacings and its own line height of 43 for 277.
            float linesHeight = this.multiLineVerticalPadding * 2 + this.questionLineHeight * lineCount;
            if (this.answerCountOnNewLine)
                height = (int) (lineCount * this.lineSpacing + linesHeight + this.answerCountLineHeight + 0.999F);
            else
                height = (int) ((lineCount - 1) * this.lineSpacing + linesHeight + 0.999F);
            // EXACTLY overrides any height the parent offered, so the second super.onMeasure
            // records this height.
            heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /** At most this many lines of the main text (0: no limit). */
    public void setMaxLines(int maxLines) {
        this.maxLines = maxLines;
        // Marks the text as changed so that the next count applies the new limit rather than the
        // cached count.
        this.textChanged = true;
        requestLayout();
    }

    /**
     * The answer list's names: content is the main text, suffix the trailing label; sizes are in
     * sp, as TextView.setTextSize takes them.
     */
    public void setContentTextSize(float sp) {
        // The sp value is converted to pixels, because setQuestionTextSize takes pixels for the
        // paint.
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

    /**
     * Only the flag changes and no redraw is requested, so the change shows on the next draw.
     */
    public void setAlignRight(boolean alignRight) {
        this.alignRight = alignRight;
    }

    public void setAnswerCountTextColor(int color) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(color)}, this, changeQuickRedirect, false, 23952, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(color)}, this, changeQuickRedirect, false, 23952, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        this.answerCountPaint.setColor(color);
    }

    public void setAnswerCountTextSize(float size) {
        if (PatchProxy.isSupport(new Object[]{Float.valueOf(size)}, this, changeQuickRedirect, false, 23954, new Class[]{Float.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Float.valueOf(size)}, this, changeQuickRedirect, false, 23954, new Class[]{Float.TYPE}, Void.TYPE);
            return;
        }
        this.answerCountPaint.setTextSize(size);
        // The font metrics and line height are refreshed with the size, because onMeasure and
        // onDraw read them.
        this.answerCountFontMetrics = this.answerCountPaint.getFontMetrics();
        this.answerCountLineHeight = (this.answerCountFontMetrics.descent - this.answerCountFontMetrics.ascent);
        requestLayout();
    }

    public void setLineSpacing(int lineSpacing) {
        // Stored only; nothing is requested here, so it takes effect at the next measure and draw.
        this.lineSpacing = lineSpacing;
    }

    public void setMultiLineVerticalPadding(int padding) {
        this.multiLineVerticalPadding = padding;
    }

    public void setPadding(int padding) {
        // Sets the gap between the main text and the label, which setTexts also sets to zero when
        // the label is empty.
        this.questionPadding = padding;
    }

    public void setQuestionTextColor(int color) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(color)}, this, changeQuickRedirect, false, 23951, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(color)}, this, changeQuickRedirect, false, 23951, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        this.questionPaint.setColor(color);
    }

    public void setQuestionTextSize(float size) {
        if (PatchProxy.isSupport(new Object[]{Float.valueOf(size)}, this, changeQuickRedirect, false, 23950, new Class[]{Float.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Float.valueOf(size)}, this, changeQuickRedirect, false, 23950, new Class[]{Float.TYPE}, Void.TYPE);
            return;
        }
        this.questionPaint.setTextSize(size);
        // As with the label, the metrics and line height follow the new size before the relayout.
        this.questionFontMetrics = this.questionPaint.getFontMetrics();
        this.questionLineHeight = (this.questionFontMetrics.descent - this.questionFontMetrics.ascent);
        requestLayout();
    }

    public void setQuestionTextType(Typeface typeface) {
        if (PatchProxy.isSupport(new Object[]{typeface}, this, changeQuickRedirect, false, 23953, new Class[]{Typeface.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{typeface}, this, changeQuickRedirect, false, 23953, new Class[]{Typeface.class}, Void.TYPE);
            return;
        }
        // Only the paint's typeface is set; nothing here requests a measure or draw.
        this.questionPaint.setTypeface(typeface);
    }
}
