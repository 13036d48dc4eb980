package com.ss.android;

import com.ss.android.newmedia.activity.browser.BrowserFragment;

/**
 * Makes the browser fragment that screens embed.
 */
public interface BrowserService {
    BrowserFragment createBrowserFragment();
}
