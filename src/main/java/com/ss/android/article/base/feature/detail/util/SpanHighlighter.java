/*
 * Builds coloured text by placing ForegroundColorSpan ranges over keyword matches found with
 * String.indexOf, so matching is exact and case-sensitive. highlightText handles one keyword and
 * highlightTexts handles a list. Both colour only a first match and return the input text itself
 * when the text or keywords are empty.
 */
package com.ss.android.article.base.feature.detail.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class SpanHighlighter {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Colours only the first match of keyword in text; later matches stay plain.
     */
    public static CharSequence highlightText(String text, String keyword, int color) {
        SpannableString result;
        if (PatchProxy.isSupport(new Object[]{text, keyword, new Integer(color)}, null, changeQuickRedirect, true, 7045, new Class[]{String.class, String.class, Integer.TYPE}, CharSequence.class)) {
            return (CharSequence) PatchProxy.accessDispatch(new Object[]{text, keyword, new Integer(color)}, null, changeQuickRedirect, true, 7045, new Class[]{String.class, String.class, Integer.TYPE}, CharSequence.class);
        } else if (StringUtils.isEmpty(text) || StringUtils.isEmpty(keyword)) {
            // Returns the String as given, not a SpannableString, so callers must accept either
            // kind of CharSequence.
            return text;
        } else {
            SpannableString spannable = new SpannableString(text);
            int indexOf = text.indexOf(keyword);
            // SPAN_INCLUSIVE_EXCLUSIVE means text inserted at the match start takes the colour,
            // while text inserted at its end does not. When there is no match, a SpannableString
            // with no span is still returned.
            if (indexOf > -1) {
                // For "abcab" with "ab" the span covers 0 to 2.
                spannable.setSpan(new ForegroundColorSpan(color), indexOf, keyword.length() + indexOf, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                result = spannable;
            } else {
                result = spannable;
            }
            return result;
        }
    }

    /**
     * For each non-empty term, only its first match in text is coloured; overlapping terms each get
     * their own span.
     */
    public static CharSequence highlightTexts(String text, List<String> list, int color) {
        if (PatchProxy.isSupport(new Object[]{text, list, new Integer(color)}, null, changeQuickRedirect, true, 7044, new Class[]{String.class, List.class, Integer.TYPE}, CharSequence.class)) {
            return (CharSequence) PatchProxy.accessDispatch(new Object[]{text, list, new Integer(color)}, null, changeQuickRedirect, true, 7044, new Class[]{String.class, List.class, Integer.TYPE}, CharSequence.class);
        } else if (StringUtils.isEmpty(text) || list == null || list.isEmpty()) {
            return text;
        } else {
            SpannableString spannableString = new SpannableString(text);
            for (String next : list) {
                // Skipping empty terms matters because indexOf("") is 0, which would add a
                // zero-length span at the start.
                if (!StringUtils.isEmpty(next)) {
                    int indexOf = text.indexOf(next);
                    if (indexOf > -1) {
                        // Duplicate terms add spans over the same range: for example, ["b", "b"]
                        // in "abc" gives two spans from 1 to 2.
                        spannableString.setSpan(new ForegroundColorSpan(color), indexOf, next.length() + indexOf, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                }
            }
            return spannableString;
        }
    }
}
