/*
 * Handles a tap on the rewards entry of an ArticleExtraPanel. It logs a rewards event through the
 * panel, then passes the panel's activity and the rewards open URL of the LikeAndRewards info to
 * AppUtil.isSchemeSupported.
 */
package com.ss.android.article.base.feature.detail2.article.bar;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.detail.model.ArticleInfo;
import com.ss.android.newmedia.util.AppUtil;

public class RewardsClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final ArticleInfo.LikeAndRewards info;
    final ArticleExtraPanel owner;

    RewardsClickListener(ArticleExtraPanel panel, ArticleInfo.LikeAndRewards info) {
        this.owner = panel;
        this.info = info;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, 7633, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, 7633, new Class[]{View.class}, Void.TYPE);
            return;
        }
        // The event is sent before the URL call, so the tap is counted even when that call fails.
        this.owner.sendEvent("rewards");
        AppUtil.isSchemeSupported(this.owner.activity, this.info.rewardsOpenUrl);
    }
}
