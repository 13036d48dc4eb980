/*
 * Carries one int index, fixed by the constructor in a public field.
 */
package com.ss.android.article.base.feature.detail2.event;

public class IndexEvent {
    public int index;

    public IndexEvent(int index) {
        this.index = index;
    }
}
