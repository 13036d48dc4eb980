package com.ss.android.player.listener;

/**
 * Listener of a {@link com.ss.android.player.control.BasePlayer}. The player calls the "on"
 * names; listeners (PlayerLogListener) implement the "do" and "finish" names, one per command
 * sent and per engine reply. The "on" defaults hand each call on to its "do"/"finish" name.
 */
public interface PlayerListener {
    void onPlayerException(int errorCode, Exception e);

    void onCompletion();

    void onBufferingUpdate(long percent);

    void onError(int what, int extra);

    void onInfo(int what, int extra);

    void doStart(boolean firstPlay);

    void doPause(boolean isFromUser);

    void doSetDisplay();

    void doPrepared();

    void doSetData(String url);

    void doRelease(boolean isFromUser);

    void doReset(boolean seekTo);

    void finishRelease();

    void finishPause();

    void finishSetData(String url);

    void finishStop();

    void finishPrepared();

    void finishReset();

    void finishSetDisplay();

    void finishStart();

    void finishSeekTo();

    // Commands sent by the player.

    default void onSetSurface() {
        doSetDisplay();
    }

    default void onSetUrl(String url) {
        doSetData(url);
    }

    default void onStartPlayback(boolean stopOther) {
        onStart(stopOther);
    }

    default void onPausePlayback(boolean stopThread) {
        onPause(stopThread);
    }

    default void onSetBuffering(boolean buffering) {
        doReset(buffering);
    }

    default void onPrepare() {
        doPrepared();
    }

    default void onStop(boolean isFromUser) {
        onRelease(isFromUser);
    }

    // Replies of the engine.

    default void onUrl(String url) {
        finishSetData(url);
    }

    default void onStart() {
        finishStart();
    }

    default void onPrepared() {
        finishPrepared();
    }

    default void onSuspend() {
        finishPause();
    }

    default void onResume() {
    }

    default void onRelease() {
        finishRelease();
    }

    default void onStopped() {
        finishStop();
    }

    default void onBuffering() {
    }

    default void onBufferingStart() {
    }

    default void onErrorCode(int errorCode, int errorType) {
        onError(errorCode, errorType);
    }

    default void onError(int errorCode, Exception e) {
        onPlayerException(errorCode, e);
    }

    default void onProgress(long progress) {
        onBufferingUpdate(progress);
    }

    // The names a listener of a controlled player (EmbeddedAdController) extends: the same three
    // commands (start, pause, stop) as onStartPlayback/onPausePlayback/onStop above, which call them.

    default void onStart(boolean firstPlay) {
        doStart(firstPlay);
    }

    default void onPause(boolean isFromUser) {
        doPause(isFromUser);
    }

    default void onRelease(boolean isFromUser) {
        doRelease(isFromUser);
    }
}
