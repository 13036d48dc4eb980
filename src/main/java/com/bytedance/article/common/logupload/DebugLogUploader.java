/*
 * Uploads debug log files, whose lines are JSON objects, through LogUploader in batches.
 * triggerUpload checks the server header, network rules and a per-type ten-minute throttle, then
 * submits a LogUploadTask with that type's state; the task calls uploadLogFile for each pending
 * path and clears the state's uploading flag. uploadLogFile reads a file line by line through
 * uploadFileLines, which hands batches to sendLogBatch, and deletes the file afterwards. Per-type
 * state sits in a static map shared by all instances, while the report header is cached per
 * instance.
 */
package com.bytedance.article.common.logupload;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.frameworks.core.monitor.LogUploader;
import com.bytedance.frameworks.core.thread.TaskDispatcher;
import com.bytedance.framwork.core.monitor.MonitorManager;
import com.bytedance.framwork.core.monitor.MonitorNetUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.LinkedList;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上传调试日志文件
 */
public class DebugLogUploader {
    public static ChangeQuickRedirect patchRedirect;
	private Context context;
	/**
	 * Filled on the first batch that has data and reused for every later batch from this instance.
	 */
	private volatile JSONObject cachedHeader;

	private static final ConcurrentHashMap<String,UploadState> uploadStates = new ConcurrentHashMap<String, UploadState>();
	public DebugLogUploader(Context mContext) {
		if (mContext != null) {
			context = mContext.getApplicationContext();
		}
	}

	/**
	 * Reads the file as lines in the platform default charset and sends them in batches; the
	 * stream is closed in finally even when a read fails.
	 */
	private void uploadFileLines(File file) throws IOException, JSONException {
        if (PatchProxy.isSupport(new Object[]{file}, this, patchRedirect, false, 276, new Class[]{File.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{file}, this, patchRedirect, false, 276, new Class[]{File.class}, Void.TYPE);
        } else if (file != null && file.exists()) {
            InputStream in = null;
            try {
                LinkedList<String> list = new LinkedList<>();
                in = new FileInputStream(file);
                InputStreamReader streamReader = new InputStreamReader(in);
                BufferedReader reader = new BufferedReader(streamReader);
                int count = 0;

                // 每累计超过100行发送一批
                for (String line; (line = reader.readLine()) != null; ) {
                    list.add(line);
                    // The count check runs after adding, so a batch goes out at 101 lines;
                    // sendLogBatch empties the list, so count and list restart together.
                    if (++count > 100) {
                        sendLogBatch(list);
                        count = 0;
                    }
                }

                // Sends the remaining lines; for an empty file, or one whose lines were all sent
                // already, the list is empty and nothing is uploaded.
                sendLogBatch(list);
            } finally {
                if (in != null) {
                    in.close();
                }

            }

        }
    }

	/**
	 * Called by LogUploadTask for each pending path. Read errors propagate, as does a
	 * RuntimeException when the file still exists and cannot be deleted, so the task reports that
	 * path as failed.
	 */
	void uploadLogFile(String aFilePath) throws IOException, JSONException {
        if (PatchProxy.isSupport(new Object[]{aFilePath}, this, patchRedirect, false, 275, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{aFilePath}, this, patchRedirect, false, 275, new Class[]{String.class}, Void.TYPE);
        } else if (!TextUtils.isEmpty(aFilePath)) {
            File file = new File(aFilePath);
            if (file.exists()) {
                this.uploadFileLines(file);

                if (file.exists() && !file.delete()) {
                    throw new RuntimeException("file delete failed");
                }
            }
        }
    }

	/**
	 * Drains list with poll, so it is empty on return. Lines that are not valid JSON objects are
	 * dropped, and when none parse nothing is sent. Any error is printed and swallowed, so send
	 * failures never reach uploadLogFile.
	 */
	private void sendLogBatch(LinkedList<String> list) {
        if (PatchProxy.isSupport(new Object[]{list}, this, patchRedirect, false, 277, new Class[]{LinkedList.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{list}, this, patchRedirect, false, 277, new Class[]{LinkedList.class}, Void.TYPE);
        } else {
            try {
                JSONObject payload = new JSONObject();
                JSONArray dataArray = new JSONArray();

                while (!list.isEmpty()) {
                    String jsonStr = list.poll();

                    try {
                        dataArray.put(new JSONObject(jsonStr));
                    } catch (Exception ignored) {
                    }
                }

                if (dataArray.length() > 0) {
                    payload.put("data", dataArray);
                }

                // payload only has keys when data was added, so this check skips sending empty
                // batches.
                if (payload.length() > 0) {
                    if (cachedHeader == null) {
                        cachedHeader = MonitorManager.getInstance().copyBaseParams();
                    }
                    payload.put("header", cachedHeader);
                    LogUploader.upload(payload.toString());
                }
            } catch (Throwable error) {
                error.printStackTrace();
            }

        }
    }

	/**
	 * Returns null for a null or empty type, else the stored state or a new one with
	 * lastUploadTime 0 and uploading false.
	 */
	private UploadState getOrCreateState(String aUploadType) {
        UploadState state;
        if (PatchProxy.isSupport(new Object[]{aUploadType}, this, patchRedirect, false, 278, new Class[]{String.class}, UploadState.class)) {
            state = (UploadState) PatchProxy.accessDispatch(new Object[]{aUploadType}, this, patchRedirect, false, 278, new Class[]{String.class}, UploadState.class);
        } else if (TextUtils.isEmpty(aUploadType)) {
            state = null;
        } else if (uploadStates.containsKey(aUploadType)) {
            state = uploadStates.get(aUploadType);
        } else {
            state = new UploadState(aUploadType, 0L);
            uploadStates.put(aUploadType, state);
        }
        return state;
    }

	public void triggerUpload(JSONObject aHeader) {
        if (PatchProxy.isSupport(new Object[]{aHeader}, this, patchRedirect, false, 274, new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{aHeader}, this, patchRedirect, false, 274, new Class[]{JSONObject.class}, Void.TYPE);
        } else if (aHeader != null && aHeader.length() > 0 && aHeader.optInt("should_submit_debugreal", 0) != 0) {
            boolean wifiOnly = aHeader.optBoolean("wifi_only", true);
            if ((!wifiOnly || MonitorNetUtil.isWifi(context)) && MonitorNetUtil.isNetworkAvailable(context)) {
                String uploadType = aHeader.optString("upload_type", "debug_log");
                long currentTime = System.currentTimeMillis();
                UploadState state = this.getOrCreateState(uploadType);
                if (state != null && !state.uploading) {
                    long lastTime = state.lastUploadTime;
                    // 600000 ms is ten minutes since the last start. The state object itself goes
                    // to the task, which clears uploading when it is done.
                    if (currentTime - lastTime >= 600000L) {
                        state.uploading = true;
                        state.lastUploadTime = currentTime;
                        TaskDispatcher.getInstance().submit(new LogUploadTask(this, uploadType, state));
                        return;
                    }
                }
            }

        }
    }

	/**
	 * Mutable per-type record shared between triggerUpload and the LogUploadTask it submits.
	 */
	class UploadState {
		String type;
		long lastUploadTime;
		boolean uploading;

		UploadState(String aType, long aLastUploadTime) {
			type = aType;
			lastUploadTime = aLastUploadTime;
			uploading = false;
		}
	}


}
