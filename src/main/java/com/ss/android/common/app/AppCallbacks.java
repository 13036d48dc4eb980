/*
 * Holds one static slot for each of five listener kinds: activity start and stop, activity
 * results, state changes, window refresh and context readiness. Each kind has a matching setter
 * and getter, so code anywhere in the process can install a handler and others can fetch it. Each
 * setter replaces the previous listener, and passing null clears the slot.
 */
package com.ss.android.common.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class AppCallbacks {
    public static int sessionFlags = 0;
    public static int sessionMode = 0;
    /**
     * Every slot starts null, so each getter returns null until its setter has run, and callers
     * must check before invoking.
     */
    private static ActivityListener activityListener = null;
    private static ContextListener contextListener = null;
    private static ActivityResultListener resultListener = null;
    private static StateChangeListener stateListener = null;
    private static WindowListener windowListener = null;

    public interface ContextListener {
        void onContextReady(Context context);
    }

    public interface FontSizeListener {
        void onFontSizeChanged(int value);
    }

    public interface ActivityListener {
        void onActivityStarted(Activity activity);

        void onActivityStopped(Activity activity);
    }

    public interface OrientationListener {
        void onOrientationChanged(int value);
    }

    public interface ActivityResultListener {
        /**
         * Unlike the other callbacks, this one returns a boolean to its caller.
         */
        boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
    }

    public interface StateChangeListener {
        void onStateChanged(boolean first, boolean second);
    }

    public interface WindowListener {
        void onWindowRefresh();
    }

    public static void setActivityListener(ActivityListener listener) {
        activityListener = listener;
    }

    public static void setResultListener(ActivityResultListener listener) {
        resultListener = listener;
    }

    public static void setStateListener(StateChangeListener listener) {
        stateListener = listener;
    }

    public static void setWindowListener(WindowListener listener) {
        windowListener = listener;
    }

    public static void setContextListener(ContextListener listener) {
        contextListener = listener;
    }

    public static ActivityListener getActivityListener() {
        return activityListener;
    }

    public static ActivityResultListener getResultListener() {
        return resultListener;
    }

    public static StateChangeListener getStateListener() {
        return stateListener;
    }

    public static WindowListener getWindowListener() {
        return windowListener;
    }

    public static ContextListener getContextListener() {
        return contextListener;
    }
}
