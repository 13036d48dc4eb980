/*
 * Click listener for the dialog's submit button that forwards each click to
 * CommentDialog.onSendClicked, where the length check and the send happen.
 */
package com.ss.android.article.base.feature.detail.view;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SubmitClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeRedirect;

    final CommentDialog dialog;

    SubmitClickListener(CommentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if(PatchProxy.isSupport(new Object[]{v}, this, changeRedirect, false, 7058, new Class[]{View.class}, void.class)){
            PatchProxy.accessDispatch(new Object[]{v}, this, changeRedirect, false, 7058, new Class[]{View.class}, void.class);
            return;
        }
        // The clicked view is ignored; the dialog that sends is fixed at construction.
        dialog.onSendClicked();
    }

}
