package com.bytedance.frameworks.core.monitor;

/**
 * Hands the sender thread's ticks to the registered strategy (memory, cpu and error back-off checks).
 */
public class StrategyCenter {
    private static volatile StrategyProvider provider;

    public interface StrategyProvider {
        void onTimer();
    }

    private static final LogSender.Listener TICK = new LogSender.Listener() {
        @Override
        public void onTick() {
            StrategyProvider current = provider;
            if (current != null) {
                current.onTimer();
            }
        }
    };

    private StrategyCenter() {
    }

    public static void register(StrategyProvider strategyProvider) {
        provider = strategyProvider;
        LogSender.addListener(TICK);
    }
}
