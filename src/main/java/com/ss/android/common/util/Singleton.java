package com.ss.android.common.util;

import com.bytedance.article.util.SingletonFactory;

/**
 * Second name of {@link SingletonFactory}: creates one value on first {@link #get()} and keeps it.
 * createInstance() and newInstance() are other names of {@link #create()}.
 */
public abstract class Singleton<T> extends SingletonFactory<T> {
    public Object createInstance() {
        return create();
    }

    public Object newInstance() {
        return create();
    }
}
