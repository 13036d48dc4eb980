/*
 * Stand-in for the hot-patch runtime (com.meituan.robust), which no registry serves:
 * the app's side of patching (which patches there are, whether a file is present and valid).
 */
package com.meituan.robust;

import android.content.Context;

import java.util.List;

public abstract class PatchManipulate {
    protected abstract List<Patch> fetchPatchList(Context context);

    protected abstract boolean verifyPatch(Context context, Patch patch);

    protected abstract boolean ensurePatchExist(Patch patch);
}
