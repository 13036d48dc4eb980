/*
 * A click handler for one ParamEditor row. It removes that row's entry from the editor's entries
 * list and the row's view from the editor's container, keeping the list and the displayed rows in
 * step.
 */
package com.ss.android.module.verify_applog;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RemoveViewClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final ParamEditor panel;
    final ParamEditor.KeyValue entry;
    final View view;

    /**
     * Holds the editor, the row's entry and the row's view, so one listener instance belongs to
     * exactly one row.
     */
    RemoveViewClickListener(ParamEditor panel, ParamEditor.KeyValue entry, View v) {
        this.panel = panel;
        this.entry = entry;
        this.view = v;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, 18297, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, 18297, new Class[]{View.class}, Void.TYPE);
        } else {
            this.panel.entries.remove(this.entry);
            this.panel.container.removeView(this.view);
        }
    }
}
