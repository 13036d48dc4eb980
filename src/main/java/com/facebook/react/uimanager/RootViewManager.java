package com.facebook.react.uimanager;

/**
 * The view manager of React root views.
 */
public class RootViewManager extends ViewManager {
    @Override
    public String getName() {
        return "RootView";
    }
}
