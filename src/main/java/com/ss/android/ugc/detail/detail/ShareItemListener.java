/*
 * Routes taps on dialog entries to ShortVideoShareHelper. An optional shareListener on the helper
 * is asked first. Otherwise the entry's itemId picks the action, and ids 1 to 4 also post a
 * platform event before it. Returning true reports the tap as handled; unknown ids call
 * suppressDismiss and return false.
 */
package com.ss.android.ugc.detail.detail;

import android.text.TextUtils;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.detail.view.DetailView;
import com.ss.android.article.share.dialog.ShareDialog;
import com.ss.android.article.share.entity.ShareEntity2;

public class ShareItemListener implements DetailView {
    public static ChangeQuickRedirect patchRedirect;
    final ShortVideoShareHelper shareHelper;

    ShareItemListener(ShortVideoShareHelper shareHelper) {
        this.shareHelper = shareHelper;
    }

    @Override
    public boolean onItemClick(ShareEntity2 entity, View v, ShareDialog dialog) {
        if (PatchProxy.isSupport(new Object[]{entity, v, dialog}, this, patchRedirect, false, 20962, new Class[]{ShareEntity2.class, View.class, ShareDialog.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{entity, v, dialog}, this, patchRedirect, false, 20962, new Class[]{ShareEntity2.class, View.class, ShareDialog.class}, Boolean.TYPE)).booleanValue();
        } else if (entity == null || this.shareHelper.activity == null || this.shareHelper.item == null) {
            return false;
        } else {
            // A shareListener that returns true takes over the tap entirely: no platform event is
            // posted and no built-in action runs.
            boolean handled = this.shareHelper.shareListener != null ? this.shareHelper.shareListener.onItemClick(entity, v, dialog) : false;
            if (handled) {
                return true;
            }
            int channel = entity.itemId;
            // Only ids 1 to 4 map to a platform name. For example, id 16, which starts a report,
            // gets an empty string and posts no platform event.
            String platform = ShortVideoShareHelper.getPlatformName(channel);
            if (!TextUtils.isEmpty(platform)) {
                this.shareHelper.postPlatformEvent(platform, this.shareHelper.activity);
            }
            switch (channel) {
                // Ids 1 and 2 both go through shareToPlatform, with argument 1 for weixin_moments
                // and 0 for weixin, as named by getPlatformName.
                case 1:
                    this.shareHelper.shareToPlatform(1);
                    return true;
                case 2:
                    this.shareHelper.shareToPlatform(0);
                    return true;
                case 3:
                    this.shareHelper.shareGeneric();
                    return true;
                case 4:
                    this.shareHelper.shareDetail();
                    return true;
                case 13:
                    this.shareHelper.onShareChannelClick(entity, v, dialog);
                    return true;
                case 16:
                    this.shareHelper.startReport();
                    return true;
                case 38:
                    this.shareHelper.refreshDetail();
                    return true;
                // Unlisted ids leave the routing without any action and are reported as unhandled.
                default:
                    dialog.suppressDismiss();
                    return false;
            }
        }
    }
}
