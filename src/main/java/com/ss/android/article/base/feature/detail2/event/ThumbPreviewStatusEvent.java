package com.ss.android.article.base.feature.detail2.event;

/**
 * Posted when the picture preview opens (status 1) or closes (0).
 */
public class ThumbPreviewStatusEvent {
    public final int status;

    public ThumbPreviewStatusEvent(int status) {
        this.status = status;
    }
}
