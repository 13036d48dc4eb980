/*
 * Handles a long press on a mine menu row by reading the MineMenuItem from the view's tag and
 * handing it to the owning layout's item listener, when one is set.
 */
package com.ss.android.mine;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.minemenu.MineMenuItem;

public class MineItemLongClickListener implements View.OnLongClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final MineItemLayout layout;

    MineItemLongClickListener(MineItemLayout layout) {
        this.layout = layout;
    }

    @Override
    public boolean onLongClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, 18142, new Class[]{View.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, 18142, new Class[]{View.class}, Boolean.TYPE)).booleanValue();
        }
        MineMenuItem m = (MineMenuItem) v.getTag();
        if (layout.onItemClickListener != null) {
            layout.onItemClickListener.onItemLongClick(m);
        }
        // Returning true consumes the long press, so Android does not also fire the view's
        // ordinary click when the finger lifts.
        return true;
    }
}
