/*
 * Callback that receives a single int index.
 */
package com.ss.android.newmedia.activity.link;

public interface IndexListener {
    void onIndex(int i);
}
