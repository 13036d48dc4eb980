// Replaces com.bytedance.common.utility.b.c of the maker's utility library (a thread factory under
// its short name, not served by any registry): see concurrent.DefaultThreadFactory.
package com.bytedance.common.utility.b;

import com.bytedance.common.utility.concurrent.DefaultThreadFactory;

public class c extends DefaultThreadFactory {
    public c(String name) {
        super(name);
    }
}
