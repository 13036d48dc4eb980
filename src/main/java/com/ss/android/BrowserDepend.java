package com.ss.android;

/**
 * The name under which the app registers its browser parts for the browser screens
 * (see {@link BrowserComponentProvider}).
 */
public interface BrowserDepend {
}
