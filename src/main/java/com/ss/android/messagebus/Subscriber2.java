package com.ss.android.messagebus;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;

/**
 * One subscribing method of one registered object; the object is held weakly.
 */
public class Subscriber2 {
    public final WeakReference<Object> subscriberRef;
    public final Method targetMethod;
    public final EventTarget target;

    public Subscriber2(Object subscriber, Method targetMethod, EventTarget target) {
        this.subscriberRef = new WeakReference<>(subscriber);
        this.targetMethod = targetMethod;
        this.target = target;
    }
}
