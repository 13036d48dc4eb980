// Replaces com.bytedance.retrofit2.b_2 of the maker's retrofit fork (the call under its short name,
// not served by any registry): one request of a service method. a() sends it and waits, a(callback)
// sends it in the background and answers on the main thread, b() cancels, c() tells whether it was
// cancelled, d() is a fresh copy. The long names (execute, enqueue, cancel, isCanceled) default to
// the short ones.
package com.bytedance.retrofit2;

import java.io.IOException;

public interface b_2<T> {
    ac<T> a() throws IOException;

    void a(d<T> callback);

    void b();

    boolean c();

    b_2<T> d();

    default HttpResponse<T> execute() throws IOException {
        return HttpResponse.of(a());
    }

    default void enqueue(Callback<T> callback) {
        a(callback instanceof d ? (d<T>) callback : new CallbackAdapter<>(callback));
    }

    default void cancel() {
        b();
    }

    default boolean isCanceled() {
        return c();
    }
}
