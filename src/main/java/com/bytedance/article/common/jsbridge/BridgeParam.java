/*
 * Describes how JsBridge fills one argument slot. Kind 0 reads jsonKey from the call's JSON params
 * as type and falls back to defaultValue; kind 1 passes the callback id; kind 2 passes the
 * callback result object.
 */
package com.bytedance.article.common.jsbridge;

public class BridgeParam {
    private Object defaultValue;
    private String jsonKey;
    private int kind;
    private Class<?> type;

    /**
     * Used for kinds 1 and 2, which need no type, key or default.
     */
    public BridgeParam(int kind) {
        this.kind = kind;
    }

    public BridgeParam(int kind, Class<?> type, String jsonKey, Object defaultValue) {
        this.kind = kind;
        this.type = type;
        this.jsonKey = jsonKey;
        this.defaultValue = defaultValue;
    }

    public int getKind() {
        return this.kind;
    }

    public Class<?> getType() {
        return this.type;
    }

    public String getJsonKey() {
        return this.jsonKey;
    }

    public Object getDefaultValue() {
        return this.defaultValue;
    }
}
