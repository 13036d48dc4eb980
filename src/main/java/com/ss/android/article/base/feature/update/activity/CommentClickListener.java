/*
 * Click listener for the write dialog's send control; it only calls onSendClicked, so all send
 * handling stays in UpdateWriteDialog.
 */
package com.ss.android.article.base.feature.update.activity;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CommentClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    final UpdateWriteDialog owner;

    CommentClickListener(UpdateWriteDialog dlg) {
        owner = dlg;
    }

    @Override
    public void onClick(View v) {
        // A registered patch replaces the call. Without one, the tap is forwarded with no checks.
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 11262, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 11262, new Class[]{View.class}, Void.TYPE);
        } else {
            owner.onSendClicked();
        }
    }
}
