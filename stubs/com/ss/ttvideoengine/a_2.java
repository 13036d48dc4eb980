// Replaces com.ss.ttvideoengine.a_2 of the maker's video engine (not served by any registry): the
// source of a video's play URL, a() gives it.
package com.ss.ttvideoengine;

public interface a_2 {
    String a();
}
