/*
 * Runnable that asks the host fragment to refresh its content with an empty string argument,
 * unless a PatchProxy redirect takes the call.
 */
package com.ss.android.wenda.answer.detail2;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AnswerRefreshTask implements Runnable {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * A strong reference, so a posted instance keeps the fragment reachable until it runs or is
     * removed from its handler.
     */
    final AnswerDetailFragment host;

    AnswerRefreshTask(AnswerDetailFragment host) {
        this.host = host;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 23680, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 23680, new Class[0], Void.TYPE);
        } else {
            host.refreshContent("");
        }
    }
}
