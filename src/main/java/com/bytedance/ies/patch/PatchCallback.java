/*
 * Bridges patch-engine callbacks to Android logging and to the owning Patcher's listener.
 * Applied-patch results, log lines and exceptions are each written to the error log under the tag
 * "Patcher" and then forwarded when a listener is set, while list and single-patch fetch events
 * are ignored.
 */
package com.bytedance.ies.patch;

import android.util.Log;

import com.meituan.robust.Patch;
import com.meituan.robust.RobustCallBack;

import java.util.List;

public class PatchCallback implements RobustCallBack {
    final Patcher patcher;

    PatchCallback(Patcher patcher) {
        this.patcher = patcher;
    }

    @Override
    public void onPatchListFetched(boolean result, boolean isNet, List<Patch> patchList) {

    }

    @Override
    public void onPatchFetched(boolean result, boolean isNet, Patch patch) {

    }

    @Override
    public void onPatchApplied(boolean result, Patch patch) {
        String msg = "onPatchApplied: result: "  + result + "[" + patch.getName() + "]";
        Log.e("Patcher", msg);
        if (patcher.listener != null) {
            patcher.listener.onPatchApplied(result, patch);
        }
    }

    @Override
    public void logNotify(String log, String where) {
        String msg = log + "[" + where + "]";
        Log.e("Patcher", msg);
        if (patcher.listener != null) {
            patcher.listener.onLog("logNotify: " + msg);
        }
    }

    @Override
    public void exceptionNotify(Throwable throwable, String where) {
        String msg = throwable + "[" + where + "]";
        Log.e("Patcher", msg);
        if (patcher.listener != null) {
            // The listener gets only the message text, while the log line above uses toString,
            // which also carries the exception class.
            patcher.listener.onLog("exceptionNotify: " + throwable.getMessage() + "[" + where + "]");
        }
    }
}
