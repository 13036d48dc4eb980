/*
 * Row click handler created by RequirementAdapter.bindHolder for each bound row; each click
 * toggles selection of the fixed position it was built with.
 */
package com.ss.android.module.verify_applog;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ItemClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect quickRedirect;
    final RequirementAdapter adapter;
    /**
     * Captured at bind time; every toggle ends in notifyDataSetChanged, which rebinds the rows
     * with new listeners for their current positions.
     */
    final int position;

    ItemClickListener(RequirementAdapter requirementAdapter, int i) {
        this.adapter = requirementAdapter;
        this.position = i;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, quickRedirect, false, 18288, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, quickRedirect, false, 18288, new Class[]{View.class}, Void.TYPE);
        } else {
            this.adapter.toggleSelection(this.position);
        }
    }
}
