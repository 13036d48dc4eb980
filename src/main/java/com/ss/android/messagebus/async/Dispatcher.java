package com.ss.android.messagebus.async;

import com.ss.android.messagebus.Subscriber2;

/**
 * Hands an event to one subscriber, on whatever thread the implementation chooses.
 */
public interface Dispatcher {
    void dispatch(Subscriber2 subscriber, Object event);
}
