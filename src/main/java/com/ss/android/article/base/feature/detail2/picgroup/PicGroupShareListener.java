/*
 * Handles taps on share-dialog items for the picture-group page by switching on item.itemId. The
 * cases cover share targets, display settings, favorite, report, night mode and id 12. Results
 * differ by item. Share targets, display settings and id 12 return false, and so do a null item
 * and unknown ids. Favorite, report and night mode return true, and a break into the final
 * statement also returns true.
 */
package com.ss.android.article.base.feature.detail2.picgroup;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.detail.view.DetailView;
import com.ss.android.article.base.feature.model.Article;
import com.ss.android.article.share.dialog.ShareDialog;
import com.ss.android.article.share.entity.ShareEntity2;
import com.ss.android.common.event.AnalyticsLogger;
import com.ss.android.notify.NotifyManager;
import com.ss.android.theme.ThemeDialogs;

public class PicGroupShareListener implements DetailView {
    public static ChangeQuickRedirect patchRedirect;
    final PicGroupDetailFragment picGroup;

    PicGroupShareListener(PicGroupDetailFragment picGroup) {
        this.picGroup = picGroup;
    }

    @Override
    public boolean onItemClick(ShareEntity2 item, View view, ShareDialog dialog) {
        // Robust hot-patch hook; the patch's boolean result is returned unchanged.
        if (PatchProxy.isSupport(new Object[]{item, view, dialog}, this, patchRedirect, false, 8037, new Class[]{ShareEntity2.class, View.class, ShareDialog.class}, boolean.class)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{item, view, dialog}, this, patchRedirect, false, 8037, new Class[]{ShareEntity2.class, View.class, ShareDialog.class}, boolean.class);
        }
        if (item == null) {
            return false;
        }
        switch (item.itemId) {
            default:
                return false;

            case 15:
                this.picGroup.handleShareAction("display_setting");
                return false;
            case 1:
                this.picGroup.shareTo(1);
                return false;

            case 2:
                this.picGroup.shareTo(2);
                return false;

            case 3:
            // Ids 3 and 4 both share to target 3.
            case 4:
                this.picGroup.shareTo(3);
                return false;

            case 13:
                Article article = this.picGroup.article;
                // With no article loaded, break falls to the final return true, so the tap reports
                // true with no action taken.
                if (article != null) {
                    // The label is chosen before the toggle: an article with mUserRepin true logs
                    // "unfavorite_button" and is then toggled.
                    this.picGroup.logFavorAction(article.mUserRepin ? "unfavorite_button" : "favorite_button", article);
                    this.picGroup.toggleFavorite();
                    return true;
                }
                break;

            case 16:
                this.picGroup.onReportClick();
                return true;

            case 14:
                // The flag is read once, and its negation drives every later step, so the app
                // flag, state change, notifications and page type agree. For example, false sets
                // the flag to true and the page type to "click_to_night".
                boolean nightMode = this.picGroup.app.isNightModeOn();
                this.picGroup.app.setNightModeFlag(!nightMode);
                this.picGroup.app.onStateChanged(!nightMode);
                NotifyManager.init(this.picGroup.context, !nightMode);
                AnalyticsLogger.logEvent(ThemeDialogs.nightModeChangedType);
                this.picGroup.setPageType(!nightMode ? "click_to_night" : "click_to_day");
                // Without a dialog, break reaches the final return true and no dialog sync is
                // done.
                if (dialog == null) {
                    break;
                }
                // The open dialog is re-themed in place with syncNightMode before suppressDismiss
                // is called on it.
                dialog.syncNightMode();
                dialog.suppressDismiss();
                return true;

            case 12:
                this.picGroup.setPageType("pgc_button");
                return false;

        }
        // Reached only through the break statements in cases 13 and 14.
        return true;
    }

}
