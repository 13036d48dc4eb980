/*
 * Indexes view managers by the name each reports and looks one up by name, throwing when none is
 * registered under it.
 */
package com.facebook.react.uimanager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The view managers by name.
 */
public class ViewManagerRegistry {
    private final Map<String, ViewManager> viewManagers = new HashMap<>();

    public ViewManagerRegistry(List<ViewManager> viewManagerList) {
        for (ViewManager viewManager : viewManagerList) {
            // Managers that report the same name overwrite one another, so the last one in the
            // list wins.
            viewManagers.put(viewManager.getName(), viewManager);
        }
    }

    public ViewManager get(String className) {
        ViewManager viewManager = viewManagers.get(className);
        if (viewManager == null) {
            throw new IllegalArgumentException("No ViewManager defined for class " + className);
        }
        return viewManager;
    }
}
