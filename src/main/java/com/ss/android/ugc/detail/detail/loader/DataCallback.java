/*
 * Callback that receives a LocationRect together with an accompanying string once data is loaded.
 */
package com.ss.android.ugc.detail.detail.loader;

import com.ss.android.ugc.detail.detail.model.LocationRect;

public interface DataCallback {
    void onDataLoaded(LocationRect locationRect, String str);
}
