package com.ss.android.newmedia.message.window;

/**
 * The auto-dismiss timer's task: slides the shown window out.
 */
public class WindowDismissTask implements Runnable {
    final ToastWindowTypeProvider manager;

    WindowDismissTask(ToastWindowTypeProvider manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        this.manager.animateDismiss();
    }
}
