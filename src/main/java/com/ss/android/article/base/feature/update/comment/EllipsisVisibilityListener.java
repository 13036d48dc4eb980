/*
 * Keeps the owner's summary view in step with whether the watched EllipsisTextView is cut off: the
 * summary shows while the text is ellipsized and is removed otherwise. The TextView argument is
 * ignored, so an instance only ever drives its own owner's summary.
 */
package com.ss.android.article.base.feature.update.comment;

import android.view.View;
import android.widget.TextView;

import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.ui.EllipsisTextView;

public class EllipsisVisibilityListener implements EllipsisTextView.EllipsisStatusListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final UpdateItemView owner;

    EllipsisVisibilityListener(UpdateItemView owner) {
        this.owner = owner;
    }

    @Override
    public void onEllipsisStatusChanged(TextView view, boolean ellipsized) {
        if (PatchProxy.isSupport(new Object[]{view, new Byte(ellipsized ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11448, new Class[]{TextView.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, new Byte(ellipsized ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11448, new Class[]{TextView.class, Boolean.TYPE}, Void.TYPE);
        } else {
            // GONE rather than INVISIBLE, so the summary takes no space when the text fits.
            ViewUtils.setViewVisibility(this.owner.summaryView, ellipsized ? View.VISIBLE : View.GONE);
        }
    }
}
