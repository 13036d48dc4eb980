/*
 * Passes a list tap, with its position, to the DialogParams item listener along with the
 * controller's dialog. The dialog is then dismissed unless the list is in single-choice mode, in
 * which case it stays open after the tap.
 */
package com.ss.android.common.dialog;

import android.view.View;
import android.widget.AdapterView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ListItemClickListener implements AdapterView.OnItemClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final DialogController.DialogParams params;
     final DialogController dialogController;

    ListItemClickListener(DialogController.DialogParams params, DialogController dialogController) {
        this.params = params;
        this.dialogController = dialogController;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (PatchProxy.isSupport(new Object[]{adapterView, view, new Integer(position), new Long(id)}, this, patchRedirect, false, 14640, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{adapterView, view, new Integer(position), new Long(id)}, this, patchRedirect, false, 14640, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE);
            return;
        }
        // itemClickListener is called without a null check, so it must be set when this listener
        // is installed; it runs before the dismiss below.
        this.params.itemClickListener.onClick(this.dialogController.dialog, position);
        // isSingleChoice is set by Builder.setItems(int, int, listener); the plain setItems(items,
        // listener) does not set it.
        if (!this.params.isSingleChoice) {
            this.dialogController.dialog.dismiss();
        }
    }
}
