// Replaces com.bytedance.retrofit2.t of the maker's retrofit fork (the request being built, under
// its short name, not served by any registry): d() is its URL, a(url) replaces it.
package com.bytedance.retrofit2;

public interface t {
    String d();

    void a(String url);
}
