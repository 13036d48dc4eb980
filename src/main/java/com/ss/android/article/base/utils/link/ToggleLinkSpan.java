/*
 * Clickable text span that reports its own text to a Listener when tapped. It draws in one of two
 * colors depending on a selected flag. SpanMovementMethod sets that flag while the span is
 * pressed, and updateDrawState reads it each time the text is drawn.
 */
package com.ss.android.article.base.utils.link;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ToggleLinkSpan extends ClickableSpan {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Listener listener;
    private int normalColor;
    private boolean selected;
    private int selectedColor;
    private String text;

    public interface Listener {
        void onTextClick(String text);
    }

    public ToggleLinkSpan(String text, Listener listener, int normalColor, int selectedColor) {
        this.text = text;
        this.listener = listener;
        this.normalColor = normalColor;
        this.selectedColor = selectedColor;
    }

    /**
     * Only stores the flag; the color changes when the text is next drawn.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public void onClick(View widget) {
        if (PatchProxy.isSupport(new Object[]{widget}, this, changeQuickRedirect, false, 13008, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{widget}, this, changeQuickRedirect, false, 13008, new Class[]{View.class}, Void.TYPE);
        } else if (this.listener != null) {
            this.listener.onTextClick(this.text);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        if (PatchProxy.isSupport(new Object[]{ds}, this, changeQuickRedirect, false, 13009, new Class[]{TextPaint.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{ds}, this, changeQuickRedirect, false, 13009, new Class[]{TextPaint.class}, Void.TYPE);
            return;
        }
        // super applies the link color and underline; both are then overridden, so the span is
        // never underlined.
        super.updateDrawState(ds);
        ds.setColor(this.selected ? this.selectedColor : this.normalColor);
        ds.setUnderlineText(false);
    }
}
