package com.ss.android.article.base.feature.user.social;

import android.text.InputFilter;
import android.text.Spanned;
import android.widget.Toast;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.AppResources;

/**
 * 200-char length limit that also shows a toast once the limit is reached.
 */
public class TextLengthFilter extends InputFilter.LengthFilter {
    public static ChangeQuickRedirect changeQuickRedirect;
    final ReportActivity activity;

    TextLengthFilter(ReportActivity reportActivity, int i) {
        super(i);
        this.activity = reportActivity;
    }

    public CharSequence filter(CharSequence charSequence, int i, int i2, Spanned spanned, int i3, int i4) {
        if (PatchProxy.isSupport(new Object[]{charSequence, new Integer(i), new Integer(i2), spanned, new Integer(i3), new Integer(i4)}, this, changeQuickRedirect, false, 11799, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Spanned.class, Integer.TYPE, Integer.TYPE}, CharSequence.class)) {
            return (CharSequence) PatchProxy.accessDispatch(new Object[]{charSequence, new Integer(i), new Integer(i2), spanned, new Integer(i3), new Integer(i4)}, this, changeQuickRedirect, false, 11799, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Spanned.class, Integer.TYPE, Integer.TYPE}, CharSequence.class);
        }
        // Computes the length after the edit from the incoming range and the replaced range;
        // at exactly 200 it also shows.
        if ((i2 - i) + (spanned.length() - (i4 - i3)) >= 200) {
            Toast.makeText(this.activity, this.activity.getString(AppResources.string.feedback_too_long, new Object[]{Integer.valueOf(200)}), Toast.LENGTH_LONG).show();
        }
        return super.filter(charSequence, i, i2, spanned, i3, i4);
    }
}
