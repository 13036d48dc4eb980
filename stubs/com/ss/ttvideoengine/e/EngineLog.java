// Replaces com.ss.ttvideoengine.e.c of the maker's video engine (its log switch, not served by any
// registry): turnOn(enabled, level) turns the engine's log on (1) or off and sets its level.
package com.ss.ttvideoengine.e;

public class EngineLog {
    static volatile boolean enabled;
    static volatile int level;

    public static void turnOn(int on, int logLevel) {
        enabled = on == 1;
        level = logLevel;
    }
}
