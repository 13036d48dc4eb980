/*
 * Turns plain text into clickable, styled text and handles taps on it. linkify scans a string with
 * one case-insensitive pattern and copies the text between matches. It replaces each web address
 * with a separator drawable plus a label link, and each e-mail address with a link showing the
 * address itself. Both kinds are LinkSpan objects carrying a LinkAction of type 0 or 1. onClick
 * passes that action to a weakly held LinkActionListener, and updateDrawState sets color,
 * underline and size. LinkTouchHandler paints a pressed background over the touched span and lets
 * LinkMovementMethod deliver the click only when the finger lifts over the same span.
 */
package com.ss.android.article.base.utils.link;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.bytedance.common.utility.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.AppResources;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.ui.PaddedDrawableSpan;
import com.ss.android.theme.ThemeResources;

import java.lang.ref.WeakReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LinkSpan extends ClickableSpan {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Link text color; 0 leaves the paint's own color in place.
     */
    private int color;
    private LinkAction linkAction;
    /**
     * Held weakly so the span does not keep the listener alive; once the listener is collected,
     * taps do nothing.
     */
    private WeakReference<LinkActionListener> listener;
    /**
     * Filled only by the six-argument constructor when context is non-null; updateDrawState reads
     * it only when useDip is true and textSize is positive.
     */
    private DisplayMetrics metrics;
    /**
     * Size forced on the text; 0 or less keeps the inherited size. It is read as sp when useDip is
     * true and as pixels otherwise.
     */
    private int textSize;
    private boolean useDip = false;

    /**
     * Tracks one gesture at a time: pressedSpan is the link under the DOWN event, highlightSpan is
     * the background span added to the buffer for it, and pressed records whether DOWN landed on a
     * link.
     */
    public static class LinkTouchHandler extends LinkMovementMethod {
        public static ChangeQuickRedirect changeQuickRedirect;
        private int highlightColor;
        private Object highlightSpan;
        private boolean pressed;
        private ClickableSpan pressedSpan;

        /**
         * The flag selects the themed variant of the pressed-background color through
         * ThemeResources.resolveColorId.
         */
        public LinkTouchHandler(Context context, boolean isDayModel) {
            this.highlightColor = context.getResources().getColor(ThemeResources.resolveColorId(AppResources.color.linkPressedBackground, isDayModel));
        }

        /**
         * Maps the touch to a character offset. Subtracting total padding and adding scroll turns
         * view coordinates into layout coordinates; the vertical position picks the line and the
         * horizontal position picks the offset on it. Returns the first ClickableSpan covering
         * that offset, or null. The TextView must already be laid out, since getLayout() is used
         * directly.
         */
        private ClickableSpan findTouchedSpan(TextView widget, Spannable spannable, MotionEvent event) {
            // When PatchProxy.isSupport accepts the call for changeQuickRedirect, accessDispatch
            // answers it and the code below is skipped; the other methods in this file use the
            // same guard.
            if (PatchProxy.isSupport(new Object[]{widget, spannable, event}, this, changeQuickRedirect, false, 13005, new Class[]{TextView.class, Spannable.class, MotionEvent.class}, ClickableSpan.class)) {
                return (ClickableSpan) PatchProxy.accessDispatch(new Object[]{widget, spannable, event}, this, changeQuickRedirect, false, 13005, new Class[]{TextView.class, Spannable.class, MotionEvent.class}, ClickableSpan.class);
            }
            int x = ((int) event.getX()) - widget.getTotalPaddingLeft();
            int y = ((int) event.getY()) - widget.getTotalPaddingTop();
            Layout layout = widget.getLayout();
            int off = layout.getOffsetForHorizontal(layout.getLineForVertical(y + widget.getScrollY()), x + widget.getScrollX());
            ClickableSpan[] spans = spannable.getSpans(off, off, ClickableSpan.class);
            if (spans.length > 0) {
                return spans[0];
            }
            return null;
        }

        @Override
        public boolean onTouchEvent(@NonNull TextView widget, @NonNull Spannable buffer, @NonNull MotionEvent event) {
            if (PatchProxy.isSupport(new Object[]{widget, buffer, event}, this, changeQuickRedirect, false, 13004, new Class[]{TextView.class, Spannable.class, MotionEvent.class}, Boolean.TYPE)) {
                return ((Boolean) PatchProxy.accessDispatch(new Object[]{widget, buffer, event}, this, changeQuickRedirect, false, 13004, new Class[]{TextView.class, Spannable.class, MotionEvent.class}, Boolean.TYPE)).booleanValue();
            }
            // Every action other than DOWN and MOVE (UP or CANCEL) ends the press.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                this.pressedSpan = findTouchedSpan(widget, buffer, event);
                if (this.pressedSpan != null) {
                    // Removes a highlight left from an earlier gesture, so at most one background
                    // span sits in the buffer.
                    if (this.highlightSpan != null) {
                        buffer.removeSpan(this.highlightSpan);
                    }
                    this.highlightSpan = new BackgroundColorSpan(this.highlightColor);
                    // SPAN_EXCLUSIVE_EXCLUSIVE means text typed at either edge does not
                    // extend the highlight.
                    buffer.setSpan(this.highlightSpan, buffer.getSpanStart(this.pressedSpan), buffer.getSpanEnd(this.pressedSpan), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // Selecting the link's range mirrors what LinkMovementMethod does on DOWN.
                    Selection.setSelection(buffer, buffer.getSpanStart(this.pressedSpan), buffer.getSpanEnd(this.pressedSpan));
                    this.pressed = true;
                } else {
                    // A DOWN outside any link makes the whole gesture return false, leaving the
                    // touch to other handlers.
                    this.pressed = false;
                }
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                ClickableSpan touchedSpan = findTouchedSpan(widget, buffer, event);
                // Sliding off the pressed link cancels the press: the highlight and selection go
                // and pressedSpan is cleared, so the later UP triggers no click. pressed keeps its
                // DOWN value.
                if (this.pressedSpan != null && touchedSpan != this.pressedSpan) {
                    if (this.highlightSpan != null) {
                        buffer.removeSpan(this.highlightSpan);
                        this.highlightSpan = null;
                    }
                    this.pressedSpan = null;
                    Selection.removeSelection(buffer);
                }
            } else {
                if (this.pressedSpan != null) {
                    if (this.highlightSpan != null) {
                        buffer.removeSpan(this.highlightSpan);
                        this.highlightSpan = null;
                    }
                    // Reached only while the finger is still on the pressed link. On UP,
                    // LinkMovementMethod finds the span under the finger and calls its onClick,
                    // which for a LinkSpan reaches the listener.
                    super.onTouchEvent(widget, buffer, event);
                }
                this.pressedSpan = null;
                Selection.removeSelection(buffer);
            }
            // pressed is set only on DOWN, so the gesture is consumed from start to end exactly
            // when it began on a link.
            return this.pressed;
        }
    }

    /**
     * Without a context, metrics stays null and the size stays 0, so only the color and the
     * removed underline are applied.
     */
    public LinkSpan(LinkActionListener listener, LinkAction linkAction, int color) {
        this(null, listener, linkAction, color, 0, false);
    }

    public LinkSpan(Context context, LinkActionListener listener, LinkAction linkAction, int color, int textSize, boolean useDip) {
        this.color = color;
        this.textSize = textSize;
        this.useDip = useDip;
        this.listener = new WeakReference<>(listener);
        this.linkAction = linkAction;
        // Reads the default display metrics for the sp conversion in updateDrawState.
        if (context != null) {
            this.metrics = new DisplayMetrics();
            ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(this.metrics);
        }
    }

    /**
     * Builds "| " plus the localized label. The drawable span replaces the "|" at index 0, index 1
     * stays a plain space, and the LinkSpan covers index 2 to the end. Example: a four-character
     * label gives a six-character string with the link over 2 to 6. The web address itself does
     * not appear; it is kept only in the LinkAction. Color and drawable are resolved once from the
     * night-mode setting, so this text keeps its colors if the mode later changes.
     */
    private static SpannableString buildSeparatorSpan(Context context, LinkAction action, LinkActionListener listener) {
        if (PatchProxy.isSupport(new Object[]{context, action, listener}, null, changeQuickRedirect, true, 13002, new Class[]{Context.class, LinkAction.class, LinkActionListener.class}, SpannableString.class)) {
            return (SpannableString) PatchProxy.accessDispatch(new Object[]{context, action, listener}, null, changeQuickRedirect, true, 13002, new Class[]{Context.class, LinkAction.class, LinkActionListener.class}, SpannableString.class);
        }
        boolean nightMode = AppData.getInstance4().isNightMode();
        int color = context.getResources().getColor(ThemeResources.resolveColorId(AppResources.color.linkText, nightMode));
        PaddedDrawableSpan drawable = new PaddedDrawableSpan(context, ThemeResources.resolveColorId(AppResources.drawable.linkSeparator, nightMode));
        String text = "| " + context.getString(AppResources.string.linkLabel);
        LinkSpan link = new LinkSpan(listener, action, color);
        SpannableString span = new SpannableString(text);
        span.setSpan(drawable, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(link, 2, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    /**
     * Wraps the whole text, here the matched e-mail address, in one LinkSpan colored for the
     * night-mode setting at build time.
     */
    private static SpannableString buildLinkSpan(Context context, LinkAction action, String text, LinkActionListener listener) {
        if (PatchProxy.isSupport(new Object[]{context, action, text, listener}, null, changeQuickRedirect, true, 13003, new Class[]{Context.class, LinkAction.class, String.class, LinkActionListener.class}, SpannableString.class)) {
            return (SpannableString) PatchProxy.accessDispatch(new Object[]{context, action, text, listener}, null, changeQuickRedirect, true, 13003, new Class[]{Context.class, LinkAction.class, String.class, LinkActionListener.class}, SpannableString.class);
        }
        boolean nightMode = AppData.getInstance4().isNightMode();
        int color = context.getResources().getColor(ThemeResources.resolveColorId(AppResources.color.linkText, nightMode));
        SpannableString span = new SpannableString(text);
        span.setSpan(new LinkSpan(listener, action, color), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    // Web addresses are replaced by a separator and a label link, e-mail addresses become links with their own text
    public static CharSequence linkify(Context context, String src, LinkActionListener listener) {
        if (PatchProxy.isSupport(new Object[]{context, src, listener}, null, changeQuickRedirect, true, 13001, new Class[]{Context.class, String.class, LinkActionListener.class}, CharSequence.class)) {
            return (CharSequence) PatchProxy.accessDispatch(new Object[]{context, src, listener}, null, changeQuickRedirect, true, 13001, new Class[]{Context.class, String.class, LinkActionListener.class}, CharSequence.class);
        } else if (TextUtils.isEmpty(src)) {
            return "";
        } else {
            SpannableStringBuilder destBuilder;
            try {
                Pattern attachPattern = Pattern.compile("(http[s]?)://[a-zA-Z0-9\\.\\-]+\\.([a-zA-Z]{2,4})(:\\d+)?(/[a-zA-Z0-9\\.\\-~!$%^&*+?:_/=<>]*)?|[a-zA-Z0-9_-]+@[a-zA-Z0-9_-]+(\\.(com|cn|net|org|edu|gov|mil|int|biz|cc|club|tv|info|mobi|travel|pro|museum|coop|aero|hk|jp|tw|us|uk|ca|mo|de|fr|eu|br|au|at|ar|es|fi|iq|ir|in|il|ie|it|is|kr|kp|se|sg|th|za))+", 2);
                destBuilder = new SpannableStringBuilder();
                // End of the previous match, which is the start of the text not yet copied.
                int last = 0;
                Matcher match = attachPattern.matcher(src);
                while (match.find()) {
                    SpannableString span = null;
                    int start = match.start();
                    // Text between the previous match and this one is copied unchanged, with no
                    // spans.
                    destBuilder.append(src.substring(last, start));
                    last = match.end();
                    String link = src.substring(start, last);
                    if (link.matches("(http[s]?)://[a-zA-Z0-9\\.\\-]+\\.([a-zA-Z]{2,4})(:\\d+)?(/[a-zA-Z0-9\\.\\-~!$%^&*+?:_/=<>]*)?")) {
                        span = buildSeparatorSpan(context, new LinkAction(0, src.substring(start, last)), listener);
                    } else if (link.matches("[a-zA-Z0-9_-]+@[a-zA-Z0-9_-]+(\\.(com|cn|net|org|edu|gov|mil|int|biz|cc|club|tv|info|mobi|travel|pro|museum|coop|aero|hk|jp|tw|us|uk|ca|mo|de|fr|eu|br|au|at|ar|es|fi|iq|ir|in|il|ie|it|is|kr|kp|se|sg|th|za))+")) {
                        span = buildLinkSpan(context, new LinkAction(1, src.substring(start, last)), link, listener);
                    }
                    if (span != null) {
                        destBuilder.append(span);
                    }
                }
                // Appends the tail after the last match, or the whole string when nothing matched.
                destBuilder.append(src.substring(last, src.length()));
                return destBuilder;
            } catch (Exception strExceptionCause) {
                Logger.e("LinkSpan", "exception occurs in processContentUrl, " + strExceptionCause.getCause());
                strExceptionCause.printStackTrace();
                return src;
            }
        }
    }

    /**
     * Forwards this span's LinkAction to the listener if it is still reachable; the widget
     * argument is not used.
     */
    @Override
    public void onClick(View widget) {
        if (PatchProxy.isSupport(new Object[]{widget}, this, changeQuickRedirect, false, 12999, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{widget}, this, changeQuickRedirect, false, 12999, new Class[]{View.class}, Void.TYPE);
        } else if (this.listener != null) {
            LinkActionListener listener = this.listener.get();
            if (listener != null) {
                listener.handleAction(this.linkAction);
            }
        }
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        if (PatchProxy.isSupport(new Object[]{ds}, this, changeQuickRedirect, false, 12998, new Class[]{TextPaint.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{ds}, this, changeQuickRedirect, false, 12998, new Class[]{TextPaint.class}, Void.TYPE);
            return;
        }
        // 0 means no color was given, so the paint keeps its current color.
        if (this.color != 0) {
            ds.setColor(this.color);
        }
        // The underline is always turned off, including the one ClickableSpan draws by default.
        ds.setUnderlineText(false);
        if (this.textSize > 0) {
            if (this.useDip) {
                // COMPLEX_UNIT_SP means textSize is scaled by display density and the font
                // scale.
                ds.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, this.textSize, this.metrics));
            } else {
                // Without useDip the value is applied as raw pixels.
                ds.setTextSize(this.textSize);
            }
        }
    }
}
