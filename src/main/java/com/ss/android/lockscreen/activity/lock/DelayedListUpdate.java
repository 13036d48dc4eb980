/*
 * Main-handler task that DataRequestCallback posts when a load finishes in under one second. It
 * appends that response's cells to the feed and refreshes the list.
 */
package com.ss.android.lockscreen.activity.lock;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.lockscreen.http.data.CellListResponse;

import java.util.ArrayList;

public class DelayedListUpdate implements Runnable {

    public static ChangeQuickRedirect patchRedirect;
    final DataRequestCallback outer;
    final CellListResponse response;

    DelayedListUpdate(DataRequestCallback outer, CellListResponse response) {
        this.outer = outer;
        this.response = response;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 17491, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 17491, new Class[0], Void.TYPE);
            return;
        }
        // The response's cells are the list that onLoaded already filtered. notifyDataSetChanged
        // follows so the list view shows the appended cells.
        outer.activity.feedAdapter.appendCells((ArrayList) response.cells);
        outer.activity.feedAdapter.notifyDataSetChanged();
    }
}
