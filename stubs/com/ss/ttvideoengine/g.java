// Replaces com.ss.ttvideoengine.g of the maker's video engine (not served by any registry): the
// engine's listener. a(e) preparing, b(e) prepared, c(e) first frame shown, d(e) completed,
// a(e, state) playback state (see e_2.j()), b(e, state) load state (1 playable, 2 stalled),
// c(e, percent) buffered, a(e, width, height) video size, a(status) status exception (a listener
// that does not take it may leave it out: this stand-in never reports one), a(error).
package com.ss.ttvideoengine;

public interface g {
    void a(e_2 engine);

    void b(e_2 engine);

    void c(e_2 engine);

    void d(e_2 engine);

    void a(e_2 engine, int playbackState);

    void b(e_2 engine, int loadState);

    void c(e_2 engine, int percent);

    void a(e_2 engine, int width, int height);

    default void a(int status) {
    }

    void a(com.ss.ttvideoengine.e.a error);
}
