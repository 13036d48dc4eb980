/*
 * Runnable that retries a failed video load over the main url and two backup urls, rescheduling
 * itself on the controller's handler after each attempt. The controller field bufferPercent serves
 * as the attempt index: 0, 1 and 2 pick mainUrl, backupUrl1 and backupUrl2, and each run adds one.
 * When attempts run out, the index is reset, the retry view is shown and stats are flushed.
 * Nothing runs once canResume is set or when the model has no video1.
 */
package com.ss.android.video;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.video.MediaHelper;
import com.ss.android.video.diagnosis.VideoDiagnosisTask;

public class RetryBackupUrlTask implements Runnable {

    final VideoController controller;

    RetryBackupUrlTask(VideoController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 22831, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 22831, new Class[0], Void.TYPE);
        } else if (!controller.canResume && controller.videoModel != null && controller.videoModel.video != null && controller.videoModel.video.video1 != null) {
            // Two limits cap the attempts: the three urls and the configured maximum. For example,
            // with a maximum of 2, indices 0 and 1 run (1 and 2 are ≤ 2), and index 2 takes the
            // give-up branch because 3 > 2.
            if (controller.bufferPercent < 3 && controller.bufferPercent + 1 <= AppData.getInstance().getVideoRetryMaxCount()) {
                // Each attempt switches to the next url: main, then the two backups
                String url = controller.videoModel.video.video1.mainUrl;
                if (controller.bufferPercent == 1) {
                    url = controller.videoModel.video.video1.backupUrl1;
                } else if (controller.bufferPercent == 2) {
                    url = controller.videoModel.video.video1.backupUrl2;
                }
                String source = MediaHelper.getVideoSource(url);
                // An empty source skips the player reset and the data-source change, but it still
                // uses up an attempt.
                if (!StringUtils.isEmpty(source)) {
                    Logger.debug("VideoController", "retry backup video url");
                    if (VideoFixFlags.isOnlineQuestionFlag16()) {
                        // stop is called before reset only when bit 0x10 of the fix settings is
                        // enabled.
                        controller.mediaPlayer.stop();
                    }
                    controller.mediaPlayer.reset();
                    com.ss.android.video.SSMediaPlayerWrapper.increaseNewPlayerFailTime();
                    if (controller.progressTracker != null) {
                        controller.progressTracker.retryWithUrl(controller.videoId, source);
                    }
                    controller.mediaPlayer.setDataSource(source);
                    controller.startPlayer(true, -1L);
                }
                controller.bufferPercent = controller.bufferPercent + 1;
                // An empty source reschedules with no delay, so the next url is tried at once.
                // Otherwise the delay is the configured seconds × 1000; for example, 3 gives 3000
                // ms.
                controller.handler.postDelayed(this, StringUtils.isEmpty(source) ? 0L : (long) (1000 * AppData.getInstance().getVideoRetryDelaySeconds()));
                if (AppData.getInstance().getAbSettings().isVideoDiagnosisEnabled()) {
                    VideoDiagnosisTask.reportNoResponse(controller.getVideoId(), null);
                }
            } else {
                // Resetting to 0 makes a later retry cycle start again from the main url.
                controller.bufferPercent = 0;
                controller.mediaLayout.dismissLoading();
                controller.mediaLayout.showRetry();
                if (controller.progressTracker != null) {
                    controller.progressTracker.recordPlayEnd(true);
                    controller.progressTracker.flushStats();
                    if (controller.mediaPlayer != null) {
                        controller.mediaPlayer.release();
                    }
                }
            }
        }
    }

    public static ChangeQuickRedirect patchRedirect;
}
