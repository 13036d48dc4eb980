package com.bytedance.frameworks.registry;

/**
 * Creates the one instance that {@link SingletonRegistry} keeps for a class.
 */
public interface InstanceProvider<T> {
    T create();
}
