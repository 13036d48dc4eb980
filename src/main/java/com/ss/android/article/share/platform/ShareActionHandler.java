package com.ss.android.article.share.platform;

import android.view.View;

import com.ss.android.article.share.dialog.ShareDialog;
import com.ss.android.article.share.entity.ShareEntity2;

/**
 * Told when a share panel item is tapped. Returning true means the tap was handled and the dialog
 * does not act on it itself.
 */
public interface ShareActionHandler {
    boolean onItemClick(ShareEntity2 item, View view, ShareDialog dialog);
}
