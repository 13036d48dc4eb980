/*
 * Lifecycle callbacks that a monitor receives: destroy, pause, resume, stop and an optional start.
 */
package com.ss.android.common.app;

public interface ImageRecyclable {

    /**
     * Empty implementations of every callback, so a subclass overrides only the ones it needs.
     */
    public static class LifeCycleMonitorAdapter implements ImageRecyclable {
        @Override
        public void onResume() {
        }

        @Override
        public void onPause() {
        }

        @Override
        public void onStop() {
        }

        @Override
        public void onDestroy() {
        }
    }

    void onDestroy();

    void onPause();

    void onResume();

    void onStop();

    /** Empty unless the monitor needs it (MessageAdapter overrides it). */
    default void onStart() {
    }
}
