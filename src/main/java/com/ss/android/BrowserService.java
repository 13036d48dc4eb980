package com.ss.android;

import com.ss.android.article.base.feature.app.browser.BrowserFragment;

/**
 * Makes the browser fragment that screens embed.
 */
public interface BrowserService {
    BrowserFragment createBrowserFragment();
}
