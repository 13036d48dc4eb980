/*
 * Replaces com.async.stream.Subscribers (an Rx-like stream library that no registry serves):
 * SimpleSubscriber receives either the produced value or the error that producing it raised.
 */
package com.async.stream;

public final class Subscribers {
    private Subscribers() {
    }

    public abstract static class SimpleSubscriber<T> {
        public abstract void onSuccess(T value);

        public abstract void onError(Throwable error);
    }
}
