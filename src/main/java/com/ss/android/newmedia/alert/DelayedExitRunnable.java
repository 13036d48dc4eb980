package com.ss.android.newmedia.alert;

/** Posted by AppExitController.exitApp 2000 ms after the exit starts: finishes the activity and exits. */
class DelayedExitRunnable implements Runnable {
    final AppExitController controller;

    DelayedExitRunnable(AppExitController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        this.controller.finishAndExit();
    }
}
