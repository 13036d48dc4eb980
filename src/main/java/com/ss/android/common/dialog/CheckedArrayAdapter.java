/*
 * Supplies rows for a list of plain text items and, as each row is built, marks it checked on the
 * RecycleListView when the shared DialogParams.checkedItems array flags that position. The array
 * is only read here; CheckedItemListener writes clicks back into it.
 */
package com.ss.android.common.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CheckedArrayAdapter extends ArrayAdapter<CharSequence> {
    public static ChangeQuickRedirect patchRedirect;
    final DialogController.DialogParams params;
    final RecycleListView listView;

    CheckedArrayAdapter(DialogController.DialogParams params, Context context, int layout, int id, CharSequence[] objects, RecycleListView listView) {
        super(context, layout, id, objects);
        this.params = params;
        this.listView = listView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position), convertView, parent}, this, patchRedirect, false, 14637, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{new Integer(position), convertView, parent}, this, patchRedirect, false, 14637, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        }
        // ArrayAdapter builds or reuses the row's text view from the layout and text id given to
        // the constructor.
        View view = super.getView(position, convertView, parent);
        // This only ever sets checked to true. A null array or a false entry leaves the list's own
        // checked state as it is. checkedItems must be at least as long as the item array, or a
        // position past its end throws.
        if (!(this.params.checkedItems == null || !this.params.checkedItems[position])) {
            this.listView.setItemChecked(position, true);
        }
        return view;
    }
}
