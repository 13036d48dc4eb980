// Replaces com.ss.ttvideoengine.e.a of the maker's video engine (an engine error, not served by any
// registry): code is the error code, description the description.
package com.ss.ttvideoengine.e;

public class EngineError {
    public final int code;
    public final String description;

    public EngineError(int code, String description) {
        this.code = code;
        this.description = description;
    }

    @Override
    public String toString() {
        return "error " + code + ": " + description;
    }
}
