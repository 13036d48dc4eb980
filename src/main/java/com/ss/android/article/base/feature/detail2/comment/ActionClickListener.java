/*
 * Passes clicks on a comment item's action view to the item's callback with code 10. This happens
 * only while the item's boundState is 1 and a callback is set; otherwise the click is dropped.
 */
package com.ss.android.article.base.feature.detail2.comment;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ActionClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final CommentItemView holder;

    ActionClickListener(CommentItemView holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // When PatchProxy.isSupport accepts this call, accessDispatch handles it and the local
        // logic below is skipped.
        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, 7754,
                new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, 7754,
                    new Class[]{View.class}, Void.TYPE);
            return;
        }
        if (holder.boundState == 1) {
            if (holder.callback != null) {
                holder.callback.onCallback(10, v, holder);
            }
        }
    }
}
