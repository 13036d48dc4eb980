/*
 * Background thread that warms the image cache for an ad list. preloadImages starts it with the
 * list and a BitmapUtils already checked as writable. execute walks each ad and hands its image to
 * the manager's downloadImage, then does the same for each valid interval ad. It runs inside
 * RefreshTask.run, so any exception stops the walk silently.
 */
package com.ss.android.article.base.feature.feed.presenter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.image.BitmapUtils;

import java.util.List;

public class ImagePreloadTask extends RefreshAdManager.RefreshTask {
    public static ChangeQuickRedirect changeQuickRedirect;
    final List ads;
    final BitmapUtils imageLoader;
    final RefreshAdManager owner;

    ImagePreloadTask(RefreshAdManager owner2, List list, BitmapUtils bitmapUtils) {
        this.owner = owner2;
        this.ads = list;
        this.imageLoader = bitmapUtils;
    }

    @Override
    public void execute() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10088, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10088, new Class[0], Void.TYPE);
            return;
        }
        // The list comes from AdList.ads, so its elements are AdItem; null entries are skipped.
        for (RefreshAdManager.AdItem ad : (List<RefreshAdManager.AdItem>) this.ads) {
            if (ad != null) {
                this.owner.downloadImage(this.imageLoader, ad.imageInfo);
                if (ad.intervalAds != null && !ad.intervalAds.isEmpty()) {
                    for (RefreshAdManager.AdItem intervalAd : ad.intervalAds) {
                        if (intervalAd != null && intervalAd.isValid()) {
                            this.owner.downloadImage(this.imageLoader, intervalAd.imageInfo);
                        }
                    }
                }
            }
        }
    }
}
