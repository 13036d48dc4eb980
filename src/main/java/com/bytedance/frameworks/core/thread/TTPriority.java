package com.bytedance.frameworks.core.thread;

/**
 * How urgent a queued task is, and which pool (plain or API requests) runs it.
 */
public class TTPriority {
    private TTPriority() {
    }

    public enum Priority {
        LOW(0),
        NORMAL(1),
        HIGH(2),
        IMMEDIATE(3);

        private final int value;

        Priority(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum ThreadType {
        DEFAULT(0),
        API(1);

        private final int value;

        ThreadType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
