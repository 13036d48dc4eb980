/*
 * Decides when a file upload pass may start for a given type and launches it. triggerUpload reads
 * the server header, checks network rules and a per-type ten-minute throttle, then submits a
 * FileUploadTask. Per-type state lives in a static map shared by every FileUploader instance, and
 * the task reads it back through getState to clear the uploading flag.
 */
package com.bytedance.article.common.fileupload;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.frameworks.core.thread.TaskDispatcher;
import com.bytedance.framwork.core.monitor.MonitorNetUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class FileUploader {
    public static ChangeQuickRedirect patchRedirect;
	/**
	 * Static, so each new instance built with a non-null context replaces the one that all
	 * instances use for network checks.
	 */
	private static Context context;
	private static final ConcurrentHashMap<String,FileUploadState> states = new ConcurrentHashMap<String, FileUploadState>();
	public FileUploader(Context aContext) {
		if (aContext != null) {
			context = aContext.getApplicationContext();
		}
	}

	/**
	 * Returns null for a null or empty type; otherwise returns the stored state, creating one with
	 * lastUploadTime 0 and uploading false on first use.
	 */
	FileUploadState getState(String type) {
        FileUploadState state;
        if (PatchProxy.isSupport(new Object[]{type}, this, patchRedirect, false, 285, new Class[]{String.class}, FileUploadState.class)) {
            state = (FileUploadState) PatchProxy.accessDispatch(new Object[]{type}, this, patchRedirect, false, 285, new Class[]{String.class}, FileUploadState.class);
        } else if (TextUtils.isEmpty(type)) {
            state = null;
        } else if (states.containsKey(type)) {
            state = states.get(type);
        } else {
            state = new FileUploader.FileUploadState(type, 0L, false);
            states.put(type, state);
        }
        return state;
    }


	public void triggerUpload(JSONObject aHeader) {
        if (PatchProxy.isSupport(new Object[]{aHeader}, this, patchRedirect, false, 284, new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{aHeader}, this, patchRedirect, false, 284, new Class[]{JSONObject.class}, Void.TYPE);
        } else if (aHeader != null && aHeader.length() > 0 && aHeader.optInt("should_upload_file", 0) != 0) {
            String type = aHeader.optString("type", null);
            // When the keys are absent, the size limit falls back to 61644800 bytes and wifi_only
            // to true.
            long limitFileSize = aHeader.optLong("limit_file_size", 61644800L);
            boolean wifiOnly = aHeader.optBoolean("wifi_only", true);
            if ((!wifiOnly || MonitorNetUtil.isWifi(context)) && MonitorNetUtil.isNetworkAvailable(context) && !TextUtils.isEmpty(type)) {
                FileUploader.FileUploadState state = this.getState(type);
                if (state != null) {
                    long lastUploadTime = state.lastUploadTime;
                    boolean needUpload = state.uploading;
                    long currentTime = System.currentTimeMillis();
                    // 600000 ms is ten minutes, counted from the last start rather than the last
                    // finish. A new type starts at lastUploadTime 0, so its first trigger passes
                    // the time check.
                    if (currentTime - lastUploadTime >= 600000L && !needUpload) {
                        // Set before submitting so that triggers arriving in the meantime are
                        // turned away. The task clears it when it finishes.
                        state.uploading = true;
                        state.lastUploadTime = currentTime;
                        TaskDispatcher.getInstance().submit(new FileUploadTask(this, type, limitFileSize));
                    }
                }
            }

        }
    }

	class FileUploadState {
		String type;
		public long lastUploadTime;
		public boolean uploading;

		FileUploadState(String aType, long aLastUploadTime, boolean aUploading) {
			type = aType;
			lastUploadTime = aLastUploadTime;
			uploading = aUploading;
		}
	}
}
