/*
 * Base type for hooks: each subclass does its work in install, and setTarget stores an object for
 * it.
 */
package com.bytedance.frameworks.plugin.hook;

public abstract class BaseHook {
    protected Object target;

    public BaseHook() {
    }

    public void setTarget(Object target) {
        this.target = target;
    }

    public abstract void install();
}
