// Replaces com.ss.ttvideoengine.d_2 of the maker's video engine (the seek completion listener under
// its short name, not served by any registry): told when a seek has finished, onCompletion(true)
// when it succeeded.
package com.ss.ttvideoengine;

public interface SeekCompletionListener {
    void onCompletion(boolean success);
}
