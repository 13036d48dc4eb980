/*
 * Declares a callback that receives a DetailEvent through onComment.
 */
package com.ss.android.ugc.detail.detail.event;

public interface DetailEventListener {
    void onComment(DetailEvent detailEvent);
}
