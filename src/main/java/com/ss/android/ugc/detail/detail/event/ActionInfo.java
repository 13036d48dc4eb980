/*
 * Pairs a feed page with an integer type.
 */
package com.ss.android.ugc.detail.detail.event;

import com.ss.android.ugc.detail.detail.model.FeedPage;

public class ActionInfo {
    public FeedPage feedItem;
    public int type;
}
