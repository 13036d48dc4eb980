/*
 * Keeps the ThumbPreviewActivity page indicator in step with the observed data set by redrawing it
 * whenever that data set reports a change.
 */
package com.ss.android.article.common;

import android.database.DataSetObserver;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ThumbDataObserver extends DataSetObserver {
    public static ChangeQuickRedirect patchRedirect;
    final ThumbPreviewActivity activity;

    ThumbDataObserver(ThumbPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 13172, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 13172, new Class[0], Void.TYPE);
        } else {
            super.onChanged();
            // Re-applies the activity's current selectedIndex, which ThumbPageListener updates
            // when a page is selected.
            activity.updateIndicator(activity.selectedIndex);
        }
    }
}
