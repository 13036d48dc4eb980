package com.bytedance.frameworks.plugin.manager;

import com.bytedance.frameworks.plugin.receiver.MiraErrorLogReceiver;

/** Reports a plugin process's failure to the main process, whose log receiver logs it. */
public class PluginReporter {
    public static void report(String message, Throwable throwable) {
        MiraErrorLogReceiver.sendLogToMainProcess(message, throwable);
    }
}
