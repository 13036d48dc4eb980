/*
 * Tracks whether the text view's layout cut off its text and reports it to a listener.
 * dispatchDraw works out the ellipsized flag from the layout: a StaticLayout counts as ellipsized
 * when its last line has ellipsized characters, any other layout when its line count exceeds the
 * value stored by setMaxLines. draw then passes the flag to the listener, and setMaxLines clears
 * it until the next pass.
 */
package com.ss.android.article.base.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.StaticLayout;
import android.util.AttributeSet;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class EllipsisTextView extends TextView {

    public interface EllipsisStatusListener {
        void onEllipsisStatusChanged(TextView textView, boolean ellipsized);
    }

    /**
     * Patch hook: when PatchProxy reports a patch for an overridden method, the patch runs in
     * place of its body.
     */
    public static ChangeQuickRedirect patchRedirect;
    private boolean ellipsized;
    /**
     * Holds the last value passed to setMaxLines; only the branch for layouts other than
     * StaticLayout reads it.
     */
    private int maxLines;
    private EllipsisStatusListener statusListener;

    public EllipsisTextView(Context context) {
        super(context);
    }

    public EllipsisTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public EllipsisTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        if (PatchProxy.isSupport(new Object[]{canvas}, this, patchRedirect, false, 12377, new Class[]{Canvas.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{canvas}, this, patchRedirect, false, 12377, new Class[]{Canvas.class}, Void.TYPE);
            return;
        }
        super.dispatchDraw(canvas);
        Layout layout = getLayout();
        if (layout != null) {
            int lineCount = layout.getLineCount();
            if (lineCount > 0) {
                boolean isEllipsized = false;
                // This branch returns early, so its result never depends on maxLines.
                if (layout instanceof StaticLayout) {
                    if (layout.getEllipsisCount(lineCount - 1) > 0) {
                        isEllipsized = true;
                    }
                    this.ellipsized = isEllipsized;
                    return;
                }
                // Example: maxLines 3 and 4 laid-out lines give true; 3 lines give false.
                if (lineCount > this.maxLines) {
                    isEllipsized = true;
                }
                this.ellipsized = isEllipsized;
            }
        }
    }

    /**
     * View.draw runs dispatchDraw during its pass, so the flag checked below comes from this same
     * draw.
     */
    @Override
    public void draw(Canvas canvas) {
        if (PatchProxy.isSupport(new Object[]{canvas}, this, patchRedirect, false, 12376, new Class[]{Canvas.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{canvas}, this, patchRedirect, false, 12376, new Class[]{Canvas.class}, Void.TYPE);
            return;
        }
        super.draw(canvas);
        // The listener is called on every draw while ellipsized is true and is never called with
        // false.
        if (getLayout() != null && this.ellipsized && this.statusListener != null) {
            this.statusListener.onEllipsisStatusChanged(this, this.ellipsized);
        }
    }

    @Override
    public void setMaxLines(int maxLines) {
        if (PatchProxy.isSupport(new Object[]{new Integer(maxLines)}, this, patchRedirect, false, 12375, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(maxLines)}, this, patchRedirect, false, 12375, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        super.setMaxLines(maxLines);
        this.maxLines = maxLines;
        // Cleared so the listener stays silent until the next dispatchDraw works out the flag for
        // the new limit.
        this.ellipsized = false;
    }

    /**
     * Passing null removes the listener.
     */
    public void setOnEllipsisStatusChangeListener(EllipsisStatusListener listener) {
        this.statusListener = listener;
    }
}
