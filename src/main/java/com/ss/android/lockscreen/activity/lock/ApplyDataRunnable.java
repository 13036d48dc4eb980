/*
 * Applies a loaded page of cells to the lock screen feed from the main thread's queue.
 * RequestCallback.onLoaded posts it when a response arrives within one second of the load
 * starting. run then does the same prepend, redraw and scroll-to-top that onLoaded does directly
 * for later responses.
 */
package com.ss.android.lockscreen.activity.lock;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.lockscreen.http.data.CellListResponse;

import java.util.ArrayList;

public class ApplyDataRunnable implements Runnable {
    /**
     * When PatchProxy reports a redirect registered here, run forwards the call through
     * accessDispatch and skips its own body.
     */
    public static ChangeQuickRedirect changeRedirect;
    /**
     * The callback that posted this runnable; the activity is reached through its activity field.
     */
    final RequestCallback owner;
    final CellListResponse page;

    ApplyDataRunnable(RequestCallback owner, CellListResponse page) {
        this.owner = owner;
        this.page = page;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 17486, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 17486, new Class[0], Void.TYPE);
        } else {
            this.owner.activity.feedAdapter.prependCells((ArrayList)this.page.cells);
            this.owner.activity.feedAdapter.notifyDataSetChanged();
            // Selecting position 0 scrolls back to the top, where the newly prepended cells now
            // sit.
            this.owner.activity.feedList.setSelection(0);
        }
    }
}
