/*
 * Input filter installed on the feedback field (report type 3). It keeps LengthFilter's cap at the
 * given maxLength and also shows a long toast when an edit would bring the text to 200 characters
 * or more.
 */
package com.ss.android.article.base.feature.user.social;

import android.text.InputFilter;
import android.text.Spanned;
import android.widget.Toast;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.AppResources;

public class TextLengthFilter extends InputFilter.LengthFilter {
    public static ChangeQuickRedirect changeQuickRedirect;
    final ReportActivity activity;

    TextLengthFilter(ReportActivity reportActivity, int maxLength) {
        super(maxLength);
        this.activity = reportActivity;
    }

    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        if (PatchProxy.isSupport(new Object[]{source, new Integer(start), new Integer(end), dest, new Integer(dstart), new Integer(dend)}, this, changeQuickRedirect, false, 11799, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Spanned.class, Integer.TYPE, Integer.TYPE}, CharSequence.class)) {
            return (CharSequence) PatchProxy.accessDispatch(new Object[]{source, new Integer(start), new Integer(end), dest, new Integer(dstart), new Integer(dend)}, this, changeQuickRedirect, false, 11799, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Spanned.class, Integer.TYPE, Integer.TYPE}, CharSequence.class);
        }
        // Computes the length after the edit from the incoming range and the replaced range;
        // at exactly 200 it also shows.
        if ((end - start) + (dest.length() - (dend - dstart)) >= 200) {
            Toast.makeText(this.activity, this.activity.getString(AppResources.string.feedback_too_long, new Object[]{Integer.valueOf(200)}), Toast.LENGTH_LONG).show();
        }
        // The actual trimming is done by LengthFilter, using the constructor's maxLength.
        return super.filter(source, start, end, dest, dstart, dend);
    }
}
