/*
 * Wraps the TaskInfo a refresh loaded, for delivery to RefreshListener.
 */
package com.bytedance.polaris.model;

/**
 * What a task refresh loaded.
 */
public class RefreshResult {
    public final TaskInfo taskInfo;

    public RefreshResult(TaskInfo taskInfo) {
        this.taskInfo = taskInfo;
    }

    @Override
    public String toString() {
        return "RefreshResult{taskInfo=" + taskInfo + "}";
    }
}
