package com.bytedance.common.plugin.interfaces.pushmanager;

/**
 * Marks the object that serves the push plugin's local http monitor (the application); the
 * plugin reaches it through OpenUrlReceiverUtil.
 */
public interface HttpMonitorServerWorker {
}
