/*
 * Setter-only callbacks through which page title, URLs, progress, toolbar visibility and operation
 * buttons are pushed to the browser UI.
 */
package com.ss.android.newmedia.activity.browser;

import java.util.List;

public interface BrowserCallbacks {
    public void setTitle(String title);
    public void setShareUrl(String shareUrl);
    public void setUrl(String url);
    public void setProgressVisible(boolean visible);
    public void setOperationButtons(List<BrowserActivity.OperationButton> buttons);
    public void setToolbarVisible(boolean isVisible);
}
