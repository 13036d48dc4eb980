package com.bytedance.ies.patch;

import com.meituan.robust.Patch;

/** What the patcher tells the app: download status (0 start, 1 success, 2 failure), results, logs. */
public interface PatchListener {
    void onStatusChanged(int status, String info);

    void onPatchApplied(boolean result, Patch patch);

    void onPatchFile(String patchFilePath);

    void onLog(String message);
}
