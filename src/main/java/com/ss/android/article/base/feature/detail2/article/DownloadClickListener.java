/*
 * Click handler that starts an ad download for the URL of the item at downloadPosition in the
 * fragment's downloadItems. Both values are read at click time, not at construction.
 */
package com.ss.android.article.base.feature.detail2.article;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.download.config.DownloadAdHelper;

public class DownloadClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final NewArticleDetailFragment fragment;
    DownloadClickListener(NewArticleDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (!PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, 7546, new Class[]{View.class}, Void.TYPE)) {
            // The position is not range-checked here, so downloadPosition must already be valid
            // for downloadItems.
            DownloadAdHelper.getAdDownloader().download(this.fragment.downloadItems.getItem(this.fragment.downloadPosition).downloadUrl);
        } else {
            PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, 7546, new Class[]{View.class}, Void.TYPE);
        }
    }
}
