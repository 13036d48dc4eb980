/*
 * Detail screen type that adds nothing beyond ShareActionHandler.
 */
package com.ss.android.article.base.feature.detail.view;

import com.ss.android.article.share.platform.ShareActionHandler;

public interface DetailView extends ShareActionHandler {
}
