/*
 * Handles touches on text holding ToggleLinkSpan links. A DOWN on a link marks it selected and
 * selects its range, and a MOVE off that link undoes both. An UP or other ending action clears the
 * state and, if the link is still pressed, lets LinkMovementMethod fire its onClick.
 * ToggleLinkSpan.updateDrawState reads the selected flag to choose the pressed color the next time
 * the text is drawn. pressedSpan holds the link of the gesture in progress, so one instance tracks
 * one gesture at a time.
 */
package com.ss.android.article.base.utils.link;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SpanMovementMethod extends LinkMovementMethod {
    public static ChangeQuickRedirect changeQuickRedirect;
    private ToggleLinkSpan pressedSpan;

    /**
     * Same hit test as LinkSpan.LinkTouchHandler, but only ToggleLinkSpan objects count. It maps
     * padding- and scroll-adjusted coordinates to a character offset, then returns the first such
     * span there, or null.
     */
    private ToggleLinkSpan findTouchedSpan(TextView widget, Spannable spannable, MotionEvent event) {
        if (PatchProxy.isSupport(new Object[]{widget, spannable, event}, this, changeQuickRedirect, false, 13007, new Class[]{TextView.class, Spannable.class, MotionEvent.class}, ToggleLinkSpan.class)) {
            return (ToggleLinkSpan) PatchProxy.accessDispatch(new Object[]{widget, spannable, event}, this, changeQuickRedirect, false, 13007, new Class[]{TextView.class, Spannable.class, MotionEvent.class}, ToggleLinkSpan.class);
        }
        int x = ((int) event.getX()) - widget.getTotalPaddingLeft();
        int y = ((int) event.getY()) - widget.getTotalPaddingTop();
        Layout layout = widget.getLayout();
        int off = layout.getOffsetForHorizontal(layout.getLineForVertical(y + widget.getScrollY()), x + widget.getScrollX());
        ToggleLinkSpan[] spans = spannable.getSpans(off, off, ToggleLinkSpan.class);
        if (spans.length > 0) {
            return spans[0];
        }
        return null;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        if (PatchProxy.isSupport(new Object[]{widget, buffer, event}, this, changeQuickRedirect, false, 13006, new Class[]{TextView.class, Spannable.class, MotionEvent.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{widget, buffer, event}, this, changeQuickRedirect, false, 13006, new Class[]{TextView.class, Spannable.class, MotionEvent.class}, Boolean.TYPE)).booleanValue();
        }
        // Any action other than DOWN and MOVE ends the gesture.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            this.pressedSpan = findTouchedSpan(widget, buffer, event);
            if (this.pressedSpan != null) {
                this.pressedSpan.setSelected(true);
                Selection.setSelection(buffer, buffer.getSpanStart(this.pressedSpan), buffer.getSpanEnd(this.pressedSpan));
            }
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            ToggleLinkSpan touchedSpan = findTouchedSpan(widget, buffer, event);
            // Leaving the link clears it, so the UP that follows skips super and no click fires.
            if (this.pressedSpan != null && touchedSpan != this.pressedSpan) {
                this.pressedSpan.setSelected(false);
                this.pressedSpan = null;
                Selection.removeSelection(buffer);
            }
        } else {
            if (this.pressedSpan != null) {
                this.pressedSpan.setSelected(false);
                // On UP, LinkMovementMethod calls onClick of the clickable span under the finger.
                super.onTouchEvent(widget, buffer, event);
            }
            this.pressedSpan = null;
            Selection.removeSelection(buffer);
        }
        // Always true, so every touch on the view is consumed, even one that misses a link.
        return true;
    }
}
