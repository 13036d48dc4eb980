/*
 * Handles taps on share-dialog items for the presenter by mapping item ids to actions. Ids 1 to 4
 * go to the presenter's PanelActionListener, 13 toggles the favorite, 14 flips night mode, 16
 * opens the report flow, and 12 and 15 only record a click label. Ids 13, 14 and 16 return true;
 * every other id, and a null entity, returns false.
 */
package com.ss.android.article.base.feature.detail2.actions;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.detail.view.DetailView;
import com.ss.android.article.share.dialog.ShareDialog;
import com.ss.android.article.share.entity.ShareEntity2;

public class SharePanelListener implements DetailView {

    public static ChangeQuickRedirect changeRedirect;
    final ArticleActionPresenter presenter;

    SharePanelListener(ArticleActionPresenter articleActionPresenter) {
        this.presenter = articleActionPresenter;
    }

    @Override
    public boolean onItemClick(ShareEntity2 shareEntity, View view, ShareDialog shareDialog) {
        if (PatchProxy.isSupport(new Object[]{shareEntity, view, shareDialog}, this, changeRedirect, false, 8250, new Class[]{ShareEntity2.class, View.class, ShareDialog.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{shareEntity, view, shareDialog}, this, changeRedirect, false, 8250, new Class[]{ShareEntity2.class, View.class, ShareDialog.class}, Boolean.TYPE);
        } else if (shareEntity == null) {
            return false;
        } else {
            switch (shareEntity.itemId) {
                case 1:
                    // Items 1 to 4 pass their own id as the action code and are dropped when no
                    // listener is set.
                    if (this.presenter.panelListener != null) {
                        this.presenter.panelListener.onAction(1);
                    }
                    return false;
                case 2:
                    if (this.presenter.panelListener != null) {
                        this.presenter.panelListener.onAction(2);
                    }
                    return false;
                case 3:
                    if (this.presenter.panelListener != null) {
                        this.presenter.panelListener.onAction(3);
                    }
                    return false;
                case 4:
                    if (this.presenter.panelListener != null) {
                        this.presenter.panelListener.onAction(4);
                    }
                    return false;
                case 12:
                    this.presenter.trackClick("pgc_button");
                    return false;
                case 13:
                    // Runs the same path as a digg tap: an optional content-view callback, then
                    // toggleRepin.
                    this.presenter.onDiggAction();
                    return true;
                case 14:
                    // The new night state is the inverse of isNightMode. The dialog is resynced
                    // and kept open so the theme change shows in place.
                    boolean nightMode = !this.presenter.appSettings.isNightMode();
                    this.presenter.setNightMode(nightMode);
                    // Example: in day mode isNightMode is false, so nightMode becomes true and the
                    // label recorded is click_to_night.
                    this.presenter.trackClick(nightMode ? "click_to_night" : "click_to_day");
                    if (shareDialog != null) {
                        shareDialog.syncNightMode();
                        shareDialog.suppressDismiss();
                    }
                    return true;
                case 15:
                    this.presenter.trackClick("display_setting");
                    return false;
                case 16:
                    this.presenter.trackClick("report_button");
                    // Tracks the report click, then opens the report flow only if the presenter is
                    // attached and has an article.
                    this.presenter.refreshInfoIfReady();
                    return true;
                default:
                    return false;
            }
        }
    }
}
