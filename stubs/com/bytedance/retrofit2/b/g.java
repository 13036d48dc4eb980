// Replaces com.bytedance.retrofit2.b.g of the maker's retrofit fork (TypedOutput under its short
// name, not served by any registry).
package com.bytedance.retrofit2.b;

import com.bytedance.retrofit2.mime.TypedOutput;

public interface g extends TypedOutput {
}
