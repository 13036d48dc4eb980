package com.bytedance.ies.patch;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.common.utility.HashUtils;
import com.bytedance.ies.patch.model.PatchInfo;
import com.meituan.robust.Patch;
import com.meituan.robust.PatchManipulate;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The patcher's default patch handling: the list comes from the app's fetcher, each patch file lives
 * in the patcher's cache dir under its key, is downloaded when missing, and is valid when its MD5
 * matches.
 */
public class DefaultPatchManipulate extends PatchManipulate {
    private final Patcher patcher;

    public DefaultPatchManipulate(Patcher patcher) {
        this.patcher = patcher;
    }

    @Override
    protected List<Patch> fetchPatchList(Context context) {
        List<PatchInfo> infos = patcher.fetchPatches();
        if (infos == null) {
            return null;
        }
        List<Patch> patches = new ArrayList<>();
        for (PatchInfo info : infos) {
            if (info.isApplied() || TextUtils.isEmpty(info.getMd5())) {
                continue;
            }
            Patch patch = new Patch();
            patch.setName(info.getKey());
            patch.setMd5(info.getMd5());
            patch.setUrl(info.getUrl());
            patch.setLocalPath(patcher.getCacheDir() + File.separator + info.getKey());
            patches.add(patch);
        }
        return patches;
    }

    @Override
    protected boolean verifyPatch(Context context, Patch patch) {
        String md5 = HashUtils.md5Hex(new File(patch.getLocalPath()));
        return md5 != null && md5.equalsIgnoreCase(patch.getMd5());
    }

    @Override
    protected boolean ensurePatchExist(Patch patch) {
        File file = new File(patch.getLocalPath());
        return file.exists() && file.length() > 0 || patcher.downloadPatch(patch) && file.exists();
    }
}
