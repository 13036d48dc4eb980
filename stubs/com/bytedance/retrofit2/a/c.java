// Replaces com.bytedance.retrofit2.a.c of the maker's retrofit fork (the sent request under its
// short name, not served by any registry): see client.Request, which is this class.
package com.bytedance.retrofit2.a;

public abstract class c {
}
