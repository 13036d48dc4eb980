// Replaces com.bytedance.common.utility.b.d of the maker's utility library (the named thread under
// its short name, not served by any registry): a subclass overrides run() and calls start().
package com.bytedance.common.utility.b;

import com.bytedance.common.utility.concurrent.NamedThread;

public abstract class d extends NamedThread {
    public d() {
        super();
    }

    public d(String name) {
        super(name);
    }
}
