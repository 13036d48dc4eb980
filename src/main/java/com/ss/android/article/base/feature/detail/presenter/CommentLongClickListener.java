/*
 * Opens a cancellable dialog with a single copy item when a comment view is long-pressed, using
 * the dialog builder, context and strings of the DetailCommentView that created it.
 * CopyTextDialogListener handles the choice, holding this listener and the pressed view.
 */
package com.ss.android.article.base.feature.detail.presenter;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.dialog.NightModeDialog;
import com.ss.android.resource.ids.ResString;

public class CommentLongClickListener implements View.OnLongClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final DetailCommentView holder;

    CommentLongClickListener(DetailCommentView holder) {
        this.holder = holder;
    }

    @Override // android.view.View.OnLongClickListener
    public boolean onLongClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, 6931, new Class[]{View.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, 6931, new Class[]{View.class}, Boolean.TYPE)).booleanValue();
        }
        NightModeDialog.Builder builder = this.holder.settings.createDialogBuilder(this.holder.context);
        builder.setTitle(ResString.copyDialogTitle);
        builder.setItems(new String[]{this.holder.context.getString(ResString.copyAction)}, new CopyTextDialogListener(this, view));
        builder.setCancelable(true);
        builder.show();
        // Returning false reports the long press as unhandled, so Android may still deliver the
        // view's normal click when the finger lifts.
        return false;
    }
}
