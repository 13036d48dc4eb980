package com.ss.android.video.ttplayer;

/**
 * Starts (or resumes) TTVideoController's playback once a surface is there (handlePause, which
 * prepares and starts the engine): queued by resumeVideo, continuePlay, the end of an end-patch ad
 * and a newly set video source. The flag is handlePause's.
 */
public class ResumeAction implements Runnable {
    final TTVideoController controller;
    final boolean stopSurface;

    ResumeAction(TTVideoController controller) {
        this(controller, false);
    }

    ResumeAction(TTVideoController controller, boolean stopSurface) {
        this.controller = controller;
        this.stopSurface = stopSurface;
    }

    @Override
    public void run() {
        if (controller.isContextAlive() && !controller.isVideoPlaying()) {
            controller.handlePause(stopSurface);
        }
    }
}
