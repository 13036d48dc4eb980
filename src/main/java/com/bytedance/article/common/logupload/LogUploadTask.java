/*
 * Runs one background pass over a log type's pending files. It fetches the LogUploadQueue from
 * LogUploaderRegistry, then for each path marks it uploading, has DebugLogUploader upload and
 * delete it, and reports success or failure to the queue.
 */
package com.bytedance.article.common.logupload;

import com.bytedance.frameworks.core.thread.BackgroundTask;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class LogUploadTask extends BackgroundTask {
    public static ChangeQuickRedirect patchRedirect;
	final DebugLogUploader owner;
	final String type;
	final DebugLogUploader.UploadState state;

	LogUploadTask(DebugLogUploader aOwner, String aType,
			DebugLogUploader.UploadState aState) {
		super();
		this.owner = aOwner;
		this.type = aType;
		this.state = aState;
	}

	@Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 279, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 279, new Class[0], Void.TYPE);
        } else {
            try {
                LogUploadQueue queue = LogUploaderRegistry.getUploader(this.type);
                if (queue != null) {
                    List<String> fileList = queue.getPendingFiles();
                    // A null queue, a null list or an empty list skips straight to clearing the
                    // uploading flag.
                    if (fileList != null && !fileList.isEmpty()) {
                        for (String filePath : fileList) {
                            try {
                                queue.markUploading(filePath);
                                // Any exception from reading or deleting lands in the catch below,
                                // so one bad file does not stop the rest.
                                this.owner.uploadLogFile(filePath);
                                queue.onUploadResult(filePath, true);
                            } catch (Throwable uploadError) {
                                queue.onUploadResult(filePath, false);
                            }
                        }
                    }
                }

                // Clearing this lets triggerUpload start the next pass for this type.
                this.state.uploading = false;
            } catch (Throwable error) {
                error.printStackTrace();
            }

        }
    }
}
