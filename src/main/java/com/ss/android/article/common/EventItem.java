/*
 * Click listener that finishes the preview holder's activity on any click, whichever view was
 * clicked.
 */
package com.ss.android.article.common;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class EventItem implements View.OnClickListener {

    public static ChangeQuickRedirect patchRedirect;
    final ThumbPreviewActivity.PreviewHolder holder;

    EventItem(ThumbPreviewActivity.PreviewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, 13182, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, 13182, new Class[]{View.class}, Void.TYPE);
        } else {
            holder.activity.finish();
        }
    }
}
