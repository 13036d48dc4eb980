package com.ss.android;

/**
 * The name under which the app registers its web view parts (see {@link BrowserComponentProvider}).
 */
public interface IWebViewProvider {
}
