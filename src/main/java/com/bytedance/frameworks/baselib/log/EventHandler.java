package com.bytedance.frameworks.baselib.log;

/**
 * Takes the payloads of one type from {@link EventManager} on its worker thread (for example to
 * send them); false when the payload could not be handled.
 */
public interface EventHandler {
    boolean handle(byte[] data);
}
