package com.bytedance.common.plugin.framework.model;

/**
 * The kind of process a plugin runs in, or the current process is: the value grows with the
 * process's rank, so a process may load a plugin whose value is not above its own.
 */
public enum ProcessType {
    OTHER(0),
    WORK(2),
    MAIN(3);

    private final int typeValue;

    ProcessType(int typeValue) {
        this.typeValue = typeValue;
    }

    public int getTypeValue() {
        return typeValue;
    }
}
