/*
 * Binds cursor rows to checkable list rows. Each row shows the string in the title column, and the
 * list's checked state at that position follows the message column. Both column indexes are looked
 * up once in the constructor, so the cursor must already hold both columns named in DialogParams.
 * New rows are inflated from the controller's listItemLayout, which must contain the
 * CheckedTextView with the checkedText id that bindView fills.
 */
package com.ss.android.common.dialog;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.CursorAdapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.AppResources;

public class CheckedCursorAdapter extends CursorAdapter {
    public static ChangeQuickRedirect patchRedirect;
    final DialogController.DialogParams params;
    final RecycleListView listView;
    final DialogController dialogController;
    private final int titleColumnIndex;
    private final int messageColumnIndex;

    CheckedCursorAdapter(DialogController.DialogParams params, Context context, Cursor cursor, boolean autoRequery, RecycleListView listView, DialogController dialogController) {
        super(context, cursor, autoRequery);
        this.params = params;
        this.listView = listView;
        this.dialogController = dialogController;
        // getColumnIndexOrThrow throws IllegalArgumentException when a name is missing, so a wrong
        // titleColumn or messageColumn fails at construction rather than during binding; a null
        // cursor also fails here.
        Cursor c = getCursor();
        this.titleColumnIndex = c.getColumnIndexOrThrow(params.titleColumn);
        this.messageColumnIndex = c.getColumnIndexOrThrow(params.messageColumn);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        if (PatchProxy.isSupport(new Object[]{view, context, cursor}, this, patchRedirect, false, 14638, new Class[]{View.class, Context.class, Cursor.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, context, cursor}, this, patchRedirect, false, 14638, new Class[]{View.class, Context.class, Cursor.class}, Void.TYPE);
            return;
        }
        ((CheckedTextView) view.findViewById(AppResources.AppId.checkedText)).setText(cursor.getString(this.titleColumnIndex));
        // A row is checked only when the message column holds exactly 1. A value of 0, 2 or any
        // other number unchecks it, so a value of 2 clears the check.
        this.listView.setItemChecked(cursor.getPosition(), cursor.getInt(this.messageColumnIndex) == 1);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        if (PatchProxy.isSupport(new Object[]{context, cursor, parent}, this, patchRedirect, false, 14639, new Class[]{Context.class, Cursor.class, ViewGroup.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{context, cursor, parent}, this, patchRedirect, false, 14639, new Class[]{Context.class, Cursor.class, ViewGroup.class}, View.class);
        }
        // attachToRoot is false, so the list attaches the row itself, while parent still supplies
        // the layout params.
        return this.params.inflater.inflate(this.dialogController.listItemLayout, parent, false);
    }
}
