package com.ss.android.article.base.feature.feed.cell;

import android.content.DialogInterface;

/**
 * Clears the card's "mobile network alert shown" flag when the alert is cancelled, so the next
 * play may ask again.
 */
public class NetAlertDismissListener implements DialogInterface.OnCancelListener {
    final ArticleCardHolder holder;

    NetAlertDismissListener(ArticleCardHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        holder.netAlertShown = false;
    }
}
