/*
 * Stand-in for the hot-patch runtime (com.meituan.robust), which no registry serves: the patch thread.
 * It asks the PatchManipulate for the patch list, makes sure each file is there and valid, and reports
 * each step to the RobustCallBack. Loading patch code into the running classes is the real runtime's
 * device-side work and is not done here: a verified patch is reported as not applied.
 */
package com.meituan.robust;

import android.content.Context;

import java.util.List;

public class PatchExecutor extends Thread {
    protected final Context context;
    protected final PatchManipulate patchManipulate;
    protected final RobustCallBack robustCallBack;

    public PatchExecutor(Context context, PatchManipulate patchManipulate, RobustCallBack robustCallBack) {
        this.context = context == null ? null : context.getApplicationContext();
        this.patchManipulate = patchManipulate;
        this.robustCallBack = robustCallBack;
    }

    @Override
    public void run() {
        try {
            List<Patch> patches = patchManipulate.fetchPatchList(context);
            robustCallBack.onPatchListFetched(patches != null, true, patches);
            if (patches == null) {
                return;
            }
            for (Patch patch : patches) {
                boolean present = patchManipulate.ensurePatchExist(patch);
                robustCallBack.onPatchFetched(present, true, patch);
                if (present && patchManipulate.verifyPatch(context, patch)) {
                    robustCallBack.logNotify("patch verified, not loaded: " + patch.getName(), "PatchExecutor.run");
                }
                patch.setAppliedSuccess(false);
                robustCallBack.onPatchApplied(false, patch);
            }
        } catch (Throwable t) {
            robustCallBack.exceptionNotify(t, "PatchExecutor.run");
        }
    }
}
