/*
 * Handles taps in a multi-choice list. After the list has toggled the tapped row, this copies the
 * row's new checked state into DialogParams.checkedItems, if that array exists. It then reports
 * the position and state to the multi-choice listener along with the controller's dialog. This
 * keeps the array in step with the list, so CheckedArrayAdapter restores the same checks when rows
 * are rebuilt.
 */
package com.ss.android.common.dialog;

import android.view.View;
import android.widget.AdapterView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CheckedItemListener implements AdapterView.OnItemClickListener {
      public static ChangeQuickRedirect patchRedirect;
      final DialogController.DialogParams params;
     final RecycleListView listView;
     final DialogController dialogController;

    CheckedItemListener(DialogController.DialogParams params, RecycleListView listView, DialogController dialogController) {
        this.params = params;
        this.listView = listView;
        this.dialogController = dialogController;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (PatchProxy.isSupport(new Object[]{adapterView, view, new Integer(position), new Long(id)}, this, patchRedirect, false, 14641, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{adapterView, view, new Integer(position), new Long(id)}, this, patchRedirect, false, 14641, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE);
            return;
        }
        if (this.params.checkedItems != null) {
            // The state is read back from the list instead of flipping the stored flag, so the
            // array always matches what the list shows.
            this.params.checkedItems[position] = this.listView.isItemChecked(position);
        }
        // multiChoiceListener is called without a null check, so it must be set whenever this
        // listener is installed; it runs even when checkedItems is null.
        this.params.multiChoiceListener.onClick(this.dialogController.dialog, position, this.listView.isItemChecked(position));
    }
}
