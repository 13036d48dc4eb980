/*
 * Shared by the dislike and close buttons of a type-two card and tied to one cell. A click runs
 * holder.reportDislike and then holder.openCell for the same cell. Last, when a CellClickListener
 * is set, it calls onCellHidden with the holder's card view, not the tapped button.
 */
package com.ss.android.lockscreen.activity.lock.cell;

import android.support.annotation.NonNull;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.lockscreen.http.data.ScreenCell;

public class DislikeClickListenerTwo implements View.OnClickListener {
	public static ChangeQuickRedirect patchRedirect;
	ScreenCell cell;
	ScreenCellHolderTwo holder;

	DislikeClickListenerTwo(@NonNull ScreenCellHolderTwo holder, ScreenCell cell) {
		this.holder = holder;
		this.cell = cell;
	}

	@Override public void onClick(View v) {
		if(PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, 17531, new Class[]{View.class}, Void.TYPE)){
			PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, 17531, new Class[]{View.class}, Void.TYPE);
		}else{
			holder.reportDislike(cell);
			holder.openCell(cell);
			//dismiss
			if (holder.listener != null) {
				holder.listener.onCellHidden(holder.cardView, cell);
			}
		}
	}
}
