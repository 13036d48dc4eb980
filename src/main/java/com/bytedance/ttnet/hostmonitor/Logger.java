/*
 * Decides once, from com.bytedance.common.utility.Logger's debug flag, whether logging is at DEBUG
 * or OFF. Each static method forwards to the shared Printer only when that level is at or below
 * the message's level. Enum order is DEBUG < INFO < ERROR < OFF, so DEBUG prints every message and
 * OFF prints none.
 */
package com.bytedance.ttnet.hostmonitor;

public class Logger {
    private LogLevel logLevel;
    private Printer printer;

    private Logger() {
        logLevel = com.bytedance.common.utility.Logger.isDebugEnabled() ? LogLevel.DEBUG : LogLevel.OFF;
        printer = new DefaultPrinter();
    }

    /**
     * The instance is built the first time any logging method runs, and the JVM's class
     * initialization makes that happen once; a later change to the debug flag is never picked up.
     */
    private static class Holder {
        private static final Logger instance = new Logger();
    }

    public static void error(String tag, String msg) {
        if (Holder.instance.logLevel.compareTo(LogLevel.ERROR) <= 0) {
            Holder.instance.printer.error(tag, msg);
        }
    }

    public static void error(String tag, String msg, Throwable ex) {
        if (Holder.instance.logLevel.compareTo(LogLevel.ERROR) <= 0) {
            Holder.instance.printer.error(tag, msg, ex);
        }
    }

    public static void info(String tag, String msg) {
        if (Holder.instance.logLevel.compareTo(LogLevel.INFO) <= 0) {
            Holder.instance.printer.info(tag, msg);
        }
    }

    public static void debug(String tag, String msg) {
        if (Holder.instance.logLevel.compareTo(LogLevel.DEBUG) <= 0) {
            Holder.instance.printer.debug(tag, msg);
        }
    }

    public interface Printer {
        void debug(String tag, String msg);

        void info(String tag, String msg);

        void error(String tag, String msg);

        void error(String tag, String msg, Throwable ex);
    }

    public enum LogLevel {
        DEBUG, INFO, ERROR, OFF
    }
}
