package com.ss.android.model;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * Item kinds, each carrying a fixed integer (1 to 6, and 9) that getValue returns and fromValue
 * maps back.
 */
public enum ItemType {
    IMAGE(1), VIDEO(2), ESSAY(3), ARTICLE(4), ACTIVITY(5), TOPIC(6), UGCVIDEO(9);

    /**
     * Constants that repeat the enum numbers so fromValue can use them as switch cases.
     */
    public static final int V_IMAGE = 1;
    public static final int V_VIDEO = 2;
    public static final int V_ESSAY = 3;
    public static final int V_ARTICLE = 4;
    public static final int V_ACTIVITY = 5;
    public static final int V_TOPIC = 6;
    public static final int V_UGCVIDEO = 9;
    public static ChangeQuickRedirect changeQuickRedirect;

    final int nativeInt;

    ItemType(int nativeInt) {
        this.nativeInt = nativeInt;
    }

    public int getValue() {
        return this.nativeInt;
    }

    /**
     * Returns null for any number without a kind, such as 0, 7 or 8, so callers must check the
     * result.
     */
    public static ItemType fromValue(int i) {
        switch (i) {
            case V_ARTICLE:
                return ARTICLE;
            case V_IMAGE:
                return IMAGE;
            case V_VIDEO:
                return VIDEO;
            case V_ESSAY:
                return ESSAY;
            case V_ACTIVITY:
                return ACTIVITY;
            case V_TOPIC:
                return TOPIC;
            case V_UGCVIDEO:
                return UGCVIDEO;
            default:
                return null;
        }
    }
}
