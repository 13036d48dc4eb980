/*
 * Passes patch-library events on to the PatchManager that created it. Each event is forwarded to
 * manager.patchCallback when one is set. A successfully applied patch also marks the entries in
 * manager.patchInfos that share its MD5 as applied.
 */
package com.ss.android.saveu.patch;

import com.bytedance.ies.patch.model.PatchInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.Patch;
import com.meituan.robust.PatchProxy;

public class PatchListener implements com.bytedance.ies.patch.PatchListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final PatchManager manager;

    PatchListener(PatchManager manager) {
        this.manager = manager;
    }

    @Override
    public void onStatusChanged(int status, String info) {
        // A Robust redirect, when installed, takes the place of forwarding for this event.
        if (PatchProxy.isSupport(new Object[]{new Integer(status), info}, this, changeQuickRedirect, false, 20010, new Class[]{Integer.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(status), info}, this, changeQuickRedirect, false, 20010, new Class[]{Integer.TYPE, String.class}, Void.TYPE);
        } else if (manager.patchCallback != null) {
            manager.patchCallback.onStatusChanged(status, info);
        }
    }

    @Override
    public void onPatchApplied(boolean result, Patch patch) {
        if (PatchProxy.isSupport(new Object[]{new Byte(result ? (byte) 1 : (byte) 0), patch}, this, changeQuickRedirect, false, 20011, new Class[]{Boolean.TYPE, Patch.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(result ? (byte) 1 : (byte) 0), patch}, this, changeQuickRedirect, false, 20011, new Class[]{Boolean.TYPE, Patch.class}, Void.TYPE);
            return;
        }
        // The callback is told first, before patchInfos are updated, so it still sees the earlier
        // applied state.
        if (manager.patchCallback != null) {
            manager.patchCallback.onPatchApplied(result, patch);
        }

        // Marking follows the patch's own success flag rather than the result argument; every
        // PatchInfo with the same MD5 is marked and given the patched classes.
        if (patch.isAppliedSuccess()) {
            for (PatchInfo pinfo : manager.patchInfos) {
                if (pinfo.getMd5().equals(patch.getMd5())) {
                    pinfo.setApplied(true);
                    pinfo.setClassInfos(patch.getPatchedClasses());
                }
            }

        }
    }

    @Override
    public void onLog(String message) {
        // Logging has no redirect check and goes straight to the callback.
        if (manager.patchCallback != null) {
            manager.patchCallback.onLog(message);
        }
    }

    @Override
    public void onPatchFile(String tinkerPatchFilePath) {
        if (PatchProxy.isSupport(new Object[]{tinkerPatchFilePath}, this, changeQuickRedirect, false, 20012, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tinkerPatchFilePath}, this, changeQuickRedirect, false, 20012, new Class[]{String.class}, Void.TYPE);
        } else if (manager.patchCallback != null) {
            manager.patchCallback.onPatchFile(tinkerPatchFilePath);
        }
    }
}
