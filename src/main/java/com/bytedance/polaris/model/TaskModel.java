package com.bytedance.polaris.model;

/**
 * A task answer as the picture-group page receives it.
 */
public class TaskModel extends TaskResult {
}
