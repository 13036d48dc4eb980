package com.ss.android.common.app;

/**
 * Second name of {@link WebViewUtils}.
 */
public class WebViewHelper extends WebViewUtils {
}
