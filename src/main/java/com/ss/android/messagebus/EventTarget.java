/*
 * Equality key pairing an event class with a channel: types match by identity and channels by
 * string equality. Null channel becomes "", so (Foo.class, null) equals (Foo.class, ""); type must
 * be non-null for hashCode.
 */
package com.ss.android.messagebus;

/**
 * What subscribers are keyed by: an event type on a channel.
 */
public class EventTarget {
    public final Class<?> type;
    public final String channel;

    public EventTarget(Class<?> type, String channel) {
        this.type = type;
        this.channel = channel == null ? "" : channel;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof EventTarget)) {
            return false;
        }
        EventTarget other = (EventTarget) o;
        return type == other.type && channel.equals(other.channel);
    }

    @Override
    public int hashCode() {
        return type.hashCode() * 31 + channel.hashCode();
    }
}
