/*
 * Click handler that forwards every click to UpdateItemView.onShareClick, which builds and shows
 * the share dialog. UpdateItemView attaches it to the video icon passed into its constructor.
 */
package com.ss.android.article.base.feature.update.comment;

import android.view.View;
import android.view.View.OnClickListener;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ShareClickListener implements OnClickListener {
    public static ChangeQuickRedirect changeRedirect;
    final UpdateItemView owner;

    ShareClickListener(UpdateItemView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // A Robust patch registered for this method id runs instead of the body.
        if (PatchProxy.isSupport(new Object[] {v}, this, changeRedirect, false, 11444, new Class[] {View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[] {v}, this, changeRedirect, false, 11444, new Class[] {View.class}, void.class);
            return;
        }
        owner.onShareClick();
    }

}
