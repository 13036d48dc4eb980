/*
 * Callback told which interface a service was just registered under.
 */
package com.ss.android.article.common.module.b;

public interface ModuleListener {
    void onModuleRegistered(Class moduleClass);
}
