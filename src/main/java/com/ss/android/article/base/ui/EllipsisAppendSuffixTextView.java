/*
 * Replaces the shown text with a shortened copy that ends in an ellipsis and a caller-given
 * suffix, when the laid-out text is cut off or the caller forces it. The check runs in
 * dispatchDraw after each draw: it works out ellipsized from the current layout and, for a
 * StaticLayout, rebuilds the text and calls setText, which causes a new layout and draw. Callers
 * set the suffix, forced mode and a DispatchDrawListener beforehand, then read isEllipsized and
 * isSuffixApplied afterwards.
 */
package com.ss.android.article.base.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class EllipsisAppendSuffixTextView extends TextView {
    /**
     * Patch hook: when PatchProxy reports a patch for one of the overridden methods below, the
     * patch runs in place of that method's body.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Result of the last draw's check: true when the last line has ellipsized characters or the
     * layout has more lines than maxLines.
     */
    private boolean ellipsized = false;
    private DispatchDrawListener dispatchDrawListener;
    private CharSequence appendSuffix;
    /**
     * One-shot flag that appends the suffix even if the text fits; it is cleared, and
     * suffixApplied set, the first time the suffix is actually appended.
     */
    private boolean forceEllipsis = false;
    private boolean suffixApplied = false;
    /**
     * Mirrors the value passed to setMaxLines so dispatchDraw can compare it with the line count;
     * Integer.MAX_VALUE keeps that comparison false until setMaxLines is called.
     */
    private int maxLines = Integer.MAX_VALUE;

    public EllipsisAppendSuffixTextView(Context context) {
        super(context);
    }

    public EllipsisAppendSuffixTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public EllipsisAppendSuffixTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Tells the listener that a draw pass finished; a null listener is skipped.
     */
    private void notifyDispatchDrawListener() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 12374, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 12374, new Class[0], Void.TYPE);
        } else if (this.dispatchDrawListener != null) {
            this.dispatchDrawListener.onDispatchDraw();
        }
    }

    public boolean isEllipsized() {
        return this.ellipsized;
    }

    public boolean isSuffixApplied() {
        return this.suffixApplied;
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        if (PatchProxy.isSupport(new Object[]{canvas}, this, patchRedirect, false, 12373, new Class[]{Canvas.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{canvas}, this, patchRedirect, false, 12373, new Class[]{Canvas.class}, Void.TYPE);
            return;
        }
        super.dispatchDraw(canvas);
        Layout layout = getLayout();
        int lineCount = layout.getLineCount();
        // With no lines there is nothing to measure, so both flags keep their previous values and
        // only the listener fires.
        if (lineCount <= 0) {
            notifyDispatchDrawListener();
            return;
        }
        int ellipsisCount = layout.getEllipsisCount(lineCount - 1);
        // Example: maxLines 2 and a 3-line layout give true even when the last line shows no
        // ellipsis.
        this.ellipsized = ellipsisCount > 0 || lineCount > this.maxLines;
        if (layout != null && this.appendSuffix != null && this.appendSuffix.length() > 0) {
            if (layout instanceof StaticLayout) {
                // Text that fits outside forced mode drops the suffix and returns without
                // notifying the listener; later draws then take the no-suffix branch.
                if (!this.ellipsized && !this.forceEllipsis) {
                    this.appendSuffix = null;
                    return;
                }
                // Cut the visible text so that the ellipsis and the suffix fit on the last line
                int lineEnd = (layout.getLineEnd(lineCount - 1) - this.appendSuffix.length()) - ellipsisCount;
                CharSequence text = layout.getText();
                // An offset outside the text means the cut cannot be made, so the suffix is
                // dropped rather than letting subSequence throw.
                if (TextUtils.isEmpty(text) || lineEnd > text.length() || lineEnd < 0) {
                    this.appendSuffix = null;
                    return;
                }
                CharSequence subSequence = text.subSequence(0, lineEnd);
                if (subSequence == null) {
                    subSequence = "";
                }
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(subSequence);
                spannableStringBuilder.append("…");
                spannableStringBuilder.append(this.appendSuffix);
                // Only forced mode changes these flags; a cut caused by real ellipsizing leaves
                // suffixApplied as it was.
                if (this.forceEllipsis) {
                    this.forceEllipsis = false;
                    this.suffixApplied = true;
                }
                // setText lays the text out again while appendSuffix stays set, so the next draw
                // repeats this check on the new text and drops the suffix once it fits and
                // forceEllipsis is false.
                setText(spannableStringBuilder);
            }
            // Layouts other than StaticLayout skip the cut but still notify.
            notifyDispatchDrawListener();
            return;
        }
        notifyDispatchDrawListener();
    }

    /**
     * A null or empty suffix makes dispatchDraw only update ellipsized and notify.
     */
    public void setAppendSuffix(CharSequence charSequence) {
        this.appendSuffix = charSequence;
    }

    public void setDispatchDrawListener(DispatchDrawListener dispatchDrawListener) {
        this.dispatchDrawListener = dispatchDrawListener;
    }

    public void setForceEllipsis(boolean forceEllipsis) {
        this.forceEllipsis = forceEllipsis;
    }

    @Override
    public void setMaxLines(int maxLines) {
        if (PatchProxy.isSupport(new Object[]{new Integer(maxLines)}, this, patchRedirect, false, 12372, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(maxLines)}, this, patchRedirect, false, 12372, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        super.setMaxLines(maxLines);
        // Stored after the superclass call so dispatchDraw compares against the same limit the
        // layout uses.
        this.maxLines = maxLines;
    }

    @Override
    public void setText(CharSequence charSequence, BufferType bufferType) {
        if (PatchProxy.isSupport(new Object[]{charSequence, bufferType}, this, patchRedirect, false, 12371, new Class[]{CharSequence.class, BufferType.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{charSequence, bufferType}, this, patchRedirect, false, 12371, new Class[]{CharSequence.class, BufferType.class}, Void.TYPE);
            return;
        }
        // Non-empty text always gets a trailing space
        if (charSequence != null && charSequence.length() > 0) {
            // This also applies to the text rebuilt in dispatchDraw, which therefore ends with
            // "…", the suffix and this space.
            charSequence = charSequence + " ";
        }
        super.setText(charSequence, bufferType);
    }

    public interface DispatchDrawListener {
        void onDispatchDraw();
    }
}
