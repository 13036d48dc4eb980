/*
 * Receives the reply to the server id request that ShortVideoShareHelper.toggleFavor starts, and
 * flips the favorite state of the helper's current item. It reads and writes the helper's item and
 * favored fields directly. It therefore acts on whatever item the helper holds when the reply
 * arrives. It then posts a DetailEvent on the MessageBus.
 */
package com.ss.android.ugc.detail.detail;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.AppResources;
import com.ss.android.article.base.app.setting.ShortVideoRedPacketSettings;
import com.ss.android.common.util.ToastUtils;
import com.ss.android.messagebus.MessageBus;
import com.ss.android.ugc.detail.detail.event.DetailEvent;
import com.ss.android.ugc.detail.detail.loader.LongCallback;

public class FavorToggleCallback implements LongCallback {
    public static ChangeQuickRedirect patchRedirect;
    final ShortVideoShareHelper shareHelper;

    FavorToggleCallback(ShortVideoShareHelper shareHelper) {
        this.shareHelper = shareHelper;
    }

    @Override
    public void onLongLoaded(Long id) {
        if (PatchProxy.isSupport(new Object[]{id}, this, patchRedirect, false, 20963, new Class[]{Long.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{id}, this, patchRedirect, false, 20963, new Class[]{Long.class}, Void.TYPE);
        } else if (this.shareHelper.item.getId() == id.longValue()) {
            // Only 0 counts as not favored and becomes 1. Any other value is cleared to 0.
            if (this.shareHelper.item.getUserRepin() == 0) {
                this.shareHelper.item.setUserRepin(1);
                // The first-favor tip shows only while isNiceClicked returns false, and
                // markNiceClicked is called right after it.
                if (!ShortVideoRedPacketSettings.isNiceClicked()) {
                    ToastUtils.showMessage(this.shareHelper.activity, this.shareHelper.activity.getString(AppResources.ArticleStrings.firstFavorTip));
                    ShortVideoRedPacketSettings.markNiceClicked();
                }
            } else {
                this.shareHelper.item.setUserRepin(0);
            }
            // Kept in step with the repin value, because every new FavorActionDialog is built with
            // this flag.
            this.shareHelper.favored = this.shareHelper.item.getUserRepin() == 1;
            MessageBus.post(new DetailEvent(52));
        }
    }

    @Override
    public void onError(Exception e) {
    }
}
