/*
 * Makes link text tappable and shows which link is being pressed. A TextView using
 * SpanLinkMovementMethod receives each touch. On ACTION_DOWN it finds the span under the finger
 * and adds a background highlight and a selection over it. Moving off that span clears both. On
 * release the base LinkMovementMethod fires the span's onClick. UpdateLinkSpan.onClick then passes
 * the tap, by actionType, to a ClickCallback that it holds only weakly.
 */
package com.ss.android.article.base.feature.update.activity;

import android.content.Context;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.AppResources;
import com.ss.android.article.base.feature.update.model.Comment;
import com.ss.android.article.base.feature.update.model.UserProfile;
import com.ss.android.theme.ThemeResources;

import java.lang.ref.WeakReference;

public class UpdateLinkSpan extends ClickableSpan {
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Held weakly so the span does not keep the callback's owner alive; once it is collected,
     * onClick returns without doing anything.
     */
    private final WeakReference<ClickCallback> listenerRef;
    private int normalColor;
    private int highlightColor;
    private UserProfile updateItem;
    private long entryId;
    private int position;
    private Comment entry;
    /**
     * Chooses which callback method onClick calls: 0 for the item, 1 for the entry with its
     * comment, 2 for the entry id alone; any other value ignores the tap.
     */
    private int actionType = 0;


    /**
     * Both colours are resolved once here for the given night-mode flag, so the span keeps its
     * colours if the theme later changes.
     */
    public UpdateLinkSpan(Context context, ClickCallback clickCallback, UserProfile item, boolean isNightMode, int position) {
        updateItem = item;
        normalColor = context.getResources().getColor(ThemeResources.resolveColorId(AppResources.Color2.linkNormal, isNightMode));
        highlightColor = context.getResources().getColor(ThemeResources.resolveColorId(AppResources.Color2.linkHighlight, isNightMode));
        listenerRef = new WeakReference<>(clickCallback);
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // When PatchProxy reports a patch for this method, the call is handed to accessDispatch
        // and the body below is skipped; the other methods follow the same pattern.
        if (PatchProxy.isSupport(new Object[]{view}, this, quickRedirect, false, 11370, new Class[]{View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, quickRedirect, false, 11370, new Class[]{View.class}, void.class);
        } else {
            final ClickCallback clickCallback = listenerRef.get();
            if (clickCallback == null) {
                return;
            }
            switch (actionType) {
                case 0:
                    clickCallback.onItemClicked(updateItem, position);
                    break;
                case 1:
                    clickCallback.onEntryClicked(entryId, updateItem, entry);
                    break;
                case 2:
                    clickCallback.onEntryIdClicked(entryId);
                    break;
            }
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        if (PatchProxy.isSupport(new Object[]{ds}, this, quickRedirect, false, 11369, new Class[]{TextPaint.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{ds}, this, quickRedirect, false, 11369, new Class[]{TextPaint.class}, void.class);
        } else {
            // With actionType 1 the paint keeps whatever colour the text already has; every action
            // type loses the underline.
            if (actionType != 1) {
                ds.setColor(normalColor);
            }
            ds.setUnderlineText(false);
        }

    }

    /**
     * Movement method that tracks one pressed span of type T across a touch gesture, drawing a
     * BackgroundColorSpan over it until the finger lifts or leaves it.
     */
    public static class SpanLinkMovementMethod<T extends ClickableSpan> extends LinkMovementMethod {
        public static ChangeQuickRedirect quickRedirect;
        private boolean pressed;
        private T pressedSpan;
        /**
         * The background span currently added to the buffer, kept so it can be removed later; null
         * when nothing is highlighted.
         */
        private Object highlightSpan;
        private int highlightColor;
        private Class<T> spanClass;

        public SpanLinkMovementMethod(final int highlightColor, final Class<T> spanClass) {
            this.highlightColor = highlightColor;
            this.spanClass = spanClass;
        }

        /**
         * Converts the touch point from view coordinates to layout coordinates by removing padding
         * and adding scroll, then maps it to a line and a character offset. For example, x 120
         * with left padding 20 and scrollX 0 gives layout x 100.
         */
        private T findSpanAt(final TextView widget, final Spannable buffer, final MotionEvent event) {
            if (PatchProxy.isSupport(new Object[]{widget, buffer, event}, this, quickRedirect, false, 11372, new Class[]{TextView.class, Spannable.class, MotionEvent.class}, ClickableSpan.class)) {
                return (T) PatchProxy.accessDispatch(new Object[]{widget, buffer, event}, this, quickRedirect, false, 11372, new Class[]{TextView.class, Spannable.class, MotionEvent.class}, ClickableSpan.class);
            } else {
                int x = (int) event.getX();
                int y = (int) event.getY();
                x -= widget.getTotalPaddingLeft();
                y -= widget.getTotalPaddingTop();
                x += widget.getScrollX();
                y += widget.getScrollY();
                Layout layout = widget.getLayout();
                int line = layout.getLineForVertical(y);
                int off = layout.getOffsetForHorizontal(line, x);
                // A zero-length range returns every span of spanClass that covers the offset; only
                // the first is used, and null comes back when there is none.
                ClickableSpan[] link = buffer.getSpans(off, off, spanClass);
                ClickableSpan span = null;
                if (link.length > 0) {
                    span = link[0];
                }
                return (T) span;
            }
        }


        /**
         * True from an ACTION_DOWN on a span until the next ACTION_DOWN, since later events never
         * reset it.
         */
        public boolean isPressed() {
            return pressed;
        }

        @Override
        public boolean onTouchEvent(
                final TextView widget, final Spannable buffer,
                final MotionEvent event) {
            if (PatchProxy.isSupport(new Object[]{widget, buffer, event}, this, quickRedirect, false, 11371, new Class[]{TextView.class, Spannable.class, MotionEvent.class}, boolean.class)) {
                return (boolean) PatchProxy.accessDispatch(new Object[]{widget, buffer, event}, this, quickRedirect, false, 11371, new Class[]{TextView.class, Spannable.class, MotionEvent.class}, boolean.class);
            } else {
                // Removes any leftover highlight before adding the new one, so at most one
                // background span is ever present.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    pressedSpan = findSpanAt(widget, buffer, event);
                    if (pressedSpan != null) {
                        if (highlightSpan != null) {
                            buffer.removeSpan(highlightSpan);
                        }
                        highlightSpan = new BackgroundColorSpan(highlightColor);
                        // With exclusive bounds, text inserted at either edge of the link is not
                        // covered by the highlight.
                        buffer.setSpan(
                                highlightSpan, buffer.getSpanStart(pressedSpan),
                                buffer.getSpanEnd(pressedSpan), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        );
                        Selection.setSelection(
                                buffer, buffer.getSpanStart(pressedSpan),
                                buffer.getSpanEnd(pressedSpan)
                        );
                        pressed = true;
                    } else {
                        pressed = false;
                    }
                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    // Leaving the pressed span cancels the press visually, and clearing
                    // pressedSpan stops the later release from firing a click.
                    final T span = findSpanAt(widget, buffer, event);
                    if (pressedSpan != null && span != pressedSpan) {
                        if (highlightSpan != null) {
                            buffer.removeSpan(highlightSpan);
                            highlightSpan = null;
                        }
                        pressedSpan = null;
                        Selection.removeSelection(buffer);
                    }
                } else {
                    // Runs on ACTION_UP, ACTION_CANCEL and every other action; only when a span is
                    // still pressed does the base class get the event, and on ACTION_UP the base
                    // class calls the touched span's onClick.
                    if (pressedSpan != null) {
                        if (highlightSpan != null) {
                            buffer.removeSpan(highlightSpan);
                            highlightSpan = null;
                        }
                        super.onTouchEvent(widget, buffer, event);
                    }
                    pressedSpan = null;
                    Selection.removeSelection(buffer);
                }
                // Returning true makes the TextView consume the rest of a gesture that began on a
                // link, even after the finger moves off it.
                return pressed;
            }
        }
    }

    /**
     * Receives the clicks routed by onClick; which method is called depends on the span's
     * actionType.
     */
    public interface ClickCallback {
        void onEntryClicked(long entryId, UserProfile item, Comment entry);

        void onItemClicked(UserProfile item, int position);

        void onEntryIdClicked(long entryId);
    }
}
