package com.ss.android.saveu.patch;

import com.bytedance.ies.patch.PatchListener;
import com.bytedance.ies.patch.model.PatchInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * What saveu's patch fetcher, downloader and listener share: the patch list of this build (entries are
 * marked applied by the listener) and the app's callback the patch events are forwarded to. Loading
 * patches is not started under this host (see SaveuHelper).
 */
public class PatchManager {
    final List<PatchInfo> patchInfos = new ArrayList<>();
    PatchListener patchCallback;
}
