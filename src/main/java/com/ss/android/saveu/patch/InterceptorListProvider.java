/*
 * Supplies a fixed list as the PatchFetcher result: every fetchPatches call returns the list given
 * to the constructor, unchanged, and the owning PatchManager is kept in a field but not read here.
 */
package com.ss.android.saveu.patch;

import com.bytedance.ies.patch.PatchFetcher;
import com.bytedance.ies.patch.model.PatchInfo;

import java.util.List;

public class InterceptorListProvider extends PatchFetcher {
    final List interceptors;
    final PatchManager owner;

    InterceptorListProvider(PatchManager owner, List list) {
        this.owner = owner;
        this.interceptors = list;
    }

    @Override // com.bytedance.ies.patch.PatchFetcher
    public List<PatchInfo> fetchPatches() throws Exception {
        return this.interceptors;
    }
}
