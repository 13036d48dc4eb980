package com.ss.android.newmedia.listener;

/**
 * A browser page inside a screen: it handles the back key first (for example to go back in its history).
 */
public interface BrowserPage {
    boolean onBackPressed();
}
