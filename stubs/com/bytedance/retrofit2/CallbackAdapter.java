// Part of the replacement of the maker's retrofit fork: hands the short-named answers of a call
// that is not the client's own (a b_2 written by the app) on to a Callback.
package com.bytedance.retrofit2;

final class CallbackAdapter<T> implements d<T> {
    private final Callback<T> callback;

    CallbackAdapter(Callback<T> callback) {
        this.callback = callback;
    }

    @Override
    public void a(b_2<T> call, ac<T> response) {
        callback.onResponse(call instanceof Call ? (Call<T>) call : null, HttpResponse.of(response));
    }

    @Override
    public void a(b_2<T> call, Throwable t) {
        callback.onFailure(call instanceof Call ? (Call<T>) call : null, t);
    }
}
