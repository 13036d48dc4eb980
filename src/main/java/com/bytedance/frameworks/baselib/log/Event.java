package com.bytedance.frameworks.baselib.log;

/**
 * One queued payload of {@link EventManager}, by type.
 */
final class Event {
    final String type;
    final byte[] data;

    Event(String type, byte[] data) {
        this.type = type;
        this.data = data;
    }
}
