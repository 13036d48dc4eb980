package com.bytedance.common.plugin.framework.model;

/**
 * Whose resources a plugin uses: the app's or its own.
 */
public enum ResourceType {
    APP(0),
    PLUGIN(1);

    private final int typeValue;

    ResourceType(int typeValue) {
        this.typeValue = typeValue;
    }

    public int getTypeValue() {
        return typeValue;
    }
}
