/*
 * Handles taps on the first link slot by passing the loader's activity and articleInfo.mixedModel
 * to DataLoader.onAdClicked. Nothing happens while articleInfo is null. The second and third link
 * listeners follow the same pattern with imageModel and bannerModel.
 */
package com.ss.android.article.base.feature.detail2.video.actions;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class FirstLinkClickListener implements View.OnClickListener {

     public static ChangeQuickRedirect patchRedirect;
     final DataLoader owner;

    FirstLinkClickListener(DataLoader rvb) {
        this.owner = rvb;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, 8630, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, 8630, new Class[]{View.class}, Void.TYPE);
        } else if (this.owner.articleInfo != null) {
            // The model is read at click time, so it reflects whatever articleInfo the loader
            // holds then.
            this.owner.onAdClicked(this.owner.activity, this.owner.articleInfo.mixedModel);
        }
    }
}
