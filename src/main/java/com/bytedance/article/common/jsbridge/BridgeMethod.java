/*
 * Immutable description of one annotated bridge method, built by MethodScanner and read by
 * JsBridge: the reflected Method, the name JavaScript calls it by, the annotation's namespace as
 * its visibility, and one BridgeParam per Java parameter in declaration order.
 */
package com.bytedance.article.common.jsbridge;

import java.lang.reflect.Method;

public class BridgeMethod {
    private final Method method;
    private final String name;
    private final BridgeParam[] params;
    private final String visibility;

    public BridgeMethod(Method method, String name, String visibility, BridgeParam[] params) {
        this.method = method;
        this.name = name;
        this.visibility = visibility;
        this.params = params;
    }

    public Method getMethod() {
        return this.method;
    }

    public String getName() {
        return this.name;
    }

    public String getVisibility() {
        return this.visibility;
    }

    public BridgeParam[] getParams() {
        return this.params;
    }
}
