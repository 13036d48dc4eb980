/*
 * Runnable that sends the stored loc_id as the only form parameter of a POST to the user-city
 * cancel URL. The response is discarded. Any exception is only logged at debug level, so whoever
 * schedules the task gets no failure signal.
 */
package com.ss.android.common.location;

import com.bytedance.common.utility.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.common.util.UrlConfig;
import com.ss.android.http.legacy.message.NameValuePair;

import java.util.ArrayList;
import java.util.List;

public class LocationUploadTask implements Runnable {

    public static ChangeQuickRedirect changeQuickRedirect;
    final String locId;
    final LocateRecord uploader;

    LocationUploadTask(LocateRecord uploader, String locId) {
        this.uploader = uploader;
        this.locId = locId;
    }

    @Override
    public void run() {
        // When the Robust patch proxy reports a replacement for this method, the call is
        // dispatched to it and the original body is skipped.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14885, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14885, new Class[0], Void.TYPE);
            return;
        }
        // Errors from building or sending the request are caught below, so run() never lets an
        // Exception escape to the executing thread.
        try {
            List<NameValuePair> params = new ArrayList<>();
            params.add(new NameValuePair("loc_id", this.locId));
            NetworkUtils2.executePost(10240, UrlConfig.USER_CITY_CANCEL_URL, params);
        } catch (Exception e) {
            Logger.debug("LocationUploadHelper", "user city cancle exception:" + e.toString());
        }
    }
}
