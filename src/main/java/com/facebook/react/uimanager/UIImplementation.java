/*
 * Holds what serves one React context: the context, a registry of view managers by name, the queue
 * of view operations and the event dispatcher. The shorter constructors build what they are not
 * given: the list becomes a ViewManagerRegistry, and the queue is made around a new
 * NativeViewHierarchyManager that receives that same registry.
 */
package com.facebook.react.uimanager;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.events.EventDispatcher;

import java.util.List;

/**
 * Ties the view managers, the view operation queue and the event dispatcher of one React context
 * together.
 */
public class UIImplementation {
    protected final ReactApplicationContext reactContext;
    protected final ViewManagerRegistry viewManagers;
    protected final UIViewOperationQueue operationsQueue;
    protected final EventDispatcher eventDispatcher;

    public UIImplementation(ReactApplicationContext reactContext, List<ViewManager> viewManagerList, EventDispatcher eventDispatcher) {
        this(reactContext, new ViewManagerRegistry(viewManagerList), eventDispatcher);
    }

    private UIImplementation(ReactApplicationContext reactContext, ViewManagerRegistry viewManagers, EventDispatcher eventDispatcher) {
        // The registry passed to the hierarchy manager is the instance stored in viewManagers, so
        // both look managers up in one map.
        this(reactContext, viewManagers,
                new UIViewOperationQueue(reactContext, new NativeViewHierarchyManager(viewManagers)), eventDispatcher);
    }

    public UIImplementation(ReactApplicationContext reactContext, ViewManagerRegistry viewManagers, UIViewOperationQueue operationsQueue, EventDispatcher eventDispatcher) {
        this.reactContext = reactContext;
        this.viewManagers = viewManagers;
        this.operationsQueue = operationsQueue;
        this.eventDispatcher = eventDispatcher;
    }
}
