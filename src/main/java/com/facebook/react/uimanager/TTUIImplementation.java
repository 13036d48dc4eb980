/*
 * Subclass of UIImplementation that adds no behavior of its own and passes each constructor's
 * arguments unchanged to the matching parent constructor.
 */
package com.facebook.react.uimanager;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.events.EventDispatcher;

import java.util.List;

public class TTUIImplementation extends UIImplementation {

    public TTUIImplementation(ReactApplicationContext reactContext, ViewManagerRegistry viewManagers, UIViewOperationQueue operationsQueue, EventDispatcher eventDispatcher) {
        super(reactContext, viewManagers, operationsQueue, eventDispatcher);
    }

    /**
     * Variant that takes a plain list of view managers instead of a registry and an operation
     * queue.
     */
    public TTUIImplementation(ReactApplicationContext reactContext, List<ViewManager> viewManagerList, EventDispatcher eventDispatcher) {
        super(reactContext, viewManagerList, eventDispatcher);
    }
}
