package com.bytedance.frameworks.service.manager;

import com.ss.android.article.common.module.c.ModuleLoader;

/**
 * One of the names of the app's service registry {@link ModuleLoader} (registerService, getService).
 */
public class ServiceManager extends ModuleLoader {
}
