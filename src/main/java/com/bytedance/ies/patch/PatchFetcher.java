package com.bytedance.ies.patch;

import com.bytedance.ies.patch.model.PatchInfo;

import java.util.List;

/** The app's side of the patch list: which patches the server has for this build. */
public abstract class PatchFetcher {
    public abstract List<PatchInfo> fetchPatches() throws Exception;
}
