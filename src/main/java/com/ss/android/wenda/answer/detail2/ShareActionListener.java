/*
 * Handles taps on share dialog items for AnswerDetailFragment by switching on the entry's itemId.
 * Depending on the item, it changes the text size through the host activity, toggles the favorite
 * state, flips night mode, logs events or refreshes data. As in ActivityShareActionListener, the
 * result marks the tap as consumed (true) or not (false). Here, though, the effects go through the
 * fragment and its app object rather than an activity field.
 */
package com.ss.android.wenda.answer.detail2;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.detail.view.DetailView;
import com.ss.android.article.base.feature.model.Article;
import com.ss.android.article.base.feature.model.MediaAccount;
import com.ss.android.article.share.dialog.ShareDialog;
import com.ss.android.article.share.entity.ShareEntity2;
import com.ss.android.common.analytics.AnalyticsLogger;
import com.ss.android.notify.NotifyManager;
import com.ss.android.theme.ThemeDialogs;

public class ShareActionListener implements DetailView {

    public static ChangeQuickRedirect changeQuickRedirect;
    final AnswerDetailFragment host;

    ShareActionListener(AnswerDetailFragment host) {
        this.host = host;
    }

    @Override
    public boolean onItemClick(ShareEntity2 entity, View moreView, ShareDialog dialog) {
        if (PatchProxy.isSupport(new Object[]{entity, moreView, dialog}, this, changeQuickRedirect, false, 23686, new Class[]{ShareEntity2.class, View.class, ShareDialog.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{entity, moreView, dialog}, this, changeQuickRedirect, false, 23686, new Class[]{ShareEntity2.class, View.class, ShareDialog.class}, Boolean.TYPE)).booleanValue();
        }
        if (entity == null) {
            return false;
        }
        switch (entity.itemId) {
            case 1:
                // Items 1 and 2 map to text size levels 1 and 2; items 3 and 4 both map to level
                // 3.
                host.getAnswerActivity().setTextSizeLevel(1);
                return false;
            case 2:
                host.getAnswerActivity().setTextSizeLevel(2);
                return false;
            case 3:
            case 4:
                host.getAnswerActivity().setTextSizeLevel(3);
                return false;
            case 12:
                host.trackEvent("pgc_button");
                if (entity.payload instanceof MediaAccount) {
                    return false;
                }
                return false;
            case 13:
                Article currentItem = host.currentItem;
                // Reported as handled even when no item is loaded
                if (currentItem == null) {
                    return true;
                }
                // The event name is chosen before toggleRepin flips the state: an item with
                // mUserRepin true logs unfavorite_button, otherwise favorite_button.
                host.sendArticleEvent(currentItem.mUserRepin ? "unfavorite_button" : "favorite_button", currentItem);
                host.toggleRepin();
                return true;
            case 14:
                // Example: if the app is not in night mode, this is true, so onStateChanged(true)
                // and NotifyManager.init(context, true) run and click_to_night is logged.
                boolean switchToNightMode = !host.app.isNightMode();
                host.app.onStateChanged(switchToNightMode);
                NotifyManager.init(host.context, switchToNightMode);
                // Logs the static ThemeDialogs.nightModeChangedType value as it stands at this
                // moment.
                AnalyticsLogger.logNightModeChanged(ThemeDialogs.nightModeChangedType);
                host.trackEvent(switchToNightMode ? "click_to_night" : "click_to_day");
                // With no dialog the tap is still consumed; only the dialog update is skipped.
                if (dialog == null) {
                    return true;
                }
                dialog.syncNightMode();
                dialog.suppressDismiss();
                return true;
            case 15:
                host.trackEvent("display_setting");
                return false;
            case 16:
                // Item 16 logs report_button before calling refreshData, and reports the tap as
                // handled.
                host.trackEvent("report_button");
                host.refreshData();
                return true;
            // Unknown item ids are not handled.
            default:
                return false;
        }
    }
}
