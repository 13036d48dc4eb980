package com.bytedance.polaris.depend;

import com.bytedance.polaris.model.TaskStatus;

/**
 * Told whenever the task state (coins, box countdown) changed.
 */
public interface TaskStatusListener {
    void onTaskStatusChanged(TaskStatus status);
}
