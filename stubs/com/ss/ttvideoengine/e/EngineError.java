// Replaces com.ss.ttvideoengine.e.a of the maker's video engine (an engine error, not served by any
// registry): a is the error code, b the description.
package com.ss.ttvideoengine.e;

public class EngineError {
    public final int a;
    public final String b;

    public EngineError(int code, String description) {
        this.a = code;
        this.b = description;
    }

    @Override
    public String toString() {
        return "error " + a + ": " + b;
    }
}
