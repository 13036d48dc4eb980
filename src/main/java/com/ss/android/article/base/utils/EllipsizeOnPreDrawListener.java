/*
 * Trims a TextView's text to a set number of lines by hand, ending it with an ellipsis character,
 * just before the view is next drawn. ViewUtils.limitTextLines registers the listener and tags the
 * view with it. onPreDraw runs once: it unregisters itself and clears that tag, then replaces the
 * text and cancels the frame unless the text already fits.
 */
package com.ss.android.article.base.utils;

import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.AppResources;

public final class EllipsizeOnPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final TextView view;
    final int lineCount;
    public static ChangeQuickRedirect quickRedirect;

    EllipsizeOnPreDrawListener(TextView view, int lineCount) {
        this.view = view;
        this.lineCount = lineCount;
    }

    @SuppressWarnings("deprecation")
    @Override
    public boolean onPreDraw() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 12990, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 12990, new Class[0], Boolean.TYPE)).booleanValue();
        }
        // Unregistering before setText keeps the relayout caused by the new text from trimming it
        // a second time.
        view.getViewTreeObserver().removeOnPreDrawListener(this);
        view.setTag(AppResources.Id.tagEllipsizeListener, null);
        Layout layout = view.getLayout();
        if (layout == null || layout.getLineCount() < lineCount) {
            return true;
        }
        if (layout.getLineCount() == lineCount && layout.getEllipsisStart(lineCount - 1) == 0) {
            return true;
        }
        int end = layout.getLineEnd(lineCount - 1);
        CharSequence original = view.getText();
        // When the line end is 2 or less, the cut point is clamped to the start of the text.
        if (end <= 2) {
            end = 2;
        }
        // Two characters are dropped to make room for the ellipsis. A last kept line ending at
        // offset 40 leaves the first 38 characters plus "…".
        end -= 2;
        CharSequence sub = original.subSequence(0, end);
        SpannableStringBuilder spannable = new SpannableStringBuilder(sub);
        spannable.append('\u2026');
        view.setText(spannable);
        // Returning false cancels this frame, so the shortened text is what gets drawn.
        return false;
    }
}
