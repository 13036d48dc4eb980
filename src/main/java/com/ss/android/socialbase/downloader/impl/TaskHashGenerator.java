/*
 * Derives an int key for a download from its url and save path. The pair is joined as
 * "url_savePath", digested by SpeedChecker, and the String.hashCode of the digest is returned.
 */
package com.ss.android.socialbase.downloader.impl;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.socialbase.downloader.downloader.DownloadSettings;
import com.ss.android.socialbase.downloader.utils.SpeedChecker;

public class TaskHashGenerator implements DownloadSettings {

    public static ChangeQuickRedirect quickRedirect;

    @Override
    public int getTaskHash(String url, String savePath) {
        if (PatchProxy.isSupport(new Object[]{url, savePath}, this, quickRedirect, false, 20346, new Class[]{String.class, String.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{url, savePath}, this, quickRedirect, false, 20346, new Class[]{String.class, String.class}, Integer.TYPE)).intValue();
        }
        int i = 0;
        // A null or empty url or path yields 0. For example, url "a" with savePath "" returns 0,
        // while "a" and "b" digest the string "a_b".
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(savePath)) {
            return 0;
        }
        String hash = SpeedChecker.digest(String.format("%s_%s", new Object[]{url, savePath}));
        // An empty digest also yields 0, so a result of 0 does not prove that the input was empty.
        if (!TextUtils.isEmpty(hash)) {
            i = hash.hashCode();
        }
        return i;
    }
}
