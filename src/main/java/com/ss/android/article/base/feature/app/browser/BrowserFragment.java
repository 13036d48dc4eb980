package com.ss.android.article.base.feature.app.browser;

/**
 * The browser page under the name the search screen uses; it is {@link BrowserCallbackImpl}.
 */
public class BrowserFragment extends BrowserCallbackImpl {
}
