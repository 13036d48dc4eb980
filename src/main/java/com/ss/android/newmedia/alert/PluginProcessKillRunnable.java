package com.ss.android.newmedia.alert;

import android.app.ActivityManager;

/** Posted by AppExitController.killPluginProcesses: kills one ":PluginProcess" process of the app. */
class PluginProcessKillRunnable implements Runnable {
    final AppExitController controller;
    final ActivityManager.RunningAppProcessInfo processInfo;

    PluginProcessKillRunnable(AppExitController controller, ActivityManager.RunningAppProcessInfo processInfo) {
        this.controller = controller;
        this.processInfo = processInfo;
    }

    @Override
    public void run() {
        android.os.Process.killProcess(this.processInfo.pid);
    }
}
