/*
 * Reflects a VideoPreloader download in the detail activity's UI. Progress and cancel callbacks
 * drive a progress dialog stored on the activity, creating it on first use. State-change and
 * success callbacks show a toast and close the loading dialog. On success the downloaded file gets
 * an ".mp4" suffix and is handed to the media scanner so it appears in the media store.
 */
package com.ss.android.ugc.detail.detail.ui.v2.view;

import android.media.MediaScannerConnection;
import android.webkit.MimeTypeMap;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.util.ToastUtils;
import com.ss.android.ugc.detail.res.DetailResourceIds;
import com.ss.android.ugc.detail.detail.model.VideoInfo2;
import com.ss.android.ugc.detail.video.LoadingProgressDialog;
import com.ss.android.ugc.detail.video.VideoPreloader;

import java.io.File;

public class DetailDownloadListener implements VideoPreloader.PreloadListener {
    /**
     * Patch hook read by PatchProxy. Each callback runs the registered replacement instead of its
     * own body when isSupport reports one.
     */
    public static ChangeQuickRedirect changeRedirect;
    final TikTokDetailActivity activity;
    DetailDownloadListener(TikTokDetailActivity arg1) {
        this.activity= arg1;
    }

    @Override
    public void onStart(VideoInfo2 videoInfo) {
        if(PatchProxy.isSupport(new Object[]{videoInfo}, this, changeRedirect,false,21576,new Class[]{VideoInfo2.class},Void.TYPE)){
            PatchProxy.accessDispatch(new Object[] {
                    videoInfo
            }, this, changeRedirect,false,21576,new Class[] {
                    VideoInfo2.class
            },Void.TYPE);
        }
        else {
            // The download has begun, so the loading dialog opened before it is closed.
            this.activity.dismissLoadingDialog();
        }
    }

    @Override
    public void onStateChange(VideoInfo2 videoInfo, int state) {
        if(PatchProxy.isSupport(new Object[]{videoInfo, Integer.valueOf(state)}, this, changeRedirect,false,21575,new Class[]{VideoInfo2.class,int.class},Void.TYPE)){
            PatchProxy.accessDispatch(new Object[] {videoInfo,state}, this, changeRedirect,false,21575,new Class[] { VideoInfo2.class,int.class},Void.TYPE);
        }
        else if(this.activity.isViewValid()){
            // Skipped once the activity's views are no longer valid, and for any video other than
            // the download the activity currently tracks, so updates for other videos show
            // nothing.
            if(this.activity.isCurrentDownload(videoInfo)){
                // Default text for any state without its own case. States 0, 1 and 3 pick their
                // own text, while 2 and every other value end with this one; for example, state 7
                // shows the default text.
                int textId = DetailResourceIds.DOWNLOAD_STATE_OTHER_TEXT;
                switch (state) {
                    case 0:
                        textId=DetailResourceIds.DOWNLOAD_STATE_ZERO_TEXT;
                        break;
                    case 1:
                        textId=DetailResourceIds.DOWNLOAD_STATE_ONE_TEXT;
                        break;
                    case 2:
                        textId=DetailResourceIds.DOWNLOAD_STATE_OTHER_TEXT;
                        break;
                    case 3:
                        textId=DetailResourceIds.DOWNLOAD_STATE_THREE_TEXT;
                        break;
                }
                ToastUtils.showToast(this.activity, textId);
                this.activity.dismissLoadingDialog();
            }
        }
    }

    @Override
    public void onSuccess(VideoInfo2 videoInfo, String fileName) {
        if(PatchProxy.isSupport(new Object[]{videoInfo,fileName}, this, changeRedirect,false,21574,new Class[]{VideoInfo2.class, String.class},Void.TYPE)){
            PatchProxy.accessDispatch(new Object[] {videoInfo,fileName}, this, changeRedirect,false,21574,new Class[] { VideoInfo2.class, String.class},Void.TYPE);
        }
        else if(this.activity.isViewValid()){
            // Example: fileName "/dir/clip" is renamed to "/dir/clip.mp4", and that new path is
            // what the scanner receives.
            File file=new File(fileName);
            String target=fileName+".mp4";
            file.renameTo(new File(target));
            ToastUtils.showToast(this.activity, DetailResourceIds.DOWNLOAD_SAVED_TEXT);
            // Scans the renamed path with the MIME type MimeTypeMap gives for "mp4", so media apps
            // can list the saved video.
            MediaScannerConnection.scanFile(
                    this.activity, new String[]{ target },
                    new String[]{ MimeTypeMap.getSingleton().getMimeTypeFromExtension("mp4") },
                    new MediaScanCallback(this));
            this.activity.dismissLoadingDialog();
        }
    }

    @Override
    public void onCancel(VideoInfo2 videoInfo) {
        if(PatchProxy.isSupport(new Object[]{videoInfo}, this, changeRedirect,false,21578,new Class[]{VideoInfo2.class},Void.TYPE)){
            PatchProxy.accessDispatch(new Object[] {videoInfo}, this, changeRedirect,false,21578,new Class[] { VideoInfo2.class},Void.TYPE);
        }
        else {
            // The dialog is created lazily on the activity, so whichever of onCancel or onProgress
            // runs first opens it and later calls reuse it.
            if (this.activity.progressDialog == null) {
                this.activity.progressDialog = LoadingProgressDialog.showLoading(activity, this.activity.getResources().getString(DetailResourceIds.DOWNLOAD_PROGRESS_TEXT));
            }
            // A cancel resets the bar to zero rather than closing the dialog.
            this.activity.progressDialog.setProgress(0);
        }
    }

    @Override
    public void onProgress(VideoInfo2 videoInfo, int progress) {
        if(PatchProxy.isSupport(new Object[]{videoInfo,Integer.valueOf(progress)}, this, changeRedirect,false,21577,new Class[]{VideoInfo2.class,int.class},Void.TYPE)){
            PatchProxy.accessDispatch(new Object[] {videoInfo,progress}, this, changeRedirect,false,21577,new Class[] { VideoInfo2.class,int.class},Void.TYPE);
        }
        else {
            if (this.activity.progressDialog == null) {
                this.activity.progressDialog = LoadingProgressDialog.showLoading(this.activity, this.activity.getResources().getString(DetailResourceIds.DOWNLOAD_PROGRESS_TEXT));
            }
            // progress is passed to the dialog unchanged, with no clamping here.
            this.activity.progressDialog.setProgress(progress);
        }
    }
}
