/*
 * Relays AbManager change notifications to ExperimentManager, which registers this observer in its
 * constructor.
 */
package com.ss.android.abtest;

import android.database.DataSetObserver;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ExperimentObserver extends DataSetObserver {

    public static ChangeQuickRedirect patchRedirect;
    final ExperimentManager manager;

    ExperimentObserver(ExperimentManager manager) {
        this.manager = manager;
    }

    @Override
    public void onChanged() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 4521, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 4521, new Class[0], Void.TYPE);
        } else {
            // Re-reads both flags from the current preferences; the values array is left as it
            // was.
            this.manager.loadFlags();
        }
    }
}
