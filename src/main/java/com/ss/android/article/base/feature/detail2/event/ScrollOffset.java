/*
 * Wraps an int position read through getPosition; nothing here assigns it.
 */
package com.ss.android.article.base.feature.detail2.event;

public class ScrollOffset {
    private int position;

    public int getPosition() {
        return position;
    }
}
