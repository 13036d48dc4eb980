/*
 * Supplies JSON through DownloadJsonProvider. Unless a patch replaces getJson, each call returns a
 * new empty JSONObject, so one caller can change the result without affecting later calls.
 */
package com.ss.android.downloadlib.callback;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.download.api.config.DownloadJsonProvider;

import org.json.JSONObject;

public class DefaultDownloadJsonProvider implements DownloadJsonProvider {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public JSONObject getJson() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 16233, new Class[0], JSONObject.class)) {
            return (JSONObject) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 16233, new Class[0], JSONObject.class);
        }
        return new JSONObject();
    }
}
