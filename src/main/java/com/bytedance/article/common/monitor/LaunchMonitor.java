package com.bytedance.article.common.monitor;

/**
 * The launch state (LaunchState) under the name the application timers use.
 */
public class LaunchMonitor extends LaunchState {
    private LaunchMonitor() {
    }
}
