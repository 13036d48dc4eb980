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
     * Colours only the first match of str2 in str; later matches stay plain.
     */
    public static CharSequence highlightText(String str, String str2, int i) {
        SpannableString spannableString;
        if (PatchProxy.isSupport(new Object[]{str, str2, new Integer(i)}, null, changeQuickRedirect, true, 7045, new Class[]{String.class, String.class, Integer.TYPE}, CharSequence.class)) {
            return (CharSequence) PatchProxy.accessDispatch(new Object[]{str, str2, new Integer(i)}, null, changeQuickRedirect, true, 7045, new Class[]{String.class, String.class, Integer.TYPE}, CharSequence.class);
        } else if (StringUtils.isEmpty(str) || StringUtils.isEmpty(str2)) {
            // Empty text or an empty search string returns the text unchanged as a plain String,
            // not a SpannableString.
            return str;
        } else {
            SpannableString spannableString2 = new SpannableString(str);
            int indexOf = str.indexOf(str2);
            if (indexOf > -1) {
                // For "abcab" with "ab" the span covers 0 to 2.
                spannableString2.setSpan(new ForegroundColorSpan(i), indexOf, str2.length() + indexOf, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableString = spannableString2;
            } else {
                spannableString = spannableString2;
            }
            return spannableString;
        }
    }

    /**
     * For each non-empty term, only its first match in str is coloured; overlapping terms each get
     * their own span.
     */
    public static CharSequence highlightTexts(String str, List<String> list, int i) {
        if (PatchProxy.isSupport(new Object[]{str, list, new Integer(i)}, null, changeQuickRedirect, true, 7044, new Class[]{String.class, List.class, Integer.TYPE}, CharSequence.class)) {
            return (CharSequence) PatchProxy.accessDispatch(new Object[]{str, list, new Integer(i)}, null, changeQuickRedirect, true, 7044, new Class[]{String.class, List.class, Integer.TYPE}, CharSequence.class);
        } else if (StringUtils.isEmpty(str) || list == null || list.isEmpty()) {
            return str;
        } else {
            SpannableString spannableString = new SpannableString(str);
            for (String next : list) {
                // Empty terms are skipped, because indexOf("") would return 0 and add a span of
                // zero length.
                if (!StringUtils.isEmpty(next)) {
                    int indexOf = str.indexOf(next);
                    if (indexOf > -1) {
                        spannableString.setSpan(new ForegroundColorSpan(i), indexOf, next.length() + indexOf, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                }
            }
            return spannableString;
        }
    }
}
