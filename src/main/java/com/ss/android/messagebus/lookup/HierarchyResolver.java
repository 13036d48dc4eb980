package com.ss.android.messagebus.lookup;

import com.ss.android.messagebus.EventTarget;

import java.util.List;

/**
 * Lists the targets an event is delivered to: its own type and its super types.
 */
public interface HierarchyResolver {
    List<EventTarget> resolve(EventTarget eventTarget, Object payload);
}
