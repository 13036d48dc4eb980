/*
 * Supplies the OkHttp client for the PatchDownloader superclass. Each createClient call builds a
 * new client with 60-second connect and read timeouts and connection-failure retries on, unless
 * PatchProxy reports a patch for the method in patchRedirect, in which case the dispatched result
 * is returned instead.
 */
package com.ss.android.saveu.patch;

import com.bytedance.ies.patch.PatchDownloader;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class OkHttpClientProvider extends PatchDownloader {
    public static ChangeQuickRedirect patchRedirect;
    final PatchManager owner;

    OkHttpClientProvider(PatchManager owner) {
        this.owner = owner;
    }

    @Override // com.bytedance.ies.patch.PatchDownloader
    public OkHttpClient createClient() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 20013, new Class[0], OkHttpClient.class)) {
            return (OkHttpClient) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 20013, new Class[0], OkHttpClient.class);
        }
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // 60000 ms is 60 seconds, four times the 15-second timeouts DownloadTask.openResponse
        // uses.
        builder.connectTimeout(60000, TimeUnit.MILLISECONDS);
        builder.readTimeout(60000, TimeUnit.MILLISECONDS);
        builder.retryOnConnectionFailure(true);
        return builder.build();
    }
}
