/*
 * Replaces com.async.stream.Observable (an Rx-like stream library that no registry serves).
 * subscribe runs the producer, on the executor given to subscribeOn or else on the calling
 * thread, and hands its value to the subscriber's onSuccess, or what it threw to onError.
 */
package com.async.stream;

import java.util.concurrent.Executor;

public final class Observable<T> {
    private final Producer<T> producer;
    private final Executor executor;

    private Observable(Producer<T> producer, Executor executor) {
        this.producer = producer;
        this.executor = executor;
    }

    public static <T> Observable<T> fromProducer(Producer<T> producer) {
        return new Observable<>(producer, null);
    }

    public Observable<T> subscribeOn(Executor scheduler) {
        return new Observable<>(producer, scheduler);
    }

    public void subscribe(final Subscribers.SimpleSubscriber<? super T> subscriber) {
        Runnable work = new Runnable() {
            @Override
            public void run() {
                T value;
                try {
                    value = producer.produce();
                } catch (Throwable t) {
                    subscriber.onError(t);
                    return;
                }
                subscriber.onSuccess(value);
            }
        };
        if (executor == null) {
            work.run();
        } else {
            executor.execute(work);
        }
    }
}
