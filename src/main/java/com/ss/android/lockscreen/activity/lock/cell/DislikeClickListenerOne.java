/*
 * Serves both the dislike and close buttons of a type-one card for the cell given at construction.
 * A click sends the dislike event and then runs the holder's openCell report. Last, if a
 * CellClickListener is set, it calls onCellHidden with the holder's card view rather than the
 * clicked button.
 */
package com.ss.android.lockscreen.activity.lock.cell;

import android.support.annotation.NonNull;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.lockscreen.http.data.ScreenCell;

public class DislikeClickListenerOne implements View.OnClickListener {
	ScreenCell cell;
	ScreenCellHolderOne holder;

	DislikeClickListenerOne(@NonNull ScreenCellHolderOne holder, ScreenCell cell) {
		this.holder = holder;
		this.cell = cell;
	}

	@Override public void onClick(View v) {
		if(PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, 17525, new Class[]{View.class}, Void.TYPE)){
			PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, 17525, new Class[]{View.class}, Void.TYPE);
		}else{
			holder.reportDislike(cell);
			holder.openCell(cell);
			//dismiss
			if (holder.listener != null) {
				holder.listener.onCellHidden(holder.cardView, cell);
			}
		}
	}

	public static ChangeQuickRedirect patchRedirect;
}
