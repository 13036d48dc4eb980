// Replaces com.bytedance.retrofit2.Call of the maker's retrofit fork (not served by any registry):
// the call under its long name; see b_2.
package com.bytedance.retrofit2;

public interface Call<T> extends b_2<T> {
}
