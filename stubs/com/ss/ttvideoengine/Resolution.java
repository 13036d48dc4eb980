// Replaces com.ss.ttvideoengine.Resolution of the maker's video engine (not served by any
// registry): the clarity the engine should play.
package com.ss.ttvideoengine;

public enum Resolution {
    Standard, High, SuperHigh
}
