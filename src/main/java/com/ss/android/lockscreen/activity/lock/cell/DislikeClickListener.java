/*
 * Handles the dislike tap for one cell. It reports the dislike through the holder and calls
 * openCell on it. It then tells the holder's listener that the card was hidden, passing the
 * holder's cardView rather than the tapped view.
 */
package com.ss.android.lockscreen.activity.lock.cell;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.lockscreen.http.data.ScreenCell;

public class DislikeClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect dislikeRedirect;
    final ScreenCellHolderThree adapter;
    final ScreenCell cell;

    DislikeClickListener(ScreenCellHolderThree adapter, ScreenCell cell) {
        this.adapter = adapter;
        this.cell = cell;
    }

    @Override
    public void onClick(View v) {
        // A registered PatchProxy replacement runs in place of the whole body.
        if (PatchProxy.isSupport(new Object[]{v}, this, dislikeRedirect, false, 17539, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, dislikeRedirect, false, 17539, new Class[]{View.class}, Void.TYPE);
            return;
        }
        adapter.reportDislike(cell);
        adapter.openCell(cell);
        if (adapter.listener != null) {
            adapter.listener.onCellHidden(adapter.cardView, cell);
        }
    }
}
