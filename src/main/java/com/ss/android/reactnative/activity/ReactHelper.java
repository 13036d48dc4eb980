package com.ss.android.reactnative.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.facebook.react.ReactRootView;

/**
 * Plain stand-in for the React Native host: the React Native engine is not part of this build
 * (stubs/com/facebook/react), so no bundle runs; the screen gets the engine's root view, an empty
 * container, and the lifecycle calls have nothing to hand on.
 */
public class ReactHelper {
    /** The screen that shows the bundle. */
    public interface ReactHost {
        Activity getHostActivity();

        void goBack();

        String getUrl();
    }

    private final ReactHost host;
    private ReactRootView rootView;

    public ReactHelper(ReactHost host) {
        this.host = host;
    }

    public ReactRootView getReactRootView() {
        if (rootView == null && host.getHostActivity() != null) {
            rootView = new ReactRootView(host.getHostActivity());
        }
        return rootView;
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        if (rootView != null && rootView.getParent() instanceof ViewGroup) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        rootView = null;
    }
}
