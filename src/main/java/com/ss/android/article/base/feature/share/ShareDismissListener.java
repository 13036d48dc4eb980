/*
 * Resets the helper's hasShown flag to false whenever the dialog it is attached to is dismissed,
 * by whatever means.
 */
package com.ss.android.article.base.feature.share;

import android.content.DialogInterface;

public class ShareDismissListener implements DialogInterface.OnDismissListener {

    final ArticleShareHelper controller;

    ShareDismissListener(final ArticleShareHelper controller) {
        this.controller = controller;
    }

    @Override
    public void onDismiss(final DialogInterface dialog) {
        this.controller.hasShown = false;
    }
}
