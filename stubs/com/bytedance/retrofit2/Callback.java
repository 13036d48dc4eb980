// Replaces com.bytedance.retrofit2.Callback of the maker's retrofit fork (not served by any
// registry): the answer to an enqueued call, on the main thread. The code overrides onResponse
// with the response under one of its names; the client calls the Response one, which hands on to
// the SsResponse one.
package com.bytedance.retrofit2;

public interface Callback<T> {
    default void onResponse(Call<T> call, Response<T> response) {
        onResponse(call, (SsResponse<T>) response);
    }

    default void onResponse(Call<T> call, SsResponse<T> response) {
    }

    void onFailure(Call<T> call, Throwable t);
}
