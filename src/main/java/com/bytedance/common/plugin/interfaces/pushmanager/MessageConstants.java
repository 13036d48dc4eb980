/*
 * Static slot for the app's IMessageDepend. Reads give null until setIMessageDepend runs, and the
 * last value set wins.
 */
package com.bytedance.common.plugin.interfaces.pushmanager;

/**
 * Holds the app's IMessageDepend for the push code.
 */
public class MessageConstants {
    /**
     * Volatile, so a depend set on one thread is seen by readers on other threads.
     */
    private static volatile IMessageDepend sMessageDepend;

    private MessageConstants() {
    }

    public static void setIMessageDepend(IMessageDepend depend) {
        sMessageDepend = depend;
    }

    public static IMessageDepend getIMessageDepend() {
        return sMessageDepend;
    }
}
