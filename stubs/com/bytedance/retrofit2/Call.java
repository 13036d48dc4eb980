// Replaces com.bytedance.retrofit2.Call of the maker's retrofit fork (not served by any registry):
// one request of a service method. execute() sends it and waits, enqueue(callback) sends it in the
// background and answers on the main thread, cancel() cancels, isCanceled() tells whether it was
// cancelled, clone() is a fresh copy.
package com.bytedance.retrofit2;

import java.io.IOException;

public interface Call<T> {
    HttpResponse<T> execute() throws IOException;

    void enqueue(Callback<T> callback);

    void cancel();

    boolean isCanceled();

    Call<T> clone();
}
