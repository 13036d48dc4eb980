/*
 * Receives a string-to-string context map through setEnterContext.
 */
package com.ss.android.common.app;

import java.util.Map;

public interface LifeCycleRegistry {
    void setEnterContext(Map<String, String> map);
}
