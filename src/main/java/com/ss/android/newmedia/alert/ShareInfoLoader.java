/*
 * Adapter that lets ShareInfoCache's ItemLoader fetch entries with fetchShareInfo and deliver each
 * result to cacheShareInfo.
 */
package com.ss.android.newmedia.alert;

import com.ss.android.common.cache.ItemLoader;
import com.ss.android.newmedia.dialog.ContentKey;

public class ShareInfoLoader implements ItemLoader.RequestCallback<String, String, String, Void, ContentKey> {
    final ShareInfoCache owner;

    ShareInfoLoader(ShareInfoCache owner) {
        this.owner = owner;
    }

    @Override
    public ContentKey load(String category, String clientId, String param) {
        return owner.fetchShareInfo(category, clientId, param);
    }

    @Override
    public void onLoaded(String category, String clientId, String param, Void success, ContentKey errorCode) {
        owner.cacheShareInfo(category, errorCode, clientId);
    }

}
