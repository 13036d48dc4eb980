package com.ss.android.newmedia.alert;

/** Posted by AppExitController.killPluginProcesses when exiting: broadcasts the app's kill action. */
class KillApplicationRunnable implements Runnable {
    final AppExitController controller;

    KillApplicationRunnable(AppExitController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        this.controller.killApplication();
    }
}
