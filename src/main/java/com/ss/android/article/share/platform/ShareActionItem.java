package com.ss.android.article.share.platform;

/**
 * One entry a share panel can show: its channel id, label, icon (a resource or a url), a selected
 * state and extra data.
 */
public interface ShareActionItem {
    int getItemId();

    int getTextId();

    int getIconId();

    String getIconUrl();

    boolean getStatus();

    String getExtra();
}
