/*
 * Mutable record with public fields and no behaviour, pairing a ShareActionItem platform with its
 * item, icon and text ids plus display and state fields.
 */
package com.ss.android.article.share.entity;

import com.ss.android.article.share.platform.ShareActionItem;

public class ShareEntity2 {
    public int itemId;
    public int iconId;
    public int textId;
    public String iconUrl;
    public boolean selected;
    public String extra;
    public int position;
    public boolean enabled;
    public ShareActionItem platform;
    public Object payload;
    public String title;
    public String description;
    public int channelType;
    public int channelIndex;
}
