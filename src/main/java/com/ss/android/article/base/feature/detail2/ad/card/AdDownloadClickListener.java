/*
 * Click handler for the download button: it forwards the click to the card's downloader by calling
 * onHide, and does nothing when the card has no downloader.
 */
package com.ss.android.article.base.feature.detail2.ad.card;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AdDownloadClickListener implements View.OnClickListener {
    final AdCard card;

    AdDownloadClickListener(AdCard card) {
        this.card = card;
    }

    public static ChangeQuickRedirect patchRedirect;

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, 7255, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, 7255, new Class[]{View.class}, Void.TYPE);
            return;
        }
        // The downloader is read from the card at click time, so the one from the latest
        // bindDownloadAd is used.
        if (card.downloadController != null) {
            card.downloadController.onHide();
        }
    }
}
