package com.bytedance.polaris.model;

/**
 * The task state listeners are told of: coins and the time left until the treasure box opens.
 */
public class TaskStatus {
    public final long coins;
    public final long remainTime;

    public TaskStatus(long coins, long remainTime) {
        this.coins = coins;
        this.remainTime = remainTime;
    }

    public boolean isValid() {
        return coins >= 0 && remainTime >= 0;
    }
}
