// Replaces com.bytedance.retrofit2.body.ResponseBody of the maker's retrofit fork (not served by
// any registry): the raw body of a response, for a service method declared to return it (with
// @Streaming it is read straight from the connection).
package com.bytedance.retrofit2.body;

import com.bytedance.retrofit2.mime.TypedInput;

public interface ResponseBody extends TypedInput {
}
