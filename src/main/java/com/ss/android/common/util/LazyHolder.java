package com.ss.android.common.util;

import com.bytedance.article.util.SingletonFactory;

/**
 * Second name of {@link SingletonFactory}: the value is created on first {@link #get()}.
 */
public abstract class LazyHolder<T> extends SingletonFactory<T> {
}
