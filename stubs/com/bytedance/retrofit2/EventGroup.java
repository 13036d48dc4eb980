// Replaces com.bytedance.retrofit2.EventGroup of the maker's retrofit fork (not served by any
// registry): a request hook. Before a request is sent, onResponse and then onFinish see it (for
// example to add common parameters and to sign the URL).
package com.bytedance.retrofit2;

public interface EventGroup {
    void onResponse(DataLoader request);

    void onFinish(DataLoader request);
}
