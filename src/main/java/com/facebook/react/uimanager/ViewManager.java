package com.facebook.react.uimanager;

/**
 * Makes and updates one kind of native view for React content, found by its name. The renderer
 * that would drive it is part of the React Native engine and is not rebuilt here.
 */
public abstract class ViewManager {
    public abstract String getName();
}
