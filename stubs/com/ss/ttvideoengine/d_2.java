// Replaces com.ss.ttvideoengine.d_2 of the maker's video engine (not served by any registry): told
// when a seek has finished, b(true) when it succeeded.
package com.ss.ttvideoengine;

public interface d_2 {
    void b(boolean success);
}
