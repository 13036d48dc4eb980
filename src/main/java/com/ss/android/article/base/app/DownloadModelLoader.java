/*
 * Looks up the stored download record for the downloader's current URL and package and writes it
 * into owner.downloadModel; it runs on an IO thread when loadDownloadModel subscribes. A URL saved
 * earlier for the package takes precedence over the URL the caller passed.
 */
package com.ss.android.article.base.app;

import android.content.Context;

import com.async.stream.Producer;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.bytedance.common.utility.StringUtils;
import com.ss.android.download.api.model.DownloadInfo;
import com.ss.android.downloadlib.core.download.DownloadQueryManager;

public class DownloadModelLoader implements Producer {
    public static ChangeQuickRedirect changeQuickRedirect;
    final ApkDownloader owner;

    DownloadModelLoader(ApkDownloader owner) {
        this.owner = owner;
    }

    public DownloadInfo getDownloadModel() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6249, new Class[0], DownloadInfo.class)) {
            return (DownloadInfo) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 6249, new Class[0], DownloadInfo.class);
        }
        // An empty URL or package name produces null, which the subscriber turns into message 2.
        if (StringUtils.isEmpty(owner.downloadUrl) || StringUtils.isEmpty(owner.packageName))
            return null;
        Context context = owner.contextRef.get();
        if (context == null) {
            return null;
        }
        DownloadQueryManager downloader = DownloadQueryManager.getInstance(context);
        String packageUrl = context.getSharedPreferences("aweme_package_sp", Context.MODE_PRIVATE)
                .getString(owner.packageName, null);
        // When a URL was saved for this package, it replaces owner.downloadUrl, so buildApkFile
        // and later tasks use the saved URL instead of the caller's.
        if (StringUtils.isEmpty(packageUrl)) {
            owner.downloadModel = downloader.query(owner.downloadUrl);
        } else {
            owner.downloadUrl = packageUrl;
            owner.downloadModel = downloader.query(packageUrl);
        }
        return owner.downloadModel;
    }

    @Override
    public Object produce() {
        return getDownloadModel();
    }

}
