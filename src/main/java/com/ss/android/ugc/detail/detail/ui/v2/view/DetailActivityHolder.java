/*
 * Keeps a final reference to a TikTokDetailActivity under the ConfigMarker type; it has no methods
 * of its own.
 */
package com.ss.android.ugc.detail.detail.ui.v2.view;

import com.ss.android.article.common.config.ConfigMarker;

public class DetailActivityHolder implements ConfigMarker {
    final TikTokDetailActivity activity;

    DetailActivityHolder(TikTokDetailActivity tikTokDetailActivity) {
        this.activity = tikTokDetailActivity;
    }
}
