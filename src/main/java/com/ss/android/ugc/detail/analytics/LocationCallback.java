/*
 * Listens for location events, parses the NameHolder's name as TTCoverInfo JSON, and passes the
 * exit image rectangle and image path to every location listener of the owning LoadMoreDispatcher.
 */
package com.ss.android.ugc.detail.analytics;

import com.bytedance.article.dexparty.adapter.JsonParser;
import com.bytedance.common.utility.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.common.model.NameHolder;
import com.ss.android.common.callback.EventListener;
import com.ss.android.ugc.detail.detail.loader.DataCallback;
import com.ss.android.ugc.detail.detail.model.LocationRect;
import com.ss.android.ugc.detail.detail.model.TTCoverInfo;

class LocationCallback implements EventListener {

    public static ChangeQuickRedirect quickRedirect;
    final LoadMoreDispatcher owner;

    LocationCallback(LoadMoreDispatcher owner) {
        this.owner = owner;
    }

    @Override
    public Object onCallback(Object... in) {
        if (PatchProxy.isSupport(new Object[]{in}, this, quickRedirect, false, 22023, new Class[]{Object[].class}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{in}, this, quickRedirect, false, 22023, new Class[]{Object[].class}, Object.class);
        }
        // Arguments that are null, empty or not a NameHolder are logged and dropped without
        // notifying anyone.
        if (in == null || in.length == 0 || !NameHolder.class.isInstance(in[0])) {
            Logger.error(LoadMoreDispatcher.TAG, "mLocationCallback in is error");
            return null;
        }
        NameHolder data = (NameHolder) in[0];
        TTCoverInfo coverInfo = null;

        // Parse failures are swallowed, leaving coverInfo null.
        try {
            coverInfo = JsonParser.getInstance().fromJson(data.getName(), TTCoverInfo.class);
        } catch (Exception e) {
        }
        String mPicUrl = null;
        LocationRect mRect = null;
        if (coverInfo != null) {
            mRect = coverInfo.getExitImageInfo();
            mPicUrl = coverInfo.getImagePath();
        }

        // Listeners are notified even when parsing failed, in which case both arguments are null;
        // the rectangle and path always come from the same parsed object.
        for (DataCallback callback : owner.locationListeners) {
            callback.onDataLoaded(mRect, mPicUrl);
        }

        return null;
    }
}
