// Replaces com.bytedance.retrofit2.d of the maker's retrofit fork (the callback under its short
// name, not served by any registry): a(call, response) on a response, a(call, error) on a failure.
package com.bytedance.retrofit2;

public interface d<T> extends Callback<T> {
    void a(b_2<T> call, ac<T> response);

    void a(b_2<T> call, Throwable t);

    @Override
    default void onResponse(Call<T> call, ac<T> response) {
        a(call, response);
    }

    @Override
    default void onFailure(Call<T> call, Throwable t) {
        a(call, t);
    }
}
