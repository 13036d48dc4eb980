/*
 * Runs one background upload pass for a single file type. It fetches that type's FileUploadQueue
 * from FileUploaderRegistry, checks that the combined size of all pending files stays within
 * limitBytes, then uploads them one by one and reports each outcome to the queue. FileUploader
 * creates it after marking the type's state as uploading, and the run clears that flag on every
 * exit path.
 */
package com.bytedance.article.common.fileupload;

import android.text.TextUtils;

import com.bytedance.frameworks.core.thread.BackgroundTask;
import com.bytedance.framwork.core.monitor.MonitorManager;
import com.bytedance.framwork.core.monitor.MonitorNetUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class FileUploadTask extends BackgroundTask {
    public static ChangeQuickRedirect patchRedirect;

    final FileUploader owner;

    final String type;

    final long limitBytes;

    /**
     * FileUploader.triggerUpload builds this after setting the uploading flag for aType;
     * limitBytes caps the summed size of one run.
     */
    FileUploadTask(FileUploader aOwner, String aType, long aLimitBytes) {
        super();
        this.owner = aOwner;
        this.type = aType;
        this.limitBytes = aLimitBytes;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 286, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 286, new Class[0], Void.TYPE);
        } else {
            try {
                FileUploadQueue queue = FileUploaderRegistry.getUploader(this.type);
                List<File> needUploadList = new ArrayList<>();
                long totalUploadSize = 0L;
                Iterator<String> iterator = queue.getPendingFiles().iterator();

                while (iterator.hasNext()) {
                    String pendingFile = iterator.next();
                    File target = new File(pendingFile);
                    // File.length() gives 0 for a missing file. Example: with a limit of 100 and
                    // files of 40, 50 and 30 bytes, the totals are 40, 90 and 120, so the run
                    // stops at the third file and uploads nothing.
                    totalUploadSize += target.length();
                    // 总大小超过限制时本次不上传
                    if (totalUploadSize > this.limitBytes) {
                        return;
                    }

                    needUploadList.add(target);
                }

                for (File file : needUploadList) {
                    String absolutePath = file.getAbsolutePath();

                    try {
                        // A failure for one file is caught below and reported as false, so the
                        // loop goes on to the next file.
                        queue.markUploading(absolutePath);
                        String targetUrl = MonitorManager.getInstance().getFileUploadUrl();
                        if (TextUtils.isEmpty(targetUrl)) {
                            targetUrl = "http://files.example/file_report/upload";
                        }

                        String result = MonitorNetUtil.uploadFile(MonitorManager.getInstance().appendCommonParams(targetUrl), file, null, "UTF-8", true);
                        JSONObject response = new JSONObject(result);
                        // Only a response whose message equals success, ignoring case, deletes the
                        // local file; anything else, including a missing message, reports failure.
                        if ("success".equalsIgnoreCase(response.optString("message"))) {
                            file.delete();
                            queue.onUploadResult(absolutePath, true);
                        } else {
                            queue.onUploadResult(absolutePath, false);
                        }
                    } catch (Throwable uploadError) {
                        queue.onUploadResult(absolutePath, false);
                    }
                }
            } catch (Throwable error) {
                error.printStackTrace();
            } finally {
                // Lets the next trigger for this type start again, however the run ended.
                this.owner.getState(this.type).uploading = false;
            }

        }
    }

}
