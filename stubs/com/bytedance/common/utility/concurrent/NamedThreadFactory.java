// Replaces com.bytedance.common.utility.concurrent.NamedThreadFactory of the maker's utility
// library (not served by any registry): see DefaultThreadFactory.
package com.bytedance.common.utility.concurrent;

public class NamedThreadFactory extends DefaultThreadFactory {
    public NamedThreadFactory(String name) {
        super(name);
    }

    public NamedThreadFactory(String name, boolean daemon) {
        super(name, daemon);
    }
}
