/*
 * Pairs an int type with an untyped data payload and a label. DetailCache indexes only type 3,
 * whose data it reads as a DetailItem.
 */
package com.ss.android.ugc.detail.cache.model;

public class MediaItem {
    private int type;
    private Object data;
    private String label;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public Object getData() {
        return data;
    }

    public String getLabel() {
        return label;
    }

}
