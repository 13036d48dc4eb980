/*
 * Holds one log record as a type and a value string, the unit LogSender takes from its queue.
 */
package com.bytedance.frameworks.core.monitor;

public class LogEntry {
    public String type;
    public String value;

    public LogEntry(String type, String value) {
        this.type = type;
        this.value = value;
    }
}
