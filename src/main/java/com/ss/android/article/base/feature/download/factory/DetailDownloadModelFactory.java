/*
 * Builds DownloadAdInfo objects from a label, a tag and a few flags, with each static method
 * guarded by a PatchProxy check that returns a patched result when a patch handles the call.
 * createBasic fills in defaults and forwards to createWithOptions, while createDetailModel builds
 * its info on its own from the tag and a click flag.
 */
package com.ss.android.article.base.feature.download.factory;

import android.support.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.downloadad.api.config.DownloadAdInfo;

public class DetailDownloadModelFactory {
    // Robust hot-patch hook; when a patch is loaded, calls are dispatched to it instead.
    public static ChangeQuickRedirect patchRedirect;

    @NonNull
    public static DownloadAdInfo createBasic(String label, String tag) {
        // Defaults are version code 0 and V3 enabled, so createBasic(l, t) gives the same info as
        // createWithOptions(l, t, 0, true), unless a patch intercepts either call.
        return PatchProxy.isSupport(new Object[]{label, tag}, null, patchRedirect, true, 9045, new Class[]{String.class, String.class}, DownloadAdInfo.class) ? (DownloadAdInfo) PatchProxy.accessDispatch(new Object[]{label, tag}, null, patchRedirect, true, 9045, new Class[]{String.class, String.class}, DownloadAdInfo.class) : createWithOptions(label, tag, 0, true);
    }

    @NonNull
    public static DownloadAdInfo createWithOptions(String label, String tag, int versionCode, boolean enableV3) {
        // For the patch arguments the int is boxed as an Integer and the boolean as a Byte of 1 or
        // 0, while the type array declares Integer.TYPE and Boolean.TYPE.
        return PatchProxy.isSupport(new Object[]{label, tag, new Integer(versionCode), new Byte(enableV3 ? (byte) 1 : 0)}, null, patchRedirect, true, 9047, new Class[]{String.class, String.class, Integer.TYPE, Boolean.TYPE}, DownloadAdInfo.class) ? (DownloadAdInfo) PatchProxy.accessDispatch(new Object[]{label, tag, new Integer(versionCode), new Byte(enableV3 ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, 9047, new Class[]{String.class, String.class, Integer.TYPE, Boolean.TYPE}, DownloadAdInfo.class) : new DownloadAdInfo.Builder().setLabel(label).setTag(tag).setVersionCode(versionCode).setEnableV3(enableV3).build();
    }

    @NonNull
    public static DownloadAdInfo createDetailModel(String tag, boolean enableClick) {
        // The one tag fills both tag and label; version code is fixed at 1, V3 and persistence are
        // off, and only the click flag comes from the caller.
        return PatchProxy.isSupport(new Object[]{tag, new Byte(enableClick ? (byte) 1 : 0)}, null, patchRedirect, true, 9050, new Class[]{String.class, Boolean.TYPE}, DownloadAdInfo.class) ? (DownloadAdInfo) PatchProxy.accessDispatch(new Object[]{tag, new Byte(enableClick ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, 9050, new Class[]{String.class, Boolean.TYPE}, DownloadAdInfo.class) : new DownloadAdInfo.Builder().setTag(tag).setLabel(tag).setUrl("click_start_detail").setPackageName("click_pause_detail").setAppName("click_continue_detail").setIconUrl("click_install_detail").setClickTrackUrl("click_open_detail").setEventName("storage_deny_detail").setVersionCode(1).setEnableV3(false).setEnableClick(enableClick).setEnablePersist(false).build();
    }
}
