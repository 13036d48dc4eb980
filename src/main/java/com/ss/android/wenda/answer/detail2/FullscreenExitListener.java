/*
 * Reacts to the exit event of FullscreenVideoFrame by calling clearState on the
 * AnswerDetailFragment the listener was created with.
 */
package com.ss.android.wenda.answer.detail2;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.ui.view.FullscreenVideoFrame;

public class FullscreenExitListener implements FullscreenVideoFrame.ExitListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    final AnswerDetailFragment host;

    FullscreenExitListener(AnswerDetailFragment host) {
        this.host = host;
    }

    @Override
    public void onExit() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23691, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23691, new Class[0], Void.TYPE);
        } else {
            // No other work happens on exit, so any restoring after fullscreen depends entirely on
            // clearState.
            host.clearState();
        }
    }
}
