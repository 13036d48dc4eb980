package com.bytedance.polaris.browser;

/**
 * Extra behaviour a host app may add to the rewards pages' browser; the app supplies none.
 */
public interface BrowserExtension {
}
